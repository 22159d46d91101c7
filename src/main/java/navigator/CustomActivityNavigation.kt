package navigator

import navigator.Navigator.Screen

/** Starts the activity a [Screen.Custom] names; the app provides it. */
fun interface CustomActivityNavigation {
    fun navigate(screen: Screen.Custom)
}
