/*
 * Function0 whose body is chosen by the id a. Id 3 builds, but does not run, a SQL statement that
 * resets the sqlite_sequence counter for a database's table. Any other id acts for a sticker shop
 * view: it either tells the event listener to close and open the publisher, or reloads the shop
 * data.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material3.TooltipKt;
import androidx.compose.runtime.MutableState;

import app.statistics.StatsCacheDatabase;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.module.icommunication.Callback;

// Shared Function0; the body to run is selected by a.
public final class r_2 implements Function0 {
    public final int a;
    public final Object b;

    public r_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 3:
                // Resetting seq to 0 means that, once the table holds no rows, SQLite restarts
                // AUTOINCREMENT ids for it at 1; running the statement is left to the caller.
                return "UPDATE sqlite_sequence SET seq = 0 WHERE name='" + ((StatsCacheDatabase) this.b).getTableName() + "'";
            default: {
                StickerShopView stickerShopView = (StickerShopView) this.b;
                // When jumping is allowed, only the listener is notified and data is not reloaded;
                // with no listener the call does nothing.
                if (stickerShopView.canJumpToPublisher) {
                    Callback mEventListener = stickerShopView.getMEventListener();
                    if (mEventListener != null) {
                        BaseBundle bundle = new Bundle();
                        // The listener tells requests apart by the value under the "action" key.
                        bundle.putString("action", "close_and_open_publisher");
                        mEventListener.onSuccess(bundle);
                    }
                } else {
                    stickerShopView.loadData();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
