package com.iqiyi.webview.webcore.pemission;

/** The title and text shown while the system asks the user for one permission. */
public class PermissionNotification {

    private final String title;
    private final String message;

    public PermissionNotification(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
