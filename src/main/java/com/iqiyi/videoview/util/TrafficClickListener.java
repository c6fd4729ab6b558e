/*
 * Click handler for the clickable span in the mobile-data box. It opens the traffic page through
 * the shared traffic adapter, passing the URL, the app context and the source tag "player", and
 * does nothing when there is no adapter.
 */
package com.iqiyi.videoview.util;

import android.content.Context;
import android.view.View;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;

import org.velreren.context.QyContext;

import player2.PlayerTrafficHelper;

public final class TrafficClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String flowJumpURL = PlayerTrafficHelper.getFlowJumpUrl();
        Context context = QyContext.getAppContext();
        IPlayerTraffic traffic = PlayerTrafficHelper.adapter;
        if (traffic == null) {
            return;
        }
        traffic.jumpToTrafficLittleProgram(context, flowJumpURL, "player");
    }
}
