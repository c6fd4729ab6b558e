/*
 * Holds one shared flow per navigation event kind, plus the shell's back and key callbacks. Each
 * flow has no replay, so collectors that subscribe late miss earlier events.
 */
package com.iqiyi.nadouai.nav.bottom

import android.view.KeyEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 导航事件总线
 * 用于统一管理导航相关的事件流
 */
class NavigationEventBus {
    
    /**
     * The mutable side stays internal so that only module code can emit. The one extra buffer slot
     * lets tryEmit succeed while one event waits for slow collectors.
     */
    internal val mutableSwitchEvents = MutableSharedFlow<NavigationSwitchEvent>(extraBufferCapacity = 1)
    val switchEvents: SharedFlow<NavigationSwitchEvent> = mutableSwitchEvents.asSharedFlow()
    
    internal val mutableActionEvents = MutableSharedFlow<NavigationActionEvent>(extraBufferCapacity = 1)
    val actionEvents: SharedFlow<NavigationActionEvent> = mutableActionEvents.asSharedFlow()
    
    private val mutableDestroyEvents = MutableSharedFlow<KeyDownEvent>(extraBufferCapacity = 1)
    val destroyEvents: SharedFlow<KeyDownEvent> = mutableDestroyEvents.asSharedFlow()
    
    private val mutableTabEvents = MutableSharedFlow<PostEvent>(extraBufferCapacity = 1)
    val tabEvents: SharedFlow<PostEvent> = mutableTabEvents.asSharedFlow()
    
    private val mutableAnyEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val anyEvents: SharedFlow<Any> = mutableAnyEvents.asSharedFlow()
    internal val mutableLifecycleEvents = MutableSharedFlow<ParamsChangedEvent>(extraBufferCapacity = 1)
    internal val lifecycleEvents: SharedFlow<ParamsChangedEvent> = mutableLifecycleEvents.asSharedFlow()


    // 外壳回调
    var onBackPressed: (() -> Boolean)? = null
    /**
     * Both callbacks stay null until the shell assigns them.
     */
    var onKeyEvent: ((Int, KeyEvent) -> Boolean)? = null
}
