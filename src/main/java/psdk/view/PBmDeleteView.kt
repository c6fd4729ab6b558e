/*
 * Bottom menu bar with a delete button and a select-all toggle. Each button's tag holds "0" or "1"
 * to mark whether everything is selected. refreshButtons sets tags, texts and colors from the
 * selection counts, and onClick reads the tag to choose which OnDelClickListener callback to fire.
 * The host sets the listener and calls refreshButtons whenever the selection changes, so the tags
 * match the real state.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.zaldaza.ExceptionUtils2
import org.velreren.android.video.ui.account.R
import app.passport.login.PassportUtils

class PBmDeleteView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    private var deleteButton: Button? = null
    private var selectAllButton: Button? = null
    private var delListener: OnDelClickListener? = null

    init {
        var rootView: View? = null
        // If inflation throws, the error is reported and both buttons stay null. The view then
        // stays inert: no click listeners are set and refreshButtons returns at once.
        try {
            rootView = View.inflate(context, R.layout.psdk_bottom_del_menu_layout, this)
        } catch (e: RuntimeException) {
            ExceptionUtils2.reportException(e)
        }
        if (rootView != null) {
            deleteButton = rootView.findViewById<View>(R.id.psdk_menu_item_delete) as Button
            selectAllButton = rootView.findViewById<View>(R.id.psdk_menu_item_select_all) as Button
            // Both tags start at "0", meaning not everything is selected.
            selectAllButton!!.tag = "0"
            if (deleteButton != null) {
                deleteButton!!.tag = "0"
            }
        }
        if (null != deleteButton && null != selectAllButton) {
            deleteButton!!.setOnClickListener(this)
            selectAllButton!!.setOnClickListener(this)
        }
    }

    /**
     * For example, selectNum 3 with allNum 3 sets both tags to "1", shows the unselect-all text
     * and uses the active delete color. 0 of 0 keeps the tags at "0", because an empty list never
     * counts as all selected.
     */
    fun refreshButtons(selectNum: Int, allNum: Int) {
        if (null == deleteButton || null == selectAllButton) {
            return
        }
        var deleteTxt: String? = null
        val colorStr: String
        if (selectNum > 0) {
            // The format string receives the delete label and the count as a string. The text
            // color depends on PassportUtils.isMockClient.
            deleteTxt = String.format(context.getString(R.string.psdk_bottom_delete_text_with_num),
                    context.resources.getString(R.string.psdk_bottom_delete), "" + selectNum)
            colorStr = if (PassportUtils.isMockClient()) "#FFE64970" else "#FFF42C5E"
            if (deleteButton != null) {
                deleteButton!!.setTextColor(PassportUtils.parseColorOrDefault(0, colorStr))
            }
        } else {
            deleteTxt = context.resources.getString(R.string.psdk_bottom_delete)
            colorStr = if (PassportUtils.isMockClient()) "#4DFFFFFF" else "#4D000000"
            if (deleteButton != null) {
                deleteButton!!.setTextColor(PassportUtils.parseColorOrDefault(0, colorStr))
            }
        }
        if (deleteButton != null) {
            deleteButton!!.text = deleteTxt
        }

        if (selectNum == allNum && selectNum > 0) {
            selectAllButton!!.setText(R.string.psdk_bottom_unselect_all_text)
            selectAllButton!!.tag = "1"
            if (deleteButton != null) {
                deleteButton!!.tag = "1"
            }
        } else {
            selectAllButton!!.setText(R.string.psdk_bottom_select_all_text)
            selectAllButton!!.tag = "0"
            if (deleteButton != null) {
                deleteButton!!.tag = "0"
            }
        }
    }

    /**
     * The delete button fires onDeleteSelected when its tag is "1" and onDeleteNone when it is
     * "0". With no listener set, clicks on either button do nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.psdk_menu_item_delete) {
            if (null != delListener) {
                if ("1" == v.tag) {
                    if (null != delListener) {
                        delListener!!.onDeleteSelected()
                    }
                } else if ("0" == v.tag) {
                    if (null != delListener) {
                        delListener!!.onDeleteNone()
                    }
                }
            }
        } else if (id == R.id.psdk_menu_item_select_all) {
            // The toggle flips its own tag and text before notifying, but leaves the delete
            // button's tag alone until the next refreshButtons call.
            if (null != delListener) {
                if ("1" == v.tag) {
                    v.tag = "0"
                    selectAllButton?.setText(R.string.psdk_bottom_select_all_text)
                    if (null != delListener) {
                        delListener!!.onUnselectAll()
                    }
                } else if ("0" == v.tag) {
                    v.tag = "1"
                    selectAllButton?.setText(R.string.psdk_bottom_unselect_all_text)
                    if (null != delListener) {
                        delListener!!.onSelectAll()
                    }
                }
            }
        }
    }

    fun setOnDelClickListener(listener: OnDelClickListener?) {
        delListener = listener
    }

    interface OnDelClickListener {
        /**
         * 全选状态下删除
         */
        fun onDeleteSelected()

        /**
         * 非全选状态下删除
         */
        fun onDeleteNone()

        /**
         * 全选
         */
        fun onSelectAll()

        /**
         * 取消全选
         */
        fun onUnselectAll()
    }
}
