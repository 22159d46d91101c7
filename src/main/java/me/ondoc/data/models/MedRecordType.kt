package me.ondoc.data.models

/** Kinds of medical record entries; screens receive a type as its ordinal. */
enum class MedRecordType {
    CONSULTATION,
    ANALYSIS,
    EXAMINATION,
    VACCINATION,
    DENTAL_CHECKUP,
    ALLERGY,
    NOTE,
    MEDICINE,
    TREATMENT_PLAN,
}
