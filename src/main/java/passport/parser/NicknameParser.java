/*
 * Maps a profile-update response to a result string, as MessageParser does, and also records side
 * data. Each call first clears PrefetchSession.lastErrorCode. For P00600, a valid suggested
 * nickname from data.candidateNick is stored there and "P00600" is returned. For P00141, the
 * data's nextTime and restrictField set an edit limit through PassportUtil.setEditLimitTime, while
 * the message returned is built as for other failure codes.
 */
package passport.parser;

import android.os.Handler;

import org.json.JSONObject;

import app.account.VipParser;

import app.auth.JsonUtil;

import app.common.Logger2;

import app.login5.PrefetchSession;

import app.passport.login.PassportUtils;

import passport.module.PassportUtil;

import com.velreren.baselib.utils.NumberUtils;

public final class NicknameParser extends VipParser {
    @Override
    public final Object parse(JSONObject object) {
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        // Cleared first so that a nickname suggestion from an earlier call does not outlive it.
        session.lastErrorCode = "";
        String code = JsonUtil.optStringOr(object, "code", "");
        switch (code) {
            case "P00600":
                JSONObject data = JsonUtil.optJsonObject("data", object);
                String candidateNick = JsonUtil.optStringOr(data, "candidateNick", "");
                if (!PassportUtils.isInvalidString(candidateNick)) {
                    session.lastErrorCode = candidateNick;
                }
                return "P00600";
            case "A00000":
                return "success";
            case "A00006":
                return "输入的昵称或个性签名不合法";
        }
        String msg = object.has("msg") ? JsonUtil.optStringOr(object, "msg", "") : "服务器异常";
        if ("P00181".equals(code)) {
            msg = "P00181#" + msg;
        }
        if ("P00141".equals(code)) {
            long time = 0;
            JSONObject data = JsonUtil.optJsonObject("data", object);
            String nextTime = JsonUtil.optStringOr(data, "nextTime", "");
            Handler handler = PassportUtils.mainHandler;
            time = NumberUtils.parseLong(time, nextTime);
            String type = JsonUtil.optStringOr(data, "restrictField", "");
            Logger2.info("LiteUpdateInfoParser", "passport limit time : " + type + " , " + time);
            // Only a positive time sets a limit. restrictField ICON uses slot 1, NICKNAME slot 0
            // and SELF_INTRO slot 2; any other field is only logged.
            if ("ICON".equals(type) && time > 0) {
                PassportUtil.setEditLimitTime(1, time);
            } else if ("NICKNAME".equals(type) && time > 0) {
                PassportUtil.setEditLimitTime(0, time);
            } else if ("SELF_INTRO".equals(type) && time > 0) {
                PassportUtil.setEditLimitTime(2, time);
            }
        }
        return msg;
    }
}
