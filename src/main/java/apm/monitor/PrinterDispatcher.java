/*
 * Fans each main-looper log line out to a list of Printers. The holder creates the single instance
 * with an empty list and posts a DeferredTask that installs it as the main looper's logger five
 * seconds later.
 */
package apm.monitor;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;

import java.util.ArrayList;

// 用于主线程消息事件拆分
public final class PrinterDispatcher implements Printer {
    public ArrayList printers;

    public static final class InstanceHolder {
        public static final PrinterDispatcher INSTANCE; // 单例
        static {
            PrinterDispatcher printer = new PrinterDispatcher();
            printer.printers = new ArrayList();
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(printer, 0), 5_000L);
            INSTANCE = printer;
        }
    }

    @Override
    public final void println(String x) {
        ArrayList printers = this.printers;
        if (printers != null) {

            // Elements are cast to Printer, so any other type throws; nulls are skipped.
            for (Object obj : printers) {
                Printer printer = (Printer)obj;
                if (printer != null) {
                    printer.println(x);
                }
            }
        }
    }
}
