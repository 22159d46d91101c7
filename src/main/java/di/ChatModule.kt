/*
 * Registers chat objects with Koin and offers static lookups into the global container for code
 * that does not get injection.
 */
package di

import attachments.AttachmentPresenter
import chatroom.ChatRoomViewModel
import notifications.NotificationsManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import patient.api.facade.PatientApiFacade
import prefs.Chest
import presenters.SubscriptionsManager
import sockets.SocketClient
import sockets.SocketEventMapper

val chatModule = module {
    single { Chest(androidContext()) }
    single { SocketEventMapper() }
    single { SocketClient(androidContext(), get(), get()) }
    single { NotificationsManager(get()) }
    // A factory, so each lookup, including Dependencies.subscriptionsManager(), gives a new
    // manager.
    factory { SubscriptionsManager() }
    // The caller must pass the presenter's argument as a parameter when requesting it.
    factory { params -> AttachmentPresenter(params.get()) }
    viewModel { ChatRoomViewModel() }
}

object AppGraph {
    fun core() = Core

    object Core {
        /**
         * Resolves from the global container at call time, so Koin must already be started.
         */
        fun sockets(): SocketClient = GlobalContext.get().get()
    }
}

object Dependencies {
    fun chest(): Chest = GlobalContext.get().get()

    fun chatManager(): PatientApiFacade = GlobalContext.get().get()

    fun subscriptionsManager(): SubscriptionsManager = GlobalContext.get().get()
}
