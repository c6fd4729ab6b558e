/*
 * Shows which third-party accounts are bound and lets the user bind or unbind them.
 * refreshBindState either opens a requested group at once or fetches the bind state from the
 * server. The two list views, showDefaultBindList and showBoundList, redraw the container and the
 * fixed wxItem and qqItem rows from MenuItem2 data, and showingSubList tells the back key which
 * view is on screen. Binding starts an auth flow whose result arrives in WxCodeReceiver or
 * QqAuthCallback.
 */
package devicemanage;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.psdk.exui.R;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import account.phone.BindResultCallback;
import app.account.PassportHttpProxy;
import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.check.MenuItem2;
import app.message.ui.DeleteClickListener;
import app.message.ui.DisturbClickListener;
import app.page.PageActivity;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import com.iqiyi.pexui.editinfo.TaggedClickListener;
import com.velreren.baselib.utils.StringUtils;
import device.HttpRequest2;
import pagestack.BasePassportPage;
import passport.PassportRequests;
import passport.YouthModeCallback;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;
import psdk.view.PItemRow;
import psdk.v.PLV;
import logout.PassportHelper;

/**
 * Lists third-party account bindings from MenuItem2.roots. Groups that have children open as a
 * sub-list.
 */
public class ThirdPartyBindPage extends BasePassportPage {
    /**
     * True while a group's children are shown; handleKeyEvent uses it to go back to the default
     * list instead of leaving the page.
     */
    public boolean showingSubList;
    /**
     * Holds the rows built at runtime; both list views clear it before adding rows.
     */
    public ViewGroup container;
    /**
     * Fixed rows from the layout, for ids 29 and 4. Every redraw hides them, and only
     * showDefaultBindList shows them again, when a root item with the matching id falls outside
     * the group branch.
     */
    public PItemRow wxItem;
    public PItemRow qqItem;
    /**
     * Line under wxItem; it is shown and hidden together with that row.
     */
    public View divider;
    /**
     * Created on the first id-29 bind and reused afterwards; the receiver unregisters itself after
     * each broadcast.
     */
    public WxCodeReceiver wxReceiver;

    public ThirdPartyBindPage() {
        this.showingSubList = false;
    }

    /**
     * Returns the first enabled root item whose name equals the argument. It returns null for an
     * invalid name, an empty roots list or no match; with duplicate names, the earlier item wins.
     */
    public static MenuItem2 findThirdPartyAccount(final String name) {
        if (!PassportUtils.isInvalidString(name) && !PassportUtils.isListEmpty(MenuItem2.roots)) {
            for (final MenuItem2 item : MenuItem2.roots) {
                if (item.enabled && name.equals(item.name)) {
                    return item;
                }
            }
        }
        return null;
    }

