/*
 * Hosts a stack of fragment pages in an activity, driving them through a PageNavigator built in
 * onCreate that holds the page stack, the set of kept page ids, a page factory and the fragment
 * manager. Subclasses register page classes by id in setupPages, which runs right after the
 * navigator exists, then move between pages with switchPage or showPage; pageData carries the
 * argument for the page being opened. Key presses and activity results go to the navigator or the
 * top page first. When getStateMode returns 2, page ids and kept ids are saved to the Bundle and
 * rebuilt on recreation; otherwise recreated back stack entries are popped.
 */
package app.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.pui.base.PPageStack;

import java.util.HashSet;
import java.util.List;

import pagestack.BasePageFragment;
import pagestack.PageFactory;
import pagestack.PageNavigator;
import pagestack.PageStackHost;
import pagestack.PassportFragment;

public class PageActivity extends AnimatableTrackingActivity implements PageStackHost.PageChangeListener {
    /**
     * Created in onCreate and set to null in onDestroy. Most public methods check it for null, so
     * calls outside that window do nothing.
     */
    public PageNavigator pageController = null;

    /**
     * Set just before the navigator switches or shows a page, only when pageController exists.
     */
    public Object pageData = null;

    /**
     * Returning 2 turns on saving and restoring the page stack through the Bundle. The default 1
     * makes onCreate pop the restored back stack entries instead.
     */
    public int getStateMode() {
        return 1;
    }

    /**
     * Called once from onCreate after pageController exists, so registerPage calls made here reach
     * the page factory.
     */
    public void setupPages() {}

    public final void switchPage(int pageId) {
        if (pageController != null) {
            pageController.switchToPage(pageId);
        }
    }

    public final void switchPageWithData(int pageId, Object data) {
        if (pageController != null) {
            pageData = data;
            pageController.switchToPage(pageId);
        }
    }

    /**
     * Maps pageId to pageClass in the factory, and a repeated id replaces the earlier class.
     * asSubclass throws ClassCastException when pageClass does not extend BasePageFragment.
     */
    public final void registerPage(Class<?> pageClass, int pageId) {
        if (pageController != null) {
            pageController.pageFactory.pageClasses.put(pageId, pageClass.asSubclass(BasePageFragment.class));
        }
    }

    /**
     * Shows pageId in one of three ways. If it is already the added top page, it is restored. If
     * it is deeper in the stack, pages are popped until it is on top, and then it is restored. If
     * it is absent, every page is popped and a new page from the factory is pushed. The listener
     * is notified in the last two cases only.
     */
    public void showPage(int pageId, Object data, boolean animated) {
        PageNavigator navigator = pageController;
        if (navigator != null) {
            pageData = data;
            PPageStack pageStack = navigator.pageStack;
            BasePageFragment top = pageStack.peek();
            if (top != null && top.pageId == pageId && top.isAdded()) {
                navigator.restorePage(top);
                return;
            }
            // A non-negative result from hasOne means the id is somewhere in the stack.
            if (pageStack.hasOne(pageId) >= 0) {
                // 依次出栈直到目标页面位于栈顶
                do {
                    BasePageFragment current = pageStack.peek();
                    if (current == null) {
                        break;
                    }
                    if (current.pageId == pageId) {
                        navigator.restorePage(current);
                        PageStackHost.PageChangeListener listener = navigator.activityRef;
                        if (listener != null) {
                            listener.onPageChanged(pageId);
                            return;
                        }
                        return;
                    }
                } while (navigator.popPage(true) != null);
            } else {
                // The size is read before popping, so the loop runs once per page present at that
                // moment.
                int size = pageStack.size();
                for (int index = 0; index < size; index++) {
                    navigator.popPage(animated);
                }
                // Only the animated path clears the stack and kept ids directly. With animated
                // false, they are left as the popPage calls leave them.
                if (animated) {
                    pageStack.clear();
                    navigator.keptPageIds.clear();
                }
            }
            // The new page is pushed with false for its animation flag, whatever animated was.
            navigator.pushPage(navigator.pageFactory.createPage(pageId), false);
            PageStackHost.PageChangeListener listener = navigator.activityRef;
            if (listener != null) {
                listener.onPageChanged(pageId);
            }
        }
    }

