/*
 * Connects the main activity's views to a SwipeHostView: the swipe layout, the main container as
 * edge, and the user space container as swiped content. Swiping is active only while the selected
 * bottom page is the recommend page, and the threshold is one window width. setSwipeState parks
 * the content off screen and starts a PageChangeCollector on bottom item changes. getExtras passes
 * the current video's uploader id when on the recommend page.
 */
package com.iqiyi.nadouai.home

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.nav.bottom.BottomNavPage
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import kotlinx.coroutines.launch
import window.size.WindowSizeUtils

class MainSwipEdgeParentView(
    val mMainActivity: MainActivity,
    val pageController: MainViewModel?
) : SwipeHostView {

    private val swipeLayout: SwipeViewLayout =
        mMainActivity.requireViewById<SwipeViewLayout>(R.id.swipe_intercept_layout)

    val mainContainer: FrameLayout =
        mMainActivity.requireViewById<FrameLayout>(R.id.main_content_container)

    val userSpaceContainer: FrameLayout =
        mMainActivity.requireViewById<FrameLayout>(R.id.user_space_side_container)

    override fun getSwipeLayout(): SwipeViewLayout = swipeLayout

    override fun getSwipeThreshold(): Int = WindowSizeUtils.getWindowWidth(mMainActivity)

    override fun isSwipeActive(): Boolean =
        pageController?.selectedPage?.getCurrentConfig()?.type == BottomNavPageType.RECOMMEND.key

    override fun getContentContainer(): FrameLayout = userSpaceContainer

    override fun setSwipeState(manager: SwipeManager) {
        // Places the side container one window width to the right, fully off screen.
        userSpaceContainer.translationX = WindowSizeUtils.getWindowWidth(mMainActivity).toFloat()
        mMainActivity.lifecycleScope.launch {
            // Collection lasts as long as the activity's lifecycle scope, and nothing is collected
            // when pageController is null.
            pageController?.currentBottomItem?.collect(PageChangeCollector(manager))
        }
    }

    override fun getExtras(): Map<String, String>? {
        // Extras exist only on the recommend page with a MainVideoFragment, and a missing uploader
        // id becomes an empty string.
        if (isSwipeActive()) {
            val pageData =
                (pageController?.selectedPage?.currentPage as? BottomNavPage.FragmentPage)?.fragment
            (pageData as? MainVideoFragment)?.let { fragment ->
                return mutableMapOf("uid" to fragment.getUploaderId().orEmpty(), "showBack" to "1")
            }
        }
        return null
    }

    override fun getEdgeContainer(): FrameLayout = mainContainer
}
