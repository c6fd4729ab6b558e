/*
 * Half-screen page that shows the user's avatar and name, with confirm, "better" and close
 * buttons. show() packs the source id and the avatar URL into the arguments, and onCreate reads
 * them back into fromSource and imageUrl. createView then uses those fields to pick the avatar
 * image and the page the better button opens. Confirm, close and initViews each run showPublishTip
 * before clearAndFinish, so the publish toast, when its conditions hold, appears as the page goes
 * away.
 */
package lite.editinfo;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.TipHelper;
import app.login.lite.BaseVerifyFragment;
import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;

import passport.module.PassportUtil;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import psdk.view.PDV;

/**
 * 头像+昵称填写页  半层
 */
public class NicknameHalfInfoFragment extends BaseVerifyFragment {

    public View rootView;

    public PDV avatarView;

    public ImageView closeButton;

    public TextView titleView;

    public TextView confirmButton;

    public TextView betterButton;

    /**
     * 从何处进入该页面的来源标识
     */
    public int fromSource;

    /**
     * Avatar URL taken from the arguments; when it is null or empty, createView falls back to the
     * account icon.
     */
    public String imageUrl;

    /**
     * 如果当前显示完善个人资料前后，有改过头像或者昵称，给出成功通知
     */
    public static void showPublishTip() {
        // Toasts only when the LoginState singleton has both isCache and isRefresh set and either
        // the name or the icon is reported as default. For example, isCache true, isRefresh true,
        // nick false, icon true shows it, while isCache false shows nothing.
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        if (loginState.isCache) {
            boolean nick = PassportUtil.isNameDefault();
            boolean icon = PassportUtil.isIconDefault();
            if (loginState.isRefresh && (nick || icon)) {
                TipHelper.showToastRes(R.string.psdk_modify_nickname_and_icon_can_publish,
                        PassportManager.getAppContext());
            }
        }
    }

    /**
     * 显示头像和昵称建议页面。
     *
     * @param activity 此页面依赖的activity
     * @param from     进入页面来源
     * @param url      头像url
     */
    public static void show(LanviRioActivity activity, int from, String url) {
        NicknameHalfInfoFragment fragment = new NicknameHalfInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_FROM", from);
        bundle.putString("KEY_IMG_URL", url);
        fragment.setArguments(bundle);
        // The tag "LiteInfoDefaultUI" identifies this page when it is shown.
        fragment.showFragment(activity, "LiteInfoDefaultUI");
    }

    @Override
    @NonNull
    public View createView(Bundle savedInstanceState) {
        LanviRioActivity activity = this.activity;
        // The layout follows the activity orientation: landscape gets the _land variant.
        int layout = activity.isLandscapeMode() ? R.layout.psdk_half_info_avater_nickname_default_land : R.layout.psdk_half_info_avater_nickname_default;
        this.rootView = View.inflate(activity, layout, null);
        this.closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        // Picks between the dark and the light close icon.
        PassportUtils.setImageResourceByMode(closeButton, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);
        this.avatarView = rootView.findViewById(R.id.psdk_half_info_avatar);
        this.titleView = rootView.findViewById(R.id.psdk_half_info_text_default);
        String uname = PBUtil.getUname();
        // The account name is filled into the default title string.
        this.titleView.setText(activity.getString(R.string.psdk_half_info_text_default, uname));

        this.confirmButton = rootView.findViewById(R.id.psdk_half_info_confirm);
        this.betterButton = rootView.findViewById(R.id.psdk_half_info_better);
        // Prefers the passed imageUrl and falls back to PBUtil.getIcon(); if both are empty, the
        // avatar view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            this.avatarView.setImageURI(Uri.parse(this.imageUrl));
        } else {
            String icon = PBUtil.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                this.avatarView.setImageURI(Uri.parse(icon));
            }
        }

        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishTip();
                clearAndFinish();
                PingbackUtils.sendPassportPingbackAsync("psprt_nkic_leave", "psprt_embed_nkic_close");
            }
        });

        this.betterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Source 201 opens the single-nickname page; any other source opens the full
                // edit-info page, seeded with imageUrl and an empty second argument.
                if (fromSource == 201) {
                    SingleNicknameFragment singleNicknameFragment = new SingleNicknameFragment();
                    singleNicknameFragment.showFragment(activity, "LiteSingleNicknameUI");
                } else {
                    //默认模式下的点击更多按钮
                    EditInfoUIFragment editInfoUIFragment = EditInfoUIFragment.newInstance(imageUrl, "", false);
                    editInfoUIFragment.showFragment(activity, "LiteEditInfoUINew");
                }
                PingbackUtils.sendPassportPingbackAsync("psprt_nkic_reback", "psprt_embed_nkic_close");
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishTip();
                clearAndFinish();
                PingbackUtils.sendPassportPingbackAsync("psprt_close", "psprt_embed_nkic_close");
            }
        });

        // An exposure pingback is sent each time the view is created.
        PingbackUtils.sendPingbackAsync("psprt_embed_nkic_close");
        return this.rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, fromSource stays 0 and imageUrl stays null, so the better button goes
        // to the edit-info page and the avatar falls back to the account icon.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.fromSource = bundle.getInt("KEY_FROM");
            this.imageUrl = bundle.getString("KEY_IMG_URL");
        }
    }

    @Override
    public void initViews() {
        //关闭前，前后有修改过用户名或头像，给出成功通知
        showPublishTip();
        // Here initViews sets up no views; it ends the page right after the tip check.
        clearAndFinish();
    }
}
