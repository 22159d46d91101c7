package notifications

import io.realm.Realm
import me.ondoc.data.models.NewChatMessageNotificationModel
import prefs.Chest

/** Keeps whose chat notifications are shown and drops those of a chat the user has read. */
class NotificationsManager(private val chest: Chest) {

    fun setActiveUser(userId: Long) = chest.putLong(ACTIVE_USER, userId)

    fun clearChat(chatId: Long) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { NewChatMessageNotificationModel.clearByChatId(it, chatId) }
    }

    private companion object {
        const val ACTIVE_USER = "notifications::active_user"
    }
}
