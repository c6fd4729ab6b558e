/*
 * Binds the account's online devices to RecyclerView rows, one per deviceInfo.deviceList entry,
 * each with an icon, the device name and a platform line. onCreateViewHolder looks up the views
 * once into a DeviceViewHolder. onBindViewHolder fills them and puts a DeviceLogoutClickListener2
 * on the whole row, which opens that device's detail page through host.
 */
package devicemanage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import app.passport.login.PassportUtils;
import psdk.view.PDV;
import psdk.v.PLV;
import psdk.v.PRL;

public final class OnlineDeviceAdapter extends RecyclerView.Adapter
{
    public Context context;
    /**
     * If this is null or has a null deviceList, the adapter reports zero rows and binding never
     * runs.
     */
    public OnlineDeviceInfoNew deviceInfo;
    /**
     * DeviceLogoutClickListener2 reads this at click time. While it is null, row taps do nothing.
     */
    public ListenerHolder host;
    
    @Override
    public final int getItemCount() {
        if (this.deviceInfo != null && this.deviceInfo.deviceList != null) {
            return this.deviceInfo.deviceList.size();
        }
        return 0;
    }
    
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        final DeviceViewHolder deviceViewHolder = (DeviceViewHolder)viewHolder;
        final OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device)this.deviceInfo.deviceList.get(n);
        if (device == null) {
            return;
        }
        final View dividerLine = deviceViewHolder.dividerLine;
        final SimpleDraweeView platformIcon = deviceViewHolder.platformIcon;
        final TextView platformView = deviceViewHolder.platformView;
        int visibility;
        // The value 8 is View.GONE and 0 is View.VISIBLE. The first row has no divider and later
        // rows do.
        if (n == 0) {
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        dividerLine.setVisibility(visibility);
        // A mock client uses darkIconUrl when it is valid. Otherwise iconUrl is used if it is
        // valid. When neither applies, setImageURI is not called.
        if (PassportUtils.isMockClient() && !PassportUtils.isInvalidString(device.darkIconUrl)) {
            platformIcon.setImageURI(Uri.parse(device.darkIconUrl));
        }
        else if (!PassportUtils.isInvalidString(device.iconUrl)) {
            platformIcon.setImageURI(Uri.parse(device.iconUrl));
        }
        deviceViewHolder.deviceNameView.setText((CharSequence)device.deviceName);
        // The text is the platform, a space, then deviceType. For example, "Android" and "phone"
        // give "Android phone".
        final String string = device.platform + " " + device.deviceType;
        final String a = device.deviceId;
        // These three deviceId values hide the platform line, and the built text is not set for
        // them.
        if ("pcw".equals(a) || "ios_h5".equals(a) || "android_h5".equals(a)) {
            platformView.setVisibility(8);
        }
        else {
            platformView.setVisibility(0);
            platformView.setText((CharSequence)string);
        }
        // A new listener on each bind ties the row to the device currently at this position.
        deviceViewHolder.rootLayout.setOnClickListener((View.OnClickListener)new DeviceLogoutClickListener2(this, device));
    }
    
    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.psdk_online_device_item_new, viewGroup, false);
        final DeviceViewHolder deviceViewHolder = new DeviceViewHolder(inflate);
        deviceViewHolder.rootLayout = (PRL)inflate.findViewById(R.id.root_layout);
        deviceViewHolder.platformIcon = (PDV)inflate.findViewById(R.id.iv_device_platform);
        deviceViewHolder.deviceNameView = (TextView)inflate.findViewById(R.id.tv_device_name);
        deviceViewHolder.platformView = (TextView)inflate.findViewById(R.id.tv_device_platform);
        deviceViewHolder.dividerLine = (PLV)inflate.findViewById(R.id.device_line);
        return (RecyclerView.ViewHolder)deviceViewHolder;
    }
    
    public final class DeviceViewHolder extends RecyclerView.ViewHolder
    {
        public PLV dividerLine;
        public TextView deviceNameView;
        public PDV platformIcon;
        public TextView platformView;
        public PRL rootLayout;
        
        public DeviceViewHolder(final View view) {
            super(view);
        }
    }
}
