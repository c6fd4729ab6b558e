/*
 * Parses the create-same-style button from JSON: text, btnNum, btnBiz and whether it is pinned to
 * the bottom; a null object leaves the strings null and fixedBottom false.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import org.json.JSONObject;

public class CreateSameStyleInfo {
    public String btnText;//按钮文本
    public String btnNum;
    public String btnBiz;
    public boolean fixedBottom;//是否固定在底部
    
    public CreateSameStyleInfo(JSONObject jsonObject) {
        if (jsonObject != null){
            btnText = jsonObject.optString("btnText");
            btnNum = jsonObject.optString("btnNum");
            btnBiz = jsonObject.optString("btnBiz");
            fixedBottom = jsonObject.optBoolean("fixedBottom");
        }
    }
}
