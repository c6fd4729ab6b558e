/*
 * A Runnable that appends one Printer to a PrinterMux's printers list and does nothing for a null
 * printer. Adding the same printer twice stores it twice, so it would then receive each line
 * twice.
 */
package app.zaldaza;

import android.util.Printer;


import java.util.ArrayList;

public final class AddPrinterTask implements Runnable {
    public final PrinterMux owner;
    public final Printer printer;

    public AddPrinterTask(PrinterMux printerMux, Printer printer) {
        this.owner = printerMux;
        this.printer = printer;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.owner.printers;
        if (arrayList != null) {
            Printer printer = this.printer;
            if (printer != null) {
                arrayList.add(printer);
            }
        }
    }
}
