/*
 * Binds each ReportItem row to a two-button view, the first showing reason and the second showing
 * extraReason or left blank. The item's selection flags set both each button's selected state and
 * its text color. Each bind attaches fresh click listeners that read that selected state to choose
 * between asking listener to select the row's column and resetting all selections. context and
 * items must be set before the RecyclerView queries the adapter.
 */
package app.danmaku.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.danmaku.R;

import devicemanage.ResponseCallback;

import java.util.ArrayList;

/**
 * 弹幕举报原因适配器
 * 显示一级和二级分类原因
 */
public final class ReportReasonAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList items;
    public ResponseCallback listener;

    public static final class ReasonViewHolder extends RecyclerView.ViewHolder {
        public final TextView button1;
        public final TextView button2;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            button1 = itemView.findViewById(R.id.report_btn1);
            button2 = itemView.findViewById(R.id.report_btn2);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = this.context;
        ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
        // Guards against a position past the end of items, leaving the holder's previous content
        // unchanged.
        if (position >= items.size()) {
            return;
        }
        final ReportItem item = (ReportItem) items.get(position);
        TextView button1 = reasonViewHolder.button1;
        TextView button2 = reasonViewHolder.button2;
        button1.setText(item.reason.getStrategyName());
        // A row without a second reason gets empty text and no background, but it still gets the
        // second click listener below.
        if (item.extraReason != null) {
            button2.setText(item.extraReason.getStrategyName());
            button2.setBackground(context.getResources().getDrawable(R.drawable.bg_danmaku_list_reason));
        } else {
            button2.setText("");
            button2.setBackground(null);
        }
        // The selected state set here is what the click listeners check, so it must mirror the
        // item's flags.
        button1.setSelected(item.selected);
        button1.setTextColor(item.selected ? context.getResources().getColor(R.color.color_ff00d157) : context.getResources().getColor(R.color.color_e6ffffff));
        button2.setSelected(item.extraSelected);
        button2.setTextColor(item.extraSelected ? context.getResources().getColor(R.color.color_ff00d157) : context.getResources().getColor(R.color.color_e6ffffff));
        // Listeners are recreated on every bind, so they capture this bind's position rather than
        // a recycled one.
        button1.setOnClickListener(new FirstReasonClickListener(this, reasonViewHolder, position));
        button2.setOnClickListener(new SecondReasonClickListener(this, reasonViewHolder, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.danmaku_list_report_reason_item, parent, false);
        return new ReasonViewHolder(inflate);
    }
}
