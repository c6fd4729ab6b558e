/*
 * Process-wide singleton whose only state is a public raw list, created empty when the class
 * loads.
 */
package app.webview.helper;

import java.util.ArrayList;

public final class ObserverListHolder {
    public static final ObserverListHolder INSTANCE;
    public ArrayList items;

    static {
        ObserverListHolder holder = new ObserverListHolder();
        holder.items = new ArrayList<>();
        INSTANCE = holder;
    }

}
