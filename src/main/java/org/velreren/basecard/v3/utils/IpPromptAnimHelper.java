/*
 * Decides whether a card's IP prompt animation may be shown and records each showing in shared
 * preferences. shouldShowIpPrompt reads the card's ip_prompt_act settings and sets the shared
 * static fields totalTimes, gapDays and enabled. recordAnimShown then reads those fields, so the
 * check must run before recording for the same card. When enabled, limits are tracked per event id
 * in a JSON record holding a show count and the last show day. Otherwise a short stored list of
 * shown ids, a global show count and the in-memory shownEventIds set are used.
 */
package org.velreren.basecard.v3.utils;

import android.os.Build;
import android.text.TextUtils;

import app.card.context.CardContext;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.lorlelio.LorleLio;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecard.v3.data.Card;
import org.velreren.context.QyContext;

/**
 * 引导动画展示条件判断逻辑封装
 */
public final class IpPromptAnimHelper {
    //动画活动总播放次数
    public static int totalTimes;
    //动画间隔日期
    public static int gapDays;
    //动画活动配置是否有效
    public static boolean enabled;
    //本次启动周期展示过的动画eventId
    public static final HashSet<String> shownEventIds = new HashSet<>();

    /**
     * 当前动画是否满足展示条件
     *
     * @param card 卡片信息
     * @return 可以展示返回true，否则返回false
     */
    public static boolean shouldShowIpPrompt(Card card) {
        // A null card turns off the per-event mode, and the checks below then return false for it;
        // totalTimes and gapDays keep their previous values.
        if (card == null) {
            enabled = false;
        } else {
            //动画总展示次数
            totalTimes = NumberUtils.parseInt(0, card.getValueFromKv("ip_prompt_act.total_times"));
            //展示间隔日期数
            gapDays = NumberUtils.parseInt(0, card.getValueFromKv("ip_prompt_act.gap_days"));
            // Per-event mode needs both values positive; for example, total_times 3 with gap_days
            // 0 falls back to the global mode. Missing or unparseable values count as 0.
            if (totalTimes > 0 && gapDays > 0) {
                enabled = true;
            } else {
                enabled = false;
            }
        }

        if (enabled) {
            if (card == null) {
                return false;
            }
            int type = card.card_Type;
            // Only card types 150, 155, 163 and 202 can show the prompt.
            if (type != 150 && type != 155 && type != 163 && type != 202) {
                return false;
            }
            // Remote switch: "1" turns the prompt off, and an unset switch also turns it off below
            // API 28.
            String lottieIpPromptClose = LorleLio.getReader().getValue("close_ip_prompt_anim");
            if (TextUtils.isEmpty(lottieIpPromptClose) && Build.VERSION.SDK_INT < 28) {
                lottieIpPromptClose = "1";
            }
            if ("1".equals(lottieIpPromptClose)) {
                return false;
            }

            String dynamicJson = card.getValueFromKv("ip_prompt_act.dynamic_zip");
            String eventId = card.getValueFromKv("ip_prompt_act.event_id");
            // Both the event id and the dynamic zip value must be present.
            if (StringUtils.isEmpty(eventId) || StringUtils.isEmpty(dynamicJson)) {
                return false;
            }

            // An event already recorded in this process is refused even if its stored limits would
            // allow it.
            if (shownEventIds.contains(eventId)) {
                return false;
            }

            //无缓存的动画信息时直接可展示
            String properties = SharedPrefsHelper.getString(QyContext.getAppContext(), PREFIX_ANIM_INFO + eventId, "");
            // With no stored record for the event, the method falls through to return true; the
            // record is first written by recordAnimShown.
            if (!StringUtils.isEmpty(properties)) {
                try {
                    JSONObject jsonObject = new JSONObject(properties);
                    //比较缓存的配置和下发的配置是否相同
                    int saveTotalTimes = JsonUtils.readInt(jsonObject, "total_times", 0);
                    int saveGapDays = JsonUtils.readInt(jsonObject, "gap_days", 0);

                    //任一不相等时表示配置发生了变化，更新本地缓存
                    if (saveTotalTimes != totalTimes || gapDays != saveGapDays) {
                        jsonObject.put("total_times", totalTimes);
                        jsonObject.put("gap_days", gapDays);
                        SharedPrefsHelper.putString(CardContext.getAppContext(), PREFIX_ANIM_INFO + eventId, jsonObject.toString(), true);
                    }
                    //第一个条件，展示次数小于多少
                    int cacheTotalTimes = JsonUtils.readInt(jsonObject, "showed_times", 0);
                    // Count limit: with total_times 3, a record already showing 3 shows refuses
                    // any further ones.
                    if (cacheTotalTimes >= totalTimes) {
                        return false;
                    }

                    String format = "yyyyMMdd";
                    String currentDay = new SimpleDateFormat(format).format(new Date());
                    String lastShowDay = JsonUtils.readString(jsonObject, "last_show_day", "");

                    //第二个条件，间隔多少天
                    //计算两个日期之间相差天数
                    int diffDays;
                    DateFormat formatter = new SimpleDateFormat(format);
                    try {
                        Date date1 = formatter.parse(currentDay);
                        Date date2 = formatter.parse(lastShowDay);
                        // Day gap between two yyyyMMdd strings, in whole days by truncating
                        // milliseconds; abs makes the order of the dates irrelevant. For example,
                        // gap_days 2 with the last show two days ago gives diffDays 2 and returns
                        // true, while one day ago gives 1 and returns false.
                        diffDays = Math.abs((int) ((date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An unparseable last_show_day, such as the empty default, gives -1, which
                        // is below any positive gapDays and so refuses the show.
                        diffDays = -1;
                    }
                    return diffDays >= gapDays;
                } catch (JSONException e) {
                    // A corrupt stored record is reported and refuses the show.
                    ExceptionUtils2.reportException(e);
                    return false;
                }
            }
        } else {
            if (card == null) {
                return false;
            }
            int type = card.card_Type;
            if (type != 150 && type != 155 && type != 163 && type != 202) {
                return false;
            }
            String lottieIpPromptClose = LorleLio.getReader().getValue("close_ip_prompt_anim");
            if (TextUtils.isEmpty(lottieIpPromptClose) && Build.VERSION.SDK_INT < 28) {
                lottieIpPromptClose = "1";
            }
            if ("1".equals(lottieIpPromptClose)) {
                return false;
            }

            String dynamicJson = card.getValueFromKv("ip_prompt_act.dynamic_zip");
            String eventId = card.getValueFromKv("ip_prompt_act.event_id");
            if (StringUtils.isEmpty(eventId) || StringUtils.isEmpty(dynamicJson)) {
                return false;
            }

            // Global mode limits only ids already in the stored list. A listed id is refused once
            // shown in this process, or once the global count reaches ipAnimationMaxDisplayCount,
            // which is 1 when unset or unparseable. Ids not in the list pass.
            String lottieIpPromptShowIds = SharedPrefsHelper.getString(CardContext.getAppContext(), SP_KEY_SHOW_IP_ANIM_IDS, "");
            if (!StringUtils.isEmpty(lottieIpPromptShowIds)) {
                int showedCount = SharedPrefsHelper
                        .getInt(CardContext.getAppContext(), SP_KEY_ANIM_SHOWED_COUNT, 0);
                String[] split = lottieIpPromptShowIds.split(",");
                for (String s : split) {
                    if (eventId.equals(s)) {
                        if (shownEventIds.contains(eventId) ||
                            showedCount >= NumberUtils.parseInt(1, LorleLio.getReader().getValue("ipAnimationMaxDisplayCount"))) {
                            return false;
                        }
                    }
                }
            }
        }

        // Reached when every applicable check passed, including the per-event case with no stored
        // record.
        return true;
    }

    /**
     * Preference keys for the comma-separated list of shown event ids and for the global show
     * count.
     */
    private static final String SP_KEY_SHOW_IP_ANIM_IDS = "SP_KEY_SHOW_IP_ANIM_IDS";
    private static final String SP_KEY_ANIM_SHOWED_COUNT = "SP_KEY_ANIM_SHOWED_COUNT";
    //缓存的key
    private static final String PREFIX_ANIM_INFO = "PREFIX_ANIM_INFO";

    /**
     * 记录当前EventId展示信息
     *
     * @param eventId 动画唯一标识
     */
    public static void recordAnimShown(String eventId) {
        // Uses the mode and limits left by the most recent shouldShowIpPrompt call.
        if (enabled) {
            //逗号分隔保存展示过的eventdId列表
            String lottieIpPromptShowIds = SharedPrefsHelper.getString(CardContext.getAppContext(),
                    SP_KEY_SHOW_IP_ANIM_IDS, "");
            // The first id is stored alone and later ones are appended after a comma. Duplicates
            // are not checked, so showing an id again appends it again.
            if (StringUtils.isEmpty(lottieIpPromptShowIds)) {
                SharedPrefsHelper.putString(QyContext.getAppContext(),
                        SP_KEY_SHOW_IP_ANIM_IDS, eventId, true);
            } else {
                String[] split = lottieIpPromptShowIds.split(",");
                //最多记录10个展示过的，超过10个后，遵循先进先出规则
                if (split.length == 10) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 1; i < split.length; i++) {
                        builder.append(split[i]).append(",");
                    }
                    builder.append(eventId);
                    SharedPrefsHelper.putString(QyContext.getAppContext(),
                            SP_KEY_SHOW_IP_ANIM_IDS, builder.toString(), true);
                } else {
                    SharedPrefsHelper.putString(QyContext.getAppContext(),
                            SP_KEY_SHOW_IP_ANIM_IDS, lottieIpPromptShowIds + "," + eventId, true);
                }
            }
            //保存动画属性
            try {
                JSONObject jsonObject;
                String properties = SharedPrefsHelper.getString(CardContext.getAppContext(), PREFIX_ANIM_INFO + eventId, "");
                // A new record takes the current totalTimes and gapDays so shouldShowIpPrompt can
                // later detect a changed configuration.
                if (StringUtils.isEmpty(properties)) {
                    jsonObject = new JSONObject();
                    jsonObject.put("total_times", totalTimes);
                    jsonObject.put("gap_days", gapDays);
                } else {
                    jsonObject = new JSONObject(properties);
                }
                int cacheTotalTimes = JsonUtils.readInt(jsonObject, "showed_times", 0);
                // Increments the count and stamps today as yyyyMMdd, which the next check compares
                // against gap_days.
                jsonObject.put("showed_times", cacheTotalTimes + 1);
                String format = "yyyyMMdd";
                String currentTime = new SimpleDateFormat(format).format(new Date());
                jsonObject.put("last_show_day", currentTime);
                SharedPrefsHelper.putString(CardContext.getAppContext(), PREFIX_ANIM_INFO + eventId, jsonObject.toString(), true);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        } else {
            // Global mode marks the id for this process, so the next check fails for it as a
            // listed id already shown here.
            if (!TextUtils.isEmpty(eventId)) {
                shownEventIds.add(eventId);
            }

            String lottieIpPromptShowIds = SharedPrefsHelper.getString(CardContext.getAppContext(),
                    SP_KEY_SHOW_IP_ANIM_IDS, "");
            int showedCount = SharedPrefsHelper
                    .getInt(CardContext.getAppContext(), SP_KEY_ANIM_SHOWED_COUNT, 0);
            if (StringUtils.isEmpty(lottieIpPromptShowIds)) {
                SharedPrefsHelper.putString(QyContext.getAppContext(),
                        SP_KEY_SHOW_IP_ANIM_IDS, eventId, true);
                SharedPrefsHelper.putInt(QyContext.getAppContext(),
                        SP_KEY_ANIM_SHOWED_COUNT, showedCount + 1, true);
            } else {
                String[] split = lottieIpPromptShowIds.split(",");
                // Same first-in-first-out trimming as in per-event mode, but with a cap of 5 ids.
                if (split.length == 5) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 1; i < split.length; i++) {
                        builder.append(split[i]).append(",");
                    }
                    builder.append(eventId);
                    SharedPrefsHelper.putString(QyContext.getAppContext(),
                            SP_KEY_SHOW_IP_ANIM_IDS, builder.toString(), true);
                } else {
                    SharedPrefsHelper.putString(QyContext.getAppContext(),
                            SP_KEY_SHOW_IP_ANIM_IDS, lottieIpPromptShowIds + "," + eventId, true);
                }
                // The global count rises on every recorded show, whichever branch stored the id.
                SharedPrefsHelper.putInt(QyContext.getAppContext(),
                        SP_KEY_ANIM_SHOWED_COUNT, showedCount + 1, true);
            }
        }
    }
}
