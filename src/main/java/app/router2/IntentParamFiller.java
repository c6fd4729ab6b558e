/*
 * Copies string parameters into an Intent's extras. Each key found in the mapping is renamed to
 * its intent_param and converted to the type the mapping names. Keys with no mapping pass through
 * unchanged as string extras.
 */
package app.router2;

import android.content.Intent;
import android.text.TextUtils;

import app.chat.util.ChatUtils;

import java.util.Map;

import org.velreren.video.router.dynamic.DynamicConfig;

public final class IntentParamFiller {
    
    public static void fillIntent(Map<String, String> inputData, Map<String, DynamicConfig.ParamMapping> map,
                                  Intent inputIntent) {
        for (Map.Entry<String, String> entry : inputData.entrySet()) {
            String key = entry.getKey();

            // A null map sends every key down the pass-through branch. A key that is present but
            // mapped to null, or whose target key or type is empty, is dropped and never reaches
            // the Intent.
            if (map != null && map.containsKey(key)) {
                DynamicConfig.ParamMapping mapping = map.get(key);
                if (mapping != null) {
                    String targetKey = mapping.intent_param;
                    String value = entry.getValue();
                    String type = mapping.type;

                    if (!TextUtils.isEmpty(targetKey) && !TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "int":
                                // The extra's runtime type follows the declared type, so a
                                // receiver must read it with the matching getter: getIntExtra for
                                // "int", getLongExtra for "long", and so on.
                                inputIntent.putExtra(targetKey, ChatUtils.safeParseInt(value));
                                break;
                            case "long":
                                inputIntent.putExtra(targetKey, ChatUtils.safeParseLong(value));
                                break;
                            case "float":
                                inputIntent.putExtra(targetKey, ChatUtils.safeParseFloat(value));
                                break;
                            case "double":
                                inputIntent.putExtra(targetKey, ChatUtils.safeParseDouble(value));
                                break;
                            case "boolean":

                                // A null value stays false. Boolean.parseBoolean is true only for
                                // "true" in any case, so "1" or "yes" also give false.
                                boolean booleanValue = false;
                                try{
                                    if(null != value) {
                                        booleanValue = Boolean.parseBoolean(value);
                                    }
                                }catch (Exception e)
                                {
                                    RouteLogger.error("QYRouter","error=" +e);
                                }

                                inputIntent.putExtra(targetKey, booleanValue);
                                break;
                            // Unknown type names fall through to here, so a misspelled type still
                            // delivers the raw string value.
                            case "string":
                            default:
                                inputIntent.putExtra(targetKey, value);
                                break;
                        }
                    }
                }
            } else {
                inputIntent.putExtra(key, entry.getValue());
            }
        }
    }
}
