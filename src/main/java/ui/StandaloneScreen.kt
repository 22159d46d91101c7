package ui

/** Marks an activity that shows one screen on its own: leaving that screen closes the activity. */
interface StandaloneScreen
