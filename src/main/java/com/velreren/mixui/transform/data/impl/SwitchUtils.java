/*
 * Turns one remote config flag into an extra line count: 1 when the reader returns "1" for the
 * waterfall-lines key, otherwise 0.
 */
package com.velreren.mixui.transform.data.impl;

import app.lorlelio.LorleLio;

public class SwitchUtils {
    public static int getCategoryHomeWaterfallLinesPlusCount(){
        int count = 0;
        // Any other value, including null, gives 0, because the equals call is made on the
        // literal.
        if ("1".equals(LorleLio.getReader().getValue("TBA-ADR_TBA-APL_1_qyhome_categoryhome_waterfall_lines"))) {
            count = 1;
        }
        return count;
    }
}
