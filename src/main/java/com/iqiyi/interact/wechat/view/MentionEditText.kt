/*
 * Keeps @ and # mentions in an edit text as coloured spans that are treated as single units.
 * mentionRanges holds one Range per highlighted mention: highlightMentions adds ranges,
 * MentionTextWatcher.beforeTextChanged shifts or drops them as text changes, and setText
 * re-applies their colour after a post. A backspace arriving through either input-connection
 * wrapper goes to handleBackspace. The first backspace selects a whole mention, and only the next
 * one deletes it; selectionLocked and activeRange remember that step. onSelectionChanged moves the
 * cursor and selection out of a mention's interior, and typing @ while enabled opens
 * AtUserActivity through the listener's owner panel.
 */
package com.iqiyi.interact.wechat.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import chat.ui.MentionListener
import app.math.DataChecks
import com.iqiyi.interact.wechat.at.AtUserActivity
import com.iqiyi.interact.wechat.entity.MentionAtEntity
import com.velreren.baselib.utils.NumberUtils
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.R
import app.lorlelio.LorleLio

open class MentionEditText : AppCompatEditText {

    /**
     * Built once by the first setText call and reused by every later post, so the recolouring
     * closure is not rebuilt on each call.
     */
    private var spanRefresher: Runnable? = null

