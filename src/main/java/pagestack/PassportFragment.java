/*
 * Base fragment for stack pages that keeps its numeric pageId across recreation and inflates the
 * layout given by getLayoutId. onSaveInstanceState writes pageId and onCreate reads it back, with
 * -1 meaning absent, so a recreated fragment gets back the id that PageFactory assigned. Each
 * lifecycle step logs under the concrete class name.
 */
package pagestack;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.page.PageActivity;
import login.match.AccountViewUtils;

import com.iqiyi.pexui.editinfo.NickEditFragment;

/**
 * 栈页面的 Fragment 基类，持有宿主 activity。
 * <p>
 * 生命周期：onAttach 记录 activity；onCreate 恢复 pageId；onCreateView 加载布局；
 * onViewCreated 按需处理视图；onSaveInstanceState 保存 pageId。
 * </p>
 */
public class PassportFragment extends BasePageFragment {

    /** 宿主 activity 引用。 */
    public PageActivity activity;

    /** context 为 PageActivity 时记录。 */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PageActivity) {
            // Only a PageActivity host fills this field, and the inflate-failure path in
            // onCreateView calls finish on it.
            this.activity = (PageActivity) context;
        }
        Logger2.log(getClass().getSimpleName(), "onAttach");
    }

    /** 恢复 pageId (key="pageId")。 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(getClass().getSimpleName(), "onCreate");
        if (savedInstanceState != null) {
            int restoredId = savedInstanceState.getInt("pageId", -1);
            Logger2.log(getClass().getSimpleName(), "onCreate restore pageId=" + restoredId);
            // A missing key reads as -1, which leaves the field at its existing value.
            if (restoredId != -1) this.pageId = restoredId;
        }
    }

    /** 加载 getLayoutId() 返回的布局，失败时关闭 activity。 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger2.log(getClass().getSimpleName(), "onCreateView");
        int layoutId = getLayoutId();
        try {
            // attachToRoot is false because the FragmentManager adds the returned view to the
            // container itself. If the layout fails to inflate, the error is reported, the host
            // activity finishes and no view is returned.
            return inflater.inflate(layoutId, container, false);
        } catch (InflateException e) {
            ExceptionUtils2.reportException(e);
            activity.finish();
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.log(getClass().getSimpleName(), "onViewCreated");
        // Every page except NickEditFragment gets the themed background applied to its root view.
        if (shouldApplyInsets()) {
            AccountViewUtils.setThemedBackground(view, false);
        }
    }

    /** 默认 true，NickEditFragment 返回 false。 */
    public boolean shouldApplyInsets() {
        return !(this instanceof NickEditFragment);
    }

    /** 布局资源 id，默认 0。 */
    public int getLayoutId() {
        return 0;
    }

    /** 写入 pageId (key="pageId")。 */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pageId", this.pageId);
        Logger2.log(getClass().getSimpleName(), "onSaveInstanceState ");
    }

    @Override
    public final String toString() {
        // Class name, tag and hash code together tell instances of the same page class apart in
        // logs.
        return getClass().getSimpleName() + "{" + getTag() + " " + hashCode() + "}";
    }
}
