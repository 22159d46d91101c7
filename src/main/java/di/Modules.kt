package di

/** Every Koin module the app starts with. */
val appModules = listOf(
    apiModule,
    navigationModule,
    screensModule,
    chatModule,
    medDataModule,
    pinCodeModule,
    presentersModule,
)
