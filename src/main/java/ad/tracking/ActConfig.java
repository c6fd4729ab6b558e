/*
 * Holds the interaction settings for one ad and fills them from server JSON through three entry
 * points. parseActConfig takes a JSON array whose elements each carry a nested JSON string under
 * "value"; the nested "act" field chooses which fields that element updates, and act 5 hands the
 * whole object to parseConfig. parseConfig sets configLoaded, and after that parseStyleConfig
 * returns without reading anything. Both full parsers rebuild feedbackItems and buttonActions,
 * keyed by a state integer. Parse errors are logged and swallowed, and fields set before a failure
 * keep their new values.
 */
package ad.tracking;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.util.SspLog;
import app.log.util.SspUtils;

public final class ActConfig {
    // 配置项
    public boolean enabled;
    /**
     * 默认-1
     */
    public int playPercent;
    /**
     * 取值0-100，默认100
     */
    public int ratio;
    /**
     * 默认45
     */
    public int adDelay;
    /**
     * 默认2
     */
    public int toastWidth;
    /**
     * 默认2000
     */
    public int duration;
    /**
     * 默认10.0
     */
    public float maxAmount;
    /**
     * 默认2
     */
    public int count;
    /**
     * 默认0
     */
    public int clickTipPos;
    /**
     * Set to 2 by an act 3 entry and to 1 by an act 4 entry, or read from key ac in parseConfig;
     * it is 0 until one of these sets it.
     */
    public int actType;
    /**
     * 默认40
     */
    public int slideDistance;
    /**
     * 默认4
     */
    public int slideTime;
    /**
     * 默认0
     */
    public int idleCloseTime;
    /**
     * The constructor gives no default, so this stays null unless parseConfig finds key ccdt.
     */
    public String closeDialogTitle;
    /**
     * 默认0
     */
    public int remindDelay;
    /**
     * 默认0
     */
    public int pauseCountdown;
    /**
     * 默认0
     */
    public int nextRetryCount;
    /**
     * The constructor does not set this, so it starts at 0 until parseConfig reads key ertr.
     */
    public int errorRetry;
    /**
     * 默认-1
     */
    public int countdownWaitTime;
    /**
     * 默认-1
     */
    public int popupDelay;
    /**
     * 默认true
     */
    public boolean skipDisabled;
    /**
     * 是否已解析act=5的配置，解析后不再读取样式配置
     */
    public boolean configLoaded;
    /**
     * Maps a state integer to an ActAnimation. It is null until a parser builds it, and each parse
     * replaces the map instead of merging into it.
     */
    public HashMap feedbackItems;
    /**
     * Maps a state integer to a button action type; parseStyleConfig uses state -1 for the end
     * button.
     */
    public HashMap buttonActions;

    public ActConfig() {
        // 初值配置
        this.enabled = false;
        this.playPercent = -1;
        this.ratio = 100;
        this.adDelay = 45;
        this.toastWidth = 2;
        this.duration = 2000;
        this.maxAmount = 10.0f;
        this.count = 2;
        this.clickTipPos = 0;
        this.actType = 0;
        this.slideDistance = 40;
        this.slideTime = 4;
        this.idleCloseTime = 0;
        this.remindDelay = 0;
        this.pauseCountdown = 0;
        this.nextRetryCount = 0;
        this.countdownWaitTime = -1;
        this.popupDelay = -1;
        this.skipDisabled = true;
        this.configLoaded = false;
    }

