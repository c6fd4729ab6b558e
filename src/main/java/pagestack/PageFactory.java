/*
 * Creates page fragments by integer id from the pageClasses registry, which callers fill before
 * use. createPage looks up the class, builds it through the host activity's FragmentManager
 * FragmentFactory and its class loader, and stamps the requested id on the result.
 */
package pagestack;

import androidx.fragment.app.Fragment;

import app.zaldaza.ExceptionUtils2;
import app.page.PageActivity;

import java.util.LinkedHashMap;

/**
 * 页面工厂。
 * <p>
 * 持有 LinkedHashMap 映射：页面 id → 页面 Class。
 * createPage 用 FragmentFactory 实例化页面。
 * </p>
 */
public final class PageFactory {

    /** 页面 id → 页面 class 映射。 */
    public final LinkedHashMap<Integer, Class<? extends BasePageFragment>> pageClasses =
            new LinkedHashMap<>();
    public final PageActivity activity;

    public PageFactory(PageActivity activity) {
        this.activity = activity;
    }

    /** 按 id 查找页面类并实例化，失败时返回 null。 */
    public PassportFragment createPage(int uiId) {
        PageActivity activity = this.activity;
        // An unregistered id returns null with no report. Only an InstantiationException is
        // reported, and it also yields null. Registered classes must extend PassportFragment,
        // because the catch does not cover a failed cast.
        Class<? extends BasePageFragment> cls = pageClasses.get(uiId);
        PassportFragment page = null;
        if (cls != null) {
            try {
                page = (PassportFragment) activity.getSupportFragmentManager()
                        .getFragmentFactory()
                        .instantiate(activity.getClassLoader(), cls.getName());
            } catch (Fragment.InstantiationException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (page != null) {
            // Setting pageId here ties the new instance to the id that the navigator matches stack
            // entries against.
            page.pageId = uiId;
        }
        return page;
    }
}
