/*
 * Contract for a named style sheet: it returns styles and raw values by name, says for each style
 * whether the result may be cached, and holds a theme-token provider of the same simple name from
 * the app.style package through a getter and setter pair.
 */
package com.velreren.qyui.style.provider;

import com.velreren.qyui.style.AbsStyle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StyleProvider2 {
    /**
     * 样式表名字
     */
    @NotNull
    String getName();

    /**
     * 根据样式名称获取样式
     */
    @Nullable
    AbsStyle<?> getStyle(@NotNull String styleName);

    /**
     * 根据样式名称获取对应的值
     */
    @Nullable
    String getStyleValue(@NotNull String name);

    /**
     * 获取样式与主题解析的交互接口
     */
    @Nullable
    app.style.StyleProvider2 getThemeTokenProvider();

    /**
     * 是否可缓存
     */
    boolean isCanCache(@NotNull String styleName);

    /**
     * 样式与主题解析的交互接口
     *
     * @param provider theme token provider
     */
    void setThemeTokenProvide(@Nullable app.style.StyleProvider2 provider);
}
