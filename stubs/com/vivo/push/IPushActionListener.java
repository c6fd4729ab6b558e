// Stand-in for the vivo push SDK (not served by any registry): the listener of PushClient actions;
// state 0 means success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
