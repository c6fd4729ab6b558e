/*
 * Runs a screen where the user rewrites a video's spoken lines against a looping preview, then
 * sends the edited lines off as an AI publish request. Lines come from one of three sources,
 * checked in this order: a re-edit work-detail request, a template-info request, or a URL-encoded
 * JSON list in the route parameters that goes straight into parseDialogues. While the video plays,
 * a main-thread handler reposts ProgressUpdateTask every 10 ms to keep the time text, seek bar and
 * highlighted line in step. pausePlayback removes that task and startPlayback(true) posts it
 * again. AI suggestion chips and their generation tasks belong to AiSuggestDialogueCoordinator,
 * and onDestroy cancels that coordinator's pending tasks and resets its task states.
 */
package com.iqiyi.nadou.publish.dialogue

import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.k2_2
import androidx.compose.foundation.layout.ActionLambda
import androidx.compose.foundation.layout.DispatchLambda
import androidx.compose.foundation.text.selection.TemplateDataLambda
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publish.ui.BasePublishActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.evvolio.publish.Constant.CreateType
import com.iqiyi.nadou.publish.R
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent.PublishStatusData
import com.iqiyi.nadou.publish.http.entity.DialogueEntity
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import com.iqiyi.evvolio.publish.view.VideoPreviewSeekBar
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerRecordConfig
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.velreren.baselib.utils.device.KeyboardUtils
import debug.DebugLog
import app.ui.dialog.DialogBuilder
import flowbus.EventBus2
import app.font2.TypefaceLoader
import app.graphics.ColorUtils2
import logging.ErrorReporter
import publish.api.DialogueThemeListRequest
import publish.api.TemplateInfoRequest
import publish.api.TriggerAIRequest
import publish.api.DialogueThemeListResponseData
import publish.api.WorkDetailResponseData
import publish.api.WorkDetailRequest
import java.net.URLDecoder
import org.teldetix.video.mode.PlayData
import org.teldetix.video.watermark.WaterMarkImageView
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.annotation.RouterMap
import text.StringChecks
import text.TimeFormat
import text.ViewUtils2
import app.display.DensityUtils
import app.display.ScreenUtils2
import com.iqiyi.evvolio.publish.dialogue.AiSuggestDialogueCoordinator
import com.iqiyi.evvolio.publish.dialogue.WaterMarkResourceController
import com.iqiyi.evvolio.publish.dialogue.LayoutSizeChangeListener
import com.iqiyi.evvolio.publish.dialogue.KeywordClickCallback
import com.iqiyi.evvolio.publish.dialogue.KeywordDeselectCallback
import com.iqiyi.evvolio.publish.dialogue.TemplateLoadedCallback
import com.iqiyi.evvolio.publish.dialogue.DialogueFailureCallback
import com.iqiyi.evvolio.publish.dialogue.MultiCallback
import app.publish.ui.CallbackHolder

@RouterMap(
    value = ["nadouai://router/publish/change_dialogue_publish"],
    registry = ["6000_4"],
)
/**
 * Publish screen for changed dialogue. Views are bound in bindViews, the player and coordinator
 * are built in setupWindow, and data loading starts in onPrepared, so most nullable view fields
 * are only usable after those steps.
 */
class ChangeDialoguePublishActivity: BasePublishActivity() {

    var extendParam: String? = null
    /**
     * Source video id. It is played first, it is the business id on publish when no template id is
     * set, and it is the manager's lastQuery in material mode.
     */
    var tvId: String? = ""
    /**
     * A non-empty value selects template mode, unless reEditId is also set. In that mode the
     * content stays hidden until template info loads, this id is played when tvId is empty, and it
     * is sent with the publish request.
     */
    var templateTvId: String? = ""
    /**
     * In template mode this is both the publish business id and the manager's lastQuery.
     */
    var materialId: String? = ""
    /**
     * A non-empty value selects re-edit mode, which wins over template mode in setupWindow and
     * onPrepared. It also lets the publish button enable without any text change.
     */
    var reEditId: String? = ""
    /**
     * Read from the route parameters, with a fallback to the intent extra of the same key when
     * that is null or empty.
     */
    var fromType: String? = null

