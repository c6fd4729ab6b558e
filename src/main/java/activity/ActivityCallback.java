package activity;

/**
 * Marks the app's own base activities (app.base.BaseActivity, BaseFragmentActivity), the ones the
 * theme code (app.tracking.ThemeUtils2) looks at.
 */
public interface ActivityCallback {
}
