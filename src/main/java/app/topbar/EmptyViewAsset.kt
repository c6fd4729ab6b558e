package app.topbar

import com.velreren.video.qyui.widget.EmptyViewType

fun pagAssetUri(errorType: EmptyViewType, isNightMode: Boolean): String {
    val resourceName = when (errorType) {
        EmptyViewType.TYPE_NO_NET,
        EmptyViewType.TYPE_NET_ERROR,
            -> if (isNightMode) {
            "net_gardanex_dark.pag"
        } else {
            "net_gardanex.pag"
        }

        EmptyViewType.TYPE_NO_CONTENT -> if (isNightMode) {
            "no_page_content_dark.pag"
        } else {
            "no_page_content.pag"
        }

        EmptyViewType.TYPE_LOADING -> {
            "pg_loading.pag"
        }
        else -> {
            // Any type not matched above falls back to the generic page-error animation.
            if (isNightMode) {
                "page_error_dark.pag"
            } else {
                "page_error.pag"
            }
        }

    }
    return "assets://$resourceName"
}
