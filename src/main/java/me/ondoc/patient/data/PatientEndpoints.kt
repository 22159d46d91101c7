/*
 * Declares the patient API for Retrofit. Each method becomes an HTTP request built from its
 * annotation: @Path values go into the path, @QueryMap entries are appended as query parameters,
 * and @Body objects are serialised by the configured converter. Each call returns an RxJava
 * Flowable of the decoded reply; nothing is sent until it is subscribed, and each subscription
 * sends the request again. Unit results carry no value, so callers learn only success or failure.
 * @JvmSuppressWildcards keeps Kotlin from writing wildcard generics into the signatures Retrofit
 * reflects on, so JsonBody reaches it as a plain Map<String, Object>.
 */
package me.ondoc.patient.data

import com.google.gson.JsonObject
import counters.Counters
import io.reactivex.Flowable
import me.ondoc.data.models.*
import me.ondoc.data.models.local.LocalInsuranceCertificateModel
import me.ondoc.data.models.local.LocalResponseUserModel
import me.ondoc.data.models.response.*
import me.ondoc.patient.data.models.EditFlowResponseModel
import me.ondoc.patient.data.models.vm.DoctorsOnlineEventViewModel
import me.ondoc.patient.data.models.vm.DoctorsOnlineQueueViewModel
import okhttp3.RequestBody
import retrofit2.http.*
import terms.UserTerms
import verification.PatientVerification

/**
 * A free-form JSON object body: each map entry becomes one field, so field names and value types
 * are checked only by the server, not the compiler.
 */
typealias JsonBody = Map<String, Any?>

/** Query parameters: equal-field filters, `query` (text search), `offset`/`limit` (paging), `sort`. */
typealias Params = Map<String, String>

/** The patient API: REST collections (POST creates, GET lists, {id} reads/replaces/updates/deletes one) and documents. */
@JvmSuppressWildcards
interface PatientEndpoints {
    // createSession decodes the reply straight into the local user model; deleteSessions has
    // neither id nor body.
    @POST("sessions") fun createSession(@Body b: JsonBody): Flowable<LocalResponseUserModel>
    @DELETE("sessions") fun deleteSessions(): Flowable<Unit>
    @POST("users") fun registerUser(@Body b: JsonBody): Flowable<PatientAuthResponseModel>
    @POST("users/{id}/password-confirmations") fun confirmPassword(@Path("id") id: Long, @Body b: JsonBody): Flowable<Unit>
    @POST("users/{id}/terms-acceptances") fun acceptTerms(@Path("id") id: Long, @Body b: JsonBody): Flowable<TermsAcceptanceModel>
    @POST("login-codes") fun requestLoginCode(@Body b: JsonBody): Flowable<Unit>
    @GET("app-status") fun getAppStatus(): Flowable<AppStatusResponseModel>
    @POST("freezes") fun freeze(@Body b: JsonBody): Flowable<Unit>
    @GET("terms/user") fun getUserTerms(): Flowable<UserTerms>
    @GET("terms") fun getTerms(@QueryMap q: Params): Flowable<List<UserTerms>>
    @POST("push-tokens") fun registerPushToken(@Body b: JsonBody): Flowable<Unit>
    @PUT("security/two-factor") fun setTwoFactor(@Body b: JsonBody): Flowable<Unit>
    // resetPassword, resendRegistrationCode and requestAccountDeletion have no @Body, so Retrofit
    // sends an empty body; neither path nor body names a user.
    @POST("password-resets") fun resetPassword(): Flowable<Unit>
    @POST("registration-codes") fun resendRegistrationCode(): Flowable<Unit>
    @POST("password-changes") fun changePassword(@Body b: JsonBody): Flowable<Unit>
    @POST("account-deletions") fun requestAccountDeletion(): Flowable<Unit>
    // A flow is created by POST, then advanced by PATCH to edit-flows/{id}, using the id from the
    // EditFlowResponseModel the create call returned.
    @POST("edit-flows") fun createEditFlow(@Body b: JsonBody): Flowable<EditFlowResponseModel>
    @PATCH("edit-flows/{id}") fun updateEditFlow(@Path("id") id: Long, @Body b: JsonBody): Flowable<EditFlowResponseModel>
    @POST("contact-verifications") fun requestContactVerification(@Body b: JsonBody): Flowable<Unit>
    @POST("contact-deletions") fun deleteContact(@Body b: JsonBody): Flowable<Unit>

