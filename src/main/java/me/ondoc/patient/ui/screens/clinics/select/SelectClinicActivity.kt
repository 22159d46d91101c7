/*
 * Shows ClinicSearchFragmentTypes in the content area and hands it all the intent's extras, or an
 * empty Bundle when there are none. It does so only on first creation, because after recreation
 * the fragment manager restores the fragment.
 */
package me.ondoc.patient.ui.screens.clinics.select

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import clinic.search.fragments.ClinicSearchFragmentTypes
import me.ondoc.patient.R

/** The clinic search screen, "extra::filter" under its title; a picked clinic is its result. */
open class SelectClinicActivity : AppCompatActivity() {
    /**
     * Subclasses override this to retitle the same screen.
     */
    protected open val screenTitle = R.string.select_clinic

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(screenTitle)
        supportActionBar?.subtitle = intent.getStringExtra("extra::filter")
        if (savedInstanceState == null)
            ClinicSearchFragmentTypes().show(supportFragmentManager, android.R.id.content, intent.extras ?: Bundle())
    }
}
