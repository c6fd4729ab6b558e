/*
 * Collects pingback key-value pairs in one shared map and sends them as a QoS pingback. Subclasses
 * fill params through putParam and then call send. send copies every entry into a model obtained
 * from QosPingbackModel and then calls reset, so the subclass can clear its state and return
 * itself to its pool.
 */
package pingback.model;

import android.text.TextUtils;

import app.card.context.CardContext;
import app.zaldaza.SharedPrefsHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.velreren.android.pingback.contract.BasePingbackModel;
import org.velreren.android.pingback.contract.QosPingbackModel;

public abstract class BasePingback {

    /**
     * Must be created before putParam or send runs; with a null map both fail silently inside
     * their try blocks.
     */
    public HashMap params;

    public abstract void reset();

    /**
     * 发送打点
     */
    public final void send() {
        // Nothing is sent unless the stored card_ex_switch flag is 1; otherwise params are kept
        // and reset is not called.
        if (SharedPrefsHelper.getInt(CardContext.getAppContext(), "card_ex_switch", 0) == 1) {
            try {
                org.velreren.android.pingback.contract.BasePingbackModel model = org.velreren.android.pingback.contract.QosPingbackModel.obtain();
                Iterator iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Only a non-empty value under pcurl or format reaches the else branch; e.g.
                    // pcurl "a b" is sent as "a+b", while an empty pcurl is passed unchanged.
                    if (!TextUtils.equals((CharSequence) entry.getKey(), "pcurl")
                            && !TextUtils.equals((CharSequence) entry.getKey(), "format")
                            || TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        model.extra((String) entry.getKey(), (String) entry.getValue());
                    } else {
                        model.extra((String) entry.getKey(), URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                    }
                }
                model.send();
                // Reached only when every step above succeeds; any exception skips it and leaves
                // params as they were.
                reset();
            } catch (Exception e) {
                // 打点失败时忽略
            }
        }
    }

    /**
     * 添加参数到pingback
     *
     * @param key
     * @param value
     */
    public final void putParam(String key, String value) {
        try {
            // First write wins: a later putParam for the same key is ignored, and a null or empty
            // value is stored as an empty string.
            if (!params.containsKey(key)) {
                if (TextUtils.isEmpty(value)) {
                    params.put(key, "");
                } else {
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            // 添加失败时忽略
        }
    }

    /**
     * 设置exType
     *
     * @param exType
     */
    public final void setExType(String exType) {
        putParam("extype", exType);
    }

    /**
     * 设置exDesc
     *
     * @param exDesc
     */
    public final void setExDesc(String exDesc) {
        putParam("exdesc", exDesc);
    }


}
