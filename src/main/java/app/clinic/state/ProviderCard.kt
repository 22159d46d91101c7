package app.clinic.state

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import clinics.ClinicModels.Logos.ClinicWithLogo
import doctors.DoctorModels.Specializations.DoctorWithSpecializationsState
import io.realm.Realm
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.DoctorModel

/** The stored clinic as a provider; Hidden while the store does not hold it. */
fun clinicProviderState(clinicId: Long): ProviderState = Realm.getDefaultInstance().use { realm ->
    ClinicModel.findById(realm, clinicId)?.let { ProviderState.Clinic(ClinicWithLogo(it)) } ?: ProviderState.Hidden
}

/** The stored doctor as a provider; Hidden while the store does not hold it. */
fun doctorProviderState(doctorId: Long): ProviderState = Realm.getDefaultInstance().use { realm ->
    DoctorModel.findById(realm, doctorId)?.let { ProviderState.Doctor(DoctorWithSpecializationsState(it, it.specializations)) } ?: ProviderState.Hidden
}

/** A profile screen's provider: a clinic's name and address, or a doctor's name and specializations. */
@Composable
fun ProviderCard(key: Any, state: () -> ProviderState) {
    val lines = when (val provider = remember(key, state)) {
        is ProviderState.Clinic -> provider.clinicWithLogo.clinic.run { listOfNotNull(name, address) }
        is ProviderState.Doctor -> provider.doctorWithSpecializationsState.run {
            listOf(doctor.fullName) + specializations.map { it.name }
        }
        ProviderState.Hidden -> return
    }
    Column(Modifier.padding(horizontal = 16.dp)) { lines.forEach { Text(it) } }
}
