package di

import org.koin.dsl.module

val pinCodeModule = module {
}
