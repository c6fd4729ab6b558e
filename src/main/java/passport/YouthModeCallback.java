/*
 * Turns a successful JSON response into a list of MenuItem2 entries for a ResponseCallback.
 * Entries without a group are added to the list directly. Entries that share a group name are
 * collected in a map and then appended as one parent entry per group, with the grouped entries as
 * its children. The callback is reached only when code is "A00000" and data is an array, and
 * onFailed does nothing.
 */
package passport;

import devicemanage.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.auth.JsonUtil;
import app.check.MenuItem2;
import app.passport.login.PassportUtils;
import device.ResultCallback;

public final class YouthModeCallback implements ResultCallback {
    public final ResponseCallback callback;

    public YouthModeCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object data) {
        JSONObject response = (JSONObject) data;

        String code = response.optString("code");
        String msg = response.optString("msg");

        // For any other code, or when data is missing or not an array, no callback is invoked at
        // all.
        if ("A00000".equals(code)) {
            JSONArray array = response.optJSONArray("data");

            if (array != null) {
                List<MenuItem2> list = new ArrayList<>();

                // 区分有无分组
                Map<String, List<MenuItem2>> group = new HashMap<>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = JsonUtil.getJsonObjectAt(array, i);

                    MenuItem2 menuItem = new MenuItem2();
                    menuItem.id = json.optInt("type");
                    menuItem.checked = json.optBoolean("isBind");
                    menuItem.name = json.optString("nickname");
                    String groupName = json.optString("group");

                    // Example: if element 1 is ungrouped per isInvalidString and elements 2 and 3
                    // both carry group "A", the result is [item1, header "A" with children [item2,
                    // item3]].
                    if (PassportUtils.isInvalidString(groupName)) {
                        // 无分组的直接添加到列表
                        list.add(menuItem);
                    } else {
                        // The first element seen for a group name creates that group's list, and
                        // later elements append to it, keeping their JSON order.
                        if (!group.containsKey(groupName)) {
                            group.put(groupName, new ArrayList<>());
                        }
                        if (group.get(groupName) != null) {
                            group.get(groupName).add(menuItem);
                        }
                    }
                }

                // 添加有分组的模式
                for (Map.Entry<String, List<MenuItem2>> next: group.entrySet()) {
                    MenuItem2 menuItem = new MenuItem2();
                    // Group headers get id -1 and are enabled, and their checked state is left at
                    // its default.
                    menuItem.id = -1;
                    menuItem.name = next.getKey();
                    menuItem.enabled = true;
                    menuItem.children = next.getValue();
                    list.add(menuItem);
                }

                this.callback.onSuccess(list);
            }
        }
    }

    @Override
    public final void onFailed(Object info) {
    }
}
