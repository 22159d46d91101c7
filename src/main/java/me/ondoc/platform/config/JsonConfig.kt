package me.ondoc.platform.config

import org.json.JSONObject

/** App settings read from a JSON document (res/raw/app_config.json). */
class JsonConfig(json: String) {
    private val root = JSONObject(json)

    /** Dates in the medical card show without their time. */
    val medicalCardIsTimeHidden: Boolean get() = root.optBoolean("medicalCardIsTimeHidden", false)

    /** Clinics offer their chat on program screens. */
    val isClinicChatEnabled: Boolean get() = root.optBoolean("isClinicChatEnabled", true)
}
