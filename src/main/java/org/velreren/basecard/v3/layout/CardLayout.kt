/*
 * Describes a card's layout as a list of rows parsed from the JSON "rows" key, each with block
 * count, repeat, gap and ratio settings plus an optional row class and inline styles. getRowList
 * and setDynamic first run checkInit, which runs the attached LayoutRowParser's parseRows once.
 * cloneOrigin gives a copy whose rows can be changed without touching the parsed rows. Each
 * CardRow resolves its style set and suffix padding lazily against a BaseTheme and caches the
 * results.
 */
package org.velreren.basecard.v3.layout

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.Width
import com.velreren.qyui.style.unit.Sizing
import java.io.Serializable
import org.velreren.basecard.v3.constant.RowModelType
import card.registry.BaseTheme

/**
 * @Description    版式 解析相关。
 */
open class CardLayout : Serializable {

    @SerializedName("rows")
    private var rowList: MutableList<CardRow> = mutableListOf()

    @JvmField
    var hasInitContext = false

    @Transient
    var cardLayoutContext: LayoutRowParser? = null

    @Transient
    private var isDynamic: Boolean = false


    private fun checkInit() {
        // The flag is set before parseRows runs, so a getRowList call made during parsing returns
        // the list without parsing again. If no parser is attached on the first call, the flag is
        // still set and no parsing ever happens later.
        if (!hasInitContext) {
            hasInitContext = true
            cardLayoutContext?.parseRows()
        }
    }

    /**
     * The copy shares the same parser and flags. Its rows are copied one by one, and rowList is
     * read directly, so cloning never starts a parse.
     */
    fun cloneOrigin(): CardLayout {
        val cardLayout = CardLayout()
        cardLayout.let {
            it.cardLayoutContext = cardLayoutContext
            it.rowList = mutableListOf()
            rowList.forEach { row -> it.rowList.add(row.cloneOrigin()) }
            it.hasInitContext = hasInitContext
            it.isDynamic = isDynamic
        }
        return cardLayout
    }

    fun getRowList(): MutableList<CardRow> {
        checkInit()
        return rowList
    }

    /**
     * Leaves hasInitContext unchanged, so if parsing has not run yet, the next getRowList still
     * parses.
     */
    fun setRowList(rowList: MutableList<CardRow>) {
        this.rowList = rowList
    }

    fun isDynamic(): Boolean {
        return isDynamic
    }

    /**
     * Setting the flag also starts the one-time parse, while reading it with isDynamic does not.
     */
    fun setDynamic(isDynamic: Boolean) {
        checkInit()
        this.isDynamic = isDynamic
    }

    /**
     * @Description    版式 row 解析相关。
     */
    class CardRow : Serializable {
        @JvmField
        var layout_name: String? = null

        @JvmField
        var block_count: String? = null

        @Deprecated("")
        @JvmField
        var row_margin_style: String? = null

        @JvmField
        var repeat: String? = null

        @JvmField
        var block_gap_style: String? = null

        @JvmField
        var ratio: String? = null

        @Transient
        var ratioList: MutableList<Sizing>? = null

        @Transient
        @JvmField
        var rowType: RowModelType? = null

        @Transient
        var isAverage = false

        // 这个 CardRow 里配置了 style 样式
        @SerializedName(value = "inner_style", alternate = ["style"])
        private var mInnerStyles: Map<String, String>? = null

        @SerializedName("row_class")
        private var mRowClass : String? = null

        /**
         * Raw JSON value that getRatioSuffixPaddingSize resolves, either as a style-class name or
         * as a CSS width.
         */
        @SerializedName("ratio_suffix_padding")
        private var ratio_suffix_padding: String? = null


        /**
         * Cached result of getRatioSuffixPaddingSize; null means it has not been computed yet.
         */
        private var mRatioSuffixPadding: Int? = null

        // 样式结构化缓存对象
        @Transient
        private var styleSet: StyleSet? = null
        
        constructor() {
        }

        var originRow: CardRow? = null

