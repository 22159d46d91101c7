/*
 * Query and city filters for clinic lists, plus a specialization for doctor lists. Every field is
 * optional.
 */
package me.ondoc.data.models.filters

data class ClinicsFilterModel(val query: String? = null, val cityId: Long? = null)

data class ClinicsFilterNewModel(val query: String? = null, val cityId: Long? = null)

data class DoctorsFilterModel(val query: String? = null, val cityId: Long? = null, val specializationId: Long? = null)
