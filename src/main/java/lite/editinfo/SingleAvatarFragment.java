/*
 * Shows a half-screen page for choosing and uploading a new profile avatar. newInstance packs a
 * local image path and a single-page flag into arguments, onCreate reads them back, and createView
 * builds the layout and wires the save, avatar and close clicks. Tapping the avatar opens
 * PhotoSelectWithAvatarFragment; tapping save uploads the current path through AvatarUploader,
 * whose results arrive as messages on UploadResultHandler. That handler ends the busy state,
 * reports the outcome and, on success, stores the new icon on the current user before choosing how
 * to close.
 */
package lite.editinfo;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import app.common.Logger2;
import app.login.lite.BaseVerifyFragment;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pexui.editinfo.AvatarUploader;
import com.iqiyi.pexui.editinfo.IconDataCallback;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.video.module.icommunication.ModuleManager;

import psdk.view.PDV;

public class SingleAvatarFragment extends BaseVerifyFragment {
    public PDV avatarView;
    public String avatarUrl;
    public ImageView closeView;
    public View rootView;
    public TextView saveButton;
    /**
     * Set in onCreate and used by onDestroy to report how many whole seconds the page was open.
     */
    public long startTime = 0;
    /**
     * When true, a successful upload always ends with clearAndFinish; the value is also forwarded
     * to the photo picker.
     */
    public boolean singleAvatarPage;
    public TextView titleView;
    /**
     * Created once per fragment and handed to every AvatarUploader built by saveUserAvatar, so all
     * upload results come back through the same handler.
     */
    public final UploadResultHandler uploadHandler;

    /**
     * Returns nothing: the fragment is created, given its arguments and shown on the activity
     * directly under the tag LiteSingeAvatarUI.
     */
    public static void newInstance(LanviRioActivity lanviRioActivity, String str, boolean z) {
        Bundle bundle = new Bundle();
        bundle.putString("lite_key_url", str);
        bundle.putBoolean("show_single_avatar_page", z);
        SingleAvatarFragment singleAvatarFragment = new SingleAvatarFragment();
        singleAvatarFragment.setArguments(bundle);
        singleAvatarFragment.showFragment(lanviRioActivity, "LiteSingeAvatarUI");
    }

