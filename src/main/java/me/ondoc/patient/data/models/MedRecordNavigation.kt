/*
 * Turns a MedRecordType into the matching Destination and hands it to the navigator, storing the
 * type as its ordinal.
 */
package me.ondoc.patient.data.models

import me.ondoc.data.models.MedRecordType
import me.ondoc.patient.core.navigation.Destination
import nav.Navigator

/**
 * Passes both ids unchanged; the details screen gets the type back only as type.ordinal.
 */
fun Navigator<Destination>.goToMedRecordDetailsByType(medicalDataId: Long, medicalRecordId: Long, type: MedRecordType) =
    navigate(Destination.MedRecordDetails(medicalDataId, medicalRecordId, type.ordinal))

/** Medicines have their own editor; every other type shares the record editor. */
fun Navigator<Destination>.goToAddEditMedRecordByType(type: MedRecordType, medicalDataId: Long) = navigate(
    if (type == MedRecordType.MEDICINE) Destination.MedicineAddEdit(medicalDataId)
    else Destination.MedRecordAddEdit(type.ordinal, medicalDataId)
)
