/*
 * Fills card rows from a source holder and shows a corner ad when ad data arrives, both through
 * one untyped target. applyRows casts the target to CardModelHolder and onAdDataReady casts it to
 * AdDataProxyHandler, so an instance only works with the method that matches its target's type.
 * The ad path passes the data source to the listener, then builds the presenter's shared ad
 * manager by reflection if needed and shows it.
 */
package ad.handler;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.cupid.AdEventListener;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.SharedAdController;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import app.player.AdHost;
import card.build.CardStep;
import card.holder.BaseRowList;
import card.holder.CardModelHolder;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.v3.viewmodel.row.AbsRowModel;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

public final class AdRowsCallback implements AdDataCallback, CardStep {
    /**
     * Cast on each call; a target of the other type fails with ClassCastException in the method
     * that casts it.
     */
    public final Object target;

    public AdRowsCallback(Object obj) {
        this.target = obj;
    }

    /**
     * Only the first holder in list is read. Its items replace the target's through addRows, and
     * its backupItems replace the target's with each row re-pointed at the target. An empty list
     * leaves the target as it was.
     */
    public void applyRows(List list) {
        CardModelHolder target = (CardModelHolder) this.target;
        if (!CollectionUtils2.isCollectionEmpty(list)) {
            BaseRowList adRow = (CardModelHolder) list.get(0);
            LinkedList source = adRow.items;
            if (target.items != null) {
                target.items.clear();
            }
            target.addRows(source);
            List source2 = adRow.backupItems;
            if (target.backupItems != null) {
                target.backupItems.clear();
            }
            if (!CollectionUtils2.isCollectionEmpty(source2)) {
                // The target's backup list is only created when there are rows to copy, so it can
                // stay null, or stay empty after the clear above.
                if (target.backupItems == null) {
                    target.backupItems = new LinkedList();
                }
                for (AbsRowModel row : (List<AbsRowModel>) source2) {
                    target.backupItems.add(row);
                    row.cardHolder = target;
                }
            }
        }
    }

    @Override
    public void onAdDataReady(QYAdDataSource qYAdDataSource) {
        AdDataProxyHandler target = (AdDataProxyHandler) this.target;
        if (((CupidAD) qYAdDataSource.getObject()) != null && target.presenter != null) {
            if (target.listener != null) {
                target.listener.setAdDataSource(qYAdDataSource);
            }
            // A missing or enabled ad state stops handling here, after the listener already has
            // the data source.
            if (target.adState == null) {
                return;
            }
            if (target.adState.enabled) {
                return;
            }
            // The ad is shown only when there is no listener or the listener reports an ad
            // playing.
            if (target.listener == null || target.listener.isAdPlaying()) {
                AdPresenter rawAdPresenter = target.presenter;
                if (rawAdPresenter.context != null) {
                    // The manager is built at most once per presenter, and only when policy bit
                    // 16384 is set: a policy of 16385 gives 16385 & 16384 == 16384 and passes. If
                    // construction fails the field stays null, so the next callback tries again.
                    if (rawAdPresenter.sharedAdManager == null && rawAdPresenter.playerInterface != null && (rawAdPresenter.adConfig.getAddAdUiPolicy() & 16384) == 16384) {
                        SharedAdController manager;
                        try {
                            manager = (SharedAdController) Class.forName("com.iqiyi.video.adview.wholecorner.WholeCornerAdViewManager")
                                    .getConstructor(Context.class, AdEventListener.class, ViewGroup.class,
                                            AdHost.class, AdHost.class, boolean.class)
                                    .newInstance(rawAdPresenter.context, rawAdPresenter, rawAdPresenter.adView,
                                            rawAdPresenter.playerInterface, rawAdPresenter.adHost, rawAdPresenter.isTablet);
                        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                                | IllegalAccessException | ClassNotFoundException e) {
                            AdPresenter.logAdError(e, true);
                            manager = null;
                        }
                        rawAdPresenter.sharedAdManager = manager;
                        // A presenter that started before the manager existed tells it onAdStarted
                        // at once so it matches the playback state.
                        if (rawAdPresenter.isStarted && manager != null) {
                            manager.onAdStarted();
                        }
                    }
                    if (rawAdPresenter.sharedAdManager != null) {
                        rawAdPresenter.sharedAdManager.showAd();
                    }
                }
            }
        }
    }
}
