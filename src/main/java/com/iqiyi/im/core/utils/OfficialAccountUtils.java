/*
 * Maps a fixed set of account ids to a type number, a code string and a display name, and sorts
 * session ids into groups: system, special, platform, official, interaction and vote/share.
 * getSessionContent builds the preview line shown for a session from its latest message. It uses
 * isNotSystemAccount and the roster's star check to hide private messages while logged out. Each
 * lookup compares the id against literal values, so adding an account means updating every method
 * that should know it.
 */
package com.iqiyi.im.core.utils;

import android.text.TextUtils;

import com.iqiyi.im.core.entity.MessageEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat2.ChatHandler;
import app.contacts.RosterDao;
import app.debug.EvvolioLog;
import app.util.PlayerHelper;

public final class OfficialAccountUtils {
    /**
     * isOfficialAccount checks membership in this array of 11 ids. The platform ids 100000000 and
     * 100000001 are not in it, so isOfficialAccount is false for them even though other lookups
     * map 100000000.
     */
    public static final long[] OFFICIAL_ACCOUNT_IDS = new long[]{1066000000L, 1066000002L, 1066000003L, 1066000024L, 1066000004L, 1066000006L, 1066000010L, 1066000011L, 1066000012L, 1066000022L, 1066000021L};

    /**
     * Unmatched ids return -1. Ids 100000000, 1066000012, 1066000022 and 1066000021 all share type
     * 3, while 1066000024 and 1066000006 are in the official array but still return -1.
     */
    public static int getAccountType(long accountId) {
        if(accountId == 1066000000L)
        {
            return 4;
        }
        else  if(accountId == 1066000002L)
        {
            return 5;
        }
        else  if(accountId == 1066000003L)
        {
            return 7;
        }
        else  if(accountId == 1066000004L)
        {
            return 6;
        }
        else  if(accountId == 1066000010L)
        {
            return 8;
        }
        else  if(accountId == 1066000011L)
        {
            return 9;
        }
        else  if(accountId == 100000000L)
        {
            return 3;
        }
        else  if(accountId == 1066000012L)
        {
            return 3;
        }
        else if(accountId == 1066000022L){
            return 3;
        }
        else if(accountId == 1066000021L){
            return 3;
        }else
        {
            return -1;
        }
    }

    /**
     * 根据accountId获取code
     */
    public static String getAccountCode(long accountId) {
        // Unmatched ids return an empty string; 1066000022 has no branch here, so it gets an empty
        // code even though getAccountType gives it 3.
        if(accountId == 1066000000L)
        {
            return "8_6";
        }
        else  if(accountId == 1066000002L)
        {
            return "8_2";
        }
        else  if(accountId == 1066000003L)
        {
            return "8_1";
        }
        else  if(accountId == 1066000004L)
        {
            return "8_3";
        }
        else  if(accountId == 1066000010L)
        {
            return "11";
        }
        else  if(accountId == 1066000011L)
        {
            return "12";
        }
        else  if(accountId == 100000000L)
        {
            return "14";
        }
        else  if(accountId == 1066000012L)
        {
            return "3";
        }
        else if(accountId == 1066000021L){
            return "25";
        }
        else
        {
            return "";
        }
    }

    /**
     * 读取官方公众号的名称
     */
    public static String getOfficialAccountName(long accountId) {
        // Any id without a branch, including 100000001, falls through to the generic user label at
        // the end.
        if(accountId == 1066000000L)
        {
            return "小泡儿";
        }
        else  if(accountId == 1066000002L)
        {
            return "评论/回复我的";
        }
        else  if(accountId == 1066000003L)
        {
            return "赞我的";
        }
        else  if(accountId == 1066000004L)
        {
            return "投票通知";
        }
        else  if(accountId == 1066000010L)
        {
            return "分享我的";
        }else  if(accountId == 1066000011L)
        {
            return "应援通知";
        }
        else if(accountId == 100000000L){
            return "平台通知";
        }
        else if(accountId == 1066000012L){
            return "示例文学";
        }
        else if(accountId == 1066000022L){
            return "管理助手";
        }
        else if(accountId == 1066000021L){
            return "示例积分";
        }

        else if(accountId == 1066000024L){
            return "新的关注";
        }else if(accountId == 1066000006L){
            return "提到我的";
        }
        return "泡泡用户";
    }

