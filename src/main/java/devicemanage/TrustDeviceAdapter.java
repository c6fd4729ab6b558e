/*
 * Lists the devices of an OnlineDeviceInfoNew as checkable rows for AddTrustDeviceDialog. Row
 * clicks go to DeviceCheckListener, and updateSelection mirrors each check change into the owning
 * dialog's selectedDevices list and toggles its add button; check marks are drawn from
 * selectedDeviceIds at bind time.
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

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.auth.FontScaleHelper;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.v.PRL;

/*
 * 可添加为信任设备的列表
 */
public final class TrustDeviceAdapter extends RecyclerView.Adapter {


    /**
     * Used to inflate rows and read status strings; it must be set before rows are created or
     * bound.
     */
    public Context context;

    public OnlineDeviceInfoNew deviceInfo;

    /**
     * Ids whose rows show as checked; it must be non-null before binding, since contains is called
     * on it directly.
     */
    public HashSet selectedDeviceIds;

    /**
     * Dialog that receives selection changes; when null, updateSelection does nothing.
     */
    public AddTrustDeviceDialog owner;

    /**
     * Creates the owner's list when first needed, adds a device only if absent so repeated checks
     * add no duplicates, removes it on uncheck, then enables the add button while at least one
     * device remains.
     */
    public static void updateSelection(TrustDeviceAdapter adapter, boolean selected, OnlineDeviceInfoNew.Device device) {
        AddTrustDeviceDialog owner = adapter.owner;
        if (owner != null) {
            if (owner.selectedDevices == null) {
                owner.selectedDevices = new ArrayList();
            }
            if (selected && !owner.selectedDevices.contains(device)) {
                owner.selectedDevices.add(device);
            }
            if (!selected) {
                owner.selectedDevices.remove(device);
            }
            owner.updateAddButton(owner.selectedDevices.size() > 0);
        }

    }

    @Override
    public int getItemCount() {
        // No info or no device list yields zero rows.
        if (deviceInfo != null && deviceInfo.deviceList != null) {
            return deviceInfo.deviceList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        final OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device) deviceInfo.deviceList.get(position);
        // A null entry returns before any view of the row is updated.
        if (device == null) return;

        // Only a valid icon URL is loaded into the icon view.
        if (!PassportUtils.isInvalidString(device.iconUrl)) {
            deviceHolder.platformIcon.setImageURI(Uri.parse(device.iconUrl));
            Logger2.log("[Passport_SDK]", "load url : " + device.iconUrl);
        }
        // 设备名称后附加状态：主设备、在线或离线
        StringBuilder nameBuilder = new StringBuilder(device.deviceName);
        nameBuilder.append("(");
        // isMaster is tested first, so a primary device that is also online shows only the primary
        // label; deviceName must be non-null, since the StringBuilder constructor rejects null.
        if (device.isMaster == 1) {
            nameBuilder.append(context.getString(R.string.psdk_primary_device));
        } else if (device.isOnline == 1) {
            nameBuilder.append(context.getString(R.string.psdk_online));
        } else {
            nameBuilder.append(context.getString(R.string.psdk_offline));
        }
        deviceHolder.nameText.setText(nameBuilder.append(")").toString());
        // Platform and device type are joined with a single space.
        String platformText = device.platform + " " + device.deviceType;
        deviceHolder.platformText.setText(platformText);
        deviceHolder.checkBox.setChecked(selectedDeviceIds.contains(device.deviceId));
        // A new listener on each bind ties the click to this row's current device and holder.
        deviceHolder.itemRoot.setOnClickListener(new DeviceCheckListener(this, device, deviceHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View iteamLayout = inflater.inflate(R.layout.psdk_add_trust_device_item_new, parent, false);
        DeviceViewHolder holder = new DeviceViewHolder(iteamLayout);
        holder.itemRoot = iteamLayout.findViewById(R.id.rl_item_root);
        holder.platformIcon = iteamLayout.findViewById(R.id.iv_device_platform);
        holder.checkBox = iteamLayout.findViewById(R.id.iv_select);
        holder.nameText = iteamLayout.findViewById(R.id.tv_device_name);
        holder.platformText = iteamLayout.findViewById(R.id.tv_device_platform);

        // Font configuration is refreshed every time a row holder is created.
        FontScaleHelper.refreshFontConfig();

        return holder;
    }

    /**
     * Row views are assigned by onCreateViewHolder after construction.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public PRL itemRoot;     // 条目根布局
        public PDV platformIcon;  // 设备图标
        public PCheckBox checkBox; // 选中控件
        public TextView nameText; // 设备名称
        public TextView platformText; // 设备+版本
        public DeviceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
