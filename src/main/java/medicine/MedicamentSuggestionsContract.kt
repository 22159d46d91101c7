/*
 * Ties BaseContract's View type to MedicamentSuggestionsView and adds nothing else.
 */
package medicine

import mvp.BaseContract

interface MedicamentSuggestionsContract<View : MedicamentSuggestionsView> : BaseContract<View>
