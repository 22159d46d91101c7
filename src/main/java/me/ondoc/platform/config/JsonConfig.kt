/*
 * Parses the JSON once, and JSONObject throws on invalid input. Each flag is read on access and
 * takes its given default when the key is missing.
 */
package me.ondoc.platform.config

import org.json.JSONObject

class JsonConfig(json: String) {
    private val root = JSONObject(json)

    val medicalCardIsTimeHidden: Boolean get() = root.optBoolean("medicalCardIsTimeHidden", false)

    val isClinicChatEnabled: Boolean get() = root.optBoolean("isClinicChatEnabled", true)
}
