/*
 * Supplies a RecyclerView with the ways to pick an avatar: WeChat first when its package is
 * installed, then album and camera. Each bound row gets an icon and a label by type, plus a mode-0
 * ActionClickListener that sends its type to the presenter's save listener. The presenter is
 * assigned from outside and may be null, in which case clicks do nothing.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.passport.login.PackageUtils;
import app.passport.util.PassportManager;
import com.iqiyi.psdk.exui.R;
import passport.module.PassportActionHandler;

import java.util.ArrayList;

import psdk.v.PTV;

public final class AvatarTypeAdapter extends RecyclerView.Adapter {
    /**
     * Order here is display order. The list is filled only in the constructor, so installing
     * WeChat later adds no row until a new adapter is made.
     */
    public final ArrayList avatarTypes = new ArrayList<>();
    public final Context context;
    public AvatarSelectDialog presenter;

    public AvatarTypeAdapter(Context context) {
        this.context = context;
        // With WeChat installed there are three rows (WX, album, camera); without it, two.
        if (PackageUtils.isPackageInstalled(context, "com.tencent.mm")) {
            avatarTypes.add(IAvatarContract.Type.TYPE_WX);
        }
        avatarTypes.add(IAvatarContract.Type.TYPE_ALBUM);
        avatarTypes.add(IAvatarContract.Type.TYPE_CAMERA);
    }

    @Override
    public final int getItemCount() {
        return avatarTypes.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AvatarTypeViewHolder viewHolder = (AvatarTypeViewHolder) holder;
        IAvatarContract.Type type = (IAvatarContract.Type) avatarTypes.get(position);
        // A new listener is set on each bind because a recycled view still carries the listener of
        // its previous position.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(this, type, 0));
        if (type == IAvatarContract.Type.TYPE_WX) {
            viewHolder.icon.setImageResource(R.drawable.psdk_lite_share_login_wx);
            viewHolder.text.setText("使用微信头像");
        }
        // The constructor never adds QQ, so this branch runs only if TYPE_QQ is added to
        // avatarTypes directly.
        if (type == IAvatarContract.Type.TYPE_QQ) {
            viewHolder.icon.setImageResource(R.drawable.psdk_lite_share_login_qq);
            viewHolder.text.setText("使用QQ头像");
        }
        if (type == IAvatarContract.Type.TYPE_ALBUM) {
            viewHolder.icon.setImageResource(R.drawable.psdk_lite_album);
            viewHolder.text.setText("从相册选择");
        }
        if (type == IAvatarContract.Type.TYPE_CAMERA) {
            viewHolder.icon.setImageResource(R.drawable.psdk_lite_camera);
            viewHolder.text.setText("拍照");
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_select_avatar_type_item, parent, false);
        return new AvatarTypeViewHolder(view);
    }

    public static final class AvatarTypeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final PTV text;

        public AvatarTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }
}
