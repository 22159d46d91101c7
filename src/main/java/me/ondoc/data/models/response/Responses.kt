/*
 * Response bodies from the API. Every field has a default, so each class can also be built with no
 * arguments.
 */
package me.ondoc.data.models.response

import me.ondoc.data.models.*

data class AppStatusResponseModel(val isBlocked: Boolean = false, val minVersion: String? = null)

/**
 * isAuto defaults to true, and timeZoneName defaults to empty.
 */
data class CurrentUserTimeZoneResponseModel(val isAuto: Boolean = true, val timeZoneName: String = "")

data class TimeZoneServerResponseModel(val id: Long = 0, val name: String = "", val latitude: Double? = null, val longitude: Double? = null)

data class TimeZoneVersionResponseModel(val version: Long = 0)

/**
 * isCompleted defaults to true, so a response without it reads as completed.
 */
data class DoctorsOnlineCertificateResponseModel(val id: Long = 0, val number: String = "", val programName: String? = null, val isCompleted: Boolean = true)

/** Clinics split into the patient's ([my]) and the rest; [nextOffset] starts the next page. */
data class GroupedClinicsResponseModel(val my: List<ClinicModel> = emptyList(), val others: List<ClinicModel> = emptyList(), val nextOffset: Long = 0)

/**
 * By default, push and email are on and SMS is off.
 */
data class NotificationSettings(val isPushEnabled: Boolean = true, val isEmailEnabled: Boolean = true, val isSmsEnabled: Boolean = false)

data class PatientAuthResponseModel(val id: Long = 0, val login: String = "")

data class UserAgreementResponseModel(val title: String = "", val text: String = "")

data class DigitalSignatureResponseModel(val id: Long = 0, val validateUrl: String = "")

data class PromoCodeResponseModel(val id: Long = 0, val code: String = "")

/**
 * One shape serves both indicators: value matches WeightModel, while valueTop and valueBottom
 * match PressureModel. madeAt is a string here, unlike the epoch-millis madeAt of the stored
 * models.
 */
data class IndicatorResponseModel(val id: Long = 0, val madeAt: String = "", val value: Double = 0.0, val valueTop: Int = 0, val valueBottom: Int = 0)

/**
 * Bundles a program's sale settings, certificate, clinic groups and clinic as stored-model
 * classes. Each part is null or empty when the response leaves it out.
 */
data class ProgramDetailsResponseModel(
    val saleSettings: ProgramSaleSettingsModel? = null, val certificate: CertificateDoctorOnlineModel? = null,
    val clinicGroups: List<ClinicGroupModel> = emptyList(), val clinic: ClinicModel? = null,
)