    /**
     * Working list of lines. Each entry's currentModifiedText holds the user's edit, and that
     * field is what hasUnsavedChanges, the publish check and the publish payload read.
     * parseDialogues replaces the whole list.
     */
    var dialogues: List<DialogueEntity> = listOf()
    /**
     * Snapshot of the first lines parsed outside re-edit, made with copyDialogues so that later
     * edits to the working entities do not reach it.
     */
    var originalDialogues: MutableList<DialogueEntity> = mutableListOf()
    /**
     * Height of the video box, derived from the screen width at 16:9 in setupWindow.
     * updateBottomPadding also reads it.
     */
    var contentHeight: Int = 0

    /**
     * Passed to seekToDialogueStart when the keyboard closes, so a video the user paused stays
     * paused. The leave dialog and the invalid-line dialog set it to true.
     */
    var userPaused: Boolean = false  // 失去焦点的时候，手动暂停
    /**
     * While true, updatePublishButtonState keeps the publish button disabled whatever the text
     * state.
     */
    var sendDisabled: Boolean = false

    var videoView: QYVideoView? = null
    var progressText: TextView? = null
    var centerProgressText: TextView? = null
    var seekBar: VideoPreviewSeekBar? = null
    var dialogueScrollView: DialogueScrollView? = null
    var videoLayout: ConstraintLayout? = null
    var videoContainer: ViewGroup? = null
    var pauseIcon: ImageView? = null
    var contentView: View? = null
    var bottomShadow: View? = null
    var hideKeyboardButton: View? = null
    var videoLoadingView: View? = null
    var aiSuggestWordsLayout: View? = null
    var aiSuggestWordsRecyclerView: RecyclerView? = null
    var inputPromptButton: View? = null
    var aiSuggestionLoadingView: QiyiDraweeView? = null
    var dialogueContentTitle: TextView? = null
    var refreshSuggestionButton: View? = null
    var refreshSuggestionText: TextView? = null
    var publishButton: TextView? = null
    /**
     * Created in setupWindow. onPrepared, onClick and onDestroy all read it, so touching it before
     * setupWindow throws UninitializedPropertyAccessException.
     */
    lateinit var aiSuggestCoordinator: AiSuggestDialogueCoordinator

    /**
     * View and listener pair that onDestroy removes together and then clears; both fields are
     * assigned outside this class.
     */
    var layoutChangeTarget: View? = null
    var layoutChangeListener: LayoutSizeChangeListener? = null

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single instance, so that removeCallbacks in pausePlayback and onDestroy matches exactly
     * the runnable that was posted.
     */
    val progressUpdateTask = ProgressUpdateTask()

