/*
 * Lists the stars linked to a group chat and lets the user search for more. loadPage empties the
 * adapter and asks StarEntranceRequest for the linked stars, passing a StarCountRequest callback.
 * requestSearch sends a paged keyword search with a search callback that is told whether this is a
 * refresh. onLoadMore fetches the next search page while the base class allows loading. onCreate
 * closes the screen with a toast when the group's cloud-control value turns the feature off or
 * marks it as not yet available.
 */
package com.iqiyi.interact.wechat.related.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.StarEntranceRequest
import app.chat.StarSearchRequest
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.video.router.annotation.RouterMap
import app.calbetra.StarSearchRequest as CalbeTraSearchRequestAlias
import app.calbetra.StarCountRequest

@RouterMap(value = ["iqiyi://router/interact/wechat/relate/star"], registry = ["145_7"])
@SuppressLint("NotifyDataSetChanged")
class CalbeTraActivity: RelatedBaseActivity() {

    var starAdapter: CalbeTraAdapter? = null

    override fun getEmptyHint(): String {
        return "未找到相关明星，换个词试试"
    }

    override fun setupViews() {
        super.setupViews()

        starAdapter = CalbeTraAdapter(groupId, this, themeStyle)

        recyclerView?.run {
            // Pull-to-refresh, flying load and auto-load are all off. Further pages come only
            // through onLoadMore, and pull-to-load is switched on and off by loadPage and
            // requestSearch.
            setPullRefreshEnable(false)
            setFlyingLoadEnable(false)
            setEnableAutoLoad(false)
            setAdapter(starAdapter)
            setLayoutManager(LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            })
            setOnRefreshListener(this@CalbeTraActivity)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        // This rebinds every row so that the new theme colours reach items that are already shown.
        starAdapter?.notifyDataSetChanged()
    }

    override fun getPageData(): PageData2 {
        return PageData2(
            "associated_star",
            "关联明星",
            "输入明星",
            "关联后的群聊将在明星资料页展示",
            "关联明星说明",
            listOf(
                "https://pages.example/m/up/63x0b28f.html",
                "https://pages.example/m/up/63x0b28d.html"
            )
        )
    }

    override fun loadPage(pageIndex: Int) {
        recyclerView?.setPullLoadEnable(false)
        // The list is cleared before the request, so old rows do not stay on screen while the
        // linked stars load.
        starAdapter?.updateData(arrayListOf(), CalbeTraAdapter.DataSource.RELATED)
        StarEntranceRequest(groupId).get(StarCountRequest(this, pageIndex))
    }

    override fun requestSearch(
        keyword: String,
        refresh: Boolean
    ) {
        if (refresh) {
            // A refresh restarts at page 1 and empties the list. Otherwise the page number steps
            // up: from page 3, load-more asks for page 4, and a refresh goes back to 1.
            this.pageIndex = 1
            starAdapter?.updateData(arrayListOf(), CalbeTraAdapter.DataSource.RELATED)
        } else {
            this.pageIndex++
        }
        // The result title is hidden for star searches, while the list itself accepts load-more
        // again.
        resultTitleView?.visibility = View.GONE
        recyclerView?.setPullLoadEnable(true)
        StarSearchRequest(groupId, keyword, pageIndex).get(CalbeTraSearchRequestAlias(this, refresh))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cloud control: 0 and 2 disable the feature, 3 means it is not yet available
        if (getGroupInfo().cloudControl.starRelateEnable == 2 || getGroupInfo().cloudControl.starRelateEnable == 0) {
            // The toast text depends on whether the running app's package name matches a fixed
            // value.
            ToastUtils.defaultToast(this, if ("com.iqiyi.nadouai" != QyContext.getAppContext().packageName) "当前群聊暂不支持使用该功能" else "该功能仅在示例app内可以使用哦")
            finish()
            // Returning here skips the value-3 check below once the activity is already finishing.
            return
        }
        if (getGroupInfo().cloudControl.starRelateEnable == 3) {
            ToastUtils.defaultToast(this, if ("com.iqiyi.nadouai" != QyContext.getAppContext().packageName) "即将上线，敬请期待" else "该功能仅在示例app内可以使用哦")
            finish()
        }
    }

    override fun onLoadMore() {
        if (loadingEnabled) {
            requestSearch(searchKeyword, false)
        } else {
            // When loading is not allowed, the loading footer is stopped after a delay of 500 and
            // shows the no-more-data bottom-line text.
            recyclerView?.stopDelay(getString(R.string.pulltorefresh_no_more_has_bottom_line), 500)
        }
    }
}
