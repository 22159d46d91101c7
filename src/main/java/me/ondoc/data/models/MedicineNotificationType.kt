package me.ondoc.data.models

/** How medicine intake reminders are set: a single count, a daily maximum, or an interval. */
enum class MedicineNotificationType { SINGLE, MAX_IN_DAY, INTERVAL }
