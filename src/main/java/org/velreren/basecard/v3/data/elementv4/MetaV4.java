/*
 * Text element that Gson fills from "text" and "spans", with transient slots meta and richText for
 * built rich forms that neither Gson nor Java serialization keeps.
 */
package org.velreren.basecard.v3.data.elementv4;

import org.velreren.basecard.v3.data.element.Element;
import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import text2.CharSequenceStub;

import java.util.List;

import org.velreren.basecard.v3.data.element.MetaSpan;

@SuppressLint("ParcelCreator")
public class MetaV4 extends Element {

    @SerializedName("text")
    private String mText;

    @SerializedName("spans")
    public List<MetaSpan> mMetaSpanList;
    //meta save char sequence
    public transient CharSequence meta;

    public transient CharSequenceStub richText;

    public List<MetaSpan> getMetaSpanList() {
        // Returns the live list, so changes made by a caller reach this element.
        return mMetaSpanList;
    }

    public String getText() {
        return mText;
    }
}
