/*
 * Turns navigation requests into Android activity launches and dialogs, using whichever activity
 * the CurrentActivityHolder holds at the moment of the call. Every public operation first goes
 * through getCurrentActivity. That call throws if the holder is uninitialized and returns null
 * when no activity is held; in the null case navigateTo and showScreen return silently and close
 * does nothing. navigateTo always relaunches AppRootActivity with a destination and the clear-top
 * flag. showScreen dispatches on the Screen subtype to the matching activity or dialog starter,
 * and hands Screen.Custom to the injected CustomActivityNavigation.
 */
package app.navigation

import android.app.Activity
import android.content.Intent

import citysearch.CityFilter
import dialogs.InfoDialog
import dialogs.SimpleDialog
import esia.Mode
import intents.ActivityLauncher
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.features.app.update.ui.AppUpdateActivity
import me.ondoc.patient.features.clinic.profile.ui.ClinicProfileActivity
import me.ondoc.patient.features.doctor.profile.ui.DoctorProfileActivity
import me.ondoc.patient.features.finances.payment.ui.cloudpayments.CloudPayments3DSecureConfirmActivity
import me.ondoc.patient.features.payments.ui.payments.clinics.ClinicPaymentsHistoryActivity
import me.ondoc.patient.features.payments.ui.payments.emc.EMCCardSaveActivity
import me.ondoc.patient.features.payments.ui.payments.success.FinancePaymentSuccessActivity
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import me.ondoc.patient.ui.screens.auth.ConfirmCodeActivity
import me.ondoc.patient.ui.screens.auth.IncompatibleCustomActivity
import me.ondoc.patient.ui.screens.auth.PatientAgreementConfirmCodeActivity
import me.ondoc.patient.ui.screens.auth.PatientAuthActivity
import me.ondoc.patient.ui.screens.auth.PatientStrongPasswordActivity
import me.ondoc.patient.ui.screens.chats.text.messages.PatientChatMessagesActivity
import me.ondoc.patient.ui.screens.chats.text.search.ChatClinicSearchActivity
import me.ondoc.patient.ui.screens.clinics.campaign.ClinicCampaignListActivity
import me.ondoc.patient.ui.screens.clinics.editing.AddClinicActivity
import me.ondoc.patient.ui.screens.clinics.profile.CallbackLaterActivity
import me.ondoc.patient.ui.screens.clinics.profile.ClinicAffiliatesMapActivity
import me.ondoc.patient.ui.screens.clinics.profile.ClinicDirectionsSearchActivity
import me.ondoc.patient.ui.screens.clinics.profile.ClinicPriceListActivity
import me.ondoc.patient.ui.screens.doctors.editing.AddDoctorActivity
import me.ondoc.patient.ui.screens.doctors.profile.PersonalDoctorPlaceholderActivity
import me.ondoc.patient.ui.screens.events.places.PlacesSearchActivity
import me.ondoc.patient.ui.screens.home.health.howto.HowToGetGarneZoActivity
import me.ondoc.patient.ui.screens.insurance.InsuranceCertificateConnectActivity
import me.ondoc.patient.ui.screens.insurance.clinics.ClinicsSearchResultsActivity
import me.ondoc.patient.ui.screens.loyalty.LoyaltyAgreementActivity
import me.ondoc.patient.ui.screens.patient.confirmation.CabinetConnectActivity
import me.ondoc.patient.ui.screens.pincode.PinCodeActivity
import me.ondoc.patient.ui.screens.search.ClinicSearchNewActivity
import me.ondoc.patient.ui.screens.search.cities.CitySearchActivity
import me.ondoc.patient.ui.screens.search.specializations.SpecializationSearchActivity
import me.ondoc.patient.ui.screens.settings.EsiaOauthActivity
import me.ondoc.patient.ui.screens.settings.privacy.clinics.access.ClinicShareAccessFlowActivity
import me.ondoc.patient.ui.screens.settings.security.edit.phone.PatientPhoneEditFlowActivity
import me.ondoc.patient.ui.screens.settings.security.highsecurity.HighSecurityActivity
import me.ondoc.patient.ui.screens.splash.IntroActivity
import me.ondoc.platform.ui.screens.util.ImageViewerActivity
import navigator.CustomActivityNavigation
import navigator.DestinationIntents
import navigator.Navigator
import navigator.Navigator.Screen
import pickers.PickerDialog

