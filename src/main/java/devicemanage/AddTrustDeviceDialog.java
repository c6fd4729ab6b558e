/*
 * Shows a bottom-sheet dialog that lists online devices, preselects the first few, and sends the
 * chosen ones to the server to be trusted. onCreateDialog reads the device info and mode from the
 * arguments, builds a TrustDeviceAdapter, fills selectedDevices and sizes the window. A tap on the
 * add button joins the selected ids (and, outside init mode, the agent types) through
 * joinDeviceValues and calls the matching MdeviceApiNew method with addCallback. applyDragOffset
 * moves the content down as it is dragged and fades the background dim to match.
 */
package devicemanage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger2;
import app.page.PassportBaseActivity;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;
import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * @description 添加信任设备弹窗
 */
public class AddTrustDeviceDialog extends DialogFragment implements View.OnClickListener {
    public PassportBaseActivity host;
    public OnlineDeviceInfoNew deviceInfo;
    public Window window;
    public TextView addButton;
    public View rootView;
    public float startY;
    public float dragOffset;
    public AddTrustDeviceCallback addCallback;
    /**
     * Evaluated when the instance is constructed, which is before onAttach has run.
     */
    public final int peekHeight = PassportUtils.dpToPxWithContext(getContext(), 230);

    public boolean initMode;
    /**
     * Devices whose ids and agent types the add button sends, in list order.
     */
    public ArrayList selectedDevices;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must be a PassportBaseActivity, or this cast throws; onCreateDialog
        // and onClick rely on host being set here.
        host = (PassportBaseActivity) context;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.IdRes2.iv_close) {
            dismiss();
        } else if (id == R.IdRes2.tv_add) {
            host.showLoadingMessage(host.getString(R.string.psdk_loading_wait), true);

            // Both joins walk selectedDevices in the same order, so the n-th id and the n-th agent
            // type belong to the same device; addCallback must be assigned before the tap, since
            // it is passed as is.
            if (initMode) MdeviceApiNew.initTrustDevice(joinDeviceValues(true), addCallback);
            else MdeviceApiNew.addTrustDevice(joinDeviceValues(true), joinDeviceValues(false), addCallback);

        } else if (id == R.IdRes2.tv_cancel) {
            dismiss();
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(host, R.style.psdk_add_trust_dialog);

        View dialogView = View.inflate(host, R.layout.psdk_add_trust_device_dialog, null);

        dialog.setContentView(dialogView);

        Bundle args = getArguments();
        if (args != null) {
            // Nothing here checks deviceInfo, yet the hint and the preselection below dereference
            // it, so the "info" argument is required.
            deviceInfo = args.getParcelable("info");
            initMode = args.getBoolean("init");
            Logger2.info("AddTrustDeviceDialog", "init:" + initMode);
        }
        rootView = dialogView;


        dialogView.findViewById(R.IdRes2.iv_close).setOnClickListener(this);
        dialogView.findViewById(R.IdRes2.tv_cancel).setOnClickListener(this);
        addButton = dialogView.findViewById(R.IdRes2.tv_add);
        addButton.setOnClickListener(this);
        rootView.setOnTouchListener(new DragTouchListener(this));
        ((TextView) dialogView.findViewById(R.IdRes2.tv_hint)).setText(Html.fromHtml(getString(R.string.psdk_add_verify_device_tips, "<font color='#00cc36'>" + deviceInfo.defaultSelectCount + "</font>")));

        RecyclerView rcvTrust = dialogView.findViewById(R.IdRes2.rcv_add_trust);
        rcvTrust.setLayoutManager(new LinearLayoutManager(host));
        TrustDeviceAdapter adapter = new TrustDeviceAdapter();
        adapter.context = host;
        adapter.deviceInfo = deviceInfo;
        // The loop below preselects min(defaultSelectCount, list size) leading devices; for
        // example, a count of 3 with 2 devices selects both, and the set keeps a repeated id only
        // once.
        adapter.selectedDeviceIds = new HashSet<>();
        //默认选中列表前面的设备
        for (int i = 0; i < deviceInfo.defaultSelectCount && i < deviceInfo.deviceList.size(); i++) {
            OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device) adapter.deviceInfo.deviceList.get(i);
            adapter.selectedDeviceIds.add(device.deviceId);
        }
        ArrayList list = new ArrayList<>();
        // Takes the first N list entries by position rather than by id, where N is the number of
        // distinct ids just collected; with defaultSelectCount 2 and the first two ids equal, only
        // entry 0 is added.
        for (int i = 0; i < adapter.selectedDeviceIds.size(); i++) {
            list.add((OnlineDeviceInfoNew.Device) adapter.deviceInfo.deviceList.get(i));
        }
        this.selectedDevices = list;
        adapter.owner = this;
        rcvTrust.setAdapter(adapter);

        // The button starts enabled only when something was preselected.
        updateAddButton(selectedDevices.size() > 0);
        if (dialog.getWindow() != null) {
            window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Bottom-anchored, full width and 520 dp tall, with a transparent background; the 0.5
            // dim set here is the full value that applyDragOffset scales down while dragging.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = PassportUtils.dpToPx(520);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Does nothing until onCreateDialog has bound addButton; the enabled state uses the
     * greenButton color and the disabled state greenTint, with 0 given to parseColorOrDefault as
     * the fallback.
     */
    public void updateAddButton(boolean isChecked) {
        if (addButton == null)
            return;
        addButton.setEnabled(isChecked);
        LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
        String actionText = isChecked ? colorScheme.greenButton : colorScheme.greenTint;
        int actionColor = PassportUtils.parseColorOrDefault(0, actionText);
        addButton.setTextColor(actionColor);
    }

    /**
     * Joins deviceId (isId true) or agentType (isId false; sent as add_agenttype) with commas,
     * e.g. ids "a" and "b" give
     * "a,b". Returns "" when nothing is selected.
     */
    public String joinDeviceValues(boolean isId) {
        if (selectedDevices == null || selectedDevices.size() == 0)
            return "";
        // The first value seeds the builder so the loop can prefix every later value with a comma;
        // agent types are turned into strings.
        StringBuilder ids = new StringBuilder(isId ? ((OnlineDeviceInfoNew.Device) selectedDevices.get(0)).deviceId : String.valueOf(((OnlineDeviceInfoNew.Device) selectedDevices.get(0)).agentType));

        for (int i = 1; i < selectedDevices.size(); i++) {
            if (isId) {
                ids.append(",").append(((OnlineDeviceInfoNew.Device) selectedDevices.get(i)).deviceId);
            } else {
                ids.append(",").append(((OnlineDeviceInfoNew.Device) selectedDevices.get(i)).agentType);
            }
        }
        return ids.toString();
    }

    /**
     * Clamps the offset to the range from 0 to the content height, so the sheet never moves above
     * its resting place or further down than its own height.
     */
    public static void applyDragOffset(AddTrustDeviceDialog dialog, float yOffset) {

        //y的偏移量范围控制
        if (yOffset > dialog.rootView.getHeight()) {
            yOffset = dialog.rootView.getHeight();
        } else if (yOffset < 0) {
            yOffset = 0;
        }
        if (dialog.rootView != null) {
            dialog.rootView.setTranslationY(yOffset);
            // Dim falls linearly with the offset: with height 800 and offset 200, alpha is 0.75
            // and dim is 0.375, and at full height dim reaches 0. Expects window to have been set
            // in onCreateDialog.
            float alpha = 1f - (float) (yOffset / dialog.rootView.getHeight());
            float dimAmount = 0.5f * alpha;
            WindowManager.LayoutParams params = dialog.window.getAttributes();
            params.dimAmount = dimAmount;
            dialog.window.setAttributes(params);
        }
    }
}
