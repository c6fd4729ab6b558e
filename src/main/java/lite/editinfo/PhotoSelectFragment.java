/*
 * Half-screen page for choosing a new avatar through two image buttons. Both buttons forward
 * clicks to an AvatarUploadHelper presenter, which also receives activity results. The helper
 * reports back through EditInfoView callbacks: onDismiss2 shows a saving spinner, onCancel hides
 * it and onIconChanged moves on. fromSource is read from the arguments or the saved state and
 * written back in onSaveInstanceState. It decides where back, close, initViews and a successful
 * change lead: 1000 to the edit-info page, 1002 to the single-avatar page, anything else finishes.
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
import app.passport.util.PBUtil;

import account.phone.AvatarUploadHelper;

import passport.module.PassportUtil;
import com.iqiyi.pexui.editinfo.EditInfoView;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public class PhotoSelectFragment extends BaseVerifyFragment implements EditInfoView {

    public View rootView;

    public ImageView closeButton;

    public TextView imagesLeftView;

    public TextView imagesRightView;

    public TextView titleView;

    public ImageView backButton;

    public AvatarUploadHelper presenter;

    /**
     * Routing key for the next page; it stays 0 when no arguments exist, and 0 makes the page
     * finish.
     */
    public int fromSource;

    @Override
    public void initViews() {
        // Leaving through initViews follows the same routing as back and close.
        navigateAfterSave();
    }

    @Override
    @NonNull
    public View createView(Bundle savedInstanceState) {
        LanviRioActivity activity = this.activity;
        int layout = activity.isLandscapeMode() ? R.layout.psdk_half_info_pic_select_land : R.layout.psdk_half_info_pic_select;
        rootView = View.inflate(activity, layout, null);
        View view = rootView.findViewById(R.id.psdk_half_info_title);
        // The top title is hidden, and the middle title, when the layout has one, shows the guide
        // text instead.
        view.setVisibility(View.GONE);
        TextView textView1 = rootView.findViewById(R.id.psdk_half_info_title_middle);
        if (textView1 != null) {
            textView1.setVisibility(View.VISIBLE);
            textView1.setText(R.string.psdk_change_info_guide_icon_title_new);
        }

        // Built here with savedInstanceState; onActivityResult dereferences it, so results must
        // arrive after createView has run.
        presenter = new AvatarUploadHelper(activity, this, this, savedInstanceState);
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        PassportUtils.setImageResourceByMode(closeButton, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);

        backButton = rootView.findViewById(R.id.psdk_half_info_back);
        backButton.setVisibility(View.VISIBLE);
        PassportUtils.setImageResourceByMode(backButton, org.velreren.android.video.ui.account.R.drawable.psdk_back_42_icon_dark,
                org.velreren.android.video.ui.account.R.drawable.psdk_back_42_icon);
        imagesLeftView = rootView.findViewById(R.id.psdk_half_info_images_left);
        imagesRightView = rootView.findViewById(R.id.psdk_half_info_images_right);
        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        // An optional "title" extra on the activity intent replaces the title text; a missing or
        // empty extra keeps the layout text.
        String safeStringExtra = PassportUtils.getSafeStringExtra(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(safeStringExtra)) {
            titleView.setText(safeStringExtra);
        }

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateAfterSave();

                PingbackUtils.sendPassportPingbackAsync("psprt_icon_back", "psprt_embed_icon_upload");
            }
        });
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
                navigateAfterSave();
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
        // Records that an icon has been set before switching pages.
        PassportUtil.markIconSet();
        // The page switch goes through runOnUiThread so the fragment change happens on the main
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (fromSource) {
                    case 1000:
                        LanviRioActivity activity = PhotoSelectFragment.this.activity;
                        // Here the new URL from the helper seeds the edit page, whereas
                        // navigateAfterSave uses the stored account icon.
                        EditInfoUIFragment editInfoUIFragment = EditInfoUIFragment.newInstance(iconUrl, "", false);
                        editInfoUIFragment.showFragment(activity, "LiteEditInfoUINew");
                        break;

                    case 1002:
                        SingleAvatarFragment.newInstance(PhotoSelectFragment.this.activity, iconUrl, false);
                        break;

                    default:
                        clearAndFinish();
                }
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
        // On first creation the source comes from the arguments; after recreation it comes from
        // the value written in onSaveInstanceState, so the routing survives recreation.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                fromSource = arguments.getInt("LitePhotoSelectUI_FROM");
            }
        } else {
            fromSource = savedInstanceState.getInt("LitePhotoSelectUI_FROM");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LitePhotoSelectUI_FROM", fromSource);
    }

    // returns to the page this one was opened from
    public void navigateAfterSave() {
        int i = fromSource;
        String iconUrl;
        // When PassportUtil.isIconDefault() is true, the next page gets a null URL. Otherwise it gets the account's
        // current icon.
        if (PassportUtil.isIconDefault()) {
            iconUrl = null;
        } else {
            iconUrl = PBUtil.getIcon();
        }

        // Example: source 1000 with a default icon opens the edit-info page with a null URL,
        // source 1002 opens the single-avatar page with the same URL, and source 0 finishes.
        if (i == 1000) {
            LanviRioActivity activity = this.activity;
            EditInfoUIFragment editInfoUIFragment = EditInfoUIFragment.newInstance(iconUrl, "", false);
            editInfoUIFragment.showFragment(activity, "LiteEditInfoUINew");
            return;
        }
        switch (i) {
            case 1002:
                SingleAvatarFragment.newInstance(activity, iconUrl, false);
                break;

            default:
                clearAndFinish();
        }
    }
}
