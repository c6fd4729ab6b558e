/*
 * Turns a fetched CalbeTraResponse into the screen state of a CalbeTraActivity. It branches first
 * on whether getGroupInfo() marks the user as owner, then on whether a calbeTra entry exists and
 * whether its relatedType is "2". Each branch sets the result title, the adapter's currentItem and
 * list, and the empty view's message. Every path ends by hiding the loading view. The requestId
 * argument is never read, and mode is read only when an owner has no entry.
 */
package app.calbetra

import android.view.View
import com.iqiyi.interact.wechat.related.activity.CalbeTraActivity
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter
import app.chat.CalbeTraResponse

/**
 * Invoked as a plain function value. The mode value matters only in the owner branch with no
 * entry, where 1 brings up the keyboard.
 */
class CalbeTraDataCallback(
    private val activity: CalbeTraActivity,
    private val mode: Int
) : (String?, CalbeTraResponse) -> Unit {

    override fun invoke(requestId: String?, data: CalbeTraResponse) {
        with(activity) {
            // In the non-owner branch the search box is hidden once an entry exists, and the title
            // tells the user that only the group owner can change the link.
            if (!getGroupInfo().isOwner) {
                if (data.data?.calbeTra != null) {
                    searchBox?.visibility = View.GONE
                    // Type "2": the previously linked star can no longer be linked
                    if (data.data!!.calbeTra?.relatedType == "2") {
                        infoLayout?.visibility = View.GONE
                        resultTitleView?.visibility = View.GONE
                        showErrorState(false)
                        emptyView?.showNoContentError("原关联明星暂不支持关联，等待群主重新关联")
                        // currentItem is cleared together with the list so the adapter keeps no
                        // selection from an earlier response.
                        starAdapter?.currentItem = null
                        starAdapter?.updateData(ArrayList(), CalbeTraAdapter.DataSource.RELATED)
                    } else {
                        infoLayout?.visibility = View.VISIBLE
                        resultTitleView?.visibility = View.VISIBLE
                        resultTitleView?.text = "当前已关联，仅支持群主修改"
                        // The !! reads are guarded by the null check on calbeTra above.
                        starAdapter?.currentItem = data.data!!.calbeTra
                        starAdapter?.updateData(
                            mutableListOf(data.data!!.calbeTra!!),
                            CalbeTraAdapter.DataSource.RELATED
                        )
                    }
                    // The title margin is adjusted only when an entry exists; the no-entry branch
                    // and the whole owner branch skip this call.
                    this.adjustTitleMargin()
                } else {
                    // When a non-owner has no entry, updateData is not called, so the adapter's
                    // list is left as it was and only currentItem is reset.
                    resultTitleView?.visibility = View.GONE
                    showErrorState(false)
                    emptyView?.showNoContentError("群主暂未设置关联明星")
                    starAdapter?.currentItem = null
                }
            } else {
                // Owners get the search box and info layout shown whatever the response holds, so
                // they can pick or replace a star.
                searchBox?.visibility = View.VISIBLE
                infoLayout?.visibility = View.VISIBLE
                if (data.data?.calbeTra != null) {
                    // This is the same unsupported-type case as for non-owners, but the message
                    // asks the owner to relink and the info layout stays visible.
                    if (data.data!!.calbeTra?.relatedType == "2") {
                        resultTitleView?.visibility = View.GONE
                        starAdapter?.currentItem = null
                        starAdapter?.updateData(ArrayList(), CalbeTraAdapter.DataSource.RELATED)
                        showErrorState(false)
                        emptyView?.showNoContentError("原关联明星暂不支持关联，请您重新关联")
                    } else {
                        resultTitleView?.visibility = View.VISIBLE
                        resultTitleView?.text = "当前关联"
                        // The single linked entry becomes both the current item and the adapter's
                        // one-element list.
                        starAdapter?.currentItem = data.data!!.calbeTra
                        starAdapter?.updateData(
                            mutableListOf(data.data!!.calbeTra!!),
                            CalbeTraAdapter.DataSource.RELATED
                        )
                    }
                } else {
                    showErrorState(false)
                    emptyView?.showNoContentError("暂未设置关联明星")
                    resultTitleView?.visibility = View.GONE
                    starAdapter?.currentItem = null
                    // With mode 1, an owner with no entry gets the keyboard raised on the search
                    // box after a delay; other modes leave it alone.
                    if (mode == 1) {
                        searchBox?.showKeyboardDelayed()
                    }
                }
            }
            // This runs after every branch, so the loading indicator is dismissed whatever the
            // response held.
            loadingView?.visibility = View.GONE
        }
    }
}
