/*
 * Handles the reply to a nickname recommendation request for a NickEditFragment. A reply with code
 * A00000 turns its data array into nickname/type pairs. If there are any, they are shown in a
 * wrapping flexbox list, a FinishCallback is set as the adapter's listener, and a nick_recommend
 * pingback is sent. A failure, any other code or a detached fragment only logs or returns.
 */
package com.iqiyi.pexui.editinfo;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

import app.auth.JsonUtil;
import app.zaldaza.ExceptionUtils2;
import app.check.StringPair;
import app.common.Logger2;
import app.passport.login.PingbackUtils;
import device.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NickRecommendCallback implements ResultCallback {
    public final NickEditFragment owner;

    public NickRecommendCallback(NickEditFragment fragment) {
        this.owner = fragment;
    }

    @Override // device.ResultCallback
    public final void onFailed(Object e) {
        Logger2.log("PhoneEditRealInfoPage-->", "nickRecommend onFailed");
    }

    @Override // device.ResultCallback
    public final void onSuccess(Object json) {
        JSONObject responseJson = (JSONObject) json;
        NickEditFragment fragment = this.owner;
        // Checked before any view is touched, so a reply that arrives after the fragment was
        // removed is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        String code = JsonUtil.optStringOr(responseJson, "code", "");
        if (!"A00000".equals(code)) {
            Logger2.log("PhoneEditRealInfoPage-->", "nickRecommend code is " + code);
            return;
        }
        JSONArray dataArray = JsonUtil.optJsonArray("data", responseJson);
        ArrayList<StringPair> pairs = new ArrayList<>();
        if (dataArray != null) {
            int i = 0;
            // Object items give their nickname and type, defaulting to empty strings. When
            // getJsonObjectAt gives null, the raw item's string form is kept with type
            // default_<index>; for example, a plain string at index 2 gets the type default_2.
            while (i < dataArray.length()) {
                try {
                    JSONObject itemJson = JsonUtil.getJsonObjectAt(dataArray, i);
                    if (itemJson != null) {
                        StringPair pair = new StringPair(JsonUtil.optStringOr(itemJson, "nickname", ""), JsonUtil.optStringOr(itemJson, "type", ""));
                        pairs.add(pair);
                    } else {
                        StringPair pair2 = new StringPair(String.valueOf(dataArray.get(i)), "default_" + i);
                        pairs.add(pair2);
                    }
                } catch (JSONException e) {
                    // A JSONException drops only that item; the loop goes on with the next index.
                    ExceptionUtils2.reportException(e);
                }
                i++;
            }
        }
        // With no pairs, the list's visibility and its adapter are left as they were.
        if (pairs.size() > 0) {
            // 0 is View.VISIBLE.
            fragment.recListView.setVisibility(0);
            NicknameAdapter adapter = new NicknameAdapter(fragment.activity, pairs);
            adapter.listener = new FinishCallback(fragment);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(fragment.activity);
            // As flexbox constants these are wrap, row direction, stretch alignment and start
            // justification, so nicknames flow left to right onto new lines.
            layoutManager.setFlexWrap(1);
            layoutManager.setFlexDirection(0);
            layoutManager.setAlignItems(4);
            layoutManager.setJustifyContent(0);
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setAdapter(adapter);
            PingbackUtils.sendPassportPingbackWithRseat(null, "nick_recommend", fragment.rpage);
        }
    }
}
