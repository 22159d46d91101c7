/*
 * Maps the app's screen descriptions onto Navigator screens, which the navigator opens. Both
 * routers handle clinic and doctor profiles, and AppRouter also opens the image gallery.
 * canNavigateToProfiles reads a boolean resource through the context that Koin holds.
 */
package routing

import android.content.Context
import me.ondoc.patient.R
import navigator.Navigator
import org.koin.core.context.GlobalContext

/** Opens profiles as their own activities. */
class Router(private val navigator: Navigator) {
    sealed class Screen {
        data class ClinicProfile(val clinicId: Long) : Screen()
        data class DoctorProfile(val doctorId: Long) : Screen()
    }

    fun navigate(screen: Screen) = navigator.showScreen(
        when (screen) {
            is Screen.ClinicProfile -> Navigator.Screen.ClinicProfile(screen.clinicId)
            is Screen.DoctorProfile -> Navigator.Screen.DoctorProfile(screen.doctorId)
        }
    )
}

/** Opens profiles and the image gallery from the chat. */
class AppRouter(private val navigator: Navigator) {
    sealed class Screen {
        data class DoctorProfile(val doctorId: Long) : Screen()
        data class ClinicProfile(val clinicId: Long) : Screen()
        class ImageGallery(val selectedId: Long, val ids: LongArray) : Screen()
    }

    /**
     * For the gallery, a selected id missing from ids opens the first image, because indexOf gives
     * -1, which is raised to 0. With ids [4, 9, 2], selecting 9 opens index 1 and selecting 7
     * opens index 0.
     */
    fun navigate(screen: Screen) = navigator.showScreen(
        when (screen) {
            is Screen.DoctorProfile -> Navigator.Screen.DoctorProfile(screen.doctorId)
            is Screen.ClinicProfile -> Navigator.Screen.ClinicProfile(screen.clinicId)
            is Screen.ImageGallery -> Navigator.Screen.ImageViewer(screen.ids, screen.ids.indexOf(screen.selectedId).coerceAtLeast(0))
        }
    )
}

/** Whether profiles open as app-root destinations (setting R.bool.profiles_in_app_root). */
fun canNavigateToProfiles() = GlobalContext.get().get<Context>().resources.getBoolean(R.bool.profiles_in_app_root)
