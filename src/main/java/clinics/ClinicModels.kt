/*
 * Nests a data class, ClinicWithLogo, that holds one ClinicModel.
 */
package clinics

import me.ondoc.data.models.ClinicModel

object ClinicModels {
    object Logos {
        data class ClinicWithLogo(val clinic: ClinicModel)
    }
}
