package di

import org.koin.dsl.module

val presentersModule = module {
}
