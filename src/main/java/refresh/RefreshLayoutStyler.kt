package refresh

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import common.CommonColors

object RefreshLayoutStyler {
    /** The app's spinner colour; swipes from both ends (top loads older items, bottom refreshes). */
    fun applyStyle(layout: SwipyRefreshLayout) {
        layout.setColorSchemeResources(CommonColors.accent)
        layout.direction = SwipyRefreshLayoutDirection.BOTH
    }
}
