/*
 * Declares the device-management HTTP calls as an interface, each method standing for one
 * endpoint. The MethodTag annotation supplies the endpoint and ParamName supplies the wire name
 * for each argument, so the Java parameter names do not matter to the server. Each method returns
 * an unsent HttpRequest2 typed to the expected response. MdeviceApiNew gets an implementation
 * through PassportManager.getApi, fills in the callback and, for the typed responses, a parser,
 * then queues it. Every method carries priority 1 and takes the authcookie.
 */
package com.iqiyi.passportsdk.mdevice;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import app.annotation.MethodPriority;
import app.annotation.ParamName;
import app.annotation.MethodTag;

import device.HttpRequest2;

import org.json.JSONObject;

/**
 * Marked with androidx Keep so code shrinking neither removes nor renames the interface or its
 * annotated methods.
 */
@Keep
public interface IMdeviceApi {

    /**
     * The argument named qd is sent as add_qyid, and MdeviceApiNew passes its deviceId here.
     */
    @MethodTag("https://passport.vendor.example/apis/ppdevice/add_trust_device.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> addTrustDevice(@ParamName("authcookie") String authcookie, @ParamName("add_qyid") String qd, @ParamName("add_agenttype") String addAgentType);

    @MethodTag("https://passport.vendor.example/apis/user/close_device_protect.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> closeDeviceProtectNew(@ParamName("authcookie") String authcookie);

    /**
     * Unlike setMdeviceNew, serviceId comes before requestType here; both are int, so swapped
     * positional arguments compile without complaint.
     */
    @MethodTag("https://passport.vendor.example/apis/user/del_trust_device.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> deleteDeviceNew(@ParamName("serviceId") int serviceId, @ParamName("requestType") int requestType, 
        @ParamName("authcookie") String authcookie, @ParamName("del_qyid") String qd, 
        @ParamName("area_code") String area_code, @ParamName("cellphoneNumber") String phoneNumber, @ParamName("authCode") String authCode);

    @MethodTag("https://passport.vendor.example/apis/user/device_protect_status.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getDeviceProtectStatus(@ParamName("authcookie") String authcookie);

    /**
     * The response is typed as MdeviceInfoNew, and the caller attaches an MdeviceInfoParser to
     * produce it.
     */
    @MethodTag("https://passport.vendor.example/apis/ppdevice/account_device_info.action")
    @MethodPriority(1)
    HttpRequest2<MdeviceInfoNew> getMdeviceInfoNew(@ParamName("authcookie") String authcookie);

    /**
     * show_playing_device is an int flag, and MdeviceApiNew always sends 1.
     */
    @MethodTag("https://passport.vendor.example/apis/ppdevice/get_online_detail.action")
    @MethodPriority(1)
    HttpRequest2<OnlineDeviceInfoNew> getOnlineDetail(@ParamName("authcookie") String authcookie, @ParamName("q_qyid") String qQYId,
            @ParamName("show_playing_device") int showPlayingDevice);

    /**
     * getOnlineDeviceGroup uses the same endpoint and only adds the groupBy parameter.
     */
    @MethodTag("https://passport.vendor.example/apis/ppdevice/get_online_device.action")
    @MethodPriority(1)
    HttpRequest2<OnlineDeviceInfoNew> getOnlineDevice(@ParamName("authcookie") String authcookie);

    @MethodTag("https://passport.vendor.example/apis/ppdevice/get_online_device.action")
    @MethodPriority(1)
    HttpRequest2<OnlineDeviceInfoNew> getOnlineDeviceGroup(@ParamName("authcookie") String authcookie, @ParamName("groupBy") String groupBy);

    @MethodTag("https://passport.vendor.example/apis/ppdevice/get_online_for_trust.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getOnlineTrust(@ParamName("authcookie") String authcookie);

    /**
     * The response is typed as OnlineDeviceInfoNew and is parsed with the default
     * OnlineDeviceInfoParser by its caller.
     */
    @MethodTag("https://passport.vendor.example/apis/user/list_trust_device.action")
    @MethodPriority(1)
    HttpRequest2<OnlineDeviceInfoNew> getTrustDeviceNew(@ParamName("authcookie") String authcookie);
    
    @MethodTag("https://passport.vendor.example/apis/ppdevice/init_trust_device.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> initTrustDevice(@ParamName("authcookie") String authcookie, @ParamName("add_qyid") String qyId);

    /**
     * kick_agenttype is an int here, while addTrustDevice sends add_agenttype as a String.
     */
    @MethodTag("https://passport.vendor.example/apis/user/kick_device.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> kickDevice(@ParamName("serviceId") int serviceId, @ParamName("requestType") int requestType, 
        @ParamName("authcookie") String authcookie, @ParamName("kick_qyid") String qd, @ParamName("kick_agenttype") int agentType, 
        @ParamName("area_code") String area_code, @ParamName("cellphoneNumber") String phoneNumber, @ParamName("authCode") String authCode);
    
    @MethodTag("https://passport.vendor.example/apis/ppdevice/open_device_protect.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> openDeviceProtect(@ParamName("authcookie") String authcookie);

    /**
     * Argument order is authcookie, requestType, serviceId, which differs from deleteDeviceNew and
     * kickDevice, so callers must follow this declaration when passing positional ints.
     */
    @MethodTag("https://passport.vendor.example/apis/ppdevice/set_mdevice.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> setMdeviceNew(@ParamName("authcookie") String authcookie, @ParamName("requestType") int requestType, 
        @ParamName("serviceId") int serviceId, @ParamName("area_code") String area_code, 
        @ParamName("authCode") String authCode, @ParamName("cellphoneNumber") String phoneNumber, @ParamName("scene") int scene);

    /**
     * serviceId is a String here, whereas the other methods send it as an int.
     */
    @MethodTag("https://passport.vendor.example/apis/user/set_master_device.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> setOrChangeMainDevice(@ParamName("env_token") String envToken, @ParamName("hiddenPhone") String hiddenPhone,
        @ParamName("QC005") String QC005, @ParamName("authcookie") String authcookie, 
        @ParamName("requestType") int requestType, @ParamName("serviceId") String serviceId);

    /**
     * Takes the same leading order as setMdeviceNew (authcookie, requestType, serviceId) but has
     * no scene parameter.
     */
    @MethodTag("https://passport.vendor.example/apis/ppdevice/unbind_mdevice.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> unbindMdeviceNew(@ParamName("authcookie") String authcookie, @ParamName("requestType") int requestType, 
        @ParamName("serviceId") int serviceId, @ParamName("area_code") String areaCode, @ParamName("authCode") String authCode, @ParamName("cellphoneNumber") String phoneNumber);
}
