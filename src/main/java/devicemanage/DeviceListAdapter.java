/*
 * Binds each entry of an OnlineDeviceInfoNew device list to a RecyclerView row that shows the
 * platform, a playing icon, the last visit, the last login and an action label. The caller sets
 * context and deviceInfo before the list is laid out. onCreateViewHolder looks up the row's views
 * once into a DetailViewHolder, and onBindViewHolder fills them for each position.
 */
package devicemanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import psdk.v.PLV;
import psdk.v.PTV;

public final class DeviceListAdapter extends RecyclerView.Adapter
{
    public Context context;
    /**
     * If this is null or has a null deviceList, the adapter reports zero items.
     */
    public OnlineDeviceInfoNew deviceInfo;
    /**
     * KickDeviceCallback3 reads this to navigate back after the last device is removed. If it is
     * null, no navigation happens.
     */
    public DeviceDetailHolder host;
    
    @Override
    public final int getItemCount() {
        if (this.deviceInfo != null && this.deviceInfo.deviceList != null) {
            return this.deviceInfo.deviceList.size();
        }
        return 0;
    }
    
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        final DetailViewHolder detailViewHolder = (DetailViewHolder)viewHolder;
        final Context context = this.context;
        // deviceInfo is not null-checked here. Binding only happens for positions below
        // getItemCount, and getItemCount is zero whenever deviceInfo or its list is null.
        final OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device)this.deviceInfo.deviceList.get(n);
        if (device == null) {
            return;
        }
        final View dividerLine = detailViewHolder.dividerLine;
        final PTV loginOutView = detailViewHolder.loginOutView;
        int visibility;
        // The value 8 is View.GONE and 0 is View.VISIBLE. So position 0 hides its divider and
        // every later row shows one, which puts dividers only between rows.
        if (n == 0) {
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        dividerLine.setVisibility(visibility);
        detailViewHolder.platformView.setText((CharSequence)device.platform);
        final ImageView playingIcon = detailViewHolder.playingIcon;
        int visibility2;
        // The icon shows only when isPlaying is exactly 1. Any other value hides it.
        if (device.isPlaying == 1) {
            visibility2 = 0;
        }
        else {
            visibility2 = 8;
        }
        playingIcon.setVisibility(visibility2);
        // The current device gets a label at color level 1 with no click. Every other device gets
        // the logout text at level 4 and a new listener. setClickable(false) stops a recycled
        // row's earlier listener from firing.
        if (device.isCurrent == 1) {
            loginOutView.setTextcolorLevel(1);
            loginOutView.setText((CharSequence)context.getString(R.string.psdk_account_primarydevice_benji));
            loginOutView.setClickable(false);
        }
        else {
            loginOutView.setTextcolorLevel(4);
            loginOutView.setText((CharSequence)context.getString(R.string.psdk_logout));
            loginOutView.setClickable(true);
            loginOutView.setOnClickListener((View.OnClickListener)new DeviceLogoutClickListener(this, device));
        }
        detailViewHolder.lastVisitView.setText((CharSequence)context.getString(R.string.psdk_last_visit, new Object[] { device.lastVisitTime, device.lastVisitLocation }));
        detailViewHolder.lastLoginView.setText((CharSequence)context.getString(R.string.psdk_last_login, new Object[] { device.lastLoginTime, device.lastLoginLocation }));
    }
    
    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.psdk_device_detail_item, viewGroup, false);
        final DetailViewHolder detailViewHolder = new DetailViewHolder(inflate);
        detailViewHolder.loginOutView = (PTV)inflate.findViewById(R.id.tv_login_out);
        detailViewHolder.platformView = (PTV)inflate.findViewById(R.id.tv_platform);
        detailViewHolder.lastVisitView = (PTV)inflate.findViewById(R.id.tv_last_visit);
        detailViewHolder.lastLoginView = (PTV)inflate.findViewById(R.id.tv_last_login);
        detailViewHolder.playingIcon = (ImageView)inflate.findViewById(R.id.iv_playing);
        detailViewHolder.dividerLine = (PLV)inflate.findViewById(R.id.detail_line);
        return (RecyclerView.ViewHolder)detailViewHolder;
    }
    
    public final class DetailViewHolder extends RecyclerView.ViewHolder
    {
        public PLV dividerLine;
        public PTV lastLoginView;
        public PTV lastVisitView;
        public PTV loginOutView;
        public PTV platformView;
        public ImageView playingIcon;
        
        public DetailViewHolder(final View view) {
            super(view);
        }
    }
}
