/*
 * Declares two no-argument callbacks that implementing activities must provide.
 */
package calrovia.activity;

public interface ActivityCallbacks {
    void reloadBundle();
    void dismissDialog();
}
