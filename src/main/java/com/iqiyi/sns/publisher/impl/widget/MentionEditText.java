/*
 * Keeps an editable text box in which tagged pieces of text (topics started by "#", mentions
 * started by "@", and inserted video timestamps) are tracked as entries in the shared
 * mentionRanges list alongside the spans that draw them. The inner TextWatcher shifts or drops
 * these entries as the text is edited, and reports trigger characters and removed entries to the
 * listeners. Backspace from the input connection, cut, and selection changes are routed through
 * handleBackspace, handleRangeSelection and onSelectionChanged so that a tracked piece is selected
 * whole before it is deleted. Entries whose data equals ownerData cannot be selected or deleted
 * this way. setText re-applies the spans for the tracked entries on a later pass.
 */
package com.iqiyi.sns.publisher.impl.widget;

import app.math.DataChecks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.publish2.VideoTimeSpanFactory;
import app.lorlelio.LorleLio;

import com.iqiyi.sns.publisher.exlib.PublishAtData;
import com.iqiyi.sns.publisher.exlib.PublishTimestampData;
import com.iqiyi.sns.publisher.exlib.Range;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils;
import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.R;

import ui.mention.MentionInputConnection;
import ui.mention.TopicAddedListener;

public class MentionEditText extends AppCompatEditText {
    /**
     * Maps each trigger string to its pattern; onTextChanged uses the keys to spot a typed trigger
     * character, and highlightMentions uses the patterns to find the text to colour.
     */
    public final HashMap<String, Pattern> patterns = new HashMap<>();
    public static final String[] REGEXES = new String[]{"\\[null\\]", "[\u4e00-\u9fa5]{2}\\[http.*\\][\u4e00-\u9fa5]{4}"};
    public MentionDeleteListener deleteListener = null;
    public MentionInputListener inputListener = null;
    /**
     * Set by handleBackspace after a first backspace has selected a whole tracked piece, so the
     * next backspace is allowed to delete it.
     */
    public boolean selectionLocked;
    /**
     * After every text change, any text matching one of these patterns is deleted and a toast is
     * shown.
     */
    public final ArrayList<Pattern> filterPatterns = new ArrayList<>();
    /**
     * Only when true does typing a trigger character notify inputListener.
     */
    public boolean enabled = false;
    public int mentionColor;
    public String theme;
    /**
     * Shared record of every tracked piece; the watcher, the selection handling and the getters
     * all read or change this same list.
     */
    public List<Range> mentionRanges = new ArrayList<>(5);
    /**
     * Data of the piece that is protected: a range whose data equals this value cannot be selected
     * or deleted by the user.
     */
    public String ownerData;
    public String notAllowedTip;
    /**
     * Range selected by the first backspace; onSelectionChanged leaves a selection matching it
     * unchanged.
     */
    public Range pendingRange;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        patterns.put("#", Pattern.compile("#[^#]+#"));
        patterns.put("@", Pattern.compile("@.*"));
        mentionColor = getResources().getColor(R.color.base_green2_CLR);
        // The watcher is added here so range tracking is active before any text is set.
        this.addTextChangedListener(new MentionTextWatcher());
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setOnMentionDeleteListener(MentionDeleteListener listener) {
        deleteListener = listener;
    }


    public void setOnMentionInputListener(MentionInputListener listener) {
        inputListener = listener;
    }

    public void setOnTopicAddedListener(TopicAddedListener listener) {

    }


