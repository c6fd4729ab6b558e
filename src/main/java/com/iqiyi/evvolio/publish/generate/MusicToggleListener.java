/*
 * Handles the background-music switch of a GenerateOptionsDialog. It sends a pingback event,
 * writes the switch state into the dialog's options and then reports those options.
 */
package com.iqiyi.evvolio.publish.generate;

import com.iqiyi.evvolio.publish.view.ToggleSwitch;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class MusicToggleListener implements ToggleSwitch.OnToggleChangeListener {
    public final GenerateOptionsDialog host;

    public MusicToggleListener(GenerateOptionsDialog host) {
        this.host = host;
    }

    @Override
    public final void onToggleChanged() {
        PingbackMaker.act("20", "basic_create", "parameter", "music", null).send();
        GenerateOptionsDialog dialog = host;
        GenerateVideoOptions options = dialog.options;
        // The options change before onOptionChange runs, so the callback gets the same options
        // object that already holds the new music setting.
        options.setAiBgMusic(dialog.aiBgMusicSwitch.isOn());
        dialog.onOptionChange.invoke(options);
    }
}