    @GET("time-zones/version") fun getTimeZoneVersion(): Flowable<TimeZoneVersionResponseModel>
    // GET and PUT share this path; the PUT replies with the same model type the GET returns.
    @GET("time-zones/current") fun getCurrentTimeZone(): Flowable<CurrentUserTimeZoneResponseModel>
    @PUT("time-zones/current") fun updateTimeZone(@Body b: JsonBody): Flowable<CurrentUserTimeZoneResponseModel>
    @GET("time-zones") fun getTimeZones(@QueryMap q: Params): Flowable<List<TimeZoneServerResponseModel>>

    @GET("patient") fun getPatient(): Flowable<PatientModel>
    @PUT("patient") fun updatePatient(@Body b: JsonBody): Flowable<PatientModel>
    // Unlike most calls here, the body is a typed PatientVerification, serialised whole, and the
    // same type comes back.
    @POST("patient/verifications") fun submitVerification(@Body b: PatientVerification): Flowable<PatientVerification>
    @GET("promo-codes") fun getPromoCodes(): Flowable<List<PromoCodeResponseModel>>
    // The file name travels in the query string. The RequestBody is sent as given, with its own
    // content type, without passing through the JSON converter.
    @POST("files") fun uploadFile(@Query("name") name: String, @Body b: RequestBody): Flowable<FileModel>
    @GET("counters") fun getCounters(): Flowable<Counters>
    @GET("notification-settings") fun getNotificationSettings(): Flowable<NotificationSettings>
    // PUT sends the whole NotificationSettings object, every field included, not only the changed
    // ones.
    @PUT("notification-settings") fun saveNotificationSettings(@Body b: NotificationSettings): Flowable<NotificationSettings>
    @POST("feedback") fun sendFeedback(@Body b: JsonBody): Flowable<Unit>

    // In the chat paths {id} is the room and {sub} a message in it.
    @GET("chat-rooms") fun getChatRooms(@QueryMap q: Params): Flowable<List<ChatRoomModel>>
    @GET("chat-rooms/{id}") fun getChatRoom(@Path("id") id: Long): Flowable<ChatRoomModel>
    @POST("chat-rooms") fun createChatRoom(@Body b: JsonBody): Flowable<ChatRoomModel>
    @PATCH("chat-rooms/{id}") fun updateChatRoom(@Path("id") id: Long, @Body b: JsonBody): Flowable<ChatRoomModel>
    @POST("chat-rooms/{id}/reports") fun reportChatRoom(@Path("id") id: Long, @Body b: JsonBody): Flowable<Unit>
    @POST("chat-rooms/{id}/typing") fun sendTyping(@Path("id") id: Long): Flowable<Unit>
    @GET("chat-rooms/{id}/messages") fun getChatMessages(@Path("id") id: Long, @QueryMap q: Params): Flowable<List<ChatMessageModel>>
    @POST("chat-rooms/{id}/messages") fun sendChatMessage(@Path("id") id: Long, @Body b: JsonBody): Flowable<ChatMessageModel>
    @DELETE("chat-rooms/{id}/messages/{sub}") fun deleteChatMessage(@Path("id") id: Long, @Path("sub") sub: Long): Flowable<Unit>

    // The same GET clinics request as ClinicEndpoints.getClinics, decoding to the same
    // List<ClinicModel>.
    @GET("clinics") fun getClinics(@QueryMap q: Params): Flowable<List<ClinicModel>>
    @PATCH("clinics/{id}") fun updateClinic(@Path("id") id: Long, @Body b: JsonBody): Flowable<ClinicModel>
    @POST("clinics/{id}/reviews") fun rateClinic(@Path("id") id: Long, @Body b: JsonBody): Flowable<Unit>
    @POST("clinics/{id}/calls") fun sendClinicCall(@Path("id") id: Long): Flowable<Unit>
    @GET("doctors") fun getDoctors(@QueryMap q: Params): Flowable<List<DoctorModel>>
    @POST("doctors") fun createDoctor(@Body b: JsonBody): Flowable<DoctorModel>

    @GET("medicaments") fun searchMedicaments(@QueryMap q: Params): Flowable<List<MedicamentSuggestionModel>>
    @GET("medicines") fun getMedicines(@QueryMap q: Params): Flowable<List<MedicineModel>>
    @POST("medicines") fun addMedicine(@Body b: JsonBody): Flowable<MedicineModel>
    // Medicines have both PUT and PATCH at one path: PUT replaces the medicine, while PATCH sends
    // only the entries of its map.
    @PUT("medicines/{id}") fun updateMedicine(@Path("id") id: Long, @Body b: JsonBody): Flowable<MedicineModel>
    @PATCH("medicines/{id}") fun patchMedicine(@Path("id") id: Long, @Body b: JsonBody): Flowable<MedicineModel>
    @DELETE("medicines/{id}") fun deleteMedicine(@Path("id") id: Long): Flowable<Unit>
    @POST("medicines/{id}/events") fun addMedicineEvent(@Path("id") id: Long, @Body b: JsonBody): Flowable<MedicationEventModel>
    // Returns raw Gson JsonObject trees, not a model, so callers pick out fields themselves and
    // must cope with missing ones.
    @GET("mkb") fun getMkb(@QueryMap q: Params): Flowable<List<JsonObject>>