/**
 * Keeps no navigation state of its own besides the two injected collaborators. The activity is
 * looked up again on every call, so one instance keeps following the holder as activities come and
 * go.
 */
class ActivityNavigator(
    private val customActivityNavigation: CustomActivityNavigation,
    private val currentActivityHolder: CurrentActivityHolder
) : Navigator {

    /**
     * The intent is built in two steps. ActivityLauncher.createIntent makes an intent aimed at
     * AppRootActivity for the current activity. DestinationIntents.intentFor then takes that
     * intent together with the destination, and its result is what gets started.
     */
    override fun navigateTo(destination: Destination) {
        // Returning here drops the request rather than deferring it, so a navigation made while no
        // activity is held has no effect.
        val activity = getCurrentActivity() ?: return
        activity.startActivity(
            DestinationIntents.intentFor(ActivityLauncher.createIntent(activity, AppRootActivity::class.java), destination).apply {
                // Assigning flags replaces whatever flags the intent already carried instead of
                // adding to them. FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities
                // above an existing AppRootActivity in the task, so the root comes back on top
                // instead of being stacked again.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        )
    }

    /**
     * Finishes only the activity the holder reports at this moment; with no held activity the safe
     * call skips finish.
     */
    override fun close() {
        getCurrentActivity()?.finish()
    }

    override fun showScreen(screen: Screen) {
        // The lookup happens before the when. Branches that never touch the activity, such as
        // Custom, InfoDialog, the fragment dialogs and the launcher-based starters, are therefore
        // skipped too when no activity is held.
        val activity = getCurrentActivity() ?: return
        when (screen) {
            is Screen.Custom -> customActivityNavigation.navigate(screen)
            is Screen.ShareAccess -> {
                // Opens the share-access flow for an existing share, mapping the screen's shareId
                // to the shareAccessId parameter; create and settings below are the other two
                // entry points into the same activity.
                ClinicShareAccessFlowActivity.start(
                    activity = activity,
                    clinicId = screen.clinicId,
                    shareAccessId = screen.shareId
                )
            }
            is Screen.ShareAccessCreate -> {
                // Receives no activity, and the screen's comment value is passed as the mode
                // argument.
                ClinicShareAccessFlowActivity.create(
                    clinicId = screen.clinicId,
                    name = screen.name,
                    phone = screen.phone,
                    email = screen.email,
                    mode = screen.comment
                )
            }
            is Screen.ShareAccessSettings -> {
                // The screen's accessId becomes shareAccessId and its mode is passed as the name
                // argument.
                ClinicShareAccessFlowActivity.settings(
                    activity = activity,
                    clinicId = screen.clinicId,
                    shareAccessId = screen.accessId,
                    name = screen.mode
                )
            }
            is Screen.PatientAuth -> {
                // screen.mode is passed as confirmationType; the PatientAuthOther branch further
                // down makes the same call with positional arguments.
                PatientAuthActivity.start(
                    activity = activity,
                    phone = screen.phone,
                    confirmationType = screen.mode
                )
            }
            is Screen.AppRoot -> {
                // clearStack chooses between the two starters, startClearTask when true and start
                // when false; both receive the same destination.
                if (screen.clearStack) {
                    AppRootActivity.startClearTask(activity, screen.destination)
                } else {
                    AppRootActivity.start(activity, screen.destination)
                }
            }
            // ForceUpdate and SoftUpdate open the same activity and differ only in the
            // Destination.AppUpdate value handed to it.
            Screen.ForceUpdate -> AppUpdateActivity.start(activity, Destination.AppUpdate.ForceUpdate)
            Screen.SoftUpdate -> AppUpdateActivity.start(activity, Destination.AppUpdate.SoftUpdate)
            is Screen.IncompatibleCustom -> {
                IncompatibleCustomActivity.start(activity, screen.message)
            }
            is Screen.InfoDialog -> screen.run { InfoDialog.show(title, text, buttonText, action) }
            is Screen.PickerDialog -> screen.run {
                // The picker is built from the screen's items and selected value and shown in the
                // child fragment manager of the screen's fragment with a null tag, so it belongs
                // to that fragment rather than to the activity.
                PickerDialog.create(items, selected).show(fragment.childFragmentManager, null)
            }
            is Screen.SimpleDialog -> {
                // Created with no data from the screen; only the fragment is used, to pick the
                // child fragment manager it is shown in.
                SimpleDialog().show(screen.fragment.childFragmentManager, null)
            }
            is Screen.ClinicCampaignList -> {
                ClinicCampaignListActivity.start(activity, screen.clinicId)
            }
            is Screen.ClinicProfileTracked -> ClinicProfileActivity.start(activity, screen.clinicId, true)
            is Screen.ClinicsSearchResults -> {
                // Takes the same query and filter as the ClinicSearch branch below but opens the
                // results activity instead of the search screen.
                ClinicsSearchResultsActivity.start(
                    activity = activity,
                    query = screen.query,
                    filter = screen.filter
                )
            }
            is Screen.ClinicSearch -> {
                ClinicSearchNewActivity.start(
                    activity = activity,
                    query = screen.query,
                    filter = screen.filter
                )
            }
            is Screen.ClinicSearchWithFilters -> {
                // Receives no activity, and the screen's extra value goes in as serviceName.
                ClinicSearchNewActivity.startWithFilters(
                    query = screen.query,
                    specialization = screen.specialization,
                    city = screen.city,
                    sort = screen.sort,
                    serviceName = screen.extra
                )
            }
            is Screen.ChatClinicSearch -> ChatClinicSearchActivity.start(activity)
            is Screen.DoctorProfile -> {
                DoctorProfileActivity.start(activity, screen.doctorId)
            }
            is Screen.ImageViewer -> ImageViewerActivity.start(activity, screen.images, screen.index)
            is Screen.ImageViewerSimple -> {
                // Same images and index as the ImageViewer branch above, routed through
                // startSimple instead of start.
                ImageViewerActivity.startSimple(activity, screen.images, screen.index)
            }
            is Screen.PatientChatMessages -> {
                PatientChatMessagesActivity.start(activity, screen.chatId, title = screen.title)
            }
            is Screen.AddDoctor -> AddDoctorActivity.start(activity)
            is Screen.AddClinic -> AddClinicActivity.start(activity, screen.clinic, screen.mode)
            is Screen.ClinicProfile -> {
                // ClinicProfile and ClinicProfileTracked open the same activity; the third
                // argument is false here and true for the tracked variant.
                ClinicProfileActivity.start(activity, screen.clinicId, false)
            }
            is Screen.ClinicPaymentsHistory -> {
                ClinicPaymentsHistoryActivity.start(activity, screen.clinicId)
            }
            is Screen.PinCode -> {
                // Nested when over the two PinCode subtypes; only Create passes a pinCode, while
                // Check passes just patientId and phone.
                when (screen) {
                    is Screen.PinCode.Create -> PinCodeActivity.startCreate(
                        activity = activity,
                        patientId = screen.patientId,
                        phone = screen.phone,
                        pinCode = screen.pinCode
                    )
                    is Screen.PinCode.Check -> PinCodeActivity.startCheck(
                        activity = activity,
                        patientId = screen.patientId,
                        phone = screen.phone
                    )
                }
            }
            is Screen.PatientAuthOther -> PatientAuthActivity.start(activity, screen.phone, screen.mode)
            is Screen.InsuranceCertificate -> {
                // Started without an activity; every value comes from the screen.
                InsuranceCertificateConnectActivity.start(
                    clinicId = screen.clinicId,
                    phone = screen.phone,
                    code = screen.code,
                    patientId = screen.patientId,
                    policyNumber = screen.policyNumber
                )
            }
            is Screen.InsuranceCertificateWithId -> {
                // Same inputs as the InsuranceCertificate branch plus insuranceId, routed through
                // startWithId.
                InsuranceCertificateConnectActivity.startWithId(
                    clinicId = screen.clinicId,
                    phone = screen.phone,
                    insuranceId = screen.insuranceId,
                    code = screen.code,
                    patientId = screen.patientId,
                    policyNumber = screen.policyNumber
                )
            }
            is Screen.FinancePaymentSuccess -> FinancePaymentSuccessActivity.start(
                context = activity,
                destination = screen.destination,
                processKey = screen.processKey
            )
            is Screen.CitySearch -> {
                // The filter is fixed to CityFilter.Default here; only query and selected come
                // from the screen.
                CitySearchActivity.start(
                    activity = activity,
                    query = screen.query,
                    filter = CityFilter.Default,
                    selected = screen.selected
                )
            }
            is Screen.Intro -> IntroActivity.start(activity, screen.mode, screen.destination)
            is Screen.CabinetConnect -> {
                // Started from the activity with isProfileData fixed to false; the Alt branch
                // below instead goes through screen.launcher with isProfileData true and also
                // passes code, double and profileData.
                CabinetConnectActivity.start(
                    activity = activity,
                    phone = screen.phone,
                    isProfileData = false,
                    policy = screen.policy
                )
            }
            is Screen.CabinetConnectAlt -> {
                CabinetConnectActivity.startAlt(
                    launcher = screen.launcher,
                    phone = screen.phone,
                    policy = screen.policy,
                    code = screen.code,
                    isProfileData = true,
                    double = screen.double,
                    profileData = screen.profileData
                )
            }
            is Screen.HighSecurity -> {
                HighSecurityActivity.start(
                    activity = activity,
                    isBiometricAvailable = screen.isBiometricAvailable,
                    showPinIsSet = screen.showPinIsSet,
                    showBiometricIsSet = screen.showBiometricIsSet
                )
            }
            is Screen.EsiaOauth -> {
                // Launched through the screen's launcher rather than the current activity, and
                // passes along the screen's own mode and patientId.
                EsiaOauthActivity.start(screen.launcher, screen.processKey, screen.destination, screen.mode, screen.patientId)
            }
            is Screen.EsiaOauthAttach -> {
                // The attach variant starts from the activity and always passes Mode.ATTACH,
                // whatever else the screen holds.
                EsiaOauthActivity.startAttach(activity, screen.processKey, screen.destination, Mode.ATTACH)
            }
            is Screen.PatientPhoneEdit -> PatientPhoneEditFlowActivity.start(screen.launcher, screen.phone, screen.processKey)
            is Screen.CallbackLater -> CallbackLaterActivity.start(screen.launcher, screen.clinicId, screen.phone)
            is Screen.ClinicPriceList -> ClinicPriceListActivity.start(activity, screen.clinicId)
            is Screen.ClinicDirectionsSearch -> ClinicDirectionsSearchActivity.start(
                activity = activity,
                clinicId = screen.clinicId,
                serviceId = screen.serviceId
            )
            is Screen.ClinicAffiliatesMap -> ClinicAffiliatesMapActivity.start(activity, screen.clinicId)
            is Screen.LoyaltyAgreement -> LoyaltyAgreementActivity.start(
                context = activity,
                processKey = screen.processKey,
                destination = screen.destination,
                mode = screen.mode
            )
            is Screen.EMCCardSave -> EMCCardSaveActivity.start(
                activity,
                null,
                screen.destination,
                true,
                null,
                screen.processKey
            )
            is Screen.PatientAgreementConfirmCode -> PatientAgreementConfirmCodeActivity.start(
                context = activity,
                processKey = screen.processKey,
                patientId = screen.patientId,
                profileExists = screen.profileExists,
                phone = screen.phone
            )
            is Screen.ConfirmCode -> ConfirmCodeActivity.start(activity, screen.code)
            is Screen.PatientStrongPassword -> {
                // source is passed by name next to the processKey.
                PatientStrongPasswordActivity.start(activity, screen.processKey, source = screen.source)
            }
            is Screen.SpecializationSearch -> {
                SpecializationSearchActivity.start(activity, screen.query, screen.selected)
            }
            is Screen.CloudPayments3DSecure -> CloudPayments3DSecureConfirmActivity.start(
                context = activity,
                processKey = screen.processKey,
                processCode = screen.processCode
            )
            is Screen.PlacesSearch -> PlacesSearchActivity.start(activity, screen.launcher, screen.query, screen.city, screen.selectedPlace)
            // An object case with no data, so the activity class is started directly through the
            // generic ActivityLauncher.start rather than a starter on the activity.
            Screen.HowToGetGarneZo -> ActivityLauncher.start(activity, HowToGetGarneZoActivity::class.java)
            is Screen.PersonalDoctorPlaceholder -> {
                PersonalDoctorPlaceholderActivity.start(activity, screen.doctorId)
            }
        }
    }

    /**
     * Returns the activity currently held by [currentActivityHolder], or null if there is none.
     */
    fun getCurrentActivity(): Activity? {
        // check throws IllegalStateException with this message when the holder is not initialized.
        // Calling navigateTo, close or showScreen too early therefore crashes instead of silently
        // doing nothing.
        check(currentActivityHolder.isInitialized()) {
            "init() must be called before usage"
        }
        // Can still be null after initialization; callers treat null as nothing to navigate from.
        return currentActivityHolder.currentActivity
    }

}
