/*
 * Title bar view that inflates a fixed layout into itself, caches its child views in final fields
 * and exposes them through getters and small null-checked setters. It starts in single-line mode:
 * the constructor hides the new content container and tints the logo for the day or night theme.
 * bindAccount fills the avatar, nickname, gender icon and online line from an account. It then
 * calls applyNewLayout to switch to the two-line layout and fix the bar height at 56dp. Callers
 * can also drive the two-line views directly through the setters.
 */
package com.iqiyi.im.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.theme.ThemeUtils;

import app.graphics.ColorUtils2;

import app.display.DensityUtils;

public class IMCommonTitleBar extends FrameLayout {


    public final Context context;
    public final View root;
    public final ImageView logo; //飞鸽logo
    public final TextView centerView; //中间标题
    public final TextView rightView;
    public final TextView rightIvText; //设置文字
    public final LottieAnimationView rightIv; //设置小齿轮
    public final RelativeLayout rightLayout;
    public final ViewGroup leftView;
    public final ImageView titleCenterView;

    public final QiyiDraweeView functionView;

    public final View titleBarBackground; //背景
    public final TextView functionName; //右侧功能名称
    public final View rightFunctionLayout; //右侧功能布局

    public final View bottomLine; //底部线

    // 双行内容相关字段
    public final ViewGroup twoLineContentContainer; //双行内容容器
    public final ViewGroup userAvatarContainer; //用户头像容器
    public final QiyiDraweeView userAvatar; //用户头像
    public final ViewGroup topLineContainer; //第一行容器（标题 + 按钮）
    public final TextView topLineTitle; //第一行标题（用户信息）
    public final QiyiDraweeView topLineButton; //第一行按钮（性别图标）
    public final ViewGroup bottomLineContainer; //第二行容器（子标题 + 按钮）
    public final TextView bottomLineSubtitle; //第二行子标题
    public final QiyiDraweeView bottomLineButton; //第二行按钮（在线状态图标）


    public IMCommonTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root puts the layout's views directly under this FrameLayout, so
        // every findViewById below searches that tree. An id missing from the layout leaves its
        // field null.
        LayoutInflater.from(context).inflate(R.layout.im_title_bar_default, this);
        // title bar views
        logo = findViewById(R.id.phone_title_logo);
        root = findViewById(R.id.title_bar_container);
        leftView = findViewById(R.id.title_bar_left_container);
        centerView = findViewById(R.id.title_bar_title);
        rightView = findViewById(R.id.title_bar_right);
        rightIv = findViewById(R.id.title_bar_right_view);
        rightIvText = findViewById(R.id.title_bar_right_img_txt);
        rightLayout = findViewById(R.id.title_bar_right_layout);
        titleBarBackground = findViewById(R.id.title_bar_bg);
        titleCenterView = findViewById(R.id.title_bar_center_view);
        functionView = findViewById(R.id.title_bar_function);
        functionName = findViewById(R.id.title_bar_function_name);
        rightFunctionLayout = findViewById(R.id.right_function_layout);
        bottomLine = findViewById(R.id.bottom_line);

        //tint logo
        logo.setColorFilter(ColorUtils2.parseColorOrDefault(0, ThemeUtils.isAppNightMode(getContext()) ? "#BFFFFFFF" : "#BF000000"), PorterDuff.Mode.SRC_IN);

