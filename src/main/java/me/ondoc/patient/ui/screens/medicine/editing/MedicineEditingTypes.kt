/*
 * Six enums with no behaviour of their own; only their constants and the order of those constants
 * carry meaning.
 */
package me.ondoc.patient.ui.screens.medicine.editing

enum class MedicineEditingState { VIEW, EDIT }

enum class PeriodState { DATE, LENGTH }

enum class LengthState { DAYS, WEEKS, MONTHS }

enum class RecommendationsState { ONCE, PERIODIC }

enum class RecommendationsPeriod { DAY, WEEK, MONTH }

enum class ReceptionMode { EVERY_DAY, SELECTED_DAYS, CYCLE, INTERVAL }
