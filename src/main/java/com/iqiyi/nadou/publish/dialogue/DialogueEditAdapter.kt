/*
 * Binds a list of dialogue lines to editable rows, each showing a colored dot, the role names and
 * a dashed-underline input, and keeps the typed text in each line's currentModifiedText. Focus and
 * edits both go through handleFocus, which shows the keyboard, records the row through selectItem,
 * reports it to editFocusListener and shows the delete button. selectItem then restyles every
 * visible row through refreshAppearance. Edits travel from the TextWatcher into the entity and
 * then to textEditListener with the row position. While a row is being bound, the watcher is
 * detached and isBinding is set, so text set by code is never reported as an edit.
 */
package com.iqiyi.nadou.publish.dialogue

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.graphics.ColorUtils2
import com.iqiyi.nadou.publish.R
import com.iqiyi.nadou.publish.http.entity.DialogueEntity
import com.iqiyi.nadou.publish.view.DashedUnderlineEditText
import com.velreren.baselib.utils.device.KeyboardUtils
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import app.display.DensityUtils
import app.ui5.CMPUiTips
import com.iqiyi.evvolio.publish.dialogue.TapClickTouchListener

class DialogueEditAdapter(
    dialogueScrollView: DialogueScrollView,
    private val editFocusListener: ((EditText, Int) -> Unit)?,
    private val textEditListener: ((Int, String) -> Unit)?,
) : RecyclerView.Adapter<DialogueEditAdapter.DialogueViewHolder>() {
    /**
     * onBindViewHolder reads dialogues[position] without a bounds check, while the TextWatcher
     * ignores positions outside this list.
     */
    var dialogues: List<DialogueEntity> = emptyList()
    /**
     * Set on attach; while it is null, selectItem stores the new position but refreshes no rows.
     */
    internal var recyclerView: RecyclerView? = null
    /**
     * Only refreshAppearance reads this, and only for the selected row; handleFocus shows the
     * delete button whatever its value.
     */
    var showDelete = false
    /** Set by DialogueScrollView.setFromTemplate / setReEdit: the page's template and re-edit modes. */
    var fromTemplate = false
    var reEdit = false
    /**
     * Changed only through selectItem; while it is NO_POSITION, every bound row draws in the
     * dimmed style.
     */
    var selectedPosition = RecyclerView.NO_POSITION // 当前选中的位置
        private set
    /**
     * Keyed by a line's first character name; this class only reads it, and a missing key gives
     * -1, which as an ARGB int is opaque white.
     */
    val characterColors = mutableMapOf<String, Int>()
    val colorPalette = listOf(
        ColorUtils2.parseColorOrDefault(0, "#9BD5CD"),
        ColorUtils2.parseColorOrDefault(0, "#CDA378"),
        ColorUtils2.parseColorOrDefault(0, "#CC7697"),
    )

    /**
     * Only holders currently laid out are refreshed; off-screen rows pick up the new selection
     * when they are next bound, because onBindViewHolder also calls refreshAppearance.
     */
    fun selectItem(position: Int) {
        selectedPosition = position
        // 刷新所有位置的显示状态
        for (i in 0..<dialogues.size) {
            recyclerView?.findViewHolderForLayoutPosition(i)?.let {
                (it as? DialogueViewHolder)?.refreshAppearance()
            }
        }
    }

    override fun getItemCount(): Int {
        return dialogues.size
    }

    /** Click stat of a line's delete button; data carries the page (rpage). */
    fun addDeleteButtonStat(data: Map<String, String>) {
        PingbackMaker.act("20", null, null, "delete", data).send()
    }

    /** Stat of a line's input field gaining or losing focus, with whether it has lost focus before. */
    fun addItemIptStat(data: Map<String, String>, firstFocus: Boolean) {
        PingbackMaker.act("20", null, null, "input", data + ("first_focus" to firstFocus.toString())).send()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DialogueViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nd_publish_edit_dialogue, parent, false)
        return DialogueViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: DialogueViewHolder,
        position: Int,
    ) {
        val dialogue = dialogues[position]

        // 设置标志，表示正在绑定数据
        holder.isBinding = true

        // 先移除TextWatcher，避免在setText时触发回调
        holder.editText.removeTextChangedListener(holder.textWatcher)

        // Several names are shown comma-joined; a null list sets null text.
        holder.roleNameView.text = dialogue.characterName?.joinToString(",")

        val currentText = dialogue.currentModifiedText ?: ""
        // 只有当内容确实不同时才更新，避免不必要的光标移动
        if (holder.editText.text?.toString() != currentText) {
            holder.editText.setText(currentText)
        }
        val color = ColorUtils2.parseColorOrDefault(0, "#26FFFFFF")
        holder.editText.setDashColor(color)

        val view = holder.dotView
        // 3. 生成圆形背景，设置颜色
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // Only the first name picks the color, and it is used for both the dot and the role
            // name text; for example, names [A, B] use characterColors[A].
            val newColor = dialogue.characterName?.firstOrNull()
                ?.takeIf { it.isNotBlank() }
                ?.let { ch ->
                    characterColors[ch]
                } ?: -1
            setColor(ColorStateList.valueOf(newColor))
            val dpToPxFloat = DensityUtils.dpToPxFloat(view.context, 8f)
            cornerRadius = dpToPxFloat

            holder.roleNameView.setTextColor(newColor)
        }
        view.background = drawable

        // 4. 强制更新View
        holder.refreshAppearance()

        // 重新添加TextWatcher
        holder.editText.addTextChangedListener(holder.textWatcher)

        // 清除标志，表示绑定完成
        holder.isBinding = false
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class DialogueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dotView = view.findViewById<View>(R.id.dot)
        val roleNameView = view.findViewById<TextView>(R.id.role_name)
        val editText = view.findViewById<DashedUnderlineEditText>(R.id.edit_text)
        internal val deleteButton = view.findViewById<View>(R.id.delete_btn)

        // 防重复触发的标志
        var isBinding = false

        // 触摸事件相关变量
        var downX = 0f
        var downY = 0f
        var downTime = 0L
        val swipeThreshold = 10f // 滑动阈值（像素）
        val longPressDelay = 300L

        init {
            // Asks for confirmation only when there is text. Clearing the editable fires the
            // TextWatcher, which saves the empty text and notifies textEditListener. The stat is
            // sent on every click, even when nothing is deleted.
            deleteButton.setOnClickListener {
                val editable = editText.text
                if (editable?.isNotEmpty() == true) {
                    // The untitled confirm dialog; its cancel button reads "取消".
                    CMPUiTips.showMessageDialog(
                        context = editText.context,
                        message = "删除后无法撤销，是否删除当前内容？",
                        confirmText = "确定",
                        onConfirm = {
                            editable.clear()
                        },
                    )
                }
                addDeleteButtonStat(data = mapOf("rpage" to "chuangyidetails"))
            }
            // Shared by this holder's focus listener: it stays false until the field first loses
            // focus, so the input stat reports true for every focus change after the first blur.
            var firstFocus = false
            // 为每个EditText设置焦点监听器
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    handleFocus()
                } else {
                    firstFocus = true
                    deleteButton.visibility = View.GONE
                }
                addItemIptStat(data = mapOf("rpage" to "chuangyidetails"), firstFocus)
            }

            // 设置点击监听器，处理对话框选择
            editText.setOnTouchListener(
                TapClickTouchListener(this),
            )
        }

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // 如果正在绑定数据，忽略TextWatcher回调
                if (isBinding) return
                // 检查位置有效性
                if (absoluteAdapterPosition < 0) {
                    return
                }
                if (absoluteAdapterPosition >= dialogues.size) return
                // 限制字数
                if (editable!!.length > 300) {
                    val truncated = editable.take(300)
                    editText.setText(truncated)
                    editText.setSelection(truncated.length)
                    ToastUtils.defaultToast(editText.context, "单句台词最多可输入300个字")
                }

                // 获取新内容
                val newText = editText.text?.toString() ?: ""

                // 保存到列表
                val dialogueEntity = dialogues[absoluteAdapterPosition]
                dialogueEntity.currentModifiedText = newText

                // 通知文本编辑监听器
                textEditListener?.invoke(absoluteAdapterPosition, editText.text?.toString() ?: "")

                // Re-running handleFocus on each edit keeps this row selected and the keyboard up.
                if (editText.hasFocus()) {
                    handleFocus()
                }
            }
        }

        /**
         * Order matters: selectItem runs refreshAppearance, which hides the delete button when
         * showDelete is false, and the last line shows it again for the focused row.
         */
        private fun handleFocus() {
            KeyboardUtils.showKeyboard(editText)
            val editTextPosition = absoluteAdapterPosition
            selectItem(editTextPosition)
            editFocusListener?.invoke(editText, selectedPosition)
            deleteButton.visibility = View.VISIBLE
        }

        /**
         * Compares the stored selection with this holder's current adapter position, so the result
         * is right only for a bound holder. The selected row gets brighter text and dash, full
         * alpha, and the delete button if showDelete is set; other rows are dimmed to half alpha
         * with the button hidden.
         */
        fun refreshAppearance() {
            val editTextPosition = absoluteAdapterPosition
            if (selectedPosition == editTextPosition) {
                editText.setTextColor(ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF"))
                editText.setDashColor(ColorUtils2.parseColorOrDefault(0, "#BFDFE3EB"))
                dotView.alpha = 1f
                roleNameView.alpha = 1f
                deleteButton.visibility = if (showDelete) View.VISIBLE else View.GONE
            } else {
                editText.setTextColor(ColorUtils2.parseColorOrDefault(0, "#99FFFFFF"))
                editText.setDashColor(ColorUtils2.parseColorOrDefault(0, "#26FFFFFF"))
                dotView.alpha = 0.5f
                roleNameView.alpha = 0.5f
                deleteButton.visibility = View.GONE
            }
        }
    }
}
