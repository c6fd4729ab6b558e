/*
 * Builds the badge layers drawn over a QYControlImageView and keeps them in a SparseArrayCompat
 * keyed by slot number. Each ItemData2 descriptor is turned into a MarkDrawer subclass picked by
 * its type and is given a BadgeLayout that sets its gravity, margins and corner radii. bindBadges
 * clears every slot, then updateBadges fills slots 1 to 4 through setBadge and adds the shadow
 * slot 5 last. drawBadges and dispatchTouch both walk the same fixed slot order. Drawing skips
 * slot 4 or slots 1 and 10 when they would crowd the neighbouring badge in the same row.
 */
package app.badge

import android.graphics.Canvas
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import androidx.collection.SparseArrayCompat
import com.velreren.qyui.component.QYControlImageView
import com.velreren.qyui.component.R
import com.velreren.qyui.screen.ScreenHelper
import com.velreren.qyui.style.unit.Sizing
import font.FontSizeUtil
import kotlin.math.max
import ui.style.DefaultTheme
import ui.style.LegacyThemeTokens

class ImageBadgeManager(val parentView: QYControlImageView) {
    companion object {
        /**
         * Minimum free widths that hasRoomFor requires. gapLarge applies between the top badges
         * and gapSmall between the bottom badges.
         */
        @JvmField
        val gapLarge = LegacyThemeTokens.tokens.s3().toInt()
        @JvmField
        val gapSmall = Sizing.obtain(8f).size.toInt()
    }

    /**
     * Slot keys as used below: 1 top-start, 2 bottom-start middle, 3 top-end, 4 bottom-end, 5
     * bottom shadow, 10 background or mask under slot 1, 11 icon over the mask, 13 rank badge.
     * setBadge only puts entries and never removes them, so a slot keeps its old drawer unless
     * bindBadges clears the map first.
     */
    val badges = SparseArrayCompat<MarkDrawer>();

