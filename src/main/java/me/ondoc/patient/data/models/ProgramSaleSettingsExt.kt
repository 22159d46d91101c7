package me.ondoc.patient.data.models

import me.ondoc.data.models.ProgramSaleSettingsModel
import purchase.PurchaseOption

const val PURCHASE_CERTIFICATE = 0
const val PURCHASE_SUBSCRIPTION = 1

/** The ways the program can be bought, in the order they are offered; null when none is on sale. */
fun ProgramSaleSettingsModel.toPurchaseList(): List<PurchaseOption>? = listOfNotNull(
    certificatePrice?.let { PurchaseOption(PURCHASE_CERTIFICATE, "certificate", it) },
    subscriptionPrice?.let { PurchaseOption(PURCHASE_SUBSCRIPTION, "subscription", it) },
).ifEmpty { null }
