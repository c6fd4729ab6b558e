/*
 * Shows alternative login entries in a horizontal RecyclerView and routes taps on them to the
 * matching login flow. refreshItems turns the key strings in loginItems into adapter rows, showing
 * only the first four plus a fold entry while the view is collapsed. onItemClicked handles the
 * fold entry first, then drops fast repeat clicks, reads protocol consent from a checkbox into the
 * shared PrefetchSession, sends a pingback, and either asks for consent in a dialog or calls
 * loginByPlatform. activity is set only when the view's context is a PassportBaseActivity, and
 * most click paths dereference it. thirdLoginHelper is never assigned here, so the owner must set
 * it before the platform cases that use it are reached.
 */
package org.velreren.pad.third;

import app.page.PassportBaseActivity;

import dialog.DialogUtil;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger2;

import app.dialog.ThirdLoginPresenter;

import passport.module.PassportUtil;
import com.iqiyi.pui.adapter.LiteItemDecoration;
import com.iqiyi.pui.lite.LiteOtherLoginAdapter;

import social.SocialLoginHelper;

import finger.FingerLoginHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.login.pad.OtherLoginAdapter;
import app.login.pad.SafeLinearLayoutManager;
import app.login.pad.ProtocolCheckClickListener;
import app.login.pad.ScrollToLastRunnable;
import app.login.pad.ZalvofenLoginCallback;
import app.login.pad.RequestFingerLoginCallback;
import app.login.pad.AgreeQuickLoginListener;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import org.velreren.pad.DialogLoginActivity;

import app.login4.LoginState;

import psdk.view.PCheckBox;
import psdk.v.PRL;

import app.login5.PrefetchSession;

import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;

import prepare.ThirdLoginPreparer;

import login.match.AccountViewUtils;
import account.DouyinLoginHelper;

import auth.AuthLoginHelper;

import weibo.WeiboApi;

import sdkmodule.SdkModule;

import module.ModuleManager;

import zalvofen.signcheck.SignChecker;

import zalvofen.ZalvofenSdk;

import fingerprint.FingerprintPrefs;

public class PadOtherLoginView extends PRL {

    /**
     * The code below compares foldState with the literal 0 rather than with this constant.
     */
    public static final int FOLD_STATE_COLLAPSED = 0;

    public final RecyclerView recyclerView;
    public final OtherLoginAdapter adapter;
    /**
     * Raw list of item key strings; refreshItems casts every element to String, so any other
     * element type throws ClassCastException.
     */
    public final ArrayList loginItems = new ArrayList<>();
    public ThirdLoginPresenter thirdLoginHelper;
    public PassportBaseActivity activity;
    /**
     * Page name sent with every pingback and passed to the protocol dialog.
     */
    public String loginPage = "login_page";
    /**
     * 0 means collapsed and 1 means expanded; within this class it only changes from 0 to 1, on a
     * fold tap.
     */
    public int foldState = 0;

