package com.iqiyi.im.api.modulemanager;

import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class EvvoLioIMExBean extends ModuleBean implements Parcelable
{

	public EvvoLioIMExBean(int action)
    {
        // Actions without a module id in the high bits get the IM core module id.
        if ((action & 0xFFC00000) > 0) {
            mAction = action;
        } else {
            // For example, action 5 becomes 0x9400005. Actions that already carry high bits pass
            // through unchanged.
            mAction = action | 0x9400000;
        }
    }

}
