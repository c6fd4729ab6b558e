/*
 * On click, sends a Pingback2 event with fixed type, rseat and serviceType values, then opens the
 * circle by its id through CircleNavigator.
 */
package app.chat.ui2;

import android.view.View;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import app.circle.CircleNavigator;
import entity.CircleEntity;
import app.pingback2.Pingback2;

public final class CircleClickListener implements View.OnClickListener {
    public final CircleEntity circleItem;
    /**
     * Passed unchanged to CircleNavigator.openCircleWithId together with the circle id.
     */
    public final int sourceType;

    public CircleClickListener(IMFeiGeChatActivity activity, CircleEntity circleItem, int sourceType) {
        this.circleItem = circleItem;
        this.sourceType = sourceType;
    }

    @Override
    public final void onClick(View v) {
        Pingback2 pingback = new Pingback2();
        pingback.type = "20";
        pingback.rseat = "505551_04";
        pingback.serviceType = "8";
        pingback.send();
        long circleId = circleItem.circleId;
        CircleNavigator.openCircleWithId(sourceType, circleId);
    }
}
