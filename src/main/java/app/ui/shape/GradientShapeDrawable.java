/*
 * Draws a rectangle, a rounded rectangle (one radius or per-corner radii) or a circle inscribed in
 * its bounds, filled with a solid, possibly state-dependent, color or a linear gradient, with an
 * optional stroke and shadow. Every configured value lives in a ShapeState that also serves as the
 * ConstantState, so drawables created from it share one state until mutate copies it. updatePaints
 * derives the paints from that state, and the setters and onStateChange keep them in step
 * afterwards. Geometry setters and bounds changes only set pathDirty or boundsDirty and
 * invalidate. prepareBounds, run at the start of draw, then lazily rebuilds the inset drawing
 * rectangle, gradient shader and shadow bitmap. draw merges the drawable alpha and color filter
 * into the paints, either directly or through a saved layer, and restores the paint alphas
 * afterwards.
 */
package app.ui.shape;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A Drawable that draws a rectangle, rounded rectangle or oval with a solid (stateful) or
 * linear gradient fill, an optional stroke (stateful) and an optional shadow.
 * Rectangle coordinates are defined by the Drawable bounds.
 * <p>Solid drawable is stateful if a stateful color list is provided for fill or stroke.
 */
public final class GradientShapeDrawable extends Drawable implements ShapeProperties {

    /**
     * Shared with any drawable built from the same constant state until mutate replaces it with a
     * private copy, so writing to it here can change those other drawables too.
     */
    public ShapeState state;
    /**
     * Stays null until a stroke is configured; draw, getOpacity and getOutline treat null as no
     * stroke.
     */
    public Paint strokePaint = null;
    /**
     * Holds the current fill color and, once prepareBounds has run with gradient colors, the
     * LinearGradient shader.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stored here and applied to the paints or to the saved layer during draw, not to the paints
     * when set.
     */
    public ColorFilter colorFilter;

    // Drawing rectangle: bounds inset by half the stroke width and the state insets.
    public final RectF rectF = new RectF();
    /**
     * Used only for per-corner radii; it is rebuilt from rectF when pathDirty is set and reused
     * otherwise.
     */
    public final Path path = new Path();

    /**
     * Set when the corner radii or bounds change, so the next draw or getOutline rebuilds the
     * per-corner path.
     */
    public boolean pathDirty;
    /**
     * Set when anything that feeds rectF, the gradient shader or the shadow bitmap changes;
     * prepareBounds clears it after recomputing them.
     */
    public boolean boundsDirty;

    /**
     * Creates a {@link GradientShapeDrawable} with default parameters:
     * solid transparent fill and no stroke, sharp corners and no shadow.
     */
    public GradientShapeDrawable() {
        this(defaultState());
    }

    /**
     * Builds the state for the no-argument constructor. A width and height of -1 report no
     * intrinsic size, shape 1 is a rectangle, a stroke width of -1 means no stroke, and with no
     * solid or gradient colors updatePaints gives a transparent fill.
     */
    private static ShapeState defaultState() {
        ShapeState state = new ShapeState();
        state.intrinsicWidth = -1;
        state.intrinsicHeight = -1;
        state.shape = 1;
        state.shadowColor = 0;
        state.strokeWidth = -1;
        state.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        state.gradientColors = null;
        state.solidColors = null;
        state.updateFlags();
        return state;
    }

    /**
     * Constructor with the supplied ShapeState object.
     *
     * @param state a state to use
     */
    public GradientShapeDrawable(@NonNull ShapeState state) {
        // The state is kept by reference rather than copied; updatePaints then builds the fill,
        // stroke and shadow paints from it and marks the bounds dirty.
        this.state = state;
        updatePaints();
    }

    @Override
    public void setStroke(int width, @ColorInt int color) {
        // The state is updated as well as the paint, so mutate and updatePaints rebuild the same
        // stroke later.
        state.strokeWidth = width;
        state.strokeColors = ColorStateList.valueOf(color);
        state.updateFlags();

        // The stroke paint is created on first use only; a later call reuses it and just changes
        // its width and color.
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(color);

        invalidateSelf();
    }

