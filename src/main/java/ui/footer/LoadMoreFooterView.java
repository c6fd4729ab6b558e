/*
 * Pull-up load-more footer for the pull-to-refresh layout: a spinner with a text label to its
 * right in a row 53 dp tall. The constructors create both child views, then initViews lays them
 * out. The refresh layout drives them afterwards: onPrepare shows the spinner in place of the
 * label, onComplete hides the spinner and shows a message or nothing, and onReset hides the
 * spinner. setEnabled collapses or restores the footer height.
 */
package ui.footer;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;

import com.velreren.baselib.utils.StringUtils;

import org.velreren.basecore.widget.SpinLoadingView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.PtrRelativeLayoutHandler;

import app.display.DensityUtils;

/**
 * "加载更多"的 footer
 */
public class LoadMoreFooterView extends PtrRelativeLayoutHandler {
	public final TextView label;

	public final SpinLoadingView spinner;
    /**
     * 53 dp in pixels, also the pull distance that triggers loading.
     */
    public final int footerHeight;

	public LoadMoreFooterView(Context context)
	{
		this(context, null);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        // Assigned before initViews runs, since the layout params built there read
        // getFooterHeight.
        this.footerHeight = DensityUtils.dpToPxWithContext(context, 53.0f);
		label = new TextView(context, attrs, defStyle);
		spinner = new SpinLoadingView(context, attrs, defStyle);
		initViews(context);
	}

	@Override
	public final void onInit(PtrAbstractLayout ptrLayout, PtrIndicator ptrIndicator) {
		super.onInit(ptrLayout, ptrIndicator);
		// A disabled footer sets offset 0 in the shared indicator; otherwise loading starts once
		// the pull reaches the footer height.
		ptrIndicator.offsetToLoad = isEnabled() ? getFooterHeight() : 0;
	}

	public void initViews(Context context)
	{
		this.setGravity(Gravity.CENTER);
		this.setLayoutParams(new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT, getFooterHeight()));

        // Only a quarter of this, via margin >> 2, becomes the label's left margin; for example,
        // 40 px gives 10 px.
        int margin = DensityUtils.dpToPxWithContext(context, 20.0f);;
        // Fresh id so the label can be placed RIGHT_OF the spinner.
        int leftID = View.generateViewId();

		{// 设置 spinner 的属性
			spinner.setAutoPlay(true);
			spinner.setRepeatCount(Animation.INFINITE);
			// Hidden until onPrepare starts a load.
			spinner.setVisibility(View.GONE);
            spinner.setId(leftID);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPxWithContext(context, 40.0f));
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);// 容器内垂直居中
			this.addView(spinner, params);
		}

		{// 设置 label 的属性
			label.setGravity(Gravity.CENTER);
            label.setMinEms(5);
			label.setTextColor(0xff969696);
			label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
			String labelStr = "";
			try
			{
				// Looked up by name at runtime. If the string is absent, getIdentifier gives 0 and
				// getString throws NotFoundException, and the catch falls back to built-in text.
				int labelStrId = context.getResources().getIdentifier("pull_to_refresh_from_bottom_pull_label", "string", context.getPackageName());
				labelStr = context.getResources().getString(labelStrId);

			}catch(Resources.NotFoundException e){
                String msg = "GetStringError in init: " + e.getLocalizedMessage();
                // The exception is reported only with debug logging on, while the error line is
                // logged either way.
                if (DebugLog.enabled) {
                    ExceptionUtils2.reportException(e);
                }
                DebugLog.error("FooterView", msg);
                labelStr = "上拉加载更多";
			}
			label.setText(labelStr);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
					getFooterHeight());
            params.leftMargin = margin >> 2;
			params.addRule(RelativeLayout.RIGHT_OF, leftID);
			this.addView(label, params);
		}
	}

    public int getFooterHeight() {
        return footerHeight;
    }
	
	@Override
	public final void onComplete(final String info)
	{
		// Null or empty info hides both views; otherwise the label shows info where the spinner
		// was.
		if (StringUtils.isEmpty(info))
		{// 隐藏掉 spinner 和 label
			spinner.setVisibility(View.GONE);
			label.setVisibility(View.GONE);
		} else
		{
			spinner.setVisibility(View.GONE);
			label.setText(info);
			label.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPrepare()
	{
		spinner.setVisibility(View.VISIBLE);
		label.setVisibility(View.GONE);
	}

	@Override
	public final void onReset()
	{
		spinner.setVisibility(View.GONE);
	}

	public void setAnimColor(int color)
	{
		spinner.setLoadingColor(color);
	}

	@Override
	public void setEnabled(boolean enable)
	{
		// Returns early when the state is unchanged, avoiding a needless relayout.
		if (enable == isEnabled())
			return;
		super.setEnabled(enable);
		ViewGroup.LayoutParams params = getLayoutParams();
		// Re-enabling uses WRAP_CONTENT rather than the fixed footer height set in initViews;
		// disabling collapses to 0.
		params.height = enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		requestLayout();
	}
}
