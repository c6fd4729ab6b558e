/*
 * Inflates a head layout into this view and binds one saved account to it: avatar, name, VIP badge
 * and masked phone number. bindVerifyInfo sizes the icon frame, avatar, delete badge and text for
 * the display mode, then puts VerifyClickListener and VerifyLongClickListener on the avatar. A
 * long press shows the delete icon, and the next tap on the avatar hides it again instead of
 * passing the click on. The avatar and the delete icon both carry the account uid as a tag, and
 * the avatar also carries the token, so the listeners can read them.
 */
package psdk.view;

import app.check.AccountInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import passport.module.PassportUtil;
import psdk.v.PRL;
import psdk.v.PTV;

import app.passport.login.PassportUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * Head view showing a saved account's icon, name and masked phone number.
 */
public class PVerifyView extends PLL {
    public final PRL iconLayout;

    public final PTV userNameView;

    public final PTV phoneNumberView;

    public final ImageView deleteIconView;

    public final QiyiDraweeView iconView;

    public final QiyiDraweeView vipLevelView;

    public PVerifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PVerifyView(Context context, @Nullable AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's children directly, so each
        // lookup below searches this view.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.noverify_login_head_layout, this);
        iconView = mRootView.findViewById(R.id.iv_icon_logo);
        iconLayout = mRootView.findViewById(R.id.icon_layout);
        userNameView = mRootView.findViewById(R.id.tv_user_name);
        vipLevelView = mRootView.findViewById(R.id.psdk_show_vip_level);
        phoneNumberView = mRootView.findViewById(R.id.phone_number_hidden);
        deleteIconView = mRootView.findViewById(R.id.iv_delete_icon);
    }

    /**
     * Bind account info to the view; a null account hides it.
     *
     * @param accountInfo    account info
     * @param type           display mode, 1 to 6
     * @param listener       click listener of the icon
     * @param deleteListener click listener of the delete icon
     */
    public final void bindVerifyInfo(AccountInfo accountInfo, int type, View.OnClickListener listener, View.OnClickListener deleteListener) {
        // Returning here leaves the tags, listeners and texts from an earlier bind in place on the
        // hidden view.
        if (accountInfo == null) {
            this.setVisibility(GONE);
            return;
        }
        String maskPhoneNum = accountInfo.phone;
        String uid = accountInfo.userId;
        String userName = accountInfo.name;
        String iconUrl = accountInfo.icon;
        this.setVisibility(VISIBLE);
        // isHasIcon only decides whether the image is loaded; the name-width choices below test
        // iconUrl again on their own.
        boolean isHasIcon = !PassportUtils.isInvalidString(iconUrl);
        ViewGroup.LayoutParams iconParams = iconLayout.getLayoutParams();
        ViewGroup.LayoutParams iconDraweeParams = iconView.getLayoutParams();
        RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) deleteIconView.getLayoutParams();
        // No branch below matches a type outside 1 to 6, so such a type keeps the sizes from the
        // layout or from an earlier bind. phoneLeftMargin only feeds type 4's delete-badge margin.
        int nameMaxshow = 80;
        int phoneSize = 12;
        int phoneLeftMargin = 8;

