/*
 * Ignores the flag, code and message and always calls showEmptyState(true) on the activity.
 */
package com.iqiyi.evvolio.publish.style

class LoadErrorCallback(private val activity: ChangeStyleTemplateActivity) : Function3<Boolean,String,String,Unit> {
  override fun invoke(flag: Boolean, errCode: String, errMsg: String) {
    activity.showEmptyState(true);
  }

}
