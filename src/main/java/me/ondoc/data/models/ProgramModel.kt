/*
 * A stored program row. findById returns the first program in the Realm with that id, or null.
 * When built without data, clinicId is -1 and image is a FileModel with id -1 rather than null.
 */
package me.ondoc.data.models

import io.realm.Realm

/** An online-consultation program a clinic sells. */
data class ProgramModel(
    val id: Long,
    val clinicId: Long = -1,
    val name: String = "",
    val description: String = "",
    val image: FileModel = FileModel(id = -1),
    val files: List<FileModel> = emptyList(),
    val services: List<ProgramServiceModel> = emptyList(),
    val rules: String = "",
    val canBuyCertificate: Boolean = true,
    val type: String? = null,
    val status: Int = 0,
) {
    companion object {
        fun findById(realm: Realm, id: Long): ProgramModel? = realm.findFirst(ProgramModel::class.java) { it.id == id }
    }
}
