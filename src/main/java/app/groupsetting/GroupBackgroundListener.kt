/*
 * Crops a loaded background bitmap to the top band that fills 489dp of screen height once the
 * image is scaled to screen width, and shows it in the activity's starFanBigImg. If any step
 * throws, it loads the group's bgImage URI into the same view instead, and the first exception is
 * reported only when that fallback also throws.
 */
package app.groupsetting

import android.graphics.Bitmap
import app.zaldaza.ExceptionUtils2
import app.display.DensityUtils
import app.display.ScreenUtils2
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import org.velreren.basecore.imageloader.AbstractImageLoader

class GroupBackgroundListener(private val activity: GroupSettingActivity) : AbstractImageLoader.ImageListener {
    override fun onSuccessResponse(bitmap: Bitmap?, name: String?) {
        try {
            bitmap?.run {
                if (!isRecycled) {
                    // rate is source pixels per screen pixel: a 1080px-wide bitmap on a 360px-wide
                    // screen gives 3, so 489dp at density 2 (978px) becomes 2934 source rows.
                    val rate = bitmap.width.toFloat() / ScreenUtils2.getScreenWidth(activity)

                    var dstHeight = (rate * DensityUtils.dpToPxWithContext(activity, 489f).toFloat()).toInt()

                    // The height is clamped so createBitmap never asks for more rows than the
                    // source has; a 2000px-tall source keeps 2000 rows.
                    if (dstHeight > bitmap.height) {
                        dstHeight = bitmap.height
                    }
                    val new = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, dstHeight)
                    activity.starFanBigImg?.setImageBitmap(new)
                    bitmap.recycle()
                }
            }

        } catch (e: Exception) {
            try {
                activity.starFanBigImg?.setImageURI(activity.getGroupSetting().starFansSite?.bgImage)
            } catch (ignored: Exception) {
                ExceptionUtils2.reportException(e)
            }
        }
    }

    override fun onErrorResponse(errorCode: Int) {

    }

}
