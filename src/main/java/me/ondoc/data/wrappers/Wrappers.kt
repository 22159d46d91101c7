/*
 * Three list filters, each picking one status or program group, or ALL.
 */
package me.ondoc.data.wrappers

enum class MedicinePrescriptionWrapperType { ACTIVE, ARCHIVED, ALL }

enum class ProgramWrapperType { DOCTORS_ONLINE, SECOND_OPINION, ALL }

enum class TreatmentPlanListWrapperType { ACTIVE, COMPLETED, ALL }
