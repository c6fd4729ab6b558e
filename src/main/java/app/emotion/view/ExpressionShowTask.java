/*
 * Reports which pages of the adapter's expressions were shown, sending one pingback per page of
 * eight entries. The list's title holds the host's current ce value and its index is a bit mask of
 * pages already sent, so each page is sent at most once per ce. When the host's ce differs from
 * the stored title, the mask is cleared and every page counts as unsent again.
 */
package app.emotion.view;

import app.math.DataChecks;

import android.text.TextUtils;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import debug.DebugLog;
import org.velreren.android.pingback.biz.PingbackMaker;

public final class ExpressionShowTask implements Runnable {
    public final ExpressionAdapter adapter;
    public final int startPage;
    public final int endPage;

    /**
     * startPage and endPage are inclusive page numbers, each covering eight entries.
     */
    public ExpressionShowTask(ExpressionAdapter adapter, int startPage, int endPage) {
        this.adapter = adapter;
        this.startPage = startPage;
        this.endPage = endPage;
    }

    @Override
    public void run() {
        // Without a host callback nothing is reported.
        Expressions.IHostMessageCallback hostCallback = Expressions.getInstance().getHostMessageCallback();
        if (hostCallback != null) {
            String ce = hostCallback.getCe();
            ExpressionList expressionList = adapter.expressions;
            // A null ce leaves the title and mask as they are.
            if (ce != null) {
                if (!ce.equals(expressionList.title)) {
                    expressionList.title = ce;
                    expressionList.index = 0;
                }
            }
            String logCe = hostCallback.getCe();
            int start = startPage;
            int end = endPage;
            DebugLog.debugFormat("ExpressionsLayout", " send emotion show: ce : ", logCe, "start:", start, "end:", end);

            for (int s = start; s <= end; s++) {
                // An empty or null ce skips every page, so nothing is sent.
                if (!TextUtils.isEmpty(ce)) {
                    int reported = adapter.expressions.index;
                    // Bit s of index marks page s as sent. For example, with pages 0 and 2 sent
                    // the mask is 5, so page 2 is skipped.
                    if ((reported & (1 << s)) != 0) {// check whether this page has been reported
                        continue;
                    }
                    Map<String, String> extraParams = hostCallback.getExtraParams();
                    if (extraParams == null) {
                        extraParams = new HashMap<>();
                    }
                    List<ExpressionEntity> entityList = adapter.expressions.expressions;
                    if (DataChecks.isCollectionEmpty(entityList)) {
                        continue;
                    }
                    // Page s spans entries from 8*s up to but not including 8*(s+1), cut at the
                    // list end. With 20 entries, page 2 covers entries 16 to 19 and page 3 is
                    // skipped because its start is past the end.
                    int from = 8 * s;
                    int count = Math.min(8 * (s + 1), entityList.size());
                    if (count <= from) {
                        continue;
                    }
                    List<ExpressionEntity> pageEntityList = entityList.subList(from, count);
                    StringBuilder sbPos = new StringBuilder();
                    StringBuilder sbRp4 = new StringBuilder();
                    // Builds comma-separated lists of each entry's order and id, each item
                    // followed by a comma, such as "16,17,18,19,".
                    for (int j = 0; j < pageEntityList.size(); j++) {
                        ExpressionEntity entity = pageEntityList.get(j);
                        sbPos.append(entity.getExpressionOrder()).append(",");
                        sbRp4.append(entity.getExpressionId()).append(",");
                    }
                    extraParams.put("ce", ce);
                    extraParams.put("r", sbRp4.toString());
                    extraParams.put("position", sbPos.toString());
                    PingbackMaker.act("36",
                            hostCallback.getRpage(),
                            hostCallback.getBlock(),
                            hostCallback.getRseat(),
                            extraParams).send();
                    // The page is marked only after the send call, so pages skipped for being
                    // empty or out of range stay unmarked.
                    adapter.expressions.index |= 1 << s;// mark this page has been reported
                    DebugLog.debugFormat("ExpressionsLayout", " send emotion show: ce : ", hostCallback.getCe(), "position:", sbPos.toString());
                }
            }
        }
    }

}
