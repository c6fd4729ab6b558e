/*
 * Declares passport HTTP calls as interface methods. Each has priority 1, an endpoint URL and a
 * name for every argument, and returns an HttpRequest2 typed to its expected response. Keep stops
 * shrinking tools from removing or renaming it.
 */
package com.iqiyi.passportsdk.zalvofen.api;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.model.UserInfo;

import device.HttpRequest2;

import app.annotation.MethodPriority;
import app.annotation.MethodTag;
import app.annotation.ParamName;

import org.json.JSONObject;

@Keep
public interface HttpAuthApi {
    @MethodPriority(1)
    @MethodTag(value = "https://passport.example/apis/user/generate_opt.action")
    HttpRequest2<JSONObject> generate_opt(@ParamName(value = "authcookie") String authcookie, @ParamName(value = "type") int type);

    /**
     * Uses the same endpoint as generate_opt but adds a to_device_id parameter.
     */
    @MethodPriority(1)
    @MethodTag("https://passport.example/apis/user/generate_opt.action")
    HttpRequest2<JSONObject> generateOpt(@ParamName("authcookie") String authCookie, @ParamName("type") int type, @ParamName("to_device_id") String to_device_id);


    @MethodPriority(value = 1)
    @MethodTag(value = "https://passport.example/apis/user/opt_login.action")
    HttpRequest2<UserInfo.LoginResponse> opt_login(@ParamName(value = "opt_key") String opt_key, @ParamName(value = "fields") String fields, @ParamName(value = "appVersion") String appVersion, @ParamName(value = "v") String api_version);


}
