/*
 * On click, packs the circle's avatar, nickname and id with the given wallType into a Bundle, then
 * passes it with the chat activity to CircleWallLauncher.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import app.circlewall.CircleWallLauncher;
import entity.CircleEntity;

public final class CircleWallClickListener implements View.OnClickListener {
    public final IMFeiGeChatActivity activity;
    public final CircleEntity circleItem;
    public final int wallType;

    public CircleWallClickListener(IMFeiGeChatActivity activity, CircleEntity circleItem, int wallType) {
        this.activity = activity;
        this.circleItem = circleItem;
        this.wallType = wallType;
    }

    @Override
    public final void onClick(View v) {
        // The launcher receives the keys iconUrl, titleName, circleId, source and wallType. source
        // is always the fixed text 圈子消息 and is not read from the circle.
        Bundle params = new Bundle();
        CircleEntity entity = this.circleItem;
        params.putString("iconUrl", entity.avatar);
        params.putString("titleName", entity.nickname);
        params.putLong("circleId", entity.circleId);
        params.putString("source", "圈子消息");
        params.putInt("wallType", wallType);
        CircleWallLauncher.launch(activity, params);
    }
}
