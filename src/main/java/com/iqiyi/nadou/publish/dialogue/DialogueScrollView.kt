/*
 * Shows the dialogue lines in a vertical list that follows video playback. updateCurrentDialogue
 * maps a playback time to the last line starting at or before it and smoothly scrolls to that
 * line. When the user drags, time tracking pauses; three seconds after the drag ends, the current
 * line is scrolled back to if it is visible, and only then do updates resume. Showing or hiding
 * the keyboard switches edit mode, toggling delete buttons and clearing focus. replaceDialogues
 * loads the data and assigns character colours.
 */
package com.iqiyi.nadou.publish.dialogue

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.nadou.publish.R
import com.iqiyi.nadou.publish.http.entity.DialogueEntity
import com.velreren.baselib.utils.device.KeyboardUtils
import debug.DebugLog
import app.effects.FixedModeScroller
import kotlin.math.abs
import com.iqiyi.evvolio.publish.dialogue.ScrollPositionCallback

class DialogueScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), KeyboardUtils.KeyboardChangeListener {
    /**
     * Main-thread handler used only to post and cancel resumeScrollTask.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Last time accepted by updateCurrentDialogue; a repeated time returns at once.
     */
    private var currentPositionMs = 0L
    /**
     * True from the start of a drag until the list goes idle; while true, playback times are
     * ignored.
     */
    private var userScrolling = false
    /**
     * True from the end of a drag until resumeScrollTask runs, keeping playback updates off for
     * that delay.
     */
    private var resumePending = false
    /**
     * Checked by updateCurrentDialogue so it does not start a scroll while one started by
     * scrollToIndex is marked in flight.
     */
    private var programmaticScrolling = false
    var editMode = false
        private set
    /**
     * Index of the line for the current playback time: -1 before the first start time and after
     * replaceDialogues.
     */
    var currentIndex = -1
    private var rotationHandle: KeyboardUtils.KeyboardStatusListener? = null
    private val smoothScroller = FixedModeScroller(context)

    var onUserScrollStop: ((Int) -> Unit)? = null
    var onEdit: ((Int) -> Unit)? = null
    var onTextChanged: ((Int, String) -> Unit)? = null

    var dialogues: List<DialogueEntity> = emptyList()
        private set

    val recyclerView: RecyclerView
    private val layoutManager: LinearLayoutManager
    /**
     * A text edit calls onEdit and then onTextChanged with the same index.
     */
    private val adapter = DialogueEditAdapter(
        this,
        editFocusListener = ScrollPositionCallback(this),
        textEditListener = { index, text -> onEdit?.invoke(index); onTextChanged?.invoke(index, text) }
    )

    /**
     * Runs three seconds after a drag ends. It clears userScrolling, scrolls to the current line
     * only if that line is on screen, then clears resumePending so time updates flow again. A
     * currentIndex of -1 is coerced to 0, so the first line is the target in that case.
     */
    private val resumeScrollTask = Runnable {
        val lm = layoutManager
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        val index = currentIndex.coerceIn(0, dialogues.size.coerceAtLeast(0))
        userScrolling = false
        if (index in first..last) {
            scrollToIndex(index, true)
        }
        resumePending = false
    }

