/*
 * Shows a full-screen mask over the player for concurrent-login, ban and account-restriction
 * errors, and sends its button taps to web pages, router pages or presenter layer changes.
 * initView must run first to inflate the layout. onPlayerError then picks a style from the error's
 * virtual code and details, fills text and buttons from the cached per-code entries that
 * getErrorCodeInfo looks up, and pauses playback through listener. show and hide attach and detach
 * the container under mParentView and keep mIsShowing up to date; hide also clears
 * isConcurrentInfoType so showConcurrentUi can fill the layer again. The static onActionClicked
 * reads errorCode and listener to handle button taps, and counts clicks in shared preferences
 * through checkDailyLimit.
 */
package app.pelravo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import debug.DebugLog;
import errorcode.ErrorCodeInfoCache;
import app.fingerprint.FingerPrintDebugLog;
import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IRouterAdapter;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.util.PlayErrorJumpUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IVideoViewStatus;
import com.velreren.baselib.utils.StringUtils;
import com.video.ui.playermasklayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.basecore.concurrentInfo.ErrorCodeInfoReturn;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

/**
 * 并发、账号限制等错误的提示遮罩层
 */

public final class PanelMsgLayerImplConcurrentInfo extends AbsPelraVoLayer<Object> implements PlayerErrorListener {
    /**
     * Set only in setPresenter, and only when the presenter's view implements PelraVoActions.
     * It may stay null, so every use is guarded except in the Q00312/A10004 branch of
     * showDisuseUi.
     */
    public PelraVoActions listener;

    /**
     * Tip text; onPlayerError and the show methods set its text and colour, and for Q00312/A10004
     * a clickable span.
     */
    public TextView messageTxt;
    public TextView actionBtn;
    public RelativeLayout concurrentTopLayout;
    public LinearLayout buttonLayout;
    public TextView actionBtn1;
    /**
     * Code last shown in the concurrent style; onActionClicked and the pingback block names read
     * it, so it must be set before a button is tapped.
     */
    public String errorCode;
    public LinearLayout buttonLayoutNew;
    /**
     * Page address from the cached entry, or a fixed passport page when no title is cached; set
     * together with the message text.
     */
    public String entityUrl;
    /**
     * True once showConcurrentUi has filled the layer; it blocks further fills until hide clears
     * it.
     */
    public boolean isConcurrentInfoType;
    public String buttonName;
    /**
     * Second-button link and label, taken from url_new and the new button name only when both are
     * non-empty.
     */
    public String newUrl;
    public String newButtonName;

    public PanelMsgLayerImplConcurrentInfo(ViewGroup parentView, QYPelraVoLayerConfig config) {
        super(parentView, config);
    }
    
    @Override
    public Object getIView() {
        // The layer serves as its own view object for the presenter.
        return this;
    }

    /**
     * If the presenter is null or its view is not a PelraVoActions, listener keeps its previous
     * value.
     */
    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        mPresenter = presenter;

