/*
 * Shows a group chat announcement (text plus up to nine pictures) and lets the group owner edit
 * and publish it. onCreateView reads the group entry from GroupCache using the group_id argument
 * and binds the views. It opens view mode or edit mode depending on the owner flag and on whether
 * the announcement is empty. Edits live in the edit box and in pictureAdapter, and
 * hasUnsavedChanges compares them with the cached announcement; that result drives the confirm
 * button state and the discard prompt on back press. Publishing waits on CompressRegistry upload
 * state, polling every 2 s through updateJob, then sends UpdateGroupInfoRequest while
 * loadingDialog is shown.
 */
package com.iqiyi.interact.wechat.setting.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.AccessTokenRequest
import app.chat.UpdateGroupInfoRequest
import app.chat.request.GroupCache
import app.compat2.ThemeSupportFragment
import font.TypefaceLoader
import app.imagecompress.CompressRegistry
import app.imagecompress.PictureSelectorLauncher
import app.wechat.utils.DrawableStyles
import app.theme4.ThemedResources
import app.ui3.ThemedLoadingDialog
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.AnnouncementUpdatePicEntity
import com.iqiyi.interact.wechat.entity.GroupSettingEntity
import com.iqiyi.interact.wechat.setting.adapter.AnnouncementImageAdapter
import com.iqiyi.interact.wechat.setting.adapter.EditAnnouncementPicAdapter
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.EventBus2
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.dialog.AlertDialog2
import org.velreren.video.module.api.wechat.ChatEventType
import java.io.File
import app.display.DensityUtils
import app.display.ScreenUtils2

/**
 * 描述：群公告设置
 */
