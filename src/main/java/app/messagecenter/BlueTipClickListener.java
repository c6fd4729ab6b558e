/*
 * Opens the blue-tip message panel inside the home fragment's child container when the blue tip
 * strip is tapped, then reports the click. The panel instance is kept on the home fragment and
 * reused across taps. The home fragment's currentFragment is updated, so other handlers such as
 * the read-all button see the panel as the active page. Nothing happens while the fragment has no
 * callback.
 */
package app.messagecenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.debug.EvvolioLog;
import app.pingback4.ImPingbackSender;
import com.iqiyi.qyim.R;

/**
 * 蓝色提示条点击监听
 */
public final class BlueTipClickListener implements View.OnClickListener {
    public final MessageCenterFragment fragment;
    
    public BlueTipClickListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        HomeFragment homeFragment = fragment.callback;
        if (homeFragment != null) {
            if (homeFragment.blueMessageFragment == null) {
                homeFragment.blueMessageFragment = new BlueMessageFragment();
            }
            
            FragmentManager fm = homeFragment.getChildFragmentManager();
            Fragment targetFragment = fm.findFragmentById(R.id.fragment_container);
            
            // Skips the transaction when the container already shows a BlueMessageFragment, so
            // repeated taps don't stack copies; the back-stack entry lets Back remove the panel.
            if (targetFragment == null || !BlueMessageFragment.class.isInstance(targetFragment)) {
                BlueMessageFragment blueFragment = homeFragment.blueMessageFragment;
                FragmentTransaction transaction = homeFragment.getChildFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_container, blueFragment, "IMBlueMessageFragment");
                transaction.addToBackStack("IMBlueMessageFragment");
                transaction.commit();
                homeFragment.currentFragment = homeFragment.blueMessageFragment;
                EvvolioLog.debugWithTag("IMHomeFragment", "switched to IMBlueMessageFragment");
            }
            
            ImPingbackSender.sendSimple("20", "msg_home", "blue_tips", "blue_tip_click");
        }
    }
}
