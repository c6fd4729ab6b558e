/*
 * Models a meta element that can be folded and unfolded, holding a single fold span and a single
 * unfold span, plus optional lists of each, and a `folded` flag. After parsing, `afterParser`
 * passes the dynamic name and theme on to every span. `checkAndRefreshTheme` re-themes the spans
 * before deferring to the superclass. The list getters build a one-element list on demand from the
 * single span when no list was parsed. The unfold line limit comes from the style set's max-lines
 * value, and anything non-positive means no limit.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.velreren.qyui.style.StyleSet;

import text2.CharSequenceStub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoldableMeta extends Meta implements Serializable, Parcelable, Cloneable {

    /**
     * Reads fields in the same order `writeToParcel` writes them: the superclass data, then
     * `folded`, the unfold span and the fold span; changing one side without the other misaligns
     * every later read.
     */
    public FoldableMeta(Parcel in) {
        super(in);
        folded = in.readInt();
        unfoldSpan = in.readParcelable(MetaSpan.class.getClassLoader());
        foldSpan = in.readParcelable(MetaSpan.class.getClassLoader());
    }



    @Override
    public void afterParser(String dynamicName, String theme) {
        // The superclass is finished first, then each span, both single and listed, is parsed with
        // the same dynamic name and theme; null spans and null list entries are skipped.
        super.afterParser(dynamicName, theme);
        if (unfoldSpan != null) {
            unfoldSpan.afterParser(dynamicName, theme);
        }
        if (foldSpan != null) {
            foldSpan.afterParser(dynamicName, theme);
        }
        if (foldSpanList != null) {
            for (int i = 0, size = foldSpanList.size(); i < size; i++) {
                MetaSpan item = foldSpanList.get(i);
                if (item != null) {
                    item.afterParser(dynamicName, theme);
                }
            }
        }
        if (unfoldSpanList != null) {
            for (int i = 0, size = unfoldSpanList.size(); i < size; i++) {
                MetaSpan item = unfoldSpanList.get(i);
                if (item != null) {
                    item.afterParser(dynamicName, theme);
                }
            }
        }
    }

    /**
     * Every span is refreshed, but their return values are ignored, so the result reported is only
     * the superclass's.
     */
    @Override
    public boolean checkAndRefreshTheme(String theme) {
        if (unfoldSpan != null) {
            unfoldSpan.checkAndRefreshTheme(theme);
        }
        if (foldSpan != null) {
            foldSpan.checkAndRefreshTheme(theme);
        }
        if (foldSpanList != null) {
            for (int i = 0, size = foldSpanList.size(); i < size; i++) {
                MetaSpan item = foldSpanList.get(i);
                if (item != null) {
                    item.checkAndRefreshTheme(theme);
                }
            }
        }
        if (unfoldSpanList != null) {
            for (int i = 0, size = unfoldSpanList.size(); i < size; i++) {
                MetaSpan item = unfoldSpanList.get(i);
                if (item != null) {
                    item.checkAndRefreshTheme(theme);
                }
            }
        }
        return super.checkAndRefreshTheme(theme);
    }

    private transient CharSequenceStub foldRichText;

    public CharSequenceStub getFoldRichText() {
        return null;
    }


    public int getFoldedLineNum() {
        return 1;
    }

    /**
     * Transient, so it is neither serialized by Gson nor written to the parcel; after a round trip
     * it returns to its initial value.
     */
    private transient int foldedLineNum = 1;

    /**
     * Integer.MAX_VALUE stands for no line limit; transient, so it is not carried across
     * serialization or parcelling.
     */
    private transient int unfoldSpanLineNum = Integer.MAX_VALUE;

    public int getUnfoldSpanLineNum() {
        // A max-lines value in the style set overwrites the stored field on every call, so a value
        // passed to `setUnfoldSpanLineNum` only survives when the style set has no max lines.
        StyleSet styleSet = getStyleSetV2();
        if (styleSet != null && styleSet.getTextMaxLines() != null) {
            unfoldSpanLineNum = styleSet.getTextMaxLines().getAttribute().intValue();
        }

        if (unfoldSpanLineNum <= 0) {
            unfoldSpanLineNum = Integer.MAX_VALUE;
        }
        return unfoldSpanLineNum;
    }

    public void setFoldedLineNum(int foldedLineNum) {
        this.foldedLineNum = foldedLineNum;
    }

    public void setUnfoldSpanLineNum(int unfoldSpanLineNum) {
        this.unfoldSpanLineNum = unfoldSpanLineNum;
    }

    public void setFoldRichText(CharSequenceStub foldRichText) {
    }

    @SerializedName("unfold_span")
    private MetaSpan unfoldSpan;


    /**
     * Foldable when a single unfold span or a non-empty list of unfold spans is present.
     */
    public boolean isFoldedAble() {
        if (unfoldSpan == null && (unfoldSpanList == null || unfoldSpanList.size() <= 0)) {
            return false;
        }
        return true;
    }


    @SerializedName("fold_span")
    private MetaSpan foldSpan;

    @SerializedName("unfold_spans")
    private List<MetaSpan> unfoldSpanList;

    @SerializedName("fold_spans")
    private List<MetaSpan> foldSpanList;

    /**
     * Parsed from the `folded` key and carried through the parcel as an int; this class only
     * stores and returns it.
     */
    @SerializedName("folded")
    private int folded;

    public int getFolded() {
        return folded;
    }

    public void setFolded(int folded) {
        this.folded = folded;
    }

    public MetaSpan getUnfoldSpan() {
        return unfoldSpan;
    }

    public void setUnfoldSpan(MetaSpan unfoldSpan) {
        this.unfoldSpan = unfoldSpan;
    }

    public MetaSpan getFoldSpan() {

        return foldSpan;
    }

    public void setFoldSpan(MetaSpan foldSpan) {
        this.foldSpan = foldSpan;
    }

    /**
     * When only the single `unfold_span` was parsed, a one-element list wrapping it is created and
     * cached; later calls to `setUnfoldSpan` do not change that cached list.
     */
    public List<MetaSpan> getUnfoldSpanList() {
        if (unfoldSpanList == null && unfoldSpan != null) {
            unfoldSpanList = new ArrayList<>();
            unfoldSpanList.add(unfoldSpan);
        }
        return unfoldSpanList;
    }

    /**
     * Same lazy wrapping as the unfold list: a single fold span becomes a cached one-element list,
     * and null is returned when neither is present.
     */
    public List<MetaSpan> getFoldSpanList() {
        if (foldSpanList == null && foldSpan != null) {
            foldSpanList = new ArrayList<>();
            foldSpanList.add(foldSpan);
        }
        return foldSpanList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only `folded` and the two single spans are written after the superclass data; this order
        // must match the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(folded);
        dest.writeParcelable(unfoldSpan, flags);
        dest.writeParcelable(foldSpan, flags);
    }
}
