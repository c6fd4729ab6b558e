/*
 * Base activity for the publish pages. onCreate inflates the subclass layout, reads routing and
 * statistics parameters, binds the shared views and sets up insets, the loading dialog and
 * keyboard listening. It then calls the onPrepared and onViewsReady hooks and decides which
 * first-run dialog to show. Dialog flags live in shared preferences: the AI declaration appears
 * only on the face-change page after a fresh install until confirmed, and the limit dialog is
 * flagged as soon as it is scheduled. submit and wrapPublishData let subclasses send a creation
 * request and build status events, and onDestroy deletes recorded temp files and releases the
 * dialog and keyboard listener.
 */
package app.publish.ui

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import app.zaldaza.SharedPrefsHelper
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent.PublishStatusData
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import publish.api.TriggerAIRequest
import publish.api.TriggerAIResponseData
import app.publish.story.DialogDismissAction
import app.effects.SimpleAlertDialog
import app.graphics.ColorUtils2
import intents.IntentUtils
import app.loadingdialog.LoadingDialog
import logging.ErrorReporter
import com.iqiyi.evvolio.publish.R
import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import com.iqiyi.evvolio.publish.face.ChangeFaceActivity
import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity
import com.iqiyi.evvolio.publish.style.ChangeStyleActivity
import com.iqiyi.evvolio.publish.style.ChangeStyleTemplateActivity
import com.iqiyi.evvolio.publish.util.PublishLimitConfigUtil
import com.iqiyi.pexui.editinfo.TaskClickListener
import com.velreren.baselib.utils.device.KeyboardUtils
import java.io.File
import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.basecore.widget.EmptyView
import org.velreren.basecore.widget.SpinLoadingView
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
import org.velreren.video.router.registry.RegistryBean
import org.velreren.video.router.registry.RegistryJsonUtil

/**
 * N度发布模块通用页面基类，供各子模块页面继承。
 * 提供：路由参数解析 / Loading 弹窗 / 加载+空态 / 使用规则弹窗 / 软件盘处理。
 *
 * 子类实现：
 *  - getLayoutId()：布局 id
 *  - getEmptyMessage()：空态文案（默认"还没有内容"）
 *  - 可覆写 bindViews() / setupWindow() 等初始化钩子
 */
