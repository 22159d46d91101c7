package di

import org.koin.dsl.module

val apiModule = module {
}
