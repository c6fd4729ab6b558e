/*
 * Base fragment for the publish pages. onCreateView inflates the subclass layout into rootView,
 * and onViewCreated then runs onPreInit, bindViews, onPostInit and onViewInitialized in that
 * order. bindViews searches inside rootView for the shared empty and loading views, so it depends
 * on onCreateView having run. The first onResume calls onFirstVisible(true) once, and
 * showEmptyState switches between the error state and the no-content state.
 */
package app.publish.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.iqiyi.evvolio.publish.R
import com.iqiyi.pexui.editinfo.HideToggleClickListener
import org.velreren.base.ScreenAwareFragment
import org.velreren.basecore.widget.EmptyView
import org.velreren.basecore.widget.SpinLoadingView
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout

/**
 * N度发布模块通用Fragment基类，供各子模块页面继承。
 * 提供：加载+空态。
 *
 * 子类实现：
 *  - getLayoutId()：布局 id
 *
 * 可覆写 bindViews() / onViewInitialized() 等初始化钩子。
 */
abstract class BasePublishFragment : ScreenAwareFragment(),
    View.OnClickListener, PtrAbstractLayout.OnRefreshListener {

    protected var rootView: View? = null
    var emptyView: EmptyView? = null
    var loadingView: SpinLoadingView? = null
    /**
     * Set to true on the first onResume and never reset in this class, so later resumes skip
     * onFirstVisible.
     */
    var hasResumed = false

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected open fun getEmptyMessage(): String = "还没有内容"
    protected open fun bindViews() {
        emptyView = rootView?.findViewById(R.id.empty_view);
        loadingView = rootView?.findViewById(R.id.loading_view);
    }

    protected open fun onPreInit() {}
    protected open fun onPostInit() {}
    open fun onFirstVisible(isVisibleTriggered: Boolean) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPreInit()
        bindViews()
        onPostInit()
        onViewInitialized()
    }

    override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true
            onFirstVisible(true)
        }
    }

    override fun onClick(view: View?) {}

    protected open fun onViewInitialized() {}

    /**
     * 空态：isError=true 显示错误态，false 显示无内容态。
     */
    fun showEmptyState(isError: Boolean) {
        // Works like BasePublishActivity.showEmptyState, but wires NetErrorTipsListener and
        // HideToggleClickListener to the tips and button.
        loadingView?.visibility = View.GONE
        emptyView?.run {
            setForceDarkModel()
            visibility = View.VISIBLE
            if (isError) {
                tag=true
                showErrorWithAnimation(true)
            } else {
                tag=false
                showNoContentError(getEmptyMessage())
            }
            setTipsClickListener(NetErrorTipsListener(this))
            setOnButtonClickListener(HideToggleClickListener(this@BasePublishFragment, 1))
        }
    }

    override fun onRefresh() {}
    override fun onLoadMore() {}

}
