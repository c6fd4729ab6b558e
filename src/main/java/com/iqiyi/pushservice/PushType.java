/*
 * Enumerates push channels, each with a fixed numeric value, and lets individual constants
 * override which permissions and manifest meta-data keys they need and whether they count as a
 * Qiyi channel. Each constant also carries mutable key, id, secret and message-handler state;
 * because enum constants are process-wide singletons, that state is shared by every caller holding
 * the same constant. toString writes the credentials, channel flag and value as JSON, and
 * valueOfJson reads that form back, writing the parsed fields onto the matching constant before
 * returning it.
 */
package com.iqiyi.pushservice;

import android.os.Build;

import androidx.annotation.NonNull;

import com.iqiyi.kepler.KeplerListener;

import org.json.JSONException;
import org.json.JSONObject;

public enum PushType {
    ERROR_PUSH_TYPE(0),
    /**
     * Returns the receive permission only from API 23 (M) upward; on older releases it returns
     * null, the same as channels with no list.
     */
    MI_PUSH(1) {
        @Override
        public String[] getPermissionCheckList() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return new String[]{
                        "com.iqiyi.pushdemo.permission.MIPUSH_RECEIVE"
                };
            }

            return null;
        }
    },
    HW_PUSH(2) {
        @Override
        public String[] getPermissionCheckList() {
            return new String[]{
                    "android.permission.VIBRATE"
            };
        }

        @Override
        public String[] getMetaDataList() {
            return new String[]{
                    "com.huawei.hms.client.appid",
            };
        }
    },
    /**
     * Always reports true, so the mQiyiChannel flag that valueOfJson writes has no effect on this
     * constant.
     */
    TIGASE_PUSH(3) {
        @Override
        public boolean isQiyiChannel() {
            return true;
        }
    },
    FLYME_PUSH(4) {
        @Override
        public String[] getPermissionCheckList() {
            return new String[]{
                    "com.iqiyi.pushdemo.push.permission.MESSAGE",
                    "com.iqiyi.pushdemo.permission.C2D_MESSAGE"
            };
        }
    },
    FXC_PUSH(5),
    OP_PUSH(6),
    /**
     * Like TIGASE_PUSH, ignores the stored flag and always reports true.
     */
    @Deprecated PEC(7) {
        @Override
        public boolean isQiyiChannel() {
            return true;
        }
    },
    VIVO_PUSH(8) {
        @Override
        public String[] getMetaDataList() {
            return new String[]{
                    "com.vivo.push.api_key",
                    "com.vivo.push.app_id",
            };
        }
    },
    DEVICE_SIGNAL_PUSH(9),
    HONOR_PUSH(10) {
        @Override
        public String[] getPermissionCheckList() {
            return new String[]{
                    "android.permission.VIBRATE"
            };
        }

        @Override
        public String[] getMetaDataList() {
            return new String[]{
                    "com.huawei.hms.client.appid",
            };
        }
    };

    private String key;
    private String id;
    private String secret;
    /**
     * Backs the default isQiyiChannel; starts false and is changed only by valueOfJson.
     */
    private boolean mQiyiChannel = false;
    private int mValue;

    PushType(int value) {
        this.mValue = value;
    }

    public boolean isQiyiChannel() {
        return mQiyiChannel;
    }

    /**
     * Null means the channel declares no permissions; MI_PUSH, HW_PUSH, FLYME_PUSH and HONOR_PUSH
     * override this.
     */
    public String[] getPermissionCheckList() {
        return null;
    }

    /**
     * Null by default; HW_PUSH, VIVO_PUSH and HONOR_PUSH supply manifest meta-data key names.
     */
    public String[] getMetaDataList() {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Stored on the constant, so there is one listener per channel for the whole process.
     */
    private KeplerListener messageHandler;

    public void setMessageHandler(KeplerListener handler) {
        this.messageHandler = handler;
    }

    public KeplerListener getMessageHandler() {
        return messageHandler;
    }

    public int value() {
        return mValue;
    }

    /**
     * Serializes through isQiyiChannel() and value(), so an overriding constant such as
     * TIGASE_PUSH emits true; on a JSONException the trace is printed and whatever was already put
     * is returned.
     */
    @Override
    @NonNull
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("id", id);
            jsonObject.put("secret", secret);
            jsonObject.put("isQiyiChannel", this.isQiyiChannel());
            jsonObject.put("value", this.value());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * transform a json object to {@link PushType}
     * if process exception, then the function will return {@link PushType}'s value 0
     */
    public static PushType valueOfJson(JSONObject jsonObject) {
        // Returned unchanged when the "value" field is missing or not an integer.
        PushType pushType = ERROR_PUSH_TYPE;

        try {
            int pushTypeValue = jsonObject.getInt("value");
            // Indexes values() directly, which matches because the constants are declared with
            // values 0 through 10 in order; for example {"value":8} yields VIVO_PUSH.
            pushType = PushType.values()[pushTypeValue];
            // Overwrites fields on the shared constant itself; optBoolean and optString give false
            // and empty strings for absent keys, so an earlier setKey, setId or setSecret value is
            // replaced.
            pushType.mQiyiChannel = jsonObject.optBoolean("isQiyiChannel");
            pushType.setKey(jsonObject.optString("key"));
            pushType.setId(jsonObject.optString("id"));
            pushType.setSecret(jsonObject.optString("secret"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pushType;
    }
}
