package me.ondoc.data.models

import io.realm.Realm

/** A shown notification about a new chat message. */
data class NewChatMessageNotificationModel(val id: Long, val chatId: Long, val text: String = "") {
    companion object {
        /** Deletes the notifications of one chat; runs inside the caller's transaction. */
        fun clearByChatId(realm: Realm, chatId: Long) {
            realm.delete(NewChatMessageNotificationModel::class.java) { it.chatId == chatId }
        }
    }
}
