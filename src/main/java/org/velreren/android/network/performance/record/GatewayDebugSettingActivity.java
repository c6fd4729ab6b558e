/*
 * Debug screen for the gateway request forwarder. onCreate first initializes the shared
 * GatewayForwarder singleton from its preference store if needed, then records when the screen was
 * opened. It then applies settings carried in a URL-encoded reg_key extra: the gateway switch, the
 * forwarding flag, the batch threshold, rules, and an optional remote rule fetch answered by
 * GatewayConfigCallback. Finally it shows current state on the switches and lists the forwarder's
 * rules through GatewayAdapter. Each row's check box there rewrites all rules into the preference
 * key that initialization reads back.
 */
package org.velreren.android.network.performance.record;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.tracer.RequestTracer;
import org.velreren.video.router.annotation.RouterMap;

import gateway.CloseClickListener;
import gateway.DeviceInfo;
import gateway.GatewayForwarder;
import gateway.GatewayRule;
import gateway.PrefsStore;

import net.garrobex.KeepAlive;

@RouterMap(value = "iqiyi://mobile/register_business/qyclient", registry = { "20002_1", "20002_2" })
public class GatewayDebugSettingActivity extends FragmentActivity {

    // Holds the list object that gatewayManager.rules referred to when onCreate ran; the adapter
    // is built on it.
    public ArrayList hostList;
    public ListView listView;
    public GatewayAdapter adapter;
    public GatewayForwarder gatewayManager;

    // Child views of one list row, stored as the row's tag so that recycled rows skip the
    // findViewById lookups.
    public static final class ViewHolder {
        public TextView label;
        public CheckBox checkBox;
    }

    // manager must be set before any row's check box is clicked, because the click listener reads
    // manager.rules and manager.prefs.
    public static final class GatewayAdapter extends ArrayAdapter<GatewayRule> {
        public GatewayForwarder manager;

        public GatewayAdapter(Context context, int resource, List list) {
            super(context, resource, list);
        }

