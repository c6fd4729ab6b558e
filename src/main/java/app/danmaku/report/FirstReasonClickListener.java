package app.danmaku.report;

import android.view.View;

import app.danmaku.sendpanel.ReportPanel;

public final class FirstReasonClickListener implements View.OnClickListener {
    public final ReportReasonAdapter adapter;
    public final ReportReasonAdapter.ReasonViewHolder holder;
    public final int position;

    public FirstReasonClickListener(ReportReasonAdapter adapter, ReportReasonAdapter.ReasonViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // If the adapter has no listener, clicks are ignored.
        if (adapter.listener != null) {
            // An unselected first button selects column 0 of this row. Clicking it again while
            // selected resets all selections, and target must be a ReportPanel.
            if (!holder.button1.isSelected()) {
                adapter.listener.selectItem(position, 0);
            } else {
                ((ReportPanel) adapter.listener.target).resetSelections();
            }
        }
    }
}
