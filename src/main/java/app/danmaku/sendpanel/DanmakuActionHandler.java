/*
 * Carries out list-item actions for the fragment it holds: showing the report bomb image above a
 * tapped row, sending like and diss requests with click pingbacks, logging block events, and
 * rebinding the fragment's item list with an optional scroll. Each method reads or writes the
 * fragment's fields directly; only showReportBomb and the request branches guard against missing
 * ones.
 */
package app.danmaku.sendpanel;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.display.DensityUtils;
import app.ui.DraweeFinalImageListener;
import danmaku.request.DanmakuIgnoringCallback;
import danmaku.request.DanmakuNoopCallback;
import danmaku.request.DanmakuRequester;

public final class DanmakuActionHandler implements DanmakuListAdapter.DanmakuListCallback {

    public final DanmakuListFragment owner;

    public DanmakuActionHandler(DanmakuListFragment owner) {
        this.owner = owner;
    }

    /**
     * Does nothing unless both bomb views exist. A new controller is built only when the view's
     * tag is not already this URL string, and animation autoplay is left off.
     */
    public final void showReportBomb(int scrollY) {
        if (owner.bombImage != null && owner.bombContainer != null) {
            int[] listPos = new int[2];
            owner.dragLayout.getLocationOnScreen(listPos);
            //移至当前点击位置的上方 减去20dp间隙
            int paddingTop = scrollY - listPos[1] - DensityUtils.dpToPx(20);
            owner.bombContainer.setPadding(0, paddingTop, 0, 0);
            owner.bombImage.setVisibility(View.VISIBLE);
            QiyiDraweeView bombImage = owner.bombImage;
            String bombUrl = "http://images.example/app/barrage/DM_Report_Bomb.webp";
            if (!TextUtils.isEmpty(bombUrl)) {
                Object tag = bombImage.getTag();
                // only load when the view does not already show this image
                if (!(tag instanceof String) || !TextUtils.equals((String) tag, bombUrl)) {
                    DraweeFinalImageListener listener = new DraweeFinalImageListener(bombImage);
                    bombImage.setController(Fresco.newDraweeControllerBuilder()
                            .setUri(bombUrl).setControllerListener(listener)
                            .setAutoPlayAnimations(false).build());
                }
            }
        }
    }

    /**
     * Sends a diss or its cancel for one comment only when the loader and its requester exist; the
     * click pingback is logged for a new diss but not a cancel, even if no request was sent.
     */
    public final void dissComment(long commentId, String contentId, boolean cancel) {
        if (owner.sendPresenter != null && owner.sendPresenter.requester != null) {
            // The long id is narrowed to int, keeping only its low 32 bits.
            DanmakuRequester.sendDanmakuRequest(contentId, (int) commentId, "https://api.example/myna-api/diss", cancel, new DanmakuIgnoringCallback());
        }
        if (!cancel) {
            owner.sendClickPingback("danmu_list", "block-danmu", "608241_diss", contentId, "barrage_diss");
        }
    }

    /**
     * Same flow as dissComment, against the like endpoint and with a different callback.
     */
    public final void likeComment(long commentId, String contentId, boolean cancel) {
        if (owner.sendPresenter != null && owner.sendPresenter.requester != null) {
            DanmakuRequester.sendDanmakuRequest(contentId, (int) commentId, "https://api.example/myna-api/like", cancel, new DanmakuNoopCallback());
        }
        if (!cancel) {
            owner.sendClickPingback("danmu_list", "block-danmu", "608241_like", contentId, "barrage_like");
        }
    }

    /**
     * Logs a block-danmu click with the given id, the content id as rpage and an empty last field.
     */
    public final void logBlockEvent(String id, String rpage) {
        owner.sendClickPingback("danmu_list", "block-danmu", id, rpage, "");
    }

    /**
     * Rebinds the fragment's list, scrolls only when scrollTo is a valid adapter index, then
     * redraws. Callers pass -1 to skip scrolling; with 8 items, 8 is skipped and 7 scrolls.
     */
    public final void refreshAndScroll(int scrollTo) {
        owner.adapter.setDanmakuBeans(owner.listItems);
        if (scrollTo >= 0 && scrollTo < owner.adapter.getItemCount()) {
            owner.listView.scrollToPosition(scrollTo);
        }
        owner.adapter.notifyDataSetChanged();
    }
}
