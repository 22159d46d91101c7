package di

import org.koin.dsl.module

val chatModule = module {
}
