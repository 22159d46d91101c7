package clinics

/** Which results a clinic search shows: clinics, doctors or both. */
enum class ClinicsViewType { CLINICS, DOCTORS, ALL }
