/*
 * A LinearLayout that receives the setters of ModeStyleApplier and AvatarAttributeTarget, plus its
 * own icon and text setters. Every setter except setIconOrientation has an empty body, so calls to
 * them leave the view unchanged. textView and iconView always return null, so callers get no child
 * views through them.
 */
package com.velreren.qyui.component

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import cmp.style.css.ModeStyleAttr
import target.AvatarAttributeTarget
import target.ModeStyleApplier

class QYControlIconTextLayout : LinearLayout, ModeStyleApplier, AvatarAttributeTarget{

  override fun setSizes(sizes: Int) {
  }

  override fun setIconSizes(iconSizes: Int) {
  }

  /**
   * An orientation of 0 inserts at index 0; any other value inserts at index 1.
   */
  fun setIconOrientation(orientation: Int) {
    addView(null, if (orientation == 0) 0 else 1)
  }

  override fun setSuffix(view: View?) {
  }

  fun setIconMargin(margin: Int) {
  }


  /**
   * Protected, and passes a null context to LinearLayout.
   */
  protected constructor() : super(null)

  override fun setQyIconUrl(url: String?) {

  }

  override fun setQyIconRes(drawable: Drawable?) {
  }

  fun setIconRes(resId: Int) {
  }

  fun setIconRes(drawable: Drawable?) {
  }

  fun setIconUrl(url: String) {
  }

  override fun setQyIconRes(resID: Int) {
  }

  override fun setQyNumberOfLines(numberOfLines: Int) {
  }

  override fun setQyFont(font: Int) {
  }

  override fun setQyTextAlign(textAlign: Int) {
  }

  override fun setQyScale(scale: Int) {
  }

  override fun setQyAllowScale(allowScale: Boolean) {
  }

  override fun setQyLineBreakMode(lineBreakMode: Int) {
  }

  override fun setQyLineSpacing(lineSpacing: Int) {
  }

  override fun setQyIconColor(color: Int) {
  }

  fun setIconColor(color: Int) {
  }

  override fun setQyEldersMode(eldersMode: Boolean) {
  }

  override fun setQyStatic(qyStatic: Boolean) {
  }

  override fun setQyType(type: Int) {
  }

  override fun setQyVariant(variant: Int) {
  }

  override fun setQyTheme(theme: Int) {
  }

  override fun setQyMode(mode: Int) {
  }

  override fun setQyVersion(qyversion: Int) {
  }

  override fun setSpans(spans: MutableList<Any>) {
  }

  fun setText(text: String?) {
  }

  /**
   * Always null, so callers must handle the absence of a text view.
   */
  val textView: QYControlTextView?
    get() = null

  /**
   * Always null, in the same way as textView.
   */
  val iconView: QYControlIcon?
    get() = null

  final override fun applyModeStyle(attrs: ModeStyleAttr?) {
    // always throws a NullPointerException
    null!!
  }
}
