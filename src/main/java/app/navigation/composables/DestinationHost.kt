/*
 * Draws each navigation destination with the shared bottom sheet over it. Render places the
 * destination's content in one full-size Box and, while the sheet holds content, adds a
 * bottom-aligned Surface over it. While the sheet is open, the back press closes it. Entry picks
 * the content for a destination: most branches pass the destination and the sheet state on to that
 * screen's entry, while the medical record details and add-edit branches build their
 * ScreenScaffold in place.
 */
package app.navigation.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import bottomsheet.BottomSheetState
import fragmenthost.FragmentScreen
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.core.navigation.Destination.*
import scaffold.ScreenScaffold
import screens.screenOf

/** Renders a destination through its entry, with the shared bottom sheet over it while open. */
object DestinationHost {

    /**
     * Box draws its children in order, so whatever comes later in this block sits on top of the
     * destination.
     */
    @Composable
    fun Render(destination: Destination, sheet: BottomSheetState) = Box(Modifier.fillMaxSize()) {
        // Drawn first, so the sheet surface covers it.
        Entry(destination, sheet)
        // Nothing is drawn while content is null; otherwise the stored composable is called inside
        // a Surface pinned to the bottom centre.
        sheet.content?.let { Surface(Modifier.align(Alignment.BottomCenter)) { it() } }
        // Enabled only while the sheet is open, so with the sheet closed the back press is left to
        // other handlers. With the sheet open, back closes the sheet instead of leaving the
        // screen.
        BackHandler(sheet.isOpen) { sheet.close() }
    }

    /**
     * A when used as the expression body with no else branch, so it must cover every Destination
     * subtype; a new subtype will not compile until a branch is added here. MedRecordDetails hosts
     * a fragment by class name. Its bundle carries the medical data id, the record id and the
     * destination itself under extra::med_data_id, extra::med_record_id and DESTINATION_KEY.
     */
    @Composable
    private fun Entry(d: Destination, s: BottomSheetState) = when (d) {
        is AppRoot -> AppRootDestinationContent.renderContent(d, s)
        is AddFamilyProfile -> AddFamilyProfileDestinationContent.renderContent(d, s)
        is ArchivedHealth -> ArchivedHealthLambda(d, s)
        is CallbackLater -> CallbackLaterLambda(d, s)
        is Campaign -> CampaignLambda(d, s)
        is CampaignServiceDetails -> CampaignServiceDetailsLambda(d, s)
        is ClinicsOverview -> ClinicsOverviewLambda(d, s)
        is CompletedTreatmentPlansList -> CompletedTreatmentPlansDestinationContent(d, s)
        is DeniedAccessStub -> DeniedAccessStubLambda(d, s)
        is DoctorAccessRightsSettings -> DoctorAccessRightsSettingsDestinationContent(d, s)
        is DoctorClinicOnMap -> DoctorClinicOnMapDestinationContent.renderContent(d, s)
        is DoctorHouseCall -> DoctorHouseCallDestinationContent.renderContent(d, s)
        is DoctorReview -> DoctorReviewDestinationContent.renderContent(d, s)
        is DoctorReviews -> DoctorReviewsDestinationContent(d, s)
        is FamilySettings -> FamilySettingsDestinationContent.renderContent(d, s)
        is Health -> HealthDestinationContent(d, s)
        is HowToUseOndoc -> HowToUseAppDestinationContent(d, s)
        is InviteClinicBonus -> InviteClinicBonusLambda(d, s)
        is MarketingDetails -> MarketingDetailsLambda(d, s)
        is MedicalSurvey -> MedicalSurveyDestinationContent(d, s)
        is MedicamentInstruction -> medicamentInstructionEntry(d, s)
        is MedicationArchive -> MedicationArchiveLambda(d, s)
        is MedicineExtraInformation -> medicineExtraInformationEntry(d, s)
        is MyClinics -> MyClinicsDestinationContent(d, s)
        is News -> NewsDestinationContent(d, s)
        is PatientChatMessages -> PatientChatMessagesDestinationContent(d, s)
        is PatientProfile -> PatientProfileLambda(d, s)
        is PatientSupport -> PatientSupportDestinationContent(d, s)
        is Privacy -> PrivacyDestinationContent(d, s)
        is SelectActiveMedicinePrescriptionsList -> selectActiveMedicinePrescriptionsEntry(d, s)
        is SelectActiveTreatmentPlansList -> SelectActiveTreatmentPlansDestinationContent(d, s)
        is SelectCity -> selectCityEntry(d, s)
        is SelectClinics -> selectClinicsEntry(d, s)
        is Story -> storyEntry(d, s)
        is Survey -> SurveyDestinationContent.renderContent(d, s)
        is SurveyQuestions -> SurveyQuestionsLambda(d, s)
        is ClinicProfile -> ClinicProfileLambda(d, s)
        is DoctorProfile -> DoctorProfileDestinationContent.renderContent(d, s)
        is CommentsList -> CommentsListLambda(d, s)
        is CommentAddEdit -> CommentAddEditLambda(d, s)
        is Esia -> EsiaDestinationContent.renderContent(d, s)
        is MedicineAddEdit -> medicineAddEditEntry(d, s)
        is MedRecordDetails -> ScreenScaffold(
            FragmentScreen(
                "garnezo.GarneZoDetailsFragment",
                bundleOf("extra::med_data_id" to d.medicalDataId, "extra::med_record_id" to d.medicalRecordId, "DESTINATION_KEY" to d),
            )
        )
        is MedRecordAddEdit -> ScreenScaffold(screenOf(R.string.screen_med_record_add_edit, d))
        is AppUpdate.ForceUpdate -> ForceUpdateDestinationContent(d, s)
        is AppUpdate.SoftUpdate -> softUpdateEntry(d, s)
        is ClinicReview.Default -> ClinicReviewDefaultDestinationContent.renderContent(d, s)
        is ClinicReview.FromArchiveFeed -> ClinicReviewFromArchiveFeedDestinationContent.renderContent(d, s)
        is Conference.Call -> ConferenceCallDestinationContent.renderContent(d, s)
        is Conference.PermissionsRequired -> ConferencePermissionsRequiredDestinationContent.renderContent(d, s)
        is Conference.Settings -> ConferenceSettingsDestinationContent.renderContent(d, s)
        is DoctorSearch.Filter -> doctorSearchFilterEntry(d, s)
        is DoctorSearch.ResultDetails -> doctorResultDetailsEntry(d, s)
        is DoctorSearch.SearchList -> doctorSearchListEntry(d, s)
        is Documents.EsiaCheck -> EsiaCheckDestinationContent.renderContent(d, s)
        is Documents.PdfViewer -> PdfViewerDestinationContent.renderContent(d, s)
        is Documents.SignSuccess -> SignSuccessDestinationContent(d, s)
        is Events.EventsList -> eventsListEntry(d, s)
        is Events.EventDetails.View -> eventDetailsViewEntry(d, s)
        is HelpDesk.IssueDetails -> IssueDetailsDestinationContent(d, s)
        is HelpDesk.IssueList -> IssueListDestinationContent(d, s)
        is MedicalReferrals.DiagnosesSearch -> diagnosesSearchEntry(d, s)
        is MedicalReferrals.DiagnosticSearch -> diagnosticSearchEntry(d, s)
        is MedicalReferrals.MedicalReferralsList -> MedicalReferralsListLambda(d, s)
        is MedicalReferrals.MedicalReferralsDetails.View -> MedicalReferralsDetailsViewLambda(d, s)
        is MedicalReferrals.MedicalReferralsDetails.Edit -> medicalReferralsEditEntry(d, s)
    }
}
