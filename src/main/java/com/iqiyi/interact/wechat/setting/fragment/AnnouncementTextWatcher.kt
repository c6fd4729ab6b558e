/*
 * Keeps the announcement within 2000 characters. After each edit it shows "length/2000", updates
 * the confirm button, and trims any longer text.
 */
package com.iqiyi.interact.wechat.setting.fragment

import android.text.Editable
import android.text.TextWatcher

class AnnouncementTextWatcher(private val fragment: ModifyAnnouncementFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // 更新字符串计数
        fragment.editTextNum?.text = "${editable?.length}/2000"
        // 判断"保存"按钮是否可用
        fragment.updateConfirmButton()
        // setText fires this watcher again, which then sees exactly 2000 characters and stops. For
        // example, pasting 2005 characters ends at 2000/2000 with the cursor at the end.
        if (editable!!.length > 2000) {
            // 避免文字超限
            val sub = editable.subSequence(0, 2000).toString()
            fragment.editText?.setText(sub)
            fragment.editText?.setSelection(sub.length)
        }
    }
}
