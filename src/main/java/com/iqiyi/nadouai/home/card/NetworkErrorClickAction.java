/*
 * Zero-argument click action for network error views, with behaviour chosen by mode. Mode 0
 * dispatches a Button-node CMP event with code 104 and a Context through a CardEventBinder. Any
 * other mode reads an EmptyViewType and a ContextHolder. It routes to a diagnose page for a
 * network error, or to a tips page when there is no network, and sends an act pingback after
 * starting the page.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;

import com.iqiyi.nadouai.base.card.CMPEvent;
import com.iqiyi.nadouai.base.card.CMPEventBuilder;
import com.iqiyi.nadouai.base.card.CMPEventData;
import com.iqiyi.nadouai.base.card.CMPEventNode;
import com.iqiyi.nadouai.base.card.CardEventBinder;
import com.iqiyi.video.cmp.ui.pag.EmptyViewType;

import app.context2.ContextHolder;
import pingback.click.PingbackSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class NetworkErrorClickAction implements Function0<Unit> {
    public final int mode;
    /**
     * The declared type is Object because its meaning depends on mode: a CardEventBinder for mode
     * 0, or an EmptyViewType for any other value.
     */
    public final Object navigator;
    /**
     * For mode 0 this must be a Context, and for other modes a ContextHolder; a mismatch throws
     * ClassCastException in invoke.
     */
    public final Object context;

    public NetworkErrorClickAction(int mode, Object navigator, Object context) {
        this.mode = mode;
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                CardEventBinder navigator = (CardEventBinder) this.navigator;
                CMPEventBuilder eventBuilder = new CMPEventBuilder(CMPEventNode.Button);
                eventBuilder.eventData = new CMPEventData(104, null, (Context) this.context);
                CMPEvent event = new CMPEvent(eventBuilder);
                navigator.dispatchInteraction(event);
                return Unit.INSTANCE;
            default:
                EmptyViewType uiTypeEnum = (EmptyViewType) this.navigator;
                ContextHolder contextHolder = (ContextHolder) this.context;
                if (uiTypeEnum == EmptyViewType.TYPE_NET_ERROR) {
                    // getClass() makes a null ContextHolder throw NullPointerException here,
                    // before any intent is built.
                    contextHolder.getClass();
                    QYIntent intent = new QYIntent("iqiyi://router/network_error_diagnose");
                    intent.withParams("url", "https://cards.example");
                    // The page is started with the holder's application Context, not an Activity
                    // Context.
                    ActivityRouter.getInstance().start(contextHolder.getAppContext(), intent);
                    // The pingback follows the start call, so if starting the page throws, no
                    // click is recorded.
                    PingbackSender.INSTANCE.sendActPingback("nonet_hint", "network_fix", "click_solution");
                } else if (uiTypeEnum == EmptyViewType.TYPE_NO_NET) {
                    contextHolder.getClass();
                    QYIntent intent = new QYIntent("iqiyi://router/net_gardanex_tips");
                    intent.withParams("url", "https://cards.example");
                    ActivityRouter.getInstance().start(contextHolder.getAppContext(), intent);
                    // This branch sends null in the middle pingback slot, where the network error
                    // branch sends its own value.
                    PingbackSender.INSTANCE.sendActPingback("nonet_hint", null, "click_solution");
                }
                // Any EmptyViewType other than the two checked above falls through with no
                // navigation and no pingback.
                return Unit.INSTANCE;
        }
    }
}
