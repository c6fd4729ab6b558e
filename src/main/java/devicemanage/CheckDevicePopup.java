/*
 * Full-screen popup that asks the user to verify the current device before continuing. The
 * constructor inflates the layout and fills the title and subtitle from string config, falling
 * back to built-in defaults. It wires the close button, the root area and the action button to
 * separate listeners. The activity and the pass listener are kept as public fields so callbacks
 * such as DeviceCheckCallback can show follow-up dialogs and report a passed check.
 */
package devicemanage;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import psdk.v.PTV;

public final class CheckDevicePopup extends PopupWindow {
    public CheckDevicePopup(Activity activity, CheckPassListener checkPassListener) {
        // Width and height of -1 are MATCH_PARENT, so the popup covers the whole window.
        super(activity.getLayoutInflater().inflate(R.layout.psdk_check_device_popup, null), -1, -1);
        this.activity = activity;
        this.checkPassListener = checkPassListener;
        this.setFocusable(true);
        View closeButton = this.getContentView().findViewById(R.id.close_btn);
        View dialogButton = this.getContentView().findViewById(R.id.dialog_button);
        TextView titleView = (PTV)this.getContentView().findViewById(R.id.title);
        TextView subTitleView = (PTV)this.getContentView().findViewById(R.id.sub_title);
        titleView.setText(ScrollBridgeUtil.getStringConfig("psdk_device_check_check_title", "设备安全验证", "com.iqiyi.passportsdk.SharedPreferences"));
        subTitleView.setText(ScrollBridgeUtil.getStringConfig("psdk_device_check_check_words", "当前设备存在安全风险，为保证账号安全，账号限本人设备使用，请先验证设备", "com.iqiyi.passportsdk.SharedPreferences"));
        closeButton.setOnClickListener(new TargetClickListener(this, 0));
        this.getContentView().findViewById(R.id.root_layout).setOnClickListener(new CancelClickListener(this, 0));
        dialogButton.setOnClickListener(new CheckOrSkipClickListener(this, 0));
    }

    public interface CheckPassListener {
        void onCheckPassed();
    }

    public final Activity activity;
    public final CheckPassListener checkPassListener;
}