        if (mPresenter != null && mPresenter.getIView() instanceof PelraVoActions) {
            listener = (PelraVoActions) mPresenter.getIView();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        // Without a context no views are built, and show later returns early because
        // mViewContainer stays null.
        if (mContext == null) {
            return;
        }

        // Inflated with a null root, so the XML root's layout params are dropped; show supplies
        // layerContainerLP or MATCH_PARENT params when it attaches the container.
        RelativeLayout topImmersiveLayer = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_concurrent_info, null);
        mViewContainer = topImmersiveLayer;
        messageTxt = (TextView) topImmersiveLayer.findViewById(R.id.player_msg_layer_concurrent_info_tip);//并发提示语
        actionBtn = (TextView)mViewContainer.findViewById(R.id.player_msg_layer_aciton);//操作按钮
        actionBtn1 = (TextView)mViewContainer.findViewById(R.id.player_msg_layer_action1);//操作按钮
        TextView newActionBtn = (TextView)mViewContainer.findViewById(R.id.player_msg_layer_new_action);//按钮
        TextView newActionBtn1 = (TextView)mViewContainer.findViewById(R.id.player_msg_layer_new_action1);//按钮
        mBackImg = (ImageView)mViewContainer.findViewById(R.id.player_msg_layer_concurrent_info_back);//返回按钮
        concurrentTopLayout =  (RelativeLayout)mViewContainer.findViewById(R.id.concurrent_or_ban_relative);//提示界面背景
        buttonLayout = (LinearLayout)mViewContainer.findViewById(R.id.button_linear);//带两个按钮的父布局
        buttonLayoutNew = (LinearLayout)mViewContainer.findViewById(R.id.button_linear_new);//新版按钮的父布局
        // Claims all touches on the mask so taps do not reach the player underneath.
        mViewContainer.setOnTouchListener(new ConsumeTouchListener());
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenterForBack(PanelMsgLayerImplConcurrentInfo.this).onLayerTypeChanged(1);
            }
        });

        // actionBtn1 gets this default handler here; the A110004/A110006 branch of onPlayerError
        // replaces it with CopyClickListener, while showDisuseUi keeps it for its continue-play
        // label.
        actionBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenterForAction(PanelMsgLayerImplConcurrentInfo.this).onLayerTypeChanged(21);
            }
        });
    }


    @Override
    public boolean isResetLayerHeight() {
        return true;
    }

    @Override
    public void show() {
        if (null == mViewContainer) {
            return;
        }
        DebugLog.debugFormat("PlayerConcurrentInfoLayer", "PlayerConcurrentInfoLayer show， mIsShowing = " + mIsShowing);
        // hide runs first so an attached layer is removed and re-added rather than added twice;
        // when mIsShowing is false it does nothing.
        hide();

        super.show();

        // mIsShowing and isMovePage change only when this call attaches the container; if the
        // container already has a parent, both keep their values.
        if (mParentView != null && mViewContainer.getParent() == null) {
            if (layerContainerLP != null) {
                mParentView.addView(mViewContainer, layerContainerLP);
            } else {
                mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
                		ViewGroup.LayoutParams.MATCH_PARENT));
            }
            isMovePage = true;
            mIsShowing = true;
        }
    }

    @Override
    public void hide() {
        DebugLog.debugFormat("PlayerConcurrentInfoLayer", "PlayerConcurrentInfoLayer hide， mIsShowing = " + mIsShowing);
        // Nothing to remove unless show attached the container.
        if (mParentView == null || !mIsShowing) {
            return;
        }

        mParentView.removeView(mViewContainer);
        mIsShowing = false;
        // Clearing the flag lets the next showConcurrentUi fill the layer again with a new error
        // code.
        if(isConcurrentInfoType) {
            isConcurrentInfoType = false;
        }
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void onPlayerError(PlayerErrorV2 errorV2) {

        // A null error shows the first ban tip with the old two-button row.
        if (errorV2 == null) {
            DebugLog.debugFormat("PlayerConcurrentInfoLayer", "errorV2 is null!");
            // 异常情况按ban一处理
            messageTxt.setText(R.string.player_ban1_tips);
            messageTxt.setTextColor(Color.WHITE);
            actionBtn.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            buttonLayoutNew.setVisibility(View.GONE);
        } else {
            DebugLog.debugFormat("PlayerConcurrentInfoLayer",
                    "errorV2 details = " + errorV2.getDetails() + ", desc = " + errorV2.getDesc() + ", virtualErrorCode = " + errorV2.getVirtualErrorCode());
            // 根据details返回码给定相应的错误类型
            String details = errorV2.getDetails();
            // With no details only desc is shown; an empty desc leaves the previous text and also
            // skips the margin update at the end.
            if (TextUtils.isEmpty(details)) {
                buttonLayout.setVisibility(View.VISIBLE);
                buttonLayoutNew.setVisibility(View.GONE);
                String desc = errorV2.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    return;
                }
                messageTxt.setText(desc);
                messageTxt.setTextColor(Color.WHITE);
                actionBtn.setVisibility(View.GONE);
                return;
            } else {
                // The jump type from the virtual code takes priority over details: 3 selects the
                // concurrent style and 4 the restriction style, and any other type falls back to
                // matching details against fixed codes below.
                int type = PlayErrorJumpUtils.getJumpType(errorV2.getVirtualErrorCode());
                if (type == 3 || type == 4) {
                    if (type == 3) {
                        // 走并发提示流程
                        showConcurrentUi(details);
                        // errorCode here is whatever showConcurrentUi stored; if the layer was
                        // already filled, it is still the earlier code. Example: details A110006
                        // on a fresh layer sends block A110006_share.
                        if(isConcurrentErrorCode(details)) {
                            String str = errorCode + "_share";
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("t", "21");
                            map1.put("block", str);
                            AbstractPingbackAdapter.PingbackUrlType type2 = AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT;
                            PlayerPingbackController.getPingbackAdapter().sendByType(type2, map1);
                        }
                    } else if (type == 4) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayoutNew.setVisibility(View.GONE);
                        if (messageTxt != null) {
                            messageTxt.setTextColor(Color.WHITE);
                        }
                        // The old button row is shown before showDisuseUi, which leaves the text
                        // unchanged when no entry is cached.
                        showDisuseUi(details);
                    }
                } else {
                    if (messageTxt != null) {
                        messageTxt.setTextColor(Color.WHITE);
                    }
                    if (!TextUtils.isEmpty(details)) {
                        // 这些错误码走并发提示流程
                        boolean result1 = details.equals("A10001");
                        boolean result = details.equals("Q00501");
                        boolean result2 = details.equals("Q00601");
                        boolean result3 = details.equals("Q00603");
                        boolean result4 = details.equals("Q00605");
                        boolean result5 = details.equals("Q00607");
                        // Six codes get the concurrent style and four the restriction style; any
                        // other code only gets white text.
                        if (result1 || result || result2 || result3 || result4 || result5) {
                            showConcurrentUi(details);
                        } else if ((details.equals("A10002")) || (details.equals("Q00311")) || (details.equals("A10004")) || (details.equals("Q00312"))) {
                            showDisuseUi(details);
                        } else if ((details.equals("A110004")) || (details.equals("A110006"))) {
                            // 设置错误码，按钮点击时使用
                            errorCode = details;
                            // Codes reached by details alone get the concurrent style built
                            // inline, plus a second button; unlike showConcurrentUi,
                            // isConcurrentInfoType is neither checked nor set, so repeated errors
                            // refill the layer.
                            actionBtn.setVisibility(View.GONE);
                            actionBtn1.setVisibility(View.GONE);

                            ErrorCodeInfoReturn.ErrorCodeInfo errorCodeInfo = getErrorCodeInfo(this, details);
                            DebugLog.debugFormat("PanelMsgLayerImplConcurrentInfo, errorCode = ", errorCode,
                                    ", showConcurrentUI data = " + (errorCodeInfo != null ? errorCodeInfo.toString() : "null"));
                            // Language picks the field set: zh_TW in any case reads the
                            // traditional title and button names, anything else reads the
                            // simplified ones.
                            if(ModeContext.getSysLangString().equalsIgnoreCase("zh_TW")) {
                                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.proper_title_traditional)) {
                                    messageTxt.setText(errorCodeInfo.proper_title_traditional);
                                    entityUrl = errorCodeInfo.entity_url;
                                } else {
                                    entityUrl = "https://passport.vendor.example/pages/secure/password/modify_pwd.action";
                                    messageTxt.setText(R.string.player_concurrent_tips);
                                }
                                // A cached button label is used only when entity_url is also set;
                                // otherwise the change-password string is shown.
                                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.button_name_traditional) && !StringUtils.isEmpty(errorCodeInfo.entity_url)) {
                                    buttonName = errorCodeInfo.button_name_traditional;
                                    actionBtn.setText(buttonName);
                                    actionBtn.setVisibility(View.VISIBLE);
                                } else {
                                    actionBtn.setText(R.string.player_vip_change_password);
                                    actionBtn.setVisibility(View.VISIBLE);
                                }
                                //新按钮
                                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.button_name_new_traditional) && !StringUtils.isEmpty(errorCodeInfo.url_new)) {
                                    // actionBtn1 stays hidden from the reset above unless both the
                                    // new label and url_new exist.
                                    newButtonName = errorCodeInfo.button_name_new_traditional;
                                    newUrl = errorCodeInfo.url_new;
                                    actionBtn1.setText(newButtonName);
                                    actionBtn1.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.proper_title)) {
                                    messageTxt.setText(errorCodeInfo.proper_title);
                                    entityUrl = errorCodeInfo.entity_url;
                                } else {
                                    entityUrl = "https://passport.vendor.example/pages/secure/password/modify_pwd.action";
                                    messageTxt.setText(R.string.player_concurrent_tips);
                                }

                                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.button_name) && !StringUtils.isEmpty(errorCodeInfo.entity_url)) {
                                    buttonName = errorCodeInfo.button_name;
                                    actionBtn.setText(buttonName);
                                    actionBtn.setVisibility(View.VISIBLE);
                                } else {
                                    actionBtn.setText(R.string.player_vip_change_password);
                                    actionBtn.setVisibility(View.VISIBLE);
                                }
                                //新按钮
                                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.button_name_new) && !StringUtils.isEmpty(errorCodeInfo.url_new)) {
                                    newButtonName = errorCodeInfo.button_name_new;
                                    newUrl = errorCodeInfo.url_new;
                                    actionBtn1.setText(newButtonName);
                                    actionBtn1.setVisibility(View.VISIBLE);
                                }
                            }
                            // A110004 不显示第二个按钮
                            if (TextUtils.equals(errorCode, "A110004")) {
                                actionBtn1.setVisibility(View.GONE);
                            }

                            // Styling and listeners are applied even when no entry was cached.
                            actionBtn.setBackgroundResource(R.drawable.bg_concurrent_look_details);
                            actionBtn.setTextColor(Color.parseColor("#68400B"));
                            concurrentTopLayout.setBackgroundResource(R.drawable.qiyi_sdk_player_vip_masker_layer_bg);
                            actionBtn1.setBackgroundResource(R.drawable.bg_concurrent_get_coupon);
                            actionBtn1.setTextColor(Color.parseColor("#E8BE7D"));
                            // Both buttons get listeners even when actionBtn1 is hidden; pause
                            // runs only if setPresenter found a PelraVoActions.
                            actionBtn.setOnClickListener(new ShareClickListener(this));
                            actionBtn1.setOnClickListener(new CopyClickListener(this));
                            if(listener != null) {
                                listener.pause();
                            }

                            // Sent on every such error, e.g. block A110004_share for A110004.
                            String str = errorCode + "_share";
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("t", "21");
                            map1.put("block", str);
                            AbstractPingbackAdapter.PingbackUrlType type2 = AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT;
                            PlayerPingbackController.getPingbackAdapter().sendByType(type2, map1);
                        }
                    }
                }
            }
        }

        // Posting runs the margin update later on the UI thread, after this method and its view
        // changes are done.
        if (messageTxt != null && buttonLayout != null) {
            messageTxt.post(new LayoutMarginsRunnable(this));
        }
    }

    /**
     * 按错误码查找对应的提示配置
     * @param errorCode 错误码
     * @return 匹配的配置，找不到时为null
     */
    public static ErrorCodeInfoReturn.ErrorCodeInfo getErrorCodeInfo(PanelMsgLayerImplConcurrentInfo layer, String errorCode) {
        // Linear scan of the cached concurrent list: the first entry whose mbd_error_code equals
        // errorCode is returned, and a null code matches only a null code. An exception during the
        // scan is logged only when DebugLog.enabled and ends in null, the same result as no cache
        // or no match.
        try {
            ErrorCodeInfoReturn infoReturn = ErrorCodeInfoCache.errorCodeInfoReturn;
            if (infoReturn != null) {
                for (int index = 0; index < infoReturn.concurrent.size(); index++) {
                    if (TextUtils.equals(infoReturn.concurrent.get(index).mbd_error_code, errorCode)) {
                        return infoReturn.concurrent.get(index);
                    }
                }
            }
        } catch (Exception e) {
            if (DebugLog.enabled) {
                DebugLog.writeLog(2, "PanelMsgLayerImplConcurrentInfo",
                        e.getMessage() != null ? e.getMessage() : "Exception Trace", e, 0);
            }
        }
        return null;
    }

    /**
     * 限制提示样式
     * @param details 返回错误码
     */
    public void showDisuseUi(final String details) {
        // A10002/Q00311: nothing changes unless a cached entry exists and listener is set.
        if (("A10002".equals(details)) || ("Q00311".equals(details))) {
            PanelMsgLayerImplConcurrentInfo clickTag = this;
            ErrorCodeInfoReturn.ErrorCodeInfo errorCodeInfo = getErrorCodeInfo(this, details);
            if (errorCodeInfo != null && listener != null) {
                DebugLog.verboseArgs("PanelMsgLayerImplConcurrentInfo", "1 showDisUsseUI data = ", errorCodeInfo.toString());
                String url = errorCodeInfo.entity_url;
                String message;
                String btnText;
                if (ModeContext.getSysLangString().equalsIgnoreCase("zh_TW")) {
                    message = errorCodeInfo.proper_title_traditional;
                    btnText = errorCodeInfo.button_name_traditional;
                } else {
                    message = errorCodeInfo.proper_title;
                    btnText = errorCodeInfo.button_name;
                }
                // An empty cached title keeps whatever messageTxt showed before.
                if (!StringUtils.isEmpty(message)) {
                    messageTxt.setText(message);
                }
                // When concurrency is allowed only the link button shows; otherwise actionBtn1
                // also shows with the continue-play text and keeps the handler from initView.
                if (listener.isConcurrencyAllowed()) {
                    if (!StringUtils.isEmpty(btnText)) {
                        actionBtn.setText(btnText);
                        actionBtn.setVisibility(View.VISIBLE);
                    }
                    actionBtn1.setVisibility(View.GONE);
                } else {
                    if (!StringUtils.isEmpty(btnText)) {
                        actionBtn.setText(btnText);
                        actionBtn.setVisibility(View.VISIBLE);
                    }
                    actionBtn1.setText(R.string.player_concurrent_continue_play);
                    actionBtn1.setVisibility(View.VISIBLE);
                }
                // The link listener is set even if btnText is empty, in which case actionBtn keeps
                // its previous visibility and label.
                actionBtn.setOnClickListener(new LinkClickListener(clickTag, url, btnText));
                listener.pause();
            }
		} else if (("Q00312".equals(details)) || ("A10004".equals(details))) {
            PanelMsgLayerImplConcurrentInfo spanTag = this;
            ErrorCodeInfoReturn.ErrorCodeInfo errorCodeInfo = getErrorCodeInfo(this, details);
            if (errorCodeInfo != null) {
                DebugLog.verboseArgs("PanelMsgLayerImplConcurrentInfo", "2 showDisUsseUI data = ", errorCodeInfo.toString());
                String url = errorCodeInfo.entity_url;
                String message;
                if (ModeContext.getSysLangString().equalsIgnoreCase("zh_TW")) {
                    message = errorCodeInfo.proper_title_traditional;
                } else {
                    message = errorCodeInfo.proper_title;
                }

                // 添加链接处理
                ClickableLinkSpan link = new ClickableLinkSpan(spanTag, url);
                if (!StringUtils.isEmpty(message)) {
                    SpannableString ss = new SpannableString(message);
                    int length1 = ss.length();
                    // Q00312 links the four characters before the last one, other codes the last
                    // four; for a 20-character message that is indices 15 to 18 versus 16 to 19.
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    if (TextUtils.equals("Q00312", errorCodeInfo.mbd_error_code)) {
                        ss.setSpan(link, length1-5, length1-1, 33);
                    } else {
                        ss.setSpan(link, length1-4, length1, 33);
                    }
                    messageTxt.setText(ss);
                    // The transparent highlight hides the tap highlight; LinkMovementMethod makes
                    // the span respond to taps.
                    messageTxt.setHighlightColor(Color.TRANSPARENT);
                    messageTxt.setMovementMethod(LinkMovementMethod.getInstance());
                }

                // actionBtn is hidden either way; only the continue-play button depends on whether
                // concurrency is allowed.
                if (listener.isConcurrencyAllowed()) {
                    actionBtn.setVisibility(View.GONE);
                    actionBtn1.setVisibility(View.GONE);
                } else {
                    actionBtn.setVisibility(View.GONE);
                    actionBtn1.setText(R.string.player_concurrent_continue_play);
                    actionBtn1.setVisibility(View.VISIBLE);
                }
                listener.pause();
            }
		}
	}

    /**
     * 并发提示样式
     * @param details 返回错误码
     */
    public void showConcurrentUi(String details) {
        // Runs once per shown layer: the flag blocks later calls until hide clears it, so the
        // first code's text and errorCode stay.
        if (isConcurrentInfoType == false) {
            isConcurrentInfoType = true;
            // 设置错误码，点击事件时使用
            errorCode = details;

            if (messageTxt != null) {
                messageTxt.setTextColor(Color.WHITE);
            }
            buttonLayout.setVisibility(View.VISIBLE);
            buttonLayoutNew.setVisibility(View.GONE);

            String str;
            if (!TextUtils.equals(errorCode, details)) {
                str = "190510_" + details;
                HashMap<String, String> map = new HashMap<>();
                map.put("t", "21");
                map.put("block", str);
                AbstractPingbackAdapter.PingbackUrlType type = AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT;
                PlayerPingbackController.getPingbackAdapter().sendByType(type, map);
            }

            // Both buttons start hidden so that only the ones set below appear.
            actionBtn.setVisibility(View.GONE);
            actionBtn1.setVisibility(View.GONE);

            ErrorCodeInfoReturn.ErrorCodeInfo errorCodeInfo = getErrorCodeInfo(this, details);
            DebugLog.debugFormat("PanelMsgLayerImplConcurrentInfo, errorCode = ", errorCode,
                    ", showConcurrentUI data = " + (errorCodeInfo != null ? errorCodeInfo.toString() : "null"));
            if(ModeContext.getSysLangString().equalsIgnoreCase("zh_TW")) {
                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.proper_title_traditional)) {
                    messageTxt.setText(errorCodeInfo.proper_title_traditional);
                    entityUrl = errorCodeInfo.entity_url;
                } else {
                    entityUrl = "https://passport.vendor.example/pages/secure/password/modify_pwd.action";
                    messageTxt.setText(R.string.player_concurrent_tips);
                }
                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.button_name_traditional) && !StringUtils.isEmpty(errorCodeInfo.entity_url)) {
                    buttonName = errorCodeInfo.button_name_traditional;
                    actionBtn.setText(buttonName);
                    actionBtn.setVisibility(View.VISIBLE);
                } else {
                    actionBtn.setText(R.string.player_vip_change_password);
                    actionBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.proper_title)) {
                    messageTxt.setText(errorCodeInfo.proper_title);
                    entityUrl = errorCodeInfo.entity_url;
                } else {
                    entityUrl = "https://passport.vendor.example/pages/secure/password/modify_pwd.action";
                    messageTxt.setText(R.string.player_concurrent_tips);
                }

                // Unlike the traditional branch, a cached button_name is used here even without
                // entity_url.
                if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.button_name)) {
                    buttonName = errorCodeInfo.button_name;
                    actionBtn.setText(buttonName);
                    actionBtn.setVisibility(View.VISIBLE);
                } else {
                    actionBtn.setText(R.string.player_vip_change_password);
                    actionBtn.setVisibility(View.VISIBLE);
                }
            }

            actionBtn.setBackgroundResource(R.drawable.bg_concurrent_look_details);
            actionBtn.setTextColor(Color.parseColor("#68400B"));
            concurrentTopLayout.setBackgroundResource(R.drawable.qiyi_sdk_player_vip_masker_layer_bg);
            // actionBtn gets DownloadClickListener here, while the inline A110004/A110006 path in
            // onPlayerError uses ShareClickListener.
            actionBtn.setOnClickListener(new DownloadClickListener(this));
            if(listener != null) {
                listener.pause();
            }
        }
    }

    // 供同包的监听器类访问的静态方法
    public static AbsPelraVoLayerPresenter getPresenterForBack(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        // Returns the field as it is, with no null check; the accessors below work the same way
        // for context and video status.
        return presenterImpl.mPresenter;
    }

    public static AbsPelraVoLayerPresenter getPresenterForAction(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mPresenter;
    }

    public static Context getContextForDownload(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mContext;
    }

    public static Context getContextForLink(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mContext;
    }

    public static Context getContextForShare(PanelMsgLayerImplConcurrentInfo presenterImpl){
        return presenterImpl.mContext;
    }

    public static Context getContextForCoupon(PanelMsgLayerImplConcurrentInfo presenterImpl){
        return presenterImpl.mContext;
    }

    public static AbsPelraVoLayerPresenter getPresenterForPanel(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mPresenter;
    }

    public static Context getContextForSpan(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mContext;
    }

    public static Context getContextForWeb(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mContext;
    }

    public static IVideoViewStatus getVideoStatusForExit(PanelMsgLayerImplConcurrentInfo presenterImpl){
        return presenterImpl.mVideoViewStatus;
    }

    public static IVideoViewStatus getVideoStatusForState(PanelMsgLayerImplConcurrentInfo presenterImpl){
        return presenterImpl.mVideoViewStatus;
    }

    public static Context getContextForRouter(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mContext;
    }

    public static Context getContextForDetail(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mContext;
    }

    public static Context getContextForPassport(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mContext;
    }

    public static Context getContextForCopy(PanelMsgLayerImplConcurrentInfo presenterImpl) {
        return presenterImpl.mContext;
    }

    public static boolean isConcurrentErrorCode(String str) {
        // Only A110004 and A110006 count; null or any other code gives false.
        return TextUtils.equals("A110004", str) || TextUtils.equals("A110006", str);
    }

    @Override
    public void onInPipShow() {
        // After the base PiP handling, the PiP text is replaced with the account-block tip when
        // that view exists.
        super.onInPipShow();
        if(null != mPipViewContextTxt){
            mPipViewContextTxt.setText(R.string.player_pip_account_block_tips);
        }
    }

    @Override
    public void onMoveChanged(float moveRatio) {
        super.onMoveChanged(moveRatio);
        // 仅在新版按钮布局下，随拖动比例切换其显示
        if (buttonLayout.getVisibility() == View.GONE) {
            // Example: ratio 0.4 with the new row visible hides it, and reaching exactly 1.0 shows
            // it again; ratios below 1.0 with the row hidden change nothing.
            if (moveRatio < 1.0f && buttonLayoutNew.getVisibility() == View.VISIBLE) {
                buttonLayoutNew.setVisibility(View.GONE);
                return;
            }
            if (moveRatio == 1.0f && buttonLayoutNew.getVisibility() == View.GONE) {
                buttonLayoutNew.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScreenSizeChanged(boolean landscape, int width, int height) {
        super.onScreenSizeChanged(landscape, width, height);
        // The same runnable that onPlayerError queues is queued again after a size change.
        if (messageTxt != null && buttonLayout != null) {
            messageTxt.post(new LayoutMarginsRunnable(this));
        }
    }

    public boolean checkDailyLimit() {
        // Returns true once the stored click count has reached 3, otherwise adds one and returns
        // false, so every false result also records a click. Months compare as 1 to 12 from the MM
        // pattern, and the stored default 0 makes the first call ever a mismatch.
        int curMonth = Integer.parseInt((new SimpleDateFormat("MM")).format(new Date(System.currentTimeMillis())));
        int spMonth = SharedPrefsHelper.getIntFrom(mContext, "sp_concurrent_now_month", 0, "qy_media_player_sp");
        DebugLog.debugFormat("PlayerConcurrentInfoLayer", "current Month = " + curMonth + ",  spMonth =" + spMonth);
        // 月份存在差异，清除对应sp并重新记录新的月份
        if (curMonth != spMonth) {
            SharedPrefsHelper.putIntTo(mContext, "sp_concurrent_now_month", Integer.parseInt((new SimpleDateFormat("MM")).format(new Date(System.currentTimeMillis()))), "qy_media_player_sp", false);
            SharedPrefsHelper.putIntTo(mContext, "sp_concurrent_month_times", 0, "qy_media_player_sp", false);
            SharedPrefsHelper.putIntTo(mContext, "sp_concurrent_day_times", 0, "qy_media_player_sp", false);
            SharedPrefsHelper.putIntTo(mContext, "sp_concurrent_week_times", 0, "qy_media_player_sp", false);
            // After the reset, the recursive call sees matching months and stores a count of 1, so
            // the click that caused the reset is counted. Example: stored month 3 and current
            // month 4 reset the counters, the day count becomes 1 and the result is false.
            checkDailyLimit();
            return false;
        } else {
            // 月份相同，读取当天次数
            int spDayTimes = SharedPrefsHelper.getIntFrom(mContext, "sp_concurrent_day_times", 0, "qy_media_player_sp");
            // 当天次数达到3次
            if (spDayTimes >= 3) {
                // No code here clears sp_concurrent_day_times other than the month change above.
                // Example: counts 0, 1 and 2 give false and become 1, 2 and 3; the fourth click
                // sees 3 and returns true.
                return true;
            } else {
                // 小于三次，则次数+1并存储
                SharedPrefsHelper.putIntTo(mContext, "sp_concurrent_day_times", spDayTimes + 1, "qy_media_player_sp", false);
                return false;
            }
        }
    }

    /**
     * 按钮点击：上报统计，并按按钮名称或错误码跳转
     *
     * @param presenterImpl 当前遮罩层
     * @param context 页面上下文
     * @param url 按钮点击的url
     * @param button_name 按钮名称
     */
	public static void onActionClicked(PanelMsgLayerImplConcurrentInfo presenterImpl, Context context, String url, String button_name) {
		// Today's date as yyyyMMdd is stored under SHARE_LIMIT_DATE before the null checks, so it
		// is recorded even if the click goes no further.
		if (isConcurrentErrorCode(presenterImpl.errorCode) && !TextUtils.isEmpty(url)) {
			String day = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
			SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "SHARE_LIMIT_DATE", day, "qy_media_player_sp", false);
			DebugLog.verboseArgs("PLAY_VIEW_SHARELIMIT", "ShareLimitController", " setLimitTag ", day);
		}

		if (context == null || presenterImpl.mPresenter == null) {
			return;
		}
		// The coupon labels, in simplified or traditional form, stop playback and open the native
		// coupon page through the passport adapter; url is ignored.
		if (TextUtils.equals("领代金券", button_name) || TextUtils.equals("領代金券", button_name)) {
			PingbackHelper2.sendRseatPingback("A110006_coupon");
			PingbackHelper2.sendRseatPingback("190327_Get_Gphone2_Click");
			if (presenterImpl.listener != null) {
				presenterImpl.listener.stopPlayback();
			}

			IPassportAdapter passportAdapter = PassportHelper.adapter;
			if (passportAdapter != null) {
				passportAdapter.jumpToCouponNative(context,2000);
			}
			return;
		}
		else if (TextUtils.equals("设备管理", button_name) || TextUtils.equals("設備管理", button_name)) {
			// Device-management labels open the passport route with actionid 14 using
			// presenterImpl.mContext rather than the context argument, then send a click pingback
			// such as 190510_A110006_Click.
			Bundle bundle = new Bundle();
			bundle.putInt("actionid", 14);
			IRouterAdapter routerAdapter = FingerPrintDebugLog.routerAdapter;
			if (routerAdapter != null) {
				routerAdapter.doStartActivityWithExtras(presenterImpl.mContext, "iqiyi://router/passport", bundle);
			}

			String str = "190510_" + presenterImpl.errorCode + "_Click";
			HashMap<String, String> map = new HashMap<>();
			map.put("t", "20");
			map.put("rseat", str);
			AbstractPingbackAdapter.PingbackUrlType type = AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT;
			PlayerPingbackController.getPingbackAdapter().sendByType(type, map);
			return;
		}
		else if (TextUtils.equals("修改密码", button_name) || TextUtils.equals("修改密碼", button_name)) {
			// Change-password labels first switch the presenter's layer, then stop playback and
			// open the passport route with actionid 15.
			if (presenterImpl.mPresenter != null) {
				presenterImpl.mPresenter.onLayerTypeChanged(34);
			}
			if (presenterImpl.listener != null) {
				presenterImpl.listener.stopPlayback();
			}
			if (presenterImpl.mContext != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("actionid", 15);
				IRouterAdapter routerAdapter = FingerPrintDebugLog.routerAdapter;
				if (routerAdapter != null) {
					routerAdapter.doStartActivityWithExtras(presenterImpl.mContext, "iqiyi://router/passport", bundle);
				}
			}

			String str = "190510_" + presenterImpl.errorCode + "_Click";
			HashMap<String, String> map = new HashMap<>();
			map.put("t", "20");
			map.put("rseat", str);
			AbstractPingbackAdapter.PingbackUrlType type = AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT;
			PlayerPingbackController.getPingbackAdapter().sendByType(type, map);
		}
		else if (!TextUtils.isEmpty(url)) {
			// Any other label needs a url. checkDailyLimit runs only for A110004 because of the
			// short-circuit, so only those clicks are counted. From the fourth such click in a
			// month, the A110008 entry's entity_url is opened instead, or nothing if that entry or
			// listener is missing.
			if (isConcurrentErrorCode(presenterImpl.errorCode)) {
				PingbackHelper2.sendRseatPingback(presenterImpl.errorCode + "_detail");
			}

			// 查看详情按钮
			if (TextUtils.equals("A110004", presenterImpl.errorCode) && presenterImpl.checkDailyLimit()) {
				// 跳转到主设备修改密码界面
				ErrorCodeInfoReturn.ErrorCodeInfo errorCodeInfo = getErrorCodeInfo(presenterImpl, "A110008");
				String url_en = null;
				if (errorCodeInfo != null && !StringUtils.isEmpty(errorCodeInfo.entity_url)) {
					url_en = errorCodeInfo.entity_url;
					if (url_en != null && presenterImpl.listener != null) {
						presenterImpl.listener.openWebPage(presenterImpl.mContext, url_en);
					}
				}
				DebugLog.debugFormat("PlayerConcurrentInfoLayer", "main device jump to contain modify password page!");
				return;
			}

			// A110004 under the limit and A110006 open url directly after a code-specific rseat
			// pingback; with a null listener they fall through, and the call below also needs
			// listener.
			if (TextUtils.equals("A110004", presenterImpl.errorCode) || TextUtils.equals("A110006", presenterImpl.errorCode)) {
				if (presenterImpl.listener != null) {

					// 根据情况设置打点内容
					String str = "";
					if (TextUtils.equals("A110004", presenterImpl.errorCode)) {
						str = "190327_Detail_Gphone1_Click";
					} else if (TextUtils.equals("A110006", presenterImpl.errorCode)) {
						str = "190327_Detail_Gphone2_Click";
					} else {
						str = "";
					}
					// 查看详情
					HashMap<String, String> map = new HashMap<>();
					map.put("t", "20");
					map.put("rseat", str);
					AbstractPingbackAdapter.PingbackUrlType type = AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT;
					PlayerPingbackController.getPingbackAdapter().sendByType(type, map);
					DebugLog.debugFormat("PlayerConcurrentInfoLayer", "other device jump to look details page!");
					presenterImpl.listener.openWebPage(presenterImpl.mContext, url);
					return;
				}

			}

			// Any other code opens url through the authenticated web page call, using the context
			// argument.
			if (presenterImpl.listener != null) {
				presenterImpl.listener.openWebPageWithAuth(context, url);
			}
		}
	}
}
