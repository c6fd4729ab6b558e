/*
 * Landscape middle component that keeps its parent's behavior, except that isSupportBigMuteImage
 * always returns false, so it reports no support for the big mute image.
 */
package app.landscape2;

import android.content.Context;
import android.widget.RelativeLayout;

import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseMiddleComponent;

/**
 * 不显示大静音按钮的实现类
 */

public final class NoMuteLandscapeMiddleComponent extends LandscapeBaseMiddleComponent {


    public NoMuteLandscapeMiddleComponent(Context context, RelativeLayout mLandscapeView) {
        super(context, mLandscapeView);
    }

    @Override
    public final boolean isSupportBigMuteImage() {
        return false;
    }
}
