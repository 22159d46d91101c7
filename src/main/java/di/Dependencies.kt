package di

import org.koin.core.context.GlobalContext
import patient.api.facade.PatientApiFacade
import prefs.Chest
import presenters.SubscriptionsManager

object Dependencies {
    fun chest(): Chest = GlobalContext.get().get()

    fun chatManager(): PatientApiFacade = GlobalContext.get().get()

    fun subscriptionsManager(): SubscriptionsManager = GlobalContext.get().get()
}