    init {
        KeyboardUtils.getKeyboardHeight(context)
        recyclerView = RecyclerView(context).apply {
            // Keeps up to 100 off-screen rows bound, so scrolling back to them does not rebind.
            setItemViewCacheSize(100)
            this.adapter = this@DialogueScrollView.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // A new drag cancels any pending resume, so the three-second wait restarts
                    // from the next stop.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                        programmaticScrolling = false
                        mainHandler.removeCallbacks(resumeScrollTask)
                        DebugLog.debugFormat("DialogueScrollView", "RecyclerView.SCROLL_STATE_DRAGGING")
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Only an idle state that follows a user drag starts the wait; going idle
                        // after a programmatic scroll does nothing.
                        if (userScrolling) {
                            userScrolling = false
                            resumePending = true
                            mainHandler.postDelayed(resumeScrollTask, 3000L)
                            if (editMode) {
                                KeyboardUtils.hideKeyboard(this@DialogueScrollView)
                            }
                            DebugLog.debugFormat("DialogueScrollView", "RecyclerView.SCROLL_STATE_IDLE")
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The keyboard is hidden on every scroll frame of a user drag.
                if (userScrolling) {
                    KeyboardUtils.hideKeyboard(this@DialogueScrollView)
                    DebugLog.debugFormat("DialogueScrollView", "RecyclerView.onUserScrolled")
                }
            }
        })
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Resets the current index and time so the next updateCurrentDialogue recomputes the line and
     * scrolls to it.
     */
    fun replaceDialogues(newDialogues: List<DialogueEntity>, refreshAnim: Boolean) {
        dialogues = newDialogues
        currentIndex = -1
        currentPositionMs = 0L
        val colors = adapter.colorPalette
        val colorMap = adapter.characterColors
        adapter.dialogues = newDialogues
        colorMap.clear()
        // Each distinct non-blank character name gets the next palette colour in order of first
        // appearance until the palette runs out; later names get none. Example with three colours
        // and names A, B, A, C, D: A gets the first colour, B the second, C the third, and D gets
        // nothing. The map is filled before notifyDataSetChanged, so rebinding sees the new
        // colours.
        newDialogues.forEach {
            it.characterName?.forEach { name ->
                if (name.isNotBlank() &&
                    colorMap.size < colors.size &&
                    colorMap[name] == null
                ) {
                    colorMap[name] = colors[colorMap.size]
                }
            }
        }
        adapter.notifyDataSetChanged()
        if (refreshAnim) {
            recyclerView.apply {
                layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.nd_publish_layout_animation_alpha_in)
                scheduleLayoutAnimation()
            }
        }
    }

    /**
     * Indexes outside the list, including -1, are ignored. Before layout, when the height is 0,
     * the call retries via post.
     */
    fun scrollToIndex(index: Int, animate: Boolean) {
        if (index < 0 || index >= dialogues.size) return
        val rvHeight = recyclerView.height
        if (rvHeight <= 0) {
            recyclerView.post { scrollToIndex(index, animate) }
            return
        }
        val baseScrollY = rvHeight / 2
        // With animate, a visible target whose centre is within 10 px of the list's centre counts
        // as already placed, and no scroll starts. Example: height 1000, row top 460, row height
        // 100 gives 460 - 500 + 50 = 10, so the scroll is skipped.
        if (animate) {
            val lm = layoutManager
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            if (index in first..last) {
                lm.findViewByPosition(index)?.let { view ->
                    val currentScroll = view.top - baseScrollY + view.height / 2
                    if (abs(currentScroll) <= 10) {
                        programmaticScrolling = false
                        return
                    }
                }
            }
        }
        programmaticScrolling = true
        smoothScroller.targetPosition = index
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        recyclerView.postDelayed({ programmaticScrolling = false }, 100)
        programmaticScrolling = false
    }

    fun getCurrentDialogue(): DialogueEntity? {
        return if (currentIndex in dialogues.indices) dialogues[currentIndex] else null
    }

    fun updateCurrentDialogue(positionMs: Long) {
        if (currentPositionMs == positionMs) return
        // Returns without storing the time, so the same time is handled again once the drag and
        // the resume wait are over.
        if (userScrolling || resumePending) return
        currentPositionMs = positionMs
        val previousIndex = currentIndex
        // Binary search for the last dialogue that starts at or before the position
        var newIndex = -1
        // Before the first start time the index stays -1, and at or after the last start time it
        // is the last line, found without searching. The search needs start times in ascending
        // order. Example with starts 0, 2000 and 5000 at time 3000: mid 1 passes, so newIndex is 1
        // and low is 2; mid 2 fails, so high is 1 and the loop ends at index 1.
        if (dialogues.isNotEmpty() && positionMs >= dialogues[0].longStartTime()) {
            if (positionMs >= dialogues.last().longStartTime()) {
                newIndex = dialogues.size - 1
            } else {
                var low = 0
                var high = dialogues.size - 1
                while (low <= high) {
                    val mid = (low + high) / 2
                    if (positionMs >= dialogues[mid].longStartTime()) {
                        low = mid + 1
                        newIndex = mid
                    } else {
                        high = mid - 1
                    }
                }
            }
        }
        if (newIndex != currentIndex) {
            currentIndex = newIndex
            DebugLog.debugFormat("DialogueScrollView", "Current dialogue index: $newIndex, time: $currentPositionMs")
        }
        // A scroll starts only when the line changed, and never toward -1.
        if (previousIndex != currentIndex && !userScrolling && !programmaticScrolling && currentIndex >= 0) {
            scrollToIndex(currentIndex, true)
        }
    }

    override fun onKeyboardHeightChanged(height: Int) {

    }

    /**
     * A shown keyboard turns on edit mode and the adapter's delete flag. When the keyboard hides,
     * each row that has a laid-out holder loses focus and hides its delete button, and the current
     * line is selected again; rows with no holder are skipped.
     */
    override fun onKeyboardShowing(showing: Boolean) {
        editMode = showing
        adapter.showDelete = showing
        if (!showing) {
            val adapter = adapter
            for (i in adapter.dialogues.indices) {
                val holder = adapter.recyclerView?.findViewHolderForLayoutPosition(i) as? DialogueEditAdapter.DialogueViewHolder ?: continue
                holder.editText.clearFocus()
                holder.deleteButton.visibility = View.GONE
            }
            adapter.selectItem(currentIndex)
        }
    }

    /**
     * The context must be an Activity, or the cast throws; the handle returned here is the one
     * passed on detach to unregister.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rotationHandle = KeyboardUtils.registerListener(context as Activity, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KeyboardUtils.unregisterListener(context as Activity, rotationHandle)
    }

    fun setFromTemplate(value: Boolean) {
        adapter.fromTemplate = value
    }

    fun setReEdit(value: Boolean) {
        adapter.reEdit = value
    }
}
