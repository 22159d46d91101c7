/*
 * Combines the base presenter contract with MedicalDataContract for medicine deletion.
 */
package medicine

import mvp.BaseContract

import medicaldata.MedicalDataContract

interface MedicineDeleteContract<View : MedicineDeleteView> : BaseContract<View>, MedicalDataContract
