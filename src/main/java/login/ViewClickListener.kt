/*
 * Routes a click by type: 0 casts target to SecondVerifyPage and refreshes QR login only while
 * refreshing; other types dismiss a CommonDialog target.
 */
package login

import android.view.View
import app.ui.dialog.CommonDialog

class ViewClickListener(private val target:Any,private val type:Int):View.OnClickListener {

    override fun onClick(v: View) {

        when(type){
            0 -> {
                val it = target as SecondVerifyPage?
                if (it?.isQrRefreshing!!) {
                    it.refreshQrLogin()
                }
            }else ->{
                val btn = target as CommonDialog
                btn.dismiss("btnTwoClick")
            }
        }
    }
}
