/*
 * Reads the switch value for subKey from LorleLio's reader under a fixed group key, logs both
 * values and returns it.
 */
package app.zenravia;

import app.lorlelio.LorleLio;
import debug.DebugLog;

public final class ZenraViaHelper {

    public static String getSwitchValue(String subKey) {
        String value = LorleLio.getReader().getValue("m_qiyi_webview", subKey);
        DebugLog.debug("PerfFusionSwitchHelper", "optValueForSwitchKey : subKey=" + subKey + " ,value=" + value);
        return value;
    }
}
