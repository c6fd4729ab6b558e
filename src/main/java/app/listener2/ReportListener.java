/*
 * Callback receiving a code, URL and card list, or a cancellation.
 */
package app.listener2;

import java.util.ArrayList;

public interface ReportListener {

    void onReport(int code, String url, ArrayList cards);

    void onCancel();
}
