package com.iqiyi.webcontainer.dependent;

import android.content.Intent;

/** Gets the activity results of the web container (QYWebContainer.onActivityResult). */
public interface SingleDelegate {
    void activityForResulttCallback(int requestCode, int resultCode, Intent data);
}