    /**
     * Only spans created after a change use the new value; spans already in the text keep the
     * colour they were made with.
     */
    var mentionColor = 0
    /**
     * True after a first backspace has selected a whole mention. The next backspace, or a
     * selection landing at a mention's end, clears it, so the selected text is then deleted
     * normally.
     */
    private var selectionLocked = false
    /**
     * The mention most recently selected by handleBackspace. While the selection equals it,
     * onSelectionChanged returns early so its own snapping does not undo that selection. It is
     * reset to null only when the text becomes empty.
     */
    private var activeRange: Range? = null
    /**
     * Created in initView, so it is non-null after construction. Ranges stay in the order they
     * were added, not sorted by position, and the lookups below take the first match.
     */
    private var mentionRanges: ArrayList<Range>? = null
    private var mentionInputListener: MentionInputListener? = null
    /**
     * Maps a trigger character to the pattern that finds the mention text it starts; initView
     * fills it with # and @.
     */
    private val triggerPatterns = HashMap<String, Pattern>()
    private val blockedPatterns = ArrayList<Pattern>()
    /**
     * Gates only the @ trigger in MentionTextWatcher.onTextChanged; highlighting and range
     * tracking work whether it is set or not.
     */
    private var mentionEnabled = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Colours each pattern match in text and records it as a Range tagged "@", with the tag
     * argument stored as its data. startPos is the offset in the editor where text begins, and
     * mention is not read. Nothing happens when the editor or text is empty.
     */
    fun highlightMentions(tag: Any?, startPos: Int, text: String?, mention: String?) {
        // Clears any pending select-then-delete step, so the next backspace is not treated as the
        // second half of one.
        selectionLocked = false
        val spans = this.text
        var start = startPos
        if (spans != null && !TextUtils.isEmpty(spans.toString()) && !TextUtils.isEmpty(text)) {
            for ((_, value) in triggerPatterns) {
                val matcher = value.matcher(text)
                var position = -1
                while (matcher.find()) {
                    val group = matcher.group()
                    if (position != -1) {
                        // The first match is taken to begin exactly at startPos, and later ones
                        // are located with indexOf from the previous end. Example: text "#a# #b#"
                        // with startPos 0 gives spans 0..3 and then 0+indexOf("#b#",3)=4, so 4..7.
                        start += text!!.indexOf(group, position)
                    }
                    position = start + group.length
                    spans.setSpan(
                        ForegroundColorSpan(mentionColor),
                        start,
                        position,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    //将所有的at用户位置加入列表
                    mentionRanges!!.add(Range(start, position, "@", tag))
                }
            }
        }
    }

    fun checkSelection(selectionStart: Int, selectionEnd: Int): Boolean {
        if (text != null) {
            text!!.length
        }
        return false
    }

    /**
     * Returns true to consume the backspace key. It uses the first range that contains the
     * selection; a bare cursor counts only at a range's end. Example: for a mention at 5..9 with
     * the cursor at 9, the first backspace selects 5..9, locks it and returns true. The second
     * backspace finds the lock, clears it and returns false, so the framework deletes the
     * selection. A cursor at the range start never triggers the selection step.
     */
    fun handleBackspace(mentionEditText: EditText): Boolean {
        val selectionStart = mentionEditText.selectionStart
        val selectionEnd = mentionEditText.selectionEnd
        val isRangeDeleted = checkSelection(selectionStart, selectionEnd)
        var range: Range? = null
        if (mentionRanges != null) {
            for (it in mentionRanges!!) {

                if (it.contains(selectionStart, selectionEnd)) {
                    range = it
                    break
                }
            }
        }


        if (range != null) {
            if (selectionLocked || selectionStart == range.from) {
                selectionLocked = false
                return false
            } else {
                if (!range.isEqualData(null)) {
                    selectionLocked = true
                    activeRange = range
                    isCursorVisible = false
                    setSelection(range.from, range.to)
                    isCursorVisible = true
                } else {
                    selectionLocked = false
                    if (!TextUtils.isEmpty(null)) {
                        ToastUtils.defaultToast(context, null as String?)
                    }
                }
                return true
            }
        } else {
            selectionLocked = false
        }
        return false
    }


    /**
     * Runs from both constructors. # matches text between two # signs with at least one character
     * in between, and @ matches from @ to the end of the line, because . does not cross line
     * terminators. The watcher added here is what keeps mentionRanges aligned with edits.
     */
    private fun initView() {
        mentionRanges = ArrayList<Range>(5)

        val hashPattern = Pattern.compile("#[^#]+#")
        triggerPatterns["#"] = hashPattern
        triggerPatterns["@"] = Pattern.compile("@.*")

        mentionColor = resources.getColor(R.color.base_green2_CLR)
        addTextChangedListener(MentionTextWatcher())
    }

    /**
     * Collects the uid of each "@" range whose data is a MentionAtEntity, in list order, keeping
     * duplicates and skipping null uids.
     */
    fun getAtUserIdList(): java.util.ArrayList<String> {
        val result = java.util.ArrayList<String>()
        if (!DataChecks.isCollectionEmpty(mentionRanges)) {
            for (item in mentionRanges!!) {
                if ("@" == item.tag && item.data is MentionAtEntity) {
                    (item.data as MentionAtEntity).uid?.let { result.add(it) }
                }
            }
        }
        return result
    }

    /**
     * Returns the String data of each range tagged "#", in list order; the result is empty when no
     * range qualifies.
     */
    fun getMentionIdList(): java.util.ArrayList<String> {
        val result = java.util.ArrayList<String>()
        if (!DataChecks.isCollectionEmpty(mentionRanges)) {
            for (item in mentionRanges!!) {
                if ("#" == item.tag && item.data is String) {
                    result.add(item.data as String)
                }
            }
        }
        return result
    }


    /**
     * Half-open span [from, to) of one mention in the editor, plus a tag and an arbitrary data
     * payload such as a MentionAtEntity.
     */
    @Keep
    inner class Range : Serializable {
        @JvmField
        var tag: String? = null
        @JvmField
        var from = 0
        @JvmField
        var to = 0
        @JvmField
        var data: Any? = null

        constructor(from: Int, to: Int, tag: String?) {
            this.from = from
            this.to = to
            this.tag = tag
        }

        constructor(from: Int, to: Int, tag: String?, data: Any?) {
            this.from = from
            this.to = to
            this.tag = tag
            this.data = data
        }

        //判断是否相等
        fun isEqual(start: Int, end: Int): Boolean {
            // Order-insensitive, so a selection made backwards (start greater than end) still
            // matches.
            return from == start && to == end || from == end && to == start
        }

        //判断是否是范围内相等
        fun contains(start: Int, end: Int): Boolean {
            // A bare cursor matches only at the range's end: in 5..9, cursor 9 matches and 7 does
            // not. A real selection must lie entirely inside, bounds included.
            return if (start == end) {
                to == end
            } else from <= start && to >= end
        }

        //设置偏移量
        fun setOffset(offset: Int) {
            // Shifts both ends by the same signed amount; the watcher calls it for ranges that lie
            // after an edit.
            from += offset
            to += offset
        }

        //包含于
        fun isWrapper(from: Int, to: Int): Boolean {
            // The parameters shadow the fields here. It is true when this range lies within [from,
            // to], and the watcher uses it to drop mentions that an edit replaces entirely.
            return this.from >= from && this.to <= to
        }

        //被包含
        fun isWrappedBy(start: Int, end: Int): Boolean {
            // True when either selection end falls strictly inside the range. For 5..9, a cursor
            // at 7 matches, but 5 or 9 do not.
            return start > from && start < to || end > from && end < to
        }

        fun getAnchorPosition(position: Int): Int {
            // Returns the nearer end, with ties going to `to`. For 5..9, position 7 gives
            // 7-5-(9-7)=0, so 9; position 6 gives -2, so 5.
            return if (position - from - (to - position) >= 0) {
                to
            } else {
                from
            }
        }

        /**
         * A null argument never matches, even when data is null.
         */
        fun isEqualData(changed: String?): Boolean {
            return changed != null && changed == data
        }

        fun isEqualTag(changed: String?): Boolean {
            return changed != null && changed == tag
        }

    }


    /**
     * Reports this view as a text editor so an input method can attach to it.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    /**
     * Wraps the framework connection so soft-keyboard backspaces reach handleBackspace, and
     * returns null when the framework gives none. If the LorleLio value for these keys converts to
     * 0, the wrapper holds this view only through a WeakReference; otherwise the inner-class
     * wrapper holds it directly.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection: InputConnection = super.onCreateInputConnection(outAttrs) ?: return null
        return if (NumberUtils.toInt(
                0,
                LorleLio.getReader().getValue("m_qiyi_android_tech", "sns_publisher_oom_switch")
            ) == 0
        ) {
            WeakMentionInputConnection(connection, this)
        } else MentionInputConnection(connection, this)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Keeps selections from ending inside a mention. A cursor landing strictly inside one moves to
     * its nearer end. A selection with an end inside is widened to cover the mention, e.g. 7..12
     * over mention 5..9 becomes 5..12. Calling setSelection re-enters this method.
     */
    override fun onSelectionChanged(selectionStart: Int, selectionEnd: Int) {
        super.onSelectionChanged(selectionStart, selectionEnd)
        if (activeRange != null && activeRange!!.isEqual(selectionStart, selectionEnd)) {
            return
        }
        var closestRange: Range? = null
        if (mentionRanges != null) {
            for (range in mentionRanges!!) {
                if (range.contains(selectionStart, selectionEnd)) {
                    closestRange = range
                    break
                }
            }
        }
        // Landing at a mention's end clears selectionLocked, so the next backspace there selects
        // the mention again instead of deleting one character.
        if (closestRange != null && closestRange.to == selectionEnd) {
            selectionLocked = false
        }
        var wrappingRange: Range? = null
        if (mentionRanges != null) {
            for (range in mentionRanges!!) {
                if (range.isWrappedBy(selectionStart, selectionEnd)) {
                    // A range outside the current text length is not used, but the search still
                    // stops at the first wrapped range.
                    if (range.from >= 0 && range.to <= text.toString().length) {
                        wrappingRange = range
                    }
                    break
                }
            }
        }
        if (wrappingRange != null) {
            if (selectionStart == selectionEnd) {
                setSelection(wrappingRange.getAnchorPosition(selectionStart))
            } else {
                if (selectionEnd < wrappingRange.to) {
                    setSelection(selectionStart, wrappingRange.to)
                }
                if (selectionStart > wrappingRange.from) {
                    setSelection(wrappingRange.from, selectionEnd)
                }
            }
        }
    }

    /**
     * On paste, the clipboard is replaced by a plain-text copy of its first item, so styling is
     * dropped. Text with expressions is converted by EmotionEditUtils at the current text size and
     * inserted at the cursor, or appended when the cursor is at or past the end. Returning true
     * then skips the framework paste. Other pastes fall through, and the framework reads the plain
     * copy.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = clipboard?.primaryClip
            val item = clip?.getItemAt(0)
            val clipText = item?.text
            val text = clipText?.toString() ?: ""
            if (clipboard != null && clipText != null) {
                // 去除富文本样式
                clipboard.setPrimaryClip(ClipData.newPlainText("rebase_copy", text))
            }
            if (EmotionEditUtils.isContainsExpressions(text)) {
                val spanFinalStr =
                    EmotionEditUtils.getExpressionText(context, text, this.textSize.toInt())
                val cursor = selectionStart
                val etc = editableText
                if (cursor >= 0 && cursor < etc.length) {
                    etc.insert(cursor, spanFinalStr)
                } else {
                    etc.append(spanFinalStr)
                }
                return true
            }
        } else if (id == android.R.id.cut) {
            checkSelection(selectionStart, selectionEnd)
        }
        return super.onTextContextMenuItem(id)
    }

    /**
     * Reaches the editor through a WeakReference, so the connection does not keep it alive. If the
     * editor has been collected, keys pass straight through.
     */
    private class WeakMentionInputConnection(
        target: InputConnection?,
        mentionEditText: MentionEditText?
    ) : InputConnectionWrapper(
        target, true
    ) {
        private val textRef: WeakReference<MentionEditText> = WeakReference(mentionEditText)

        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            val editText = textRef.get()
            editText?.checkSelection(editText.selectionStart, editText.selectionEnd)
            // A null commit is reported as handled without being passed on.
            return if (text == null) {
                true
            } else super.commitText(text, newCursorPosition)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // A one-character delete before the cursor is rerouted as a DEL key down/up pair so it
            // passes through sendKeyEvent and handleBackspace. The up event is sent only if the
            // down event returned true.
            return if (beforeLength == 1 && afterLength == 0) {
                (sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)))
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }

