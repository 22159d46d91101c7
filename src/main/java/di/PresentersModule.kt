/*
 * Registers the default data processor and one logged-user id provider that answers both
 * UserIdProvider types.
 */
package di

import org.koin.dsl.binds
import org.koin.dsl.module
import processing.DataProcessor
import session.LoggedUserIdProvider

val presentersModule = module {
    single { DataProcessor.default }
    single { LoggedUserIdProvider() } binds arrayOf(session.UserIdProvider::class, user.UserIdProvider::class)
}