    /**
     * Self-reposting progress loop. It stops on its own when there is no player or the player is
     * not playing, so a pause ends the loop even if nothing removes the runnable. At a 10 ms delay
     * it runs about 100 times a second.
     */
    inner class ProgressUpdateTask : Runnable {
        override fun run() {
            val player = videoView ?: return
            val nowPlaying = player.isPlaying
            if (!nowPlaying) {
                return
            }
            updateProgressText(player.currentPosition)
            seekBar?.setProgress(player.currentPosition)
            dialogueScrollView?.updateCurrentDialogue(player.currentPosition)
            mainHandler.postDelayed(this, 10L)
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /**
         * Depth-first search that returns the first WaterMarkImageView found in child order. It
         * descends into each child group before it looks at later siblings, and returns null when
         * the tree holds none.
         */
        fun findWaterMarkView(viewGroup: ViewGroup): View? {
            val childCount = viewGroup.childCount
            for (index in 0 until childCount) {
                val childView = viewGroup.getChildAt(index)
                if (childView is WaterMarkImageView) {
                    return childView
                }
                if (childView is ViewGroup) {
                    val nestedView = findWaterMarkView(childView)
                    if (nestedView != null) {
                        return nestedView
                    }
                }
            }
            return null
        }

        /**
         * Builds a new list in which every element is replaced by its copy(). Later assignments to
         * currentModifiedText on the working entities therefore leave the copies untouched.
         */
        fun copyDialogues(source: List<DialogueEntity>): MutableList<DialogueEntity> =
            source.mapTo(mutableListOf()) { it.copy(userText = it.userText, currentModifiedText = it.currentModifiedText) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_change_dialogue_publish
    }

    /**
     * Every clickable view registers this activity as its listener, so all taps arrive in onClick
     * and are told apart by view identity. If an id is missing, its field stays null and later
     * safe calls on it do nothing.
     */
    override fun bindViews() {
        super.bindViews()
        publishButton = findViewById(R.id.publish_btn)
        videoContainer = findViewById(R.id.video_view_container)
        progressText = findViewById(R.id.video_progress)
        centerProgressText = findViewById(R.id.video_progress_center)
        seekBar = findViewById(R.id.video_seek_bar)
        dialogueScrollView = findViewById(R.id.dialogue_scroll_view)
        videoLayout = findViewById(R.id.video_layout)
        pauseIcon = findViewById(R.id.pause_icon)
        contentView = findViewById(R.id.content_view)
        bottomShadow = findViewById(R.id.video_bottom_shadow)
        hideKeyboardButton = findViewById(R.id.btn_hide_keyboard)
        videoLoadingView = findViewById(R.id.video_loading_view)
        aiSuggestWordsLayout = findViewById(R.id.ai_suggest_words_layout)
        aiSuggestWordsRecyclerView = findViewById(R.id.ai_suggest_words_rv)
        inputPromptButton = findViewById(R.id.btn_input_prompt)
        aiSuggestionLoadingView = findViewById(R.id.ai_suggestion_loading)
        dialogueContentTitle = findViewById(R.id.dialogue_content_title)
        refreshSuggestionButton = findViewById(R.id.btn_refresh_suggestion)
        refreshSuggestionText = findViewById(R.id.tv_refresh_suggestion)
        refreshSuggestionButton?.setOnClickListener(this)
        hideKeyboardButton?.setOnClickListener(this)
        publishButton?.setOnClickListener(this)
        videoContainer?.setOnClickListener(this)
    }

    /**
     * Reads every value through null-safe calls, so a missing registry or key leaves the field
     * null and replaces its "" default.
     */
    override fun parseRegistry() {
        super.parseRegistry()
        tvId = registryBean?.bizParamsMap?.get("tvId")
        templateTvId = registryBean?.bizParamsMap?.get("templateTvId")
        materialId = registryBean?.bizParamsMap?.get("materialId")
        reEditId = registryBean?.bizParamsMap?.get("reEditId")
        fromType = registryBean?.bizParamsMap?.get("fromType")
        extendParam = registryBean?.bizExtendParams?.get("extendParam")

        if (fromType.isNullOrEmpty()) {
            fromType = intent.getStringExtra("fromType")
        }
    }

    override fun setupWindow() {
        super.setupWindow()
        videoContainer?.let {
            ViewUtils2.clipToRoundedCorners(
                8f,
                it
            )
        }
        bottomShadow?.let {
            ViewUtils2.clipToRoundedCorners(
                8f,
                it
            )
        }
        // 创建播放器控制配置
        val controlConfig = QYPlayerControlConfig.Builder()
            .videoScaleType(0)
            .keepScreenOn(true)
            .showWaterMark(true)
            .build()
        // Playback history is not recorded for this preview player.
        val recordConfig = QYPlayerRecordConfig.Builder()
            .isSavePlayerRecord(false)
            .build()
        val playerConfig = QYPlayerConfig.Builder()
            .controlConfig(controlConfig)
            .playerRecordConfig(recordConfig)
            .build()
        val waterMarkDrawable = ContextCompat.getDrawable(this, R.drawable.nd_publish_water_mark)
        // Two independent copies, so each watermark can be changed on its own
        val drawables = waterMarkDrawable?.let { drawable ->
            arrayOf(
                drawable.constantState?.newDrawable()?.mutate() ?: drawable,
                drawable.constantState?.newDrawable()?.mutate() ?: drawable
            )
        }
        // The controller receives both copies, or null when the drawable resource cannot be
        // loaded.
        val waterMarkController = WaterMarkResourceController(drawables)
        // The player attaches into videoContainer and loops. Its listener receives the same
        // watermark controller and this activity.
        videoView = QYVideoView(this).apply {
            setParentAnchor(videoContainer)
            setQYPlayerConfig(playerConfig)
            loopPlay(true)
            setIWaterMarkController(waterMarkController)
            setPlayerListener(PreviewPlayerListener(this, waterMarkController, this@ChangeDialoguePublishActivity))
        }
        aiSuggestCoordinator = AiSuggestDialogueCoordinator(
            activity = this,
            host = DialoguePublishController(this),
            views = AiSuggestDialogueCoordinator.ViewRefs(
                aiSuggestLayout = aiSuggestWordsLayout,
                aiSuggestRv = aiSuggestWordsRecyclerView,
                btnInputPrompt = inputPromptButton,
                contentTitle = dialogueContentTitle,
                btnRefresh = refreshSuggestionButton,
                tvRefreshSuggestion = refreshSuggestionText,
                aiSuggestionLoading = aiSuggestionLoadingView,
                dialogueScrollView = dialogueScrollView
            )
        )
        aiSuggestionLoadingView?.let {
            ViewUtils2.setImageFromPath(
                it,
                "https://cdn.example/images/ai_suggestion_loading.webp"
            )
        }
        // Suggestions start out not loading; the coordinator's later requests change this state.
        aiSuggestCoordinator.setLoadingState(false)
        val coordinator = aiSuggestCoordinator
        // The chip adapter's click and deselect callbacks both point back to the coordinator, and
        // the chips scroll horizontally.
        coordinator.adapter = AiSuggestAdapter(KeywordClickCallback(coordinator), KeywordDeselectCallback(coordinator))
        val views = coordinator.views
        val suggestRecyclerView = views.aiSuggestRv
        suggestRecyclerView?.layoutManager = LinearLayoutManager(coordinator.activity, RecyclerView.HORIZONTAL, false)
        suggestRecyclerView?.adapter = coordinator.adapter
        val suggestAdapter = coordinator.adapter
        // The item decoration comes from the adapter, so it is added only when both the adapter
        // and the list exist.
        if (suggestAdapter != null && suggestRecyclerView != null) {
            suggestRecyclerView.addItemDecoration(suggestAdapter.getItemDecoration())
        }
        views.aiSuggestLayout?.visibility = View.VISIBLE
        views.btnInputPrompt?.setOnClickListener(PromptInputClickListener(coordinator))
        coordinator.updateConcurrentLimitUi()

        // The unchecked cast lets the DispatchLambda object be stored as an (Int) -> Unit callback
        // for when the user stops scrolling.
        @Suppress("UNCHECKED_CAST")
        dialogueScrollView?.onUserScrollStop = DispatchLambda(this, 1) as (Int) -> Unit
        // Editing a line stops the video; closing the keyboard jumps back to the line and resumes.
        dialogueScrollView?.onEdit = { if (videoView?.isPlaying == true) pausePlayback(false) }
        dialogueScrollView?.onTextChanged = DialogueTextChangeCallback(this)

        seekBar?.setOnSeekChangeListener(DialogueSeekListener(this))

        // Re-edit and template modes hide the content behind the loading view until their request
        // returns, and they flag the scroll view for that mode. Material mode shows the content
        // and starts playback at once.
        if (reEditId.isNullOrEmpty().not()) {
            contentView?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            dialogueScrollView?.setReEdit(true)
        } else if (templateTvId.isNullOrEmpty().not()) {
            contentView?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            dialogueScrollView?.setFromTemplate(true)
        } else {
            contentView?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            emptyView?.visibility = View.GONE
            playVideo()
            updatePublishButtonState()
        }

        // For example, a screen width of 1080 gives 1080 / 1.777… = 607.5, which truncates to a
        // height of 607.
        contentHeight = (ScreenUtils2.getScreenWidth(this) / (16f / 9f)).toInt()
        videoContainer?.layoutParams?.let { layoutParams ->
            layoutParams.height = contentHeight
            videoContainer?.layoutParams = layoutParams
        }
    }

    /**
     * Chooses the data source with the same precedence as setupWindow: reEditId, then
     * templateTvId, then the dialogues route parameter. Both requests share
     * DialogueFailureCallback for failures.
     */
    override fun onPrepared(restored: Boolean) {
        if (!reEditId.isNullOrEmpty()) {
            ErrorReporter.info("DISCOVERY", "ChangeDialoguePublishActivity", "loadData: reedit:$reEditId")
            WorkDetailRequest(reEditId).requestGet {
                @Suppress("UNCHECKED_CAST")
                onValue = TemplateDataLambda(this@ChangeDialoguePublishActivity, 1) as (String, WorkDetailResponseData) -> Unit
                onStatus = DialogueFailureCallback(this@ChangeDialoguePublishActivity)
            }
        } else if (templateTvId.isNullOrEmpty().not()) {
            ErrorReporter.info("DISCOVERY", "ChangeDialoguePublishActivity", "loadData: template:$templateTvId")
            // Template mode queries by materialId. Material mode below uses tvId, and re-edit
            // leaves lastQuery unset.
            aiSuggestCoordinator.dialogueManager.lastQuery = materialId
            TemplateInfoRequest(
                templateTvId,
                CreateType.VIDEO_SCRIPT_REMIX.qipuCreateType
            ).requestGet {
                onValue = TemplateLoadedCallback(this@ChangeDialoguePublishActivity)
                onStatus = DialogueFailureCallback(this@ChangeDialoguePublishActivity)
            }
        } else {
            ErrorReporter.info("DISCOVERY", "ChangeDialoguePublishActivity", "loadData: material lib")
            aiSuggestCoordinator.dialogueManager.lastQuery = tvId
            // When the parameter is missing, "" is decoded, Gson returns null for empty input, and
            // the !! in parseDialogues throws. The catch there turns this into an empty list. The
            // one-argument decode also turns '+' into a space.
            parseDialogues(URLDecoder.decode(registryBean?.bizParamsMap?.get("dialogues") ?: ""), false)
        }
        // The theme list for the suggestion chips is requested in every mode, independent of which
        // dialogue source was chosen.
        @Suppress("UNCHECKED_CAST")
        DialogueThemeListRequest(0).requestGet(ActionLambda(aiSuggestCoordinator, 2) as CallbackHolder<DialogueThemeListResponseData>.() -> Unit)
    }

    override fun onViewsReady() {
        // Shadow gradient that runs from the parsed color at the bottom to fully transparent at
        // the top.
        bottomShadow?.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(ColorUtils2.parseColor(0, "#B301050D"), 0)
        )
        // Prompt button background is an 18 dp rounded rectangle.
        inputPromptButton?.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(this@ChangeDialoguePublishActivity, 18f)
            setColor(ColorUtils2.alphaColor(0.1f, -1))
        }
    }

