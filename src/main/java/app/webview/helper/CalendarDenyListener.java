/*
 * Handles the negative button of the calendar permission prompt: it reports code 12 with a fixed
 * message to the helper's callback when one is set, and stores no refusal flag.
 */
package app.webview.helper;

import android.content.DialogInterface;

public final class CalendarDenyListener implements DialogInterface.OnClickListener{
        public final CalendarEventHelper helper;
        public CalendarDenyListener(CalendarEventHelper owner) { helper = owner; }
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if(helper.callback != null){
                helper.callback.onResult(12, "\u7528\u6237\u62d2\u7edd\u7533\u8bf7\u65e5\u5386\u6743\u9650");
            }
        }
    }