    @Override
    public void setCornerRadius(float radius) {
        // A negative radius is clamped to 0, which draws sharp corners. Clearing cornerRadii is
        // needed because draw checks for per-corner radii before the single radius.
        state.cornerRadius = radius < 0f ? 0f : radius;
        state.cornerRadii = null;
        state.updateFlags();

        pathDirty = true;
        invalidateSelf();
    }

    @Override
    public void setCornerRadii(float[] radii) {
        // draw and getOutline use the per-corner path only when the array holds exactly 8 values,
        // an x and y radius for each corner as Path.addRoundRect expects; other lengths fall back
        // to cornerRadius.
        state.cornerRadii = radii;
        if (radii == null) {
            // With null radii the single radius is reset as well, so the shape turns back to sharp
            // corners.
            state.cornerRadius = 0f;
        }
        state.updateFlags();

        pathDirty = true;
        invalidateSelf();
    }

    @Override
    public void setShadow(float radius, float dx, float dy, @ColorInt int color) {
        state.shadowRadius = radius;
        state.shadowDx = dx;
        state.shadowDy = dy;
        state.shadowColor = color;

        // The shadow paint starts fully transparent, so the shadow layer set below supplies the
        // visible color. The DST_ATOP mode and the paint are kept across calls.
        if (shadowPaint == null) {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(0x00000000);
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        }

        // A color of 0 leaves any earlier shadow layer on the paint, but draw skips the shadow
        // entirely because it checks state.shadowColor.
        if (color != 0) {
            shadowPaint.setShadowLayer(radius, dx, dy, color);
        }

        invalidateSelf();
    }

    /**
     * Specifies solid color of the shape.
     *
     * @param color color
     */
    @Override
    public void setSolidColor(@ColorInt int color) {
        // Setting a solid color drops the gradient colors, and updateFlags then recomputes opaque
        // and hasColors from the solid color list.
        state.gradientColors = null;
        state.solidColors = ColorStateList.valueOf(color);
        state.updateFlags();

        fillPaint.setColor(color);

        invalidateSelf();
    }

    /**
     * Specifies gradient colors of the shape.
     *
     * @param colors color list as in GradientDrawable
     */
    @Override
    public void setGradientColors(@ColorInt int[] colors) {
        // The shader is not built here; boundsDirty makes the next prepareBounds create a
        // LinearGradient spanning the current rectF.
        state.gradientColors = colors;
        state.solidColors = null;
        state.updateFlags();

        boundsDirty = true;
        invalidateSelf();
    }

    /**
     * Specifies orientation of the colors shader.
     *
     * @param orientation orientation. Defines how colors are applied over current bounds.
     */
    @Override
    public void setGradientOrientation(GradientDrawable.Orientation orientation) {
        // Only the shader's start and end points depend on the orientation, so the shader is
        // rebuilt on the next draw through boundsDirty.
        state.orientation = orientation;

        boundsDirty = true;
        invalidateSelf();
    }

