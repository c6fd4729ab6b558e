package pagestack;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.page.PageActivity;

import com.iqiyi.pui.base.PPageStack;

import java.util.HashSet;

/**
 * 页面栈宿主。
 * <p>
 * 持有容器、页面栈及相关引用，供 PageNavigator 子类继承。
 * </p>
 */
public abstract class PageStackHost {

    /** 内容容器。 */
    public ViewGroup container;

    /** 页实例栈。 */
    public PPageStack pageStack;

    /** 需要保留的页面 ID。 */
    public HashSet<Integer> keptPageIds;

    /** 宿主 activity，页面切换时回调。 */
    public PageActivity activityRef;

    /** FragmentManager 引用。 */
    public FragmentManager fragmentManager;

    /** 页面工厂。 */
    public PageFactory pageFactory;

    /** 页面切换回调接口。 */
    public interface PageChangeListener {
        /**
         * Receives the id of the page that became top after a switch or a back pop.
         */
        void onPageChanged(int pageId);
    }
}