@SuppressLint("NotifyDataSetChanged")
class ModifyAnnouncementFragment : ThemeSupportFragment(), RpageProvider,
    View.OnClickListener {

    /**
     * Inflated layout root, set in onCreateView; every view field below is looked up from it, so
     * they all stay null until onCreateView runs.
     */
    var rootView: View? = null

    var backIcon: LottieIcon? = null
    var titleText: TextView? = null
    var editButton: TextView? = null
    var auditStatusText: TextView? = null
    /**
     * Publish button, shown only in edit mode; updateConfirmButton dims it and turns off clicks
     * while the edits still match the cached announcement.
     */
    var confirmButton: TextView? = null

    //查看模式视图
    var viewScrollView: View? = null
    var viewLayout: View? = null
    var viewText: TextView? = null
    var viewRecyclerView: RecyclerView? = null

    //编辑模式视图
    var editScrollView: ScrollView? = null
    var editLayout: View? = null
    /**
     * Its text is compared with the cached announcement text, and it is the text sent on publish.
     */
    @JvmField var editText: EditText? = null
    var editTextNum: TextView? = null
    var editRecyclerView: RecyclerView? = null

    //模板相关
    var templateLayout: View? = null
    var templateTitle: TextView? = null
    var templateUseButton: TextView? = null
    /**
     * Holds the template text that the template button copies into the edit box.
     */
    @JvmField var templateDesc: TextView? = null

    //主题色
    var theme: String? = null

    //适配器
    var pictureAdapter: EditAnnouncementPicAdapter? = null

    //观察者
    var observer: AnnouncementPicturesObserver? = null
    /**
     * Shared by publishing and back handling: while it is showing, a back press only dismisses it.
     */
    var loadingDialog: ThemedLoadingDialog? = null
    /**
     * Polling coroutine started by publishAnnouncement while pictures are still uploading; a null
     * value means no poll has been launched, and onDestroy cancels it.
     */
    var updateJob: Job? = null
    /**
     * Key into GroupCache, taken from the group_id argument; every getGroupSetting call reads the
     * cache with it.
     */
    var groupId: String = ""

    /**
     * 处理系统返回键的拦截逻辑
     *
     * @return true表示拦截返回键，false表示不拦截
     */
    override fun isActive(): Boolean {
        // 情况1：正在发布/加载中，关闭加载弹窗
        if (loadingDialog?.isShowing == true) {
            // Checked before the unsaved-changes test, so a back press during publishing closes
            // the dialog and never reaches the discard prompt.
            loadingDialog?.dismiss()
            // Dropping the reference lets a later publish launch a fresh poll, since
            // publishAnnouncement only starts one when updateJob is null.
            updateJob = null
            return true
        }

        // 情况2：检测内容是否有更改
        if (hasUnsavedChanges()) {
            // Any difference in text or pictures from the cached announcement asks before leaving;
            // true is returned so the back press is consumed while the dialog is open.
            AlertDialog2.Builder(requireActivity())
                .setMessage("您有未保存的编辑内容，确认退出本次编辑？")
                .setNegativeButton("取消", DismissOnClickListener())
                .setPositiveButton("确认退出", FinishActivityListener(this))
                .show()
            return true
        }

        // 其他情况正常处理返回
        return false
    }

    /**
     * Applies colours and backgrounds chosen by the theme argument to the header, template, view
     * and edit widgets. onCreateView calls it last, after every view is found, because each call
     * here is null-safe and would quietly skip views not yet bound.
     */
    override fun close() {
        titleText?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level1_CLR,
                context, theme
            )
        )
        DrawableStyles.applyIconColor(
            backIcon,
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level1_CLR,
                context, theme
            )
        )
        editButton?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_icon_gray1_CLR,
                context, theme
            )
        )
        confirmButton?.background = DrawableStyles.createGreenGradientBackground(
            14,
            context,
            theme
        )
        templateTitle?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level3_CLR,
                context, theme
            )
        )
        templateDesc?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                context, theme
            )
        )
        templateUseButton?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level1_CLR,
                context,
                theme
            )
        )
        templateUseButton?.background = DrawableStyles.createSecondaryBackground(
            14,
            context,
            theme
        )
        viewLayout?.background = DrawableStyles.createSecondaryBackground(10, context, theme)
        viewText?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level1_CLR,
                context, theme
            )
        )
        editLayout?.background = DrawableStyles.createSecondaryBackground(10, context, theme)
        editText?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                context, theme
            )
        )
        editText?.setHintTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level3_CLR,
                context, theme
            )
        )
        editTextNum?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level3_CLR,
                context, theme
            )
        )
        // 刷新列表数据
        editRecyclerView?.adapter?.notifyDataSetChanged()
        auditStatusText?.setTextColor(
            ThemedResources.getThemedColor(
                R.color.we_chat_red_color,
                context, theme
            )
        )
        auditStatusText?.background =
            GradientDrawable().apply {
                // A zero dp radius gives the audit label square corners over its themed red fill.
                cornerRadius = DensityUtils.dpToPxFloat(context, 0f)
                setColor(
                    ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            R.color.we_chat_red_bg_color,
                            context, theme
                        )
                    )
                )
            }
    }

    override fun getRpage(): String {
        // The same gchat_notice value is used as the picker's sourceId and as the EventBus2 key
        // that the pictures observer listens on.
        return "gchat_notice"
    }

    override fun onClick(view: View?) {
        // The clicked view is matched against the bound fields, so only the four views given this
        // listener in onCreateView do anything.
        when (view) {
            backIcon -> {
                // Goes through the activity's own back handling instead of closing the fragment
                // directly.
                activity?.onBackPressed()
            }

            editButton -> {
                // Switches to edit mode: the view scroll area gives way to the edit one, and the
                // publish button replaces the edit button.
                editButton?.visibility = View.GONE
                confirmButton?.visibility = View.VISIBLE
                viewScrollView?.visibility = View.GONE
                editScrollView?.visibility = View.VISIBLE
                auditStatusText?.visibility = View.GONE
                //光标移到末尾
                editText?.setSelection(editText?.length() ?: 0)
                //滚动到底部，input框自动弹起
                Handler(Looper.getMainLooper()).postDelayed({
                    editText?.requestFocus()
                    editScrollView?.post {
                        editScrollView?.fullScroll(View.FOCUS_DOWN)
                    }
                }, 50)
                // 初始化按钮状态
                updateConfirmButton()
            }

            templateUseButton -> {
                // With an empty edit box the template is copied in at once and the cursor is
                // placed after it; otherwise the user must confirm the replacement in a dialog
                // first.
                if (editText?.text.isNullOrEmpty()) {
                    editText?.setText(templateDesc?.text)
                    editText?.setSelection(templateDesc?.text?.length ?: 0)
                } else {
                    AlertDialog2.Builder(requireActivity())
                        .setMessage("当前编辑内容将被替换，是否确认使用模版？")
                        .setNegativeButton("取消", DismissDialogListener(0))
                        .setPositiveButton("使用模版", RestoreTextListener(this))
                        .show()
                }
            }

            confirmButton -> {
                // Both the message and the positive label depend on isContentEmpty: with no text
                // and no pictures the dialog offers to clear the announcement, otherwise to
                // publish it.
                val alertDialog =
                    AlertDialog2.Builder(requireActivity())
                        .setMessage(if (isContentEmpty()) "确认清空群公告吗？" else "群公告审核通过后，将提醒所有群成员查看新公告，是否发布？")
                        .setNegativeButton("取消", DismissOnClickListener())
                        .setPositiveBtnCss("base_view_alert_n2_confirm_green")
                        .setPositiveButton(
                            if (isContentEmpty()) "确认" else "确认发布",
                            ConfirmClickListener(this, 0)
                        )
                alertDialog.show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.`we_chat_fragment_modify_announcement`, container, false)
        // Both arguments are optional; a missing group_id leaves groupId empty.
        theme = arguments?.getString("theme")
        groupId = arguments?.getString("group_id") ?: ""
        // The callback passed to get is empty, so the request's result is not used here.
        AccessTokenRequest().get { }
        editButton = rootView?.findViewById(R.id.`edit_btn`)
        backIcon = rootView?.findViewById(R.id.`back_icon`)
        titleText = rootView?.findViewById(R.id.`title`)
        auditStatusText = rootView?.findViewById(R.id.`audit_status_text`)
        confirmButton = rootView?.findViewById(R.id.`confirm_btn`)
        //查看模式视图
        viewScrollView = rootView?.findViewById(R.id.`view_scroll_view`)
        viewLayout = rootView?.findViewById(R.id.`view_layout`)
        viewText = rootView?.findViewById(R.id.`view_text`)
        viewRecyclerView = rootView?.findViewById(R.id.`view_rv`)
        //编辑模式视图
        editLayout = rootView?.findViewById(R.id.`edit_layout`)
        editScrollView = rootView?.findViewById(R.id.`edit_scroll_view`)
        editText = rootView?.findViewById(R.id.`edit_text`)
        editTextNum = rootView?.findViewById(R.id.`edit_text_num`)
        editRecyclerView = rootView?.findViewById(R.id.`edit_rv`)
        //模板相关视图
        templateLayout = rootView?.findViewById(R.id.`template_layout`)
        templateTitle = rootView?.findViewById(R.id.`template_title`)
        templateUseButton = rootView?.findViewById(R.id.`template_use_btn`)
        templateDesc = rootView?.findViewById(R.id.`template_dsp`)

        //设置点击事件
        editButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
        templateUseButton?.setOnClickListener(this)
        backIcon?.setOnClickListener(this)
        // 创建加载弹窗
        loadingDialog = ThemedLoadingDialog(requireActivity()).apply {
            message = ""
        }
        // 初始化适配器
        pictureAdapter = EditAnnouncementPicAdapter(requireContext(), theme, {
            // 添加图片回调: the picker posts the chosen paths under "gchat_notice", which
            // AnnouncementPicturesObserver adds to the adapter. At most 9 pictures in all.
            val config = PictureSelectorLauncher.buildConfig(
                requireActivity(), ArrayList<Any>(), 9 - (pictureAdapter?.getUploadedPictures()?.size ?: 0), emptyList<Any>()
            ).apply { sourceId = "gchat_notice" }
            // The picker's limit is 9 minus the pictures already in the adapter; for example, 4
            // uploaded pictures leave room for 5 more.
            PictureSelectorLauncher.launch(requireActivity(), config, theme)
        }, {
            //图片更新回调
            updateConfirmButton()
        })
        //更新按钮
        updateConfirmButton()

        //公告图片设置到适配器
        if (getGroupSetting().announcementInfo?.pictures.isNullOrEmpty()) {
            // An empty list is passed instead of null, so the adapter always starts with a list
            // even when the announcement has no pictures.
            pictureAdapter?.updatePictures(java.util.ArrayList())
        } else {
            pictureAdapter?.updatePictures(getGroupSetting().announcementInfo?.pictures)
        }

        // 编辑模式图片列表
        editRecyclerView?.apply {
            // The edit grid uses three columns and, unlike the view grid, gets no spacing
            // decoration here.
            adapter = pictureAdapter
            layoutManager = GridLayoutManager(context, 3)
        }

        //是群主
        if (getGroupSetting().`isOwner`) {
            //无公告文本信息&&无公告图片
            if (getGroupSetting().announcementInfo?.`empty` == true) {
                // An owner with no text and no pictures goes straight into edit mode; the 200 ms
                // delay lets the layout settle before the edit box takes focus and scrolls.
                editScrollView?.visibility = View.VISIBLE
                viewScrollView?.visibility = View.GONE
                editButton?.visibility = View.GONE
                confirmButton?.visibility = View.VISIBLE
                // 隐藏审核中标签
                auditStatusText?.visibility = View.GONE

                //滚动到底部，input框自动弹起
                Handler(Looper.getMainLooper()).postDelayed({
                    editText?.requestFocus()
                    editScrollView?.fullScroll(View.FOCUS_DOWN)
                }, 200)
            } else {
                //查看模式
                editScrollView?.visibility = View.GONE
                // An owner whose announcement has content starts in view mode and enters editing
                // through the edit button.
                viewScrollView?.visibility = View.VISIBLE
                //显示文本
                if (!getGroupSetting().announcementInfo?.text.isNullOrEmpty()) {
                    viewText?.visibility = View.VISIBLE
                    viewText?.text = getGroupSetting().announcementInfo?.text
                    //公告内容设置到编辑框
                    if (getGroupSetting().announcementInfo?.`empty` == false) {
                        // The edit box is preloaded only when the empty flag is exactly false, so
                        // edit mode later opens with the current text and hasUnsavedChanges sees
                        // no change.
                        editText?.setText(getGroupSetting().announcementInfo?.text)
                    }
                } else {
                    viewText?.visibility = View.GONE
                }
                //显示图片
                if (getGroupSetting().announcementInfo?.pictures.isNullOrEmpty().not()) {
                    viewRecyclerView?.visibility = View.VISIBLE
                    // Worked itemSize: on a 1080 px wide screen at density 3, 60 dp is 180 px and
                    // 6 dp is 18 px, so each cell is (1080 - 180 - 36) / 3 = 288 px, three across
                    // with two gaps.
                    val horizontalSpacing = DensityUtils.dpToPxWithContext(context, 6f)
                    // The non-null assertions rely on the isNullOrEmpty check just above.
                    val announcementPictures = getGroupSetting().announcementInfo!!.pictures!!
                    //九宫格展示
                    val itemSize =
                        (ScreenUtils2.getScreenWidth(context) - DensityUtils.dpToPxWithContext(
                            context,
                            60f
                        ) - horizontalSpacing * 2) / 3
                    val pingbackParams = LinkedHashMap<String, String>()
                    val adapter = AnnouncementImageAdapter(
                        announcementPictures,
                        itemSize,
                        pingbackParams,
                        null
                    )
                    // 安全移除旧的间距分隔线
                    kotlin.runCatching {
                        // removeItemDecorationAt throws when index 0 does not exist; runCatching
                        // absorbs that on the first setup, so exactly one spacing decoration is
                        // attached after each rebuild.
                        viewRecyclerView?.removeItemDecorationAt(0)
                    }

                    viewRecyclerView?.addItemDecoration(
                        GridSpacingItemDecoration(
                            3,
                            horizontalSpacing,
                            false
                        )
                    )
                    viewRecyclerView?.layoutManager = GridLayoutManager(context, 3)
                    viewRecyclerView?.adapter = adapter
                } else {
                    viewRecyclerView?.visibility = View.GONE
                }

                //群主可见编辑按钮
                if (getGroupSetting().`isOwner`) {
                    editButton?.visibility = View.VISIBLE
                    //显示正在审核的标签
                    if (getGroupSetting().announcementInfo?.auditStatus == "2") {
                        // The audit label is shown only when auditStatus equals "2".
                        auditStatusText?.visibility = View.VISIBLE
                    } else {
                        auditStatusText?.visibility = View.GONE
                    }
                } else {
                    editButton?.visibility = View.GONE
                    //隐藏审核中标签
                    auditStatusText?.visibility = View.GONE
                }
            }
        } else {
            // Non-owners always get view mode; the text and nine-grid setup below mirrors the
            // owner branch.
            editScrollView?.visibility = View.GONE
            viewScrollView?.visibility = View.VISIBLE
            //内容信息为空就不显示
            if (getGroupSetting().announcementInfo?.text.isNullOrEmpty()) {
                viewText?.visibility = View.GONE
            } else {
                viewText?.visibility = View.VISIBLE
                viewText?.text = getGroupSetting().announcementInfo?.text
                //公告内容设置到编辑框
                if (getGroupSetting().announcementInfo?.`empty` == false) {
                    editText?.setText(getGroupSetting().announcementInfo?.text)
                }
            }
            //图片信息
            if (!getGroupSetting().announcementInfo?.pictures.isNullOrEmpty()) {
                viewRecyclerView?.visibility = View.VISIBLE
                val horizontalSpacing = DensityUtils.dpToPxWithContext(context, 6f)
                //九宫格展示
                val itemSize =
                    (ScreenUtils2.getScreenWidth(context) - DensityUtils.dpToPxWithContext(
                        context,
                        60f
                    ) - horizontalSpacing * 2) / 3
                val announcementPictures = getGroupSetting().announcementInfo!!.pictures!!
                val pingbackParams = LinkedHashMap<String, String>()
                val adapter = AnnouncementImageAdapter(
                    announcementPictures,
                    itemSize,
                    pingbackParams,
                    null
                )
                // 安全移除旧的间距分隔线
                kotlin.runCatching {
                    viewRecyclerView?.removeItemDecorationAt(0)
                }
                viewRecyclerView?.addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        horizontalSpacing,
                        false
                    )
                )
                viewRecyclerView?.layoutManager = GridLayoutManager(context, 3)
                viewRecyclerView?.adapter = adapter
            } else {
                viewRecyclerView?.visibility = View.GONE
            }
            //群主可见编辑按钮
            if (getGroupSetting().`isOwner`) {
                editButton?.visibility = View.VISIBLE
                //显示正在审核的标签
                if (getGroupSetting().announcementInfo?.auditStatus == "2") {
                    auditStatusText?.visibility = View.VISIBLE
                } else {
                    auditStatusText?.visibility = View.GONE
                }
            } else {
                editButton?.visibility = View.GONE
                //隐藏审核中标签
                auditStatusText?.visibility = View.GONE
            }
        }

        //模板信息显示
        if (getGroupSetting().announcementInfo?.template.isNullOrEmpty()) {
            // The template section is hidden when the cached announcement has no template text.
            templateLayout?.visibility = View.GONE
        } else {
            templateLayout?.visibility = View.VISIBLE
            templateDesc?.text = getGroupSetting().announcementInfo?.template
        }

        //显示字数
        editTextNum?.text = "${editText?.text?.length}/2000"
        //用于 数字/数字总和 的字体
        editTextNum?.typeface =
            TypefaceLoader.loadTypeface(requireContext(),
                "IQYHT-Regular");

        // 设置输入监听器
        editText?.addTextChangedListener(AnnouncementTextWatcher(this))

        // 初始化观察者
        if (observer == null) {
            // The null check means the observer is created and registered once per fragment
            // instance. It is bound to the hosting context's lifecycle, not the fragment's, and is
            // skipped when the context is not a LifecycleOwner.
            observer = AnnouncementPicturesObserver(this)
            (context as? LifecycleOwner)?.let { owner ->
                EventBus2.observe(
                    "pp_common_2",
                    "gchat_notice",
                    owner,
                    observer!!
                )
            }
        }
        //设置主题色
        close()
        //已经查看过公告内容
        ChatEventManager.notifyObservers(ChatEventType.Local.ANNOUNCEMENT_VIEWED, null)
        return rootView
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any upload polling loop so it cannot call publishAnnouncement after the fragment
        // is destroyed.
        updateJob?.cancel()
    }

    fun getGroupSetting(): GroupSettingEntity {
        // Reads the cache on every call instead of keeping a copy, so each check in this class
        // sees the current cached entry.
        return GroupCache.get(groupId)
    }

    // 判断公告内容是否为空
    fun isContentEmpty(): Boolean {
        // 1. 编辑框文本为空
        val isTextEmpty = editText?.text.isNullOrEmpty()
        // 2. 图片列表为空
        val isImageEmpty = pictureAdapter?.getUploadedPictures().isNullOrEmpty()
        // 3. 两者都为空才认为内容为空
        return isTextEmpty && isImageEmpty
    }

    //判断是否有修改
    fun hasUnsavedChanges(): Boolean {
        // 原始数据
        val originalEmpty = getGroupSetting().announcementInfo?.`empty` == true
        // When the cached empty flag is true, the stored text is ignored and the baseline becomes
        // an empty string, which matches onCreateView not preloading the edit box in that case.
        val originalText = if (originalEmpty) "" else getGroupSetting().announcementInfo?.text ?: ""
        val originalPictures = getGroupSetting().announcementInfo?.pictures ?: emptyList()

        // 当前编辑数据
        val currentText = editText?.text?.toString() ?: ""

        // 图片信息
        return if (originalText != currentText || originalPictures.size != pictureAdapter!!.getUploadedPictures().size) {
            // A text difference or a different picture count is enough to count as a change.
            // Otherwise pictures are compared position by position, so reordering also counts as a
            // change.
            true
        } else {
            // 如果文字一样，那么比较图片内容
            // 有修改
            for (i in originalPictures.indices) {
                //原始内容
                val originalPic = originalPictures[i]
                //当前内容
                val currentPic = pictureAdapter!!.getUploadedPictures()[i]
                // A difference in url, shareUrl, filePath, width or height at the same index marks
                // a change; for example, swapping two pictures changes the url at both positions.
                if (originalPic.url != currentPic.url ||
                    originalPic.shareUrl != currentPic.shareUrl ||
                    originalPic.filePath != currentPic.filePath ||
                    originalPic.width != currentPic.width ||
                    originalPic.height != currentPic.height) {
                    return true
                }
            }
            //无修改
            return false
        }
    }

    // 发布公告
    fun publishAnnouncement() {
        // Picture entries for the request; this list stays empty when the adapter has no pictures,
        // so only the text is sent.
        val pictures = ArrayList<AnnouncementUpdatePicEntity>()
        if (!pictureAdapter?.getUploadedPictures().isNullOrEmpty()) {
            //筛选出本地图片
            val filterNot = pictureAdapter?.getUploadedPictures()?.filter {
                File(
                    it.url ?: ""
                ).exists()
            }
            // With no local files, every picture is already uploaded, so its stored shareUrl,
            // filePath and size are sent, and missing sizes become 0.
            if (filterNot.isNullOrEmpty()) {
                //没有本地图片，直接使用已有图片信息
                pictureAdapter?.getUploadedPictures()?.forEach {
                    pictures.add(
                        AnnouncementUpdatePicEntity(
                            it.shareUrl, it.filePath,
                            it.width ?: 0,
                            it.height ?: 0
                        )
                    )
                }
            } else {
                // Upload state in CompressRegistry is looked up by these local paths.
                val localPaths = filterNot.mapNotNull { it.url }
                // 有图片压缩上传失败
                if (localPaths.any { CompressRegistry.failedPaths.contains(it) }) {
                    // A single failed path stops publishing: the failure is shown on the loading
                    // dialog and no request is sent.
                    loadingDialog?.loadFail("图片上传失败")
                    return
                }
                // 有图片没有上传完成，轮询等待
                if (localPaths.any { CompressRegistry.cachedPaths.contains(it) }) {
                    loadingDialog?.show("图片上传中")
                    if (updateJob == null) {
                        // Starts at most one poll. Every 2 s it re-runs this method, which either
                        // returns early again or falls through to sending the request.
                        updateJob = lifecycleScope.launch {
                            while (true) {
                                delay(2000)
                                publishAnnouncement()
                            }
                        }
                    }
                    return
                }
                // 所有图片都上传完成 收集上传结果
                pictureAdapter?.getUploadedPictures()?.forEach {
                    // Local pictures are sent with the upload result's shareUrl and filePath. A
                    // local picture with no entry in taskCache is left out of the request.
                    if (File(it.url ?: "").exists()) {
                        CompressRegistry.taskCache[it.url]?.let { uploadResult ->
                            pictures.add(
                                AnnouncementUpdatePicEntity(
                                    uploadResult.shareUrl,
                                    uploadResult.filePath,
                                    uploadResult.width,
                                    uploadResult.height
                                )
                            )
                        }
                    } else {
                        pictures.add(
                            AnnouncementUpdatePicEntity(
                                it.shareUrl, it.filePath,
                                it.width ?: 0,
                                it.height ?: 0
                            )
                        )
                    }
                }
            }
        }
        // The cancel right after this also ends a poll when this call came from inside it: the job
        // is marked cancelled, so its next delay throws and the loop stops.
        loadingDialog?.show("发布中")
        // 重置轮询
        updateJob?.cancel()
        // 所有图片都上传完成 请求添加
        UpdateGroupInfoRequest(
            pictures,
            getGroupSetting().id,
            editText?.text.toString(),
            3
        ).post {
            // The loading dialog is dismissed from the callback passed to post.
            loadingDialog?.dismiss()
        }
    }

    // 实时更新确认按钮状态
    fun updateConfirmButton() {
        // Called when the view is created, when edit mode is entered and from the picture
        // adapter's update callback.
        if (hasUnsavedChanges()) {
            confirmButton?.alpha = 1.0f
            confirmButton?.isClickable = true
        } else {
            // Half opacity together with isClickable false marks that there is nothing new to
            // publish.
            confirmButton?.alpha = 0.5f
            confirmButton?.isClickable = false  // 禁用点击
        }
    }
}
