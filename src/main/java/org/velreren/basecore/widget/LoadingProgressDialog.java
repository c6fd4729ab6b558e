/*
 * Progress dialog whose content is built in onCreate from public fields set beforehand:
 * useCustomLayout picks the toast template with a ProgressBar icon, otherwise the footer layout is
 * used, and message fills that layout's text view. show and dismiss catch and log any exception
 * instead of passing it on, and dismiss resets contentView, message and useCustomLayout.
 */
package org.velreren.basecore.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import debug.DebugLog;
import org.velreren.widget.toast.R;
import app.display.DensityUtils;

/**
 * 加载进度对话框
 * <p>
 * 自定义的进度对话框实现，支持以下特性：
 * - 支持自定义进度图标
 * - 支持显示提示消息
 * - 提供两种预设的布局样式（自定义视图 Toast 模板和传统进度条样式）
 */
public final class LoadingProgressDialog extends ProgressDialog {
    /** 上下文对象，用于获取资源和填充视图 */
    public Context context;
    /** 要显示的消息文本 */
    public String message;
    /** 是否使用自定义布局（自定义时使用 phone_custom_view_toast_template 模板） */
    public boolean useCustomLayout;
    /** 是否使用自定义图标 */
    public boolean useCustomIcon;
    /** 自定义图标的资源ID */
    public int customIconRes;
    /** 对话框的内容视图 */
    public View contentView;

    /**
     * 构造函数
     * <p>
     * 视图的初始化在 onCreate() 中进行。
     *
     * @param context 上下文对象
     */
    public LoadingProgressDialog(Context context) {
        super(context);
    }

    /**
     * 关闭对话框
     * <p>
     * 安全地关闭对话框，并清理相关资源。
     * 捕获并记录任何关闭过程中发生的异常。
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            DebugLog.errorFormat("MyLoadingDialog", "dismiss:", e);
        }
        // These run even if super.dismiss threw, so the fields are always cleared after a dismiss
        // call.
        contentView = null;
        message = null;
        useCustomLayout = false;
    }

    /**
     * 对话框创建回调方法
     * <p>
     * 根据配置选择合适的布局并初始化对话框内容：
     * 如果使用自定义布局，加载 phone_custom_view_toast_template；
     * 如果使用标准布局，加载 lab_footer。
     * 设置消息文本并应用自定义图标（如有）。
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The constructor does not assign the context field, so callers must set it before the
        // dialog is created; inflation and the icon lookup both use it.
        Context ctx = context;
        super.onCreate(savedInstanceState);
        // With no window there is nothing to clear flags on or set content into, so the layout is
        // left unbuilt.
        if (getWindow() == null) {
            return;
        }
        View tv;
        if (useCustomLayout) {
            // 使用自定义布局：phone_custom_view_toast_template
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            contentView = DensityUtils.inflateView(R.layout.phone_custom_view_toast_template, ctx);
            tv = contentView.findViewById(R.id.phone_custom_toast_text);
            // With useCustomIcon set, customIconRes must name a drawable; otherwise the library's
            // progress image is used.
            int iconRes = useCustomIcon ? customIconRes : org.velreren.widget.R.drawable.phone_toast_progress_img;
            // 为进度条设置图标
            ((ProgressBar) contentView
                    .findViewById(R.id.phone_custom_toast_img))
                    .setIndeterminateDrawable(ctx.getResources().getDrawable(iconRes));
        } else {
            // 使用标准布局：lab_footer（传统进度条样式）
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            contentView = DensityUtils.inflateView(org.velreren.widget.R.layout.lab_footer, ctx);
            tv = contentView.findViewById(org.velreren.widget.R.id.textView1);
        }
        contentView.setVisibility(View.VISIBLE);
        // instanceof is also false for null, so a layout without that text id shows no message
        // rather than throwing.
        if (tv instanceof TextView) {
            // 设置消息文本
            if (message != null) {
                ((TextView) tv).setText(message);
            }
        }
        setContentView(contentView);
    }

    /**
     * 显示对话框
     * <p>
     * 安全地显示对话框。捕获并记录任何显示过程中发生的异常。
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            DebugLog.errorFormat("MyLoadingDialog", "show:", e);
        }
    }
}
