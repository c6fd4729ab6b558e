/*
 * Click listener whose type code chooses both the action and how target and extra are cast. Type 0
 * treats them as the works adapter and a search result item, and passes the item on only when its
 * duration is in range. Any other value treats them as a device detail fragment and a URL, opens
 * that URL in a web view and sends a statistic. Target and extra must match the type, or the casts
 * throw.
 */
package com.iqiyi.evvolio.publish.material.search;

import android.view.View;

import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity;

import devicemanage.DeviceDetailFragment;

import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.basecore.widget.ToastUtils;

public final class SearchActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public SearchActionClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                MyWorkAdapter adapter = (MyWorkAdapter) this.target;
                MaterialSearchResponseEntity.UserVideoSearchResult.Item item =
                        (MaterialSearchResponseEntity.UserVideoSearchResult.Item) this.extra;
                if (!MyWorkAdapter.Companion.isInDurationRange(item)) {
                    // Out-of-range items stop here with a toast asking for a 4 to 10 second video,
                    // and the click callback is not called.
                    ToastUtils.defaultToast(adapter.getContext(), "请选择4-10秒的视频");
                } else {
                    adapter.getOnWorkClick().invoke(item);
                }
                break;
            }
            default: {
                DeviceDetailFragment fragment = (DeviceDetailFragment) this.target;
                String url = (String) this.extra;
                PWebViewActivity.start(fragment.activity, 4, url, "");
                int isMine = fragment.device.isCurrent;
                // An isCurrent of 1 sends the own-device rseat; any other value, including 0,
                // sends the other-device rseat.
                if (isMine == 1) PingbackUtils.sendPassportPingbackWithRseat(
                        "help_device",
                        "help_device",
                        "device_own_details"
                );
                else PingbackUtils.sendPassportPingbackWithRseat(
                        "help_device",
                        "help_device",
                        "device_other_details"
                );
                break;
            }
        }
    }
}