    // {id} is the record and {sub} the link to remove.
    @GET("medical-records") fun getMedicalRecords(@QueryMap q: Params): Flowable<List<MedicalRecordModel>>
    @POST("medical-records/{id}/links") fun linkToRecord(@Path("id") id: Long, @Body b: JsonBody): Flowable<MedicalRecordLinkModel>
    @GET("medical-records/{id}/links") fun getRecordLinks(@Path("id") id: Long, @QueryMap q: Params): Flowable<List<MedicalRecordLinkModel>>
    @DELETE("medical-records/{id}/links/{sub}") fun unlinkFromRecord(@Path("id") id: Long, @Path("sub") sub: Long): Flowable<Unit>
    // Medical data is addressed by a type string and an id. Retrofit URL-encodes {type} as one
    // path segment, so a slash in it is escaped rather than starting a new segment.
    @GET("medical-data/{type}/{id}") fun getMedicalData(@Path("type") type: String, @Path("id") id: Long): Flowable<MedicalRecordModel>
    // A body of type Any is serialised from whatever runtime object the caller passes, so the
    // caller, not this signature, fixes its shape.
    @POST("medical-data/{type}") fun addMedicalData(@Path("type") type: String, @Body b: Any): Flowable<Unit>
    @PUT("medical-data/{type}/{id}") fun updateMedicalData(@Path("type") type: String, @Path("id") id: Long, @Body b: Any): Flowable<Unit>
    @DELETE("medical-data/{type}/{id}") fun deleteMedicalData(@Path("type") type: String, @Path("id") id: Long): Flowable<Unit>
    @GET("medical-data/{type}/{id}/comments") fun getMedicalDataComments(@Path("type") type: String, @Path("id") id: Long): Flowable<List<MedicalDataCommentModel>>
    @POST("medical-data/{type}/{id}/comments") fun addMedicalDataComment(@Path("type") type: String, @Path("id") id: Long, @Body b: JsonBody): Flowable<Unit>
    @PUT("medical-data/{type}/{id}/comments/{sub}") fun updateMedicalDataComment(@Path("type") type: String, @Path("id") id: Long, @Path("sub") sub: Long, @Body b: JsonBody): Flowable<Unit>
    @DELETE("medical-data/{type}/{id}/comments/{sub}") fun deleteMedicalDataComment(@Path("type") type: String, @Path("id") id: Long, @Path("sub") sub: Long): Flowable<Unit>
    @POST("teeth") fun saveTooth(@Body b: JsonBody): Flowable<ToothModel>
    // Treatment plans follow the medicines pattern: list with Params, create, PUT to replace,
    // PATCH with only its map's entries, and DELETE.
    @GET("treatment-plans") fun getTreatmentPlans(@QueryMap q: Params): Flowable<List<TreatmentPlanModel>>
    @POST("treatment-plans") fun addTreatmentPlan(@Body b: JsonBody): Flowable<TreatmentPlanModel>
    @PUT("treatment-plans/{id}") fun updateTreatmentPlan(@Path("id") id: Long, @Body b: JsonBody): Flowable<TreatmentPlanModel>
    @PATCH("treatment-plans/{id}") fun patchTreatmentPlan(@Path("id") id: Long, @Body b: JsonBody): Flowable<TreatmentPlanModel>
    @DELETE("treatment-plans/{id}") fun deleteTreatmentPlan(@Path("id") id: Long): Flowable<Unit>
    @GET("analysis-schemes") fun getAnalysisSchemes(): Flowable<List<AnalysisSchemeTypeModel>>
    // This is the one id here typed as String; it is URL-encoded into the path as text.
    @GET("analysis-schemes/{id}") fun getAnalysisScheme(@Path("id") id: String): Flowable<AnalysisSchemeTypeModel>
    @GET("digital-signatures/{id}") fun getDigitalSignature(@Path("id") id: Long): Flowable<DigitalSignatureResponseModel>

