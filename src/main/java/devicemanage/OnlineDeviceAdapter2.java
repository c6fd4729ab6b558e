/*
 * Binds one row per entry of deviceInfo.deviceList to a RecyclerView. Each row shows an icon, a
 * name, a description line, a current-device label, a master badge, an arrow and a delete icon.
 * editMode changes the description, the delete drawable, the arrow and the badge. Each row gets a
 * DeviceItemClickListener and a DeleteDeviceClickListener3 built from this adapter and its device.
 * context must be set before rows are created, and deviceInfo before any are bound.
 */
package devicemanage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLV;
import psdk.v.PRL;

public final class OnlineDeviceAdapter2 extends RecyclerView.Adapter {
    /**
     * When this field or its deviceList is null, getItemCount returns 0, so no rows are bound.
     */
    public OnlineDeviceInfoNew deviceInfo;
    /**
     * Read at each bind. Changing it affects only rows that are bound again afterwards.
     */
    public boolean editMode;
    public Context context;
    public DeviceHolder listener;

    @Override
    public int getItemCount() {
        return (deviceInfo != null && deviceInfo.deviceList != null) ? deviceInfo.deviceList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;

        initData(viewHolder, position);
    }

    private void initData(DeviceViewHolder viewHolder, int position) {
        // A null entry returns early. RecyclerView reuses holders, so that row keeps whatever an
        // earlier binding put into it.
        final OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device) deviceInfo.deviceList.get(position);
        if (device == null) {
            return;
        }

        View divider = viewHolder.divider;
        View masterIcon = viewHolder.masterIcon;
        View currentDeviceText = viewHolder.currentDeviceText;
        TextView platformText = viewHolder.platformText;
        SimpleDraweeView platformIcon = viewHolder.platformIcon;
        ImageView arrowIcon = viewHolder.arrowIcon;
        ImageView deleteIcon = viewHolder.deleteIcon;

        // Hidden on the first row, so a line appears only between rows.
        divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // 设备头像
        if (PassportUtils.isMockClient() && !PassportUtils.isInvalidString(device.darkIconUrl)) {
            // On the mock client, a valid dark icon URL wins. Otherwise the plain iconUrl is used.
            // If neither URL is valid, no image is set and a reused row keeps its old icon.
            platformIcon.setImageURI(Uri.parse(device.darkIconUrl));
        } else if (!PassportUtils.isInvalidString(device.iconUrl)) {
            platformIcon.setImageURI(Uri.parse(device.iconUrl));
        }

        // 设备名
        viewHolder.deviceName.setText(device.deviceName);

        String content;
        if (editMode) {
            // In edit mode the line reads platform, then a space, then type, e.g. "Android Phone".
            content = device.platform + " " + device.deviceType;
        } else {
            // Outside edit mode, the location comes first. For the listed agent types with a valid
            // platform, a full-width comma and the platform follow it. Otherwise the comma is
            // followed by the last visit time, e.g. "X，T".
            content = device.lastVisitLocation;
            if ((device.agentType == 541 || device.agentType == 540 || device.agentType == 204
                    || device.agentType == 33 || device.agentType == 35 || device.agentType == 205)
                    && !PassportUtils.isInvalidString(device.platform)) {
                content = content + "，" + device.platform;
            } else {
                content = content + "，" + device.lastVisitTime;
            }
        }

        platformText.setVisibility(View.VISIBLE);
        platformText.setText(content);

        // 是否是当前设备
        if (device.isCurrent == 1) {
            // The current device gets the label and no delete icon. Every other device gets the
            // delete icon.
            currentDeviceText.setVisibility(View.VISIBLE);

            // 删除图标，现设备不显示
            deleteIcon.setVisibility(View.GONE);
        } else {
            currentDeviceText.setVisibility(View.GONE);

            deleteIcon.setVisibility(View.VISIBLE);
        }

        // Edit mode uses the 18 dp delete drawables and shows the arrow. Otherwise the unselect
        // drawables are used and the arrow is hidden. The dark variants are chosen on the mock
        // client.
        if (editMode) {
            if (PassportUtils.isMockClient()) {
                deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.psdk_delete_dark_18_dp_icon));
            } else {
                deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.psdk_delete_light_18_dp_icon));
            }
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            if (PassportUtils.isMockClient()) {
                deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.psdk_delete_dark_unselect));
            } else {
                deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.psdk_delete_light_unselect));
            }
            arrowIcon.setVisibility(View.GONE);
        }

        // 当前设备显示右箭头
        if (device.isCurrent == 1) {
            // This check comes after the edit-mode branch, so the current device always shows its
            // arrow, even outside edit mode.
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            // 非当前设备，发送打点
            PingbackUtils.sendPingbackSimple("master_other", "device_list");
        }

        // 管理员标签，编辑状态下隐藏
        if ((device.isMaster == 1) && !editMode) {
            // Shown only when the device has isMaster 1 and edit mode is off.
            masterIcon.setVisibility(View.VISIBLE);
        } else {
            masterIcon.setVisibility(View.GONE);
        }

        // 设备条目的点击事件
        viewHolder.rootLayout.setOnClickListener(new DeviceItemClickListener(this, device));

        // 删除图标的点击事件
        deleteIcon.setOnClickListener(new DeleteDeviceClickListener3(this, device));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the context field rather than the parent's context, so that field must not
        // be null here.
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_online_device_manager_item, parent, false);
        DeviceViewHolder viewHolder = new DeviceViewHolder(view);
        // The holder's view fields are filled here by id, not in its constructor, and initData
        // reads them all.
        viewHolder.rootLayout = view.findViewById((R.id.root_layout));
        viewHolder.platformIcon = view.findViewById(R.id.iv_device_platform);
        viewHolder.deviceName = view.findViewById(R.id.tv_device_name);
        viewHolder.platformText = view.findViewById((R.id.tv_device_platform));
        viewHolder.divider = view.findViewById((R.id.device_line));
        viewHolder.deleteIcon = view.findViewById((R.id.iv_online_delete));
        viewHolder.currentDeviceText = view.findViewById((R.id.tv_current_device));
        viewHolder.masterIcon = view.findViewById((R.id.is_master_icon));
        viewHolder.arrowIcon = view.findViewById((R.id.psdk_arrow_device_icon_right));
        return viewHolder;
    }

    /**
     * Holds the views of a row, looked up once per holder by onCreateViewHolder.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public PRL rootLayout;
        public PDV platformIcon;
        public TextView deviceName;
        public TextView platformText;
        public PLV divider;
        public TextView currentDeviceText;
        public ImageView deleteIcon;
        public PB masterIcon;
        public ImageView arrowIcon;

        public DeviceViewHolder(View view) {
            super(view);
        }
    }
}
