/*
 * Serves two unrelated click roles, chosen by the constructor used. The JoinApplicationAdapter
 * constructor sets mode 0, and a click sends a ProcessApplyRequest marking the application at
 * position as APPROVED. The request is given an ApproveRequestConfigurer holding the adapter,
 * position and status TextView. The VideoStyle constructor sets mode 1, and a click sends a
 * change_style pingback carrying the style under "r". It then moves the StyleAdapter's selection
 * to position and redraws both rows.
 */
package com.iqiyi.interact.wechat.setting.adapter;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.interact.wechat.Constant;
import com.iqiyi.interact.wechat.entity.JoinApplicationListEntity;
import com.iqiyi.evvolio.publish.http.entity.response.StyleResourceResponseEntity;

import app.chat.ProcessApplyRequest;

import com.iqiyi.evvolio.publish.style.StyleAdapter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class ApplicationStyleClickListener implements View.OnClickListener {

    public final int mode;

    public final int position;

    /**
     * Holds the VideoStyle in mode 1 and the JoinApplicationAdapter in mode 0.
     */
    public final Object view;

    /**
     * Holds the StyleAdapter in mode 1 and the status TextView in mode 0.
     */
    public final Object target;

    public ApplicationStyleClickListener(int i, StyleResourceResponseEntity.VideoStyle videoStyle, StyleAdapter styleAdapter) {
        this.mode = 1;
        this.position = i;
        this.view = videoStyle;
        this.target = styleAdapter;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.mode) {
            case 0:
                JoinApplicationAdapter joinApplicationAdapter = (JoinApplicationAdapter) this.view;
                TextView textView = (TextView) this.target;
                ProcessApplyRequest processApplyRequest = new ProcessApplyRequest(joinApplicationAdapter.extra, ((JoinApplicationListEntity.Item) joinApplicationAdapter.items.get(this.position)).getApplyId(), ((JoinApplicationListEntity.Item) joinApplicationAdapter.items.get(this.position)).getUid(), Constant.ApplicationStatus.APPROVED);
                JoinApplicationAdapter joinApplicationAdapter2 = (JoinApplicationAdapter) this.view;
                processApplyRequest.get(new ApproveRequestConfigurer(joinApplicationAdapter2, this.position, textView));
                return;
            default:
                StyleResourceResponseEntity.VideoStyle videoStyle = (StyleResourceResponseEntity.VideoStyle) this.view;
                StyleAdapter styleAdapter = (StyleAdapter) this.target;
                PingbackMaker.act("20", "change_style", "change_style_choose", String.valueOf(this.position), MapsKt.mutableMapOf(TuplesKt.to("r", videoStyle.getStyle()))).send();
                // The old index must be saved before it is overwritten so its row can be redrawn
                // unselected. For example, moving from 2 to 5 notifies row 5, then row 2. Clicking
                // the selected row just notifies it twice.
                int previousIndex = styleAdapter.selectedIndex;
                styleAdapter.selectedIndex = this.position;
                styleAdapter.notifyItemChanged(this.position);
                styleAdapter.notifyItemChanged(previousIndex);
                return;
        }
    }

    public ApplicationStyleClickListener(JoinApplicationAdapter joinApplicationAdapter, int i, TextView textView) {
        this.mode = 0;
        this.view = joinApplicationAdapter;
        this.position = i;
        this.target = textView;
    }
}
