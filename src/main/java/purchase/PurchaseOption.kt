package purchase

/** One way to buy a program: its sale type, title and price. */
data class PurchaseOption(val type: Int, val title: String, val price: Double)
