/*
 * Appends two account-related log sections to the caller's report. The first joins the passport
 * module's list of network log strings, each followed by a blank line. The second is a string
 * fetched from the pay module, and only the passport text is also stored in the caller's map.
 */
package diagnostics2;

import app.cards.ParamAppender;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.video.module.icommunication.ModuleManager;

public final class PassportLogReporter implements ParamAppender {
    @Override
    public final void append2(StringBuilder sb, HashMap hashMap) {
        LinkedList netLogs = (LinkedList) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(130));
        StringBuilder logBuilder = new StringBuilder();
        // A null or empty list leaves the section body empty, but the banner and the map entry are
        // still written.
        if (netLogs != null && netLogs.size() != 0) {
            Iterator it = netLogs.iterator();
            while (it.hasNext()) {
                logBuilder.append((String) it.next());
                logBuilder.append("\n\n");
            }
        }
        String passportNetLog = logBuilder.toString();
        sb.append("\n****************passport net log******************\n");
        sb.append(passportNetLog);
        hashMap.put("passport net log", passportNetLog);
        sb.append("\n****************vip pay log******************\n");
        // The pay log is written inline only, with no map entry; a null result prints as null.
        sb.append((String) ModuleManager.getInstance().getPayModule().getDataFromModule(PayExBean.obtain(122)));
    }
}