    @Override
    public GradientShapeDrawable get() {
        // Returns this drawable itself.
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // An empty drawing rectangle, for example when the stroke and insets are wider than the
        // bounds, draws nothing at all.
        if (!prepareBounds()) return;

        // Caches the drawing with its shadow in a bitmap and reuses it while bounds stay unchanged.
        Canvas bitmapCanvas;
        // bitmapPending is set by prepareBounds after it allocates or reuses the shadow bitmap, so
        // only the first draw after a bounds change renders into the bitmap.
        if (bitmapPending) {
            bitmapPending = false;
            bitmapCanvas = new Canvas(shadowBitmap);
        } else {
            bitmapCanvas = null;
        }

        // Once the bitmap is filled and the bounds are unchanged, every later draw just blits it
        // at the origin and skips the paint and shape work below.
        if (shadowBitmap != null && bitmapCanvas == null) {
            canvas.drawBitmap(shadowBitmap, 0f, 0f, bitmapPaint);
            return;
        }

        // Filling paint set up
        Paint fillPaint = this.fillPaint;
        // The original paint alphas are kept here so the end of draw can put them back; otherwise
        // the drawable alpha would compound on every frame.
        int fillPaintAlpha = fillPaint.getAlpha();

        Paint strokePaint = this.strokePaint;
        int strokePaintAlpha = strokePaint != null ? strokePaint.getAlpha() : 0;

        // Approximates the product of two 8 bit alpha values.
        int combinedFillPaintAlpha = ((alpha + (alpha >> 7)) * fillPaintAlpha) >> 8;
        int combinedStrokePaintAlpha = ((alpha + (alpha >> 7)) * strokePaintAlpha) >> 8;

        // A stroke is drawn only when it exists, has positive width and is still visible after the
        // drawable alpha is applied.
        boolean shouldDrawStroke = combinedStrokePaintAlpha > 0
                && strokePaint != null
                && strokePaint.getStrokeWidth() > 0;

        // The shadow is drawn only when a shadow color has been configured and the shadow paint
        // exists.
        boolean shouldDrawShadow = shadowPaint != null
                && state.shadowColor != 0;

        // A layer is needed when a translucent stroke overlaps a visible fill and the
        // drawable alpha or a color filter applies; the stroke is drawn inside the layer.
        ColorFilter colorFilter = this.colorFilter;
        // Without a layer, a translucent stroke blended over the fill would let the overlap show
        // both. The layer applies the alpha and filter once to the finished fill and stroke
        // together.
        boolean needLayer = shouldDrawStroke
                && combinedFillPaintAlpha > 0
                && combinedStrokePaintAlpha < 255
                && (this.alpha < 255 || colorFilter != null);

        final RectF rectf = this.rectF;
        if (needLayer) {
            if (layerPaint == null) {
                layerPaint = new Paint();
            }
            layerPaint.setAlpha(alpha);
            layerPaint.setColorFilter(colorFilter);
            // The layer is widened by a full stroke width on each side of rectF, because the
            // stroke straddles the rectangle's edge.
            float extraWidth = strokePaint.getStrokeWidth();
            canvas.saveLayer(rectf.left - extraWidth, rectf.top - extraWidth,
                    rectf.right + extraWidth, rectf.bottom + extraWidth, layerPaint);
            // Inside the layer the paints keep their own alpha and carry no filter, since
            // layerPaint applies both when the layer is restored.
            fillPaint.setColorFilter(null);
            strokePaint.setColorFilter(null);
            shadowPaint.setColorFilter(null);
        } else {
            // The paint alpha is written only when it differs, and the end of draw restores the
            // saved value.
            if (fillPaintAlpha != combinedFillPaintAlpha) {
                fillPaint.setAlpha(combinedFillPaintAlpha);
            }
            fillPaint.setColorFilter(colorFilter);
            // Example: with drawable alpha 128 the fill color becomes 0x80000000. This setColor
            // also replaces the alpha set just above.
            if (colorFilter != null && state.solidColors == null) {
                // Without a solid color list the fill color carries the drawable alpha.
                fillPaint.setColor(this.alpha << 24);
            }

            // Stroke paint set up
            if (shouldDrawStroke) {
                // The stroke alpha is combined the same way as the fill alpha and is restored at
                // the end only when shouldDrawStroke is true.
                if (strokePaintAlpha != combinedStrokePaintAlpha) {
                    this.strokePaint.setAlpha(combinedStrokePaintAlpha);
                }
                this.strokePaint.setColorFilter(colorFilter);
            }
            // Shadow paint set up
            if (shouldDrawShadow) {
                shadowPaint.setColorFilter(colorFilter);
            }
        }

        // Drawing shapes
        if (state.shape == 1) {
            // Per-corner radii use a path, a single radius a round rect, otherwise a plain rect.
            // Generic case
            if (state.cornerRadii != null && state.cornerRadii.length == 8) {
                // Calling prepareBounds first makes sure rectF matches the current bounds before
                // the path is rebuilt from it.
                if (pathDirty) {
                    prepareBounds();
                    path.reset();
                    path.addRoundRect(rectf, state.cornerRadii, Path.Direction.CW);
                    pathDirty = false;
                }
                // The shadow is drawn before the fill and the stroke after it, so the stroke sits
                // on top of the fill edge.
                if (shouldDrawShadow) {
                    canvas.drawPath(path, shadowPaint);
                    if (bitmapCanvas != null) {
                        bitmapCanvas.drawPath(path, shadowPaint);
                    }
                }
                canvas.drawPath(path, fillPaint);
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawPath(path, fillPaint);
                }
                if (shouldDrawStroke) {
                    canvas.drawPath(path, strokePaint);
                    if (bitmapCanvas != null) {
                        bitmapCanvas.drawPath(path, strokePaint);
                    }
                }
            }
            // Circular rectangle
            else if (state.cornerRadius > 0f) {
                // The shadow round rect uses the shadow radius as its corner radius, clamped to
                // half the shorter side of rectF like the fill corners below.
                float radius0 = Math.min(state.shadowRadius,
                        Math.min(rectf.width(), rectf.height()) * 0.5f);
                if (shouldDrawShadow) {
                    if (bitmapCanvas != null) {
                        bitmapCanvas.drawRoundRect(rectf, radius0, radius0, shadowPaint);
                    } else {
                        canvas.drawRoundRect(rectf, radius0, radius0, shadowPaint);
                    }
                }

                // The corner radius is clamped to half the shorter side. For example, a 100 x 40
                // rectangle with radius 30 draws with min(30, 20) = 20, which gives fully rounded
                // ends.
                radius0 = Math.min(state.cornerRadius, Math.min(rectf.width(), rectf.height()) * 0.5f);
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawRoundRect(rectf, radius0, radius0, fillPaint);
                } else {
                    canvas.drawRoundRect(rectf, radius0, radius0, fillPaint);
                }
                if (shouldDrawStroke) {
                    if (bitmapCanvas != null) {
                        bitmapCanvas.drawRoundRect(rectf, radius0, radius0, strokePaint);
                    } else {
                        canvas.drawRoundRect(rectf, radius0, radius0, strokePaint);
                    }
                }
            }
            // Sharp rectangle
            else {
                if (shouldDrawShadow) {
                    if (bitmapCanvas != null) {
                        bitmapCanvas.drawRect(rectf, shadowPaint);
                    } else {
                        canvas.drawRect(rectf, shadowPaint);
                    }
                }

                // The fill is skipped when it could not show anything: a transparent color with no
                // color filter and no gradient shader.
                if (fillPaint.getColor() != 0 || colorFilter != null || fillPaint.getShader() != null) {
                    if (bitmapCanvas != null) {
                        bitmapCanvas.drawRect(rectf, fillPaint);
                    } else {
                        canvas.drawRect(rectf, fillPaint);
                    }
                }
                if (shouldDrawStroke) {
                    if (bitmapCanvas != null) {
                        bitmapCanvas.drawRect(rectf, strokePaint);
                    } else {
                        canvas.drawRect(rectf, strokePaint);
                    }
                }
            }
        } else { // oval
            // Every part of this branch draws a circle centred in rectF whose radius is half the
            // shorter side. For example, a 100 x 60 rectangle gives radius 30, so the class's oval
            // is a circle here.
            if (shouldDrawShadow) {
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawCircle(rectf.centerX(), rectf.centerY(),
                            Math.min(rectf.width(), rectf.height()) / 2.0f, shadowPaint);
                } else {
                    canvas.drawCircle(rectf.centerX(), rectf.centerY(),
                            Math.min(rectf.width(), rectf.height()) / 2.0f, shadowPaint);
                }
            }
            if (fillPaint.getColor() != 0 || colorFilter != null
                    || fillPaint.getShader() != null) {

                if (bitmapCanvas != null) {
                    bitmapCanvas.drawCircle(rectf.centerX(), rectf.centerY(),
                            Math.min(rectf.width(), rectf.height()) / 2.0f, fillPaint);
                } else {
                    canvas.drawCircle(rectf.centerX(), rectf.centerY(),
                            Math.min(rectf.width(), rectf.height()) / 2.0f, fillPaint);
                }
            }
            if (shouldDrawStroke) {
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawCircle(rectf.centerX(), rectf.centerY(),
                            Math.min(rectf.width(), rectf.height()) / 2.0f, strokePaint);
                } else {
                    canvas.drawCircle(rectf.centerX(), rectf.centerY(),
                            Math.min(rectf.width(), rectf.height()) / 2.0f, strokePaint);
                }
            }
        }

        // After a frame rendered into the cache bitmap, that bitmap is also drawn onto the canvas
        // at the origin.
        if (bitmapCanvas != null) canvas.drawBitmap(shadowBitmap, 0f, 0f, bitmapPaint);

        // The layer case must restore the saved layer. The direct case puts back the fill and
        // stroke alphas that were combined with the drawable alpha above.
        if (needLayer) {
            canvas.restore();
        } else {
            fillPaint.setAlpha(fillPaintAlpha);
            if (shouldDrawStroke) strokePaint.setAlpha(strokePaintAlpha);
        }
    }

    @Override
    public int getOpacity() {
        // An opaque result needs full drawable alpha and state.opaque, which updateFlags sets only
        // for a sharp rectangle whose gradient colors are all fully opaque.
        if (alpha == 0xff && state.opaque) {
            // A stroke width of 0 counts here as a stroke, because the check is >= 0 rather than >
            // 0.
            if (state.strokeWidth >= 0 && strokePaint != null
                    && ((strokePaint.getColor() >> 24) & 0xff) != 0xff) {
                // A stroke that is not opaque makes the drawable translucent...
                return PixelFormat.TRANSLUCENT;
            }
            if (state.gradientColors != null || ((fillPaint.getColor() >> 24) & 0xff) == 0xff) {
                // ...otherwise it is opaque with a gradient or an opaque fill color
                return PixelFormat.OPAQUE;
            }
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(@NonNull Outline outline) {
        final Rect bounds = getBounds();

        // An outline alpha of 0 is kept when the state has neither solid nor gradient colors.
        float alphaF = 0.0f;
        if (state.hasColors) {
            if (state.strokeWidth > 0 && strokePaint != null
                    && strokePaint.getAlpha() != fillPaint.getAlpha()) {
                // A stroke whose alpha differs from the fill makes the outline transparent.
                alphaF = 0.0f;
            } else {
                // Fill alpha combined with the drawable alpha
                int alpha = fillPaint.getAlpha();
                // The fill alpha is combined with the drawable alpha as in draw. For example, fill
                // 255 and drawable alpha 128 give (129 * 255) >> 8 = 128, an alpha of about 0.5.
                alpha = ((this.alpha + (this.alpha >> 7)) * alpha) >> 8;
                alphaF = alpha / 255.0f;
            }
        }
        outline.setAlpha(alphaF);

        switch (state.shape) {
            case 1: // rectangle
                // Per-corner radii give a convex path built from the inset rectF. The
                // single-radius and oval cases below use the raw bounds instead.
                if (state.cornerRadii != null && state.cornerRadii.length == 8) {
                    if (pathDirty) {
                        prepareBounds();
                        path.reset();
                        path.addRoundRect(rectF, state.cornerRadii, Path.Direction.CW);
                        pathDirty = false;
                    }
                    outline.setConvexPath(path);
                    return;
                }
                float rad = 0f;
                if (state.cornerRadius > 0f) {
                    // The radius is clamped to half the shorter side of the bounds, matching the
                    // clamping in draw.
                    rad = Math.min(state.cornerRadius,
                            Math.min(bounds.width(), bounds.height()) * 0.5f);
                }
                outline.setRoundRect(bounds, rad);
                return;
            case 2: // oval
                outline.setOval(bounds);
                return;
        }
        // Any shape value other than 1 or 2 falls back to the default Drawable outline.
        super.getOutline(outline);
    }

    /**
     * Recomputes the drawing rectangle, the shadow bitmap and the gradient shader
     * when the bounds are marked dirty.
     * @return false if the drawing rectangle is empty.
     */
    public boolean prepareBounds() {
        // When the bounds are not dirty, nothing is recomputed and the result reflects the rectF
        // from the last recomputation.
        if (boundsDirty) {
            boundsDirty = false;
            Rect bounds = getBounds();
            // The stroke is centred on the rectangle edge, so insetting by half its width keeps it
            // inside the bounds. For example, bounds 0,0,100,50 with stroke width 4 and no state
            // insets give rectF 2,2,98,48.
            float inset = strokePaint != null ? strokePaint.getStrokeWidth() * 0.5f : 0;
            rectF.set(bounds.left + inset + state.insetLeft, bounds.top + inset + state.insetTop,
                    bounds.right - inset - state.insetRight, bounds.bottom - inset - state.insetBottom);

            // Calculate shadow bitmap in advance
            if (state.shadowColor != 0 && state.hasLayer
                    && bounds.width() > 0 && bounds.height() > 0) {
                // The bitmap is reallocated only for new bounds or when none exists yet, and it is
                // sized to the bounds because draw blits it at the origin.
                if (!lastBounds.equals(bounds) || shadowBitmap == null) {
                    lastBounds.set(bounds);
                    shadowBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(),
                            Bitmap.Config.ARGB_8888);
                }
                // This makes the next draw render into the bitmap once rather than blit its stale
                // content.
                bitmapPending = true;
                if (bitmapPaint == null) bitmapPaint = new Paint();
            }

            // Calculate linear gradient shader
            GradientDrawable.Orientation orientation = state.orientation;
            // The gradient runs between two edge points of rectF chosen by the orientation. For
            // example, TOP_BOTTOM goes from the top-left to the bottom-left corner, so the colors
            // change vertically only.
            if (state.gradientColors != null) {
                float x0 = 0f;
                float y0 = 0f;
                float x1 = 0f;
                float y1 = 0f;
                switch (orientation) {
                    case TOP_BOTTOM:
                        x0 = rectF.left;
                        y0 = rectF.top;
                        x1 = x0;
                        y1 = rectF.bottom;
                        break;
                    case TR_BL:
                        x0 = rectF.right;
                        y0 = rectF.top;
                        x1 = rectF.left;
                        y1 = rectF.bottom;
                        break;
                    case RIGHT_LEFT:
                        x0 = rectF.right;
                        y0 = rectF.top;
                        x1 = rectF.left;
                        y1 = y0;
                        break;
                    case BR_TL:
                        x0 = rectF.right;
                        y0 = rectF.bottom;
                        x1 = rectF.left;
                        y1 = rectF.top;
                        break;
                    case BOTTOM_TOP:
                        x0 = rectF.left;
                        y0 = rectF.bottom;
                        x1 = x0;
                        y1 = rectF.top;
                        break;
                    case BL_TR:
                        x0 = rectF.left;
                        y0 = rectF.bottom;
                        x1 = rectF.right;
                        y1 = rectF.top;
                        break;
                    case LEFT_RIGHT:
                        x0 = rectF.left;
                        y0 = rectF.top;
                        x1 = rectF.right;
                        y1 = y0;
                        break;
                    default: // TL_BR:
                        x0 = rectF.left;
                        y0 = rectF.top;
                        x1 = rectF.right;
                        y1 = rectF.bottom;
                        break;
                }
                // Null positions spread the colors evenly along the line, and CLAMP extends the
                // end colors beyond it.
                Shader linearShader = new LinearGradient(x0, y0, x1, y1, state.gradientColors, null,
                        Shader.TileMode.CLAMP);
                fillPaint.setShader(linearShader);
                // A gradient with no solid colors is drawn with an opaque paint color, so the
                // paint alpha does not fade the shader.
                if (state.solidColors == null) {
                    // Without a solid color the gradient is drawn with an opaque paint color.
                    fillPaint.setColor(0xff000000); // opaque black
                }
            }
        }
        // An inverted or zero-size rectangle, for example after oversized insets, counts as empty,
        // and draw then returns early.
        return !rectF.isEmpty();
    }

    /**
     * Rebuilds the paints from the state after construction or mutate, and marks the bounds dirty
     * so the shader and bitmap follow.
     */
    public void updatePaints() {
        if (state.solidColors != null) {
            // The solid color is picked for the drawable's current state set, with 0 (transparent)
            // when no entry matches.
            fillPaint.setColor(state.solidColors.getColorForState(getState(), 0));
        } else if (state.gradientColors == null) {
            // No solid, no gradient: transparent fill
            fillPaint.setColor(0x00000000);
        } else {
            // Without a solid color the gradient is drawn with an opaque paint color.
            fillPaint.setColor(0xff000000); // opaque black
        }
        final int strokeWidth = state.strokeWidth;
        // A negative width means no stroke, and strokePaint is then left unchanged. Otherwise a
        // fresh paint replaces any earlier one.
        if (strokeWidth >= 0) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            if (state.strokeColors != null) {
                strokePaint.setColor(state.strokeColors.getColorForState(getState(), 0));
            }
        }
        if (shadowPaint == null) {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(0x00000000);
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        }
        // As in setShadow, a shadow layer is set only for a nonzero shadow color.
        if (state.shadowColor != 0) {
            shadowPaint.setShadowLayer(state.shadowRadius, state.shadowDx,
                    state.shadowDy, state.shadowColor);
        }
        boundsDirty = true;
        state.updateFlags();
    }

    @Override
    public boolean isStateful() {
        // The drawable reports itself stateful when either color list has state-dependent colors,
        // so the framework delivers state changes to onStateChange.
        return super.isStateful()
                || (state.solidColors != null && state.solidColors.isStateful())
                || (state.strokeColors != null && state.strokeColors.isStateful());
    }

    // Stateful functionality start

    @NonNull
    @Override
    public Drawable mutate() {
        // The copy happens at most once. The mutated flag stops later calls from copying again.
        if (!mutated && super.mutate() == this) {
            ShapeState orig = state;
            ShapeState copy = new ShapeState();
            // These defaults mirror defaultState and are overwritten below by the values taken
            // from the original state.
            copy.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            copy.intrinsicWidth = -1;
            copy.intrinsicHeight = -1;
            copy.shape = 1;
            copy.shadowColor = 0;
            copy.strokeWidth = -1;
            copy.shape = orig.shape;
            copy.orientation = orig.orientation;
            // The color lists are shared by reference, while the gradient colors and corner radii
            // arrays are cloned so later edits to them do not reach the original state.
            copy.solidColors = orig.solidColors;
            if (orig.gradientColors != null) {
                copy.gradientColors = orig.gradientColors.clone();
            }
            copy.strokeColors = orig.strokeColors;
            copy.strokeWidth = orig.strokeWidth;
            copy.cornerRadius = orig.cornerRadius;
            if (orig.cornerRadii != null) {
                copy.cornerRadii = orig.cornerRadii.clone();
            }
            copy.intrinsicWidth = orig.intrinsicWidth;
            copy.intrinsicHeight = orig.intrinsicHeight;
            copy.opaque = orig.opaque;
            copy.hasColors = orig.hasColors;
            copy.shadowDy = orig.shadowDy;
            copy.shadowDx = orig.shadowDx;
            copy.shadowColor = orig.shadowColor;
            copy.shadowRadius = orig.shadowRadius;
            copy.insetLeft = orig.insetLeft;
            copy.insetTop = orig.insetTop;
            copy.insetRight = orig.insetRight;
            copy.insetBottom = orig.insetBottom;
            copy.hasLayer = orig.hasLayer;
            state = copy;
            // The paints are rebuilt from the copy, which also replaces strokePaint when a stroke
            // width is set.
            updatePaints();
            mutated = true;
        }
        return this;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Both flags are set so the path, rectF, shader and cached bitmap are rebuilt on the next
        // draw or getOutline.
        pathDirty = true;
        boundsDirty = true;
    }

    @Override
    public boolean onLevelChange(int level) {
        super.onLevelChange(level);
        boundsDirty = true;
        pathDirty = true;
        invalidateSelf();
        // Returning true reports a change for every level, after the geometry has been marked for
        // rebuilding.
        return true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean invalidateSelf = false;
        if (state.solidColors != null) {
            // The colors are resolved against the new state set with 0 as the default, and a paint
            // is rewritten only when its color actually differs.
            int newColor = state.solidColors.getColorForState(stateSet, 0);
            if (fillPaint.getColor() != newColor) {
                invalidateSelf = true;
                fillPaint.setColor(newColor);
            }
        }
        if (strokePaint != null && state.strokeColors != null) {
            int newColor = state.strokeColors.getColorForState(stateSet, 0);
            if (strokePaint.getColor() != newColor) {
                invalidateSelf = true;
                strokePaint.setColor(newColor);
            }
        }
        // It invalidates and returns true only when a fill or stroke color changed; otherwise it
        // returns false.
        if (invalidateSelf) {
            invalidateSelf();
            return true;
        }
        return false;
    }

    // Stateful functionality
    // --------------------------------------

    @Override
    public void setAlpha(int alpha) {
        // Stores the alpha that draw and getOutline combine with the paint alphas; setting the
        // same value does not invalidate.
        if (alpha != this.alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Filters are compared by reference, so a new but equal filter object still invalidates.
        if (colorFilter != this.colorFilter) {
            this.colorFilter = colorFilter;
            invalidateSelf();
        }
    }

    @Override
    @Nullable
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    // Constant state functionality start

    @Nullable
    @Override
    public ConstantState getConstantState() {
        // Returns the live state, so drawables created from it through newDrawable share it until
        // one of them calls mutate.
        return state;
    }

    @Override
    public int getIntrinsicHeight() {
        // A value of -1, the default from defaultState, means no intrinsic height.
        return state.intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        // A value of -1 means no intrinsic width.
        return state.intrinsicWidth;
    }

    /**
     * Holds every configurable value of the shape and acts as the ConstantState, so newDrawable
     * builds another drawable over the same instance.
     */
    public static final class ShapeState extends ConstantState {

        public int shape; // 1 = rectangle, 2 = oval
        public GradientDrawable.Orientation orientation;
        public ColorStateList solidColors;
        public int[] gradientColors;
        /**
         * A negative value means no stroke; updatePaints and getOpacity test for >= 0.
         */
        public int strokeWidth;
        public ColorStateList strokeColors;
        public float cornerRadius;
        /**
         * Used only when it holds exactly 8 values, two per corner as Path.addRoundRect expects.
         */
        public float[] cornerRadii;
        public int intrinsicWidth;
        public int intrinsicHeight;
        public float shadowDx;
        public float shadowDy;
        public float shadowRadius;
        @ColorInt public int shadowColor;

        /**
         * These extra insets are applied on each side inside the bounds, on top of the half-stroke
         * inset, when rectF is computed.
         */
        public int insetLeft;
        public int insetTop;
        public int insetRight;
        public int insetBottom;

        /**
         * Set by updateFlags when fully opaque gradient colors or any solid colors are configured.
         */
        public boolean hasColors;
        // Whether an opaque fill covers the whole rectangle
        public boolean opaque;
        // Whether the drawing with its shadow is cached in a bitmap
        public boolean hasLayer;

        @Override
        @NonNull
        public Drawable newDrawable() {
            // The new drawable shares this state rather than copying it.
            return new GradientShapeDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            int changingConf = 0;
            // ColorStateList.getChangingConfigurations is used only from API 23 (M); below that
            // the method reports 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                changingConf = (strokeColors != null ? strokeColors.getChangingConfigurations() : 0)
                        | (solidColors != null ? solidColors.getChangingConfigurations() : 0);
            }
            return changingConf;
        }

        public void updateFlags() {
            // Both flags are cleared first, so an early return leaves the state neither colored
            // nor opaque.
            opaque = hasColors = false;
            if (gradientColors != null) {
                for (int i = 0; i < gradientColors.length; i++) {
                    // A single gradient color whose alpha is not 255 stops the check. For example,
                    // colors 0xFF0000FF and 0x80FFFFFF end with both flags false.
                    if (((gradientColors[i] >> 24) & 0xff) != 255) {
                        return;
                    }
                }
            }
            if (gradientColors != null || solidColors != null) {
                hasColors = true;
                // Only a rectangle with no single or per-corner radius can fill its whole bounds,
                // so only that shape is marked opaque.
                opaque = shape == 1
                        && cornerRadius <= 0f
                        && cornerRadii == null;
            }
        }

    }
    /**
     * Created lazily by setShadow or updatePaints. It stays transparent and draws only its shadow
     * layer.
     */
    public Paint shadowPaint;
    /**
     * Paint used to blit the cached shadow bitmap; it is created together with the bitmap.
     */
    public Paint bitmapPaint;
    /**
     * Carries the drawable alpha and color filter for the saved layer in draw. It is created on
     * the first draw that needs a layer.
     */
    public Paint layerPaint;
    /**
     * Caches the rendered shape with its shadow at the size of the bounds.
     */
    public Bitmap shadowBitmap;
    /**
     * True between prepareBounds preparing the bitmap and the next draw rendering into it.
     */
    public boolean bitmapPending;
    /**
     * The bounds the shadow bitmap was last allocated for, used to decide when to allocate a new
     * one.
     */
    public final Rect lastBounds = new Rect();
    // Drawable alpha, combined with the paint alphas while drawing
    public int alpha = 255;

    /**
     * Set by mutate so the state is copied only once.
     */
    public boolean mutated;
}
