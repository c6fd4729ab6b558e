/*
 * Plays a looping frame-by-frame animation in an ImageView, using drawable resources looked up by
 * name. Callers set the names with setFrameNameArray and may set the cycle length with
 * setAnimationDuration. They then call loadFrames, which resolves each name, builds an
 * AnimationDrawable and installs it. Changes to either field take effect only on the next
 * loadFrames.
 */
package app.gif;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.ArrayList;

public final class FrameAnimationView extends ImageView {
    /**
     * Length of one full cycle in milliseconds, shared among the frames that loadFrames finds.
     */
    public int durationMs = 1000;
    public String[] frameNames;
    public final Context baseContext;

    public FrameAnimationView(Context context) {
        super(context);
        // The context must be a ContextWrapper, or this cast throws ClassCastException.
        Context baseContext = ((ContextWrapper) context).getBaseContext();
        this.baseContext = baseContext;
    }

    public void setAnimationDuration(float seconds) {
        if (seconds > 0.0F) {
            // The fractional millisecond is dropped, so 2.25 s becomes 2250 ms; zero or negative
            // input keeps the previous value.
            this.durationMs = ((int) (seconds * 1000.0F));
        }
    }

    public void setFrameNameArray(String[] frameNames) {
        this.frameNames = frameNames;
    }

    /**
     * Builds a looping animation from the drawables named in {@link #frameNames},
     * splitting {@link #durationMs} evenly between the frames that were found.
     */
    public final void loadFrames() {
        AnimationDrawable localAnimationDrawable = new AnimationDrawable();
        localAnimationDrawable.setOneShot(false);
        ArrayList<Drawable> localArrayList = new ArrayList<>();
        String[] frameNames = this.frameNames;
        if ((frameNames != null) && (frameNames.length > 0)) {
            for (String str : frameNames) {
                if (!TextUtils.isEmpty(str)) {
                    Context context = this.baseContext;
                    // Names are resolved against the base context's package; getIdentifier returns
                    // 0 for a name with no drawable, so that name is skipped.
                    int resId = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
                    Drawable localDrawable = null;
                    if (resId > 0) {
                        localDrawable = getResources().getDrawable(resId);
                    }
                    if (localDrawable != null) {
                        localArrayList.add(localDrawable);
                    }
                }
            }
        }
        if (!localArrayList.isEmpty()) {
            for (Drawable localDrawable : localArrayList) {
                // Integer division: three frames in 1000 ms each get 333 ms, so one cycle runs 999
                // ms.
                localAnimationDrawable.addFrame(localDrawable, this.durationMs / localArrayList.size());
            }
        }
        // With no usable frame, the view keeps its current drawable.
        if (localAnimationDrawable.getNumberOfFrames() > 0) {
            setImageDrawable(localAnimationDrawable);
        }
    }
}
