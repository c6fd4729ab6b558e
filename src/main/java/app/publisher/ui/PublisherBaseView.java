package app.publisher.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleEventObserver;

import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.exlib.PublisherControl;
import com.iqiyi.sns.publisher.exlib.Range;
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.exlib.VoteData;
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherEntranceType;
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherType;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel;
import com.iqiyi.sns.publisher.impl.widget.MentionEditText;
import com.velreren.baselib.utils.device.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.publish.BasePublisher;
import app.publish3.DraftStore;
import app.publish3.PublishDataListener;
import app.publish4.PublishQos;
import app.ui3.ThemedLoadingDialog;
import comment.topic.TopicPresenter;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.tips.SmallLoadingDialog;
import org.velreren.context.theme.ThemeUtils;
import app.zaldaza.SharedPrefsHelper;
import publisher.model.PublishListener;
import statusbar.StatusBarUtils;

/**
 * The base of the publisher panels (comment, reply, full-screen, chat input): it inflates the
 * subclass's layout, finds the input and the publish button, follows the keyboard, holds the
 * pictures, topics and draft helpers, shows the loading and result tips, and closes the panel.
 * Subclasses build their own views in initViews and publish in onSend.
 */
public abstract class PublisherBaseView extends RelativeLayout
        implements View.OnClickListener, KeyboardUtils.KeyboardChangeListener, PublishDataListener {

    public static final int MAX_PIC_NUM = 9;

    /**
     * The pictures that can still be sent: a picture picked from a local file is dropped once that
     * file is gone (the panel then tells the user a picture was deleted); one without a local path
     * is kept. A null list gives an empty one.
     */
    public static List<PictureData> filterExistingPictures(List<PictureData> pictures) {
        List<PictureData> existing = new ArrayList<>();
        if (pictures == null) {
            return existing;
        }
        for (PictureData picture : pictures) {
            if (picture != null && (TextUtils.isEmpty(picture.localPath) || new File(picture.localPath).exists())) {
                existing.add(picture);
            }
        }
        return existing;
    }

    public FragmentActivity activity;
    public MentionEditText editText;
    public TextView publishButton;
    /** The parameters the panel was opened with; never null after init. */
    public Bundle bundle;
    public PublisherControl publisherControl;
    public PublishListener callback;
    public DraftStore inputHelper;
    public TopicPresenter topicHelper;
    public PicturePanel picturePanel;
    /** The data last published from this panel (or the draft a page restored). */
    public PublishData publishData;
    /** The publish statistics of this panel's session, made when it opens. */
    public PublishQos qosRecorder;
    /** The loading dialog, which then shows the publish result. */
    public SmallLoadingDialog toastDialog;
    /** The draft id of this panel. */
    public String pendingTag;
    /** The last keyboard height, and the navigation bar height below it. */
    public int lastHeight;
    public int lastWidth;
    /** True once a publish was started behind the loading dialog. */
    public boolean toastShowing;
    public boolean keyboardVisible;
    /** Set while the page is paused (onPause .. onResume); keyboard changes are then not followed. */
    public boolean paused;
    public boolean topicShown;
    /** The keyboard listener, registered while the panel is attached and its page resumed. */
    public KeyboardUtils.KeyboardStatusListener lifecycleHandle;
    private final LifecycleEventObserver lifecycleObserver = (owner, event) -> {
        switch (event) {
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                onDestroy();
                break;
            default:
                break;
        }
    };

    public PublisherBaseView(Context context) {
        this(context, null);
    }

    public PublisherBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublisherBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
            activity.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    public abstract int getLayoutId();

    public abstract BasePublisher getPresenter();

    public abstract TopicPresenter getTopicHelper();

    public abstract VoteData getVoteData();

    /** True when the publish result goes back to the video (RN) page. */
    public abstract boolean isVideoMode();

    /** Called once the views exist, to apply the panel's options. */
    public abstract void onSetup();

    /** The publish succeeded: the draft of this panel is no longer needed. */
    @Override
    public void onPublishData(PublishData data) {
        publishData = data;
        if (inputHelper != null && !TextUtils.isEmpty(pendingTag)) {
            inputHelper.remove(pendingTag);
        }
    }

    /** The panel closes: keep the draft, tell the host. */
    public abstract void onDismissed();

    public abstract String getFeedRefId(PublishData data);

    public abstract FakeWritePublisherType getPublisherType(PublishData data);

    public abstract FakeWritePublisherEntranceType getEntranceType(PublishData data);

    /** The source (s2) the publish statistics report as diy_en. */
    public String getDiyEn() {
        return getBundleOrPresenterParam("s2");
    }

    /** The publish statistics' type; none unless the panel has one. */
    public String getDiyPbType() {
        return "";
    }

    public int getEditTextId() {
        return R.id.edit_content;
    }

    public int getPublishButtonId() {
        return R.id.btn_publish;
    }

    /**
     * Opens the panel with its parameters: the layout is inflated, the input and the publish
     * button are found, the subclass builds its views and applies its options.
     */
    public void init(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
        if (TextUtils.isEmpty(pendingTag)) {
            pendingTag = this.bundle.getString("draft_id", "");
        }
        if (qosRecorder == null) {
            qosRecorder = new PublishQos(String.valueOf(System.currentTimeMillis()));
        }
        inflate(getContext(), getLayoutId(), this);
        initViews(getContext());
        qosRecorder.pbType = getDiyPbType();
        qosRecorder.encryptId = getDiyEn();
        String regKey = this.bundle.getString("reg_key");
        if (!TextUtils.isEmpty(regKey)) {
            onRegKey(regKey);
        }
        onSetup();
        onPrepared();
    }

    /** The page's registry (reg_key JSON): its parameters and statistics go to the presenter. */
    public void onRegKey(String regKey) {
        RegistryBean bean = RegistryJsonUtil.parse(regKey);
        BasePublisher presenter = getPresenter();
        if (bean == null || presenter == null) {
            return;
        }
        presenter.applyMap(bean.bizParamsMap);
        presenter.applyMap(bean.bizExtendParams);
        presenter.applyMap(bean.bizDynamicParams);
        presenter.applyMap(bean.bizStatistics);
        presenter.applyExtras(bean.bizStatistics);
    }

    /** The last step of opening, once the views and options are set. */
    public void onPrepared() {
        updatePublishButtonState();
    }

    public void setCallback(PublishListener callback) {
        this.callback = callback;
    }

    public void initViews(Context context) {
        editText = findViewById(getEditTextId());
        publishButton = findViewById(getPublishButtonId());
        if (publishButton != null) {
            publishButton.setOnClickListener(this);
        }
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    PublisherBaseView.this.onTextChanged(s);
                    updatePublishButtonState();
                }
            });
        }
    }

    /** The input changed (after the change). */
    public void onTextChanged(Editable editable) {
        if (editable.length() > getMaxCharNumber()) {
            editable.delete(getMaxCharNumber(), editable.length());
            ToastUtils.defaultToast(getContext(), R.string.tip_most_char);
        }
    }

    /** The most characters the input takes. */
    public int getMaxCharNumber() {
        return Integer.MAX_VALUE;
    }

    /** The publish button is enabled while there is text or a picture. */
    public void updatePublishButtonState() {
        if (publishButton != null) {
            boolean hasContent = !TextUtils.isEmpty(getInputText().trim()) || !getPictureDataList().isEmpty();
            publishButton.setEnabled(hasContent);
            publishButton.setSelected(hasContent);
        }
    }

    @Override
    public void onClick(View v) {
        if (publishButton != null && v == publishButton) {
            onSend();
        }
    }

    /** The publish button (or the keyboard's send key) was tapped: publishes the input. */
    public abstract void onSend();

    /** Picture picking starts: the keyboard makes room for it. */
    public void onInputStart() {
        KeyboardUtils.hideKeyboard(editText);
    }

    /** Picture picking ended: the pictures may have changed. */
    public void onInputEnd() {
        updatePublishButtonState();
    }

    /** The most pictures one post takes, as in the picture selectors. */
    public int getMaxPicNum() {
        return MAX_PIC_NUM;
    }

    /** Closes the panel: the keyboard hides, the dialogs go, the draft is kept, the view leaves. */
    public void onRetry() {
        KeyboardUtils.hideKeyboard(editText);
        dismissDialogs();
        onDismissed();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** The topics the page registered for this panel are put into the input. */
    public void onPiecesUpdated(ArrayList<RegisterTopicInfo> pieces) {
        if (editText == null || pieces == null || pieces.isEmpty()) {
            return;
        }
        if (topicHelper == null) {
            topicHelper = getTopicHelper();
        }
        for (RegisterTopicInfo info : pieces) {
            if (!info.disableDisplay) {
                topicHelper.insertTopic(info, 0);
                topicShown = true;
            }
        }
    }

    /** Fills the panel from a saved draft: its text and its pictures. */
    public void restoreDraft(PublishData data) {
        if (data == null) {
            return;
        }
        if (editText != null && data.text != null) {
            editText.setText(data.text);
            editText.setSelection(Math.min(Math.max(data.cursorIndex, 0), editText.length()));
        }
        if (picturePanel != null && data.pictureDataList != null) {
            picturePanel.setPictures(data.pictureDataList);
        }
        updatePublishButtonState();
    }

    /** A parameter of the panel: from the opening bundle, else from the presenter. */
    public String getBundleOrPresenterParam(String key) {
        String value = bundle == null ? null : bundle.getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        BasePublisher presenter = getPresenter();
        return presenter == null ? "" : presenter.getParam(key);
    }

    public String getInputText() {
        return editText == null || editText.getText() == null ? "" : editText.getText().toString();
    }

    public List<Range> getMentionRangeList() {
        return editText == null ? new ArrayList<>() : editText.getMentionRangeList();
    }

    public List<PictureData> getPictureDataList() {
        if (picturePanel == null || picturePanel.getPictures() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<PictureData>(picturePanel.getPictures());
    }

    /** The panel's theme ("dark" or light), from its parameters. */
    public String getTheme() {
        return getBundleOrPresenterParam("theme");
    }

    /** A "dark" theme, or no theme while the app is in night mode. */
    public boolean isNightMode() {
        String theme = getTheme();
        return "dark".equals(theme) || (TextUtils.isEmpty(theme) && ThemeUtils.isAppNightMode(getContext()));
    }

    public void setStatusBarFontColor(boolean dark) {
        if (activity != null) {
            StatusBarUtils.with(activity).statusBarDarkFont(dark).apply();
        }
    }

    /** Shows the loading dialog while the publish runs ("loading_small": the small one). */
    public void showLoading(String style, String message) {
        if (activity == null) {
            return;
        }
        dismissDialogs();
        toastDialog = "loading_small".equals(style)
                ? new SmallLoadingDialog(activity)
                : new ThemedLoadingDialog(activity, getTheme());
        toastDialog.show(message);
        toastShowing = true;
    }

    /** The publish succeeded: the loading dialog turns into the success tip, or a toast shows it. */
    public void showSuccessTip(CharSequence tip) {
        if (isDialogShowing()) {
            toastDialog.loadSuccess(tip);
        } else {
            ToastUtils.defaultToast(getContext(), tip, android.widget.Toast.LENGTH_SHORT);
        }
    }

    /** The publish failed (code, message, extras): the failure tip shows the message. */
    @Override
    public void reportEvent(String code, String message, String extras) {
        showErrorTip(message);
    }

    /** The loading dialog turns into the failure tip, or a toast shows it. */
    public void showErrorTip(CharSequence tip) {
        if (isDialogShowing()) {
            toastDialog.loadFail(tip);
        } else if (!TextUtils.isEmpty(tip)) {
            ToastUtils.defaultToast(getContext(), tip, android.widget.Toast.LENGTH_SHORT);
        }
    }

    public boolean isDialogShowing() {
        return toastDialog != null && toastDialog.isShowing();
    }

    public void dismissDialogs() {
        if (toastDialog != null) {
            toastDialog.dismiss();
        }
    }

    /** Keeps the keyboard height for the next opening. */
    @Override
    public void onKeyboardHeightChanged(int height) {
        if (height > 0 && height != KeyboardUtils.getKeyboardHeight(getContext())) {
            KeyboardUtils.keyboardHeight = height;
            SharedPrefsHelper.putInt(getContext(), "sp_keyboard_height", height, true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerKeyboardListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterKeyboardListener();
    }

    /** The page resumed: the keyboard is followed again while the panel is shown. */
    public void onResume() {
        paused = false;
        if (isAttachedToWindow()) {
            registerKeyboardListener();
        }
    }

    /** The page paused: the keyboard is no longer followed. */
    public void onPause() {
        paused = true;
        unregisterKeyboardListener();
    }

    /** The page is destroyed: the dialogs and the listeners are released. */
    public void onDestroy() {
        dismissDialogs();
        unregisterKeyboardListener();
        if (activity != null) {
            activity.getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    private void registerKeyboardListener() {
        if (activity != null && lifecycleHandle == null) {
            lifecycleHandle = KeyboardUtils.registerListener(activity, this);
        }
    }

    private void unregisterKeyboardListener() {
        if (activity != null && lifecycleHandle != null) {
            KeyboardUtils.unregisterListener(activity, lifecycleHandle);
            lifecycleHandle = null;
        }
    }
}
