/*
 * Holds a state that pairs one doctor with the list of their specializations.
 */
package doctors

import me.ondoc.data.models.DoctorModel
import me.ondoc.data.models.SpecializationModel

object DoctorModels {
    object Specializations {
        data class DoctorWithSpecializationsState(val doctor: DoctorModel, val specializations: List<SpecializationModel>)
    }
}
