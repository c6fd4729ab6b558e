/*
 * Extends the card pingback with a block. bindBlock records the block id and type, then follows
 * block.card and card.page to add their keys as well. reset also drops the block reference.
 */
package pingback.model;

import androidx.core.util.Pools;

import com.velreren.baselib.utils.StringUtils;

import org.velreren.basecard.v3.data.component.Block;

public class BlockPingback extends CardPingback {

    static {
        new Pools.SynchronizedPool<>(2);
    }

    public Block block;

    @Override
    public void reset() {
        super.reset();
        block = null;
    }


    /**
     * 进行绑定
     * 需要传入block等
     *
     * @param block
     */
    public final void bindBlock(Block block) {
        try {
            this.block = block;
            if (block != null) {
                putParam("bid", block.block_id);
                putParam("blktype", StringUtils.toStr(this.block.block_type));
                this.card = block.card;
                if (this.card != null) {
                    // bindCard already binds card.page, so the bindPage call below adds no new
                    // keys, since putParam keeps the first value.
                    bindCard(card);
                    this.page = card.page;
                    if (this.page != null) {
                        bindPage(page);
                    }
                }
            }

        } catch (Exception e) {
            // 绑定失败时忽略
        }
    }
}
