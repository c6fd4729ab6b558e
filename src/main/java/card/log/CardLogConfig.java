/*
 * Reads the stored card_page_log integer once, at class load; card page logging is on only when it
 * is 1, and off when unset.
 */
package card.log;

import app.zaldaza.SharedPrefsHelper;

import org.velreren.context.QyContext;

/**
 * 卡片页面日志开关
 */
public final class CardLogConfig {

    /**
     * 1：开启，其他：关闭
     */
    private static final int CARD_LOG_ENABLED = 1;

    public static final boolean cardLogEnabled = CARD_LOG_ENABLED == SharedPrefsHelper.getInt(QyContext.getAppContext(),
            "card_page_log", -1);
}
