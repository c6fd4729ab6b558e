/*
 * Handles a row tap in the portrait timer menu. A row that is already selected is ignored;
 * otherwise the row is stored in the owning panel and mapped to a key for notifyTitleChanged and a
 * duration for onSleepTimerSelected.
 */
package com.iqiyi.videoview.module.audiomode;

import android.view.View;

import org.velreren.basecore.widget.bottommenu.bottomoptionmenu.CustomBottomMenu;

public final class TimingMenuItemClickListener implements CustomBottomMenu.OnItemClickListener {
    public final AudioPortraitControlPanel mOwner;

    public TimingMenuItemClickListener(AudioPortraitControlPanel owner) {
        mOwner = owner;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The position makes a round trip through the view's tag and is read back as an Integer.
        view.setTag(position);
        AudioPortraitControlPanel owner = mOwner;
        PanelPiecePlayAudioPresent presenter = owner.presenter;
        if (view.isSelected()) {
            return;
        }
        view.setSelected(true);
        int selectedPosition = (Integer) view.getTag();
        owner.selectedPosition = selectedPosition;
        // Durations mirror the panel's reverse switch: row 1 gives 0, row 2 gives 1, rows 3 to 5
        // give minutes in milliseconds (row 4 gives 3600000), and row 0 keeps -1.
        int duration = -1;
        String plCol;
        switch (selectedPosition) {
            case 1:
                duration = 0;
                plCol = "clock_over";
                break;
            case 2:
                plCol = "clock_2over";
                duration = 1;
                break;
            case 3:
                plCol = "clock_30";
                duration = 30 * 60 * 1000;
                break;
            case 4:
                plCol = "clock_60";
                duration = 60 * 60 * 1000;
                break;
            case 5:
                plCol = "clock_90";
                duration = 90 * 60 * 1000;
                break;
            default:
                plCol = "clock_timeoff_hand";
                break;
        }
        presenter.notifyTitleChanged(plCol, false);
        presenter.onSleepTimerSelected(duration);
    }
}
