/*
 * Parses the area and industry lookup response for the personal-info editor into shared static
 * caches, then hands control back to the fragment. Provinces from the "province" object are
 * appended to LoginSession.history. The "city" object is then walked once per stored province,
 * building a CheckEnvState list per province key in CheckEnvState.resultCache. The "industry"
 * object refills ResultCache.cache. City parsing reads LoginSession.history, so provinces must be
 * parsed first, and both success and failure end in applyUserInfo so the fragment always
 * continues.
 */
package com.iqiyi.pexui.editinfo;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.JsonUtil;
import app.check.CheckEnvState;
import app.check.LoginSession;
import app.check.ResultCache;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import device.ResultCallback;

public final class AreaDataCallback implements ResultCallback<JSONObject> {
    /**
     * Passed through unchanged to applyUserInfo on both outcomes.
     */
    public final UserInfo.LoginResponse loginResponse;
    public final EditPersonalInfoFragment.UserInfoLoadCallback fragmentState;

    public AreaDataCallback(EditPersonalInfoFragment.UserInfoLoadCallback fragmentState, UserInfo.LoginResponse response) {
        this.fragmentState = fragmentState;
        this.loginResponse = response;
    }

    @Override
    public void onFailed(Object i) {
        // A failed lookup leaves the caches as they are and still lets the fragment apply the user
        // info.
        EditPersonalInfoFragment.UserInfoLoadCallback.applyUserInfo(fragmentState, loginResponse);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // A null body skips all parsing but still reaches applyUserInfo at the end.
        if (jsonObject != null) {
            ArrayList provinces = LoginSession.history;
            JSONObject provinceJson = jsonObject.optJSONObject("province");
            if (provinceJson != null) {
                Iterator<String> iterator = provinceJson.keys();
                while (iterator.hasNext()) {
                    LoginSession province = new LoginSession();
                    // The JSON key becomes the province key, and its string value becomes the
                    // token.
                    String code = province.key = iterator.next();
                    try {
                        // If the value is not a string, the error is logged and the token stays
                        // unset, so the validity check below drops the entry.
                        province.token = provinceJson.getString(code);
                    } catch (JSONException e) {
                        Logger2.log("Province", e.getMessage());
                    }
                    if (!PassportUtils.isInvalidString(province.key) && !PassportUtils.isInvalidString(province.token)) {
                        // Appends to the shared static list without clearing it first.
                        LoginSession.history.add(province);
                    }
                }
            }
            HashMap cities = CheckEnvState.resultCache;
            JSONObject cityJson = jsonObject.optJSONObject("city");
            if (cityJson != null) {
                // Walks every province in the shared list, including any stored by earlier
                // responses.
                for (LoginSession province : (ArrayList<LoginSession>) LoginSession.history) {
                    JSONObject provinceCities;
                    try {
                        // getJSONObject throws when this province has no city object; that is
                        // logged and the province then gets no resultCache entry at all.
                        provinceCities = cityJson.getJSONObject(province.key);
                    } catch (JSONException e) {
                        Logger2.log("City", e.getMessage());
                        provinceCities = null;
                    }
                    if (provinceCities != null) {
                        Iterator<String> iterator = provinceCities.keys();
                        ArrayList<CheckEnvState> list = new ArrayList<>();
                        while (iterator.hasNext()) {
                            String code = iterator.next();
                            CheckEnvState city = new CheckEnvState();
                            // Each city stores the owning province key in code and its own JSON
                            // key in name.
                            city.code = province.key;
                            city.name = code;
                            try {
                                city.token = provinceCities.getString(code);
                            } catch (JSONException e) {
                                Logger2.log("City", e.getMessage());
                            }
                            if (!PassportUtils.isInvalidString(city.name) && !PassportUtils.isInvalidString(city.token)) {
                                list.add(city);
                            }
                        }
                        // On the old edit page, municipalities are listed as a single entry carrying the province name
                        if (!PassportUtils.isEditInfoNewPage() && CheckEnvState.isSpecialCode(province.key) && list.size() != 1) {
                            list.clear();
                            CheckEnvState city = new CheckEnvState();
                            city.code = province.key;
                            city.name = "0";
                            city.token = province.token;
                            list.add(city);
                        }
                        // Replaces any earlier list stored for this province key.
                        CheckEnvState.resultCache.put(province.key, list);
                    }
                }
            }
            LinkedHashMap industries = ResultCache.cache;
            JSONObject industryJson = jsonObject.optJSONObject("industry");
            if (industryJson != null) {
                // Industries are rebuilt from scratch on each response, unlike the province list.
                industries.clear();
                Iterator<String> iterator = industryJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String name = JsonUtil.optStringOr(industryJson, key, "");
                    // Key "11" is skipped here so that it can appear only once, at the end.
                    if (!PassportUtils.isInvalidString(key) && !PassportUtils.isInvalidString(name) && !"11".equals(key)) {
                        industries.put(key, name);
                    }
                }
                // "11" is always appended last
                if (!industries.isEmpty()) {
                    // Example: keys "1", "11", "2" leave "1" and "2" in the map, then "11" with
                    // the fixed label is inserted last, and the LinkedHashMap keeps that order. An
                    // object with no other valid keys leaves the map empty, so "11" is not added
                    // either.
                    industries.put("11", "其他");
                }
            }
        }
        EditPersonalInfoFragment.UserInfoLoadCallback.applyUserInfo(fragmentState, loginResponse);
    }
}
