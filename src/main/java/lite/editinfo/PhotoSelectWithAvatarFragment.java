/*
 * Avatar selection page built like the plain photo-select page, but backed by LocalAvatarHelper
 * and carrying a fromSingleAvatar flag. fromSource and the flag come from the arguments on first
 * creation or from the saved state afterwards, and both are written back in onSaveInstanceState.
 * navigateAfterSave routes by source with the URL it is given: 100 opens the edit-info page, 102
 * reopens the single-avatar page with the flag, and anything else finishes. Back passes an empty
 * URL, close and initViews pass null, and a completed change passes the new icon URL.
 */
package lite.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.lite.BaseVerifyFragment;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import account.phone.LocalAvatarHelper;

import com.iqiyi.pexui.editinfo.EditInfoView;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public class PhotoSelectWithAvatarFragment extends BaseVerifyFragment implements EditInfoView {

    public View rootView;

    public ImageView closeButton;

    public TextView imagesLeftView;

    public TextView imagesRightView;

    public ImageView backButton;

    public TextView titleView;

    public LocalAvatarHelper presenter;

    /**
     * Routing key; it stays 0 when no arguments exist, so leaving just finishes.
     */
    public int fromSource;

    /**
     * 标记是否携带头像来源
     */
    public boolean fromSingleAvatar;

    @Override
    public void initViews() {
        navigateAfterSave(fromSource, null);
    }

    @Override
    @NonNull
    public View createView(Bundle savedInstanceState) {
        LanviRioActivity activity = this.activity;
        int layout = activity.isLandscapeMode() ? R.layout.psdk_half_info_pic_select_land : R.layout.psdk_half_info_pic_select;
        rootView = View.inflate(activity, layout, null);
        View view = rootView.findViewById(R.id.psdk_half_info_title);
        view.setVisibility(View.GONE);
        TextView textView1 = rootView.findViewById(R.id.psdk_half_info_title_middle);
        if (textView1 != null) {
            textView1.setVisibility(View.VISIBLE);
            textView1.setText(R.string.psdk_change_info_guide_icon_title_new);
        }

        // Built here with savedInstanceState; onActivityResult dereferences it, so results must
        // arrive after createView has run.
        presenter = new LocalAvatarHelper(activity, this, this, savedInstanceState);
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        PassportUtils.setImageResourceByMode(closeButton, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);
        backButton = rootView.findViewById(R.id.psdk_half_info_back);
        PassportUtils.setImageResourceByMode(backButton, org.velreren.android.video.ui.account.R.drawable.psdk_back_42_icon_dark,
                org.velreren.android.video.ui.account.R.drawable.psdk_back_42_icon);
        imagesLeftView = rootView.findViewById(R.id.psdk_half_info_images_left);
        imagesRightView = rootView.findViewById(R.id.psdk_half_info_images_right);
        //返回按钮显示和点击监听
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back differs from close only in passing "" instead of null. For example, source
                // 100 opens the edit-info page with "" rather than null.
                navigateAfterSave(fromSource, "");
                PingbackUtils.sendPassportPingbackAsync("psprt_icon_back", "psprt_embed_icon_upload");
            }
        });
        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        // An optional "title" extra on the activity intent replaces the title text; a missing or
        // empty extra keeps the layout text.
        String safeStringExtra = PassportUtils.getSafeStringExtra(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(safeStringExtra)) {
            titleView.setText(safeStringExtra);
        }

        imagesLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both image buttons call presenter.onClick, and the helper tells them apart by
                // view id.
                presenter.onClick(v.getId());

                PingbackUtils.sendPassportPingbackAsync("psprt_photo", "psprt_embed_icon_upload");
            }
        });
        imagesRightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.onClick(v.getId());

                PingbackUtils.sendPassportPingbackAsync("psprt_album", "psprt_embed_icon_upload");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateAfterSave(fromSource, null);

                PingbackUtils.sendPassportPingbackAsync("psprt_close", "psprt_embed_icon_upload");
            }
        });

        //埋点
        PingbackUtils.sendPingbackAsync("psprt_embed_icon_upload");
        return rootView;
    }

    @Override
    public void refreshSaveButton() {

    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
    }

    @Override
    public void onIconChanged(String iconUrl) {
        // Routing with the new URL goes through runOnUiThread so the page change happens on the
        // main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoSelectWithAvatarFragment.this.navigateAfterSave(fromSource, iconUrl);
            }
        });
    }

    @Override
    public void onBirthdayChanged(String birthday) {

    }

    @Override
    public void onNameChanged(String name) {

    }

    @Override
    public void onDismiss2() {
        String saving = getString(R.string.psdk_tips_saving);
        // Shown while the helper saves; onCancel dismisses it.
        activity.showLoadingMessage(saving, true);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the presenter, with no filtering by request code here.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation both values come from the arguments; after recreation they come from
        // the values written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                fromSource = arguments.getInt("LitePhotoSelectUI_FROM");
                fromSingleAvatar = arguments.getBoolean("from_single_avatar_show_page");
            }
        } else {
            fromSource = savedInstanceState.getInt("LitePhotoSelectUI_FROM");
            fromSingleAvatar = savedInstanceState.getBoolean("from_single_avatar_show_page");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LitePhotoSelectUI_FROM", fromSource);
        // Both values are saved so a recreated page routes the same way and passes the same flag.
        outState.putBoolean("from_single_avatar_show_page", fromSingleAvatar);
    }

    // returns to the page this one was opened from
    public void navigateAfterSave(int i, String avatarUrl) {
        // Example: source 102 after a change with URL "u" calls
        // SingleAvatarFragment.newInstance(activity, "u", fromSingleAvatar).
        switch (i) {
            case 100:
                LanviRioActivity activity = this.activity;
                EditInfoUIFragment editInfoUIFragment = EditInfoUIFragment.newInstance(avatarUrl, "", false);
                editInfoUIFragment.showFragment(activity, "LiteEditInfoUINew");
                break;

            case 102:
                // fromSingleAvatar is used only on this path; the edit-info path ignores it.
                SingleAvatarFragment.newInstance(this.activity, avatarUrl, fromSingleAvatar);
                break;

            default:
                clearAndFinish();
        }
    }
}
