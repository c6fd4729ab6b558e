/*
 * Wraps another StyleSet and overrides only getCssText. When the wrapped set has parse info with a
 * non-empty styleMap, that map is returned serialized as a JSON object string. Otherwise the
 * wrapped set's own CSS text is returned.
 */
package org.velreren.android.dementor;

import com.velreren.qyui.style.StyleSet;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class DementorTool$DementorStyleSet extends StyleSet {

    private StyleSet mStyleSetInternal;

    public DementorTool$DementorStyleSet(StyleSet styleSetInternal) {
        mStyleSetInternal = styleSetInternal;
    }

    @Nullable
    @Override
    public String getCssText() {
        if (mStyleSetInternal.getStyleParseInfo() != null && mStyleSetInternal.getStyleParseInfo().styleMap.size() > 0) {
            return new JSONObject(mStyleSetInternal.getStyleParseInfo().styleMap).toString();
        }
        return mStyleSetInternal.getCssText();
    }
}
