/*
 * Supplies the clinic search overlay and results fragment classes to the generic
 * SearchFragmentClasses base through its two overridden KClass properties.
 */
package clinic.search.fragments

import searchscreen.SearchFragmentClasses
import kotlin.reflect.KClass

class ClinicSearchFragmentTypes : SearchFragmentClasses<ClinicSearchOverlayFragment, ClinicSearchResultsFragment>() {
    override val resultsFragmentClass: KClass<ClinicSearchResultsFragment> = ClinicSearchResultsFragment::class

    override val overlayFragmentClass: KClass<ClinicSearchOverlayFragment> = ClinicSearchOverlayFragment::class
}