    /**
     * Each element is parsed inside its own try, so a malformed element, including a null one, is
     * logged and skipped while later elements still apply. The outer try only catches a string
     * that is not a JSON array. A later element with the same act overwrites fields set by an
     * earlier one.
     */
    public final void parseActConfig(String str) {
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.optJSONObject(i);
                    String styleStr = obj.optString("value");
                    JSONObject json = new JSONObject(styleStr);
                    // act defaults to 0 when absent, which matches no case and leaves the config
                    // unchanged.
                    int actType = json.optInt("act");
                    json.optInt("ratio", 100);
                    switch (actType) {
                        case 1:
                            this.enabled = true;
                            // 超出0-100时取100
                            this.ratio = json.optInt("h", this.ratio);
                            if (this.ratio < 0 || this.ratio > 100) this.ratio = 100;
                            break;
                        case 2:
                            this.enabled = true;
                            // When p is absent, playPercent keeps its current value, which is -1
                            // by default.
                            this.playPercent = json.optInt("p", this.playPercent);
                            break;

                        case 3:
                            this.enabled = true;
                            // An act 3 entry forces actType to 2 whatever the input contains.
                            this.actType = 2;
                            this.adDelay = json.optInt("a", this.adDelay);
                            this.toastWidth = json.optInt("tws", this.toastWidth);
                            break;

                        case 4:
                            this.enabled = true;
                            this.actType = 1;
                            this.duration = json.optInt("d", this.duration);
                            this.count = json.optInt("c", this.count);
                            // ma is read as a double and narrowed to float; an act 4 entry forces
                            // actType to 1.
                            this.maxAmount = (float) json.optDouble("ma", this.maxAmount);
                            break;

                        case 5:
                            // Unlike cases 1 to 4, act 5 does not set enabled.
                            this.parseConfig(json);
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    SspLog.debugMessage("act config parse error");
                }
            }
        } catch (Exception e) {
            SspLog.debugMessage("act config parse error");
        }
    }

    public final void parseConfig(JSONObject json) {
        try {
            // configLoaded is set before any key is read, so parseStyleConfig is skipped
            // afterwards even if a later read in this method throws. Each scalar falls back to its
            // current value, so absent keys leave earlier settings intact.
            this.configLoaded = true;
            this.clickTipPos = json.optInt("ctp", this.clickTipPos);
            this.actType = json.optInt("ac", this.actType);
            this.adDelay = json.optInt("a", this.adDelay);
            this.toastWidth = json.optInt("tws", this.toastWidth);
            this.duration = json.optInt("d", this.duration);
            this.count = json.optInt("c", this.count);
            this.maxAmount = (float) json.optDouble("ma", this.maxAmount);
            this.slideDistance = json.optInt("sld", this.slideDistance);
            this.slideTime = json.optInt("slt", this.slideTime);
            this.idleCloseTime = json.optInt("ict", this.idleCloseTime);
            this.closeDialogTitle = json.optString("ccdt", this.closeDialogTitle);
            String remindDialogTitle = json.optString("rcdt");
            String remindDialogBtnText = json.optString("rdct");
            String errorDialogGiveUpText = json.optString("edgt");
            this.errorRetry = json.optInt("ertr", this.errorRetry);
            String errorDialogGoText = json.optString("edgpt");
            String errorDialogNextText = json.optString("edgnt");
            this.countdownWaitTime = json.optInt("crwt", this.countdownWaitTime);
            this.popupDelay = json.optInt("ped", this.popupDelay);
            this.skipDisabled = json.optBoolean("nsdpb", this.skipDisabled);
            String noneSkipText = json.optString("rcdi");
            this.remindDelay = json.optInt("rcdat", this.remindDelay);
            this.pauseCountdown = json.optInt("pcdat", this.pauseCountdown);
            String pauseCountdownTitle = json.optString("pcdt");
            String pauseCountdownText = json.optString("pcdi");
            String errorBackFreshText = json.optString("ebft");
            String countdownText = json.optString("rcdc");
            this.nextRetryCount = json.optInt("ndrt", this.nextRetryCount);

            {   // fsa
                JSONArray array = json.optJSONArray("fsa");
                // The map is replaced with a new one even when fsa is absent, which discards
                // anything parseStyleConfig stored earlier.
                this.feedbackItems = new HashMap<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObj = array.optJSONObject(i);
                        if (jsonObj == null) continue;
                        ActAnimation item = new ActAnimation();
                        int type = jsonObj.optInt("type", 0);
                        int duration = jsonObj.optInt("du", 0);
                        // Entries whose type or du is 0 or missing are dropped; for example,
                        // {type:1} with no du is skipped.
                        if (type == 0 || duration == 0) continue;
                        item.state = jsonObj.optInt("st", 0);
                        int err = jsonObj.optInt("mdg", 0);
                        String guideTitle = jsonObj.optString("dgtu", "");
                        String guideText = jsonObj.optString("dgiu", "");
                        String desc = jsonObj.optString("desc", "");
                        ArrayList title = parseItems(jsonObj.optJSONArray("title"));
                        ArrayList subtitle = parseItems(jsonObj.optJSONArray("rtitle"));
                        int endPageShowSkip = jsonObj.optInt("wit", 0);
                        int skipDelay = jsonObj.optInt("nrt", 15);
                        int layoutType = jsonObj.optInt("cls", 0);
                        String buttonIcon = jsonObj.optString("dbt");
                        String path = jsonObj.optString("otf");
                        int closeDialog = jsonObj.optInt("exd", 0);
                        String giveUpText = jsonObj.optString("edgt");
                        String goText = jsonObj.optString("edgpt", "去完成");
                        String nextText = jsonObj.optString("edgnt", "放弃");
                        // Keyed by st, which defaults to 0, so when two entries share an st only
                        // the later one remains.
                        this.feedbackItems.put(item.state, item);
                    }
                }
            }
            {   // bta
                JSONArray array = json.optJSONArray("bta");
                // Also replaced unconditionally, like feedbackItems above.
                this.buttonActions = new HashMap<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObj = array.optJSONObject(i);
                        if (jsonObj == null) continue;

                        int type = jsonObj.optInt("type", 0);
                        if (type == 0) continue;

                        int state = jsonObj.optInt("st", 0);
                        // Stores st to type, and a later entry with the same st replaces the
                        // earlier one.
                        this.buttonActions.put(state, type);
                    }
                }
            }
        } catch (Exception e) {
            SspLog.debugMessage("act config parse error");
        }
    }

    public final void parseStyleConfig(String style) {
        // Nothing is read once parseConfig has run, or when the style string is null or empty.
        if (configLoaded) return;
        if (TextUtils.isEmpty(style)) return;
        try {
            JSONObject json = new JSONObject(style);
            this.clickTipPos = json.optInt("overallStyle", this.clickTipPos);
            // Both maps are rebuilt only after the string has parsed as JSON, so a second call
            // discards the results of the first.
            this.buttonActions = new HashMap<>();
            this.feedbackItems = new HashMap<>();
            {   // endBtnAnimation
                int buttonStyle = json.optInt("endBtnAnimation", 0);
                // endBtnAnimation values 3 to 5 become actions 1 to 3 under state -1; for example,
                // 4 stores -1 to 2. Any other value adds nothing.
                if (buttonStyle >= 3 && buttonStyle <= 5) {
                    this.buttonActions.put(-1, buttonStyle - 2);
                }
            }
            {   // fullScreenAnimation
                JSONObject jsonObject = json.optJSONObject("fullScreenAnimation");
                if (jsonObject != null) {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Keys must be integers. A key is skipped when the parsed result equals
                        // -999, the default this call is given.
                        int state = SspUtils.parseIntOrDefault(-999, key);
                        if (state == -999) continue;
                        int buttonStyle = jsonObject.optInt(key);
                        // Values 3 to 5 map to button action value minus 2, as for the end button.
                        // Values 1 and 2 become an ActAnimation of that type, and 6 becomes type
                        // 3, so {"2":6} stores state 2 to ActAnimation(3). Other values are
                        // ignored.
                        if (buttonStyle >= 3 && buttonStyle <= 5) {
                            this.buttonActions.put(state, buttonStyle - 2);
                        } else if (buttonStyle == 1 || buttonStyle == 2) {
                            this.feedbackItems.put(state, new ActAnimation(buttonStyle));
                        } else if (buttonStyle == 6) {
                            this.feedbackItems.put(state, new ActAnimation(ActAnimation.TYPE_3));
                        }
                    }
                }
            }

        } catch (Exception e) {
            SspLog.debugMessage("act config parse error");
        }
    }

    /**
     * Returns one ActItem per element, in order, and never null. A null array or a non-object
     * element ends the loop through the catch, so the caller gets the items built so far, or an
     * empty list.
     */
    public static ArrayList parseItems(JSONArray json) {
        ArrayList arrayList = new ArrayList();
        try {
            for (int j = 0; j < json.length(); j++) {
                JSONObject jsonObj = json.getJSONObject(j);
                ActItem item = new ActItem();
                String text = jsonObj.optString("t", "");
                String aColor = jsonObj.optString("c", "#000000");
                try {
                    // An invalid colour string is caught here, so it never aborts the item or the
                    // loop.
                    Color.parseColor(aColor);
                } catch (Exception e) {
                }
                int style = jsonObj.optInt("s", 0);
                arrayList.add(item);
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    public static final class ActItem {
    }

    public static final class ActAnimation {
        private static final int TYPE_3 = 3;
        /**
         * Set from st in parseConfig and used as the key in feedbackItems.
         */
        public int state;

        public ActAnimation(int type) {
        }

        public ActAnimation() {
        }
    }
}