    /**
     * Installs the listener with the root view's current top padding, then asks for the insets to
     * be dispatched so that it runs right away.
     */
    override fun applyWindowInsets2() {
        val view = rootView ?: return
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            PaddingInsetsListener(view.paddingTop, this)
        )
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * When the keyboard is shown, the hide button appears and the suggestion chips are hidden.
     * When it closes, playback jumps back to the start of the current line and resumes unless
     * userPaused is set, and the content slides back to its resting position over 300 ms.
     */
    override fun onKeyboardShowing(visible: Boolean) {
        keyboardVisible = visible
        if (visible) {
            updateKeyboardButtonMargin()
            hideKeyboardButton?.visibility = View.VISIBLE
            aiSuggestWordsLayout?.visibility = View.GONE
        } else {
            // Both dialogueScrollView and contentView must be bound at this point, because the !!
            // operators throw otherwise.
            val currentIndex = dialogueScrollView!!.currentIndex
            seekToDialogueStart(currentIndex, userPaused)
            val content = contentView!!
            ObjectAnimator.ofFloat(content, "translationY", content.translationY, 0f)
                .setDuration(300L)
                .start()
            dialogueScrollView?.setPadding(0, 0, 0, 0)
            hideKeyboardButton?.visibility = View.GONE
            aiSuggestWordsLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Both the list padding and the hide button margin depend on statusBarHeight, so they are
     * recomputed on every height change.
     */
    override fun onKeyboardHeightChanged(changeHeight: Int) {
        super.onKeyboardHeightChanged(changeHeight)
        updateBottomPadding()
        updateKeyboardButtonMargin()
    }

    /**
     * Leaves directly only when hasUnsavedChanges is false and at least one line has non-empty
     * text. An untouched material screen therefore exits at once, while an edited screen, or one
     * whose lines are all empty, shows the confirmation dialog.
     */
    override fun onBackPressed() {
        val hasUserModified = dialogues.any { !it.currentModifiedText.isNullOrEmpty() }
        if (!hasUnsavedChanges() && hasUserModified) {
            super.onBackPressed()
        } else {
            showLeaveConfirmDialog(null)
        }
    }

    /**
     * The callback argument is not forwarded; the base dialog receives its own lambda that calls
     * k2_2. Playback is paused and marked user-paused so that closing the keyboard afterwards does
     * not resume it.
     */
    override fun showLeaveConfirmDialog(callback: (() -> Unit)?) {
        super.showLeaveConfirmDialog { k2_2(this, 6).invoke() }
        userPaused = true
        pausePlayback(true)
    }

    override fun onClick(v: View?) {
        when (v) {
            publishButton -> {
                PingbackMaker.act("20", "change_text", "", "sent", null).send()
                // The timestamp string becomes the publish id in the status event and is also
                // passed to PublishRequestConfigurer, which ties the request to that event.
                val requestId = System.currentTimeMillis().toString()
                val publishStatusData = PublishStatusData(
                    PublishStatusData.EventType.REQUEST,
                    PublishData(publishId = requestId, publishType = CreateType.VIDEO_SCRIPT_REMIX.type)
                )
                // The REQUEST status is sent on both the event flow and the dispatcher before the
                // line check below runs.
                EventBus2.getFlow("PUBLISH_STATUS").tryEmit(publishStatusData)
                PublishStatusDispatcher.dispatchPublishStatus(publishStatusData)
                // A line fails when its edited text has no Latin or Han character. A null text
                // counts as "", so an empty line, or one made only of symbols or emoji, blocks
                // publishing.
                val invalidDialogue = dialogues.any { dialogue ->
                    val text = dialogue.currentModifiedText.orEmpty()
                    !StringChecks.containsLatinOrHan(text)
                }
                if (invalidDialogue) {
                    DialogBuilder(this).apply {
                        message = "不支持单句台词全为特殊字符或表情，请输入任一中英文文字"
                        buttonText = "我知道了"
                        config = null
                        mode = 1
                        dismissListener = MultiCallback(this@ChangeDialoguePublishActivity)
                    }.build().show()
                    userPaused = true
                    pausePlayback(true)
                    return
                }
                progressDialog?.showMessage("参考内容上传中")
                // The payload carries each line with userText overwritten by the edit, or by ""
                // when the edit is null. The other fields come from the working entities.
                val modifiedDialogues = dialogues.map { it.copy(userText = it.currentModifiedText ?: "") }
                val scriptJson = Gson().toJson(modifiedDialogues)
                // Template mode publishes under materialId; otherwise tvId is used, which in
                // re-edit mode may be null.
                val businessId = if (templateTvId.isNullOrEmpty().not()) {
                    materialId
                } else {
                    tvId
                }
                val customModelInput = TriggerAIRequestEntity.VideoScriptRemix(
                    businessId,
                    scriptJson,
                    templateTvId
                )
                val triggerAiRequest = TriggerAIRequestEntity(
                    publishType = 4,
                    extendParam = extendParam,
                    videoScriptRemix = customModelInput
                )
                TriggerAIRequest(
                    requestEntity = triggerAiRequest
                ).requestData(PublishRequestConfigurer(this, requestId))
            }
            // Tapping the video toggles playback. The pause shows the pause icon, and resuming
            // restarts the progress loop.
            videoContainer -> {
                val player = videoView!!
                val nowPlaying = player.isPlaying
                if (nowPlaying) {
                    pausePlayback(true)
                } else {
                    startPlayback(true)
                }
            }
            // Uses the same leave rule as onBackPressed, but finishes the screen directly instead
            // of calling the back handling.
            closeIcon -> {
                PingbackMaker.act("20", "change_text", "", "close", null).send()
                val hasUserModified = dialogues.any { !it.currentModifiedText.isNullOrEmpty() }
                if (!hasUnsavedChanges() && hasUserModified) {
                    finish()
                } else {
                    showLeaveConfirmDialog(null)
                }
            }
            hideKeyboardButton -> KeyboardUtils.hideKeyboard(rootView)
            // Regenerates for the chip currently selected in the manager. This needs a non-blank
            // tag id, a matching adapter item, and a non-blank prompt resolved from that item;
            // otherwise the tap is only logged. The last two arguments pass whether the item came
            // from user input, and its negation.
            refreshSuggestionButton -> {
                val coordinator = aiSuggestCoordinator
                val selectedTagId = coordinator.dialogueManager.currentTagId
                if (selectedTagId != null && !selectedTagId.isBlank()) {
                    val item = coordinator.adapter?.let { adapter ->
                        adapter.items.firstOrNull { it.id == selectedTagId }
                    }
                    val prompt = if (item != null) coordinator.resolveThemeForRequest(item) else null
                    if (prompt != null && !prompt.isBlank()) {
                        coordinator.startGenerateDialogueByTheme(
                            selectedTagId,
                            prompt,
                            false,
                            !(item != null && item.isFromInput),
                            item != null && item.isFromInput
                        )
                        return
                    }
                    DebugLog.debugFormat(
                        "AiSuggestDialogueCoordinator",
                        "btnRefresh ignored, selected item is null, tagId=$selectedTagId"
                    )
                    return
                }
                DebugLog.debugFormat("AiSuggestDialogueCoordinator", "btnRefresh ignored, selectedTagId is empty")
            }
            else -> super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PingbackMaker.act("22", "change_text", "", "", null).send()
    }

    override fun onStop() {
        super.onStop()
        videoView?.onActivityStop()
    }

    /**
     * The layout listener is detached before super.onDestroy, and both references are cleared so
     * the view is not held.
     */
    override fun onDestroy() {
        layoutChangeTarget?.let { view ->
            layoutChangeListener?.let(view::removeOnLayoutChangeListener)
            layoutChangeTarget = null
            layoutChangeListener = null
        }
        super.onDestroy()
        videoView?.onActivityDestroyed()
        // Stops the progress loop so that no tick runs against a destroyed player.
        mainHandler.removeCallbacks(progressUpdateTask)
        val manager: AISuggestDialogueManager = aiSuggestCoordinator.dialogueManager
        val tasks = manager.pendingTagIds
        DebugLog.debugFormat("AISuggestDialogueManager", "cancel all generation tasks, count=" + tasks.size)
        for (task in tasks) {
            // Each pending generation runnable is removed from the manager's own handler, since
            // that is where it was posted.
            manager.mainHandler.removeCallbacks(task)
        }
        tasks.clear()
        // Reset every generation state, keeping only those that already produced text
        val iterator = manager.taskStates.entries.iterator()
        // Removing through the iterator allows entries to be dropped during the loop without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            val state = iterator.next().value
            state.isRunning = false
            state.isUserInputTask = false
            state.speakerScriptId = null
            if (state.cachedDialogueJson.isNullOrBlank()) {
                iterator.remove()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        videoView?.onActivityPaused()
    }

    override fun onResume() {
        super.onResume()
        videoView?.onActivityResumed(true)
    }

    /**
     * An index outside the list, such as -1 or any index into an empty list, is ignored. The text,
     * seek bar and highlight are updated at once instead of waiting for a tick.
     * startPlayback(false) resumes the player without posting progressUpdateTask.
     */
    private fun seekToDialogueStart(index: Int, paused: Boolean) {
        if (index !in dialogues.indices) {
            return
        }
        val targetTime = dialogues[index].longStartTime()
        videoView?.seekTo(targetTime)
        updateProgressText(targetTime)
        seekBar?.setProgress(targetTime)
        dialogueScrollView?.updateCurrentDialogue(targetTime)
        if (paused.not()) {
            startPlayback(false)
        }
    }

    /**
     * An empty list never counts as changed. The baseline is text in material mode and userText
     * otherwise, and both sides are trimmed. For example, a baseline "Hi" and an edit " Hi "
     * compare equal, so there is no change.
     */
    fun hasUnsavedChanges(): Boolean {
        val isMaterialMode = reEditId.isNullOrEmpty() && templateTvId.isNullOrEmpty()
        if (dialogues.isEmpty()) {
            return false
        }
        return dialogues.any { dialogue ->
            val currentText = dialogue.currentModifiedText?.trim().orEmpty()
            val originalText = if (isMaterialMode) dialogue.text else dialogue.userText
            currentText != originalText?.trim().orEmpty()
        }
    }

    fun playVideo() {
        // With no id at all, the method shows a toast and returns only when debug logging is
        // enabled; otherwise it goes on and builds the play data.
        if (tvId.isNullOrEmpty() && templateTvId.isNullOrEmpty()) {
            if (DebugLog.enabled) {
                ToastUtils.defaultToast(this, "请传入tvId")
                return
            }
        }
        val playerStatistics = PlayerStatistics.Builder()
            .fromType(9000)
            .fromSubType(9000)
            .build()
        // tvId is played when present, and templateTvId is the fallback.
        val playData = PlayData.Builder()
            .tvId(if (!tvId.isNullOrEmpty()) tvId else templateTvId)
            .playerStatistics(playerStatistics)
            .ctype(0)
            .rcCheckPolicy(2)
            .playSource(150)
            .build()
        videoView?.doPlay(playData)
    }

    /**
     * Pausing removes the progress loop, so the time text and highlight freeze until
     * startPlayback(true) posts it again.
     */
    fun pausePlayback(showPauseIcon: Boolean) {
        PingbackMaker.act("20", "change_text", "", "stop", null).send()
        videoView?.pause()
        if (showPauseIcon) {
            pauseIcon?.visibility = View.VISIBLE
        }
        mainHandler.removeCallbacks(progressUpdateTask)
    }

    /**
     * Only a true argument restarts the progress loop; callers that seek pass false.
     */
    fun startPlayback(scheduleProgress: Boolean) {
        PingbackMaker.act("20", "change_text", "", "play", null).send()
        videoView?.start()
        pauseIcon?.visibility = View.GONE
        if (scheduleProgress) {
            mainHandler.post(progressUpdateTask)
        }
    }

    /**
     * Builds a "current/total" string. The total comes from videoView, which must exist because of
     * the !!. The side text shows it plain; the centre text gets the part before the first '/'
     * colored. splitIndex is always at least 0 because the template itself contains '/'.
     */
    fun updateProgressText(currentPosition: Long) {
        val progress = "${TimeFormat.formatDuration(currentPosition)}/${TimeFormat.formatDuration(videoView!!.duration)}"
        val target = centerProgressText
        progressText?.text = progress
        target?.typeface = TypefaceLoader.loadTypeface(this, "IQYHT-Medium")
        val splitIndex = progress.indexOf('/')
        val span = SpannableString(progress).apply {
            val color = ForegroundColorSpan(ColorUtils2.parseColor(0, "#F2FFFFFF"))
            setSpan(color, 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        centerProgressText?.text = span
    }

    /**
     * The padding is the absolute difference between contentHeight and statusBarHeight. For
     * example, 607 and 80 give 527, and 55 dp more is added while the current line is the last
     * one.
     */
    fun updateBottomPadding() {
        dialogueScrollView?.let { scrollView ->
            val adjustPadding = Math.abs(contentHeight - statusBarHeight)
            var viewPadding = adjustPadding
            dialogueScrollView?.let { dialogueScrollView ->
                if (dialogueScrollView.currentIndex == dialogueScrollView.dialogues.lastIndex) {
                    // 恰好在最后一个的时候，多弄一个padding
                    // 确保【保存并发布】按钮不挨着最后一个对白，段落
                    viewPadding += DensityUtils.dpToPxWithContext(this@ChangeDialoguePublishActivity, 55f)
                }
            }
            scrollView.setPadding(0, 0, 0, viewPadding)
        }
    }

    fun updateKeyboardButtonMargin() {
        hideKeyboardButton?.layoutParams?.let { layoutParams ->
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // The margin depends only on statusBarHeight plus 5 dp, so repeated calls set the
                // same value.
                layoutParams.bottomMargin = statusBarHeight + DensityUtils.dpToPxWithContext(this, 5f)
                hideKeyboardButton?.layoutParams = layoutParams
            }
        }
    }

    /**
     * Enables the button only when there is a change (or the screen is in re-edit mode),
     * sendDisabled is false, and at least one line has non-empty text. For example, in re-edit
     * mode with unchanged text but a non-empty line, the button is enabled.
     */
    fun updatePublishButtonState() {
        val isEmpty = dialogues.none {!it.currentModifiedText.isNullOrEmpty()}
        if ((hasUnsavedChanges() || reEditId.isNullOrEmpty().not()) && !sendDisabled && !isEmpty) {
            publishButton?.isEnabled = true
            val enabled = publishButton?.isEnabled == true
            PublishButtonStyle.applyButtonStyle(publishButton, enabled)
        } else {
            publishButton?.isEnabled = false
            val enabled = publishButton?.isEnabled == true
            PublishButtonStyle.applyButtonStyle(publishButton, enabled)
        }
    }

    /**
     * A parse failure, or a null result rejected by the !!, gives an empty list after the error is
     * reported. An empty list then flows into the scroll view and produces no snapshot.
     */
    fun parseDialogues(dialoguesJson: String?, isReEdit: Boolean) {
        dialogues = try {
            Gson().fromJson<List<DialogueEntity>>(dialoguesJson, object : TypeToken<List<DialogueEntity>>() {}.type)!!
        } catch (error: Exception) {
            ErrorReporter.error("DISCOVERY", "ChangeDialoguePublishActivity", "setupDialogues", error)
            emptyList()
        }
        val isMaterialMode = reEditId.isNullOrEmpty() && templateTvId.isNullOrEmpty()
        // Seeds each edit field. Re-edit prefers a non-blank ttsText; otherwise material mode uses
        // text and the other modes use userText.
        dialogues.forEach { dialogue ->
            dialogue.currentModifiedText =
                if (isReEdit) {
                    dialogue.ttsText?.takeIf { it.isNotBlank() } ?: if (isMaterialMode) dialogue.text else dialogue.userText
                } else {
                    if (isMaterialMode) dialogue.text else dialogue.userText
                }
        }
        dialogueScrollView?.replaceDialogues(dialogues, isReEdit)
        // The snapshot is taken once, from the first parse outside re-edit, so later parses never
        // replace it.
        if (isReEdit.not() && originalDialogues.isEmpty()) {
            originalDialogues = copyDialogues(dialogues)
        }
    }
}
