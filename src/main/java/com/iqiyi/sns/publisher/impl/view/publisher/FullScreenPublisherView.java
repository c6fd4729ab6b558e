/*
 * Implements a full-screen, dark-themed publish panel for text, pictures and topics, driven by a
 * FullScreenPublisher presenter that it creates in initViews and feeds with bundle and registry
 * parameters in init. The user types (trimmed by onTextChanged), may switch to an emotion panel
 * sized to the last keyboard height, and sends through onSend, which validates, throttles and
 * publishes once per registered key. Results come back through onPublishData and reportEvent,
 * which show tips, send pingbacks and, in video mode, broadcast a JSON result. The static
 * savedInputText and the pendingTag draft key carry unsent input across instances, and onDismissed
 * saves or clears the draft. setPublishConfig must run after initViews because it uses
 * limitTextView and editIcon.
 */
package com.iqiyi.sns.publisher.impl.view.publisher;

import app.math.DataChecks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publisher.panel.ScreenShotFileUtil;

import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.exlib.VoteData;
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherEntranceType;
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherType;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.page.FullScreenPublisherActivity;
import com.iqiyi.sns.publisher.impl.view.emotion.EmotionPanelController;
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel4HalfScreen;
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanelConfig;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.device.KeyboardUtils;

import app.publish.BasePublisher;
import app.publish.FullScreenPublisher;

import drafts.PictureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;

import app.publisher.ui.TopicSelectListener;
import app.publisher.ui.EditorActionListener;
import app.publisher.ui.PublisherBaseView;

import publisher.model.PublishConfig;
import publisher.model.ScreenshotCommentDetail;

import publisher.ui.TopicAdapter;

import app.publish4.PublishQos;

import app.publish2.PublishDataChecker;

import app.zaldaza.ExceptionUtils2;

import app.events2.EventBusHelper;

import app.theme4.ThemedResources;

import debug.DebugLog;

import comment.topic.TopicPresenter;
import comment.topic.TopicPresenterImpl;

import app.display.DensityUtils;

import intents.IntentUtils;

/**
 * 全屏发布器
 */
