/*
 * Shows a selectable list of accounts, with one row per AccountInfo in items. Each row shows an
 * avatar, a nickname, an optional VIP badge and an optional phone number. A check icon marks only
 * the row at selectedPosition. Every row shares one click listener and carries its position as a
 * view tag. After selectedPosition changes, a partial rebind with the "NO_VALIDATE_REFRESH_SELECT"
 * payload updates just the check icons and leaves the rest of each row alone.
 */
package app.areacode;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.check.AccountInfo;
import app.login.lite.ActionClickListener;
import app.passport.login.PassportUtils;

import passport.module.PassportUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.v.PLV;
import psdk.v.PTV;

public final class UserListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * The rows' data source, read by index; getItemCount is its size.
     */
    public final ArrayList items = new ArrayList();
    /**
     * A single listener instance serves every row; which row was tapped is read from the position
     * tag set during bind.
     */
    public final ActionClickListener clickListener = new ActionClickListener(this, 3);
    /**
     * Starts at 0, so the first account shows as selected until this changes.
     */
    public int selectedPosition = 0;

    public UserListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new UserViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.psdk_no_validate_user_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * A full bind that sets every part of the row. In setVisibility, 0 is VISIBLE and 8 is GONE.
     */
    public final void onBindViewHolder(@NonNull UserViewHolder userViewHolder, int position) {
        AccountInfo accountInfo = (AccountInfo) this.items.get(position);
        int selected = 0;
        if (this.selectedPosition == position) {
            selected = 1;
        }
        View dividerLine = userViewHolder.dividerLine;
        View rootView = userViewHolder.rootView;
        PTV phoneNumView = userViewHolder.phoneNumView;
        QiyiDraweeView vipLevelIcon = userViewHolder.vipLevelIcon;
        QiyiDraweeView loginIcon = userViewHolder.loginIcon;
        if (selected != 0) {
            loginIcon.setVisibility(0);
            // The dark or light check drawable is chosen by the display mode.
            PassportUtils.setImageResourceByMode(loginIcon, R.drawable.base_check_icon_dark, R.drawable.base_check_icon);
        } else {
            loginIcon.setVisibility(8);
        }
        String vipLevel = accountInfo.vipLevel;
        String phoneNum = accountInfo.phone;
        // The badge appears only when vipLevel passes isInvalidString. The image URL comes from
        // PassportUtil.getVipLevelIconUrl(), not from the level string.
        if (!PassportUtils.isInvalidString(vipLevel)) {
            String vipIconUrl = PassportUtil.getVipLevelIconUrl();
            vipLevelIcon.setVisibility(0);
            vipLevelIcon.setImageURI(vipIconUrl);
        } else {
            vipLevelIcon.setVisibility(8);
        }
        userViewHolder.userIcon.setImageURI(accountInfo.icon);
        userViewHolder.nicknameView.setText(accountInfo.name);
        // A phone number that fails the isInvalidString check hides the view completely rather
        // than leaving an empty line.
        if (PassportUtils.isInvalidString(phoneNum)) {
            phoneNumView.setVisibility(8);
        } else {
            phoneNumView.setText(phoneNum);
            phoneNumView.setVisibility(0);
        }
        rootView.setOnClickListener(this.clickListener);
        // The tag holds the position as it was at this bind; the shared listener has no other way
        // to know the row.
        rootView.setTag(Integer.valueOf(position));
        // The first row gets no divider and every later row shows one, so a divider only ever sits
        // between two items.
        if (position == 0) {
            dividerLine.setVisibility(8);
            return;
        }
        dividerLine.setVisibility(0);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder is always a UserViewHolder, because onCreateViewHolder only ever creates that
        // type.
        onBindViewHolder((UserViewHolder) viewHolder, position);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List list) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        // An empty payload list means RecyclerView wants a full bind, so the typed overload
        // handles it.
        if (list.size() == 0) {
            onBindViewHolder(userViewHolder, position);
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            String payload = null;
            if (next instanceof String) {
                payload = (String) next;
            }
            // Only this payload is handled, and it updates just the check icon. Payloads that are
            // not Strings, or are other strings, are ignored, and a repeated payload simply
            // applies the same update again.
            if ("NO_VALIDATE_REFRESH_SELECT".equals(payload)) {
                int selected = 0;
                if (position == this.selectedPosition) {
                    selected = 1;
                }
                QiyiDraweeView loginIcon = userViewHolder.loginIcon;
                if (selected != 0) {
                    loginIcon.setVisibility(0);
                    PassportUtils.setImageResourceByMode(loginIcon, R.drawable.base_check_icon_dark, R.drawable.base_check_icon);
                } else {
                    loginIcon.setVisibility(8);
                }
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so a rebind does no further findViewById
     * calls.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final PLV dividerLine;
        public final QiyiDraweeView loginIcon;
        public final PTV nicknameView;
        public final PTV phoneNumView;
        public final View rootView;
        public final QiyiDraweeView userIcon;
        public final QiyiDraweeView vipLevelIcon;

        public UserViewHolder(@NonNull View view) {
            super(view);
            this.rootView = view;
            this.userIcon = (QiyiDraweeView) view.findViewById(R.id.psdk_user_icon);
            this.nicknameView = (PTV) view.findViewById(R.id.psdk_show_nickname);
            this.vipLevelIcon = (QiyiDraweeView) view.findViewById(R.id.psdk_show_vip_level);
            this.phoneNumView = (PTV) view.findViewById(R.id.psdk_show_phonenum);
            this.loginIcon = (QiyiDraweeView) view.findViewById(R.id.psdk_show_cur_login);
            this.dividerLine = (PLV) view.findViewById(R.id.psdk_no_validate_item_line);
        }
    }
}
