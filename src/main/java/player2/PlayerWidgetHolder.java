/*
 * Holds one static widget reference for other code to set and read.
 */
package player2;

import com.iqiyi.video.qyplayersdk.adapter.IWidget;

public final class PlayerWidgetHolder {
    public static IWidget widget;
}