        /**
         * Only DEL key-down is intercepted; when handleBackspace consumes it by selecting a whole
         * mention, the event stops here.
         */
        override fun sendKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                val text = textRef.get()
                return if (text != null) {
                    if (text.handleBackspace(text)) {
                        return true
                    }
                    super.sendKeyEvent(event)
                } else {
                    super.sendKeyEvent(event)
                }
            }
            return super.sendKeyEvent(event)
        }
    }

    /**
     * As an inner class it holds this editor directly, and commitText reads the outer view's
     * selection.
     */
    private inner class MentionInputConnection(
        target: InputConnection?,
        private val mentionEditText: MentionEditText
    ) : InputConnectionWrapper(
        target, true
    ) {
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            checkSelection(selectionStart, selectionEnd)
            return if (text == null) {
                true
            } else super.commitText(text, newCursorPosition)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            return if (beforeLength == 1 && afterLength == 0) {
                (sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)))
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                return if (handleBackspace(mentionEditText)) {
                    true
                } else super.sendKeyEvent(event)
            }
            return super.sendKeyEvent(event)
        }

    }

    /**
     * Controls only whether typing @ opens the user picker.
     */
    fun setEnable(enable: Boolean) {
        mentionEnabled = enable
    }

    fun setTheme(strTheme: String?) {}
    fun setMentionTextColor(color: Int) {
        mentionColor = color
    }

    fun setOnMentionDeleteListener(listener: MentionDeleteListener?) {
    }

    /**
     * The listener must also be a MentionListener, because onTextChanged casts it to reach its
     * owner panel.
     */
    fun setOnMentionInputListener(listener: MentionInputListener?) {
        mentionInputListener = listener
    }

    /**
     * Returns the live list itself, so callers see later updates and their changes affect this
     * view.
     */
    fun getMentionRangeList(): List<Range?>? {
        return mentionRanges
    }

    /**
     * After each setText, a task runs on a later main-thread message and re-colours every "@"
     * range that still fits within the text.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        if (spanRefresher == null) {
            spanRefresher = object : Runnable {
                override fun run() {
                    val spans = this@MentionEditText.text
                    if (!DataChecks.isCollectionEmpty(mentionRanges)) {
                        for (range in mentionRanges!!) {
                            if (TextUtils.equals(range.tag, "@") && spans!!.length >= range.to) {
                                spans.setSpan(
                                    ForegroundColorSpan(mentionColor),
                                    range.from,
                                    range.to,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                }
            }
        }
        post(spanRefresher)
    }

    private inner class MentionTextWatcher : TextWatcher {
        /**
         * An edit replaces count characters at start with after characters. Ranges lying fully
         * inside the replaced part are dropped, and ranges starting at or after its end shift by
         * after - count. Example: with ranges 2..6 and 10..14, replacing 0..3 by one character
         * leaves 2..6 unchanged and moves 10..14 to 8..12.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            val editable = text ?: return
            if (mentionRanges == null || mentionRanges!!.size <= 0) {
                return
            }
            // An edit starting at or past the end of the text leaves every range and span
            // untouched.
            if (start >= editable.length) {
                for (range in mentionRanges!!) {
                    range?.isWrapper(start, start + after)
                }
                return
            }
            val offset = after - count
            // When characters are removed or replaced, every ForegroundColorSpan overlapping the
            // replaced part is removed, even one that extends beyond it.
            if (start != start + count) {
                val spans = editable.getSpans(
                    start,
                    start + count,
                    ForegroundColorSpan::class.java
                )
                for (span in spans) {
                    editable.removeSpan(span)
                }
            }

            val it = mentionRanges!!.iterator()
            while (it.hasNext()) {
                val range = it.next()
                if (range.isWrapper(start, start + count)) {
                    it.remove()
                } else if (range.from >= start + count) {
                    range.setOffset(offset)
                }
            }
        }

        /**
         * Acts only when mentionEnabled is set and exactly one character was inserted. A typed #
         * matches a key and just returns. For @, the owner panel's cloud control must have
         * mentionEnable equal to 1, and the panel's text length must not exceed textMaxCount().
         * Then beforeOpenAtUser runs and AtUserActivity starts with the group id and
         * input_text_length set to that length minus one, floored at 0.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!mentionEnabled) {
                return
            }

            //待插入的符号字符串
            val insertString = if ((count == 1) && !TextUtils.isEmpty(s)) {
                val insertChar = s.toString()[start]
                insertChar.toString()
            } else {
                return
            }

            for (pattern in triggerPatterns) {
                if (pattern.key.equals(insertString)) {
                    val listener = mentionInputListener ?: return
                    val key = pattern.key
                    val panel = (listener as MentionListener).owner
                    //如果插入的符号为@,调起@用户的界面
                    if ("@" == key) {
                        val mentionEnable = panel.getGroupInfo().cloudControl.mentionEnable
                        if (mentionEnable == null || mentionEnable != 1) {
                            return
                        }
                        if (panel.editText!!.length() <= panel.getGroupInfo().cloudControl.textMaxCount()) {
                            panel.beforeOpenAtUser()
                            val intent = Intent(panel.context, AtUserActivity::class.java)
                            intent.putExtra("group_id", panel.groupId)
                            intent.putExtra(
                                "input_text_length",
                                Math.max(panel.editText!!.length() - 1, 0)
                            )
                            panel.context?.startActivity(intent)
                            (panel.context as? Activity)?.overridePendingTransition(
                                com.iqiyi.interact.wechat.R.anim.we_chat_anim_in_from_bottom,
                                com.iqiyi.interact.wechat.R.anim.we_chat_anim_out_fixed
                            )
                        }
                    }
                    return
                }
            }
            return
        }

        override fun afterTextChanged(s: Editable) {

            for (pattern in blockedPatterns) {
                val matches = pattern.matcher(s.toString())
                while (matches.find()) {
                    val match = matches.group()
                    val start = s.toString().indexOf(match)
                    if (start > -1) {
                        s.delete(start, start + match.length)
                        ToastUtils.defaultToast(context, "暂时不支持这种输入")

                    }
                }
            }

            // Once the text is empty, every range and activeRange are discarded, so no range
            // outlives a fully cleared field.
            if (s.isNotEmpty())  return

            mentionRanges?.clear()
            activeRange = null
            return
        }
    }

    interface MentionInputListener

    interface MentionDeleteListener
}
