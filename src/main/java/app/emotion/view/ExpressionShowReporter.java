/*
 * Reports which expressions a page shows, once per page for each title. group.index works as a bit
 * set of pages already reported under the current title, which is the host callback's ce value.
 * The bit set is reset whenever that value changes. The page slice uses the same columns * rows -
 * 1 page size as the pager adapter, so both split the list the same way. The slice's ids and its
 * first and last order values go into a pingback that carries the host's rpage, block and rseat.
 */
package app.emotion.view;

import app.math.DataChecks;

import android.text.TextUtils;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import debug.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class ExpressionShowReporter implements Runnable {
    public final int pageIndex;
    public final ExpressionList group;
    public final ExpressionPagerAdapter adapter;


    public ExpressionShowReporter(ExpressionPagerAdapter adapter_it, ExpressionList expressionList, int index) {
        this.adapter = adapter_it;
        this.group = expressionList;
        this.pageIndex = index;
    }

    @Override
    public void run() {
        Expressions.IHostMessageCallback callback = Expressions.getInstance().getHostMessageCallback();
        if (callback != null) {
            String ce = callback.getCe();
            if (ce != null) {
                // A new ce starts a fresh bit set, so every page can be reported again under it.
                if (!ce.equals(group.title)) {
                    group.title = ce;
                    group.index = 0;
                }
            } else {
                group.getClass();
            }
            // An empty or null ce sends nothing and leaves the bits untouched.
            if (!TextUtils.isEmpty(ce)) {
                // Page 2 tests bit 1 << 2 = 4; a set bit means that page was already sent.
                if ((group.index & (1 << pageIndex)) == 0) {
                    Map<String, String> extraParams = callback.getExtraParams();
                    if (extraParams == null) {
                        extraParams = new HashMap<>();
                    }
                    List<ExpressionEntity> entities = group.expressions;
                    if (!DataChecks.isCollectionEmpty(entities)) {
                        int pageSize = adapter.columns * adapter.rows - 1;
                        int start = pageIndex * pageSize;
                        // With 45 entities, 20 per page and page 2, the slice is 40 to 45; for a
                        // page past the end of the list, end > start fails and nothing is sent.
                        int end = Math.min((pageIndex + 1) * pageSize, entities.size());
                        if (end > start) {
                            List<ExpressionEntity> subList = entities.subList(start, end);
                            StringBuilder stringBuilder = new StringBuilder();
                            StringBuilder positionBuilder = new StringBuilder();
                            // r gets every id followed by a comma, for example "a,b,c,". position
                            // gets the first and last order joined by one comma, so a single entry
                            // gives its order twice.
                            for (int i = 0; i < subList.size(); i++) {
                                ExpressionEntity itemEntity = subList.get(i);
                                if (i == 0) {
                                    positionBuilder.append(itemEntity.getExpressionOrder());
                                    positionBuilder.append(",");
                                }
                                stringBuilder.append(itemEntity.getExpressionId());
                                stringBuilder.append(",");
                                if (i == subList.size() - 1) {
                                    positionBuilder.append(itemEntity.getExpressionOrder());
                                }
                            }
                            extraParams.put("ce", ce);
                            extraParams.put("r", stringBuilder.toString());
                            extraParams.put("position", positionBuilder.toString());
                            PingbackMaker.act("36", callback.getRpage(), callback.getBlock(), callback.getRseat(), extraParams).send();
                            // The bit is set only after the pingback is sent, so a skipped page
                            // stays eligible.
                            group.index |= 1 << pageIndex;
                            DebugLog.debugFormat("ExpressionsLayout", " send emotion show: ce : ", callback.getCe(), "position:", positionBuilder.toString());
                        }
                    }
                }
            }
        }
    }
}