        /**
         * Copies the counting, gap, ratio and type fields. ratioList is the same list object, not
         * a copy. The layout name, row class, inline styles and suffix padding are not carried
         * over. Afterwards this row's originRow points to the new copy.
         */
        fun cloneOrigin(): CardRow {
            val cardRow = CardRow()
            cardRow.block_count = block_count
            cardRow.isAverage = isAverage
            cardRow.row_margin_style = row_margin_style
            cardRow.repeat = repeat
            cardRow.block_gap_style = block_gap_style
            cardRow.ratio = ratio
            cardRow.rowType = rowType
            cardRow.ratioList = ratioList
            originRow = cardRow
            return cardRow
        }

        fun getBlockCount(): String? {
            return block_count
        }

        fun setBlockCount(block_count: String?) {
            this.block_count = block_count
        }

        fun getBlockGapStyle(): String? {
            return block_gap_style
        }

        fun setBlockGapStyle(block_gap_style: String?) {
            this.block_gap_style = block_gap_style
        }

        fun getLayoutName(): String? {
            return layout_name
        }

        fun setLayoutName(layout_name: String?) {
            this.layout_name = layout_name
        }

        fun getRatio(): String? {
            return ratio
        }

        fun setRatio(ratio: String?) {
            this.ratio = ratio
        }

        fun getRepeat(): String? {
            return repeat
        }

        fun setRepeat(repeat: String?) {
            this.repeat = repeat
        }

        fun getRowClass(): String? {
            return mRowClass
        }

        fun setRowClass(mRowClass: String?) {
            this.mRowClass = mRowClass
        }

        fun getRowMarginStyle(): String? {
            return row_margin_style
        }

        fun setRowMarginStyle(row_margin_style: String?) {
            this.row_margin_style = row_margin_style
        }

        /**
         * Once a size has been cached, a new value here does not change what
         * getRatioSuffixPaddingSize returns.
         */
        fun setRatioSuffixPadding(ratio_suffix_padding: String?) {
            this.ratio_suffix_padding = ratio_suffix_padding
        }

        /**
         * A value that does not start with a digit is first looked up as a style-class name and
         * that style's width is used. Otherwise, or if that style has no width, the string is
         * parsed as a CSS width; "12px" goes straight to the parser. With no theme, or no result,
         * 0 is cached, and it stays 0 even if a theme is passed later.
         */
        fun getRatioSuffixPaddingSize(baseTheme: BaseTheme?): Int {
            mRatioSuffixPadding?.let {
                return it; //  have calculator result
            }
            val value : String? = ratio_suffix_padding
            if (baseTheme != null && value != null && !TextUtils.isEmpty(value)) {
                if(!isNumericStart(value)){
                    baseTheme.getStyleSet(value)?.width?.let {
                        mRatioSuffixPadding = it.getSizeInt();
                        return mRatioSuffixPadding!!;
                    }
                }
                val width : Width? = Width.obtainParser().getCachedStyle(baseTheme.getStyleProvider(), "width", value, false, true) as? Width
                width?.apply {
                    mRatioSuffixPadding = this.getSizeInt()
                    return mRatioSuffixPadding!!;
                }
            }
            mRatioSuffixPadding = 0;
            return mRatioSuffixPadding!!;
        }

        /**
         * s must not be empty; getRatioSuffixPaddingSize checks that first. "-5" or ".5" count as
         * non-numeric, so they are treated as class names.
         */
        fun isNumericStart(s: String): Boolean {
            return s[0].isDigit()

        }

        fun setStyle(style: Map<String, String>?) {
            this.mInnerStyles = style;
        }

        /**
         * Built once, on the first call that has a theme. Later calls return it whatever theme
         * they pass, and later setStyle or setRowClass calls do not rebuild it.
         */
        fun getStyleSet(baseTheme: BaseTheme?) : StyleSet? {
            if (styleSet == null && baseTheme != null) {
                styleSet = baseTheme.getStyleSetWithParams(mRowClass, mInnerStyles)
            }
            return styleSet
        }

        companion object {
            const val COUNT_N = "N"

        }
    }
}
