/*
 * Card-level pingback kept in a two-slot synchronized pool. obtain reuses a released instance or
 * builds a new one, and bindCard adds card keys and then page keys. reset clears everything and
 * releases the instance through recycle.
 */
package pingback.model;

import androidx.core.util.Pools;

import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;

import org.velreren.basecard.v3.data.Card;

public class CardPingback extends PagePingback {


    /**
     * BlockPingback does not override recycle, so its instances are also released here and obtain
     * may hand one back.
     */
    public static final Pools.SynchronizedPool<CardPingback> pool = new Pools.SynchronizedPool<>(2);

    /**
     * 卡对应实体数据
     */
    public Card card;

    public CardPingback() {

        if (params == null) {
            params = new HashMap<>();
        }

        putParam("t", "11");
    }

    public static CardPingback obtain() {
        CardPingback model = (CardPingback) pool.acquire();
        return model == null ? new CardPingback() : model;
    }

    @Override
    public void reset() {
        params.clear();
        // Pools.SynchronizedPool.release throws if the instance is already pooled, so reset must
        // run only once per use; the clear above also removes the t key set by the constructor.
        recycle();
        page = null;
        card = null;
    }

    public void recycle() {
        pool.release(this);
    }

    /**
     * 绑定卡数据
     *
     * @param card
     */
    public final void bindCard(Card card) {
        try {
            this.card = card;
            if (card != null) {
                putParam("cclass", card.card_Class);
                putParam("cid", card.id);
                putParam("cname", card.name);
                putParam("ctype", StringUtils.toStr(card.card_Type));
                this.page = card.page;
                if (this.page != null) {
                    bindPage(page);
                }
            }
        } catch (Exception e) {
            // 绑定失败时忽略
        }
    }
}