abstract class BasePublishActivity : ScreenAwareFragmentActivity(),
    View.OnClickListener, PtrAbstractLayout.OnRefreshListener, KeyboardUtils.KeyboardChangeListener {

    companion object {
        @JvmField val DEFAULT_FLAG = 0
    }

    protected var rootView: View? = null
    protected var closeIcon: View? = null
    var emptyView: EmptyView? = null
    var loadingView: SpinLoadingView? = null
    var progressDialog: LoadingDialog? = null
    protected var registryBean: RegistryBean? = null
    protected var bizStatS2: String? = null
    protected var bizStatS3: String? = null
    protected var bizStatS4: String? = null

    /**
     * Paths deleted in onDestroy; failures are ignored.
     */
    protected val tempFiles = ArrayList<String>()
    protected val extraParams = LinkedHashMap<String?, UploadResult>()
    /**
     * Bottom system-bar inset in pixels, rewritten by WindowInsetsPaddingListener on every inset
     * pass.
     */
    var bottomInset = 0
    protected var keyboardVisible = false

    /**
     * Set in setupWindow from KeyboardUtils.getKeyboardHeight and later by
     * onKeyboardHeightChanged, clamped to zero or more.
     */
    var statusBarHeight = 0
    /**
     * Handle from KeyboardUtils.registerListener, handed back to unregisterListener in onDestroy.
     */
    private var orientationListener: KeyboardUtils.KeyboardStatusListener? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Together with isFirstInstall, decides whether onCreate shows the AI declaration dialog.
     */
    protected open fun isChangeFaceActivity(): Boolean = this is ChangeFaceActivity

    /**
     * Looks up views by fixed ids in the subclass layout; an id the layout lacks leaves that field
     * null, and later uses go through safe calls.
     */
    protected open fun bindViews() {
        rootView = findViewById(R.id.root_view)
        closeIcon = findViewById(R.id.close_icon)
        emptyView = findViewById(R.id.empty_view);
        loadingView = findViewById(R.id.loading_view);
    }

    protected open fun setupWindow() {
        statusBarHeight = KeyboardUtils.getKeyboardHeight(this)
        // Created here, then dismissed and set to null in onDestroy.
        progressDialog = LoadingDialog(this)
        closeIcon?.setOnClickListener(this)
        // This activity receives the keyboard height and visibility callbacks below.
        orientationListener = KeyboardUtils.registerListener(this, this)
        applyWindowInsets2()
    }

    /**
     * 边到边：给 [rootView] 应用 WindowInsets 边距。
     * 顶部避开状态栏，底部避开导航栏。
     */
    protected open fun applyWindowInsets2() {
        // Without a root view no insets are applied.
        val root = rootView ?: return
        // The layout's own padding is captured once, so every inset pass starts from it instead of
        // adding onto earlier insets: 16px top padding with a 24px status bar always gives 40px,
        // never 64px on a second pass.
        val defTop = root.paddingTop
        val defBottom = root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(root, WindowInsetsPaddingListener(defTop, defBottom, this))
        // Requests a fresh dispatch so the listener runs for the current insets.
        ViewCompat.requestApplyInsets(root)
    }

    /**
     * Called from onCreate with true, after setupWindow.
     */
    open fun onPrepared(isSuccess: Boolean) {}

    /**
     * 初始化完成后回调，默认空实现，按需覆写。
     */
    protected open fun onViewsReady() {}

    protected open fun getEmptyMessage(): String = "还没有内容"

    /**
     * 空态：isError=true 显示错误态，false 显示无内容态。
     */
    fun showEmptyState(isError: Boolean) {
        // The spinner is hidden in both cases before the empty view appears.
        loadingView?.visibility = View.GONE
        emptyView?.apply {
            setForceDarkModel()
            visibility = View.VISIBLE
            if (isError) {
                // The tag records which state is shown: true for error, false for no content.
                tag = true
                showErrorWithAnimation(true)
            } else {
                tag = false
                showNoContentError(getEmptyMessage())
            }
            setTipsClickListener(RouteTipsClickListener(this, 0))
            setOnButtonClickListener(TaskClickListener(this@BasePublishActivity, 2))
        }
    }

    /**
     * Returns true only when the dialog is scheduled: the flag is unset, the remote config has
     * switchOn equal to 1 and this activity is one of the five listed pages. In that case the flag
     * is stored before the dialog appears, and afterCallback goes to LimitDialogRunnable along
     * with the config.
     */
    open fun showLimitDialogIfNeeded(afterCallback: (() -> Unit)?): Boolean {
        val alreadyShown = SharedPrefsHelper.getBoolean(this, "nd_publish_limit_dialog", false)
        val config = PublishLimitConfigUtil.getPublishLimitConfig()
        if (!alreadyShown && config.switchOn == 1) {
            if (this is ChangeDialoguePublishActivity || this is GenerateVideoActivity ||
                this is ChangeStyleActivity || this is ChangeStyleTemplateActivity ||
                this is ChangeFaceActivity
            ) {
                SharedPrefsHelper.putBooleanAsString(this, "nd_publish_limit_dialog", true, false)
                // 延迟 500ms 展示限制弹窗
                Handler().postDelayed(LimitDialogRunnable(this, config, afterCallback), 500L)
                return true
            }
        }
        return false
    }

    /**
     * True only when the AI declaration has not been confirmed and the first install time equals
     * the last update time, meaning the app has not been updated since install. A failure while
     * reading package info yields false.
     */
    fun isFirstInstall(): Boolean {
        val dialogShown = SharedPrefsHelper.getBoolean(this, "nd_publish_ai_declaration_dialog", false)
        if (!dialogShown) {
            try {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                val firstInstallTime = packageInfo.firstInstallTime
                val lastUpdateTime = packageInfo.lastUpdateTime
                val isFirst = (firstInstallTime == lastUpdateTime)
                if (isFirst) {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    /**
     * 展示 AI 功能使用声明弹窗，用户确认后自动执行 [onConfirm] 回调（若为 null 则展示限制弹窗）。
     */
    protected fun showAiDeclarationDialog(onConfirm: (() -> Unit)?) {
        val content = "　　在您使用我们的AI创作功能时，我们将基于AI模型技术对您上传内容进行处理，包括可能涉及的人脸、人声等生物识别信息。请您放心，您所上传的内容（含人脸、人声等生物识别信息）仅限用于AI内容合成、生成服务，不会用于验证真实身份或提取生物特征等其他任何目的。\n　　请您务必谨慎操作，如您上传的内容涉及第三方个人信息或合法权益时，请确保已获得第三方本人明确合法授权，禁止未经授权使用他人人脸、人声等生物识别信息或其他合法权益，否则由此导致的任何责任，由用户本人自行承担。"
        // Confirmation goes to AiDeclarationConfirmAction, which stores the flag and then runs
        // onConfirm or the limit dialog.
        val dialog = SimpleAlertDialog(
            this,
            "温馨提示",
            content,
            null,
            "我知道了",
            null,
            null,
            null,
            AiDeclarationConfirmAction(this, onConfirm),
            null,
            false,
            Gravity.START
        ).dialog
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * 展示离开确认弹窗，确认离开后执行 [onLeave] 回调。
     */
    open fun showLeaveConfirmDialog(onLeave: (() -> Unit)?) {
        val dialog = SimpleAlertDialog(
            this,
            "确认离开吗?",
            "离开后已输入内容将不会被保存",
            "确认离开",
            "继续编辑",
            ColorUtils2.parseColorOrDefault(0, "#9FFFFFFF"),
            ColorUtils2.parseColorOrDefault(0, "#FFFFFF"),
            // "确认离开": finishes this activity (SelectionContextLambda's mode 1, the shrunk q1_2).
            { _, _ -> finish() },
            DialogDismissAction(),
            // On dismiss: runs onLeave when given (SwitchedAction0's default kind, the shrunk i2_2).
            { onLeave?.invoke() },
            true,
            null
        ).dialog
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every version except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(getLayoutId())
        // 状态栏、导航栏透明
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
        // parseRegistry runs first, and bindViews must come before setupWindow because setupWindow
        // uses closeIcon and applyWindowInsets2 needs rootView. The hooks run only once views and
        // window are ready.
        parseRegistry()
        bindViews()
        setupWindow()
        onPrepared(true)
        onViewsReady()
        // Only the face-change page on a fresh, unconfirmed install gets the AI declaration first;
        // its confirm then tries the limit dialog because onConfirm is null. Every other case
        // tries the limit dialog directly.
        if (isFirstInstall() && isChangeFaceActivity()) {
            showAiDeclarationDialog(null)
        } else {
            showLimitDialogIfNeeded(null)
        }
    }

    protected open fun parseRegistry() {
        // The registry JSON under reg_key supplies s2, s3 and s4 from its bizStatistics map. Each
        // value that is missing or empty there falls back to the intent extra of the same name,
        // which may also be null.
        val regJson = IntentUtils.getStringExtra(intent, "reg_key")
        registryBean = RegistryJsonUtil.parse(regJson)
        bizStatS2 = registryBean?.bizStatistics?.get("s2")
        bizStatS3 = registryBean?.bizStatistics?.get("s3")
        bizStatS4 = registryBean?.bizStatistics?.get("s4")
        if (bizStatS2.isNullOrEmpty()) {
            bizStatS2 = intent.getStringExtra("s2")
        }
        if (bizStatS3.isNullOrEmpty()) {
            bizStatS3 = intent.getStringExtra("s3")
        }
        if (bizStatS4.isNullOrEmpty()) {
            bizStatS4 = intent.getStringExtra("s4")
        }
        // The raw registry JSON is reported on every creation of the activity.
        ErrorReporter.report("DISCOVERY", "BasePublishActivity", "initReg: json:$regJson")
    }

    override fun onClick(view: View?) {
        // Compared by identity, so only the bound close icon finishes the page and other views do
        // nothing.
        if (view === closeIcon) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failed delete is ignored so the remaining paths are still processed.
        for (path in tempFiles) {
            try {
                File(path).delete()
            } catch (e: Throwable) {
            }
        }
        progressDialog?.dismiss()
        progressDialog = null
        KeyboardUtils.unregisterListener(this, orientationListener)
    }

    /**
     * Both are final no-ops, so subclasses cannot react to pull refresh or load-more through these
     * callbacks.
     */
    final override fun onRefresh() {}
    final override fun onLoadMore() {}

    override fun onKeyboardHeightChanged(i: Int) {
        // A negative height is stored as 0.
        statusBarHeight = Math.max(i, 0)
    }

    override fun onKeyboardShowing(isShowing: Boolean) {
        keyboardVisible = isShowing
    }

    /**
     * Unlike the other flag writes in this class, which pass false, this one passes true as the
     * last argument.
     */
    fun markCreateSuccess() {
        SharedPrefsHelper.putBooleanAsString(this, "nd_publish_create_success", true, true)
    }

    /**
     * Hands a portrait creation on to the trigger-AI request: [contents] holds the uploaded faces
     * ("portraitPhotos"), sent with the template and the video whose faces are replaced.
     * [onSuccess] gets the reply; [onFail] a reply holding the failure's code and message.
     */
    fun submit(
        onSuccess: (TriggerAIResponseData) -> Unit,
        onFail: (TriggerAIResponseData) -> Unit,
        contents: Map<String, Any?>,
        templateId: String?,
        targetVideoId: String?,
        extendParam: String?
    ) {
        // A missing or null entry becomes null, but a value of any other type under portraitPhotos
        // throws ClassCastException.
        val portraitPhoto = contents["portraitPhotos"] as TriggerAIRequestEntity.PortraitPhoto?
        portraitPhoto?.templateId = templateId
        portraitPhoto?.targetVideoId = targetVideoId
        TriggerAIRequest(
            TriggerAIRequestEntity(Constant.CreateType.PORTRAIT_PHOTO.type, extendParam, portraitPhoto = portraitPhoto)
        ).requestData {
            // The value callback forwards the reply to onSuccess; the status callback builds an
            // otherwise empty reply carrying only code and msg for onFail.
            onValue = { _, data -> onSuccess(data) }
            onStatus = { _, code, msg -> onFail(TriggerAIResponseData().apply { this.code = code; this.msg = msg }) }
        }
    }

    /**
     * The status event of one creation: the work it made, the publish id that ties its events
     * together and its type (from the registry's create type name). The code and message are logged.
     */
    fun wrapPublishData(
        type: PublishStatusData.EventType,
        publishId: String,
        subject: String?,
        templateTvId: String?,
        workId: String?,
        createType: String?,
        code: String,
        message: String?
    ): PublishStatusData {
        // The type, template id, code and message go only to the log; code and message are not
        // part of the returned event.
        ErrorReporter.log("DISCOVERY", "BasePublishActivity", "publish $type: template=$templateTvId, code=$code, $message")
        return PublishStatusData(type, PublishData(
            id = workId,
            title = subject,
            publishType = Constant.CreateType.findTypeByQipuCreateType(createType),
            publishId = publishId
        ))
    }
}
