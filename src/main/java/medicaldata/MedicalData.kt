/*
 * A contract that takes a medical data id, and an empty interface for its view.
 */
package medicaldata

interface MedicalDataContract {
    fun setMedicalDataId(medicalDataId: Long)
}

interface MedicalDataView
