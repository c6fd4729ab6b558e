/*
 * Carries the settings used to register a device for push: identifiers, versions, language,
 * message switch, per-vendor app id and key, business and the signing key. toString builds a
 * readable dump in which several entries are fixed literals rather than fields, such as
 * client_id=0 and app_id=47.
 */
package app.pushtask;

public final class PushParams {
    public String key;
    public int platform;
    public String deviceId;
    /**
     * buildUploadUrl overwrites this with the encoded token when the channel is "1", and reads it
     * back for other channels.
     */
    public String quid;
    public String appVersion;
    public String osVersion;
    public String osLanguage;
    public String uid;
    public int msgSwitch;
    public String xiaomiAppId;
    public String xiaomiAppKey;
    public String business;
    /**
     * Passed to PushTaskManager.signParams, which appends it to the signed text instead of sending
     * it as a parameter.
     */
    public String tokenSignKey;
    public String huaweiId;

    @Override
    public final String toString() {
        return "PushParams{key='" + this.key + "', platform=" + this.platform + ", device_id='" + this.deviceId
                + "', client_id=0, quid='" + this.quid + "', app_ver='" + this.appVersion + "', os_ver='"
                + this.osVersion + "', os_lan='" + this.osLanguage + "', ua='null', app_id=47, uid='" + this.uid
                + "', region_sw=0, msg_sw=" + this.msgSwitch + ", pp_msg_sw=-1, app_xiaomi_id='" + this.xiaomiAppId
                + "', app_xiaomi_key='" + this.xiaomiAppKey
                + "', app_oppo_id='null', app_oppo_key='null', app_oppo_secret='null', app_vivo_id='null', app_vivo_key='null', app_vivo_secret='null', connectorHost='', apiHost='', historyHost='', business='"
                + this.business + "', token_sign_key='" + this.tokenSignKey
                + "', push_default_qiyi_channel=false, start_pec_channel=false, huaweiId='" + this.huaweiId
                + "', iXiaomiPermissionCallback=null, closeRecSw=0, customXiaomiPermission=false}";
    }
}
