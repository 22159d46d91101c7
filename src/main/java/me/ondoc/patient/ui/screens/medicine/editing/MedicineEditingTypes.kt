package me.ondoc.patient.ui.screens.medicine.editing

// Types of medicine.MedicineEditingView.

enum class MedicineEditingState { VIEW, EDIT }

/** How the course ends: on a date or after a length. */
enum class PeriodState { DATE, LENGTH }

enum class LengthState { DAYS, WEEKS, MONTHS }

/** How the doctor's recommendations repeat. */
enum class RecommendationsState { ONCE, PERIODIC }

enum class RecommendationsPeriod { DAY, WEEK, MONTH }

/** Intakes every day, on selected days, in intake/break cycles, or at an interval. */
enum class ReceptionMode { EVERY_DAY, SELECTED_DAYS, CYCLE, INTERVAL }