        @Override
        public final View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            final GatewayRule item;
            // A row is inflated only when no recycled view is supplied. Inflating with a null
            // parent means the row root's layout params are not resolved against the list.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(org.velreren.android.network.performance.R.layout.debug_gateway_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) view.findViewById(org.velreren.android.network.performance.R.id.gateway_debug_item_tv);
                Button button = (Button) view.findViewById(org.velreren.android.network.performance.R.id.gateway_debug_custom_btn);
                holder.checkBox = (CheckBox) view.findViewById(org.velreren.android.network.performance.R.id.gateway_debug_item_cb);
                Button delBtn = (Button) view.findViewById(org.velreren.android.network.performance.R.id.gateway_debug_delete_btn);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            item = getItem(position);
            // A rule with an empty target shows only its pattern. Otherwise pattern and target
            // appear on two lines, e.g. pattern p and target t are shown as "p\nt".
            if (TextUtils.isEmpty(item.target)) {
                holder.label.setText(item.pattern);
            } else {
                holder.label.setText(item.pattern + "\n" +item.target);
            }
            // Only condition 1 shows as checked; any other value shows unchecked.
            holder.checkBox.setChecked(item.condition == 1);
            // A new listener is set on every bind and replaces the old one, so a recycled check
            // box always edits the rule currently shown at this position.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click has already toggled the box, so its new state is copied into the
                    // rule as 1 or 0 before saving.
                    item.condition = (holder.checkBox.isChecked()) ? 1 : 0;
                    // 保存所有规则到本地配置
                    if (manager.rules != null) {
                        // The whole rule list is rewritten on each click, with the short keys o,
                        // r, t and c for pattern, target, type and condition. The result goes
                        // under the same key that onCreate passes to loadRules during
                        // initialization.
                        JSONArray array = new JSONArray();
                        try {
                            for (GatewayRule rule : (ArrayList<GatewayRule>) manager.rules) {
                                JSONObject object = new JSONObject();
                                object.put("o", rule.pattern);
                                object.put("r", rule.target);
                                object.put("t", rule.type);
                                object.put("c", rule.condition);
                                array.put(object);
                            }
                        } catch (JSONException e) {
                            // If a put fails, the loop stops and the rules serialized before the
                            // failure are still saved.
                            e.printStackTrace();
                        }
                        manager.prefs.putString("network_request_fwd_config", array.toString());
                    }
                }
            });
            return view;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(org.velreren.android.network.performance.R.layout.debug_gateway_setting_act);
        // getInstance returns the shared forwarder. The setup below runs only while its
        // initialized flag is false, so it happens once per forwarder.
        gatewayManager = GatewayForwarder.getInstance();
        if (!gatewayManager.initialized) {
            Context applicationContext = getApplicationContext();
            GatewayForwarder forwarder = gatewayManager;
            // The same flag is checked again on the same object; when it is set, only a debug line
            // is logged.
            if (forwarder.initialized) {
                NetLog.debug("Already initialized, ignore this init.");
            } else {
                // The store keeps the application context, not this activity, so the singleton's
                // preferences do not hold on to the screen.
                if (forwarder.prefs == null) {
                    PrefsStore store = new PrefsStore();
                    store.context = applicationContext.getApplicationContext();
                    forwarder.prefs = store;
                }
                // Forwarding starts disabled and the device identity fields start empty; saved
                // preferences read below may change the flags.
                forwarder.requestFwdEnabled = false;
                DeviceInfo.clientId = "";
                DeviceInfo.clientVersion = "";
                DeviceInfo.systemVersion = "";
                DeviceInfo.channel = "";
                // 优先使用厂商的市场机型名，取不到时使用Build.MODEL
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String marketName;
                // Four known manufacturers each have their own system property for the market
                // name; every other manufacturer gets "unknown".
                if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                    marketName = GatewayForwarder.getSystemProperty("ro.product.marketname");
                } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                    marketName = GatewayForwarder.getSystemProperty("ro.config.marketing_name");
                } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                    marketName = GatewayForwarder.getSystemProperty("ro.oppo.market.name");
                } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                    marketName = GatewayForwarder.getSystemProperty("ro.vivo.market.name");
                } else {
                    marketName = "unknown";
                }
                // Build.MODEL is used whenever the market name is "unknown", e.g. always for a
                // manufacturer not in the list above.
                DeviceInfo.deviceModel = !marketName.equalsIgnoreCase("unknown") ? marketName : model;
                DeviceInfo.extraInfo = "";
                // A missing or empty value keeps forwarding disabled. Otherwise only "1" enables
                // it, so "0" or "true" both disable it.
                String fwdEnable = forwarder.prefs.getString("network_request_fwd_enable");
                if (!TextUtils.isEmpty(fwdEnable)) {
                    forwarder.requestFwdEnabled = "1".equals(fwdEnable);
                }
                String gatewayEnable = forwarder.prefs.getString("network_gateway_enable");
                // When nothing is saved, gatewayEnable is -1; otherwise it is the saved value
                // parsed as an int.
                if (TextUtils.isEmpty(gatewayEnable)) {
                    forwarder.gatewayEnable = -1;
                } else {
                    forwarder.gatewayEnable = Integer.parseInt(gatewayEnable);
                }
                String httpDnsStatus = forwarder.prefs.getString("network_httpdns_status");
                if (!TextUtils.isEmpty(httpDnsStatus)) {
                    Integer.parseInt(httpDnsStatus);
                }
                // Saved rules are restored through loadRules. On malformed JSON the error is
                // printed and loadRules is not called.
                String fwdConfig = forwarder.prefs.getString("network_request_fwd_config");
                if (!TextUtils.isEmpty(fwdConfig)) {
                    try {
                        forwarder.loadRules(new JSONArray(fwdConfig));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A non-numeric saved threshold is ignored, and batchSize keeps its current value.
                String fwdThreshold = forwarder.prefs.getString("network_request_fwd_threshold");
                if (!TextUtils.isEmpty(fwdThreshold)) {
                    try {
                        forwarder.batchSize = Integer.parseInt(fwdThreshold);
                    } catch (NumberFormatException e) {
                    }
                }
                String webviewHook = forwarder.prefs.getString("network_webview_hook_enable");
                if (!TextUtils.isEmpty(webviewHook)) {
                    forwarder.webviewHookEnabled = "1".equals(webviewHook);
                }
                // The flag is set only after every saved value has been read.
                forwarder.initialized = true;
            }
        }
        // Each time the screen opens, milliseconds since boot are stored under
        // network_open_setting.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        gatewayManager.prefs.putString("network_open_setting", String.valueOf(elapsedRealtime));
        // hostList is taken after initialization, so restored rules show up in the list.
        this.hostList = gatewayManager.rules;
        // reg_key is processed only once the forwarder is initialized. It must URL-decode from
        // UTF-8 into JSON with biz_id "20002" and a biz_params object; otherwise a warning is
        // logged and nothing is applied.
        if (gatewayManager.initialized) {
            String regKey = getIntent().getStringExtra("reg_key");
            if (!TextUtils.isEmpty(regKey)) {
                try {
                    regKey = URLDecoder.decode(regKey, "UTF-8");
                    JSONObject json = new JSONObject(regKey);
                    if (!"20002".equals(json.optString("biz_id"))) {
                        NetLog.warn("wrong biz_id, ignore");
                    } else {
                        JSONObject bizParams = json.optJSONObject("biz_params");
                        if (bizParams == null) {
                            NetLog.warn("wrong biz_params, ignore");
                        } else {
                            // Only sub id "1" is acted on. Its inner biz_params is itself JSON
                            // text, parsed again for the keys gw, show, url, fwd, threshold and
                            // config.
                            String subId = bizParams.optString("biz_sub_id");
                            // 客户端注册设置参数
                            if ("1".equals(subId)) {
                                regKey = bizParams.optString("biz_params");
                                if (!TextUtils.isEmpty(regKey)) {
                                    bizParams = new JSONObject(regKey);
                                    // A gw that is absent or -1 leaves the gateway setting
                                    // unchanged.
                                    int gw = bizParams.optInt("gw", -1);
                                    if (gw != -1) {
                                        gatewayManager.setGatewayEnable(gw);
                                    }
                                    // show defaults to 1. Any other value means the remote fetch
                                    // will not refresh the list, and the screen finishes after the
                                    // settings are applied.
                                    int show = bizParams.optInt("show", 1);
                                    boolean needRefresh = show == 1;
                                    regKey = bizParams.optString("url");
                                    // The remote rule fetch is sent only for URLs with the
                                    // expected prefix. Its callback refreshes the list only when
                                    // needRefresh is true.
                                    if (!TextUtils.isEmpty(regKey) && regKey.startsWith("http://apirecord.backend.example")) {
                                        Request.RequestBuilder builder = new Request.RequestBuilder<>();
                                        builder.url(regKey);
                                        builder.build(JSONObject.class)
                                                .sendRequest(new GatewayConfigCallback(this, needRefresh));
                                    }
                                    // fwd 1 enables forwarding. Any other value except the -1
                                    // default disables it.
                                    int fwd = bizParams.optInt("fwd", -1);
                                    if (fwd != -1) {
                                        gatewayManager.setRequestFwdEnabled(fwd == 1);
                                    }
                                    // Only positive thresholds are applied and saved: 50 sets
                                    // batchSize to 50, while 0 or a negative value is ignored.
                                    int threshold = bizParams.optInt("threshold", 0);
                                    if (threshold > 0) {
                                        gatewayManager.batchSize = threshold;
                                        gatewayManager.prefs.putString("network_request_fwd_threshold", String.valueOf(threshold));
                                    }
                                    // Inline rules go through loadRules and are persisted under
                                    // the key that the row check boxes also write.
                                    JSONArray array = bizParams.optJSONArray("config");
                                    if (array != null) {
                                        gatewayManager.loadRules(array);
                                        gatewayManager.prefs.putString("network_request_fwd_config", array.toString());
                                    }
                                    if (!needRefresh) {
                                        finish();
                                    }
                                }

                            } else if ("2".equals(subId)) {
                                // 暂不处理
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        TextView gatewayTV = (TextView) findViewById(org.velreren.android.network.performance.R.id.network_gateway_switch);
        gatewayTV.setSelected(KeepAlive.enabled);
        TextView httpdnsTV = (TextView) findViewById(org.velreren.android.network.performance.R.id.network_httpdns_switch);
        // The HTTPDNS switch shows as selected only when the tracer's mode equals 2.
        httpdnsTV.setSelected(RequestTracer.instance.mode == 2);
        TextView forwardTV = (TextView) findViewById(org.velreren.android.network.performance.R.id.network_request_fwd);
        forwardTV.setSelected(gatewayManager.requestFwdEnabled);
        RelativeLayout thresholdLayout = (findViewById(org.velreren.android.network.performance.R.id.network_request_fwd_threshold_layout));
        TextView thresholdTV = (findViewById(org.velreren.android.network.performance.R.id.network_request_fwd_threshold));
        // The threshold text reads batchSize from the singleton, which is the same object as
        // gatewayManager.
        thresholdTV.setText(String.valueOf(GatewayForwarder.getInstance().batchSize));

        TextView webHook = (TextView) findViewById(org.velreren.android.network.performance.R.id.network_webview_hook);
        webHook.setSelected(gatewayManager.webviewHookEnabled);

        CheckBox allHostCB = (CheckBox) findViewById(org.velreren.android.network.performance.R.id.all_host_cb);
        // The all-hosts box is shown but cannot be toggled.
        allHostCB.setEnabled(false);
        listView = (ListView) findViewById(org.velreren.android.network.performance.R.id.gw_debug_list);
        TextView allHostTV = (TextView) findViewById(org.velreren.android.network.performance.R.id.all_host_tv);
        Button addButton = (Button) findViewById(org.velreren.android.network.performance.R.id.network_gateway_add_domain_btn);
        ImageView backButton = (ImageView) findViewById(org.velreren.android.network.performance.R.id.back_iv);
        backButton.setOnClickListener(new CloseClickListener(this));
        // Resource 0 is enough because getView inflates its own row layout. manager is assigned
        // before the list is attached, since the row listeners depend on it.
        this.adapter = new GatewayAdapter(this, 0, hostList);
        adapter.manager = gatewayManager;
        listView.setAdapter(adapter);
    }

}
