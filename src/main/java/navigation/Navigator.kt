package navigation

/** The same navigator as [nav.Navigator], under the name the chat screen imports. */
typealias Navigator<D> = nav.Navigator<D>
