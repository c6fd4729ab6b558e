/*
 * Runnable that redraws subtitles in the overlay. It clears the layout, then in mode 0 shows the
 * text as one bottom-centred view, and in mode 1 parses it as positioned-subtitle XML and adds one
 * styled view per item. Any other mode only clears. Nothing happens while the overlay is hidden or
 * has no layout.
 */
package app.subtitle;

import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;

import app.zaldaza.ExceptionUtils2;
import player.log.PlayerLog;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.velreren.basecore.widget.StrokeTextView;
import org.xmlpull.v1.XmlPullParserException;

public final class SubtitleRenderer implements Runnable {
    public final SubtitleOverlay overlay;
    public final int mode;
    public final String subtitleText;
    public final SubtitleInfo info;

    public SubtitleRenderer(SubtitleOverlay overlay, int mode, String subtitleText, SubtitleInfo info) {
        this.overlay = overlay;
        this.mode = mode;
        this.subtitleText = subtitleText;
        this.info = info;
    }

    /**
     * Text size is 5.92% of the shorter surface side, so 1920 x 1080 gives 63.9 px. Max width is
     * 80% of the surface width, which is 1536 px in that case.
     */
    public final void applyTextStyle(StrokeTextView textView, SubtitleInfo subtitleInfo, String subText) {
        SubtitleOverlay overlay = this.overlay;
        PlayerLog.logDebug("SubTitleView", "setTextStyle mSurfaceHeight = ",
                overlay.surfaceHeight, " mSurfaceWidth = ", overlay.surfaceWidth);
        float size = (float) (overlay.surfaceHeight > overlay.surfaceWidth ?
                overlay.surfaceWidth * 5.92 / 100 : overlay.surfaceHeight * 5.92 / 100);
        PlayerLog.logDebug("SubTitleView", "setTextStyle textSize = ", size);
        int first;
        // Only subtitles whose current type is 8 and whose text holds a newline get per-line
        // sizes; all others get one pixel size.
        if (subtitleInfo == null || subtitleInfo.getCurrentSubtitle() == null ||
                subtitleInfo.getCurrentSubtitle().getType() != 8) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else if ((first = subText.indexOf("\n")) == -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else {
            // The first line keeps the full size, the following lines are smaller
            SpannableStringBuilder builder = new SpannableStringBuilder(subText);
            // setText(builder) below replaces the caller's text with subText carrying only these
            // size spans. Lines after the first use 0.8 of the size, for example 51 px when the
            // first line is 63.9 px.
            builder.setSpan(new AbsoluteSizeSpan((int) size, false), 0, first, 33);
            builder.setSpan(new AbsoluteSizeSpan((int) (size * 0.8), false),
                    first, subText.length(), 33);
            textView.setText(builder);
        }

        textView.setMaxWidth(overlay.surfaceWidth * 80 / 100);
    }

    @Override
    public final void run() {
        if (!overlay.visible) {
            return;
        }
        ViewGroup subtitleLayout = overlay.subtitleLayout;
        if (subtitleLayout == null) {
            return;
        }
        // Old views are removed first, so each run shows only the current subtitle.
        subtitleLayout.removeAllViews();
        if (mode == 0) {
            if (!TextUtils.isEmpty(subtitleText)) {
                // Strips brace-delimited tags non-greedily; for example, "{a}Hi{b} there" becomes
                // "Hi there".
                String stuff = subtitleText.replaceAll("\\{.*?\\}", "");
                if (!TextUtils.isEmpty(stuff)) {
                    // Newlines become <br> because Html.fromHtml collapses raw line breaks into
                    // spaces.
                    stuff = stuff.replaceAll("\\n", "<br>");
                }
                StrokeTextView textView = null;
                if (overlay.subtitleLayout != null) {
                    textView = (StrokeTextView) LayoutInflater.from(overlay.context)
                            .inflate(R.layout.qiyi_sdk_player_subtitle_layout_stroke, overlay.subtitleLayout, false);
                }

                if (textView != null) {
                    textView.setText(Html.fromHtml(stuff));
                    applyTextStyle(textView, info, stuff);
                    // A null style gives bottom-centred text with the default 3.6% bottom padding.
                    SubtitleOverlay.addSubtitleView(overlay, textView, null);
                }
            }
        } else if (mode == 1) {
            if (!TextUtils.isEmpty(subtitleText)) {
                List<PositionItem> itemList = null;

                try {
                    // On a parse error the controller's handler gets message 56 and the error is
                    // reported. itemList then stays null, so nothing is drawn.
                    itemList = SubtitleParser.parse(this.subtitleText);
                } catch (XmlPullParserException e) {
                    SubtitleController controller = this.overlay.controller;
                    if (controller != null) {
                        Message message = Message.obtain();
                        message.what = 56;
                        controller.playerManager.core.messageHandler.sendMessage(message);
                    }

                    ExceptionUtils2.reportException(e);
                } catch (IOException e) {
                    SubtitleController controller = this.overlay.controller;
                    if (controller != null) {
                        Message message = Message.obtain();
                        message.what = 56;
                        controller.playerManager.core.messageHandler.sendMessage(message);
                    }

                    ExceptionUtils2.reportException(e);
                }

                if (itemList != null && !itemList.isEmpty()) {
                    Iterator<PositionItem> itemIter = itemList.iterator();

                    while (itemIter.hasNext()) {
                        final PositionItem item = itemIter.next();

                        StrokeTextView textView = null;
                        if (overlay.subtitleLayout != null) {
                            textView = (StrokeTextView) LayoutInflater.from(overlay.context)
                                    .inflate(R.layout.qiyi_sdk_player_subtitle_layout_stroke, overlay.subtitleLayout,
                                            false);
                        }

                        // Items with empty text are skipped. Each inflated view is attached only
                        // through addSubtitleView.
                        if (textView != null && !TextUtils.isEmpty(item.text)) {
                            String itemText = item.text.replaceAll("\\{.*?\\}", "");
                            if (!TextUtils.isEmpty(itemText)) {
                                itemText = itemText.replaceAll("\\n", "<br>");
                            }
                            textView.setText(Html.fromHtml(itemText));
                            PositionItem.Style2 style = item.style;
                            // The styling pass gets the HTML-decoded text, in which <br> has
                            // become a newline again, so applyTextStyle can find the line breaks.
                            applyTextStyle(textView, info, Html.fromHtml(itemText).toString());
                            SubtitleOverlay.addSubtitleView(overlay, textView, style);
                        }
                    }
                }
            }
        }
    }
}
