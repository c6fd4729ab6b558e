/*
 * Progress dialog built around a pie view. onCreate inflates the layout, shows the preset message
 * and registers a listener on the pie. In mode 0 that listener writes the percentage into the
 * text, and the dialog dismisses itself when the animation finishes. setProgress checks the target
 * against the view's maximum and then restarts the view's animation handler toward it. Because
 * pieView is assigned in onCreate, setProgress needs onCreate to have run first.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.debug.EvvolioLog;

import com.iqiyi.im.ui.activity.SightPlayActivity;
import com.iqiyi.im.ui.view.ProgressPieView;
import com.iqiyi.qyim.R;

public final class ProgressPieDialog extends Dialog {

    public ProgressPieView pieView;
    public TextView textView;

    /** Text shown in textView when the dialog is built, until progress text replaces it. */
    public String message;

    public SightPlayActivity activity;

    public String sourceTag;

    /**
     * Only 0 makes progress callbacks rewrite the text; any other value leaves the message in
     * place.
     */
    public int mode;

    public final void setProgress(int progress) {
        ProgressPieView view = pieView;
        ProgressPieView.AnimationHandler handler = view.animationHandler;
        // Drops any pending animation step before setting the new target, so an earlier target
        // stops driving the animation.
        handler.removeMessages(0);
        // Valid range is 0 to maxProgress inclusive: with a max of 100, both 101 and -1 throw
        // IllegalArgumentException.
        if (progress > view.maxProgress || progress < 0) {
            String message = String.format("Animation progress (%d) is greater than the max progress (%d) or lower than 0 ",
                    Integer.valueOf(progress), Integer.valueOf(view.maxProgress));
            throw new IllegalArgumentException(message);
        }
        handler.targetProgress = progress;
        handler.sendEmptyMessage(0);
        view.invalidate();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        EvvolioLog.debugWithTag("ProgressPieDialog","dismiss");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_sw_progresspie_dialog);

        pieView = findViewById(R.id.sw_progresspieview);
        textView = findViewById(R.id.sw_progresspiew_text);
        if (message != null) {
            textView.setText(message);
        }
        pieView.setShowText(true);
        pieView.setOnProgressListener(new ProgressPieView.OnProgressListener() {
            @Override
            public void progressChanged(int progress, int max) {
                if(mode==0){
                    // Float percentage with no rounding: progress 1 of max 4 gives "25.0%".
                    textView.setText(""+(progress*1.0f/max*100)+"%");
                }
            }
            @Override
            public void animationFinished(int endProgress) {
                // The dialog closes itself when the animation ends, without any caller dismissing
                // it.
                dismiss();
            }

        }
        );
    }


    @Override
    public final void show() {
        super.show();
        EvvolioLog.debugWithTag("ProgressPieDialog","show");
    }

    public ProgressPieDialog(Context context,int theme) {
        super(context, theme);
    }
}
