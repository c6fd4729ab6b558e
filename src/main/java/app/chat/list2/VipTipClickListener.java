/*
 * Handles a tap on a VIP service label. It first stores the label's fc code and the tap time in
 * shared preferences, then picks a target from the label's type string. Type "4" opens the label
 * url in a web page with the VIP market plugin and a JSON config. Type "5" starts the pay cashier
 * through the activity router, passing the label's fields as a query string. A click pingback
 * follows whatever the type, but only while the adapter holds a context.
 */
package app.chat.list2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.router.ActivityRouter;

import app.debug.EvvolioLog;
import app.paopao.BizRouter;
import app.pingback4.PingbackParams;
import app.router.ImJumpHelper;
import entity.LabelServiceData;

public final class VipTipClickListener implements View.OnClickListener {
    public final LabelAdapter adapter;
    public final LabelServiceData.LabelCover item;

    public VipTipClickListener(LabelAdapter adapter, LabelServiceData.LabelCover item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Context context = adapter.context;
        // Without a context nothing happens at all, not even the pingback.
        if (context != null) {
            LabelServiceData.LabelCover item = this.item;
            String fc2 = item.fc;
            // Only a non-empty fc is stored, so a label without one leaves the earlier fc and its
            // timestamp in place.
            if (!TextUtils.isEmpty(fc2)) {
                SharedPrefsHelper.putString(QyContext.getAppContext(), "VIP_FC", fc2, false);
                SharedPrefsHelper.putLong(QyContext.getAppContext(), "VIP_FC_TIMESTAMP", System.currentTimeMillis(), false);
            }
            String type = item.type;
            // The hash picks the case and equals confirms it, since different strings can share a
            // hash; a one-char string hashes to its char code, so "4" gives 52 and "5" gives 53.
            switch (type.hashCode()) {
                case 52:
                    if (type.equals("4")) {
                        String url2 = item.url;
                        String fc3 = item.fc;
                        String fv3 = item.fv;
                        String interPosiCode = item.interPosiCode;
                        String strategyCode = item.strategyCode;
                        String coverCode = item.coverCode;
                        // An empty url opens nothing and falls through to the pingback.
                        if (!TextUtils.isEmpty(url2)) {
                            CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder();
                            builder.setLoadUrl(url2);
                            builder.setPluginClassList("com.iqiyi.vipmarket.util.VipMarketWebPlugin");
                            JSONObject jsonObjectParams = new JSONObject();
                            try {
                                JSONObject json = new JSONObject();
                                // String.valueOf turns a null field into the text "null" rather
                                // than dropping the key.
                                json.put("fc", String.valueOf(fc3));
                                json.put("fv", String.valueOf(fv3));
                                json.put("inter_posi_code", String.valueOf(interPosiCode));
                                json.put("strategy_code", String.valueOf(strategyCode));
                                json.put("cover_code", String.valueOf(coverCode));
                                json.put("s2", "msg_home");
                                json.put("s3", "vip_service_tips");
                                json.put("s4", "qiyue_interact_rseat");
                                jsonObjectParams.put("Vip", json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            builder.setPluginConfigJSON(jsonObjectParams.toString());
                            EvvolioLog.infoVarargs("VipJumpCommonH5", "jumpToH5Page, marketParam=", jsonObjectParams.toString());
                            // Opens the page in a new activity with request code 0, using the
                            // application context.
                            CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivityForResult(context, builder.build(), 0);
                            break;
                        }
                    }
                    break;
                case 53:
                    if (type.equals("5")) {
                        // Plain concatenation without encoding, where a null field appears as
                        // "null"; e.g. cashierType "a" and amount "6" start the string as
                        // "vipCashierType=a&amount=6".
                        String bizParams = "vipCashierType=" + item.cashierType + "&amount=" + item.amount + "&vipPayAutoRenew=" + item.autoRenew + "&fc=" + item.fc + "&fv=" + item.fv + "&marketExtendContent=" + item.marketExtendContent;
                        ImJumpHelper.getInstance();
                        // Open the registered VIP cashier page through the router
                        try {
                            // The route JSON nests biz_params as an object carrying the sub id and
                            // the query string, beside the fixed biz_id and plugin name.
                            JSONObject routeJson = new JSONObject();
                            routeJson.put("biz_id", "101");
                            routeJson.put("biz_plugin", "qiyipay");
                            JSONObject routeParams = new JSONObject();
                            routeParams.put("biz_sub_id", 1);
                            routeParams.put("biz_params", bizParams);
                            routeParams.put("biz_dynamic_params", "");
                            routeParams.put("biz_extend_params", "");
                            routeParams.put("biz_statistics", "s2=msg_home&s3=vip_service_tips&s4=qiyue_interact_rseat");
                            routeJson.put("biz_params", routeParams);
                            ActivityRouter.getInstance().start(context, routeJson.toString());
                        } catch (JSONException e) {
                            // A JSON failure is only logged; no page opens, and the pingback below
                            // is still sent.
                            EvvolioLog.errorWithException("IMRegisterJumpHelper", "jumpToRegisteredCashierPage error: ", e);
                        }
                        break;
                    }
                    break;
                case 1572:
                    if (type.equals("10")) {
                        BizRouter.routeBizJson(context, item.url);
                        break;
                    }
                    break;
            }
            // Click pingback of type 20, sent after whichever branch ran; unlike the show
            // pingbacks it also carries rseat.
            LinkedHashMap map = new LinkedHashMap<>();
            PingbackParams clickPingback = new PingbackParams();
            clickPingback.params = map;
            clickPingback.addParam("t", "20");
            clickPingback.addParam("rpage", "msg_home");
            clickPingback.addParam("block", "vip_service_tips");
            clickPingback.addParam("rseat", "qiyue_interact_rseat");
            clickPingback.addParam("inter_posi_code", item.interPosiCode);
            clickPingback.addParam("strategy_code", item.strategyCode);
            clickPingback.addParam("cover_code", item.coverCode);
            clickPingback.addParam("fc", item.fc);
            clickPingback.send2();
        }
    }
}
