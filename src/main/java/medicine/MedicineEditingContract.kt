/*
 * Joins the base contract with MedicalDataContract for medicine editing.
 */
package medicine

import mvp.BaseContract

import medicaldata.MedicalDataContract

interface MedicineEditingContract<View : MedicineEditingView> : BaseContract<View>, MedicalDataContract
