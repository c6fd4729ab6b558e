/*
 * Callback that LifecycleResumeFragment runs each time that fragment resumes.
 */
package lifecycle.fragment;

public interface ResumeListener {
    void onResume();
}