    /**
     * Does nothing when the timestamp is 0 or negative, or when a timestamp with the same
     * formatted time is already in the text. For example, 3725 seconds gives hour 1, minutes 2,
     * seconds 5, so "01:02:05" is inserted as "{01:02:05}" (10 chars). At cursor 4 this covers
     * 4..14, and that span is stored on the data and in mentionRanges. 125 seconds has no hour
     * part and gives "02:05".
     */
    public final void insertTimestamp(int cursor, PublishTimestampData timestampData, String theme) {
        if (timestampData.timestamp > 0) {
            int timeStamp = timestampData.timestamp;
            int hour = timeStamp / 3600;
            int minutes = timeStamp % 3600 / 60;
            int seconds = timeStamp % 60;
            String formatTime;
            if (hour > 0) {
                formatTime = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minutes, seconds);
            } else {
                formatTime = String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
            }

            // Duplicates are compared by formatted text, so two timestamps in the same second
            // count as the same.
            for (PublishTimestampData r : getMarkTimeList()) {
                if (TextUtils.equals(r.formatTime, formatTime)) {
                    return;
                }
            }


            String markText = "{" + formatTime + "}";
            getEditableText().insert(cursor, markText);
            CenteredImageSpan span = VideoTimeSpanFactory.createVideoTimeSpan(getContext(), formatTime, theme);
            // The image span covers the braces as well, so the whole marker is drawn as one image.
            getEditableText().setSpan(span, cursor, cursor + markText.length(), 33);
            timestampData.formatTime = formatTime;
            timestampData.from = cursor;
            timestampData.to = cursor + markText.length();
            mentionRanges.add(new Range(cursor, markText.length() + cursor, "[TIMESTAMP]", timestampData));
        }
    }


    /**
     * Updates mentionRanges before each edit so stored offsets follow the text, and notifies the
     * listeners of trigger input and removed entries.
     */
    public final class MentionTextWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Editable editable = getText();
            if (editable != null && (mentionRanges != null && !mentionRanges.isEmpty())) {
                // An edit that starts at or past the end of the text is an append. Here the ranges
                // are only checked against start..start+after to notify the delete listener with
                // true; nothing is removed or shifted.
                if (start >= editable.length()) {
                    for (Range r : mentionRanges) {
                        if (r.isWrapper(start, start + after)) {
                            if (deleteListener != null) {
                                deleteListener.onMentionDeleted(r.tag, true);
                            }
                        }
                    }

                    return;
                }
                int end = start + count;
                // Net change in length. For example, replacing 2 chars with 5 gives 3, which is
                // passed to setOffset for every range starting at or after the edited end.
                int diff = after - count;
                // Colour spans touching the replaced region are removed so that no colour remains
                // on the changed text.
                if (start != end) {
                    final ForegroundColorSpan[] changedSpans = editable.getSpans(start, end, ForegroundColorSpan.class);
                    for (ForegroundColorSpan span : changedSpans) {
                        editable.removeSpan(span);
                    }
                }


                // The iterator is used so ranges can be removed while looping.
                for (Iterator<Range> iterator = mentionRanges.iterator(); iterator.hasNext(); ) {
                    Range range = iterator.next();
                    if (range.isWrapper(start, end)) {
                        iterator.remove();
                        if (deleteListener != null) {
                            deleteListener.onMentionDeleted(range.tag, false);
                        }
                    } else if (range.from >= end) {
                        range.setOffset(diff);
                    }
                }
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
            //  过滤匹配的内容
            for (Pattern pattern : filterPatterns) {
                Matcher matcher = pattern.matcher(s.toString());
                while (matcher.find()) {
                    String group = matcher.group();
                    int start = s.toString().indexOf(group);
                    if (start > -1) {
                        final int end = start + group.length();
                        s.delete(start, end);
                        ToastUtils.defaultToast(getContext(), com.iqiyi.sns.publisher.impl.R.string.input_filter_tips);
                    }
                }
            }

            //clear
            if (s == null || s.length() <= 0) {
                // Once the text is empty, no tracked range is valid, so all of them and any
                // pending selection are dropped.
                if (mentionRanges != null) {
                    mentionRanges.clear();
                }

                pendingRange = null;
            }
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a single inserted char is checked. Its position is start, which is the
            // beginning of the inserted text.
            if (enabled && count == 1 && !TextUtils.isEmpty(s)) {
                char c = s.toString().charAt(start);
                for (Map.Entry<String, Pattern> entry : patterns.entrySet()) {
                    if (entry.getKey().equals(String.valueOf(c))) {
                        if (inputListener != null) {
                            inputListener.onMentionCharacterInput(entry.getKey());
                        }
                        return;
                    }
                }
            }
        }
    }


    /**
     * Colours every match of each trigger pattern in sourceText and records a range for it, offset
     * by rangeStart, with the given type and data. It first clears selectionLocked.
     */
    public final void highlightMentions(Object data, int rangeStart, String sourceText, final String type) {
        selectionLocked = false;
        Spannable spannable = getText();
        if (spannable != null && !TextUtils.isEmpty(spannable.toString()) && !TextUtils.isEmpty(sourceText)) {
            for (Map.Entry<String, Pattern> entry : patterns.entrySet()) {
                Matcher matcher = entry.getValue().matcher(sourceText);
                String group;
                int lastOffset = -1;
                while (matcher.find()) {
                    group = matcher.group();
                    // After the first match, the next match's index in sourceText is added to
                    // rangeStart.
                    if (lastOffset != -1) {
                        int indexes = sourceText.indexOf(group, lastOffset);
                        rangeStart = rangeStart + indexes;
                    }

                    final int end = rangeStart + group.length();
                    lastOffset = end;
                    spannable.setSpan(new ForegroundColorSpan(mentionColor), rangeStart, end, 33);
                    new Range(rangeStart, end, type, data);
                    mentionRanges.add(new Range(rangeStart, end, type, data));
                }
            }
        }
    }

    /**
     * Returns true, consuming the action, only when a non-empty selection that starts inside the
     * text is matched by isWrapper for a range whose data equals ownerData. In that case the
     * selection is collapsed to its end and notAllowedTip is shown. Used by backspace, commitText
     * and cut.
     */
    public final boolean handleRangeSelection(int selectionStart, int selectionEnd) {
        int length = getText() == null ? 0 : getText().length();
        if (selectionStart != selectionEnd && selectionStart < length) {
            if (ownerData != null && !DataChecks.isCollectionEmpty(mentionRanges)) {
                for (Range range : mentionRanges) {
                    if (range.isWrapper(selectionStart, selectionEnd) && range.isEqualData(ownerData)) {
                        setSelection(selectionEnd);
                        if (!TextUtils.isEmpty(notAllowedTip)) {
                            ToastUtils.defaultToast(getContext(), notAllowedTip);
                        }
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Deletes a tracked piece in two steps. The first backspace inside a range (but not at its
     * start) selects the whole range, sets selectionLocked and returns true, so the key is
     * consumed. The next backspace finds selectionLocked set and returns false, so the default
     * delete removes the selection. A range owned by ownerData only shows the tip.
     */
    public final boolean handleBackspace(EditText editText) {
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();

        if (handleRangeSelection(selectionStart, selectionEnd)) {
            return true;
        }

        Range targetRange = null;
        if (mentionRanges != null) {
            for (Range range : mentionRanges) {
                if (range.contains(selectionStart, selectionEnd)) {
                    targetRange = range;
                    break;
                }
            }
        }

        if (targetRange == null) {
            selectionLocked = false;
            return false;
        } else if (!selectionLocked && selectionStart != targetRange.from) {
            if (!targetRange.isEqualData(ownerData)) {
                selectionLocked = true;
                pendingRange = targetRange;
                // The cursor is hidden while the selection is moved to cover the range.
                setCursorVisible(false);
                setSelection(targetRange.from, targetRange.to);
                setCursorVisible(true);
                return true;
            } else {
                selectionLocked = false;
                if (!TextUtils.isEmpty(notAllowedTip)) {
                    ToastUtils.defaultToast(getContext(), notAllowedTip);
                }

                return true;
            }
        } else {
            selectionLocked = false;
            return false;
        }
    }

    public final boolean isEmptyText(boolean ignoreMention) {
        Editable editable = getText();
        if (editable != null) {
            if (!ignoreMention || DataChecks.isCollectionEmpty(mentionRanges) || TextUtils.isEmpty(editable)) {
                return TextUtils.isEmpty(editable);
            }

            String text = editable.toString().trim();
            int length = text.length();
            int mentionLength = 0;

            for (Range r : mentionRanges) {
                mentionLength += r.to - r.from;
            }

            return mentionLength != length ? false : true;
        } else {
            return true;
        }
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        if (ic == null) {
            return null;
        } else {
            int i = 0;
            // A remote config value, parsed to an int, chooses the connection: 0 uses
            // MentionInputConnection, and any other value uses DeleteKeyInputConnection.
            String result = LorleLio.getReader().getValue("m_qiyi_android_tech", "sns_publisher_oom_switch");
            i = NumberUtils.toInt(0, result);
            InputConnection ep;
            if (i == 0) {
                ep = new MentionInputConnection(ic, this);
            } else {
                ep = new DeleteKeyInputConnection(ic, this);
            }

            return ep;
        }
    }


    /**
     * Sends input-method commits, single-char soft deletes and backspace key events through the
     * mention rules before they reach the wrapped connection.
     */
    public final class DeleteKeyInputConnection extends InputConnectionWrapper {
        public final MentionEditText editText;

        public DeleteKeyInputConnection(InputConnection target, MentionEditText editText) {
            super(target, true);
            this.editText = editText;
        }

        @Override
        public final boolean commitText(CharSequence text, int newCursorPosition) {
            // Typing over a protected selection is swallowed, like deleting it.
            if (handleRangeSelection(MentionEditText.this.getSelectionStart(), MentionEditText.this.getSelectionEnd())) {
                return true;
            }

            // A null commit is reported as handled without passing it on.
            return text == null ? true : super.commitText(text, newCursorPosition);
        }

        /**
         * 将输入法的单字符软删除转换为删除键事件，交给 sendKeyEvent 统一处理。
         */
        @Override
        public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public final boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // When handleBackspace consumes the key, the wrapped connection never sees it.
                    return MentionEditText.this.handleBackspace(editText) ? true : super.sendKeyEvent(event);
                }
            }

            return super.sendKeyEvent(event);
        }
    }

    /**
     * Keeps the selection from splitting a tracked piece. Calls to setSelection here run this
     * method again with the new selection.
     */
    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Leaves the whole-range selection made by handleBackspace as it is, so the lock survives
        // until the next backspace.
        if (pendingRange != null && pendingRange.isEqual(selStart, selEnd)) {
            return;
        }

        Range selectionRange = null;
        if (mentionRanges != null) {
            for (Range range : mentionRanges) {
                if (range.contains(selStart, selEnd)) {
                    selectionRange = range;
                    break;
                }
            }
        }
        // Reaching the range end releases the lock, so a later backspace is handled afresh.
        if (selectionRange != null && selectionRange.to == selEnd) {
            selectionLocked = false;
        }

        Range wrapRange = null;
        if (mentionRanges != null) {
            for (Range range : mentionRanges) {
                if (range.isWrappedBy(selStart, selEnd)) {
                    // Ranges outside the current text are skipped, but the loop still stops at the
                    // first range that isWrappedBy matches.
                    if (range.from >= 0 && range.to <= getText().toString().length()) {
                        wrapRange = range;
                    }
                    break;
                }
            }
        }
        if (wrapRange != null) {
            // A bare cursor is moved to the position given by getAnchorPosition. A selection is
            // widened to cover the whole range.
            if (selStart == selEnd) {
                setSelection(wrapRange.getAnchorPosition(selStart));
            } else {
                if (selEnd < wrapRange.to) {
                    setSelection(selStart, wrapRange.to);
                }

                if (selStart > wrapRange.from) {
                    setSelection(wrapRange.from, selEnd);
                }
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

    }

    /**
     * The spans are restored on a posted run, after the text has been set, from whatever
     * mentionRanges holds at that time.
     */
    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // One Runnable is created and reused for every setText.
        if (markRunnable == null) {
            markRunnable = new Runnable() {
                @Override
                public void run() {
                    markSpan();
                }
            };
        }
        post(markRunnable);
    }


    public Runnable markRunnable;

    /**
     * Rebuilds spans from mentionRanges: "@" ranges get the mention colour only if they still fit
     * in the text, and timestamp ranges get a new image span from their stored formatTime and the
     * current theme.
     */
    private void markSpan() {
        Editable editable = getText();
        if (!DataChecks.isCollectionEmpty(mentionRanges)) {
            for (Range mentionRange : mentionRanges) {
                if (TextUtils.equals(mentionRange.tag, "@")) {
                    if (editable.length() >= mentionRange.to) {
                        editable.setSpan(new ForegroundColorSpan(mentionColor), mentionRange.from, mentionRange.to, 33);
                    }
                } else if (TextUtils.equals(mentionRange.tag, "[TIMESTAMP]")) {
                    if (mentionRange.data instanceof PublishTimestampData) {
                        String formatTime = ((PublishTimestampData) mentionRange.data).formatTime;
                        CenteredImageSpan span = VideoTimeSpanFactory.createVideoTimeSpan(getContext(), formatTime, theme);
                        getEditableText().setSpan(span, mentionRange.from, mentionRange.to, 33);
                    }
                }
            }
        }
    }

    /**
     * Collects the uid of each "@" range whose data is a PublishAtData, in list order.
     */
    public ArrayList<String> getAtUserIdList() {
        ArrayList<String> atIds = new ArrayList<>();
        if (!DataChecks.isCollectionEmpty(mentionRanges)) {
            for (Range mentionRange : mentionRanges) {
                if ("@".equals(mentionRange.tag)) {
                    if (mentionRange.data instanceof PublishAtData) {
                        atIds.add(((PublishAtData) mentionRange.data).uid);
                    }
                }
            }
        }
        return atIds;
    }





    /**
     * Collects the data of each "#" range whose data is a String; other "#" data is skipped.
     */
    public ArrayList<String> getMentionIdList() {
        ArrayList<String> mentionIds = new ArrayList<>();
        if (!DataChecks.isCollectionEmpty(mentionRanges)) {
            for (Range mentionRange : mentionRanges) {
                if ("#".equals(mentionRange.tag)) {
                    if (mentionRange.data instanceof String)
                        mentionIds.add((String) mentionRange.data);
                }
            }
        }

        return mentionIds;
    }


    public void setMentionTextColor(int color) {
        this.mentionColor = color;
    }



    /**
     * Collects the data of every timestamp range; insertTimestamp uses this list for its duplicate
     * check.
     */
    public ArrayList<PublishTimestampData> getMarkTimeList() {
        ArrayList<PublishTimestampData> markers = new ArrayList<>();
        if (!DataChecks.isCollectionEmpty(mentionRanges)) {
            for (Range mentionRange : mentionRanges) {
                if ("[TIMESTAMP]".equals(mentionRange.tag)) {
                    if (mentionRange.data instanceof PublishTimestampData)
                        markers.add(((PublishTimestampData) mentionRange.data));
                }
            }
        }
        return markers;
    }







    /**
     * Returns the live list, so changes made by a caller affect the tracking.
     */
    public List<Range> getMentionRangeList() {
        return mentionRanges;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }



    /**
     * On paste, the first clipboard item is re-set as a plain-text clip. If it contains
     * expressions, it is inserted as expression spans at the cursor (or appended when the cursor
     * is at the end or unset), and the default paste is skipped. Cut is refused on a protected
     * selection.
     */
    @Override
    public final boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            String strClip = "";
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clip = cmb.getPrimaryClip();
                if (clip != null) {
                    ClipData.Item item = clip.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        strClip = item.getText().toString();
                        // 用其他的来黏贴
                        cmb.setPrimaryClip(ClipData.newPlainText("rebase_copy", strClip));
                    }
                }
            }
            if (EmotionEditUtils.isContainsExpressions(strClip)) {
                SpannableStringBuilder spannableString = EmotionEditUtils.getExpressionText(getContext(), strClip, (int) getTextSize());
                int start = getSelectionStart();
                Editable editable = getEditableText();
                // Editable.insert needs an index within the text; a cursor at or past the end
                // falls back to append.
                if (start >= 0 && start < editable.length()) {
                    editable.insert(start, spannableString);
                } else {
                    editable.append(spannableString);
                }
                return true;
            }
        } else if (id == android.R.id.cut && handleRangeSelection(this.getSelectionStart(), this.getSelectionEnd())) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }



    /**
     * Called with the trigger string when enabled and the user types "#" or "@".
     */
    public interface MentionInputListener {
        void onMentionCharacterInput(String tag);
    }

    /**
     * Receives the tag of a removed range; the flag is true only in the append path of
     * beforeTextChanged.
     */
    public interface MentionDeleteListener {
        void onMentionDeleted(String type, boolean fromBackSpaceKey);
    }

}
