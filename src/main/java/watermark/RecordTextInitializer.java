/*
 * Runnable that finds the record-number TextView in the owner's player parent view and gives it a
 * shadow layer, but only when the owner has no view yet.
 */
package watermark;

import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.R;

import org.velreren.context.QyContext;

import app.display.DensityUtils;

/**
 * 延迟初始化 RecordWaterMark 的编号文本视图
 */
public final class RecordTextInitializer implements Runnable {
    public final RecordWaterMark owner;

    public RecordTextInitializer(RecordWaterMark owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Once a view is stored, later runs neither look it up again nor reset its shadow.
        if (owner.recordNumView == null) {
            owner.recordNumView = (TextView) owner.playerModel.core.parentView.findViewById(R.id.play_record_num);
            owner.recordNumView.setShadowLayer(DensityUtils.dpToPxFloat(QyContext.getAppContext(), 2), 0, DensityUtils.dpToPxFloat(QyContext.getAppContext(), 0.5f), 0x7f000000);
        }
    }
}