    /**
     * The position selects the region and data.type selects the drawer class. A null data or an
     * unhandled type adds nothing. The type blocks are independent ifs, so a later put with the
     * same key replaces an earlier one.
     */
    fun setBadge(position: Int, data: ItemData2?) {
        parentView.run {
            when (position) {
                1 -> {
                    // Types 4 and 8 build two layers: a mask image at slot 10 and the icon itself
                    // at slot 11, offset 8px from the corner. The early return skips the type
                    // checks below.
                    if (data != null && (data.type == 4 || data.type == 8)) {
                        // The mask is a type 1 descriptor whose image source is a res-scheme URI
                        // with the drawable resource id as its path.
                        val mask = ItemData2(
                            1,
                            Uri.Builder()
                                .scheme("res")
                                .path(R.drawable.qyc_collection_img_mask.toString()).build()
                                .toString(),
                            null,
                            null
                        )
                        val maskImg = RoundedImageView(this)
                        mask.corners = BadgeLayout(Gravity.START or Gravity.TOP)
                        maskImg.setData(mask)
                        badges.put(10, maskImg)

                        val icon = IconImageView(this)
                        data.corners = BadgeLayout(
                            Gravity.START or Gravity.TOP,
                            left = Sizing.obtain("8px").size.toInt(),
                            top = Sizing.obtain("8px").size.toInt()
                        )
                        icon.setData(data)
                        badges.put(11, icon)
                        return
                    }

                    if (data != null && data.type == 1) {
                        val topLeft = RoundedImageView(this)
                        // The caller's margins are kept and only negative radii are filled in. The
                        // start-side corners default to the w2 token and the end-side corners
                        // default to 0, so only the left edge is rounded. For example, topLeft -1
                        // becomes w2 and topRight -1 becomes 0.
                        data.corners?.let {
                            data.corners = BadgeLayout(
                                Gravity.START or Gravity.TOP,
                                left = it.left,
                                top = it.top,
                                right = it.right,
                                bottom = it.bottom,
                                topLeft = if (it.topLeft >= 0) it.topLeft else DefaultTheme.tokens.w2(),
                                topRight = if (it.topRight >= 0) it.topRight else 0f,
                                bottomRight = if (it.bottomRight >= 0) it.bottomRight else 0f,
                                bottomLeft = if (it.bottomLeft >= 0) it.bottomLeft else DefaultTheme.tokens.w2()
                            )
                        } ?: apply {
                            data.corners = BadgeLayout(
                                Gravity.START or Gravity.TOP,
                                topLeft = DefaultTheme.tokens.w2(),
                                bottomLeft = DefaultTheme.tokens.w2()
                            )
                        }
                        topLeft.setData(data)
                        badges.put(1, topLeft)
                    }

                    // Type 6 is text on a background image. The text is set first so its measured
                    // size is known. The background is max(37px, text width + 2×10px) wide and
                    // 34px high, and the margins centre the text in it. For example, if Sizing
                    // gives 37, 10 and 34 and the text is 40×20, the background is 60 wide and the
                    // text sits at left 10, top 7.
                    if (data != null && data.type == 6) {
                        val pay = TextViewItem(this)
                        data.corners = BadgeLayout(Gravity.START or Gravity.TOP)
                        pay.setData(data)
                        val imageViewheight = Sizing.obtain("34px").size.toInt()
                        val payWidth = pay.width
                        val imageViewwidth = max(Sizing.obtain("37px").size.toInt(), payWidth + Sizing.obtain("10px").size.toInt() * 2)
                        data.corners?.left = (imageViewwidth - payWidth) / 2
                        data.corners?.top = (imageViewheight - pay.height) / 2
                        badges.put(1, pay)

                        // The background image comes from data.extra. It is stored at slot 10,
                        // which is drawn before slot 1, so it lies beneath the text.
                        val bg = ItemData2(1, data.extra, null, null).apply {
                            corners = BadgeLayout(Gravity.START or Gravity.TOP)
                        }
                        val vipbadge = ImageScaleTarget(this)
                        vipbadge.setData(bg)
                        vipbadge.width = imageViewwidth
                        vipbadge.height = imageViewheight
                        badges.put(10, vipbadge)
                    }

                    if (data != null && data.type == 2) {
                        val left = TextViewItem(this)
                        data.corners = BadgeLayout(
                            Gravity.START or Gravity.TOP,
                            left = DefaultTheme.tokens.t3().toInt(),
                            top = DefaultTheme.tokens.t3().toInt()
                        )
                        left.setData(data)
                        badges.put(1, left)
                    }
                }
                // Position 2 shares the bottom-start area with the rank badge stored in the view's
                // R.id.rank tag. Its scaled width plus half the t3 token becomes the extra left
                // offset for every middle badge below. When there is no rank tag or its key is
                // empty, width stays 0.
                2 -> {
                    // 排名角标占用的宽度，中部角标需向右偏移
                    var width = 0f
                    (parentView.getTag(R.id.rank) as? ItemData2)
                        ?.takeIf { !TextUtils.isEmpty(it.key) }
                        ?.let {
                            // A rank width of 0 falls back to 17 before density and font-level
                            // scaling.
                            val fontWidth = if (it.width == 0) {
                                17
                            } else {
                                it.width
                            }
                            width = FontSizeUtil.scaleByLevel(ScreenHelper.scaleByDensity(fontWidth.toFloat()),
                                1,
                                1,
                                true,
                                true) + DefaultTheme.tokens.t3().toInt() / 2
                            val index = RoundedImageView(this)
                            val marginLeft = DefaultTheme.tokens.t3().toInt() / 2
                            val marginBottom = DefaultTheme.tokens.r3().toInt() + 1
                            it.corners = BadgeLayout(Gravity.START or Gravity.BOTTOM,
                                left = marginLeft,
                                bottom = marginBottom)
                            index.setData(it)
                            badges.put(13, index)
                        }

                    // Types 2 and 7 use the same margins and both go into slot 2. addBottomBadge
                    // later adds a shadow for exactly these two types.
                    data?.let {
                        if (it.type == 2) {

                            val middle = TextViewItem(this)
                            val marginLeft = DefaultTheme.tokens.t3().toInt() + width.toInt()
                            val marginBottom = DefaultTheme.tokens.s3().toInt()
                            it.corners =
                                BadgeLayout(Gravity.START or Gravity.BOTTOM, left = marginLeft, bottom = marginBottom)
                            middle.setData(it)
                            badges.put(2, middle)
                        }

                        if (it.type == 7) {
                            val tag = TextBadge(this)
                            val marginLeft = DefaultTheme.tokens.t3().toInt() + width.toInt()
                            val marginBottom = DefaultTheme.tokens.s3().toInt()
                            it.corners =
                                BadgeLayout(Gravity.START or Gravity.BOTTOM, left = marginLeft, bottom = marginBottom)
                            tag.setData(it)
                            badges.put(2, tag)
                        }
                    }

                    // A type 1 image in slot 2 has all four corners at 6px and half the t3
                    // margins, and is shifted right past the rank badge as well.
                    data?.let {
                        if (it.type == 1) {
                            val image = RoundedImageView(this)
                            val radius = Sizing.obtain("6px").size
                            val marginLeft = DefaultTheme.tokens.t3().toInt() / 2 + width.toInt()
                            val marginBottom = DefaultTheme.tokens.t3().toInt() / 2
                            it.corners =
                                BadgeLayout(Gravity.START or Gravity.BOTTOM, left = marginLeft, bottom = marginBottom,
                                    topLeft = radius, topRight = radius, bottomRight = radius, bottomLeft = radius)
                            image.setData(it)
                            badges.put(2, image)
                        }
                    }
                }
                // In slot 3 a type 1 image is rounded only on its end side, while a type 2 text
                // uses t3 margins from the top and end.
                3 -> {

                    data?.let {
                        if (it.type == 1) {
                            val image = RoundedImageView(this)
                            val radiusRight = DefaultTheme.tokens.w2()
                            val radiusTop = DefaultTheme.tokens.w2()
                            it.corners =
                                BadgeLayout(Gravity.END or Gravity.TOP, topRight = radiusTop, bottomRight = radiusRight)
                            image.setData(it)
                            badges.put(3, image)
                        }
                    }
                    data?.let {
                        if (it.type == 2) {
                            val tag = TextViewItem(this)
                            val marginTop = DefaultTheme.tokens.t3().toInt()
                            val marginRight = DefaultTheme.tokens.t3().toInt()
                            it.corners =
                                BadgeLayout(Gravity.END or Gravity.TOP, top = marginTop, right = marginRight)
                            tag.setData(it)
                            badges.put(3, tag)
                        }
                    }
                }
                // Slot 4 holds either a type 2 text or a type 3 square image, both with the same
                // end and bottom margins.
                4 -> {
                    data?.let {
                        if (it.type == 2) {
                            val bottom = TextViewItem(this)
                            val marginRight = DefaultTheme.tokens.t3().toInt()
                            val marginBottom = DefaultTheme.tokens.s3().toInt()
                            it.corners =
                                BadgeLayout(Gravity.END or Gravity.BOTTOM, right = marginRight, bottom = marginBottom)
                            bottom.setData(it)
                            badges.put(4, bottom)
                        }
                    }
                    data?.let {
                        if (it.type == 3) {
                            val bottom = SquareImageTarget(this)
                            val marginRight = DefaultTheme.tokens.t3().toInt()
                            val marginBottom = DefaultTheme.tokens.s3().toInt()
                            it.corners =
                                BadgeLayout(Gravity.END or Gravity.BOTTOM, right = marginRight, bottom = marginBottom)
                            bottom.setData(it)
                            badges.put(4, bottom)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shares the instance lock with bindBadges. Slots 1 to 4 must be filled before addBottomBadge
     * runs, because it inspects slots 2 and 4. setBadge builds on the parentView property, while
     * the shadow is built on the view passed in here.
     */
    @Synchronized
    fun updateBadges(
        parentView: QYControlImageView,
        content: ItemData2?,
        medial: ItemData2?,
        corner: ItemData2?,
        bottom: ItemData2?,
    ) {
        setBadge(1, content)
        setBadge(2, medial)
        setBadge(3, corner)
        setBadge(4, bottom)
        addBottomBadge(parentView)
    }

    /**
     *  存在底部角标，或中部角标类型为 2 / 7 时，在位置 5 添加底部层
     * */
    fun addBottomBadge(parentView: QYControlImageView) {

        // Without a bottom badge, the shadow is added only if the middle badge's type is 2 or 7.
        // An empty slot 2 gives a null type and so returns here.
        if (badges.get(4) == null) {
            if (badges.get(2)?.data?.type != 7
                && badges.get(2)?.data?.type != 2
            ) {
                return
            }
        }
        // An existing shadow is kept rather than rebuilt.
        if (badges.get(5) == null) {

            val shadowView = ShadowView(parentView)
            ItemData2(2, null, null, null).apply {
                corners = BadgeLayout(Gravity.BOTTOM)
                shadowView.setData(this)
                badges.put(5, shadowView)
            }

        }

    }

    /**
     * Clearing first removes drawers left from earlier data, since setBadge never deletes slots.
     * The result is true when at least one slot, the shadow included, ended up filled.
     */
    @Synchronized
    fun bindBadges(
        parent: QYControlImageView,
        content: ItemData2?,
        medial: ItemData2?,
        corner: ItemData2?,
        bottom: ItemData2?,
    ) = run {
        badges.clear()
        updateBadges(parent, content, medial, corner, bottom)
        return@run !badges.isEmpty()
    }

    // 按此顺序绘制角标并分发触摸事件
    val order = arrayListOf(5, 4, 3, 2, 13, 10, 11, 1)

    /**
     * When adjustTouch is true, the first drawer that reports the event handled ends the search
     * with true. Otherwise a handled event counts only if that slot's data has a callback, which
     * is invoked with the data itself. A handled slot without a callback lets the loop go on to
     * later slots.
     */
    fun dispatchTouch(e: MotionEvent, adjustTouch: Boolean): Boolean {
        for (order in order) {
            if (badges[order]?.onTouchEvent(e) == true) {
                if (adjustTouch) return true
                badges[order]?.data?.takeIf { it.callback != null }?.let { it ->
                    it.callback?.invoke(it)
                    return true
                }
            }
        }

        return false
    }

    /**
     * Returns false only when the parent, the neighbour and the badge all have positive widths and
     * the space left is at most gap. For example, a parent of 300, a neighbour of 200 and a badge
     * of 90 leave 10, which hides the badge if the gap is 10 or more. A null neighbour or any
     * unmeasured width always allows drawing.
     */
    fun hasRoomFor(at: MarkDrawer?, badge: MarkDrawer, gap: Int): Boolean {
        return at?.let {
            !(parentView.width > 0 && it.width > 0 && badge.width > 0
                && (parentView.width - it.width - badge.width) <= gap)
        } ?: true
    }

    /**
     * Slots are drawn in the order list, so earlier entries end up underneath later ones. A null
     * canvas draws nothing.
     */
    fun drawBadges(canvas: Canvas?) {
        canvas?.let {
            order.indices.forEach { index ->
                val id = order[index]
                badges[id]?.let { badge ->
                    when (id) {
                        // The bottom-end badge yields to the middle badge in slot 2, and slots 1
                        // and 10 yield to the top-end badge in slot 3.
                        4 ->
                            if (hasRoomFor(badges.get(2), badge, gapSmall))
                                badge.draw(it)
                        1, 10 -> {
                            if (hasRoomFor(badges.get(3), badge, gapLarge))
                                badge.draw(it)
                        }
                        else -> badge.draw(it)
                    }
                }
            }

        }
    }
}