    /**
     * 预览消息的生成逻辑，格式化session的内容
     * 分两部，先把msg生成出来，append昵称
     */
    public static String getSessionContent(final MessageEntity message)
    {
        // The raw message is the starting value, so a kind with no case below keeps the plain text
        // with no nickname prefix.
        String content = message.getMessage();

        String nickPrefix = "";

        String title = message.getSenderNick();
        // The prefix is added only for group messages sent by someone else with a non-empty
        // nickname; nickname Ann and text hi give "Ann: hi".
        if (message.isFromGroup() && !message.isFromMe() && !TextUtils.isEmpty(title))
        {
            //群聊，得加昵称前缀
            nickPrefix = title + ": ";
        }
        final int kind = message.getItype();
        // This early return skips the logged-out override below, so such messages keep their
        // nickname prefix even when logged out.
        if (ChatHandler.isInValidMinVersionToShow(message.getBody())) {
            return nickPrefix +  "发来一条新消息";
        } else {
            switch(kind){
                case 0:
                    content = nickPrefix + message.getMessage();
                    break;
                case 18:
                    // Kind 18 takes its text from the helper object when present and never gets
                    // the nickname prefix.
                    content = message.getMsgPPHelper() != null ? message.getMsgPPHelper().getMsg() : message.getMessage();
                    break;
                case 2:
                    content = nickPrefix +  "[图片]";
                    break;
                case 1:
                    content = nickPrefix +  "[语音]";
                    break;
                case 3:
                    content = nickPrefix +  "[小视频]";
                    break;
                case 32:
                    String info = "";
                    String title2 = "";
                    String text = "";
                    String description = "";
                    try {
                        // The body's info field is itself a JSON string and is parsed a second
                        // time. If either parse fails, the fields already read keep their values
                        // and the rest stay empty, so the preview may be only the prefix.
                        JSONObject jsonBody = new JSONObject(message.getBody());
                        info = jsonBody.optString("info");
                        EvvolioLog.debugVarargs("OfficialSessionUtils", "info is ", info);
                        JSONObject jsonInfo = new JSONObject(info);
                        title2 = jsonInfo.optString("title");
                        text = jsonInfo.optString("text");
                        description = jsonInfo.optString("description");
                    } catch (JSONException e) {
                        EvvolioLog.debugWithException("OfficialSessionUtils", "getSessionContent error = ", e);
                    }

                    // A non-empty title replaces text: title "Sale" with text "details" shows
                    // "Sale". The description is only logged.
                    if(title2 != null && !title2.equals("")){
                        text = title2;
                    }
                    EvvolioLog.debugVarargs("OfficialSessionUtils", "title is ", text, "content is ", description);
                    content = nickPrefix + text;
                    break;
            }
        }

        //非群聊、未登录时，非系统账号且非明星用户的消息显示为“发来一条私聊消息”
        if (!message.isFromGroup() && !PlayerHelper.isLoggedIn() && OfficialAccountUtils.isNotSystemAccount(
                message.getSessionId()) && !RosterDao.isStarUser(message.getSessionId())) {
            content = "发来一条私聊消息";
        }
        return content;
    }
    /**
     * 判断是否系统特殊账号
     */
    public static boolean isSystemAccount(long sessionId) {
        // Returns true for the two platform ids, one fixed id, and the inclusive range 1066000000
        // to 1066000100; for example, 1066000050 is a system account and 1066000101 is not.
        if(OfficialAccountUtils.isPlatformAccount(sessionId))
        {
            return  true;
        }
        if(sessionId == 6719459221935617L)
        {
            return  true;
        }
        if(sessionId >= 1066000000L && sessionId <= 1066000100L ){
            return true;
        }
        return false;
    }
    /**
     * 判断是否具有各种类型的特殊账号
     */
    public static boolean isSpecialAccount(long sessionId) {
        // The ranges are inclusive except the last, which starts above 1066000090, so 1066000090
        // is false and 1066000091 is true. 1066000002 and 1066000003 match no branch and are
        // false.
        if(sessionId >= 1066000012L && sessionId <= 1066000021L){
            return true;
        }else if(sessionId >= 1066000034L && sessionId <= 1066000038L){
            return true;
        }else if(sessionId >= 1066000040L && sessionId <= 1066000065L){
            return true;
        }else {
            return sessionId == 1066000000L || sessionId == 1066000004L || sessionId == 1066000010L || sessionId == 1066000011L || sessionId == 1066000022L ||
                    (sessionId > 1066000090L && sessionId <= 1066000100L);
        }
    }

    /**
     * 判断是否是平台通知(帐号ID为100000000和100000001)
     */
    public static boolean isPlatformAccount(long sessionId) {
        if(sessionId == 100000000L || sessionId == 100000001L)
        {
            return  true;
        }
        return  false;
    }

    /**
     * 判断是否是官方账号
     */
    public static boolean isOfficialAccount(long sessionId) {
        // A linear scan of the array; the first match returns true.
        for(int i = 0; i < OFFICIAL_ACCOUNT_IDS.length; i++) {
            if(OFFICIAL_ACCOUNT_IDS[i] == sessionId) {
               return true;
            }
        }
        return  false;
    }

    /**
     * 是否不是系统账号
     */
    public static boolean isNotSystemAccount(long sessionId)
    {
        return  !isSystemAccount(sessionId);
    }

    /**
     * 是否活动相关的（投票/分享)
     */
    public  static boolean isVoteOrShareAccount(long sessionId)
    {
        return sessionId == 1066000004L || sessionId == 1066000010L;
    }

    /**
     * 是否是交互消息(帐号ID为1066000002、1066000003、1066000024和1066000006)
     */
    public static boolean isInteractionAccount(long accountUid)
    {
        if(accountUid == 1066000002L || accountUid == 1066000003L || accountUid == 1066000024L || accountUid == 1066000006L){
            return  true;
        }
        return  false;
    }
}
