/*
 * Parses the VIP list of a login response and fills its four typed VIP slots. parseVipList empties
 * the response's list and replaces every slot with an empty object. It then reads each JSON entry
 * into a VipListBean, appends it and passes it to dispatchVip, which picks a slot from the entry's
 * v_type string and fills it through copyVipFields. Because slots are reset before the loop, a
 * category absent from the array ends as an empty object. When several entries share a category,
 * the last one wins.
 */
package app.account;

import android.os.Handler;

import app.common.Logger2;
import app.zaldaza.ExceptionUtils2;
import app.auth.JsonUtil;
import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import device.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VipParser<T> implements JsonParser<T> {

    public static void dispatchVip(UserInfo.VipListBean bean, UserInfo.LoginResponse loginResponse) {
        UserInfo.Vip vip;
        // The String switch compares with equals. A v_type that matches no case, such as "", stays
        // in the list only and fills no slot. Many codes share the general vip slot, while 7, 13
        // and 14 each have their own.
        switch (bean.v_type) {
            case "1":
            case "3":
            case "4":
            case "6":
            case "16":
            case "19":
            case "20":
            case "21":
            case "22":
            case "23":
            case "24":
            case "25":
            case "26":
            case "27":
            case "28":
            case "29":
            case "30":
            case "31":
            case "32":
            case "33":
            case "34":
            case "35":
            case "36":
            case "37":
            case "38":
            case "39":
            case "40":
            case "41":
            case "42":
            case "43":
            case "44":
            case "46":
            case "47":
            case "48":
            case "49":
            case "56":
            case "58":
                vip = new UserInfo.Vip();
                copyVipFields(vip, bean);
                loginResponse.vip = vip;

                break;
            case "7":
                UserInfo.TennisVip tennisVip = new UserInfo.TennisVip();
                copyVipFields(tennisVip, bean);
                loginResponse.tennisVip = tennisVip;
                break;
            case "13":
                UserInfo.FunVip funVip = new UserInfo.FunVip();
                copyVipFields(funVip, bean);
                loginResponse.funVip = funVip;
                break;
            case "14":
                UserInfo.SportVip sportVip = new UserInfo.SportVip();
                copyVipFields(sportVip, bean);
                loginResponse.sportVip = sportVip;
                break;
        }
    }

    public static void parseVipList(JSONArray jsonArray, UserInfo.LoginResponse loginResponse) {
        // The list is created lazily and cleared rather than replaced, so holders of the existing
        // list see it emptied; CopyOnWriteArrayList lets readers iterate while it changes.
        if (loginResponse.mVipList == null) {
            loginResponse.mVipList = new CopyOnWriteArrayList<>();
        }
        loginResponse.mVipList.clear();

        loginResponse.vip = new UserInfo.Vip();
        loginResponse.tennisVip = new UserInfo.TennisVip();
        loginResponse.funVip = new UserInfo.FunVip();
        loginResponse.sportVip = new UserInfo.SportVip();

        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    UserInfo.VipListBean vipListBean = new UserInfo.VipListBean();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each bean carries the response's code and msg, so copyVipFields can pass
                    // code on to the slot.
                    vipListBean.code = loginResponse.code;
                    vipListBean.msg = loginResponse.msg;
                    vipListBean.autoRenew = JsonUtil.optStringOr(jsonObject, "autoRenew", "");
                    vipListBean.level = JsonUtil.optStringOr(jsonObject, "level", "");
                    vipListBean.paidSign = JsonUtil.optStringOr(jsonObject, "padiSign", "");
                    vipListBean.v_type = JsonUtil.optStringOr(jsonObject, "vipType", "");
                    vipListBean.pay_type = JsonUtil.optStringOr(jsonObject, "payType", "");
                    vipListBean.status = JsonUtil.optStringOr(jsonObject, "status", "");
                    vipListBean.type = JsonUtil.optStringOr(jsonObject, "type", "");
                    vipListBean.surplus = JsonUtil.optStringOr(jsonObject, "surplus", "");
                    vipListBean.yearExpire = JsonUtil.optStringOr(jsonObject, "yearExpire", "");
                    // The deadline comes from the "t" field of the nested deadline object, and
                    // longestDeadline from the "t" field of longestDeadline.
                    vipListBean.deadline = JsonUtil.optStringOr(JsonUtil.optJsonObject("deadline", jsonObject), "t", "");
                    vipListBean.longestDeadline = JsonUtil.optLong("t", JsonUtil.optJsonObject("longestDeadline", jsonObject));
                    vipListBean.superScript = JsonUtil.optStringOr(jsonObject, "superscript", "");
                    vipListBean.name = JsonUtil.optStringOr(jsonObject, "vipTypeName", "");
                    loginResponse.mVipList.add(vipListBean);
                    dispatchVip(vipListBean, loginResponse);
                } catch (JSONException e) {
                    ExceptionUtils2.reportNamedException("AbsParser-->", e);
                }
            }
        }
    }

    /**
     * Copies shared fields from a list bean onto any BaseVip subtype, so the same routine serves
     * all four slot types.
     */
    public static void copyVipFields(UserInfo.BaseVip baseVip, UserInfo.VipListBean vipListBean) {
        baseVip.code = vipListBean.code;
        baseVip.level = vipListBean.level;
        baseVip.status = vipListBean.status;
        baseVip.pay_type = vipListBean.pay_type;
        baseVip.name = vipListBean.name;
        baseVip.v_type = vipListBean.v_type;
        baseVip.type = vipListBean.type;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date date = new Date();
        String deadline = vipListBean.deadline;
        Handler handler = PassportUtils.mainHandler;
        long time = 0;
        // The deadline is read as epoch milliseconds. A null or non-numeric value leaves time at
        // 0, so the slot shows time 0 formatted in the device's time zone instead of failing.
        if (deadline != null) {
            try {
                time = Long.parseLong(deadline);
            } catch (NumberFormatException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        date.setTime(time);
        // The slot's deadline becomes display text in the fixed pattern, while the bean keeps the
        // raw millisecond string.
        baseVip.deadline = simpleDateFormat.format(date);
        baseVip.surplus = vipListBean.surplus;
        baseVip.channel = vipListBean.channel;
        baseVip.autoRenew = vipListBean.autoRenew;
        Logger2.log("AbsParser-->", baseVip.toString());
    }
}