    /**
     * Builds a back key press and hands it to the navigator; if the navigator does not consume it,
     * the activity finishes. With pageController null nothing happens.
     */
    public final void dispatchBack() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (pageController != null && !pageController.dispatchKeyEvent(KeyEvent.KEYCODE_BACK, event)) {
            finish();
        }
    }

    @Nullable
    public final PassportFragment getCurrentPage() {
        // Returns the lowest-index page whose id equals the top page's id, so with duplicate ids
        // an earlier entry wins. Example: ids [3, 5, 3] with the last 3 on top return the entry at
        // index 0. An empty stack uses id -1, which in practice matches nothing.
        if (pageController != null) {
            BasePageFragment top = pageController.pageStack.peek();
            int currentPageId = top != null ? top.pageId : -1;
            PPageStack pageStack = pageController.pageStack;
            // 查找与栈顶页面id相同的第一个页面
            BasePageFragment fragment = null;
            for (int index = 0; index < pageStack.size(); index++) {
                BasePageFragment candidate = pageStack.get(index);
                if (candidate.pageId == currentPageId) {
                    fragment = candidate;
                    break;
                }
            }
            return fragment instanceof PassportFragment ? (PassportFragment) fragment : null;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The top page gets the result before the activity's own handling. This method reads
        // pageController without a null check, so it relies on being called between onCreate and
        // onDestroy.
        Fragment currentFragment = pageController.pageStack.peek();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator is assembled field by field and stored before setupPages, because
        // registerPage needs pageController and its factory.
        PageNavigator navigator = new PageNavigator();
        navigator.pageStack = new PPageStack();
        navigator.keptPageIds = new HashSet<>();
        navigator.pageFactory = new PageFactory(this);
        navigator.fragmentManager = getSupportFragmentManager();
        pageController = navigator;
        pageController.activityRef = this;
        setupPages();
        // Only a recreated activity reaches this branch; a fresh start leaves the stack empty.
        if (savedInstanceState != null) {
            int stateMode = getStateMode();
            if (stateMode == 2) {
                restoreState(savedInstanceState);
            }
            else if (pageController != null) {
                FragmentManager fragmentManager = pageController.fragmentManager;
                int backStackCount = fragmentManager.getBackStackEntryCount();
                // In the default mode every back stack entry is popped immediately, so none of the
                // restored transactions remain.
                for (int index = 0; index < backStackCount; index++) {
                    fragmentManager.popBackStackImmediate();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the registered page classes before super.onDestroy. The controller is dropped
        // afterwards, so later guarded calls become no-ops.
        pageController.pageFactory.pageClasses.clear();
        super.onDestroy();
        pageController = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the navigator consumes is not passed on to the activity's default handling.
        return pageController != null ? pageController.dispatchKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // saveState and the superclass call both run only in mode 2.
        if (getStateMode() == 2) {
            saveState(outState);
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Rebuilds the stack from the saved ids in index order. It reuses a fragment the fragment
     * manager already holds with a matching pageId (the last match wins), or creates one from the
     * factory. Nothing changes if the saved array is missing or empty, and kept ids are replaced
     * only when their own array is non-empty.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (pageController == null) {
            return;
        }
        FragmentManager fragmentManager = pageController.fragmentManager;
        HashSet<Integer> addKeys = pageController.keptPageIds;
        PPageStack pageStack = pageController.pageStack;
        int[] stateTags = savedInstanceState.getIntArray("STATE_TAG");
        int[] addKeysTags = savedInstanceState.getIntArray("ADD_KEYS_TAG");
        if (stateTags != null && stateTags.length != 0) {
            pageStack.clear();
            for (int pageId : stateTags) {
                // 获取存在的Fragment
                BasePageFragment page = null;
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BasePageFragment) {
                            BasePageFragment bPageFragment = (BasePageFragment) fragment;
                            if (bPageFragment.pageId == pageId) {
                                page = bPageFragment;
                            }
                        }
                    }
                }
                if (page == null) {
                    page = pageController.pageFactory.createPage(pageId);
                }
                // Sets the saved id on the page whether it was found or newly created.
                page.pageId = pageId;
                pageStack.push(page);
            }
            // 清空FragmentManager的回退栈
            int backStackCount = fragmentManager.getBackStackEntryCount();
            // The back stack is emptied after the rebuild, leaving the pages tracked through
            // pageStack.
            for (int index = 0; index < backStackCount; index++) {
                fragmentManager.popBackStackImmediate();
            }
            if (addKeysTags != null && addKeysTags.length != 0) {
                addKeys.clear();
                for (int keepPageId : addKeysTags) {
                    addKeys.add(keepPageId);
                }
            }
        }
    }

    /**
     * Writes page ids by stack index under "STATE_TAG", so restoreState pushes them back in the
     * same index order. Kept ids go under "ADD_KEYS_TAG"; their HashSet order is not kept, which
     * is harmless since they are read back into a set.
     */
    private void saveState(Bundle outState) {
        if (pageController == null) {
            return;
        }
        HashSet<Integer> addKeys = pageController.keptPageIds;
        PPageStack pageStack = pageController.pageStack;

        int[] stateTags = new int[pageStack.size()];
        for (int index = 0; index < pageStack.size(); index++) {
            stateTags[index] = pageStack.get(index).pageId;
        }
        outState.putIntArray("STATE_TAG", stateTags);
        int[] addKeysTags = new int[addKeys.size()];

        int index = 0;
        for (Integer pageId : addKeys) {
            addKeysTags[index++] = pageId;
        }
        outState.putIntArray("ADD_KEYS_TAG", addKeysTags);
    }

    /**
     * Empty by default; showPage reaches it through the navigator's activityRef after a page
     * change.
     */
    @Override
    public void onPageChanged(int pageId) {
    }
}
