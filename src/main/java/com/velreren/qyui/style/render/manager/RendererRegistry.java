/*
 * Holds one renderer instance for each built-in view kind, created when the registry is
 * constructed, plus a concurrent map from class to renderer. The fields are final, so each
 * registry keeps the same renderer objects for its whole life.
 */
package com.velreren.qyui.style.render.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget2.CombinedTextView;

import com.velreren.qyui.style.render.ImageStyleRender;
import com.velreren.qyui.style.render.LinearLayoutAlignRender;
import com.velreren.qyui.style.render.StyleRenderer;
import com.velreren.qyui.style.render.TextViewStyle;
import com.velreren.qyui.style.render.TextViewStyleRender;
import com.velreren.qyui.style.render.ViewStyleSetRender;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class RendererRegistry {
    @NotNull
    public final ViewStyleSetRender<View> viewRenderer = new ViewStyleSetRender<>();
    
    @NotNull
    public final ImageStyleRender<ImageView> imageViewRenderer = new ImageStyleRender<>();
    
    @NotNull
    public final TextViewStyle<TextView> textViewRenderer = new TextViewStyle<>();
    
    @NotNull
    public final LinearLayoutAlignRender<LinearLayout> linearLayoutRenderer = new LinearLayoutAlignRender<>();
    
    @NotNull
    public final TextViewStyleRender<CombinedTextView> modelRenderer = new TextViewStyleRender<>();
    
    /**
     * ConcurrentHashMap rejects null keys and values, so entries must be non-null; several threads
     * can read and write it without extra locking.
     */
    @NotNull
    public final ConcurrentHashMap<Class<?>, StyleRenderer<?>> rendererCache = new ConcurrentHashMap<>();
}
