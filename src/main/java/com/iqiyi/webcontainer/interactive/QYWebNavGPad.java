/*
 * Builds a pad-style navigation bar inside a FrameLayout-based custom nav: a 42dp-high bar with a
 * back button on the left, a close button on the right, a centered single-line title and a bottom
 * divider. buildContent must run first, since it creates the views that showBackButton,
 * showCloseButton and showBottomLine later toggle; those methods check for null so calling them
 * earlier does nothing. The background, icon tint and title color all come from the shared web
 * core delegate's theme colors. initRightMenuLayout lazily adds one right-side menu container that
 * sits to the left of the close button.
 */
package com.iqiyi.webcontainer.interactive;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;

import debug.DebugLog;

import org.velreren.resource.qyresource.R;

import app.display.DensityUtils;

public class QYWebNavGPad extends QYWebCustomNav {
    public QYWebNavGPad(Context context) {
        super(context);
    }

    @Override
    public View buildContent(Context mContext) {
        // Logs the instance so separate bars can be told apart in debug output.
        DebugLog.debugFormat("WebNavigation", "buildContent(): " + this);
        //创建 ViewGroup容器,注意width和 height参数
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(mContext, 42.0F));

        // The bar sets its own layout params, full width and a fixed 42dp height, before any
        // children are added.
        setLayoutParams(lp);

        setBackgroundColor(QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getThemeBackgroundColor(mContext));

        final int iconColor = QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getThemeTextColor(mContext);

        //返回按钮
        mFinishButton = new AppCompatImageView(mContext);
        mFinishButton.setImageResource(R.drawable.vector_base_arrow_back);
        // The tint color is also kept as the view's tag, so it can be read back from the button
        // later.
        mFinishButton.setTag(iconColor);
        mFinishButton.setColorFilter(iconColor);

        this.addView(mFinishButton);

        // The back button starts hidden; it appears only after a later showBackButton(true).
        mFinishButton.setVisibility(View.GONE);

        ViewGroup.LayoutParams finishBtnParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(mContext, 22.0F),DensityUtils.dpToPx(mContext, 22.0F));
        ((FrameLayout.LayoutParams)finishBtnParams).leftMargin = DensityUtils.dpToPx(mContext, 10.0F);
        ((FrameLayout.LayoutParams)finishBtnParams).gravity = Gravity.START|Gravity.CENTER_VERTICAL;
        // With a 22dp square, a 10dp left margin and START gravity, the icon is vertically
        // centered at the leading edge.
        mFinishButton.setLayoutParams(finishBtnParams);


        //qyweb 如果设置是否显示返回按钮为false,则不显示，
        if( QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().disableBackBtn(mContext)){
              showBackButton(false);
        }

        //关闭按钮
        mCloseButton = new AppCompatImageView(mContext);
        mCloseButton.setImageResource(R.drawable.vector_base_close);
        mCloseButton.setTag(iconColor);
        mCloseButton.setColorFilter(iconColor);

        this.addView(mCloseButton);

        ViewGroup.LayoutParams closeBtnParams = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(mContext, 22.0F),
                DensityUtils.dpToPx(mContext, 22.0F)
        );
        ((FrameLayout.LayoutParams) closeBtnParams).leftMargin = DensityUtils.dpToPx(mContext, 10.0F);
        ((FrameLayout.LayoutParams) closeBtnParams).rightMargin = DensityUtils.dpToPx(mContext, 10.0F);
        ((FrameLayout.LayoutParams) closeBtnParams).gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mCloseButton.setLayoutParams(closeBtnParams);

        //标题
        //创建标题栏，标题显示区域
        mTitleLabel = new TextView(mContext);
        mTitleLabel.setSingleLine();
        mTitleLabel.setGravity(Gravity.CENTER);
        // valueOf("END") resolves to TruncateAt.END, so an overlong title is cut with an ellipsis
        // at its end.
        mTitleLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        //设置标题栏颜色字体大小
        mTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTitleLabel.setTextColor(QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getThemeTextColor(mContext));

        //将标题栏添加进
        this.addView(mTitleLabel);

        //计算标题栏尺寸
        ViewGroup.LayoutParams tlLp = new FrameLayout.LayoutParams(DensityUtils.dpToPx(mContext, 215.0F),DensityUtils.dpToPx(mContext, -1.0F));
        ((FrameLayout.LayoutParams)tlLp).gravity = Gravity.CENTER;
        ((FrameLayout.LayoutParams)tlLp).setMargins(94, 0, 94, 0);
        // The title is limited to 215dp wide and centered, keeping it clear of the side buttons on
        // most widths.
        mTitleLabel.setLayoutParams(tlLp);

        mBottomLine = new TextView(mContext);
        // The divider is one pixel tall at the bottom edge and hidden until showBottomLine(true)
        // is called.
        mBottomLine.setHeight(1);
        mBottomLine.setBackgroundColor(Color.parseColor("#E6E7EA"));
        mBottomLine.setVisibility(GONE);
        this.addView(mBottomLine);
        ViewGroup.LayoutParams bottomLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        ((FrameLayout.LayoutParams)bottomLp).gravity = Gravity.BOTTOM;
        mBottomLine.setLayoutParams(bottomLp);

        return this;
    }

    @Override
    public void showBottomLine(boolean isShow){
        // Null until buildContent has run, so a call made earlier is ignored.
        if(mBottomLine != null){
            mBottomLine.setVisibility(isShow? VISIBLE:GONE);
        }
    }

    @Override
    public RelativeLayout initRightMenuLayout() {
        // Created and added only once; repeated calls return the same container, so callers cannot
        // add it to the bar twice.
        if(mRightMenuLayout == null){
            mRightMenuLayout = new RelativeLayout(getContext());
            FrameLayout.LayoutParams lllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            lllp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            // A 45dp right margin clears the close button's 32dp (10dp margin plus 22dp icon),
            // leaving a 13dp gap between the menu and that button.
            lllp.rightMargin = DensityUtils.dpToPx(getContext(), 45.0F);
            mRightMenuLayout.setLayoutParams(lllp);
            this.addView(mRightMenuLayout);
        }

        return mRightMenuLayout;
    }

    @Override
    public void showBackButton(boolean isShow) {
        // The null check lets buildContent call this, and lets callers call it before the button
        // exists without failing.
        if(mFinishButton != null) {
            mFinishButton.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void showCloseButton(boolean isShow) {
        // Does nothing before buildContent creates the close button.
        if(mCloseButton != null) {
            mCloseButton.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
}
