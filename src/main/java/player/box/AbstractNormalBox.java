/*
 * Fills an icon, a title and up to two buttons from a text item, sizes the texts, and caps the
 * title width to the screen space that is left. setupAnchor finds the four views. canBind fills
 * them, wires clicks and, when the item has no duration, derives one through calcTextWidth.
 * updateTextSizes applies the textSize and textSpace computed by the base class, so on a mode
 * change it runs after the base method.
 */
package player.box;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;

import org.velreren.basecore.widget.QiyiDraweeView;
import player.base.BaseBoxProvider;
import player.base.TextBox;
import player.ViewUtils2;
import app.display.DensityUtils;
import app.display.ScreenUtils2;
import player.vip.text.VipTextSpans;

/**
 * 标题.按钮.按钮box
 */
public abstract class AbstractNormalBox<T extends TextBox>
        extends AbstractBox<T, BaseBoxProvider.BoxDimensionCalculator> {

    /**
     * Set by setupAnchor; iconView and both buttons are measured in updateTextSizes without a null
     * check.
     */
    public QiyiDraweeView iconView;
    public TextView titleView;
    public TextView buttonView;
    public TextView buttonView2;

    public AbstractNormalBox(final Activity activity,
                             final View boxContainer,
                             final View videoView) {
        super(activity, boxContainer, videoView);
    }

    @Override
    public final void onScreenModeChanged(boolean isFullScreen) {
        // The base call must run first so that textSize and textSpace are current before they are
        // applied.
        super.onScreenModeChanged(isFullScreen);
        updateTextSizes();
    }

    @Override
    public final void setupAnchor(@NonNull View anchor) {
        iconView = anchor.findViewById(R.id.iv_normal_box_icon);
        titleView = anchor.findViewById(R.id.tv_normal_box_text);
        buttonView = anchor.findViewById(R.id.tv_normal_box_button_text);
        buttonView2 = anchor.findViewById(R.id.tv_normal_box_button_text2);
    }

    @Override
    public boolean canBind(@NonNull final T item) {
        // buttonCount counts the buttons shown; duration then takes the same value as the button
        // count passed to calcTextWidth.
        int buttonCount = 0, duration = 0;

        //box的图片，图片地址如果是空的话，就隐藏，不是的话就显示
        ContextCompat.getDrawable(activity, R.drawable.player_piecemeal_vip_ic);
        ContextCompat.getDrawable(activity, R.drawable.player_piecemeal_vip_ic);
        String url = null;
        if (!TextUtils.isEmpty(url)) {
            //url不为空的话，使用url填充imageView
            iconView.setImageURI(url);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        //box的标题
        CharSequence title = item.title;
        // An empty title leaves whatever text the view already holds.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        //box的按钮1
        boolean button1 = false;
        // The subtitle becomes the first button; when it is non-empty, the button is shown, wired
        // to the item's listener, and counted.
        CharSequence buttonText = item.subtitle;
        if (buttonView != null) {
            //按钮文案，按钮点击事件
            if (!TextUtils.isEmpty(buttonText)) {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(buttonText);
                bindClickListener(item, buttonView, item.clickListener);
                button1 = true;
                buttonCount++;
            } else {
                buttonView.setVisibility(View.GONE);
            }
        }

        //box的按钮2
        CharSequence buttonText2 = null;
        if (buttonView2 != null) {
            //按钮文案，按钮点击事件
            if (!TextUtils.isEmpty(buttonText2)) {
                buttonView2.setVisibility(View.VISIBLE);
                buttonView2.setText(buttonText2);
                bindClickListener(item, buttonView2, null);
                buttonCount++;
            } else {
                buttonView2.setVisibility(View.GONE);
            }
        }

        //container点击后，隐藏当前box
        bindClickListener(item, anchor, null);
        //更新文字信息大小
        updateTextSizes();

        // Zero buttons leave duration at 0, so only the text length sets the time.
        if (buttonCount == 2) {
            duration = 2;
        } else if (buttonCount == 1) {
            duration = 1;
        }
        // Example: title "Open VIP" (8 units) plus button "Go" (2 units) with one button gives 10
        // / 5 + 2 = 4, so 4000 ms. The value is stored on the item, so later binds keep it.
        if (item.durationMs <= 0) {
            //自己没有自定义展示时间，则自己计算一下显示时长
            item.durationMs = calcTextWidth(duration, button1 ? title.toString() + buttonText.toString() : title.toString());
        }
        return true;
    }

    /**
     * For single-line items the click hides all boxes first and then calls the listener, even when
     * the listener is null. Otherwise the listener is set as given.
     */
    public final void bindClickListener(@NonNull final T box,
                                        final View view,
                                        final View.OnClickListener listener) {
        if (box.singleLine) {
            view.setOnClickListener(v -> {
                presenter.hideAllBoxes(true, false);
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        } else {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Applies the pixel text size to the title and both buttons, pads the buttons' left side by
     * textSpace, then limits the title's maximum width.
     */
    public final void updateTextSizes() {
        //title-text
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            VipTextSpans.resetVipTextStyle(activity, titleView);
        }

        //button-1-text
        if (buttonView != null) {
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            final TextView textView1 = buttonView;
            ViewUtils2.setLeftPadding(textSpace, textView1);
        }

        //button-2-text
        if (buttonView2 != null) {
            buttonView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            final TextView textView2 = buttonView2;
            ViewUtils2.setLeftPadding(textSpace, textView2);
        }

        //取出imageView距离相邻view的间距
        int padding = config.getBoxPadding(activity, level, presenter.context.getViewportMode());
        int widthGap = 0;
        //换算留白
        presenter.context.getViewportMode();
        // Unlike the base class, this uses the bottom margin at every level, and only exactly 0
        // falls back to the calculator. The value is doubled to cover both sides.
        int horizontalValue = presenter.getBottomMargin();
        if (horizontalValue == 0) {
            horizontalValue = config.getHorizontalSpace(activity, level, presenter.context.getViewportMode());
        }
        horizontalValue *= 2;

        //计算margin - 内部间距 - 水平间距
        if (paddingEnabled && ScreenUtils2.isNotchScreen(activity)) {
            //异形屏额外增加状态栏高度
            horizontalValue += DensityUtils.getStatusBarHeight(activity);
        }
        // Example: padding 8 and horizontal 20 doubled to 40, plus a 24px status bar, gives 64, so
        // the gap is 16 + 64 = 80.
        widthGap += padding * 2 + horizontalValue;

        //计算imageView和各个TextView的大小
        int width = ScreenUtils2.getScreenWidth(activity);
        int height = ScreenUtils2.getScreenHeight(activity);
        // AT_MOST with the screen size lets each view measure its wrapped size, bounded by the
        // screen.
        width = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        height = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        iconView.measure(width, height);
        buttonView.measure(width, height);
        buttonView2.measure(width, height);

        //更新titleView的最大宽度
        int newWidth = ScreenUtils2.getScreenWidth(activity)
                - widthGap
                - iconView.getWidth()
                - buttonView.getMeasuredWidth()
                - buttonView2.getMeasuredWidth();
        // Example: 1080 screen - 80 gap - icon width 0 - button 200 - second button 0 leaves
        // 800px. The icon uses its laid-out width, not its measured width.
        titleView.setMaxWidth(newWidth);
    }
}
