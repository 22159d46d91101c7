package di

import org.koin.core.context.GlobalContext
import sockets.SocketClient

object AppGraph {
    fun core(): Core = Core

    object Core {
        fun sockets(): SocketClient = GlobalContext.get().get()
    }
}
