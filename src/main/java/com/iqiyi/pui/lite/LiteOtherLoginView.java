/*
 * Shows a horizontal row of alternative login entries beneath a lite login page and starts the
 * chosen login. bind is called after construction: it stores the fragment and callbacks, seeds
 * loginItems with one switch-method key, runs per-app setup for each name in a stored JSON config,
 * drops one key chosen by loginFlag, then calls updateItems. updateItems turns loginItems into
 * adapter rows, folding the list to four entries plus a fold marker while foldState is 0 and
 * widening the gaps when there are five rows. loginByType dispatches on a key, mostly to
 * thirdPartyLogin, so bind must have run first.
 */
package com.iqiyi.pui.lite;

import account.dialog.DialogUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.FontScaleHelper;
import app.zaldaza.ExceptionUtils2;
import app.login.lite.AuthLoginCallback;
import app.login.lite.InstallGuideClickListener;
import app.login.lite.ZalvofenHelper;
import app.login.lite.LiteBaseFragment;
import app.login.lite.LiteMobileLoginFragment;
import app.login.lite.QrLoginFragment;
import app.login.lite.SafeLinearLayoutManager;
import app.login.lite.SmsLoginFragment2;
import app.login.lite.SmsVerifySubmitFragment;
import app.login5.PrefetchSession;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyCallbacks;
import com.iqiyi.pui.adapter.LiteItemDecoration;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import account.finger.AgreeClickListener;
import account.finger.FingerLoginHelper;

import fingerprint.FingerprintLogin;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import zalvofen.signcheck.SignChecker;

import zalvofen.ZalvofenSdk;

import login.match.AccountViewUtils;
import login.match.LoginMatchUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import passport.module.PassportActionHandler;

import player.screen.DanmakuLogger;

import psdk.v.PRL;

public class LiteOtherLoginView extends PRL {

    public final RecyclerView recyclerView;
    public final LiteItemDecoration itemDecoration;
    public final LiteOtherLoginAdapter adapter;
    /**
     * Holds String login-type keys in display order; updateItems reads it, and bind adds keys to
     * it and removes them from it.
     */
    public final ArrayList loginItems = new ArrayList();
    public String extra;
    public LanviRioActivity activity;
    public LiteBaseFragment loginType;
    public ThirdPartyCallbacks thirdPartyLogin;
    /**
     * 0 (DEFAULT_FLAG) means folded: updateItems shows at most maxVisibleItems keys plus a fold
     * marker; any other value shows every key.
     */
    public int foldState = 0;
    public final int maxVisibleItems = 4;
    public static final int DEFAULT_FLAG = 0;

