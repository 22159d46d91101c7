package di

import org.koin.dsl.module

val medDataModule = module {
}
