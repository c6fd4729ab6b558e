/*
 * Static slot for one InstanceHolder, each carrying an untyped item list.
 */
package app.holder2;

import java.util.ArrayList;

public final class InstanceHolder {
    public static InstanceHolder instance;
    public final ArrayList items = new ArrayList();
}
