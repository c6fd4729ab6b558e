/*
 * Handles a banner click in two independent steps. First it builds a click pingback from the card
 * and banner and sends it if one exists. Then, if the banner carries registration info that
 * parses, it starts the routed activity with the stored context. A missing pingback does not stop
 * navigation, and a failed parse does not undo the pingback already sent.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;

import com.iqiyi.nadouai.base.card.CardViewDataModel;
import com.iqiyi.nadouai.home.bean.BannerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;
import org.velreren.video.router.router.ActivityRouter;

import app.pingback.PingbackHelper2;

public final class BannerClickAction implements Function0 {
    public final CardViewDataModel.ItemCard $item;
    public final BannerItem $banner;
    public final Context $context;

    public BannerClickAction(CardViewDataModel.ItemCard itemCard, BannerItem bannerItem, Context context) {
        this.$item = itemCard;
        this.$banner = bannerItem;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        String block;
        String rseat;
        CardViewDataModel.ItemCard item = this.$item;
        BannerItem banner = this.$banner;
        // A null result means no pingback is sent for this item, but the navigation step below
        // still runs.
        MergedBannerItemPingback bannerPb = HomeTurnPlayBannerBlockKt.buildSlideShowPingback(item, banner);
        if (bannerPb != null) {
            String rpage = bannerPb.rpage;
            // Null block and rseat values are replaced with empty strings before sending, while
            // rpage and params are passed on as they are, null included.
            if (bannerPb.block != null) {
                block = bannerPb.block;
            } else {
                block = "";
            }
            if (bannerPb.rseat != null) {
                rseat = bannerPb.rseat;
            } else {
                rseat = "";
            }
            PingbackHelper2.sendClickWithParams(rpage, block, bannerPb.params, rseat);
        }
        String registerInfo = banner.getRegisterInfo();
        // Null or whitespace-only info skips navigation altogether, so the parser is never given
        // blank input.
        if (!(registerInfo == null || StringsKt.isBlank(registerInfo))) {
            RegistryBean registryBean = RegistryJsonUtil.parse(registerInfo);
            // If parsing returns null, the click produces no navigation and no error.
            if (registryBean != null) {
                ActivityRouter.getInstance().start(this.$context, registryBean.toString());
            }
        }
        // Unit is returned because the object is used as a Kotlin no-argument function.
        return Unit.INSTANCE;
    }
}
