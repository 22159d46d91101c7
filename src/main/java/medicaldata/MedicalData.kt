package medicaldata

/** A presenter working on one medical data record. */
interface MedicalDataContract {
    fun setMedicalDataId(medicalDataId: Long)
}

/** A view showing one medical data record. */
interface MedicalDataView