    public SingleAvatarFragment() {
        this.uploadHandler = new UploadResultHandler();
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.avatarUrl = arguments.getString("lite_key_url");
            // Missing arguments leave avatarUrl null and the flag false, which createView treats
            // as no image chosen.
            this.singleAvatarPage = arguments.getBoolean("show_single_avatar_page", false);
        }
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Integer division drops the remainder, so 12,900 ms open is reported as 12 seconds.
        long currentTimeMillis = (System.currentTimeMillis() - this.startTime) / 1000;
        Logger2.log("LiteSingeAvatarUI", "" + currentTimeMillis);
        PingbackUtils.sendPingbackWithType("profile_edit_customize", "" + currentTimeMillis);
    }

    @Override
    @NonNull
    public final View createView(Bundle bundle) {
        View view;
        LanviRioActivity lanviRioActivity = this.activity;
        if (lanviRioActivity.isLandscapeMode()) {
            view = View.inflate(lanviRioActivity, R.layout.psdk_half_info_single_avatar_land, null);
        } else {
            view = View.inflate(lanviRioActivity, R.layout.psdk_half_info_single_avatar, null);
        }
        this.rootView = view;
        // Records this page on the shared PrefetchSession singleton, the same field the nickname
        // page sets to nickname.
        PrefetchSession.InstanceHolder.instance.lastSessionId = "pic";
        this.closeView = (ImageView) view.findViewById(R.id.psdk_half_info_close);
        PassportUtils.setImageResourceByMode(this.closeView, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);
        this.avatarView = (PDV) this.rootView.findViewById(R.id.psdk_half_info_avatar);
        this.saveButton = (TextView) this.rootView.findViewById(R.id.psdk_half_info_save);
        this.titleView = (TextView) this.rootView.findViewById(R.id.psdk_half_info_title_middle);
        String safeStringExtra = PassportUtils.getSafeStringExtra(this.activity.getIntent(), "title");
        // Visibility 8 is View.GONE: the side title is removed and the middle title, the same view
        // held in titleView, is used instead.
        this.rootView.findViewById(R.id.psdk_half_info_title).setVisibility(8);
        TextView textView = (TextView) this.rootView.findViewById(R.id.psdk_half_info_title_middle);
        if (textView != null) {
            textView.setVisibility(0);
            textView.setText(R.string.psdk_change_info_guide_icon_title_new);
        }
        // The intent's title extra, when non-empty, replaces the default text just set on that
        // same middle title view.
        if (!TextUtils.isEmpty(safeStringExtra)) {
            this.titleView.setText(safeStringExtra);
        }
        // With a path, the picture is shown and save is enabled; without one, a placeholder image
        // is shown and the save button keeps its layout state.
        if (!TextUtils.isEmpty(this.avatarUrl)) {
            this.avatarView.setImageURI(Uri.parse("file://" + this.avatarUrl));
            this.saveButton.setEnabled(true);
        } else {
            this.avatarView.setImageResource(R.drawable.psdk_half_info_upload_img);
        }
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                SingleAvatarFragment.this.onSaveClick(view2);
            }
        });
        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                SingleAvatarFragment.this.onAvatarClick(view2);
            }
        });
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                SingleAvatarFragment.this.onCloseClick(view2);
            }
        });
        PingbackUtils.sendPingbackAsync("profile_edit_customize");
        PingbackUtils.sendPingbackSimple("profile_edit_customize", "pic_edit");
        return this.rootView;
    }

    /**
     * Hands the current path to saveUserAvatar, which ignores an invalid one, and reports the
     * click in either case.
     */
    private void onSaveClick(View view) {
        saveUserAvatar(this.avatarUrl);
        PingbackUtils.sendPassportPingbackAsync("click_confirm", "profile_edit_customize");
    }

    /**
     * Builds the photo picker's arguments, the source value 102 and the single-page flag, shows it
     * under the tag LitePhotoSelectUI and reports the click.
     */
    private void onAvatarClick(View view) {
        LanviRioActivity lanviRioActivity = this.activity;
        boolean fromSinglePage = this.singleAvatarPage;
        Bundle bundle = new Bundle();
        bundle.putInt("LitePhotoSelectUI_FROM", 102);
        bundle.putBoolean("from_single_avatar_show_page", fromSinglePage);
        PhotoSelectWithAvatarFragment photoSelectFragment = new PhotoSelectWithAvatarFragment();
        photoSelectFragment.setArguments(bundle);
        photoSelectFragment.showFragment(lanviRioActivity, "LitePhotoSelectUI");
        PingbackUtils.sendPassportPingbackWithBlockAsync("click_pic_edit", "pic_edit", "profile_edit_customize");
    }

    private void onCloseClick(View view) {
        clearAndFinish();
        PingbackUtils.sendPassportPingbackAsync("click_close", "profile_edit_customize");
    }

    /**
     * An invalid path makes this a no-op, leaving the button and loading state untouched.
     */
    private void saveUserAvatar(String str) {
        if (!PassportUtils.isInvalidString(str)) {
            AvatarUploader avatarUploader = new AvatarUploader();
            avatarUploader.handler = this.uploadHandler;
            if (!PassportUtils.isInvalidString(str)) {
                // The button is disabled and a loading message shown before the upload; each
                // message the handler processes while the activity is non-null re-enables the
                // button and dismisses the loading.
                this.saveButton.setEnabled(false);
                this.activity.showLoadingMessage(getString(R.string.psdk_tips_saving), true);
                // The second argument is the cookie_qencry value from the login response of the
                // user returned by the passport module.
                AvatarUploader.uploadAvatar(str,
                        ((UserInfo) ModuleManager.getInstance().getPassportModule()
                                .getDataFromModule(PassportExBean.obtain(101))).getLoginResponse().cookie_qencry,
                        new IconDataCallback(avatarUploader, true));
            }
        }
    }

    /**
     * Bound to the main looper, so results posted from any thread are handled on the UI thread,
     * where the views and activity may be touched.
     */
    public class UploadResultHandler extends Handler {
        UploadResultHandler() {
            super(Looper.getMainLooper());
        }

        // what: 1 = upload succeeded, 2 = upload failed
        @Override
        public final void handleMessage(Message message) {
            // Messages arriving after the activity is gone are dropped entirely.
            if (SingleAvatarFragment.this.activity != null) {
                int i = message.what;
                if (i != 1) {
                    if (i != 2) {
                        // Any other what value only ends the busy state, with no toast.
                        SingleAvatarFragment.this.saveButton.setEnabled(true);
                        SingleAvatarFragment.this.activity.dismissLoading();
                        return;
                    }
                    SingleAvatarFragment.this.saveButton.setEnabled(true);
                    SingleAvatarFragment.this.activity.dismissLoading();
                    Object obj = message.obj;
                    if (!(obj instanceof String)) {
                        TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, SingleAvatarFragment.this.activity);
                        return;
                    }
                    String str = (String) obj;
                    // For a message like P00181#text the dialog shows text; with no '#', indexOf
                    // gives -1 and substring(0) shows the whole string.
                    if (str.startsWith("P00181")) {
                        int indexOf = str.indexOf("#");
                        DialogUtils.showSignInFailedDialog(SingleAvatarFragment.this.activity, str.substring(indexOf + 1), null);
                        return;
                    }
                    TipHelper.showToast(SingleAvatarFragment.this.activity, str);
                    return;
                }
                SingleAvatarFragment.this.saveButton.setEnabled(true);
                SingleAvatarFragment.this.activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_tips_upload_avator_success, SingleAvatarFragment.this.activity);
                // On success the payload is the new icon value; it is written into a copy of the
                // current user, which is then saved back with updateUser.
                String str2 = (String) message.obj;
                UserInfo userInfo = PassportManager.getCurrentUserCopy();
                // If the copy has no login response the icon is not set, but the copy is still
                // saved.
                if (userInfo.getLoginResponse() != null) {
                    userInfo.getLoginResponse().icon = str2;
                }
                PassportManager.updateUser(userInfo);
                PingbackUtils.sendPassportPingback("click_confirm_success", "profile_edit_customize");
                PassportUtil.markIconSet();
                // Exit choice: the single-page flag or a LoginState with isCache false both end
                // with clearAndFinish; only when neither holds does the page use
                // finishWithSuccess.
                if (SingleAvatarFragment.this.singleAvatarPage) {
                    Logger2.log("LiteSingeAvatarUI", "show single page ,so finish");
                    SingleAvatarFragment.this.clearAndFinish();
                } else if (!LoginState.SingletonHolder.INSTANCE.isCache) {
                    SingleAvatarFragment.this.clearAndFinish();
                } else {
                    SingleAvatarFragment.this.finishWithSuccess();
                }
            }
        }
    }
}
