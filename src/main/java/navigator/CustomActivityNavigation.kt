package navigator

/** Starts the activity a [Navigator.Screen.Custom] names; the app provides it. */
fun interface CustomActivityNavigation {
    fun navigate(screen: Navigator.Screen.Custom)
}