public class FullScreenPublisherView 
        extends PublisherBaseView {

    /** 发表时的输入内容，用于重新打开时还原 */
    public static String savedInputText;
    /** 输入法面板 */
    public static final int MODE_KEYBOARD = 1;
    /** 表情面板 */
    public static final int MODE_EXPRESSION = 2;

    /** 底部弹层容器 */
    public RelativeLayout keyboardBottomLayout;
    /** 背景蒙层 */
    public View bgLayout;
    /** 主体布局 */
    public View mainLayout;
    /** 表情按钮 */
    public ImageView expressionButton;

    /** 表情面板 */
    public EmotionPanelController emotionPanel;
    /** 展示的面板类型 */
    public int panelMode = 1;
    /** 话题列表容器 */
    public View topicsLayout;
    /** 推荐话题列表 */
    public RecyclerView topicsView;
    /** 推荐话题适配器 */
    public TopicAdapter recommendTopicAdapter;

    /** 热词容器 */
    public View hotWordsLayout;
    /** 热词列表 */
    public RecyclerView hotWordsView;
    /** 热词适配器 */
    public TopicAdapter hotWordAdapter;

    /** 全屏发布器 */
    public FullScreenPublisher presenter;
    /** 记录最后发表的时间 */
    public long lastSendTime;

    /**
     * Character limit taken from PublishConfig.maxCharText. It stays 0 until setPublishConfig
     * runs, so onTextChanged treats every character as over the limit until then; for example, a
     * 150-character text gives remain -150 and is cut back to 100 characters.
     */
    public int maxCharNumber;
    /**
     * Optional icon beside the input, shown and sized only when the config gives both iconUrl and
     * iconSize.
     */
    public QiyiDraweeView editIcon;
    /**
     * Remaining-character counter, grey while within the limit and red once past it; hidden when
     * more than 100 characters remain.
     */
    public TextView limitTextView;
    
    /**
     * Current publish configuration. Null means no tips, no fake type and no business type, so
     * isVideoMode and isScreenShot both return false.
     */
    public PublishConfig publishConfig;
    
    public FullScreenPublisherView(Context context) 
    {
        super(context);
    }

    public FullScreenPublisherView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Video mode means the config carries a non-empty fakeType. That lets onPublishData and
     * reportEvent call fakeType.contains without a null check.
     */
    @Override
    public final boolean isVideoMode() 
    {
        return publishConfig != null && !TextUtils.isEmpty(publishConfig.fakeType);
    }

    @Override
    public final void onSetup() {
        
    }

    /**
     * Enables the publish button only when there is either non-empty text or at least one selected
     * picture. Selection state drives the text color, full white when selected and about 30% white
     * otherwise.
     */
    @Override
    public final void updatePublishButtonState() 
    {
        List<PictureData> pictureDataList = getPictureDataList();

        if (publishButton != null) {
            // 当前没有选中图片的情况下，输入框为空，视为无内容发表
            if ((editText.isEmptyText(true) && DataChecks.isCollectionEmpty(pictureDataList))) {
                publishButton.setEnabled(false);
                publishButton.setSelected(false);
            } else {
                publishButton.setEnabled(true);
                publishButton.setSelected(true);
            }
            publishButton.setTextColor(publishButton.isSelected() ? 0xFFFFFFFF : 0x4DFFFFFF);
        }
    }
    
    /**
     * Maps the remaining count (maxCharNumber minus length) onto four cases. With a limit of 500:
     * length 350 leaves 150 and hides the counter; length 450 shows a grey 50; length 560 shows a
     * red -60; length 650 leaves -150, so the text is cut back to 600 characters and a toast is
     * shown. The cut only happens past 100 over the limit, which gives slack for pasting that
     * onSend still rejects.
     */
    @Override
    public final void onTextChanged(Editable editable) 
    {
        if(limitTextView == null)
        {
            return;
        }
        int currentLen = editable.length();
        int remain = maxCharNumber - currentLen;
        if (remain > 100) {
            limitTextView.setVisibility(GONE);
        } else if (remain >= 0) {
            limitTextView.setVisibility(VISIBLE);
            limitTextView.setText("" + remain);
            limitTextView.setTextColor(0x4dFFFFFF);
        } else if (remain >= -100) {
            limitTextView.setVisibility(VISIBLE);
            limitTextView.setText("" + remain);
            limitTextView.setTextColor(0xFFE1251B);
        } else {
            // 超出最大输入数不提示，直接截掉100字
            int index = getMaxCharNumber() + 100;
            editable.delete(index, currentLen);
            ToastUtils.defaultToast(activity, R.string.tip_most_char);
        }
    }

    @Override
    public int getMaxCharNumber() 
    {
        return maxCharNumber;
    }

    /**
     * A screenshot publish is recognised by businessType "screenShot". It changes the success tip,
     * the loading style, the failure message and rotation handling.
     */
    public final boolean isScreenShot()
    {
        return TextUtils.equals("screenShot", publishConfig == null ? "" : publishConfig.businessType);
    }

    /**
     * Sends the click event through two pingback channels that share one map. The map is filled
     * with tagid and s2 before the first send, and r_tag is added before the second, so only the
     * second event carries r_tag.
     */
    public final void sendClickPingback(String block, String rseat, String tagId) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("tagid", tagId);
        extras.put("s2", getS2());
        PingbackMaker.act("20", "feed_create_fullplayer", block, rseat, extras).send();
        extras.put("r_tag", tagId);
        PingbackMaker.longyuanAct("20", "feed_create_fullplayer", block, rseat, extras).send();
    }

    /**
     * Without an activity nothing happens, not even the base retry. When hosted by
     * FullScreenPublisherActivity, the activity is finished right after the base handling, so
     * every close path that calls onRetry ends the page.
     */
    @Override
    public final void onRetry()
    {
        if (activity != null) {
            super.onRetry();
            if (activity instanceof FullScreenPublisherActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Resizes the bottom container to the keyboard height, so the emotion panel later attached to
     * it fills exactly the space the keyboard used. Repeated reports of the same height are
     * skipped to avoid needless layout passes.
     */
    @Override
    public final void onKeyboardHeightChanged(int height) {
        super.onKeyboardHeightChanged(height);

        DebugLog.debug("FullScreenPublisherView", "onKeyboardHeightChanged"+height);

        if (lastHeight == height) {
            return;
        }

        lastHeight = height;
        keyboardBottomLayout.getLayoutParams().height = lastHeight;
        keyboardBottomLayout.requestLayout();
    }

    /**
     * Closes the publisher when the keyboard goes away, except while a dialog is showing or while
     * the emotion panel is active. onClick sets panelMode to MODE_EXPRESSION before hiding the
     * keyboard, so switching to emotions does not close the page.
     */
    @Override
    public final void onKeyboardShowing(boolean shown) {
        keyboardVisible = shown;
        // 如果键盘隐藏并且不在弹层展示状态，且没有在输入法和表情面板直接的切换时退出发布器
        if (!shown && !isDialogShowing() && panelMode == MODE_KEYBOARD) {
            onRetry();
        }
    }

    /**
     * 监听屏幕旋转
     */
    @Override
    public final void dispatchConfigurationChanged(Configuration newConfig) {
        // The base handling runs first. In screenshot mode, turning the device to portrait closes
        // the publisher.
        super.dispatchConfigurationChanged(newConfig);
        if (isScreenShot()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 切换竖屏则关闭界面
                onRetry();
            }
        }
    }

    @Override
    public String getDiyEn() {
        return getS2();
    }

    @Override
    public String getDiyPbType() {
        return "31";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_full_screen_publish;
    }

    /**
     * The s2 source comes from the presenter, or is an empty string before the presenter exists.
     */
    private String getS2() {
        return presenter == null ? "" : presenter.source;
    }

    /**
     * Handles a successful publish. It clears the input saved for restoring, marks the countdown
     * task done and records the feed id there, falling back to the comment id when feedId is
     * empty. It then collects stats and, in video mode, broadcasts a JSON result and posts the
     * data on the event bus. Next it shows a success tip when one is configured, and it always
     * ends with a click pingback. A null data returns right after the countdown status is set.
     */
    @Override
    public final void onPublishData(final PublishData data)
    {
        savedInputText = null;

        countdownTask.statusFlag = "1";

        if (data == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.feedId)) {
            countdownTask.feedId = data.feedId;
        } else {
            if (data.commentData != null && !TextUtils.isEmpty(data.commentData.id)) {
                countdownTask.feedId = data.commentData.id;
            }
        }

        collectPublishStats();

        // The JSON carries a comment object when fakeType contains "comment" and a feed object
        // when it contains "feed". Both are added if the type contains both words. A JSONException
        // is reported and the partly built result is still broadcast.
        if (isVideoMode()) {
            //rn视频状态
            JSONObject result = new JSONObject();
            try {
                result.put("isFinish", "1");
                result.put("fakeType", publishConfig.fakeType);
                if (publishConfig.fakeType.contains("comment")) {
                    JSONObject comment = new JSONObject();
                    comment.put("id", data.contentId);
                    comment.put("content", data.text);
                    result.put("comment", comment);
                }
                if (publishConfig.fakeType.contains("feed")) {
                    JSONObject feed = new JSONObject();
                    feed.put("feedid", data.feedId);
                    feed.put("content", data.text);
                    result.put("feed", feed);
                }
                result.put("extend_params", presenter.getStringParam("extend_params"));
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
            Intent intent = new Intent("iqiyi.sns.feed.rn.comment.publish.result");
            intent.putExtra("result", result.toString());
            activity.sendBroadcast(intent);
            // Before posting on the event bus, the data is stamped with s2 to s4, the business
            // type and the publisher control.
            data.s2 = getBundleOrPresenterParam("s2");
            data.s3 = getBundleOrPresenterParam("s3");
            data.s4 = getBundleOrPresenterParam("s4");
            data.pubBusiness = publishConfig.businessType;
            data.publishControl = publisherControl;
            EventBusHelper.getInstance().post2(data);
        }

        // Screenshot publishes replace the configured tip with a fixed message whose tail links to
        // the comment area; other publishes show successTip as it is.
        if (publishConfig != null && !TextUtils.isEmpty(publishConfig.successTip) ) {
            if(isScreenShot()){

                FragmentActivity activity1 = activity;
                final int green = ThemedResources.getThemedColor( org.velreren.context.R.color.base_green2_CLR, activity1, "dark");

                final ForegroundColorSpan colorSpan = new ForegroundColorSpan(green);
                // Tapping the link closes the publisher and its dialogs, then posts a
                // ScreenshotCommentDetail holding the published data. The empty updateDrawState
                // overrides ClickableSpan's default underline and link color, so only the green
                // color span styles the link.
                final ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public final void onClick(@NonNull View widget) {
                        FullScreenPublisherView.this.onRetry();
                        FullScreenPublisherView.this.dismissDialogs();

                        ScreenshotCommentDetail screenshotCommentDetail = new ScreenshotCommentDetail();
                        screenshotCommentDetail.publishData = data;
                        EventBusHelper.getInstance().post2( screenshotCommentDetail);
                    }
                    @Override
                    public final void updateDrawState(@NonNull TextPaint ds) {
                    }
                };

                CharSequence info = "发布成功，可前往评论区查看详情";

                SpannableStringBuilder builder = new SpannableStringBuilder(info);
                // Indices 11 to 15 cover the last four characters of the 15-character message.
                // Changing the message text needs new indices for both spans.
                builder.setSpan(colorSpan, 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(clickableSpan, 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                showSuccessTip( builder);
            }else{
                showSuccessTip(publishConfig.successTip);
            }
        }

        HashMap<String, String> extras = new HashMap<>();
        extras.put("s2", getBundleOrPresenterParam("s2"));
        extras.put("a", "comment_send");
        // data is non-null here because of the early return. The comment id is added only when
        // comment data exists.
        if(data.commentData != null){
            extras.put("commentid", data.commentData.id );
        }
        PingbackUtils.sendPingback("20", "ppfbq_pl", "plqy", "click_comt", extras);
    }

    /**
     * Builds the view tree after the base setup. It makes the input multi-line with a 60dp maximum
     * height, sizes the bottom container to the stored keyboard height, and wires the topic and
     * hot-word lists, which both scroll horizontally. It then creates the presenter and points its
     * view fields back at this view, restores savedInputText left by a failed send, and attaches
     * the picture panel to the picture list.
     */
    @Override
    public final void initViews(Context context) {
        super.initViews(context);

        editText.setOnMentionInputListener(null); // 全屏发布不再处理解析@逻辑
        editText.setSingleLine(false);
        editText.setBackgroundResource(R.drawable.bg_full_pb_edit_pb);
        editText.setMaxHeight(DensityUtils.dpToPxWithContext(context, 60.0F));

        // 获取键盘高度
        int keyboardHeight = KeyboardUtils.getKeyboardHeight(activity);
        // lastHeight is seeded from the stored keyboard height so the bottom container has the
        // right size before the first keyboard height callback.
        if (lastHeight != keyboardHeight) {
            lastHeight = keyboardHeight;
        }

        keyboardBottomLayout = findViewById(R.id.layout_keyboard_bottom);
        keyboardBottomLayout.getLayoutParams().height = lastHeight;
        keyboardBottomLayout.requestLayout();

        expressionButton = findViewById(R.id.btn_expression);
        expressionButton.setOnClickListener(this);
        // The emotion button is hidden at setup, so the emotion panel can only be reached if other
        // code shows it.
        expressionButton.setVisibility(GONE);

        // 设置@删除监听
        editText.setOnMentionDeleteListener(new TopicSelectListener(this));

        // 设置发表键
        editText.setOnEditorActionListener(new EditorActionListener(this));

        bgLayout = findViewById(R.id.layout_bg);
        bgLayout.setOnClickListener(this);

        mainLayout = findViewById(R.id.main_layout);
        mainLayout.setVisibility(VISIBLE);
        mainLayout.setOnClickListener(null);

        topicsLayout = findViewById(R.id.topics_layout);
        topicsView = findViewById(R.id.topics_view);
        recommendTopicAdapter = new TopicAdapter(100);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicsView.setLayoutManager(layoutManager1);
        topicsView.setAdapter(recommendTopicAdapter);
        // Each adapter holds this view as its callback target: the recommended-topic adapter in
        // topicPublisher and the hot-word adapter in hotWordPublisher.
        recommendTopicAdapter.topicPublisher = this;

        hotWordsLayout = findViewById(R.id.hot_words_layout);
        hotWordsView = findViewById(R.id.hot_words_view);
        hotWordAdapter = new TopicAdapter(101);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotWordsView.setLayoutManager(layoutManager2);
        hotWordsView.setAdapter(hotWordAdapter);
        hotWordAdapter.hotWordPublisher = this;

        // The presenter starts with an empty registerKeys list. onSend publishes once per key, so
        // nothing is published unless keys are added later.
        presenter = new FullScreenPublisher(activity, this, presenterExtra);
        presenter.publishView = this;
        presenter.registerKeys = new ArrayList<>();
        presenter.baseView = this;

        editIcon = findViewById(R.id.edit_icon);
        limitTextView = findViewById(R.id.edit_text_limit);

        if (!TextUtils.isEmpty(savedInputText)) {
            editText.setText(savedInputText);
        }

        // The PictureManager serves as the draft store: init loads from it, onDismissed saves to
        // or removes from it, always under pendingTag.
        inputHelper = new PictureManager();
        RecyclerView picturesRecyclerView = findViewById(R.id.recyclerView_pics);
        PicturePanel4HalfScreen panel = new PicturePanel4HalfScreen(activity, this, presenter, "dark");
        picturePanel = panel;
        panel.initRecyclerView(picturesRecyclerView, new PicturePanelConfig( false, false, false));
    }

    /**
     * Picks the dark or light emotion icon from the current night-mode setting.
     */
    @Override
    public final void refreshExpressionIcon() {
        // 夜间模式
        if (isNightMode()) {
            expressionButton.setImageResource(R.drawable.drawable_expression_dark);
        } else {
            // 白天模式
            expressionButton.setImageResource(R.drawable.drawable_expression);
        }
    }

    /**
     * Requires initViews to have run, since it uses the presenter. Bundle parameters are applied
     * and the publish initialised before the registry data, so the registry maps are applied on
     * top of them. A registry with params but no uid or tvId triggers onRetry, yet the maps are
     * still applied afterwards.
     */
    @Override
    public final void init(Bundle arguments) {
        super.init(arguments);

        // 读取注册信息
        String tag = IntentUtils.getStringExtra(bundle, "reg_key");

        presenter.applyBundle(bundle); // 提前应用参数
        presenter.initPublish();

        DebugLog.debugFormat("FullScreenPublisherView", "reg_key:", tag);

        RegistryBean registryBean = RegistryJsonUtil.parse(tag);
        if (registryBean != null) {
            Map<String, String> params = registryBean.bizParamsMap;
            if (params != null && !params.isEmpty()) {
                if (TextUtils.isEmpty(registryBean.bizParamsMap.get("uid")) || TextUtils.isEmpty(registryBean.bizParamsMap.get("tvId"))) {
                    if (DebugLog.enabled) ToastUtils.defaultToast(getContext(), "请传入uid和tvId");
                    onRetry();
                }
                presenter.applyExtras(registryBean.bizStatistics);
                presenter.applyMap(registryBean.bizParamsMap);
                presenter.applyMap(registryBean.bizExtendParams);
                presenter.applyMap(registryBean.bizDynamicParams);
                presenter.applyMap(registryBean.bizStatistics);
                presenter.putConfig("extend_params", registryBean.biz_extend_params);
            }
        }

        // In screenshot mode the draft key is "screenShot" plus content_id, or plus tvId when
        // content_id is empty. Recent screenshots from imagesDir are copied, and the callback
        // restores a matching draft with those files as its pictures, calling the base
        // restoreDraft. With no draft, the files are only added to the picture panel.
        if (isScreenShot()) {
            String contentId = TextUtils.isEmpty(getBundleOrPresenterParam("content_id")) ? getBundleOrPresenterParam("tvId") : getBundleOrPresenterParam("content_id");
            pendingTag = "screenShot" + contentId;

            ScreenShotFileUtil.copyRecentScreenshots( getBundleOrPresenterParam("imagesDir"), contentId, 0L, fileList -> {
                ArrayList<PictureData> localPictureFileList = new ArrayList<>();
                for(File file : (List<File>) fileList) {
                    localPictureFileList.add(new PictureData(file.getAbsolutePath()));
                }

                PublishData publishData = inputHelper.loadDraft(pendingTag, false);
                if (publishData != null) {
                    publishData.pictureDataList = localPictureFileList;
                    super.restoreDraft(publishData);
                } else if (picturePanel != null) {
                    picturePanel.addPictures(localPictureFileList);
                }
            });
        }

        // Sends the page pingback; rpage defaults to "ppfbq_pl" when the presenter has none.
        BasePublisher basePublisher = presenter;
        HashMap<String, String> extras = new HashMap<>();
        extras.put("s2", basePublisher.getParam("s2"));
        PingbackUtils.sendPingback("22", !TextUtils.isEmpty(basePublisher.getParam("rpage")) ? basePublisher.getParam("rpage") : "ppfbq_pl", "", "", extras);
    }

    /**
     * Any pending keyboard task is removed first, so that only one is ever queued. The keyboard
     * then opens 500 ms after attach.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 延迟触发一下显示输入法操作
        if (editText != null) {
            editText.removeCallbacks(hideKeyboardTask);
            editText.postDelayed(hideKeyboardTask, 500);
        }
    }

    /**
     * A tap on the background closes the publisher. The emotion button toggles between keyboard
     * and emotion modes: back to keyboard means refocusing and reopening the keyboard after 200
     * ms. Emotion mode creates the emotion panel once, attaching it to the input and the
     * keyboard-sized bottom container, and then hides the keyboard.
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_bg) {
            onRetry();
        } else if (v.getId() == R.id.btn_expression) {
            if (MODE_EXPRESSION == panelMode) {
                panelMode = MODE_EXPRESSION == panelMode ? MODE_KEYBOARD : panelMode;
            } else {
                panelMode = MODE_EXPRESSION;
            }
            expressionButton.setSelected(false);
            switch (panelMode) {
                case MODE_KEYBOARD:
                    if (editText != null && panelMode == MODE_KEYBOARD) {
                        editText.removeCallbacks(hideKeyboardTask);
                        editText.requestFocus();
                        editText.postDelayed(hideKeyboardTask, 200);
                    }
                    break;
                case MODE_EXPRESSION:
                    if (emotionPanel == null) {
                        emotionPanel = new EmotionPanelController(publisherControl == null ? null : publisherControl.rpage, null);
                        emotionPanel.expressionsKey = "dark";
                        emotionPanel.attachLayout(editText, keyboardBottomLayout, -1, true);
                    }
                    expressionButton.setSelected(true);
                    KeyboardUtils.hideKeyboard(editText);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Despite its name, the task opens the keyboard on the input. onAttachedToWindow, onResume and
     * onClick post it with delays of 500, 300 and 200 ms.
     */
    public final Runnable hideKeyboardTask = new Runnable() {
        @Override
        public final void run() {
            KeyboardUtils.showKeyboard(editText);
        }
    };

    @Override
    public final void onCleanup() {
        
    }

    /**
     * Reopens the keyboard 300 ms after resume, replacing any pending request.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (editText != null) {
            editText.removeCallbacks(hideKeyboardTask);
            editText.postDelayed(hideKeyboardTask, 300);
        }
    }

    /**
     * Snapshots the current input, pictures, mentions, cursor position, ids, s2 to s4 and business
     * type as a draft under pendingTag. The draft is removed instead of saved when a toast is
     * showing or when PublishDataChecker finds it empty, so an emptied input clears the old draft.
     * This uses publishConfig without a null check, so the config must be set before dismissal.
     * The dismiss callback runs last.
     */
    @Override
    public final void onDismissed() 
    {
        PublishData publishData = new PublishData();
        publishData.text = getInputText();
        publishData.pictureDataList = getPictureDataList();
        publishData.mentionRangeList = getMentionRangeList();
        publishData.voteData = getVoteData();
        publishData.cursorIndex = editText.getSelectionEnd();// 存储光标位置
        publishData.replyId = getBundleOrPresenterParam("repliedId");
        publishData.tvId = getBundleOrPresenterParam("tvId");
        publishData.albumId = getBundleOrPresenterParam("albumId");
        publishData.draftId = pendingTag;
        publishData.s2 = getBundleOrPresenterParam("s2");
        publishData.s3 = getBundleOrPresenterParam("s3");
        publishData.s4 = getBundleOrPresenterParam("s4");
        publishData.rPage = "ppfbq_pl";
        publishData.pubBusiness = publishConfig.businessType;
        if (topicHelper != null) {
            publishData.topics = topicHelper.getTopics();
        }

        if (inputHelper != null) {
            if(toastShowing){
                inputHelper.remove(pendingTag);
            }else if(PublishDataChecker.isPublishDataEmpty(publishData)){
                inputHelper.remove(pendingTag);
            }else {
                inputHelper.putDraft(pendingTag, publishData);
            }
        }

        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Checks are made in order: no text and no pictures, mentions with no other text, trimmed
     * length over maxCharNumber, then a 3000 ms throttle. Any failure shows a toast and returns.
     * For example, a last send at 10000 ms and a retry at 12500 ms gives a gap of 2500 ms, so the
     * retry is rejected and lastSendTime stays 10000.
     */
    @Override
    public final void onSend()
    {
        savedInputText = null;

        pingbackStats.publishFlag = "1";

        String text = getInputText();
        List<PictureData> pictureDataList = getPictureDataList();
        // 没有文字和图片，提示输入文字
        if (text.trim().isEmpty() && DataChecks.isCollectionEmpty(pictureDataList)) {
            ToastUtils.defaultToast(activity, R.string.empty_tips);
            return;
        }

        // @过人时无可发表内容，提示
        if (!getMentionRangeList().isEmpty() && editText.isEmptyText(true)) {
            ToastUtils.defaultToast(activity, R.string.feed_comment_null);
            return;
        }

        if (text.trim().length() > maxCharNumber) {
            ToastUtils.defaultToast(activity, R.string.tip_most_char);
            return;
        }

        // 节流处理
        long currentTimestamp = System.currentTimeMillis();
        if (lastSendTime > 0 && currentTimestamp - lastSendTime < 3000) {
            ToastUtils.defaultToast(activity, R.string.comment_send_fast);
            return;
        }
        lastSendTime = currentTimestamp;

        // 未同时配置成功和失败提示时，由客户端处理发表结果
        boolean internalHandleRefreshableWhileFailure = publishConfig == null || TextUtils.isEmpty(publishConfig.successTip) || TextUtils.isEmpty(publishConfig.failureTip);

        PublishData publishData = new PublishData();
        publishData.text = text;
        publishData.mentionRangeList = getMentionRangeList();
        publishData.mentionIdList = editText.getMentionIdList();
        publishData.pictureDataList = getPictureDataList();
        publishData.s2 = getBundleOrPresenterParam("s2");

        // Keeps the text so that a reopened view restores it in initViews. onPublishData clears it
        // after a success.
        savedInputText = text; // 如果发表失败，还原输入的内容

        // 隐藏的话题需要一起提报
        String hideTid = presenter.getStringParam("hide_topic_id");
        // A hidden topic id is always added first in the mention id list. When there were no
        // mentions, it also becomes the topic id with type "5".
        if (!TextUtils.isEmpty(hideTid)) {
            if (DataChecks.isCollectionEmpty(publishData.mentionIdList)) {
                publishData.topicId = hideTid;
                publishData.topicType = "5";
            }
            publishData.mentionIdList.add(0, hideTid);
        }

        if (presenter != null) 
        {
            FullScreenPublisher fullScreenPublisher = presenter;
            PublishQos baseQos = fullScreenPublisher.qos;
            ArrayList<String> registerKeys = fullScreenPublisher.registerKeys;
            publishData.registerParams = fullScreenPublisher.registerParams;
            // Each registered key gets its own PublishQos sharing one trace id, taken from the
            // presenter's qos or the current time, plus the base extraInfo. The same PublishData
            // object is passed to every publish.
            if (registerKeys.size() > 0) {
                long currentTime = System.currentTimeMillis();
                String traceId = baseQos != null ? baseQos.traceId : String.valueOf(currentTime);
                // 对每个注册的业务分别发表
                for (String registerKey : registerKeys) {
                    PublishQos qos = new PublishQos(traceId);
                    if (!TextUtils.isEmpty(registerKey)) {
                        qos.registerKey = registerKey;
                    }
                    if (baseQos != null) {
                        qos.extraInfo = baseQos.extraInfo;
                    }
                    fullScreenPublisher.publish(registerKey, publishData, internalHandleRefreshableWhileFailure, qos);
                }
            }
            // With both tips configured, a loading view stays until a result arrives, small in
            // screenshot mode and normal otherwise. Without them, the page closes right after
            // publishing starts.
            if (!internalHandleRefreshableWhileFailure) {
                if(isScreenShot()) {
                    showLoading("loading_small", activity.getString(R.string.publishing));
                } else {
                    showLoading("loading_normal", activity.getString(R.string.publishing));
                }
            } else {
                this.onRetry();
            }

            // pingback
            HashMap<String ,String> extras = new HashMap<>();
            extras.put("s2", presenter.source);
            PingbackMaker.longyuanAct("20", "feed_create_fullplayer", "", "click_feed_create_fullplayer_publish", extras).send();
            extras.put("a", "publish");
            extras.put("r", presenter.getStringParam("tvId"));
            extras.put("sqpid", presenter.getStringParam("tvId"));
            PingbackMaker.act("20", "feed_create_fullplayer", "", "click_feed_create_fullplayer_publish", extras).send();

            extras.put("s2", getBundleOrPresenterParam("s2"));
            PingbackUtils.sendPingback("20", "ppfbq_pl", "plqy", "click_publish", extras);
        } else {
            onRetry();
        }
    }

    /**
     * 发布失败，给rn侧抛送结果
     * @param code 错误码
     * @param message 错误提示信息
     * @param extras 错误
     */
    @Override
    public final void reportEvent(String code, String message, String extras) {
        // In video mode it broadcasts the failure message with the same action as onPublishData,
        // so the listener gets success and failure on one channel. With no failureTip, only stats
        // are collected. Screenshot mode passes the original message to the base handler;
        // otherwise the configured failureTip replaces the message.
        if (isVideoMode()) {
            JSONObject result = new JSONObject();
            try {
                result.put("isFinish", "1");
                result.put("fakeType", publishConfig.fakeType);
                result.put("msg", message);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
            Intent intent = new Intent("iqiyi.sns.feed.rn.comment.publish.result");
            intent.putExtra("result", result.toString());
            activity.sendBroadcast(intent);
        }
        if(publishConfig == null || TextUtils.isEmpty(publishConfig.failureTip)){
            collectPublishStats();
        } else if(isScreenShot()) {
            super.reportEvent(code, message, extras);
        } else {
            super.reportEvent(code, publishConfig.failureTip, extras);
        }
    }

    /**
     * 配置发布器
     */
    public void setPublishConfig(PublishConfig config) {

        // Must be called after initViews, because limitTextView and editIcon are used without null
        // checks. A null config is stored but changes nothing else on screen.
        this.publishConfig = config;

        if (config != null) {
            // maxCharText is parsed with Integer.MAX_VALUE as the fallback, so the counter stays
            // hidden and trimming never triggers when the value is missing or bad.
            maxCharNumber = NumberUtils.parseInt(Integer.MAX_VALUE, config.maxCharText);

            // A limit of 100 or less makes the counter visible from the start, since onTextChanged
            // shows it only when 100 or fewer characters remain.
            if (maxCharNumber <= 100) {
                limitTextView.setText("" + maxCharNumber);
                limitTextView.setVisibility(VISIBLE);
            } else {
                limitTextView.setVisibility(GONE);
            }

            // iconSize has the form width_height, and each part is halved before dp-to-px
            // conversion; "48_32" gives 24dp by 16dp. Without exactly two parts the icon is shown
            // at its layout size. An unparsable part passes 0 as the fallback.
            if (!TextUtils.isEmpty(publishConfig.iconUrl) && !TextUtils.isEmpty(publishConfig.iconSize)) {
                editIcon.setVisibility(View.VISIBLE);
                editIcon.setImageURI(publishConfig.iconUrl);
                String[] split = publishConfig.iconSize.split("_");
                if (split.length == 2) {
                    int width = NumberUtils.parseInt(0, split[0]);
                    int height = NumberUtils.parseInt(0, split[1]);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editIcon.getLayoutParams();
                    layoutParams.width = DensityUtils.dpToPx(width / 2f);
                    layoutParams.height = DensityUtils.dpToPx(height / 2f);
                    editIcon.setLayoutParams(layoutParams);
                }
            }

            if (editText != null && !TextUtils.isEmpty(config.placeholder)) {
                editText.setHint(config.placeholder);//直接设置hint
            }
        }
    }

    /**
     * Records the comment id of the input target as the countdown task's feed id; null data or
     * missing comment data leaves it unchanged.
     */
    @Override
    public final void onInputStart(PublishData data) {
        if(data!=null){
            if(data.commentData != null){
                countdownTask.feedId = data.commentData.id;
            }
        }
    }

    public PublishConfig getPublishConfig() {
        return publishConfig;
    }

    /**
     * Builds a new TopicPresenterImpl on each call, so callers cache it in topicHelper as
     * onPiecesUpdated does. s2 is set only when a presenter exists.
     */
    @Override
    public TopicPresenter getTopicHelper() {
        Bundle bundle = new Bundle();
        if (presenter != null) {
            bundle.putString("s2", "feed_create_fullplayer");
        }
        return new TopicPresenterImpl(activity, editText, bundle);
    }

    /**
     * Only the first topic piece is used. A displayable topic is inserted at position 0; a hidden
     * one is stored as hide_topic_id so onSend still submits it. Either way its id becomes
     * comment_topic_id. A non-deletable topic is bound to the input with a tip shown when deletion
     * is tried.
     */
    @Override
    public final void onPiecesUpdated(ArrayList<RegisterTopicInfo> pieces) {
        if (editText == null || DataChecks.isCollectionEmpty(pieces)) {
            return;
        }

        if (topicHelper == null) {
            topicHelper = getTopicHelper();
        }
        RegisterTopicInfo topic = pieces.get(0);
        if (!topic.disableDisplay) {
            topicHelper.insertTopic(topic, 0);
        } else {
            presenter.putConfig("hide_topic_id", topic.getTopicId());//记录隐藏的话题ID，不需要展示，但是要提报
        }
        presenter.putConfig("comment_topic_id", topic.getTopicId());

        if (!topic.canDelete) {
            editText.ownerData = topic.getTopicId();
            editText.notAllowedTip = activity.getString(R.string.delete_default_topic);
        }
    }

    /**
     * 设置推荐话题
     */
    public void setRecommendTopics(List<RegisterTopicInfo> pieces) {

        // Empty input or a missing adapter leaves the list hidden and sends no exposure pingback.
        if (DataChecks.isCollectionEmpty(pieces) || recommendTopicAdapter == null) {
            return;
        }

        topicsLayout.setVisibility(View.VISIBLE);
        recommendTopicAdapter.topics = pieces;
        recommendTopicAdapter.notifyDataSetChanged();

        sendExposurePingback("feed_create_fullplayer_topic");
    }

    /**
     * 设置推荐热词
     */
    public void setHotWords(List<String> words) {

        // The hot-word list follows the same rule: it is shown and sends its exposure pingback
        // only for a non-empty list.
        if (DataChecks.isCollectionEmpty(words) || hotWordAdapter == null) {
            return;
        }

        hotWordsLayout.setVisibility(View.VISIBLE);
        hotWordAdapter.hotWords = words;
        hotWordAdapter.notifyDataSetChanged();

        sendExposurePingback("feed_create_fullplayer_hotword");
    }

    /**
     * Reports one exposure through both pingback channels, each with its own type code and the
     * same s2.
     */
    public final void sendExposurePingback(String block) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("s2", getS2());
        PingbackMaker.longyuanAct("21", "feed_create_fullplayer", block, "", extras).send();
        PingbackMaker.act("36", "feed_create_fullplayer", block, "", extras).send();
    }

    @Override
    public final void restoreDraft(PublishData publishData){
        throw null;
    }

    @Override
    public final String getTheme() {
        return "dark";
    }

    @Override
    public BasePublisher getPresenter() {
        return presenter;
    }
    
    /**
     * Always returns null here, so drafts built in onDismissed carry no vote data.
     */
    @Override
    public VoteData getVoteData() 
    {
        return null;
    }

    /**
     * Always returns null for the feed reference id, whatever publishData is passed.
     */
    @Override
    public final String getFeedRefId(PublishData publishData) {
        return null;
    }

    /**
     * Always returns null for the publisher type.
     */
    @Override
    public final FakeWritePublisherType getPublisherType(PublishData publishData) {
        return null;
    }

    /**
     * Always returns null for the entrance type.
     */
    @Override
    public final FakeWritePublisherEntranceType getEntranceType(PublishData publishData) {
        return null;
    }

}
