package androidx.compose.foundation.text.selection;

import androidx.compose.ui.geometry.Offset;

import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionOffsetAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionOffsetAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Offset startHandlePosition = ((SelectionManager)this.target).getStartHandlePosition__m7T9_E();
                    // A missing start handle position becomes Offset.Unspecified, so callers never
                    // receive null.
                    return Offset.box_impl(startHandlePosition != null
                            ? startHandlePosition.unbox_impl() : Offset.Companion.getUnspecified_F1C5BW0());
                }
            default:
                // For any kind other than 0, target must be a GroupSettingActivity.
                GroupSettingActivity.sendClickPingback((GroupSettingActivity)this.target, "20", "information", "click_photo");
                return Unit.INSTANCE;
        }
    }
}
