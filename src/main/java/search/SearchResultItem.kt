/*
 * A search result is either a clinic or a doctor, each wrapping its model.
 */
package search

import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.DoctorModel

sealed class SearchResultItem {
    data class Clinic(val clinic: ClinicModel) : SearchResultItem()
    data class Doctor(val doctor: DoctorModel) : SearchResultItem()
}