    /**
     * activity is set only when the context is a LanviRioActivity, so the adapter can receive
     * null; the list scrolls horizontally with a default item spacing of 25 dp that updateItems
     * may widen.
     */
    public LiteOtherLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof LanviRioActivity) {
            activity = (LanviRioActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.lite_bottom_other_login_layout, this);
        recyclerView = findViewById(R.id.psdk_lite_other_login_rv);
        LinearLayoutManager layoutManager = new SafeLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiteOtherLoginAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        itemDecoration = new LiteItemDecoration(PassportUtils.dpToPx(25));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * bind must run first, since thirdPartyLogin is dereferenced without a null check. activity
     * stays null when the view was not inflated in a LanviRioActivity.
     */
    public final void loginByType(String type) {
        // Clears the stored re-login type before each dispatch.
        PassportUtil.setReSnsLoginType("");
        LanviRioActivity pActivity = activity;
        switch (type) {
            case "PSDK_QQ":
                thirdPartyLogin.loginWithQq(pActivity);
                break;
            case "PSDK_WECHAT":
                thirdPartyLogin.loginWithWeixin(pActivity);
                break;
            case "PSDK_SINA":
                thirdPartyLogin.loginWithSina(pActivity);
                break;
            case "PSDK_DOU_YIN":
                thirdPartyLogin.loginWithDouyin(pActivity);
                break;
            case "PSDK_IDENTITY_APP":
                // installApp stays false unless the target app resolves the fixed authorization
                // activity and its first signing certificate's SHA-1, written as 40 lowercase hex
                // digits, equals the constant below; any exception during the check also leaves it
                // false.
                boolean installApp = false;
                String mobilePackage = PackageUtils.tvMobilePackage;
                try {
                    PackageManager packageManager = pActivity.getPackageManager();
                    Intent identityIntent = new Intent();
                    identityIntent.setClassName("cn.cyberIdentity.certification", "cn.wh.project.view.v.authorization.WAuthActivity");
                    // MATCH_DEFAULT_ONLY limits the lookup to activities accepting the default
                    // category; an empty result means the app is treated as not installed.
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(identityIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    boolean isAppInstalled = !PassportUtils.isListEmpty(resolveInfos);
                    if(isAppInstalled) {
                        PackageInfo packageInfo = packageManager.getPackageInfo("cn.cyberIdentity.certification", PackageManager.GET_SIGNATURES);
                        Signature[] signatures = packageInfo.signatures;
                        MessageDigest md = MessageDigest.getInstance("SHA1");
                        md.update(signatures[0].toByteArray());
                        byte[] sha1 = md.digest();
                        StringBuilder signBuffer = new StringBuilder();
                        // %02x pads each byte to two hex digits, so the 20 digest bytes yield
                        // exactly 40 characters to compare.
                        for (byte sub : sha1) {
                            String hex = String.format("%02x", sub);
                            signBuffer.append(hex);
                        }
                        String str = "76db302749c810ef6c1788295259a43da8ecaac6";
                        installApp = str.equals(signBuffer.toString());
                    }
                } catch (Exception ignored) {
                }
                // When the check fails, a confirm dialog is shown instead of logging in, with a
                // cancel button and a download button whose click goes to
                // InstallGuideClickListener.
                if(!installApp) {
                    InstallGuideClickListener clickListener = new InstallGuideClickListener();
                    String msg = "您暂未下载\"国家网络身份认证\"App，请先下载后再使用该登录方式。";
                    String left_btn = "取消";
                    String right_btn = "前往下载";
                    DialogUtils.showConfirmDialog(pActivity, "", msg, left_btn, null, right_btn, clickListener, null);
                } else {
                    thirdPartyLogin.loginWithIdentity(pActivity);
                }
                break;
            case "PSDK_FINGER":
                // The stored finger user id is sent as the request token and the stored phone goes
                // to FingerLoginHelper; the loading message is shown before the request so it
                // covers the wait.
                String token = PassportUtil.getFingerUserId();
                String pwd = PassportUtil.getFingerPhone();
                pActivity.showLoadingMessage(pActivity.getString(R.string.psdk_loading_wait), true);
                FingerprintLogin.requestLogin(
                        token,
                        new FingerLoginHelper(pActivity, pwd,
                                false, true));
                break;
            case "PSDK_QR":
                QrLoginFragment qrLoginFragment = new QrLoginFragment();
                qrLoginFragment.showFragment(pActivity, "LoginByQRCodeUI");
                break;
            case "PSDK_BAIDU":
                // The session is disabled before the phone account activity starts, and this
                // activity is then closed.
                PrefetchSession.InstanceHolder.instance.isEnabled = false;
                AccountViewUtils.startPhoneAccountActivity(activity, 6, null);
                activity.finish();
                break;
            default:
                // Only types present in SignChecker's authorized list start the zalvofen fetch;
                // any other key is ignored without feedback.
                if (!PassportUtils.isInvalidString(type) && SignChecker.getAuthorizedList().containsKey(type)) {
                    pActivity.showLoadingMessage(pActivity.getString(R.string.psdk_loading_login), true);
                    ZalvofenSdk.fetchLoginInfo(new AuthLoginCallback(type, pActivity));
                }
                break;
        }
    }

    /**
     * Each call appends a key to loginItems without clearing it, so calling it again adds another
     * entry. Order matters: loginItems is filled before the loginFlag removal and before
     * updateItems builds the rows.
     */
    public final void bind(LiteBaseFragment fragment, ThirdPartyCallbacks callbacks, int loginFlag, String extraData) {
        //根据loginFlag识别是否要隐藏
        loginType = fragment;
        thirdPartyLogin = callbacks;
        extra = extraData;
        // Pages already on a phone or SMS flow offer the password switch; every other page offers
        // the SMS switch.
        if (fragment instanceof LiteMobileLoginFragment ||
                fragment instanceof SmsLoginFragment2 || fragment instanceof SmsVerifySubmitFragment) {
            //增加其他验证方式
            loginItems.add("LITE_PWD_OTHER");
        } else {
            loginItems.add("LITE_SMS_OTHER");
        }

        LanviRioActivity pActivity = activity;
        // Per-app setup needs the activity, so it is skipped when the view was not hosted by a
        // LanviRioActivity.
        if (pActivity != null && loginItems != null) {
            // Reads a JSON array of app names from the passport shared preferences, defaulting to
            // an empty string.
            String loginAppListJson = ScrollBridgeUtil.getStringConfig("KEY_THIRD_LOGIN_MSG", "", "com.iqiyi.passportsdk.SharedPreferences");
            // When isInvalidString rejects the config, as when a parse fails below,
            // logoutAll(pActivity, true) runs and no per-app setup happens.
            if (PassportUtils.isInvalidString(loginAppListJson)) {
                ZalvofenHelper.logoutAll(pActivity, true);
            } else {
                try {
                    JSONArray loginAppList = new JSONArray(loginAppListJson);
                    // Blank entries and unknown names are skipped; a name listed twice runs its
                    // setup twice.
                    for (int i = 0; i < loginAppList.length(); i++) {
                        String appName = loginAppList.getString(i);
                        if (!PassportUtils.isInvalidString(appName)) {
                            switch (appName) {
                                case "qq":
                                    // A shrunk call stood here; the push-config target it named is not in the tree.
                                    break;
                                case "iqqr": {
                                    DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                                    break;
                                }
                                case "wechat":
                                    // A shrunk call stood here; the push-config target it named is not in the tree.
                                    break;
                                case "baidu":
                                    ZalvofenHelper.checkBaiduSdk();
                                    break;
                                case "weibo": {
                                    FontScaleHelper.applyFontType();
                                    DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                                    break;
                                }
                                case "iqiyi":
                                    ZalvofenHelper.clearCallerInfo(pActivity);
                                    break;
                                case "cyberidentity": {
                                    FontScaleHelper.applyFontType();
                                    DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                                    break;
                                }
                                case "douyin":
                                    FontScaleHelper.applyFontType();
                                    LoginMatchUtil.openDouYinLogin(pActivity);
                                    break;
                                case "biometrics":
                                    FontScaleHelper.applyFontType();
                                    AgreeClickListener.prepareFingerLogin(pActivity);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed array stops the loop at the failing entry, so setup already run
                    // for earlier names stays done; the error is then reported and logoutAll runs.
                    ExceptionUtils2.reportException(e);
                    ZalvofenHelper.logoutAll(pActivity, true);
                }
            }
        }
        // loginFlag selects one key to hide: 1, 2, 4 and 5 each remove a single key, and remove
        // does nothing if that key is absent; any other value, including 0, hides none.
        switch (loginFlag) {
            case 1:
                loginItems.remove("PSDK_WECHAT");
                break;
            case 2:
                loginItems.remove("PSDK_QQ");
                break;
            case 4:
                loginItems.remove("PSDK_SINA");
                break;
            case 5:
                loginItems.remove("PSDK_DOU_YIN");
                break;
            default:
                break;
        }
        updateItems();
    }

    /**
     * Rebuilds adapter rows from loginItems; for example, six keys with foldState 0 give the first
     * four plus a LITE_FOLD_ITEM marker, so five rows, while three keys give three rows unchanged.
     */
    public final void updateItems() {
        ArrayList updateItems = new ArrayList();
        if (foldState == DEFAULT_FLAG) {
            if (loginItems.size() > maxVisibleItems) {
                updateItems.addAll(loginItems.subList(0, maxVisibleItems));
                updateItems.add("LITE_FOLD_ITEM");
            } else {
                updateItems.addAll(loginItems);
            }
        } else {
            updateItems.addAll(loginItems);
        }
        // Returns early on an empty list so the adapter and the spacing keep their previous state.
        if (updateItems.size() == DEFAULT_FLAG) {
            return;
        }
        ArrayList adapterItems = new ArrayList();
        // The number passed to ItemData2 sets the row kind: 0 for the two switch keys, 2 for the
        // fold marker, 1 for every login-type key.
        for (Object next : updateItems) {
            String loginType = (String) next;
            if ("LITE_PWD_OTHER".equals(loginType) || "LITE_SMS_OTHER".equals(loginType)) {
                adapterItems.add(new LiteOtherLoginAdapter.ItemData2(loginType, 0));
            } else if ("LITE_FOLD_ITEM".equals(loginType)) {
                adapterItems.add(new LiteOtherLoginAdapter.ItemData2(loginType, 2));
            } else {
                adapterItems.add(new LiteOtherLoginAdapter.ItemData2(loginType, 1));
            }
        }
        FontScaleHelper.applyFontType();
        FontScaleHelper.applyFontType();
        // Spacing stays 25 dp unless there are exactly five rows, which is the folded case or five
        // unfolded keys.
        int distance = PassportUtils.dpToPx(25);
        if (adapterItems.size() == 5) {
            int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = this.activity.getResources().getDisplayMetrics().heightPixels;
            // Takes the shorter screen side so portrait and landscape give the same width; in
            // landscape mode a fixed 400 dp replaces it.
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            AccountViewUtils.handleKaipingCheck(activity);
            int availableWidth = screenWidth;
            if (this.activity.isLandscapeMode()) {
                availableWidth = PassportUtils.dpToPx(400);
            }
            // Spreads the gaps across the width: len is the gap count, items are budgeted as 16 +
            // 60 + 30 dp per gap, and 32 dp of padding sits on each side. In landscape, if dpToPx
            // scales linearly, (400 - 64 - 196) / 4 = 35 dp per gap; results under 15 dp are
            // raised to 15 dp.
            int len = adapterItems.size() - 1;
            int totalItemsWidth = PassportUtils.dpToPx(16 + 60 + len * 30);
            int padWidth = PassportUtils.dpToPx(32) * 2;
            distance = (availableWidth - padWidth - totalItemsWidth) / len;
            if (distance < PassportUtils.dpToPx(15)) {
                distance = PassportUtils.dpToPx(15);
            }
        }
        itemDecoration.setDistanceDp(distance);
        // Mutates adapter.items in place and refreshes every row with notifyDataSetChanged.
        ArrayList items = adapter.items;
        if (adapterItems.size() > 0) {
            items.clear();
            items.addAll(adapterItems);
            adapter.notifyDataSetChanged();
        }
    }
}
