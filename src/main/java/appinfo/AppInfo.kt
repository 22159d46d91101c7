/*
 * Exposes the app's file provider authority string, as FileProviders reports it.
 */
package appinfo

import provider.FileProviders

fun fileProviderAuthority(): String = FileProviders.authority()
