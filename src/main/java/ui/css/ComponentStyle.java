/*
 * Holds a component's style attributes as nullable fields, mostly QYCAttr values plus three string
 * providers, along with two static tables of attribute names. The fields start null or false and
 * are set from outside, through the concrete subclasses. The tables list known attribute keys;
 * colorAttributes also gives the allowed values for color and shadow.
 */
package ui.css;

import com.velreren.qyui.style.css.QYCAttr;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.style.StyleTokens;

public abstract class ComponentStyle {

    @Nullable
    public QYCAttr iconPositionAttr;
    /**
     * Unlike most attribute fields, this one, like elderAttr and colorAttr, is a provider. Its
     * value is read through getQycAttribute and may itself be null even when the provider is set.
     */
    @Nullable
    public AttributeProvider<String> textAttr;
    /**
     * Holds a number directly rather than a QYCAttr, unlike scaleAttr and shadowScaleAttr.
     */
    @Nullable
    public Float scaleValue;
    @Nullable
    public QYCAttr variantAttr;
    @Nullable
    public QYCAttr numberOfLinesAttr;
    /**
     * A plain boolean, so it defaults to false and cannot be absent like the nullable attribute
     * fields.
     */
    public boolean staticFlag;
    @Nullable
    public QYCAttr fontAttr;
    @Nullable
    public QYCAttr fixedWidthAttr;
    @Nullable
    public QYCAttr shadowAttr;
    @Nullable
    public QYCAttr lineSpacingAttr;
    @Nullable
    public QYCAttr typeAttr;
    @Nullable
    public QYCAttr iconAttr;
    @Nullable
    public QYCAttr disabledAttr;
    @Nullable
    public QYCAttr lineBreakAttr;
    @Nullable
    public QYCAttr shapeAttr;
    @Nullable
    public QYCAttr motionModeAttr;
    @Nullable
    public QYCAttr completedAttr;
    @Nullable
    public AttributeProvider<String> elderAttr;
    @Nullable
    public QYCAttr ratioAttr;
    @Nullable
    public QYCAttr shadowScaleAttr;
    @Nullable
    public AttributeProvider<String> colorAttr;
    /**
     * Every key maps to the same value "1", so only membership carries information. "color" and
     * "shadow" are absent here; colorAttributes lists them together with their allowed values.
     */
    @NotNull
    public static final Map<String, String> typeAttributes = MapsKt.mapOf(TuplesKt.to("type", "1"), TuplesKt.to("variant", "1"), TuplesKt.to("mode", "1"), TuplesKt.to("allowScale", "1"), TuplesKt.to("font", "1"), TuplesKt.to("textAlign", "1"), TuplesKt.to("lineSpacing", "1"), TuplesKt.to("numberOfLines", "1"), TuplesKt.to("sizes", "1"), TuplesKt.to("icon", "1"), TuplesKt.to("iconPosition", "1"), TuplesKt.to("autoWidth", "1"), TuplesKt.to("fixedWidth", "1"), TuplesKt.to("disabled", "1"), TuplesKt.to("ratio", "1"), TuplesKt.to("scale", "1"), TuplesKt.to("shape", "1"), TuplesKt.to("static", "1"), TuplesKt.to("completed", "1"), TuplesKt.to("eldersMode", "1"), TuplesKt.to("lineBreakMode", "1"), TuplesKt.to("shadowScale", "1"));
    @Nullable
    public QYCAttr modeAttr;
    @Nullable
    public QYCAttr autoWidthAttr;
    /**
     * "color" allows 13 names and "shadow" only "true" or "false". The lists come from
     * mutableListOf, so their contents can still change at run time; static final fixes only the
     * map reference.
     */
    @NotNull
    public static final Map<String, List<String>> colorAttributes = MapsKt.mapOf(
            TuplesKt.to("color", CollectionsKt.mutableListOf(new String[]{"green", "red", "orange", "gray",
                    "primary", "secondary", "tertiary", "gradient-brand", "golden", "gray-orange", "gray-red",
                    "gray-yellow", "image"})),
            TuplesKt.to("shadow", CollectionsKt.mutableListOf(new String[]{"true", "false"})));
    @Nullable
    public QYCAttr sizeAttr;

    /** The style tokens this mode style carries. */
    @Nullable
    public StyleTokens token;

    /** Whether the text may grow to the 3XL font size. */
    public boolean allowScale3XLAttr;

    @Nullable
    public QYCAttr sizesAttr;
    @Nullable
    public QYCAttr allowScaleAttr;
    @Nullable
    public QYCAttr textAlignAttr;
    @Nullable
    public QYCAttr scaleAttr;

    /** The styled width copied from the style set; null when no width is styled. */
    @Nullable
    public Float width;

}