    public PadOtherLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof PassportBaseActivity) activity = (PassportBaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.pad_bottom_other_login_layout_rv, this);
        recyclerView = findViewById(R.id.psdk_lite_other_login_rv);

        LinearLayoutManager manager = new SafeLinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new OtherLoginAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        // Adds 14dp of spacing through the item decoration.
        recyclerView.addItemDecoration(new LiteItemDecoration(PassportUtils.dpToPx(14)));
    }

    public static PCheckBox getCheckBox(PadOtherLoginView view) {
        return view.getCheckBoxView();
    }

    /**
     * Opens the zalvofen page with the current pingback and UI settings, then closes the activity.
     */
    public static void jumpToZalvofen(PadOtherLoginView view, PassportBaseActivity activity) {
        Bundle bundle = new Bundle();
        // Reads shared singletons; the rpage, block and rseat values from PrefetchSession are sent
        // on to the next page.
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        bundle.putString("rpage", session.srcRpage);
        bundle.putString("block", session.srcBlock);
        bundle.putString("rseat", session.rseat);
        bundle.putBoolean("key_landscape", activity.isFullScreen());
        bundle.putBoolean("KEY_SHOW_AUTH_PAGE", false);
        bundle.putBoolean("KEY_NO_SEARCH_ACCREDIT_APP", true);
        bundle.putBoolean("KEY_LOGIN_FROM_PAD_NEW_PAGE", true);
        bundle.putInt("KEY_CHANGE_UI_DARK_LIGHT", activity.uiMode);
        bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", activity.guideLoginByTrans);
        ZalvofenActivity.start(activity, bundle);
        // The session is disabled before the activity is finished.
        session.isEnabled = false;
        activity.finish();
    }

    @Nullable
    private PCheckBox getCheckBoxView() {
        // Only DialogLoginActivity has a protocol checkbox. The view is looked up once and cached
        // on the activity's field, so later calls skip findViewById.
        if (activity instanceof DialogLoginActivity) {
            DialogLoginActivity dialogLoginActivity = (DialogLoginActivity) activity;
            if (dialogLoginActivity.protocolCheckBox == null)
                dialogLoginActivity.protocolCheckBox = dialogLoginActivity.findViewById(R.id.psdk_cb_protocol_info);
            return dialogLoginActivity.protocolCheckBox;
        } else {
            return null;
        }
    }

    public final void loginByChannel(String channel) {
        // An invalid channel string and any channel not listed fall through without starting a
        // login. Two of the cases call ThirdLoginPreparer.prepare() first.
        if (!PassportUtils.isInvalidString(channel)) {
            switch (channel) {
                case "biometrics":
                    FingerLoginHelper.loginByBiometrics(activity);
                    return;
                case "douyin":
                    ThirdLoginPreparer.prepare();
                    DouyinLoginHelper.login(activity);
                    return;
                case "wechat":
                    SocialLoginHelper.loginByWechat();
                    return;
                case "qq":
                    SocialLoginHelper.loginByQQ();
                    return;
                case "baidu":
                    AuthLoginHelper.loginByBaidu();
                    return;
                case "iqiyi":
                    AuthLoginHelper.loginByIqiyi(activity);
                    return;
                case "weibo": {
                    ThirdLoginPreparer.prepare();
                    WeiboApi weiboApi = ((SdkModule) ModuleManager.get()).weiboApi;
                    return;
                }
                default:
                    break;
            }
        }
    }

    public final void onItemClicked(String clickType) {
        if ("LITE_FOLD_ITEM".equals(clickType)) {
            Logger2.log("PadOtherLoginView-->", "onClickFold");
            // The fold tap is handled before the fast-click check. It acts only while collapsed; a
            // later fold tap just returns.
            if (foldState == 0) {
                PingbackUtils.sendPassportPingbackWithBlockAsync("more_login", "Passport", loginPage);
                foldState = 1;
                refreshItems();
                // The 200 ms delay gives the adapter time to lay out the new rows before
                // ScrollToLastRunnable scrolls.
                recyclerView.postDelayed(new ScrollToLastRunnable(this), 200L);
            }
            return;
        }

        // Every non-fold tap is debounced here.
        if (Logger2.isFastClick()) {
            Logger2.log("PadOtherLoginView-->", "click so fast, so return");
            return;
        }

        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        // Once isThirdPartyLogin is true it is not read from the checkbox again. With no checkbox,
        // it keeps its previous value.
        if (!session.isThirdPartyLogin) {
            CompoundButton checkBox = getCheckBoxView();
            if (Objects.nonNull(checkBox)) {
                session.isThirdPartyLogin = checkBox.isChecked();
            }
        }

        String block;
        // Maps the click type to a pingback block name. Any type not listed, including
        // PSDK_DOU_YIN and app-auth keys, is counted as "iqauth_login".
        switch (clickType) {
            case "PSDK_SINA":
                block = "sina_login";
                break;
            case "PSDK_WECHAT":
                block = "wx_login";
                break;
            case "PSDK_QQ":
                block = "qq_login";
                break;
            case "PSDK_QR":
                block = "qr_login";
                break;
            case "PSDK_BAIDU":
                block = "baidu_login";
                break;
            case "PSDK_FINGER":
                block = "finger_login";
                break;
            default:
                block = "iqauth_login";
                break;
        }
        PingbackUtils.sendPassportPingbackWithBlockAsync(block, "Passport", loginPage);
        // Without consent, the login is not started here. The dialog's agree listener receives
        // clickType, and the other listener receives this view.
        if (!session.isThirdPartyLogin) {
            int message = R.string.psdk_default_protocol;
            DialogUtil.showTwoButton(activity, activity.getString(message), new ProtocolCheckClickListener(this), new AgreeQuickLoginListener(this, clickType), loginPage, R.string.psdk_lite_login_protocol_dialog_agree);
            return;
        }
        loginByPlatform(clickType);
    }

    public final void loginByPlatform(String clickType) {
        // Clears the re-login type before each platform login.
        PassportUtil.setReSnsLoginType("");
        switch (clickType) {
            // 三方登录
            case "PSDK_SINA":
                Logger2.log("PadOtherLoginView-->", "onClickSina");
                thirdLoginHelper.loginBySina(activity);
                break;
            case "PSDK_QQ":
                Logger2.log("PadOtherLoginView-->", "onClickQQ");
                thirdLoginHelper.loginByQQ(activity);
                break;
            case "PSDK_WECHAT":
                Logger2.log("PadOtherLoginView-->", "onClickWx");
                thirdLoginHelper.loginByWechat(activity);
                break;
            case "PSDK_BAIDU":
                Logger2.log("PadOtherLoginView-->", "onClickBaidu");
                // Instead of a helper call, this type opens the phone account page, disables the
                // session and finishes the activity.
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                session.isEnabled = false;
                AccountViewUtils.startPhoneAccountActivity(activity, 6, null);
                activity.finish();
                break;
            case "PSDK_DOU_YIN":
                thirdLoginHelper.loginByDouyin(activity);
                break;
            case "PSDK_FINGER":
                Logger2.log("PadOtherLoginView-->", "onclickFinger");
                // Reads the stored fingerprint user id and phone, then shows a loading message
                // until the callback, which receives the phone value, handles the result.
                String fingerprintToken = PassportUtil.getFingerUserId();
                String clientSecrect = PassportUtil.getFingerPhone();
                activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
                FingerprintPrefs.requestFingerLogin(fingerprintToken, new RequestFingerLoginCallback(activity, clientSecrect));
                break;
            default:
                Logger2.log("PadOtherLoginView-->", "onClickAppAuth : " + clickType);
                // Any other click type is treated as an app-auth key. Only keys present in
                // SignChecker.getAuthorizedList() fetch zalvofen login info; the rest are logged
                // and dropped.
                if (PassportUtils.isInvalidString(clickType)) {
                    return;
                }
                if (SignChecker.getAuthorizedList().containsKey(clickType))
                    ZalvofenSdk.fetchLoginInfo(new ZalvofenLoginCallback(this, clickType, activity));
                break;
        }
    }

    public final void refreshItems() {
        ArrayList items = new ArrayList();
        // With 7 items while collapsed, the adapter gets items 0 to 3 plus the fold entry, 5 rows
        // in all. With exactly 5 items, all 5 are shown.
        if (foldState == 0 && loginItems.size() > 5) {
            items.addAll(loginItems.subList(0, 4));
            items.add("LITE_FOLD_ITEM");
        } else {
            items.addAll(loginItems);
        }

        // An empty list leaves the adapter's previous rows untouched.
        if (items.size() == 0) return;

        ArrayList itemDataList = new ArrayList<>();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            if ("LITE_FOLD_ITEM".equals(item)) {
                // View type 2 marks the fold entry and 1 marks a normal login entry.
                itemDataList.add(new LiteOtherLoginAdapter.ItemData2(item, 2));
            } else {
                itemDataList.add(new LiteOtherLoginAdapter.ItemData2(item, 1));
            }
        }

        OtherLoginAdapter otherLoginAdapter = adapter;
        ArrayList adapterItems = otherLoginAdapter.items;
        if (itemDataList.size() > 0) {
            // The adapter's own list is cleared and refilled in place, and notifyDataSetChanged
            // then redraws every row.
            adapterItems.clear();
            adapterItems.addAll(itemDataList);
            otherLoginAdapter.notifyDataSetChanged();
        }
    }
}
