package esia

/** Why the ESIA (state services) sign-in runs: to log in, or to attach the account to the signed-in patient. */
enum class Mode { LOGIN, ATTACH }
