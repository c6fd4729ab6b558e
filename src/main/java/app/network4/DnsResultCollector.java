/*
 * Feeds per-request performance maps from the network layer into the TraceManager's current trace
 * bean. Entries are appended only while tracing is on and the manager is in status 1 or 2, and in
 * status 2 the bean is reported right after appending. A NullPointerException along the way is
 * reported, not thrown.
 */
package app.network4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.account.RequestInterceptor;
import app.zaldaza.ExceptionUtils2;
import app.passport.trace.TraceBean;
import app.passport.trace.TraceManager;
import net.milevio.ListConsumer;

public final class DnsResultCollector implements ListConsumer {
    public final RequestInterceptor listener;

    public DnsResultCollector(RequestInterceptor requestInterceptor) {
        this.listener = requestInterceptor;
    }

    @Override
    public final void accept(ArrayList arrayList) {
        ((RequestInterceptor) this.listener).getClass();
        TraceManager manager = TraceManager.getInstance();
        TraceBean bean = manager.currentBean;
        // No current bean or tracing switched off means the list is dropped untouched.
        if (bean == null || !TraceManager.traceSwitch) {
            return;
        }
        try {
            int status = manager.status;

            // Example: status 2 with a list of three maps, one of them null, appends two maps and
            // then reports the bean below.
            if ((status == 1 || status == 2) && bean.mPerformanceDataList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    HashMap hashMap = (HashMap) it.next();
                    if (hashMap != null) {
                        bean.mPerformanceDataList.add(hashMap);
                    }
                }
            }

            // Status is read again from the manager rather than from the local copy, so a change
            // made while appending is seen here.
            if (manager.status == 2) {
                manager.reportBean(manager.currentBean);
            }
        } catch (NullPointerException e) {
            ExceptionUtils2.reportException(e);
        }

    }
}
