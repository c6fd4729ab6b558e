/*
 * Builds CardLayout.CardRow objects and appends them, in source order, to the row list of the
 * CardLayout it is given. Rows come either from a model map (sourceType 1) or from JSON text
 * (sourceType 2). Each row is typed as BODY, and RowRatioUtils.parseRatio turns its ratio string
 * into sizings using the theme. Callers fill the public fields, or use the JSON constructor, and
 * then call parseRows; the parsed flag turns later calls into no-ops so rows are not appended
 * twice.
 */
package org.velreren.basecard.v3.layout;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecard.v3.constant.RowModelType;

import app.zaldaza.ExceptionUtils2;
import app.lookup.Theme;

/**
 * {@link CardLayout}
 */
public final class LayoutRowParser {

    /**
     * @see CardLayout.CardRow format of model data
     */
    public Map<String, Object> data;

    /**
     * json format cardRow
     */
    public String jsonText;

    public Theme styleContext;
    public CardLayout cardLayout;

    /**
     * Set at the start of parseRows rather than the end, so a parse that throws or reports an
     * error is not retried.
     */
    public boolean parsed;

    /**
     * format: {"rows":[row1, row2]}
     */
    /**
     * 数据来源类型：1(Model), 2(Json)
     */
    public int sourceType;

    /**
     * Leaves sourceType at 0, which matches neither branch of parseRows, so the caller must set
     * sourceType, data, styleContext and cardLayout first.
     */
    public LayoutRowParser() {
    }

    public LayoutRowParser(String jsonText, Theme styleContext, CardLayout cardLayout) {
        sourceType = 2;
        this.jsonText = jsonText;
        this.styleContext = styleContext;
        this.cardLayout = cardLayout;
    }

    @SuppressWarnings("unchecked")
    public final void parseRows() {
        Theme styleContext = this.styleContext;
        CardLayout cardLayout = this.cardLayout;

        if (parsed) {
            return;
        }
        parsed = true;
        if (sourceType == 1) {//Model
            // Model source: data must hold a rows list of maps, and a missing list adds no rows.
            // Each value that is present is stored in its toString form, so a number such as 2
            // becomes "2".
            List<Map<String, Object>> rows = (List<Map<String, Object>>) data.get("rows");

            if (rows != null) {
                for (Map<String, Object> row : rows) {
                    CardLayout.CardRow cardRow = new CardLayout.CardRow();

                    Object blockCount = row.get("block_count");

                    if (blockCount != null) {
                        cardRow.setBlockCount(blockCount.toString());
                    }
                    Object rowMarginStyle = row.get("row_margin_style");
                    if (rowMarginStyle != null) {
                        cardRow.setRowMarginStyle(rowMarginStyle.toString());
                    }

                    Object blockGapStyle = row.get("block_gap_style");
                    if (blockGapStyle != null) {
                        cardRow.setBlockGapStyle(blockGapStyle.toString());
                    }
                    Object ratioSuffixPadding = row.get("ratio_suffix_padding");
                    if (ratioSuffixPadding != null) {
                        cardRow.setRatioSuffixPadding(ratioSuffixPadding.toString());
                    }
                    Object layoutName = row.get("layout_name");
                    // A non-empty layout_name marks the whole layout dynamic; an empty one is
                    // still stored on the row but does not set the flag.
                    if (layoutName != null && !TextUtils.isEmpty(layoutName.toString())) {
                        cardLayout.setDynamic(true);
                    }
                    if (layoutName != null) {
                        cardRow.setLayoutName(layoutName.toString());
                    }
                    Object repeat = row.get("repeat");
                    if (repeat != null) {
                        cardRow.setRepeat(repeat.toString());
                    }
                    Object ratio = row.get("ratio");
                    if (ratio != null) {
                        cardRow.setRatio(ratio.toString());
                    }
                    Object rowClass = row.get("row_class");
                    if (rowClass != null) {
                        cardRow.setRowClass(rowClass.toString());
                    }

                    Object style = row.get("style");
                    // Only a Map style is taken, cast unchecked to string keys and values; a style
                    // of any other type is ignored.
                    if (style != null && style instanceof Map) {
                        Map<String, String> cssAttrs = (Map<String, String>) style;
                        cardRow.setStyle(cssAttrs);
                    }

                    cardRow.rowType = RowModelType.BODY;

                    RowRatioUtils.parseRatio(styleContext, cardRow);
                    cardLayout.getRowList().add(cardRow);
                }
            }
        } else if (sourceType == 2) {//Json
            try {
                // JSON source: only six fields are read, and layout_name, row_class and style are
                // not, so these rows never mark the layout dynamic. Missing keys give empty
                // strings from optString, and an empty ratio makes parseRatio return without
                // setting a ratio list.
                JSONObject jsonObject = new JSONObject(jsonText);
                JSONArray rows = jsonObject.optJSONArray("rows");
                if (rows != null) {
                    for (int i = 0, rowsLen = rows.length(); i < rowsLen; i++) {
                        JSONObject row = rows.optJSONObject(i);

                        CardLayout.CardRow cardRow = new CardLayout.CardRow();
                        cardRow.setBlockCount(row.optString("block_count"));
                        cardRow.setRowMarginStyle(row.optString("row_margin_style"));
                        cardRow.setBlockGapStyle(row.optString("block_gap_style"));
                        cardRow.setRatioSuffixPadding(row.optString("ratio_suffix_padding"));
                        cardRow.setRepeat(row.optString("repeat"));
                        cardRow.setRatio(row.optString("ratio"));
                        cardRow.rowType = RowModelType.BODY;

                        RowRatioUtils.parseRatio(styleContext, cardRow);
                        cardLayout.getRowList().add(cardRow);
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor throws here, because the opt accessors do not,
                // so malformed text is reported and adds no rows.
                ExceptionUtils2.reportException(e);
            }
        }
    }
}
