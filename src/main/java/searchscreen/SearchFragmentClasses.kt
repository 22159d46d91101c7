package searchscreen

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

abstract class SearchFragmentClasses<O : Fragment, R : Fragment> {
    abstract val overlayFragmentClass: KClass<O>

    abstract val resultsFragmentClass: KClass<R>

    /** Shows the results in [containerId], under the overlay (Back closes it) when [args] carry no "extra::query". */
    fun show(fragments: FragmentManager, containerId: Int, args: Bundle) {
        fragments.beginTransaction().add(containerId, resultsFragmentClass.java, args).commitNow()
        if (args.getString("extra::query").isNullOrEmpty())
            fragments.beginTransaction().add(containerId, overlayFragmentClass.java, args).addToBackStack(null).commit()
    }
}
