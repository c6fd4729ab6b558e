package com.iqiyi.nadouai.nav.bottom

import app.passport.util.PassportManager
import android.os.Bundle
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.home.VisibilityCallbackHolder
import debug.DebugLog

/**
 * Main controller class for bottom navigation
 * Manages navigation state, page switching, and component interactions
 */
class BottomNavController(
    private val context: Any,
    initialConfigs: List<BottomNavConfig>,
    private val onPageChanged: ((Int, BottomNavConfig, BottomNavConfig?) -> Unit)?,
    private val onNavigationClick: ((NavigationActionEvent) -> Unit)?,
    savedInstanceState: Bundle?,
) {

    // Mutable state for configs (to support filterConfigs)
    internal var configs: MutableList<BottomNavConfig> = initialConfigs.toMutableList()

    // Interceptor consulted on user-initiated page switches
    var switchInterceptor: (VisibilityCallbackHolder)? = null

    // Indices of the pages that have been visited
    internal val visitedPages = mutableStateMapOf<Int, Boolean>()

    val uiState = mutableStateOf<NavItemEffectRequest?>(null)

    // Currently shown page
    internal var currentPage: BottomNavPage? = null

    // Track whether user has actively switched tabs
    internal var userHasSwitchedTab: Boolean = false

    // --- Utility Components ---

    // Fragment helper, only available when the context is a FragmentActivity or a Fragment
    internal val fragmentHost: FragmentHelper? = run {
        // Any other context type gives a null host, and then Fragment pages can never be shown.
        val host: FragmentManagerProvider? = when (context) {
            is FragmentActivity -> FragmentManagerSource(context)
            is Fragment -> ChildFragmentManagerProvider(context)
            else -> null
        }
        // The configs lambda reads the property on each call, so a replaced configs list is seen
        // by the helper.
        host?.let {
            FragmentHelper(
                it,
                { configs },
                { message -> DebugLog.debug("CMLifeView:BottomNav", message) },
                { message -> DebugLog.warn("CMLifeView:BottomNav", message) }
            )
        }
    }

    // Fragment page switching listener
    private val fragmentSwitcher = FragmentPageSwitcher(fragmentHost)

    // Compose navigation handler
    private val composePageHandler = ComposePageCacheManager(visitedPages, logD = { })

    // 导航事件总线
    val navEvents = NavigationEventBus()

    /**
     * State of the currently selected navigation index as a MutableIntState.
     * Holds -1 if no page is selected.
     */
    internal val selectedIndex = mutableIntStateOf(
        // Initialize from saved state or default
        initialConfigs.takeIf { it.isNotEmpty() }?.let { configs ->
            savedInstanceState?.getInt(
                "bottom_nav_selected_index", -1
            ).takeIf { it != null && it in 0..configs.lastIndex }
        } ?: initialConfigs.indexOfFirst { it.defaultShow }
    )

    // --- Initialization ---

    init {
        // Restore state from savedInstanceState if available
        val restoredState = configs.takeIf { it.isNotEmpty() && savedInstanceState != null }
            ?.let { configs ->

                savedInstanceState?.let {

                    // Restore userHasSwitchedTab flag
                    val switched = it.getBoolean("bottom_nav_user_switched", false)

                    // Restore visited pages as Set of valid indices
                    val visitedSet = it.getIntArray("bottom_nav_visited_pages")
                        ?.filter { idx -> idx in configs.indices }
                        ?.toSet()
                        ?: emptySet()

                    // Indices outside the current configs are dropped, so a saved set from a
                    // longer list cannot mark missing pages.
                    RestoredState(visitedPageIndices = visitedSet, userHasSwitchedTab = switched)
                }
            }
            ?: RestoredState(visitedPageIndices = emptySet(), userHasSwitchedTab = false)

        // Initialize userHasSwitchedTab from restored state
        userHasSwitchedTab = restoredState.userHasSwitchedTab

        // Initialize visitedPages from restored state
        restoredState.visitedPageIndices.forEach { index ->
            visitedPages[index] = true
        }

        DebugLog.debug(
            "CMLifeView:BottomNav",
            "State restored: selectedIndex=${selectedIndex.intValue}, " +
                    "userHasSwitchedTab=$userHasSwitchedTab, visitedPages=${visitedPages.keys}"
        )

        // Initialize default page
        initDefaultPage()
    }

    /**
     * When selectedIndex is -1 (no valid saved index and no defaultShow config), getOrNull returns
     * null and no page is initialized.
     */
    private fun initDefaultPage() {
        val defaultConfig = configs.getOrNull(selectedIndex.intValue) ?: return

        val defaultPageType = defaultConfig.type

        when {
            // Compose is checked first, so a config with both composePage and fragmentProvider is
            // treated as a Compose page.
            defaultConfig.composePage != null -> {
                // Compose page - simply mark as visited so it renders
                visitedPages[selectedIndex.intValue] = true
                DebugLog.debug("CMLifeView:BottomNav", "Initialize default Compose page: $defaultPageType")
            }

            defaultConfig.fragmentProvider != null -> {
                // Fragment page - 先恢复所有非当前页的hide，再恢复/创建当前页的Fragment
                val fragmentHelper = fragmentHost ?: run {
                    DebugLog.warn(
                        "CMLifeView:BottomNav",
                        "Cannot initialize Fragment page: no FragmentHost or container"
                    )
                    // Returning here leaves currentPage null.
                    return
                }

                val host = fragmentHelper.host
                val log = fragmentHelper.logD

                val selectedIdx = selectedIndex.intValue

                // Step 1: 使用 ConfigsProvider 获取最新的 configs
                val configs = fragmentHelper.configsProvider.invoke()

                // Step 2: 遍历所有 Tab，对于非当前页的 Fragment，如果已经 show 了就 hide 掉
                host?.getFragmentManager()?.let { fm ->
                    configs.forEachIndexed { index, config ->
                        if (index != selectedIdx && config.fragmentProvider != null) {
                            val tag = config.type
                            val fragment = fm.findFragmentByTag(tag)

                            // After state restoration the FragmentManager may bring back several
                            // tab Fragments at once; non-current ones that are still visible are
                            // hidden so they do not overlap the selected tab.
                            if (fragment != null && fragment.isAdded && !fragment.isHidden) {
                                // 该 Fragment 已经 show 了，现在 hide 掉
                                fm.executeNavTransaction {
                                    hide(fragment)
                                }

                                log("Hidden non-current restored Fragment: $tag")
                            }
                        }
                    }
                }

                // Step 3: 现在处理当前页的 Fragment（可能恢复现有的，或创建新的）
                val fragment = host?.getFragmentManager()?.let { fm ->
                    val existingFragment = fm.findFragmentByTag(defaultPageType)
                    // A restored Fragment is reused rather than recreated, keeping its restored
                    // state; it is only shown if it was hidden.
                    if (existingFragment != null) {
                        // Fragment恢复：先show，再（在外层）设置currentPage
                        if (existingFragment.isHidden) {
                            fm.executeNavTransaction {
                                show(existingFragment)
                            }
                            log("Showing restored Fragment for current tab: $defaultPageType")
                        }
                        existingFragment
                    } else {
                        // Fragment首次创建
                        val newFragment = fragmentHelper.createFragment(defaultConfig)
                        fm.executeNavTransaction {
                            // The tag must be the config type, because every later lookup, hide
                            // and remove finds the Fragment by type.
                            add(R.id.fragment_container, newFragment, defaultPageType)
                        }
                        log("Created new Fragment for default page: $defaultPageType")
                        newFragment
                    }
                }

                // 创建 Page 对象
                currentPage = fragment?.let { BottomNavPage.FragmentPage(it) }

                // currentPage is also null when the host has no FragmentManager.
                if (currentPage == null) {
                    DebugLog.warn("CMLifeView:BottomNav", "Cannot initialize Fragment page: helper returned null")
                }
            }
        }
    }

    // --- Utility Functions ---
    /**
     * Clean up resources when controller is disposed
     */
    fun cleanup() {
        DebugLog.debug("CMLifeView:BottomNav", "Starting cleanup: ${configs.size} configs")

        // Clean up Fragments
        fragmentHost?.let { fragmentHelper ->
            val host = fragmentHelper.host
            val log = fragmentHelper.logD
            host?.getFragmentManager()?.let { fm ->
                fragmentHelper.configsProvider.invoke().forEach { config ->
                    val tag = config.type
                    // Only configs with a fragmentProvider can own a tagged Fragment; Fragments
                    // that are not added are skipped.
                    if (config.fragmentProvider != null) {
                        fm.findFragmentByTag(tag)?.let { fragment ->
                            if (fragment.isAdded) {
                                fm.executeNavTransaction {
                                    remove(fragment)
                                }
                                log("Cleanup: Fragment removed - $tag")
                            }
                        }
                    }
                }
            }
        }

        // Clean up Compose page states
        val pageCount = visitedPages.size
        // Cleared after the Fragments are removed; it holds visited Compose indices.
        visitedPages.clear()
        DebugLog.debug("CMLifeView:BottomNav", "Cleanup: Cleared $pageCount Compose page records")

        // Reset current page reference
        currentPage = null

        DebugLog.debug("CMLifeView:BottomNav", "Cleanup completed")
    }

    /**
     * Get current selected navigation configuration
     * Never null after initialization: if selection is invalid, defaults to first configuration
     * @return Current selected BottomNavConfig
     */
    internal fun getCurrentConfig() = configs.getOrElse(selectedIndex.intValue) { configs.first() }

    /**
     * Handle navigation click event
     * Trigger click action on current page
     * @param config Navigation configuration that was clicked
     */
    internal fun onNavClick(config: BottomNavConfig) {
        // getCurrentConfig falls back to configs.first(), so configs must not be empty when a
        // click arrives.
        DebugLog.debug(
            "CMLifeView:BottomNav",
            "Navigation click event: ${getCurrentConfig().type} - ${getCurrentConfig().text}; click cfg:${config}"
        )
        // Only a click on the already-selected tab, matched by type, raises the action events;
        // other tabs are ignored here.
        if (config.type == getCurrentConfig().type) {
            onNavigationClick?.invoke(
                NavigationActionEvent(
                    index = selectedIndex.intValue,
                    config = getCurrentConfig(),
                    timestamp = System.currentTimeMillis()
                )
            )
            // Emit action event
            navEvents.mutableActionEvents.tryEmit(
                NavigationActionEvent(
                    index = selectedIndex.intValue,
                    config = getCurrentConfig(),
                    timestamp = System.currentTimeMillis()
                )
            )
            // Notify current Fragment page
            when (val page = currentPage) {
                is BottomNavPage.FragmentPage -> page.fragment.let { (it as? NavVisibilityController)?.hide() }
                is BottomNavPage.ComposePage -> {}
                null -> {}
            }
        }
    }

    /**
     * Switch to specified page
     * @param index Target page index
     * @param save True if the switch was initiated by the user
     */
    internal fun switchToPage(index: Int, save: Boolean) {
        // Validate index
        if (index < 0 || index >= configs.size) {
            // Returns before userHasSwitchedTab is set, so an invalid index never counts as a user
            // switch.
            DebugLog.debug("CMLifeView:BottomNav", "Invalid page index: $index")
            return
        }

        // Mark as user-initiated switch (e.g., user clicked on a navigation item)

        if (save) {
            // Set before the same-page check, so a user tapping the current tab still marks the
            // flag.
            userHasSwitchedTab = true
        }

        // Check if switching to same page
        val previousIndex = selectedIndex.intValue
        // Re-selecting the current index does nothing further, and no page-change callback fires.
        if (previousIndex == index) {
            DebugLog.debug("CMLifeView:BottomNav", "Already on page $index, ignoring")
            return
        }

        val targetConfig = configs[index]
        // previousIndex can be -1 when nothing was selected, giving a null previous config.
        val previousConfig = configs.getOrNull(previousIndex)

        DebugLog.debug("CMLifeView:BottomNav", "Page switching: ${previousConfig?.type} -> ${targetConfig.type}")

        // Check if we need to intercept the switch
        if (switchInterceptor != null && save) {
            DebugLog.debug(
                "CMLifeView:BottomNav",
                "Intercepting page switch with ${VisibilityCallbackHolder::class.java.simpleName}"
            )
            // The interceptor only applies to user-initiated switches; programmatic switches go
            // straight to notifyNavigationSwitch.
            switchInterceptor?.let { callbackHolder ->
                val interceptWrapper = PageSwitchCallback(this, previousIndex, previousConfig, index, targetConfig)
                val callback = callbackHolder.onVisibilityChanged
                val targetType = targetConfig.type
                // Only the profile and message pages depend on the session state
                if (BottomNavPageType.PROFILE.key != targetType && BottomNavPageType.MESSAGE.key != targetType) {
                    // For every tab except profile and message the callback gets false; for those
                    // two it gets true only when the user is logged out.
                    callback?.invoke(false)
                } else {
                    callback?.invoke(!PassportManager.isLoggedIn())
                }
                // The wrapper is invoked with true after the callback in both branches, whatever
                // the callback did.
                interceptWrapper(true)
            }
        } else {
            // No interceptor or not a user action - proceed with directly switching page
            notifyNavigationSwitch(previousIndex, previousConfig, index, targetConfig)
        }
    }

    /**
     * Select page by type - switches to the page matching the given type
     * @param type Target page type to select
     */
    internal fun selectPageByType(type: BottomNavPageType) {
        // Matches the first config whose type equals the key; with no match the selection is left
        // unchanged.
        val index = configs.indexOfFirst { it.type == type.key }
        if (index >= 0) {
            // selectPage passes save = true, so this counts as a user switch and goes through the
            // interceptor.
            selectPage(index)
        }
    }

    /**
     * Order matters: the previous page is hidden, detached or removed first, then selectedIndex
     * moves, then the target is prepared, so the two pages are never processed in reverse.
     */
    fun notifyNavigationSwitch(
        previousIndex: Int,
        previousConfig: BottomNavConfig?,
        index: Int,
        targetConfig: BottomNavConfig,
    ) {
        // Handle previous page
        previousConfig?.let { config ->
            val switcher = config.selectHandler(fragmentSwitcher, composePageHandler)
            switcher?.commitSwitch(previousIndex, config)
        }
        // Reset current page before preparing target (in case prepare() fails)
        currentPage = null
        // Update selected index
        selectedIndex.intValue = index

        // Handle current page: show
        currentPage = targetConfig.selectHandler(fragmentSwitcher, composePageHandler)
            ?.prepareSwitch(index, targetConfig)


        // getCurrentConfig now resolves to targetConfig because selectedIndex was updated above.
        DebugLog.debug("CMLifeView:BottomNav", "notifyNavigationSwitch: ${getCurrentConfig().type} - ${getCurrentConfig().text}")
        // Emit switch event
        navEvents.mutableSwitchEvents.tryEmit(
            NavigationSwitchEvent(
                index = selectedIndex.intValue,
                config = getCurrentConfig(),
                timestamp = System.currentTimeMillis()
            )
        )
        // Notify current Fragment page that it is shown
        when (val page = currentPage) {
            is BottomNavPage.FragmentPage -> page.fragment.let { (it as? NavVisibilityController)?.show() }
            is BottomNavPage.ComposePage -> {}
            null -> {}
        }
        // Events and onPageChanged fire even if prepareSwitch returned null.
        if (currentPage is BottomNavPage.FragmentPage) {
            DebugLog.debug("CMLifeView:BottomNav", "Forward to Fragment: ${getCurrentConfig().type}")
        }
        // Notify page change
        onPageChanged?.invoke(index, targetConfig, previousConfig)
    }

    internal fun switchToDefaultPage(allConfigs: List<BottomNavConfig>) {
        // Falls back to index 0 when no config has defaultShow; allConfigs must therefore be
        // non-empty.
        val defaultIndex = allConfigs.indexOfFirst { navConfig -> navConfig.defaultShow }.takeIf { it >= 0 } ?: 0
        DebugLog.debug(
            "CMLifeView:BottomNav",
            "Switching to default page: index=$defaultIndex, type=${allConfigs[defaultIndex].type}"
        )
        // The index comes from allConfigs but is applied to configs, so both lists must share
        // order. save = false skips the interceptor and leaves userHasSwitchedTab unchanged.
        switchToPage(defaultIndex, save = false)
    }

    internal companion object {
        /**
         * Select page at specified index
         * @param index Target page index
         */
        fun BottomNavController.selectPage(index: Int) {
            // Always treated as user-initiated.
            switchToPage(index, true)
        }
    }
}