    @GET("indicators/{type}") fun getIndicators(@Path("type") type: String): Flowable<List<IndicatorResponseModel>>
    @POST("indicators/{type}") fun addIndicator(@Path("type") type: String, @Body b: JsonBody): Flowable<Unit>
    @PUT("indicators/{type}/{id}") fun updateIndicator(@Path("type") type: String, @Path("id") id: Long, @Body b: JsonBody): Flowable<Unit>
    @DELETE("indicators/{type}/{id}") fun deleteIndicator(@Path("type") type: String, @Path("id") id: Long): Flowable<Unit>

    // Each POST adds one answer to the session and returns the stored SurveyAnswerModel.
    @GET("survey-sessions/{id}") fun getSurveySession(@Path("id") id: Long): Flowable<SurveySessionModel>
    @POST("survey-sessions/{id}/answers") fun addSurveyAnswer(@Path("id") id: Long, @Body b: JsonBody): Flowable<SurveyAnswerModel>
    @GET("insurance-certificates") fun getInsuranceCertificates(): Flowable<List<LocalInsuranceCertificateModel>>
    @POST("insurance-certificates") fun addInsuranceCertificate(@Body b: LocalInsuranceCertificateModel): Flowable<LocalInsuranceCertificateModel>
    // getActivatedProgram, getPrograms and getProgram return raw JsonObject trees; the program id
    // here differs from the activated-program id.
    @GET("activated-programs/{id}") fun getActivatedProgram(@Path("id") id: Long): Flowable<JsonObject>
    @DELETE("second-opinion/consultation") fun cancelSecondOpinion(): Flowable<Unit>
    @GET("programs") fun getPrograms(@QueryMap q: Params): Flowable<List<JsonObject>>
    @GET("programs/{id}") fun getProgram(@Path("id") id: Long): Flowable<JsonObject>
    // Each limit model pairs an option with its limit and use count;
    // DoctorsOnlineProgramLimitsAndOptionsViewModel turns each into a row.
    @GET("programs/{id}/limits") fun getProgramLimits(@Path("id") id: Long): Flowable<List<DoctorsOnlineProgramOptionWithLimitModel>>
    @POST("programs/{id}/activations") fun activateProgram(@Path("id") id: Long): Flowable<CertificateDoctorOnlineModel>
    @GET("programs/{id}/agreement") fun getUserAgreement(@Path("id") id: Long): Flowable<UserAgreementResponseModel>
    // The queue DELETE takes no id, unlike deleteEvent, which removes one event by id.
    @GET("doctors-online/queue") fun getQueue(): Flowable<List<DoctorsOnlineQueueViewModel>>
    @POST("doctors-online/queue") fun joinQueue(@Body b: JsonBody): Flowable<DoctorsOnlineQueueViewModel>
    @DELETE("doctors-online/queue") fun deleteQueue(): Flowable<Unit>
    @GET("doctors-online/events") fun getEvents(): Flowable<List<DoctorsOnlineEventViewModel>>
    @POST("doctors-online/events") fun createEvent(@Body b: JsonBody): Flowable<DoctorsOnlineEventViewModel>
    @DELETE("doctors-online/events/{id}") fun deleteEvent(@Path("id") id: Long): Flowable<Unit>
    @GET("doctors-online/certificates") fun getCertificates(@QueryMap q: Params): Flowable<List<DoctorsOnlineCertificateResponseModel>>
    @GET("doctors-online/certificates/{id}") fun getCertificate(@Path("id") id: Long): Flowable<DoctorsOnlineCertificateResponseModel>
    @POST("doctors-online/certificates") fun activateCertificate(@Body b: JsonBody): Flowable<DoctorsOnlineCertificateResponseModel>

    // Family users and family relations are separate collections. createFamilyRelation returns a
    // raw JsonObject, while updateFamilyRelation returns nothing.
    @GET("family-users") fun getFamilyUsers(@QueryMap q: Params): Flowable<List<FamilyUserModel>>
    @POST("family-users") fun createFamilyUser(@Body b: JsonBody): Flowable<FamilyUserModel>
    @PATCH("family-users/{id}") fun updateFamilyUser(@Path("id") id: Long, @Body b: JsonBody): Flowable<FamilyUserModel>
    @DELETE("family-users/{id}") fun deleteFamilyUser(@Path("id") id: Long): Flowable<Unit>
    @POST("family-relations") fun createFamilyRelation(@Body b: JsonBody): Flowable<JsonObject>
    @PATCH("family-relations/{id}") fun updateFamilyRelation(@Path("id") id: Long, @Body b: JsonBody): Flowable<Unit>
    @DELETE("family-relations/{id}") fun deleteFamilyRelation(@Path("id") id: Long): Flowable<Unit>
}
