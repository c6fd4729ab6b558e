/*
 * Chat avatar with an optional identity badge. It can be bound from an account entity, from a
 * plain image URL, or from a circle id looked up in the local circle table. bindAccount records
 * uid and avatarState and makes this view its own click listener, which opens the letter page or a
 * circle page. bindUid installs its own listener that opens the circle found for its id.
 */
package com.iqiyi.im.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

import app.media3.FrescoUtils;

import app.contacts.DaoRegistry;

import app.avatar.AvatarCache;

import entity.CircleEntity;

import compat.CompatActivityB;

import app.pingback2.Pingback2;

import app.circle.CircleNavigator;

import app.support.DefaultHolder;

import app.router.ImJumpHelper;

import app.debug.EvvolioLog;

public class ChatAvatarImageView extends RelativeLayout implements View.OnClickListener {
    public final SimpleDraweeView avatarView;
    public final ImageView identityIcon;

    /**
     * Stays -1 until bindAccount runs; a null account sets it to 0.
     */
    public long uid = -1L;
    public int userType;
    /**
     * Replaced by bindUid and passed with userType when its click listener opens a circle.
     */
    public long fallbackUid = 205825347L;
    // 0: 未绑定账号; 1: 普通账号; 2: 带身份标识的账号
    public int avatarState = 0;

    public ChatAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.im_layout_chat_msg_avatar, this, true);
        avatarView = view.findViewById(R.id.iv_chat_avatar);
        identityIcon = view.findViewById(R.id.iv_chat_avatar_identity);
    }

    public final void bindAccount(AccountEntity accountEntity) {
        android.widget.ImageView icon;
        // A null account still goes through the state logic: no badge, state 1, no image load, and
        // the click listener is set.
        long userId = accountEntity != null ? accountEntity.getUid() : 0;
        uid = userId;
        icon = identityIcon;
        // Only identityType 0 shows the identity badge and sets state 2; every other case, null
        // included, sets state 1.
        if (accountEntity != null && accountEntity.getIdentityType() == 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pp_identity_v_pic));
            this.avatarState = 2;
        } else {
            icon.setVisibility(View.GONE);
            this.avatarState = 1;
        }
        EvvolioLog.debugVarargs("Avatars", "userid = " + userId, ", bindAvatar=" + AvatarCache.getAvatarUrl(userId));
        if (accountEntity != null) {
            String avatarUrl = accountEntity.getAvatarUrl();
            FrescoUtils.loadImage(avatarView, avatarUrl, null, null);
        }
        setOnClickListener(this);
    }

    public final void bindAvatarUrl(String avatarUrl) {
        identityIcon.setVisibility(View.GONE);
        FrescoUtils.loadImage(avatarView, avatarUrl, null, null);
    }

    /**
     * If the circle table has no row for the id, it returns with the badge hidden and the image
     * and click listener left unchanged. userType falls back to -1 when wallType is null.
     */
    public final void bindUid(long uid) {
        identityIcon.setVisibility(View.GONE);
        fallbackUid = uid;
        CircleEntity circle = DaoRegistry.circleDao.queryByCid(uid);
        if (circle == null) return;
        Integer type = circle.wallType;
        userType = type != null ? type : -1;
        String avatarUrl = circle.avatar;
        EvvolioLog.debugVarargs("Avatars", "bindAvatar=", avatarUrl);
        FrescoUtils.loadImage(this.avatarView, avatarUrl, null, null);
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                Pingback2 pingback = new CompatActivityB();
                pingback.type = "20";
                pingback.rseat = "";
                pingback.serviceType = "8";
                pingback.send();
                CircleNavigator.openCircleWithId(
                        userType,
                        fallbackUid
                );
            }
        });
    }

    /**
     * System accounts ignore clicks, except id 1066000012, which logs a pingback and opens a fixed
     * circle. Other ids go to the letter page when avatarState is 1 or 2 and to the circle group
     * page otherwise.
     */
    @Override
    public final void onClick(View view) {
        if (OfficialAccountUtils.isSystemAccount(uid) && uid != 1066000012L) {
            return;
        }
        if (uid == 1066000012L) {
            Pingback2 pingback = new CompatActivityB();
            pingback.type = "20";
            pingback.rseat = "";
            pingback.serviceType = "3";
            pingback.send();
            CircleNavigator.openCircleWithId(4, 207367247L);
        } else {
            EvvolioLog.debugWithTag("ChatAvatarImageView", "onClick..");
            if (avatarState != 1 && avatarState != 2) {
                CircleNavigator.openCircleGroupPage(uid);
            } else {
                DefaultHolder.getInstance();
                ImJumpHelper.getInstance().jumpToLetter(getContext(), uid);
            }
        }
    }
}
