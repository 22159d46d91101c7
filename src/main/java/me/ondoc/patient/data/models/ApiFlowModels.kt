package me.ondoc.patient.data.models

import me.ondoc.patient.data.models.vm.DoctorsOnlineEventViewModel
import me.ondoc.patient.data.models.vm.DoctorsOnlineQueueViewModel

/** A step of an email or phone change: the flow [id] the next step (the code) refers to. */
data class EditFlowResponseModel(val id: Long = 0, val email: String? = null, val phone: String? = null, val code: String? = null)

enum class MedicationIntakeAction { TAKEN, SKIPPED }

data class OnlineConsultationsStateModel(
    val isDoctorsOnlineActive: Boolean,
    val isSecondOpinionActive: Boolean,
    val queue: List<DoctorsOnlineQueueViewModel> = emptyList(),
    val events: List<DoctorsOnlineEventViewModel> = emptyList(),
)
