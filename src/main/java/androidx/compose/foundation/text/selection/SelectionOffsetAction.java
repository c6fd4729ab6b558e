/*
 * A Function0 that sends a click pingback for the target group settings activity, using three
 * fixed argument strings, and returns Unit.
 */
package androidx.compose.foundation.text.selection;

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
        // The switch has only a default branch, so the stored kind never changes what happens.
        switch (this.kind) {
            default:
                // target must be a GroupSettingActivity.
                GroupSettingActivity.sendClickPingback((GroupSettingActivity)this.target, "20", "information", "click_photo");
                return Unit.INSTANCE;
        }
    }
}
