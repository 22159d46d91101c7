/*
 * Three view choices: clinics, doctors, or all of them.
 */
package clinics

enum class ClinicsViewType { CLINICS, DOCTORS, ALL }
