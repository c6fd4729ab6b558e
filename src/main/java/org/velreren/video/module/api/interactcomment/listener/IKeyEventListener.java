package org.velreren.video.module.api.interactcomment.listener;

import android.view.KeyEvent;

/** A fragment that wants its activity's key presses first; true = consumed. */
public interface IKeyEventListener {

    boolean onKeyDown(int keyCode, KeyEvent event);
}