        // 双行内容相关视图
        userAvatarContainer = findViewById(R.id.title_bar_user_avatar_container);
        userAvatar = findViewById(R.id.title_bar_user_avatar);
        twoLineContentContainer = findViewById(R.id.title_bar_two_line_content);
        topLineContainer = findViewById(R.id.title_bar_top_line);
        topLineTitle = findViewById(R.id.title_bar_top_line_title);
        topLineButton = findViewById(R.id.title_bar_sex);
        bottomLineContainer = findViewById(R.id.title_bar_bottom_line);
        bottomLineSubtitle = findViewById(R.id.title_bar_bottom_line_subtitle);
        bottomLineButton = findViewById(R.id.title_bar_online);
        float titleSize = 14.0f;
        // The size unit is dp, so this title ignores the user's font scaling. topLineTitle is also
        // used without a null check.
        topLineTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);

        // 隐藏新内容容器，使用原有布局
        View newContentContainer = findViewById(R.id.title_bar_new_content_container);
        if (newContentContainer != null) {
            newContentContainer.setVisibility(GONE);
        }
    }


    /**
     * Like the other setters in this class, this does nothing when the view was not found in the
     * inflated layout.
     */
    public void setTitleBackgroundResource(int resId) {
        if (titleBarBackground != null) {
            titleBarBackground.setBackgroundResource(resId);
        }
    }

    public void setTitleBarBackgroundColor(@ColorInt int color) {
        if (titleBarBackground != null) {
            titleBarBackground.setBackgroundColor(color);
        }
    }

    public void setTitleText(String title) {
        if (centerView != null) {
            centerView.setText(title);
        }
    }

    /**
     * color is a color resource id resolved through ContextCompat, not a packed ARGB value. An id
     * that is not a color resource makes the lookup throw.
     */
    public void setTitleTextColor(int color) {
        if (centerView != null) {
            centerView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public void setTitleTextStyle(Typeface typeface) {
        if (centerView != null) {
            centerView.setTypeface(typeface);
        }
    }


    public TextView getFunctionName() {
        return functionName;
    }

    public QiyiDraweeView getFunctionView() {
        return functionView;
    }

    public ImageView getTitleCenterView() {
        return titleCenterView;
    }


    public ViewGroup getLeftView() {
        return leftView;
    }

    public TextView getCenterView() {
        return centerView;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * Returns rightView, the right text. This is a different view from the one getRightView
     * returns.
     */
    public TextView getRightText() {
        return rightView;
    }

    /**
     * Returns the same Lottie view as getSettingButton.
     */
    public LottieAnimationView getRightIv(){return rightIv;}

    public TextView getRightIvText(){return rightIvText;}

    /**
     * Returns the right function layout, not rightLayout; getRightView is the getter for
     * rightLayout.
     */
    public View getRightLayout(){return rightFunctionLayout;}


    public View getRightView() {
        return rightLayout;
    }

    public View getRoot() {
        return root;
    }

    public ImageView getSettingButton() {
        return rightIv;
    }


    public View getTitleBarBackground() {
        return titleBarBackground;
    }



    // ==================== 双行内容相关方法 ====================

    /**
     * 设置用户头像点击事件
     * @param listener 点击监听器
     */
    public void setUserAvatarClickListener(View.OnClickListener listener) {
        if (userAvatar != null) {
            userAvatar.setOnClickListener(listener);
        }
    }

    /**
     * 切换到双行布局：隐藏原有布局，显示新双行布局
     */
    public final void applyNewLayout() {
        // 隐藏原有布局
        View originalCenter = findViewById(R.id.title_bar_center_original);
        if (originalCenter != null) {
            originalCenter.setVisibility(View.GONE);
        }
        // 显示新双行布局
        View newContentContainer = findViewById(R.id.title_bar_new_content_container);
        if (newContentContainer != null) {
            newContentContainer.setVisibility(VISIBLE);
        }

        // 显示整体容器
        if (twoLineContentContainer != null) {
            twoLineContentContainer.setVisibility(VISIBLE);
        }

        // 设置标题栏高度为56dp（用于双行布局）
        int targetHeight = DensityUtils.dpToPxWithContext(context, 56.0F);
        // Reassigning the params is what requests a new layout, because changing the height field
        // alone is not applied. For example, 56dp becomes 168px at density 3.0.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = targetHeight;
        root.setLayoutParams(layoutParams);
    }

    // ==================== 双行内容容器和元素的 Getter 方法 ====================

    /**
     * 获取双行内容容器
     * @return 双行内容容器
     */
    public ViewGroup getTwoLineContentContainer() {
        return twoLineContentContainer;
    }

    /**
     * 获取用户头像
     * @return 用户头像
     */
    public QiyiDraweeView getUserAvatar() {
        return userAvatar;
    }

    /**
     * 获取第一行容器（标题 + 按钮）
     * @return 第一行容器
     */
    public ViewGroup getTopLineContainer() {
        return topLineContainer;
    }

    /**
     * 获取第一行标题（用户信息）
     * @return 第一行标题
     */
    public TextView getTopLineTitle() {
        return topLineTitle;
    }

    /**
     * 获取第一行按钮（性别图标）
     * @return 第一行按钮
     */
    public QiyiDraweeView getTopLineButton() {
        return topLineButton;
    }

    /**
     * 获取第二行容器（子标题 + 按钮）
     * @return 第二行容器
     */
    public ViewGroup getBottomLineContainer() {
        return bottomLineContainer;
    }

    /**
     * 获取第二行子标题
     * @return 第二行子标题
     */
    public TextView getBottomLineSubtitle() {
        return bottomLineSubtitle;
    }

    /**
     * 获取第二行按钮（在线状态图标）
     * @return 第二行按钮
     */
    public QiyiDraweeView getBottomLineButton() {
        return bottomLineButton;
    }

    // ==================== 双行内容设置方法 ====================

    /**
     * 设置第一行标题（用户信息）
     * @param title 标题文本
     */
    public void setTopLineTitle(String title) {
        if (topLineTitle != null) {
            topLineTitle.setText(title);
        }
    }

    /**
     * 设置第一行标题颜色
     * @param color 颜色资源ID
     */
    public void setTopLineTitleColor(int color) {
        // Same rule as setTitleTextColor: color must be a color resource id.
        if (topLineTitle != null) {
            topLineTitle.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * 设置用户头像
     * @param imageUrl 头像URL
     */
    public void setUserAvatarUrl(String imageUrl) {
        if (userAvatar != null) {
            userAvatar.setImageURI(imageUrl);
        }
    }

    /**
     * 设置用户头像（本地资源）
     * @param resourceId 资源ID
     */
    public void setUserAvatarResource(int resourceId) {
        if (userAvatar != null) {
            userAvatar.setActualImageResource(resourceId);
        }
    }

    /**
     * 设置第一行按钮（性别图标）
     * @param resourceId 图标资源ID
     */
    public void setTopLineButtonResource(int resourceId) {
        // Also forces the icon visible, which undoes the GONE that bindAccount sets for an
        // unrecognized gender.
        if (topLineButton != null) {
            topLineButton.setActualImageResource(resourceId);
            topLineButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置第一行按钮点击事件（性别图标点击）
     * @param listener 点击监听器
     */
    public void setTopLineButtonClickListener(View.OnClickListener listener) {
        if (topLineButton != null) {
            topLineButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置第二行子标题（在线状态文字）
     * @param subtitle 子标题文本
     */
    public void setBottomLineSubtitle(String subtitle) {
        if (bottomLineSubtitle != null) {
            bottomLineSubtitle.setText(subtitle);
        }
    }

    /**
     * 设置第二行子标题颜色
     * @param color 颜色资源ID
     */
    public void setBottomLineSubtitleColor(int color) {
        if (bottomLineSubtitle != null) {
            bottomLineSubtitle.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * 设置第二行按钮（在线状态图标）
     * @param resourceId 图标资源ID
     */
    public void setBottomLineButtonResource(int resourceId) {
        // Forces the icon visible, whatever visibility it had before.
        if (bottomLineButton != null) {
            bottomLineButton.setActualImageResource(resourceId);
            bottomLineButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置第二行按钮点击事件（在线状态图标点击）
     * @param listener 点击监听器
     */
    public void setBottomLineButtonClickListener(View.OnClickListener listener) {
        if (bottomLineButton != null) {
            bottomLineButton.setOnClickListener(listener);
        }
    }

    /**
     * 绑定账户数据
     * 设置用户头像、昵称、性别图标和在线状态
     * 
     * @param accountEntity 账户实体，包含用户信息
     * @param isOnline 是否在线
     */
    public final void bindAccount(AccountEntity accountEntity, boolean isOnline) {
        // A null account leaves the bar entirely unchanged, including its single-line layout and
        // height.
        if (accountEntity == null) return;

        String avatarUrl = accountEntity.getAvatarUrl();
        String nickname = accountEntity.getNickname();
        
        // 设置头像
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            setUserAvatarUrl(avatarUrl);
            if (userAvatarContainer != null) {
                userAvatarContainer.setVisibility(View.VISIBLE);
            }
        }
        
        // 设置昵称
        setTopLineTitle(nickname);
        
        // 设置性别图标
        if (accountEntity.getGender() == 1) {
            topLineButton.setImageResource(R.drawable.sex_boy_icon);
        } else if (accountEntity.getGender() == 0) {
            topLineButton.setImageResource(R.drawable.sex_girl_icon);
        }else {
            topLineButton.setVisibility(View.GONE);
        }
        
        // 应用新布局
        applyNewLayout();
        
        // 设置在线状态容器可见性
        if (isOnline) {
            setBottomLineSubtitle("在线");
            if (bottomLineContainer != null) {
                bottomLineContainer.setVisibility(View.VISIBLE);
            }
            // 根据主题加载在线图标
            String iconUrl = ThemeUtils.isAppNightMode(context) 
                    ? "http://images.example/online_icon_night.png"
                    : "http://images.example/online_icon_day.png";
            if (bottomLineButton != null) {
                bottomLineButton.setImageURI(iconUrl);
            }
        } else {
            if (bottomLineContainer != null) {
                bottomLineContainer.setVisibility(View.GONE);
            }
        }
    }

}
