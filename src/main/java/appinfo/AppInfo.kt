package appinfo

import provider.FileProviders

/** The authority of the app's FileProvider (the one in the manifest), which shares downloaded files. */
fun fileProviderAuthority(): String = FileProviders.authority()
