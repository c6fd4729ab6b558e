/*
 * Shows at most four avatar choices from items in a RecyclerView and dims every row except the
 * selected one. Each bound row gets an ItemClickListener that updates the owning
 * AvatarSelectDialog through statusHolder, then sets selectedPosition and rebinds all rows.
 * context, statusHolder and items are public and must be set by the caller; items holds
 * NavigationState.NavigationEntry values.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.check.NavigationState;
import app.passport.login.PassportUtils;

import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;

import org.velreren.basecore.imageloader.ImageLoader;

public final class AvatarPickerAdapter extends RecyclerView.Adapter<AvatarPickerAdapter.AvatarHolder> {

    public Context context;
    public AvatarSelectDialog statusHolder;
    public ArrayList items;
    /**
     * Starts at 0 unless set. A negative value means no selection, and then every row is drawn
     * fully opaque.
     */
    public int selectedPosition;

    public AvatarPickerAdapter() {
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        // Caps the list at four rows: with six items only indexes 0 to 3 are bound, so later items
        // can never be picked here.
        if (arrayList.size() > 4) {
            return 4;
        }
        return arrayList.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull AvatarHolder avatarHolder, int i) {
        AvatarHolder avatarHolder2 = avatarHolder;
        NavigationState.NavigationEntry navigationEntry = (NavigationState.NavigationEntry) this.items.get(i);
        View view = avatarHolder2.itemView;
        ImageView imageView = avatarHolder2.iconView;
        view.setOnClickListener(new ItemClickListener(this, navigationEntry, i));
        // With selectedPosition 2, row 0 gets alpha 0.5 and row 2 gets 1.0; with selectedPosition
        // -1 every row gets 1.0.
        if (this.selectedPosition != i && this.selectedPosition >= 0) {
            avatarHolder2.itemView.setAlpha(0.5f);
        } else {
            avatarHolder2.itemView.setAlpha(1.0f);
        }
        // The image source is detail when it is a valid string and key otherwise; the image loader
        // reads it from the view's tag.
        boolean noDetail = PassportUtils.isInvalidString(navigationEntry.detail);
        String str = navigationEntry.key;
        if (!noDetail) {
            str = navigationEntry.detail;
        }
        imageView.setTag(str);
        ImageLoader.loadImage(imageView);
    }

    @Override
    @NonNull
    public final AvatarHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater is built from context, so it must be set before the first row is created.
        return new AvatarHolder(LayoutInflater.from(this.context).inflate(R.layout.psdk_select_avatar_3d_item, viewGroup, false));
    }

    public static final class AvatarHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public AvatarHolder(@NonNull View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.icon);
        }
    }
}
