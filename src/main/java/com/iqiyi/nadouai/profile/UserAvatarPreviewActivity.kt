package com.iqiyi.nadouai.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import ui.base.BaseActivity
import app.ui5.BooleanCallback
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.sns.photo.browser.util.ImageSaveUtil
import kotlin.collections.hashMapOf
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.annotation.RouterMap

@RouterMap(registry = ["5000_1000"], value = ["nadouai://router/user/avatarPreview"])
class UserAvatarPreviewActivity : BaseActivity(), PageDataSource {

    /** The page's navigation back (cmpNavigationBack): leaves this page. */
    override fun refresh() {
        finish()
    }

    public override fun requestPage(
        what: String,
        params: PageDataBase.PageDataVariantA?
    ): PageDataBase.PageDataVariantB? {
        // Only "save" is handled, and the URL comes from the payload's errorMessage field. A null
        // payload or field saves nothing, and every request returns null.
        if (what == "save") {
            var avatarUrl = params?.errorMessage
            if (avatarUrl != null) {
                // The save result is shown as a toast, as the image browser's save does.
                val saveRequest: (Boolean?) -> Unit = { success ->
                    runOnUiThread { ToastUtils.defaultToast(this, if (success == true) "保存成功" else "保存失败") }
                }
                val bizParams = hashMapOf(
                    "biz_name" to "biz_interact",
                    "module_name" to "photo"
                )
                // The save is tagged with the person_space scene and the interact/photo biz
                // params.
                val config = ImageSaveUtil.Config().apply {
                    fileUrl = avatarUrl
                    sceneType = "person_space"
                    this.bizParams = bizParams
                }
                ImageSaveUtil.saveImage(this, config, BooleanCallback(saveRequest))
            }
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // url is null when registerParams, its map or the "url" key is missing. A null url still
        // shows the page; only a blank string closes it.
        var url = registerParams
            ?.takeIf { it.bizParamsMap != null }
            ?.bizParamsMap
            ?.get("url")

        // 仅在传入了空白地址时关闭页面
        if (url != null && url.isBlank()) {
            finish()
            return
        }
        setContent {
            // The page's back calls refresh(), which closes it; its saves come back through
            // requestPage, and the route's statistics go into its show pingback.
            UserAvatarPreviewPage(
                pageSender = this,
                iconUrl = url,
                ext = registerParams?.bizStatistics
            )
        }
    }

}
