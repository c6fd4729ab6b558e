/*
 * Parses the cloud configuration response for device fingerprinting and stores the chosen DFP
 * config in CloudManager's static fields. It then turns the encrypted Android section of that
 * config into a DfpKeyConfig. onResponse deserializes the JSON with Gson and adds an IP list and a
 * version gray map to the config bean. It then Base64-decodes and AES-CBC-decrypts the Android
 * config, keeps the decrypted bytes, and reads its "ver" and "keys" entries. The result or a
 * failure reason goes to the CloudConfigListener given at construction.
 */
package app.fingerprint4;

import android.util.Base64;

import app.chat.util.KeyConstants;

import com.google.gson.Gson;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import security.dfp.DfpUrlConfig;

public final class CloudConfigHandler implements FetchCallback {
    /**
     * Receives the outcome of each handled response, either a DfpKeyConfig or a failure reason.
     */
    public final CloudConfigListener listener;

    public CloudConfigHandler(final CloudConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(final int statusCode, final String error) {
        // The status code is dropped; only the error text reaches the listener.
        listener.onFailure(error);
    }

    @Override
    public final void onResponse(final String json) {
        // Moves config values into CloudManager.java fields
        final CloudConfigBean cloudConfigBean = new Gson().fromJson(json, CloudConfigBean.class);
        // The domestic config is taken first and replaced by the international one when the server
        // region is INTERNATIONAL, so dfpConfig can end up null even if the other section is
        // present.
        CloudManager.dfpConfig = cloudConfigBean.getContent().getDfp_config();
        if (DfpUrlConfig.serverUrlEnum.equals(DfpServerUrlEnum.INTERNATIONAL)) {
            CloudManager.dfpConfig = cloudConfigBean.getContent().getI18_dfp_config();
        }
        // When the chosen config is null, the method returns without calling the listener.
        if (CloudManager.dfpConfig != null) {
            if (CloudManager.dfpConfig.getSign_ips() != null) {
                final CloudConfigBean.ContentBean.DfpConfigBean dfpConfigBean = CloudManager.dfpConfig;
                // sign_ips holds a JSON array string, so ["a","b"] gives the list [a, b];
                // DfpResponseHandler picks a random entry from this list when it retries.
                final String data = dfpConfigBean.getSign_ips();
                final ArrayList<String> parsedData = new ArrayList<>();
                try {
                    final JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        parsedData.add(jsonArray.getString(i));
                    }
                } catch (Throwable e) {
                    FpDebugLog.log(e.getMessage());
                }
                dfpConfigBean.setIpsList(parsedData);
            }
            if (CloudManager.dfpConfig.getVersion_gray_string() != null) {
                final CloudConfigBean.ContentBean.DfpConfigBean grayConfigBean = CloudManager.dfpConfig;
                final String grayString = grayConfigBean.getVersion_gray_string();
                final HashMap<String, Integer> grayMap = new HashMap<String, Integer>();
                try {
                    // The gray string is a comma-separated list of name:number pairs, so
                    // "a:1,b:20" gives {a=1, b=20}. A later pair with the same name overwrites an
                    // earlier one. An entry without a colon or with a non-numeric value stops the
                    // loop, and the pairs read before it stay in the map.
                    final String[] split = grayString.split(",");
                    for (final String entry : split) {
                        grayMap.put(entry.split(":")[0], Integer.valueOf(entry.split(":")[1]));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    FpDebugLog.log(e.getMessage());
                }
                grayConfigBean.setVersionGrayMap(grayMap);
            }
            final String cloudConfigAndroid = CloudManager.dfpConfig.getRealCloudConfigAndroid();
            final CloudConfigListener listener = this.listener;
            // A missing or empty Android config is reported as REQUEST_CLOUD_ANDROID_CONFIG_NULL
            // and is not decrypted.
            if (cloudConfigAndroid != null && !cloudConfigAndroid.isEmpty()) {
                final byte[] bytes = cloudConfigAndroid.getBytes();
                // Flag 2 is Base64.NO_WRAP, so the input is decoded as one unbroken line.
                final byte[] decode = Base64.decode(bytes, 2);
                final byte[] firstKey = KeyConstants.firstKey;
                final SecretKeySpec secretKeySpec = new SecretKeySpec(KeyConstants.secondKey, "AES");
                // If decryption throws, this zero-filled buffer of the same length stays as the
                // result, and the trim below reduces it to an empty string.
                byte[] array = new byte[decode.length];
                try {
                    // With NoPadding the ciphertext length must be a multiple of the 16-byte AES
                    // block; control or space characters left at the end of the plaintext are
                    // removed by the later trim.
                    final Cipher instance = Cipher.getInstance("AES/CBC/NoPadding");
                    // Mode 2 is Cipher.DECRYPT_MODE; the IV comes from firstKey and the key from
                    // secondKey.
                    instance.init(2, secretKeySpec, new IvParameterSpec(KeyConstants.firstKey));
                    array = instance.doFinal(decode);
                } catch (Throwable t) {
                    FpDebugLog.log(t.getMessage());
                }
                final String decrypted = new String(array).trim();
                // The decrypted text is stored in CloudManager.configBytes before it is parsed, so
                // it is kept even when it is not valid JSON.
                CloudManager.configBytes = decrypted.getBytes();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(decrypted);
                } catch (JSONException ex) {
                    FpDebugLog.log(ex.getMessage());
                }
                // A missing "ver" gives an empty string through optString.
                final String version = jsonObject.optString("ver");
                final JSONObject keysObject = jsonObject.optJSONObject("keys");
                DfpKeyConfig dfpKeyConfig;
                // Without a "keys" object the config carries a null map, not an empty one.
                if (keysObject == null) {
                    dfpKeyConfig = new DfpKeyConfig(version, null);
                } else {
                    final Iterator<String> keys = keysObject.keys();
                    final HashMap<String, DfpKeyConfig.KeyInfo> keyMap = new HashMap<String, DfpKeyConfig.KeyInfo>();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        final JSONObject keyObject = keysObject.optJSONObject(key);
                        // Entries whose value is not a JSON object are skipped; a missing erp
                        // defaults to 0 and a missing pkg or ofs to an empty string.
                        if (keyObject != null) {
                            final int reportPolicy = keyObject.optInt("erp");
                            final String packageName = keyObject.optString("pkg");
                            final String offset = keyObject.optString("ofs");
                            final DfpKeyConfig.KeyInfo keyInfo = new DfpKeyConfig.KeyInfo();
                            keyInfo.offset = offset;
                            keyInfo.packageName = packageName;
                            keyInfo.reportPolicy = reportPolicy;
                            keyMap.put(key, keyInfo);
                        }
                    }
                    dfpKeyConfig = new DfpKeyConfig(version, keyMap);
                }
                listener.onSuccess(dfpKeyConfig);
            } else {
                listener.onFailure("REQUEST_CLOUD_ANDROID_CONFIG_NULL");
            }
        }
    }
}
