package com.velreren.qyui.style.render;

import org.jetbrains.annotations.NotNull;

/**
 * 样式渲染接口
 */
public interface StyleRenderer<V> {

    /**
     * 执行渲染操作
     *
     * @param target 目标视图
     * @param style  渲染参数
     */
    void render(V target, @NotNull RenderParams style);
}
