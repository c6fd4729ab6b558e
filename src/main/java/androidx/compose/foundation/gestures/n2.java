/*
 * A Function0 that runs one of three actions chosen by a, using b as its target. Case 4 builds an
 * SQL update statement from a StatsCacheDatabase's table name. Case 5 refreshes a PageDataSource.
 * Any other value treats b as a Context and opens SubSettingActivity from it.
 */
package androidx.compose.foundation.gestures;

import android.content.Context;
import android.content.Intent;


import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.nadouai.setting.SubSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.pingback.PingbackHelper2;
import app.statistics.StatsCacheDatabase;

public final class n2 implements Function0 {
    public final int a;
    public final Object b;

    public n2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 4:
                String tableName = ((StatsCacheDatabase) this.b).getTableName();
                // Only a string is returned, and the url stays a ? placeholder. For example, table
                // name "stats" gives "update stats set times = times + 1 where url=?".
                return "update " + tableName + " set times = times + 1 where url=?";
            case 5:
                PageDataSource dataSource = (PageDataSource) this.b;
                // A null data source is allowed and skipped, and Unit is returned either way.
                if (dataSource == null) {
                    return Unit.INSTANCE;
                }
                dataSource.refresh();
                return Unit.INSTANCE;
            default:
                Context context = (Context) this.b;
                // The click labels settings, privacy_settings and privacy_agreement go to
                // PingbackHelper2.sendClick2 before the Intent is built. The localized
                // service-agreement string then becomes the "title" extra.
                PingbackHelper2.sendClick2("settings", "privacy_settings", "privacy_agreement");
                Intent intent = new Intent(context, SubSettingActivity.class);
                intent.putExtra("title", context.getString(R.string.setting_service_agreement));
                context.startActivity(intent);
                return Unit.INSTANCE;
        }
    }
}
