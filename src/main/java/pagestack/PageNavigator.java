/*
 * Drives a fragment page stack in which PPageStack tracks the pages placed in the container, and
 * keptPageIds marks pages pushed as new so that later pushes go on top of them instead of
 * replacing them. switchToPage does one of three things: it re-shows the current page, unwinds to
 * an earlier instance of the requested id, or creates a new page through pageFactory. Each page
 * change is reported to activityRef. All fragment work goes through performTransaction, which also
 * pushes or pops the stack, so stack edits and FragmentManager calls must stay paired.
 */
package pagestack;

import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PingbackUtils;

import com.iqiyi.pui.base.PPageStack;

import java.util.HashSet;

/**
 * 页面导航器。
 * <p>
 * PageStackHost 子类，处理 FragmentManager 事务与页面栈操作。
 * switchToPage 切换页面（必要时创建），pushPage 入栈，
 * performTransaction 执行 fragment replace/add/show/hide/remove，
 * popPage 回退，restorePage 恢复被隐藏的页面，
 * dispatchKeyEvent 将按键转发给当前栈顶页。
 * </p>
 */
public final class PageNavigator extends PageStackHost {

    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        PPageStack stack = this.pageStack;
        BasePageFragment top = stack.peek();
        if (top != null) {
            boolean handled = top.handleKeyEvent(keyCode, event);
            // A back press the page does not consume forces a pop, but only if a page would
            // remain; with a single page the unhandled false is returned to the caller.
            if (!handled && event.getKeyCode() == KeyEvent.KEYCODE_BACK && stack.size() > 1) {
                popPage(true);
                // The newly exposed top page may have been hidden by an add-style push, so it is
                // shown again before its id is reported.
                restorePage(stack.peek());
                int pageId = stack.peek().pageId;
                if (activityRef != null) activityRef.onPageChanged(pageId);
                return true;
            }
            return handled;
        }
        return false;
    }

    public void performTransaction(BasePageFragment page, int targetIndex, boolean keepQueue) {
        PPageStack stack = this.pageStack;
        if (page == null || container == null) return;
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // The stack changes at once, while the fragment change is only committed. Any index
        // outside 1 to 5 commits an empty transaction, which may still add a back-stack entry.
        switch (targetIndex) {
            case 1: // REPLACE: 替换容器内容并入栈
                tx.replace(container.getId(), page);
                stack.push(page);
                break;
            case 2: // ADD: 添加到容器并入栈
                tx.add(container.getId(), page);
                stack.push(page);
                break;
            case 3: // REMOVE: 移除并出栈
                tx.remove(page);
                stack.pop();
                break;
            case 4: // SHOW
                tx.show(page);
                break;
            case 5: // HIDE
                tx.hide(page);
                break;
            default:
                break;
        }
        // keepQueue records the transaction on the FragmentManager back stack, which popPage
        // unwinds through popBackStack. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        if (keepQueue) tx.addToBackStack(null);
        tx.commitAllowingStateLoss();
    }

    public void switchToPage(int pageId) {
        PPageStack stack = this.pageStack;
        BasePageFragment current = stack.peek();
        // If the requested id is already the added top page, the method only re-shows it.
        if (current == null || current.pageId != pageId || !current.isAdded()) {
            // 栈中有旧实例：回退并重用
            if (stack.hasOne(pageId) >= 0) {
                BasePageFragment old = popPage(true);
                while (old != null) {
                    if (old.pageId != pageId) {
                        old = popPage(true);
                        continue;
                    }
                    pushPage(old, false);
                    if (activityRef != null) activityRef.onPageChanged(pageId);
                    return;
                }
            }
            // 创建新页
            pushPage(pageFactory.createPage(pageId), true);
            if (activityRef != null) activityRef.onPageChanged(pageId);
        } else {
            restorePage(current);
        }
    }

    public @Nullable BasePageFragment popPage(boolean ignoreKeep) {
        HashSet<Integer> keep = keptPageIds;
        PPageStack stack = this.pageStack;
        BasePageFragment top = stack.peek();
        // 未强制回退时，保留的栈顶页不出栈
        if (!ignoreKeep && top != null && keep.contains(top.pageId)) return null;
        if (stack.size() <= 0) return null;
        BasePageFragment popped = stack.pop();
        try {
            // Each stack pop is paired with one FragmentManager back-stack pop. The page's id also
            // leaves keptPageIds, so a later push of that page starts unkept.
            fragmentManager.popBackStack();
            if (popped != null) {
                keep.remove(popped.pageId);
            }
            return popped;
        } catch (IllegalStateException e) {
            ExceptionUtils2.reportNamedException("uipage", e);
            return null;
        }
    }

    public void pushPage(BasePageFragment page, boolean replaceAsTop) {
        HashSet<Integer> keep = keptPageIds;
        PPageStack stack = this.pageStack;
        if (page == null) {
            // A null page, such as one from a failed createPage, is only reported and logged; the
            // stack is untouched and restorePage ignores null.
            PingbackUtils.sendAbnormalPingback("", "B1000", "", "", "", "");
            Logger2.log("uipage", "passport push uiPage  back stack failed ");
        } else if (replaceAsTop) {
            if (stack.size() > 0) {
                performTransaction(stack.peek(), 5, false);
                performTransaction(page, 2, true);
            } else {
                performTransaction(page, 1, false);
            }
            keep.add(page.pageId);
        } else if (stack.peek() != null && keep.contains(stack.peek().pageId)) {
            performTransaction(stack.peek(), 5, false);
            performTransaction(page, 2, true);
        } else {
            performTransaction(page, 1, false);
        }
        // The pushed page is shown if it is still hidden, as a re-pushed older instance can be.
        restorePage(page);
    }

    public void restorePage(BasePageFragment page) {
        if (page != null && page.isHidden()) {
            performTransaction(page, 4, false);
        }
    }
}
