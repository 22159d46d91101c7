package esia

/** Why the state-services sign-in runs: to log in, or to attach the account. */
enum class Mode { LOGIN, ATTACH }
