/*
 * Callback receiving a request code and per-permission grant results.
 */
package belnolor;

public interface PermissionResultCallback {

    void onPermissionResult(int requestCode, final int[] grantResults);

}
