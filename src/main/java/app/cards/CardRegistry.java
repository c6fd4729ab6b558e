/*
 * Keeps a static list that is filled at class load with one DeviceInfoReporter and then one
 * PassportLogReporter.
 */
package app.cards;

import java.util.ArrayList;

import diagnostics2.DeviceInfoReporter;
import diagnostics2.PassportLogReporter;

public final class CardRegistry {
    public static final ArrayList reporters;

    static {
        ArrayList arrayList = new ArrayList();
        reporters = arrayList;
        arrayList.add(new DeviceInfoReporter());
        reporters.add(new PassportLogReporter());
    }
}
