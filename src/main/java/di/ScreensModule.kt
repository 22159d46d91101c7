/*
 * An empty Koin module that registers no definitions.
 */
package di

import org.koin.dsl.module

val screensModule = module {
}
