/*
 * Binds the device list of an OnlineDeviceInfoNew to rows that show an icon, a name and a
 * platform. Rows for other devices get a red delete button wired to a DeleteDeviceClickListener,
 * which reaches the fragment through listener. The current device's row shows a label with no
 * click action.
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

import app.common.Logger2;
import app.auth.FontScaleHelper;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;
import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import java.util.List;

import psdk.view.PDV;

/**
 * 信任设备adapter
 */
public final class TrustDeviceAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public OnlineDeviceInfoNew deviceInfo;
    /**
     * DeleteDeviceClickListener casts this to PrimaryDeviceFragment and leaves taps unhandled when
     * it is null.
     */
    public DeleteListener listener;

    /**
     * Declares no methods; it only gives the listener field its type.
     */
    public interface DeleteListener {

    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views start null and are filled in onCreateViewHolder.
         */
        public PDV platformIcon;
        public TextView deleteButton;
        public TextView nameView;
        public TextView platformView;

        public DeviceViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when either the info or its list is null.
        if (deviceInfo == null) return 0;
        List list = deviceInfo.deviceList;
        if (list != null) return list.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder builder, int i) {
        DeviceViewHolder holder = (DeviceViewHolder) builder;
        Context context = this.context;
        // A null entry leaves the row unbound.
        final OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device) deviceInfo.deviceList.get(i);
        if (device == null) return;
        // The icon is only loaded for a valid URL; otherwise the image view is not touched.
        if (!PassportUtils.isInvalidString(device.iconUrl)) {
            holder.platformIcon.setImageURI(Uri.parse(device.iconUrl));
            Logger2.info("[Passport_SDK]", "load url : " + device.iconUrl);
        }
        TextView deleteButton = holder.deleteButton;

        holder.nameView.setText(device.deviceName);
        holder.platformView.setText(device.platform + " " + device.deviceType);
        // isCurrent 0 marks another device, which can be deleted. Any other value marks this
        // device, which shows a label instead.
        if (device.isCurrent == 0) {
            deleteButton.setText(context.getString(R.string.psdk_delete));
            LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
            String colorText = colorScheme.redAccent;
            int color = PassportUtils.parseColorOrDefault(0, colorText);
            deleteButton.setTextColor(color);
            // A new listener on each bind captures this row's device, so a recycled row deletes
            // the device it now shows.
            deleteButton.setOnClickListener(new DeleteDeviceClickListener(this, device));
        } else {
            deleteButton.setText(context.getString(R.string.psdk_account_primarydevice_benji));

            LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
            String colorText = colorScheme.textSecondary;
            int color = PassportUtils.parseColorOrDefault(0, colorText);
            deleteButton.setTextColor(color);
            // Clearing the listener stops a recycled row that last showed another device from
            // keeping its delete action.
            deleteButton.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_trust_device_item, parent, false);
        DeviceViewHolder holder = new DeviceViewHolder(view);
        holder.platformIcon = view.findViewById(R.IdRes2.iv_device_platform);
        holder.deleteButton = view.findViewById(R.IdRes2.tv_delete);
        holder.nameView = view.findViewById(R.IdRes2.tv_device_name);
        holder.platformView = view.findViewById(R.IdRes2.tv_device_platform);
        // Font settings are refreshed each time a row holder is created.
        FontScaleHelper.refreshFontConfig();
        return holder;
    }
}