        // Types 1 and 4 give the name the widest space, 180 dp. Type 1 has a 125 dp frame, a 100
        // dp avatar and a 28 dp badge offset by 10 dp. Type 4 uses 80, 64 and 20 dp with 8 dp
        // offsets.
        if (type == 1 || type == 4) {
            if (type == 1) {
                iconParams.width = iconParams.height = PassportUtils.dpToPx(125);
                iconDraweeParams.width = iconDraweeParams.height = PassportUtils.dpToPx(100);
                deleteParams.width = deleteParams.height = PassportUtils.dpToPx(28);
            } else {
                iconParams.width = iconParams.height = PassportUtils.dpToPx(80);
                iconDraweeParams.width = iconDraweeParams.height = PassportUtils.dpToPx(64);
                deleteParams.width = deleteParams.height = PassportUtils.dpToPx(20);
            }
            deleteParams.topMargin = PassportUtils.dpToPx(type == 1 ? 10 : 8);
            deleteParams.leftMargin = PassportUtils.dpToPx(type == 1 ? 10 : phoneLeftMargin);
            nameMaxshow = 180;
            phoneSize = 13;
            userNameView.setMaxWidth(PassportUtils.dpToPx(nameMaxshow));
            // Sizes go through dpToPx and are applied in COMPLEX_UNIT_PX, so the text follows
            // screen density but not the system font scale.
            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(15));
            phoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(phoneSize));
        } else if (type == 2 || type == 5) {
            if (type == 2) {
                iconParams.width = iconParams.height = PassportUtils.dpToPx(86);
                iconDraweeParams.width = iconDraweeParams.height = PassportUtils.dpToPx(70);
            } else {
                iconParams.width = iconParams.height = PassportUtils.dpToPx(80);
                iconDraweeParams.width = iconDraweeParams.height = PassportUtils.dpToPx(64);
            }
            deleteParams.width = deleteParams.height = PassportUtils.dpToPx(20);
            deleteParams.topMargin = PassportUtils.dpToPx(8);
            deleteParams.leftMargin = PassportUtils.dpToPx(8);
            // Without an icon URL the name may be 95 dp wide instead of 80, so type 2 with an
            // empty URL gets 95.
            nameMaxshow = PassportUtils.isInvalidString(iconUrl) ? 95 : 80;
            phoneSize = 13;
            userNameView.setMaxWidth(PassportUtils.dpToPx(nameMaxshow));
            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(15));
            phoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(phoneSize));
        } else if (type == 3 || type == 6) {
            iconParams.width = iconParams.height = PassportUtils.dpToPx(80);
            iconDraweeParams.width = iconDraweeParams.height = PassportUtils.dpToPx(64);
            deleteParams.width = deleteParams.height = PassportUtils.dpToPx(20);
            deleteParams.topMargin = PassportUtils.dpToPx(8);
            deleteParams.leftMargin = PassportUtils.dpToPx(8);
            // Types 3 and 6 are the compact layout: 13 dp name, 12 dp phone, and a name width of
            // 70 dp without an icon URL or 63 dp with one.
            nameMaxshow = PassportUtils.isInvalidString(iconUrl) ? 70 : 63;
            phoneSize = 12;
            userNameView.setMaxWidth(PassportUtils.dpToPx(nameMaxshow));
            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(13));
            phoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(phoneSize));
        }
        // The tags are rewritten on each bind, so the listeners read the current account's token
        // and uid even when the view is reused.
        iconView.setTag(R.id.tag_token, accountInfo.token);
        iconView.setTag(R.id.tag_uid, uid);
        iconView.setOnClickListener(new VerifyClickListener(this, listener));
        // The delete icon starts hidden on every bind; only a long press on the avatar shows it.
        deleteIconView.setVisibility(GONE);
        deleteIconView.setTag(R.id.tag_uid, uid);
        iconView.setOnLongClickListener(new VerifyLongClickListener(this));
        deleteIconView.setOnClickListener(deleteListener);

        // Without an icon URL the avatar is not reloaded and keeps whatever image it already
        // shows.
        if (isHasIcon) {
            iconView.setTag(iconUrl);
            ImageLoader.loadImage(iconView);
        }
        // The description is set only for a valid name, so an earlier description stays otherwise.
        if (!PassportUtils.isInvalidString(userName)) {
            String accessabilityDesc = "快读登录账号" + userName;
            iconView.setContentDescription(accessabilityDesc);
        }
        userNameView.setText(userName);
        if (!PassportUtils.isInvalidString(accountInfo.vipLevel)) {
            // The badge image always comes from one URL supplied by PassportUtil;
            // accountInfo.vipLevel only decides whether the badge is shown.
            String vipTag = PassportUtil.getVipLevelIconUrl();
            vipLevelView.setVisibility(View.VISIBLE);
            vipLevelView.setImageURI(vipTag);
            // Any type other than 4, 5 or 6 gets the darker pair unless this is a mock client.
            // Types 4 to 6 or a mock client get the lighter pair. In each pair the phone colour is
            // the name's RGB at alpha 0x80.
            if (!PassportUtils.isMockClient() && type != 4 && type != 5 && type != 6) {
                userNameView.setTextColor(0xFF663C00);
                phoneNumberView.setTextColor(0x80663C00);
            } else {
                userNameView.setTextColor(0xFFF2CF9D);
                phoneNumberView.setTextColor(0x80F2CF9D);
            }
        } else {
            vipLevelView.setVisibility(View.GONE);
            // Non-VIP types 4 to 6 get light text, and Integer.MAX_VALUE is ARGB 0x7FFFFFFF. Other
            // types keep their current colours, so rebinding a VIP account's view with a non-VIP
            // account keeps the VIP colours.
            if (type == 4 || type == 5 || type == 6) {
                userNameView.setTextColor(0xE6FFFFFF);
                phoneNumberView.setTextColor(Integer.MAX_VALUE);
            }
        }
        // An invalid phone number leaves the previous text in place instead of clearing it.
        if (!PassportUtils.isInvalidString(maskPhoneNum)) {
            phoneNumberView.setText(maskPhoneNum);
        }
    }
}
