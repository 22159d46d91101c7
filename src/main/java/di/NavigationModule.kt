package di

import org.koin.dsl.module

val navigationModule = module {
}
