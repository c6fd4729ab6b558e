/*
 * Maps style input, either a mode-style attribute set or XML attributes, onto the inherited button
 * state fields (type, variant, size level, static flag, mode) and then calls refreshAll.
 * applyIconPreset turns a size level into a scaled icon size and minimum height, and zeroes the
 * text size, side padding, radius and minimum width. Both style entry points fix mType to 2 before
 * refreshing, so this class always presents itself as that button type.
 */
package com.velreren.qyui.component

import android.content.Context
import android.util.AttributeSet
import com.velreren.qyui.style.unit.Sizing
import cmp.style.css.ModeStyleAttr
import font.FontSizeUtil
import ui.style.DefaultTheme

/**
 * 屏蔽入口，禁止外部通过代码或引用来创建QYControlIconButton
 */
@Deprecated("@see QYControlIcon")
class QYControlIconButton : QYControlButton {

  /**
   * Protected and passing nulls to the parent, so outside code cannot construct this class
   * directly.
   */
  protected constructor() : super(null, null)

  /**
   * A null attribute set leaves every field untouched and skips refreshAll.
   */
  final override fun applyStyle(attrs: ModeStyleAttr?) {
    if (attrs == null) {
      return
    }

    mType = 2

    // A missing value gives false, and so does any text other than "true" in any letter case,
    // following String.toBoolean.
    mStatic = attrs.staticAttr?.qycAttribute?.toBoolean() ?: false

    // Unknown or missing variant names fall back to 0, the same as "primary".
    mVariant = when (attrs.variantAttr?.qycAttribute) {
      "primary" -> {
        0
      }
      "secondary" -> {
        1
      }
      "tertiary" -> {
        2
      }
      "gradient-brand" -> {
        3
      }
      else -> {
        0
      }
    }

    // The codes do not follow size order at the small end: "xsmall" is 6 while "small" is 0. A
    // missing or unknown size becomes 1, like "medium". For example, "xxxlarge" gives 5, which
    // applyIconPreset has no case for, so it lands in that method's else branch.
    mSizes = when (attrs.sizesAttr?.qycAttribute) {
      "xxxlarge" -> {
        5
      }
      "xxlarge" -> {
        4
      }
      "xlarge" -> {
        3
      }
      "large" -> {
        2
      }
      "medium" -> {
        1
      }
      "small" -> {
        0
      }
      "xsmall" -> {
        6
      }
      else -> {
        1
      }
    }

      // Static takes priority: when mStatic is true the mode is 3 whatever modeAttr says.
      // Otherwise a missing or unknown mode gives 2.
      mMode = if (mStatic) {
      3
      } else {
      when (attrs.modeAttr?.qycAttribute) {
        "dark" -> {
          1
        }
        "light" -> {
          0
        }
        else -> 2
      }
    }

    // Runs only after all four fields are set, so the refresh sees them together.
    refreshAll()
  }

  /**
   * level uses the same codes as mSizes above; levels 0 and 6 produce identical values.
   */
  final override fun applyIconPreset(level: Int) {
    // Reset before the branch so every level starts with no icon padding or margin.
    mIconPadding = 0f
    mIconMargin = 0

    when (level) {
      6 -> {
        mIconSize = FontSizeUtil.scaleByLevel(DefaultTheme.iconSizeSmall, 1, 1, true, true)

        // Each branch builds a Sizing from a pixel string and scales it with the same arguments as
        // the icon, so icon and minimum height scale together.
        Sizing.obtain("24px").also {
          mBtnMinHeight = FontSizeUtil.scaleByLevel(it.size, 1, 1, true, true)
        }
      }
      0 -> {
        mIconSize = FontSizeUtil.scaleByLevel(DefaultTheme.iconSizeSmall, 1, 1, true, true)

        Sizing.obtain("24px").also {
          mBtnMinHeight = FontSizeUtil.scaleByLevel(it.size, 1, 1, true, true)
        }
      }
      1 -> {
        mIconSize = FontSizeUtil.scaleByLevel(DefaultTheme.iconSizeMedium, 1, 1, true, true)

        Sizing.obtain("40px").also {
          mBtnMinHeight = FontSizeUtil.scaleByLevel(it.size, 1, 1, true, true)
        }
      }
      2 -> {
        mIconSize = FontSizeUtil.scaleByLevel(DefaultTheme.iconSizeLarge, 1, 1, true, true)

        Sizing.obtain("44px").also {
          mBtnMinHeight = FontSizeUtil.scaleByLevel(it.size, 1, 1, true, true)
        }
      }
      3 -> {
        mIconSize = FontSizeUtil.scaleByLevel(DefaultTheme.iconSizeXLarge, 1, 1, true, true)

        Sizing.obtain("52px").also {
          mBtnMinHeight = FontSizeUtil.scaleByLevel(it.size, 1, 1, true, true)
        }
      }
      4 -> {
        mIconSize = FontSizeUtil.scaleByLevel(DefaultTheme.iconSizeXXLarge, 1, 1, true, true)

        Sizing.obtain("72px").also {
          mBtnMinHeight = FontSizeUtil.scaleByLevel(it.size, 1, 1, true, true)
        }
      }
      else -> {
        //sizes not supported by the ICON button (e.g. xxxlarge) fall back to the default
        mIconSize = FontSizeUtil.scaleByLevel(DefaultTheme.iconSizeDefault, 1, 1, true, true)

        Sizing.obtain("40px").also {
          mBtnMinHeight = FontSizeUtil.scaleByLevel(it.size, 1, 1, true, true)
        }
      }
    }

    //ICON button does not support following:
    mBtnTextSize = 0f
    mBtnPaddingLR = 0f
    mBtnRadius = 0f
    mBtnMinW = 0f
  }

  /**
   * XML path; as in applyStyle, a null attribute set returns without refreshing.
   */
  final override fun readAttributes(context: Context, attrs: AttributeSet?) {
    if (attrs == null) {
      return
    }

    val array = context.obtainStyledAttributes(attrs, R.styleable.QYControlIcon)
    try {
      mType = 2
      // The variant defaults to 0 here, but size, static and mode default to their current field
      // values, so an absent attribute keeps what was there before.
      mVariant = array.getInt(R.styleable.QYControlIcon_qyIconColor, 0)

      mSizes = array.getInt(R.styleable.QYControlIcon_qyBtnSize, mSizes)
      mQyBtnIconRes = array.getDrawable(R.styleable.QYControlIcon_qyBtnIconRes)
      mQyBtnIconUrl = array.getString(R.styleable.QYControlIcon_qyBtnIconUrl)
      mStatic = array.getBoolean(R.styleable.QYControlIcon_qyBtnStatic, mStatic)

      mMode = array.getInt(R.styleable.QYControlIcon_qyMode, mMode)
      // Called inside the try while the TypedArray is still open; the finally block recycles it
      // even if reading or refreshing throws.
      refreshAll()
    } finally {
      array.recycle()
    }
  }
}
