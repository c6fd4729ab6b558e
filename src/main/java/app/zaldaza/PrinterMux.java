/*
 * A Printer that passes each line to every non-null Printer in its list, in insertion order. The
 * list is edited through AddPrinterTask and MultiTask type 0, and InstanceHolder supplies one
 * shared instance.
 */
package app.zaldaza;

import android.util.Printer;

import java.util.ArrayList;

public class PrinterMux implements Printer {
    public boolean enabled = false;
    public final ArrayList printers = new ArrayList();

    @Override
    public final void println(String str) {
        ArrayList arrayList = this.printers;
        if (arrayList != null) {
            for (Printer printer : (ArrayList<Printer>) arrayList) {
                if (printer != null) {
                    printer.println(str);
                }
            }
        }
    }

    public static final class InstanceHolder {

        public static final PrinterMux INSTANCE = new PrinterMux();
    }
}
