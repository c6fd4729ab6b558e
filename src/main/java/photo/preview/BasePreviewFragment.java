/*
 * A base fragment whose lifecycle callbacks are all final, so subclasses cannot override them. It
 * logs resume, pause and destroy through DebugLog. When it resumes, or when setUserVisibleHint
 * reports it visible, it posts a kind 0 TaskRunnable on the main looper with a 200 ms delay. It
 * sets hasBeenVisible the first time it is visible while its view exists.
 */
package photo.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.compat2.ThemeSupportFragment;
import com.iqiyi.sns.photo.selector.ui.activity.BackHandlingActivity;
import debug.DebugLog;

public class BasePreviewFragment extends ThemeSupportFragment{

    /**
     * Becomes true once the fragment is visible with a created view, and no shown code sets it
     * back to false.
     */
    public boolean hasBeenVisible = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        toString();
        if (getActivity() instanceof BackHandlingActivity) {
            BackHandlingActivity activity = (BackHandlingActivity) getActivity();
        }
    }

    @Override
    @Deprecated
    public final void onStart() {
        super.onStart();
        toString();
    }

    @Override
    public final void onResume() {
        DebugLog.logLifecycle(BasePreviewFragment.this.getClass().getSimpleName(), "onResume");
        // A new main-looper Handler is created for each post, and the 200 ms delay gives the view
        // time to lay out before TaskRunnable checks whether it is visible on screen.
        new Handler(Looper.getMainLooper())
        .postDelayed(new TaskRunnable(this, 0), 200);
        super.onResume();

        // Both checks are needed: the hint alone can be true before onCreateView has produced a
        // view.
        if (getUserVisibleHint()) {
            if (getView() != null) {
                if (!hasBeenVisible) {
                    hasBeenVisible = true;
                }
            }
        }
    }

    @Override
    public final void onPause() {
        DebugLog.logLifecycle(BasePreviewFragment.this.getClass().getSimpleName(), "onPause");
        super.onPause();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This is the same visibility-and-view test as in onResume, because the hint can change
        // while the fragment is already resumed.
        if (isVisibleToUser) {
            if (getView() != null) {
                if (!hasBeenVisible) {
                    hasBeenVisible = true;
                }
            }
        }
        // Only a change to visible schedules the check, and a hint of false posts nothing.
        if(isVisibleToUser){
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 0),
                    200);
        }
    }

    @Override
    public final void onDestroy() {
        DebugLog.logLifecycle(BasePreviewFragment.this.getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
    }
}