    // Bound items ask for confirmation to unbind, unbound ones start the platform's auth flow
    public final void handleBindItemClick(final MenuItem2 item) {
        // Clears the static selection on every click, whichever branch runs.
        MenuItem2.selectedId = -1;
        if (item.checked) {
            final int id = item.id;
            String name = item.name;
            String platform;
            // Only ids 29 and 4 get a platform label. Any other id leaves the label empty, which
            // selects the alternate message below when the item has a name.
            if (id == 29) {
                platform = "\u5fae\u4fe1";
            } else if (id == 4) {
                platform = "QQ";
            } else {
                platform = "";
            }
            // A missing name leaves an empty slot in the formatted message.
            if (PassportUtils.isInvalidString(name)) {
                name = "";
            }
            String message = String.format("\u89e3\u9664\u7ed1\u5b9a\u540e\u5c06\u65e0\u6cd5\u4f7f\u7528%1$s\u8d26\u53f7%2$s\u767b\u5f55",
                    platform, name);
            // Accounts of other platforms, such as car systems, get their own message
            if (PassportUtils.isInvalidString(platform) && !PassportUtils.isInvalidString(name)) {
                platform = name + "\u8d26\u53f7\u7684";
                message = String.format("\u89e3\u9664\u7ed1\u5b9a\u540e\uff0c\u6c7d\u8f66\u4e0a\u5c06\u4e0d\u518d\u4f7f\u7528\"%1$s\"\u8d26\u53f7\u767b\u5f55",
                        PBUtil.getUname());
            }
            // setCanceledOnTouchOutside(false) means only the two buttons close the dialog; the
            // positive one hands the item id to ThirdPartyUnbindListener.
            final PageActivity activity = this.activity;
            ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) new AlertDialog2.Builder(activity)
                    .setTitle("\u662f\u5426\u89e3\u9664" + platform + "\u7ed1\u5b9a?")).setMessage(message))
                    .setNegativeButton("\u53d6\u6d88", new DismissClickListener()))
                    .setPositiveButton("\u89e3\u9664\u7ed1\u5b9a", new ThirdPartyUnbindListener(this, id))).setCanceledOnTouchOutside(false))
                    .show();
            return;
        }
        final PageActivity activity = this.activity;
        // The loading message stays up until the auth result arrives; WxCodeReceiver or
        // QqAuthCallback dismisses it.
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        final int id = item.id;
        if (id == 29) {
            if (this.wxReceiver == null) {
                this.wxReceiver = new WxCodeReceiver(this);
            }
            // Registered before the auth request goes out, so the code broadcast has a listener
            // when it arrives.
            LocalBroadcastManager.getInstance(PassportManager.getAppContext())
                    .registerReceiver(this.wxReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
            PassportHelper.sendWeixinAuth();
            PingbackUtils.sendPassportPingbackWithRseat("wx_binding", "ThirdPartyAccount_binding", "ThirdPartyAccount_binding");
            return;
        }
        if (id == 4) {
            final PageActivity activity2 = this.activity;
            final QqAuthCallback callback = new QqAuthCallback();
            // Soft references let the activity and the page be collected while the QQ request is
            // pending; the callback checks the activity before using it.
            callback.activityRef = new SoftReference<>(activity2);
            callback.pageRef = new SoftReference<>(this);
            ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).obtainQqAuthInfo(callback);
            PingbackUtils.sendPassportPingbackWithRseat("qq_binding", "ThirdPartyAccount_binding", "ThirdPartyAccount_binding");
        }
    }

    public final void refreshBindState() {
        final PageActivity activity = this.activity;
        // A group name passed in through the activity's page data opens that group directly.
        final Object pageData           = activity.pageData;
        String s;
        if (pageData instanceof Bundle) {
            final Bundle bundle = (Bundle)pageData;
            s = bundle.getString("from_third_bundle_group_name", "");
            if (!PassportUtils.isInvalidString(s)) {
                // Removing the key consumes it, so later refreshes, such as on becoming visible
                // again, go to the server fetch.
                bundle.remove("from_third_bundle_group_name");
            }
            else {
                s = null;
            }
        }
        else {
            s = null;
        }
        if (!StringUtils.isEmpty(s)) {
            final MenuItem2 item = findThirdPartyAccount(s);
            // A group without children, or an unknown name, falls through to the server fetch.
            if (item != null && !PassportUtils.isListEmpty(item.children)) {
                this.showBoundList(item);
                return;
            }
        }
        final DanmakuLogger pingbackTracker = ((PassportActionHandler)PassportManager.getConfig()).pingbackTracker;
        final DanmakuLogger pingbackTracker2 = ((PassportActionHandler)PassportManager.getConfig()).pingbackTracker;
        final ResponseCallback callback = new ResponseCallback(this, 0);
        // Fetches the current bind state with the qencry cookie. ResponseCallback gets the
        // result, wrapped in YouthModeCallback.
        final HttpRequest2 snsBindInfo = PassportManager.getApi(IPassportExtraApi.class).getSnsBindInfo(PBUtil.getCookieQencry());
        snsBindInfo.callback = new YouthModeCallback(callback);
        ((PassportHttpProxy)PassportManager.getStorage()).request(snsBindInfo);
    }
    
    public final void showBoundList(final MenuItem2 menuItem) {
        // An item without children has no sub-list, so the default list is shown instead.
        if (PassportUtils.isListEmpty(menuItem.children)) {
            this.showDefaultBindList();
            return;
        }
        this.showingSubList = true;
        final PageActivity activity = this.activity;
        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity)activity).setTitleText(menuItem.name + "\u8d26\u53f7\u7ed1\u5b9a");
        }
        // 8 is View.GONE; the fixed rows give way to the group's rows.
        this.wxItem.setVisibility(8);
        this.qqItem.setVisibility(8);
        this.divider.setVisibility(8);
        this.container.removeAllViews();
        // Works as a first-row flag: a divider goes before every row but the first, so 3 children
        // give 3 rows and 2 dividers.
        int n = 1;
        for (final MenuItem2 item : menuItem.children) {
            if (n == 0) {
                final ViewGroup container = this.container;
                final View lineView = new PLV(activity);
                // -1 is MATCH_PARENT, so each divider spans the full width at 1 px high, inset 10
                // dp on the left.
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 1);
                layoutParams.leftMargin = PassportUtils.dpToPx(10.0f);
                lineView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                container.addView(lineView);
            }
            final PItemRow pItemRow = new PItemRow(activity);
            pItemRow.setTitle(item.name);
            // The subtitle comes from the child's checked flag; the click listener receives the
            // page and the child.
            pItemRow.setSubTitleTv(item.checked ? "\u5df2\u7ed1\u5b9a" : "\u672a\u7ed1\u5b9a");
            pItemRow.setOnClickListener((View.OnClickListener)new TaggedClickListener(1, this, item));
            pItemRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            this.container.addView((View)pItemRow);
            n = 0;
        }
        PingbackUtils.sendPingbackUrl("carAccount");
        PingbackUtils.sendPingbackSimple("carAccount", "carAccountList");
    }
    
    public final void showDefaultBindList() {
        // Rebuilds the top level from MenuItem2.roots on every call, so it also serves as the way
        // back from a sub-list.
        final PageActivity activity = this.activity;
        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity)activity).setTitleText("\u7b2c\u4e09\u65b9\u8d26\u53f7\u7ed1\u5b9a");
        }
        this.showingSubList = false;
        this.wxItem.setVisibility(8);
        this.qqItem.setVisibility(8);
        this.divider.setVisibility(8);
        this.container.removeAllViews();
        for (final MenuItem2 item : MenuItem2.roots) {
            // Enabled items with children become group rows, each preceded by a divider, the first
            // one included. All other items only update the fixed rows.
            if (item.enabled && !PassportUtils.isListEmpty(item.children)) {
                final ViewGroup container = this.container;
                final View lineView = new PLV(activity);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 1);
                layoutParams.leftMargin = PassportUtils.dpToPx(10.0f);
                lineView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                container.addView(lineView);
                final PItemRow pItemRow = new PItemRow(activity);
                pItemRow.setTitle(item.name);
                pItemRow.setSubTitleTv("\u67e5\u770b");
                pItemRow.setOnClickListener((View.OnClickListener)new ThirdPartyBindClickListener(this, item));
                pItemRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                this.container.addView((View)pItemRow);
                // One pingback per group row, sent on every redraw.
                PingbackUtils.sendPingbackSimple("ThirdPartyAccount_binding", "car");
            }
            else {
                // This branch also receives disabled items, since only the group test checks
                // enabled; ids other than 29 and 4 produce nothing.
                final int id = item.id;
                if (id == 29) {
                    this.wxItem.setVisibility(0);
                    this.divider.setVisibility(0);
                    if (item.checked) {
                        // A bound row shows the account name when it is valid, and a fixed label
                        // otherwise.
                        this.wxItem.setSubTitleTv(PassportUtils.isInvalidString(item.name) ? "\u5df2\u7ed1\u5b9a" : item.name);
                    }
                    else {
                        this.wxItem.setSubTitleTv("\u672a\u7ed1\u5b9a");
                    }
                    this.wxItem.setOnClickListener((View.OnClickListener)new DeleteClickListener(1, this, item));
                }
                else if (id == 4) {
                    this.qqItem.setVisibility(0);
                    if (item.checked) {
                        this.qqItem.setSubTitleTv(PassportUtils.isInvalidString(item.name) ? "\u5df2\u7ed1\u5b9a" : item.name);
                    }
                    else {
                        this.qqItem.setSubTitleTv("\u672a\u7ed1\u5b9a");
                    }
                    this.qqItem.setOnClickListener((View.OnClickListener)new DisturbClickListener(1, this, item));
                }
            }
        }
    }

    @Override
    public final String getRpage() {
        return "ThirdPartyAccount_binding";
    }

    @Override
    public final String getPageId() {
        return "PhoneAccountBindCenterPage: ";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_layout_security_center;
    }

    @Override
    public final void onHiddenChanged(final boolean b) {
        super.onHiddenChanged(b);
        // Refreshes whenever the page becomes visible again, since bindings may have changed while
        // it was hidden.
        if (!b) {
            this.refreshBindState();
        }
    }

    @Override
    public final void onViewCreated(View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // tipView must be set before the findViewById calls that read it.
        this.tipView = view;
        this.container = (ViewGroup)view.findViewById(R.id.sub_group_container);
        this.wxItem = (PItemRow)this.tipView.findViewById(R.id.ll_third_bind_wx);
        this.qqItem = (PItemRow)this.tipView.findViewById(R.id.ll_third_bind_qq);
        this.divider = this.tipView.findViewById(R.id.line_under_third_bind_wx);
        // Must come after the views are bound, because showBoundList may run from here and writes
        // to container, wxItem, qqItem and divider.
        this.refreshBindState();
        PingbackUtils.sendPingbackUrl(this.getRpage());
    }

    @Override
    public final boolean handleKeyEvent(final int n, final KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. Other keys go to the superclass but are always reported as
        // not handled.
        if (n != 4) {
            super.handleKeyEvent(n, keyEvent);
            return false;
        }
        // Back from a group returns to the default list and consumes the key.
        if (this.showingSubList) {
            this.showDefaultBindList();
            return true;
        }
        // Outside a group, back is passed to the activity as page action 6007 and consumed.
        this.activity.dispatchPageAction(6007, true, true, null);
        return true;
    }

    @Override
    public final boolean shouldApplyInsets() {
        return false;
    }

    /**
     * Receives the QQ auth info as a JSON string and forwards uid, access_token and expires_in to
     * bindSns. handleBindItemClick sets both references before the request starts.
     */
    public static final class QqAuthCallback extends Callback<String> {
        public SoftReference<PageActivity> activityRef;
        public SoftReference<ThirdPartyBindPage> pageRef;
        
        @Override
        public void onFail(final Object o) {
            final SoftReference<PageActivity> activityRef = this.activityRef;
            // Does nothing once the activity has been collected.
            if (activityRef.get() != null) {
                final PassportBaseActivity activity = activityRef.get();
                activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_auth_err, activity);
            }
        }
        
        @Override
        public void onSuccess(final String s) {
            final SoftReference<PageActivity> activityRef = this.activityRef;
            // An invalid result string is handled as a failure: the loading message is dismissed
            // and an auth-error toast is shown.
            if (PassportUtils.isInvalidString(s)) {
                this.onFail(null);
                return;
            }
            try {
                if (activityRef.get() != null) {
                    final PageActivity activity = activityRef.get();
                    activity.dismissLoading();
                    final JSONObject json = new JSONObject(s);
                    // The page reference may already be cleared, in which case null goes to
                    // BindResultCallback.
                    final ThirdPartyBindPage page = this.pageRef.get();
                    // Missing keys become empty strings through optStringOr. The fifth argument
                    // stays empty here, while the id-29 path in WxCodeReceiver sends its code
                    // there.
                    PassportRequests.bindSns(JsonUtil.optStringOr(json, "uid", ""), 4, JsonUtil.optStringOr(json, "access_token", ""), JsonUtil.optStringOr(json, "expires_in", ""), "", new BindResultCallback(activity, 19, 4, 50, page));
                }
            }
            catch (JSONException ex) {
                // Malformed JSON ends the same way as any other failure.
                this.onFail(null);
            }
        }
    }
}
