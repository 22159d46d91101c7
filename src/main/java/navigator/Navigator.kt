/*
 * Defines the app's navigation contract and the closed set of screens it can show. navigateTo
 * takes a Destination inside the app root. showScreen takes a Screen value that carries exactly
 * the ids, texts and Destinations its target needs. Some screens hold live objects of the caller,
 * such as an ActivityResultLauncher, a Fragment or a lambda, so those values are tied to the
 * caller that built them.
 */
package navigator

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import esia.Mode
import me.ondoc.patient.core.navigation.Destination

/** Opens app-root destinations, closes the current activity, shows activity and dialog screens. */
interface Navigator {
    fun navigateTo(destination: Destination)

    fun close()

    fun showScreen(screen: Screen)

    sealed class Screen {
        // Names the activity class directly, and CustomActivityNavigation is the interface that
        // accepts this screen.
        data class Custom(val activityClass: Class<out Activity>) : Screen()
        data class ShareAccess(val clinicId: Long, val shareId: Long) : Screen()
        data class ShareAccessCreate(val clinicId: Long, val name: String, val phone: String, val email: String?, val comment: String?) : Screen()
        data class ShareAccessSettings(val clinicId: Long, val accessId: Long, val mode: String) : Screen()
        data class PatientAuth(val phone: String, val mode: String) : Screen()
        data class PatientAuthOther(val phone: String, val mode: String) : Screen()
        data class AppRoot(val destination: Destination, val clearStack: Boolean = false) : Screen()
        // Screens without arguments are data objects, so every use is the same instance and has a
        // readable toString.
        data object ForceUpdate : Screen()
        data object SoftUpdate : Screen()
        data class IncompatibleCustom(val message: String) : Screen()
        // Lambdas compare by identity, so two dialogs with equal texts are equal only when they
        // share the same action instance.
        data class InfoDialog(val title: String, val text: String, val buttonText: String, val action: () -> Unit) : Screen()
        /** [selected] is the index of the marked item (-1: none). */
        data class PickerDialog(val items: List<String>, val selected: Int, val fragment: Fragment) : Screen()
        data class SimpleDialog(val fragment: Fragment) : Screen()
        data class ClinicCampaignList(val clinicId: Long) : Screen()
        data class ClinicProfile(val clinicId: Long) : Screen()
        data class ClinicProfileTracked(val clinicId: Long) : Screen()
        data class ClinicsSearchResults(val query: String?, val filter: String?) : Screen()
        data class ClinicSearch(val query: String?, val filter: String?) : Screen()
        data class ClinicSearchWithFilters(val query: String?, val specialization: String?, val city: String?, val sort: String?, val extra: String?) : Screen()
        data object ChatClinicSearch : Screen()
        data class DoctorProfile(val doctorId: Long) : Screen()
        // This is a plain class rather than a data class, so two viewers compare by identity. A
        // data class would also compare its LongArray by reference.
        class ImageViewer(val images: LongArray, val index: Int) : Screen()
        // As a data class with a List, it compares by the image strings' content.
        data class ImageViewerSimple(val images: List<String>, val index: Int) : Screen()
        data class PatientChatMessages(val chatId: Long, val title: String?) : Screen()
        data object AddDoctor : Screen()
        data class AddClinic(val clinic: String?, val mode: String) : Screen()
        data class ClinicPaymentsHistory(val clinicId: Long) : Screen()
        // This PinCode is a Screen of its own, separate from ActivityNavigation's PinCode.
        // Create's pinCode has no default here, so callers pass null explicitly.
        sealed class PinCode : Screen() {
            data class Create(val patientId: Long, val phone: String, val pinCode: String?) : PinCode()
            data class Check(val patientId: Long, val phone: String) : PinCode()
        }
        data class InsuranceCertificate(val clinicId: Long, val phone: String, val code: String, val patientId: Long, val policyNumber: String) : Screen()
        // Relative to InsuranceCertificate, insuranceId sits between phone and code, which shifts
        // the positions of code, patientId and policyNumber in positional calls.
        data class InsuranceCertificateWithId(
            val clinicId: Long, val phone: String, val insuranceId: Long, val code: String, val patientId: Long, val policyNumber: String,
        ) : Screen()
        data class FinancePaymentSuccess(val destination: Destination?, val processKey: String) : Screen()
        data class CitySearch(val query: String?, val selected: String?) : Screen()
        data class Intro(val mode: String, val destination: Destination?) : Screen()
        data class CabinetConnect(val phone: String, val policy: String?) : Screen()
        data class CabinetConnectAlt(
            val launcher: ActivityResultLauncher<Intent>, val phone: String, val policy: String?, val code: String?,
            val double: Boolean, val profileData: String?,
        ) : Screen()
        data class HighSecurity(val isBiometricAvailable: Boolean, val showPinIsSet: Boolean, val showBiometricIsSet: Boolean) : Screen()
        // Here mode is esia.Mode rather than the String used by the other screens' mode fields,
        // and patientId may be null.
        data class EsiaOauth(
            val launcher: ActivityResultLauncher<Intent>, val processKey: String, val destination: Destination?, val mode: Mode, val patientId: Long?,
        ) : Screen()
        data class EsiaOauthAttach(val processKey: String, val destination: Destination?) : Screen()
        data class PatientPhoneEdit(val launcher: ActivityResultLauncher<Intent>, val phone: String, val processKey: String) : Screen()
        data class CallbackLater(val launcher: ActivityResultLauncher<Intent>, val clinicId: Long, val phone: String?) : Screen()
        data class ClinicPriceList(val clinicId: Long) : Screen()
        data class ClinicDirectionsSearch(val clinicId: Long, val serviceId: Long?) : Screen()
        data class ClinicAffiliatesMap(val clinicId: Long) : Screen()
        data class LoyaltyAgreement(val processKey: String, val destination: Destination?, val mode: String) : Screen()
        data class EMCCardSave(val destination: Destination?, val processKey: String) : Screen()
        data class PatientAgreementConfirmCode(val processKey: String, val patientId: Long, val profileExists: Boolean, val phone: String) : Screen()
        data class ConfirmCode(val code: String) : Screen()
        data class PatientStrongPassword(val processKey: String, val source: String?) : Screen()
        data class SpecializationSearch(val query: String?, val selected: String?) : Screen()
        data class CloudPayments3DSecure(val processKey: String, val processCode: String) : Screen()
        data class PlacesSearch(val launcher: ActivityResultLauncher<Intent>, val query: String?, val city: String?, val selectedPlace: String?) : Screen()
        data object HowToGetGarneZo : Screen()
        data class PersonalDoctorPlaceholder(val doctorId: Long) : Screen()
    }
}
