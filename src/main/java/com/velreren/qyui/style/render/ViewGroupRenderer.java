package com.velreren.qyui.style.render;

import android.view.ViewGroup;

/**
 * 容器视图渲染器
 */
public class ViewGroupRenderer<V extends ViewGroup> extends ViewStyleSetRender<V> {
}
