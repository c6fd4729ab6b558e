/*
 * Copies a switch's new checked state into one of two static AdConfig flags, choosing the flag by
 * the switch's view id; a switch with any other id changes nothing.
 */
package app.ad.event;

import android.widget.CompoundButton;

import com.norvabex.sspsdk.R;

import app.config.AdConfig;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    @Override
    public final void onCheckedChanged(CompoundButton switches, boolean isChecked)
    {
        if (switches.getId() == R.IdRes2.qy_switchExample2)
        {
            AdConfig.switchExample2Enabled = isChecked;
        }
        else if (switches.getId() == R.IdRes2.qy_switchExample)
        {
            AdConfig.switchExampleEnabled = isChecked;
        }
    }
}
