/*
 * Declares the closed set of screens as a sealed hierarchy, so an exhaustive when over Destination
 * must handle every case and the compiler flags a missing one. Screens that need no input are data
 * objects. Screens that need ids or flags are data classes, whose properties the generated
 * Parcelize code writes to a Parcel and reads back. Related screens sit under nested sealed
 * groups, so code can match a whole group or a single leaf. Record screens carry a MedRecordType
 * only as its ordinal Int, so reordering that enum's constants changes which type an already-built
 * destination points to.
 */
package me.ondoc.patient.core.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Every screen the app root can show. A destination rides along in an intent, so each one is
 * Parcelable, and carries only what the code that opens it gives it.
 */
sealed class Destination : Parcelable {

    /**
     * The fallback screen: AppRootActivity renders it when its intent holds no destination.
     */
    @Parcelize data object AppRoot : Destination()
    /**
     * Each data object is a single instance, equal only to itself and named by its toString.
     * Parcelize restores that same instance.
     */
    @Parcelize data object AddFamilyProfile : Destination()
    @Parcelize data object ArchivedHealth : Destination()
    @Parcelize data object CallbackLater : Destination()
    @Parcelize data object Campaign : Destination()
    @Parcelize data object CampaignServiceDetails : Destination()
    @Parcelize data object ClinicsOverview : Destination()
    @Parcelize data object CompletedTreatmentPlansList : Destination()
    @Parcelize data object DeniedAccessStub : Destination()
    @Parcelize data object DoctorAccessRightsSettings : Destination()
    @Parcelize data object DoctorClinicOnMap : Destination()
    @Parcelize data object DoctorHouseCall : Destination()
    @Parcelize data object DoctorReview : Destination()
    @Parcelize data object DoctorReviews : Destination()
    @Parcelize data object FamilySettings : Destination()
    @Parcelize data object Health : Destination()
    @Parcelize data object HowToUseOndoc : Destination()
    @Parcelize data object InviteClinicBonus : Destination()
    @Parcelize data object MarketingDetails : Destination()
    @Parcelize data object MedicalSurvey : Destination()
    @Parcelize data object MedicamentInstruction : Destination()
    @Parcelize data object MedicationArchive : Destination()
    @Parcelize data object MedicineExtraInformation : Destination()
    @Parcelize data object MyClinics : Destination()
    @Parcelize data object News : Destination()
    @Parcelize data object PatientChatMessages : Destination()
    @Parcelize data object PatientProfile : Destination()
    @Parcelize data object PatientSupport : Destination()
    @Parcelize data object Privacy : Destination()
    @Parcelize data object SelectActiveMedicinePrescriptionsList : Destination()
    @Parcelize data object SelectActiveTreatmentPlansList : Destination()
    @Parcelize data object SelectCity : Destination()
    @Parcelize data object SelectClinics : Destination()
    @Parcelize data object Story : Destination()
    @Parcelize data object Survey : Destination()
    @Parcelize data object SurveyQuestions : Destination()

    /**
     * Wraps the choice of clinic in Args, a sealed type of its own, so callers match on Args to
     * learn how the clinic is identified.
     */
    @Parcelize data class ClinicProfile(val args: Args) : Destination() {
        sealed class Args : Parcelable {
            /**
             * The only case of Args: it picks the clinic by clinicId and carries the tracked flag
             * alongside.
             */
            @Parcelize data class ById(val tracked: Boolean, val clinicId: Long) : Args()
        }
    }

    /**
     * Data class equality makes two destinations with the same doctorId compare equal.
     */
    @Parcelize data class DoctorProfile(val doctorId: Long) : Destination()

    /** [typeOrdinal] is the ordinal of the record's MedRecordType. */
    @Parcelize data class CommentsList(val medicalDataId: Long, val typeOrdinal: Int, val canComment: Boolean) : Destination()

    /** A null [commentId] adds a comment; otherwise that comment is edited. */
    @Parcelize data class CommentAddEdit(val medicalDataId: Long, val typeOrdinal: Int, val commentId: Long?) : Destination()

    /**
     * A null source is a valid value and survives parcelling.
     */
    @Parcelize data class Esia(val source: String?) : Destination()

    /** The medicine editor; [medicalDataId] is -1 for a new medicine. */
    @Parcelize data class MedicineAddEdit(val medicalDataId: Long) : Destination()

    /** A medical record's details screen, opened for a record of the type with [typeOrdinal]. */
    @Parcelize data class MedRecordDetails(val medicalDataId: Long, val medicalRecordId: Long, val typeOrdinal: Int) : Destination()

    /** The editor of a record of the type with [typeOrdinal] (other than medicine). */
    @Parcelize data class MedRecordAddEdit(val typeOrdinal: Int, val medicalDataId: Long) : Destination()

    sealed class AppUpdate : Destination() {
        @Parcelize data object ForceUpdate : AppUpdate()
        @Parcelize data object SoftUpdate : AppUpdate()
    }

    sealed class ClinicReview : Destination() {
        @Parcelize data object Default : ClinicReview()
        @Parcelize data object FromArchiveFeed : ClinicReview()
    }

    sealed class Conference : Destination() {
        @Parcelize data object Call : Conference()
        @Parcelize data object PermissionsRequired : Conference()
        @Parcelize data object Settings : Conference()
    }

    sealed class DoctorSearch : Destination() {
        @Parcelize data object Filter : DoctorSearch()
        @Parcelize data object ResultDetails : DoctorSearch()
        @Parcelize data object SearchList : DoctorSearch()
    }

    sealed class Documents : Destination() {
        @Parcelize data object EsiaCheck : Documents()
        @Parcelize data object PdfViewer : Documents()
        @Parcelize data object SignSuccess : Documents()
    }

    sealed class Events : Destination() {
        @Parcelize data object EventsList : Events()
        /**
         * A group inside a group: View is both an EventDetails and an Events, so a check on either
         * matches it.
         */
        sealed class EventDetails : Events() {
            @Parcelize data object View : EventDetails()
        }
    }

    sealed class HelpDesk : Destination() {
        @Parcelize data object IssueDetails : HelpDesk()
        @Parcelize data object IssueList : HelpDesk()
    }

    sealed class MedicalReferrals : Destination() {
        @Parcelize data object DiagnosesSearch : MedicalReferrals()
        @Parcelize data object DiagnosticSearch : MedicalReferrals()
        @Parcelize data object MedicalReferralsList : MedicalReferrals()
        /**
         * View and Edit share this parent, so one check on MedicalReferralsDetails covers both.
         */
        sealed class MedicalReferralsDetails : MedicalReferrals() {
            @Parcelize data object View : MedicalReferralsDetails()
            @Parcelize data object Edit : MedicalReferralsDetails()
        }
    }

    /**
     * Koin string qualifiers compare by their text, so this value and any named("destination")
     * select the same definition.
     */
    companion object {
        /** Names the navigator that moves between destinations. */
        val qualifier: Qualifier = named("destination")
    }
}
