/*
 * Handles one click for two unrelated targets chosen by type. Type 0 saves the career selected in
 * a CareerPickerWindow through its page. Any other type only shows a toast and a debug log on a
 * ParallaxScrollLayout when debug logging is enabled. The target is cast on each click, so a
 * mismatched type and target throws ClassCastException.
 */
package com.iqiyi.pexui.editinfo

import android.view.View
import android.widget.Toast
import app.check.ResultCache
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import debug.DebugLog
import org.velreren.basecore.widget.ptr.extend.ParallaxScrollLayout

class EditInfoClickListener(target: Any, type: Int)
    : View.OnClickListener {

    val target = target
    val type = type

    override fun onClick(v: View) {
        when(type){
            0->{
                with(target as CareerPickerWindow) {
                    // Keys are read in the same map order as the values the wheel shows, so the
                    // wheel value picks the matching key; for example, value 2 gives the third
                    // key.
                    val titleList = (ResultCache.cache as Map<String, String>).map {
                        val key = it.key
                        key
                    }
                    val page = page
                    val position = careerPicker.value
                    val career = titleList[position]
                    val state = careerToggle.isSelected
                    // An invalid key skips the update, but the pingback and dismiss below still
                    // run.
                    if (!PassportUtils.isInvalidString(career)) {
                        page.updateUserInfo(
                            "",
                            "",
                            "",
                            "",
                            career,
                            EditPersonalInfoFragment.hideFlagValue(8, state),
                            CareerSaveCallback(page, state, career)
                        )
                    }
                    PingbackUtils.sendPassportPingbackWithRseat(
                        "click_save", "psprt_career",
                        "profile_edit"
                    )
                    dismiss()
                }
            }
            else->{
                run {
                    with(target as ParallaxScrollLayout){
                        if (DebugLog.enabled) {
                            Toast.makeText(context, "我是空白区域", Toast.LENGTH_LONG).show()
                            DebugLog.debugFormat("click bottom area", debugTag)
                        }
                    }
                }
            }
        }
    }
}
