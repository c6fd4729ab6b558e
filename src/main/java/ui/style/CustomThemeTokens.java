/*
 * Serves theme tokens that can be replaced at run time: each overriding getter looks up its own
 * key in tokenMap and returns the entry in place of the CardTheme value when it has the expected
 * type. Lookups go through four type-filtered helpers, for Float, Integer, colour and font size,
 * or through an inline instanceof test for gradients and shadows. On a miss, the float, size,
 * colour, gradient and shadow getters call the superclass, while the int colour getters return a
 * literal. Nothing is cached, so a put or remove on tokenMap takes effect on the next call, and no
 * call order is needed.
 */
package ui.style;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;

import app.common.task.LazyRegistry;

/**
 * Each instance owns its own tokenMap, so overrides put into one instance never reach another. A
 * getter consults only its own key. Related tokens, such as a size and its _number twin, are
 * looked up independently and can disagree if only one of them is set.
 */
public final class CustomThemeTokens extends CardTheme {
  // Token overrides by token name; a missing or mistyped entry falls back to the default value.
  public final ConcurrentHashMap tokenMap = new ConcurrentHashMap();

  /**
   * Returns the entry only when it is a Float. An Integer 16 or a Double 16.0 under the same key
   * fails the test, so this returns null and the calling float getter falls through to the
   * superclass, exactly as if the key were absent. A NaN or negative Float passes, since no range
   * is checked.
   */
  public final Float findFloatToken(String key) {
    // The entry is read once into a local, so a put or remove on another thread cannot slip in
    // between the type test and the cast. The result reflects one state of the map.
    Object result = tokenMap.get(key);
    if (result instanceof Float) {
      return (Float) result;
    }
    return null;
  }

  /**
   * Accepts only an Integer. A Long, a Short or a UIColor under an int colour key returns null,
   * which makes the calling getter return its literal fallback. Zero is an ordinary value here, so
   * storing 0 overrides the fallback rather than clearing it.
   */
  public final Integer findIntegerToken(String key) {
    Object result = tokenMap.get(key);
    if (result instanceof Integer) {
      return (Integer) result;
    }
    return null;
  }

  // A plain Integer entry is used as the colour for all three variants.
  public final UIColor findColorToken(String key) {
    Object result = tokenMap.get(key);
    if (result instanceof UIColor) {
      return (UIColor) result;
    } else if (result instanceof Integer) {
      Integer value = (Integer) result;
      // Unboxing cannot hit a null here, because the instanceof test above has already proved the
      // entry non-null.
      int aint = value;
      return new UIColor(aint, value, value);
    }
    return null;
  }

  // A plain String entry is used as the size for all five variants.
  public final UISize findFontToken(String key) {
    Object result = tokenMap.get(key);
    if (result instanceof UISize) {
      return (UISize) result;
    } else if (result instanceof String) {
      String str = (String) result;
      return new UISize(str, str, str, str, str);
    }
    return null;
  }

  /**
   * Size getters share this shape. After tokenMap.put("qy_custom_font_size_body1_scale01", "16")
   * this returns a UISize holding "16" in all five places. With no entry, or with a Float 16f
   * under that key, it returns super.getCustomFontSizeBody1Scale01().
   */
  @Override
  public UISize getCustomFontSizeBody1Scale01() {
    UISize it = findFontToken("qy_custom_font_size_body1_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody1Scale01();
  }

  /**
   * The key literal is the only link between a getter and its override. A misspelled key, whether
   * in the map or here, never matches, and the superclass value comes back without any error.
   */
  @Override
  public UISize getCustomFontSizeCaption1Scale03() {
    UISize it = findFontToken("qy_custom_font_size_caption1_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption1Scale03();
  }

  /**
   * Int colour getters never call the superclass. An Integer override is unboxed and returned, and
   * otherwise the literal below is the result, so changing CardTheme's own value for this token
   * has no effect through this class.
   */
  @Override
  public int getGloColorBlack35() {
    Integer it = findIntegerToken("qy_glo_color_black_35");
    if (it != null) {
      return it;
    }
    // The fallback is the literal below, not a value taken from the palette. Reading this static
    // field still makes the JVM initialise LazyRegistry, if it is not yet initialised, before
    // the getter returns.
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1493172224;
  }

  /**
   * Width tokens need a Float. tokenMap.put("qy_glo_width_13x", 13f) makes this return 13.0f.
   * put("qy_glo_width_13x", 13) stores an Integer instead, so the lookup returns null and
   * super.getGloWidth13x() is returned.
   */
  @Override
  public float getGloWidth13x() {
    Float it = findFloatToken("qy_glo_width_13x");
    if (it != null) {
      // Returning the Float from a method declared float unboxes it. The null check just above
      // rules out a NullPointerException at this point.
      return it;
    }
    return super.getGloWidth13x();
  }

  /**
   * A fallback literal is a constant, so a miss costs one map lookup and allocates nothing. The
   * static-field read before it is the only other step taken on this path.
   */
  @Override
  public int getGloColorDarkGolden100() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1302;
  }

  @Override
  public int getGloColorDarkPink30() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6349689;
  }

  @Override
  public int getGloColorLightCyan50() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14032467;
  }

  @Override
  public int getGloColorLightLightBlue70() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16738350;
  }

  @Override
  public int getGloColorLightYellow90() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8827136;
  }

  /**
   * Despite the _number suffix, this key expects a size entry: a String or a UISize works, and a
   * Float does not. Other _number keys, such as qy_custom_font_size_caption2_number, expect a
   * Float, so the stored type must follow the getter's return type, not the key's name.
   */
  @Override
  public UISize getCustomFontSizeBody1Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_body1_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody1Scale01Number();
  }

  @Override
  public UISize getCustomFontSizeCaption1Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_caption1_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption1Scale03Number();
  }

  /**
   * Positive and negative literals are both normal among these int fallbacks. The return type is a
   * signed int, so any value with its top bit set reads as negative.
   */
  @Override
  public int getGloColorBlack45() {
    Integer it = findIntegerToken("qy_glo_color_black_45");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1929379840;
  }

  /**
   * Same Float-only rule as getGloWidth13x. A value stored for qy_glo_width_13x has no effect
   * here, because each width step is read from its own key.
   */
  @Override
  public float getGloWidth18x() {
    Float it = findFloatToken("qy_glo_width_18x");
    if (it != null) {
      return it;
    }
    return super.getGloWidth18x();
  }

  @Override
  public int getGloColorDarkGolden20() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10078208;
  }

  @Override
  public int getGloColorDarkPink40() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3656024;
  }

  @Override
  public int getGloColorLightCyan60() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16721501;
  }

  @Override
  public int getGloColorLightLightBlue80() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16748122;
  }

  @Override
  public int getGloColorWhite10() {
    Integer it = findIntegerToken("qy_glo_color_white_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 452984831;
  }

  /**
   * Each scale step of body1 has its own key. Storing a size for scale01 does not carry over to
   * scale02 or scale03, and each step falls back to its own superclass getter.
   */
  @Override
  public UISize getCustomFontSizeBody1Scale02() {
    UISize it = findFontToken("qy_custom_font_size_body1_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody1Scale02();
  }

  /**
   * Returns a float, so unlike the scale variants this key takes a Float and ignores a String.
   * With "12" stored under qy_custom_font_size_caption2, super.getCustomFontSizeCaption2() is
   * returned.
   */
  @Override
  public float getCustomFontSizeCaption2() {
    Float it = findFloatToken("qy_custom_font_size_caption2");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption2();
  }

  /**
   * An override under qy_glo_color_black_5 is returned as stored, with no comparison against the
   * fallback literal. Any Integer value is accepted.
   */
  @Override
  public int getGloColorBlack5() {
    Integer it = findIntegerToken("qy_glo_color_black_5");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 218103808;
  }

  @Override
  public float getGloWidth1x() {
    Float it = findFloatToken("qy_glo_width_1x");
    if (it != null) {
      return it;
    }
    return super.getGloWidth1x();
  }

  @Override
  public int getGloColorDarkGolden30() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6990576;
  }

  @Override
  public int getGloColorDarkPink50() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -960821;
  }

  @Override
  public int getGloColorLightCyan70() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16730482;
  }

  @Override
  public int getGloColorLightLightBlue90() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16756871;
  }

  /**
   * A UIColor stored under qy_glo_color_white_100 is ignored here: findIntegerToken rejects it,
   * and the literal -1 is returned. Only the UIColor getters accept both an Integer and a UIColor.
   */
  @Override
  public int getGloColorWhite100() {
    Integer it = findIntegerToken("qy_glo_color_white_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1;
  }

  /**
   * The _number size keys are read exactly like their plain twins. A String under
   * qy_custom_font_size_body1_scale02_number becomes a five-slot UISize, and a UISize is returned
   * as stored.
   */
  @Override
  public UISize getCustomFontSizeBody1Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_body1_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody1Scale02Number();
  }

  /**
   * The plain and _number caption2 keys are separate, and both expect a Float. Overriding only one
   * of them leaves the other on its superclass value.
   */
  @Override
  public float getCustomFontSizeCaption2Number() {
    Float it = findFloatToken("qy_custom_font_size_caption2_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption2Number();
  }

  @Override
  public int getGloColorBlack55() {
    Integer it = findIntegerToken("qy_glo_color_black_55");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1946157056;
  }

  @Override
  public float getGloWidth2x() {
    Float it = findFloatToken("qy_glo_width_2x");
    if (it != null) {
      return it;
    }
    return super.getGloWidth2x();
  }

  @Override
  public int getGloColorDarkGolden40() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4623327;
  }

  @Override
  public int getGloColorDarkPink60() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -758322;
  }

  @Override
  public int getGloColorLightCyan80() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16739464;
  }

  @Override
  public int getGloColorLightOrange10() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2072;
  }

  @Override
  public int getGloColorWhite20() {
    Integer it = findIntegerToken("qy_glo_color_white_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 872415231;
  }

  /**
   * A UISize built elsewhere can be stored directly and comes back untouched. Only a String entry
   * is expanded into a new UISize, and a new one is built on each call.
   */
  @Override
  public UISize getCustomFontSizeBody1Scale03() {
    UISize it = findFontToken("qy_custom_font_size_body1_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody1Scale03();
  }

  /**
   * A UISize entry is returned as the very instance stored, so whoever put it into the map and
   * every caller of this getter share that object.
   */
  @Override
  public UISize getCustomFontSizeCaption2Scale01() {
    UISize it = findFontToken("qy_custom_font_size_caption2_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption2Scale01();
  }

  @Override
  public int getGloColorBlack65() {
    Integer it = findIntegerToken("qy_glo_color_black_65");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1509949440;
  }

  @Override
  public float getGloWidth6x() {
    Float it = findFloatToken("qy_glo_width_6x");
    if (it != null) {
      return it;
    }
    return super.getGloWidth6x();
  }

  @Override
  public int getGloColorDarkGolden50() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2254793;
  }

  @Override
  public int getGloColorDarkPink70() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -553771;
  }

  @Override
  public int getGloColorLightCyan90() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16748449;
  }

  @Override
  public int getGloColorLightOrange100() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11723776;
  }

  @Override
  public int getGloColorWhite25() {
    Integer it = findIntegerToken("qy_glo_color_white_25");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1090519039;
  }

  /**
   * The lookup happens on each call, so a size put under qy_custom_font_size_body1_scale03_number
   * after this theme is first used still changes the next result. A remove restores the superclass
   * size just as quickly.
   */
  @Override
  public UISize getCustomFontSizeBody1Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_body1_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody1Scale03Number();
  }

  @Override
  public UISize getCustomFontSizeCaption2Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_caption2_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption2Scale01Number();
  }

  @Override
  public int getGloColorBlack75() {
    Integer it = findIntegerToken("qy_glo_color_black_75");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1090519040;
  }

  @Override
  public float getGloWidth7x() {
    Float it = findFloatToken("qy_glo_width_7x");
    if (it != null) {
      return it;
    }
    return super.getGloWidth7x();
  }

  @Override
  public int getGloColorDarkGolden60() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -347561;
  }

  @Override
  public int getGloColorDarkPink80() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -414498;
  }

  @Override
  public int getGloColorLightDeepOrange10() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4118;
  }

  @Override
  public int getGloColorLightOrange20() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6470;
  }

  @Override
  public int getGloColorWhite30() {
    Integer it = findIntegerToken("qy_glo_color_white_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1308622847;
  }

  /**
   * Body2 has a plain float size and scaled UISize variants under different keys. A single String
   * override cannot set all of them; each key has to be filled separately, with the type its
   * getter expects.
   */
  @Override
  public float getCustomFontSizeBody2() {
    Float it = findFloatToken("qy_custom_font_size_body2");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody2();
  }

  @Override
  public UISize getCustomFontSizeCaption2Scale02() {
    UISize it = findFontToken("qy_custom_font_size_caption2_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption2Scale02();
  }

  @Override
  public int getGloColorBlack85() {
    Integer it = findIntegerToken("qy_glo_color_black_85");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -654311424;
  }

  @Override
  public float getGloWidth9x() {
    Float it = findFloatToken("qy_glo_width_9x");
    if (it != null) {
      return it;
    }
    return super.getGloWidth9x();
  }

  @Override
  public int getGloColorDarkGolden70() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1919368;
  }

  @Override
  public int getGloColorDarkPink90() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -209686;
  }

  @Override
  public int getGloColorLightDeepOrange100() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11728640;
  }

  @Override
  public int getGloColorLightOrange30() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11893;
  }

  @Override
  public int getGloColorWhite40() {
    Integer it = findIntegerToken("qy_glo_color_white_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1728053247;
  }

  /**
   * Float-only key. A UISize or String stored under qy_custom_font_size_body2_number is ignored,
   * and super.getCustomFontSizeBody2Number() is returned.
   */
  @Override
  public float getCustomFontSizeBody2Number() {
    Float it = findFloatToken("qy_custom_font_size_body2_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody2Number();
  }

  @Override
  public UISize getCustomFontSizeCaption2Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_caption2_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption2Scale02Number();
  }

  @Override
  public int getGloColorBlack95() {
    Integer it = findIntegerToken("qy_glo_color_black_95");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -234881024;
  }

  /**
   * Spacing tokens follow the float rule: only a Float under qy_ali_space_compmargin_horizontal_c
   * replaces the superclass value. There is no lower bound, so a negative margin would be returned
   * as is.
   */
  @Override
  public float getAliSpaceCompmarginHorizontalC() {
    Float it = findFloatToken("qy_ali_space_compmargin_horizontal_c");
    if (it != null) {
      return it;
    }
    return super.getAliSpaceCompmarginHorizontalC();
  }

  @Override
  public int getGloColorDarkGolden80() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -9844;
  }

  @Override
  public int getGloColorDarkPurple10() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16187315;
  }

  @Override
  public int getGloColorLightDeepOrange20() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -9276;
  }

  @Override
  public int getGloColorLightOrange40() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -18083;
  }

  @Override
  public int getGloColorWhite50() {
    Integer it = findIntegerToken("qy_glo_color_white_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2130706433;
  }

  /**
   * Same size rule as the body1 scale getters. A Float under qy_custom_font_size_body2_scale01 is
   * not turned into a UISize and falls back to the superclass.
   */
  @Override
  public UISize getCustomFontSizeBody2Scale01() {
    UISize it = findFontToken("qy_custom_font_size_body2_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody2Scale01();
  }

  @Override
  public UISize getCustomFontSizeCaption2Scale03() {
    UISize it = findFontToken("qy_custom_font_size_caption2_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption2Scale03();
  }

  @Override
  public int getGloColorLightGrayBlue5() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_5");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -657156;
  }

  /**
   * Horizontal and vertical margins are independent keys. Overriding
   * qy_ali_space_grmargin_vertical_c does not shift the horizontal margin above, nor the reverse.
   */
  @Override
  public float getAliSpaceGrmarginVerticalC() {
    Float it = findFloatToken("qy_ali_space_grmargin_vertical_c");
    if (it != null) {
      return it;
    }
    return super.getAliSpaceGrmarginVerticalC();
  }

  @Override
  public int getGloColorDarkGolden90() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -7512;
  }

  @Override
  public int getGloColorDarkPurple100() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -528129;
  }

  @Override
  public int getGloColorLightDeepOrange30() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15968;
  }

  @Override
  public int getGloColorLightOrange50() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -25042;
  }

  @Override
  public int getGloColorWhite60() {
    Integer it = findIntegerToken("qy_glo_color_white_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1711276033;
  }

  @Override
  public UISize getCustomFontSizeBody2Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_body2_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody2Scale01Number();
  }

  @Override
  public UISize getCustomFontSizeCaption2Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_caption2_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption2Scale03Number();
  }

  @Override
  public int getGloColorStaticDeepOrange10() {
    Integer it = findIntegerToken("qy_glo_color_static_deep_orange_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13753308;
  }

  /**
   * The Float-only lookup does not widen: an Integer 8 stored under qy_ali_space_padding_default
   * is not read as 8f, and the superclass padding is returned.
   */
  @Override
  public float getAliSpacePaddingDefault() {
    Float it = findFloatToken("qy_ali_space_padding_default");
    if (it != null) {
      return it;
    }
    return super.getAliSpacePaddingDefault();
  }

  @Override
  public int getGloColorDarkGrayBlue10() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16710387;
  }

  @Override
  public int getGloColorDarkPurple20() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15202183;
  }

  @Override
  public int getGloColorLightDeepOrange40() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -23173;
  }

  @Override
  public int getGloColorLightOrange60() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -689664;
  }

  /**
   * The fallback literal is the same int as getGloColorWhite75's. The two are separate literals,
   * so editing one leaves the other unchanged, and an override under either key reaches only its
   * own getter.
   */
  @Override
  public int getGloColorWhite70() {
    Integer it = findIntegerToken("qy_glo_color_white_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1073741825;
  }

  @Override
  public UISize getCustomFontSizeBody2Scale02() {
    UISize it = findFontToken("qy_custom_font_size_body2_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody2Scale02();
  }

  /**
   * H1 is read as a float. Storing a UISize here is a type mismatch, so the getter returns
   * super.getCustomFontSizeH1() just as for an absent key.
   */
  @Override
  public float getCustomFontSizeH1() {
    Float it = findFloatToken("qy_custom_font_size_h1");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH1();
  }

  /**
   * The fallback matches getGloColorDarkDeepOrange60's literal. Overriding
   * qy_glo_color_static_deep_orange_60 does not change the dark getter, and the reverse also
   * holds.
   */
  @Override
  public int getGloColorStaticDeepOrange60() {
    Integer it = findIntegerToken("qy_glo_color_static_deep_orange_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -30375;
  }

  @Override
  public int getGloColorBlack10() {
    Integer it = findIntegerToken("qy_glo_color_black_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 436207616;
  }

  @Override
  public int getGloColorDarkGrayBlue100() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2104341;
  }

  @Override
  public int getGloColorDarkPurple30() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13230682;
  }

  @Override
  public int getGloColorLightDeepOrange50() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -30889;
  }

  @Override
  public int getGloColorLightOrange70() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2989568;
  }

  @Override
  public int getGloColorWhite80() {
    Integer it = findIntegerToken("qy_glo_color_white_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -855638017;
  }

  @Override
  public UISize getCustomFontSizeBody2Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_body2_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody2Scale02Number();
  }

  /**
   * h1_number is a float key, unlike the h1 scale _number keys below, which take sizes. The same
   * value written as a String works for those and fails here.
   */
  @Override
  public float getCustomFontSizeH1Number() {
    Float it = findFloatToken("qy_custom_font_size_h1_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH1Number();
  }

  /**
   * The fallback equals getGloColorDarkGrayBlue30's literal. The two are separate constants, so
   * editing one leaves the other unchanged.
   */
  @Override
  public int getGloColorStaticGrayBlue30() {
    Integer it = findIntegerToken("qy_glo_color_static_gray_blue_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15395561;
  }

  @Override
  public int getGloColorBlack100() {
    Integer it = findIntegerToken("qy_glo_color_black_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16777216;
  }

  @Override
  public int getGloColorDarkGrayBlue20() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15790321;
  }

  @Override
  public int getGloColorDarkPurple40() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10732590;
  }

  @Override
  public int getGloColorLightDeepOrange60() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -572408;
  }

  @Override
  public int getGloColorLightOrange80() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5879808;
  }

  @Override
  public int getGloColorWhite90() {
    Integer it = findIntegerToken("qy_glo_color_white_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -218103809;
  }

  @Override
  public UISize getCustomFontSizeBody2Scale03() {
    UISize it = findFontToken("qy_custom_font_size_body2_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody2Scale03();
  }

  /**
   * The H1 scale steps are independent keys that all use findFontToken. A String entry is copied
   * into every slot of the new UISize, and a UISize entry is returned as stored.
   */
  @Override
  public UISize getCustomFontSizeH1Scale01() {
    UISize it = findFontToken("qy_custom_font_size_h1_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH1Scale01();
  }

  @Override
  public int getGloColorStaticGrayBlue40() {
    Integer it = findIntegerToken("qy_glo_color_static_gray_blue_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14934753;
  }

  @Override
  public int getGloColorBlack20() {
    Integer it = findIntegerToken("qy_glo_color_black_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 855638016;
  }

  /**
   * Shares its literal with getGloColorStaticGrayBlue30, and the _40 pair below does the same. An
   * override for the static key does not change this getter.
   */
  @Override
  public int getGloColorDarkGrayBlue30() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15395561;
  }

  @Override
  public int getGloColorDarkPurple50() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -7641857;
  }

  @Override
  public int getGloColorLightDeepOrange70() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2996704;
  }

  @Override
  public int getGloColorLightOrange90() {
    Integer it = findIntegerToken("qy_glo_color_light_orange_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8835072;
  }

  @Override
  public UISize getCustomFontSizeBody2Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_body2_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody2Scale03Number();
  }

  /**
   * Like the other scale _number getters, this expects a size entry. A Float 16f stored under
   * qy_custom_font_size_h1_scale01_number yields the superclass UISize.
   */
  @Override
  public UISize getCustomFontSizeH1Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_h1_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH1Scale01Number();
  }

  /**
   * The fallback equals getGloColorDarkGreen10's. For each step from 10 to 100, the static green
   * literal matches the dark green one, but each getter reads its own key, so overriding one never
   * moves the other.
   */
  @Override
  public int getGloColorStaticGreen10() {
    Integer it = findIntegerToken("qy_glo_color_static_green_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15258075;
  }

  @Override
  public int getGloColorBlack25() {
    Integer it = findIntegerToken("qy_glo_color_black_25");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1073741824;
  }

  @Override
  public int getGloColorDarkGrayBlue40() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14934753;
  }

  @Override
  public int getGloColorDarkPurple60() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5996289;
  }

  @Override
  public int getGloColorLightDeepOrange80() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5886959;
  }

  @Override
  public int getGloColorLightPink10() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5899;
  }

  /**
   * The lookup sits in front of the superclass call on every invocation. Removing
   * qy_custom_font_size_body3 from the map makes the very next call return
   * super.getCustomFontSizeBody3().
   */
  @Override
  public float getCustomFontSizeBody3() {
    Float it = findFloatToken("qy_custom_font_size_body3");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody3();
  }

  @Override
  public UISize getCustomFontSizeH1Scale02() {
    UISize it = findFontToken("qy_custom_font_size_h1_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH1Scale02();
  }

  @Override
  public int getGloColorStaticGreen100() {
    Integer it = findIntegerToken("qy_glo_color_static_green_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1310736;
  }

  @Override
  public int getGloColorBlack30() {
    Integer it = findIntegerToken("qy_glo_color_black_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1291845632;
  }

  @Override
  public int getGloColorDarkGrayBlue50() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14078925;
  }

  @Override
  public int getGloColorDarkPurple70() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4481793;
  }

  @Override
  public int getGloColorLightDeepOrange90() {
    Integer it = findIntegerToken("qy_glo_color_light_deep_orange_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8841466;
  }

  @Override
  public int getGloColorLightPink100() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11730876;
  }

  /**
   * An Integer override is wrapped only by the UIColor getters. The same Integer under a glo int
   * key would be returned raw. A UIColor stored here comes back as the stored instance.
   */
  @Override
  public UIColor getAliColorBrand1() {
    UIColor it = findColorToken("qy_ali_color_brand_1");
    if (it != null) {
      return it;
    }
    return super.getAliColorBrand1();
  }

  @Override
  public float getCustomFontSizeBody3Number() {
    Float it = findFloatToken("qy_custom_font_size_body3_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody3Number();
  }

  @Override
  public UISize getCustomFontSizeH1Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_h1_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH1Scale02Number();
  }

  @Override
  public int getGloColorStaticGreen20() {
    Integer it = findIntegerToken("qy_glo_color_static_green_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16488163;
  }

  @Override
  public int getGloColorBlack40() {
    Integer it = findIntegerToken("qy_glo_color_black_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1711276032;
  }

  @Override
  public int getGloColorDarkGrayBlue60() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -12236723;
  }

  @Override
  public int getGloColorDarkPurple80() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3032833;
  }

  @Override
  public int getGloColorLightGolden10() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -198931;
  }

  @Override
  public int getGloColorLightPink20() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -210968;
  }

  /**
   * For an Integer entry c under qy_ali_color_brand_2, findColorToken returns a new UIColor built
   * from c in each slot, so repeated calls return distinct objects.
   */
  @Override
  public UIColor getAliColorBrand2() {
    UIColor it = findColorToken("qy_ali_color_brand_2");
    if (it != null) {
      return it;
    }
    return super.getAliColorBrand2();
  }

  @Override
  public UISize getCustomFontSizeBody3Scale01() {
    UISize it = findFontToken("qy_custom_font_size_body3_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody3Scale01();
  }

  @Override
  public UISize getCustomFontSizeH1Scale03() {
    UISize it = findFontToken("qy_custom_font_size_h1_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH1Scale03();
  }

  @Override
  public int getGloColorStaticGreen30() {
    Integer it = findIntegerToken("qy_glo_color_static_green_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16021974;
  }

  /**
   * The fallback is written as Integer.MIN_VALUE, a compile-time constant, so it behaves exactly
   * like the numeric literals in the neighbouring getters.
   */
  @Override
  public int getGloColorBlack50() {
    Integer it = findIntegerToken("qy_glo_color_black_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return Integer.MIN_VALUE;
  }

  @Override
  public int getGloColorDarkGrayBlue70() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -9933968;
  }

  @Override
  public int getGloColorDarkPurple90() {
    Integer it = findIntegerToken("qy_glo_color_dark_purple_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1780481;
  }

  /**
   * Its literal equals getGloColorDarkGolden20's. Changing either constant leaves the other as it
   * was.
   */
  @Override
  public int getGloColorLightGolden100() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10078208;
  }

  @Override
  public int getGloColorLightPink30() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -416036;
  }

  @Override
  public UIColor getAliColorBrand3() {
    UIColor it = findColorToken("qy_ali_color_brand_3");
    if (it != null) {
      return it;
    }
    return super.getAliColorBrand3();
  }

  @Override
  public UISize getCustomFontSizeBody3Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_body3_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody3Scale01Number();
  }

  @Override
  public UISize getCustomFontSizeH1Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_h1_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH1Scale03Number();
  }

  @Override
  public int getGloColorStaticGreen40() {
    Integer it = findIntegerToken("qy_glo_color_static_green_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16730035;
  }

  @Override
  public int getGloColorBlack60() {
    Integer it = findIntegerToken("qy_glo_color_black_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1728053248;
  }

  @Override
  public int getGloColorDarkGrayBlue80() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8025969;
  }

  @Override
  public int getGloColorDarkRed10() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11730915;
  }

  @Override
  public int getGloColorLightGolden20() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -332324;
  }

  @Override
  public int getGloColorLightPink40() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -555309;
  }

  /**
   * If tokenMap holds the String "red" under qy_ali_color_error_1, findColorToken returns null,
   * because it converts only an Integer, and the superclass error colour is returned.
   */
  @Override
  public UIColor getAliColorError1() {
    UIColor it = findColorToken("qy_ali_color_error_1");
    if (it != null) {
      return it;
    }
    return super.getAliColorError1();
  }

  @Override
  public UISize getCustomFontSizeBody3Scale02() {
    UISize it = findFontToken("qy_custom_font_size_body3_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody3Scale02();
  }

  /**
   * H2 follows the float rule. A Double stored from a parsed configuration value fails the Float
   * test and falls back, so values must be put as Float.
   */
  @Override
  public float getCustomFontSizeH2() {
    Float it = findFloatToken("qy_custom_font_size_h2");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH2();
  }

  @Override
  public int getGloColorStaticGreen50() {
    Integer it = findIntegerToken("qy_glo_color_static_green_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16726958;
  }

  @Override
  public int getGloColorBlack70() {
    Integer it = findIntegerToken("qy_glo_color_black_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1291845632;
  }

  @Override
  public int getGloColorDarkGrayBlue90() {
    Integer it = findIntegerToken("qy_glo_color_dark_gray_blue_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5854541;
  }

  @Override
  public int getGloColorDarkRed100() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4625;
  }

  @Override
  public int getGloColorLightGolden30() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -532031;
  }

  @Override
  public int getGloColorLightPink50() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -759860;
  }

  /**
   * The two error colours use separate keys. Setting qy_ali_color_error_1 leaves this getter on
   * its own superclass colour unless qy_ali_color_error_2 is also set.
   */
  @Override
  public UIColor getAliColorError2() {
    UIColor it = findColorToken("qy_ali_color_error_2");
    if (it != null) {
      return it;
    }
    return super.getAliColorError2();
  }

  @Override
  public UISize getCustomFontSizeBody3Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_body3_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody3Scale02Number();
  }

  @Override
  public float getCustomFontSizeH2Number() {
    Float it = findFloatToken("qy_custom_font_size_h2_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH2Number();
  }

  @Override
  public int getGloColorStaticGreen60() {
    Integer it = findIntegerToken("qy_glo_color_static_green_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16723625;
  }

  @Override
  public int getGloColorBlack80() {
    Integer it = findIntegerToken("qy_glo_color_black_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -872415232;
  }

  @Override
  public int getGloColorDarkGreen10() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15258075;
  }

  @Override
  public int getGloColorDarkRed20() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -9042386;
  }

  @Override
  public int getGloColorLightGolden40() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -865647;
  }

  @Override
  public int getGloColorLightPink60() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -964409;
  }

  /**
   * A colour override here is returned without adjustment. Nothing in this getter derives a
   * disabled shade from another token, so each feedback colour must be set on its own.
   */
  @Override
  public UIColor getAliColorFeedbackDisabled() {
    UIColor it = findColorToken("qy_ali_color_feedback_disabled");
    if (it != null) {
      return it;
    }
    return super.getAliColorFeedbackDisabled();
  }

  @Override
  public UISize getCustomFontSizeBody3Scale03() {
    UISize it = findFontToken("qy_custom_font_size_body3_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody3Scale03();
  }

  @Override
  public UISize getCustomFontSizeH2Scale01() {
    UISize it = findFontToken("qy_custom_font_size_h2_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH2Scale01();
  }

  @Override
  public int getGloColorStaticGreen70() {
    Integer it = findIntegerToken("qy_glo_color_static_green_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11347596;
  }

  @Override
  public int getGloColorBlack90() {
    Integer it = findIntegerToken("qy_glo_color_black_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -436207616;
  }

  @Override
  public int getGloColorDarkGreen100() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1310736;
  }

  @Override
  public int getGloColorDarkRed30() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6286527;
  }

  @Override
  public int getGloColorLightGolden50() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1657229;
  }

  @Override
  public int getGloColorLightPink70() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3658330;
  }

  /**
   * Same colour lookup as the other UIColor getters: a UIColor is returned as is, an Integer is
   * wrapped, and anything else falls back to super.getAliColorFeedbackPress().
   */
  @Override
  public UIColor getAliColorFeedbackPress() {
    UIColor it = findColorToken("qy_ali_color_feedback_press");
    if (it != null) {
      return it;
    }
    return super.getAliColorFeedbackPress();
  }

  @Override
  public UISize getCustomFontSizeBody3Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_body3_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody3Scale03Number();
  }

  @Override
  public UISize getCustomFontSizeH2Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_h2_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH2Scale01Number();
  }

  @Override
  public int getGloColorStaticGreen80() {
    Integer it = findIntegerToken("qy_glo_color_static_green_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8329831;
  }

  @Override
  public int getGloColorDarkBlue10() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16774835;
  }

  @Override
  public int getGloColorDarkGreen20() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16488163;
  }

  @Override
  public int getGloColorDarkRed40() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3529131;
  }

  @Override
  public int getGloColorLightGolden60() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5013191;
  }

  @Override
  public int getGloColorLightPink80() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6350714;
  }

  /**
   * Golden colours 1 to 3 each read their own key. Overriding one does not recolour the others.
   */
  @Override
  public UIColor getAliColorGolden1() {
    UIColor it = findColorToken("qy_ali_color_golden_1");
    if (it != null) {
      return it;
    }
    return super.getAliColorGolden1();
  }

  /**
   * Button sizes read as floats take a Float only. A String "15" is ignored here, although the
   * same string under a button scale key would be accepted.
   */
  @Override
  public float getCustomFontSizeButton1() {
    Float it = findFloatToken("qy_custom_font_size_button1");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton1();
  }

  @Override
  public UISize getCustomFontSizeH2Scale02() {
    UISize it = findFontToken("qy_custom_font_size_h2_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH2Scale02();
  }

  @Override
  public int getGloColorStaticGreen90() {
    Integer it = findIntegerToken("qy_glo_color_static_green_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4984133;
  }

  @Override
  public int getGloColorDarkBlue100() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -919553;
  }

  @Override
  public int getGloColorDarkGreen30() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16021974;
  }

  @Override
  public int getGloColorDarkRed50() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -769939;
  }

  @Override
  public int getGloColorLightGolden70() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5869272;
  }

  @Override
  public int getGloColorLightPink90() {
    Integer it = findIntegerToken("qy_glo_color_light_pink_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -9041563;
  }

  @Override
  public UIColor getAliColorGolden2() {
    UIColor it = findColorToken("qy_ali_color_golden_2");
    if (it != null) {
      return it;
    }
    return super.getAliColorGolden2();
  }

  /**
   * Float key, like the other non-scale _number getters. An Integer stored under
   * qy_custom_font_size_button1_number returns the superclass value.
   */
  @Override
  public float getCustomFontSizeButton1Number() {
    Float it = findFloatToken("qy_custom_font_size_button1_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton1Number();
  }

  @Override
  public UISize getCustomFontSizeH2Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_h2_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH2Scale02Number();
  }

  /**
   * The fallback equals getGloColorDarkLightBlue60's literal. The two getters read different keys,
   * so each override stays local to its own getter.
   */
  @Override
  public int getGloColorStaticLightBlue60() {
    Integer it = findIntegerToken("qy_glo_color_static_light_blue_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14233345;
  }

  @Override
  public int getGloColorDarkBlue20() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16246407;
  }

  @Override
  public int getGloColorDarkGreen40() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16730035;
  }

  @Override
  public int getGloColorDarkRed60() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -634507;
  }

  @Override
  public int getGloColorLightGolden80() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -7580148;
  }

  @Override
  public int getGloColorLightPurple10() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -857857;
  }

  @Override
  public UIColor getAliColorGolden3() {
    UIColor it = findColorToken("qy_ali_color_golden_3");
    if (it != null) {
      return it;
    }
    return super.getAliColorGolden3();
  }

  /**
   * A String under qy_custom_font_size_button1_scale01 becomes a UISize with that string in every
   * slot. No trimming or parsing happens, so " 14" keeps its space.
   */
  @Override
  public UISize getCustomFontSizeButton1Scale01() {
    UISize it = findFontToken("qy_custom_font_size_button1_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton1Scale01();
  }

  @Override
  public UISize getCustomFontSizeH2Scale03() {
    UISize it = findFontToken("qy_custom_font_size_h2_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH2Scale03();
  }

  @Override
  public int getGloColorStaticOrange10() {
    Integer it = findIntegerToken("qy_glo_color_static_orange_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13624560;
  }

  @Override
  public int getGloColorDarkBlue30() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15257178;
  }

  @Override
  public int getGloColorDarkGreen50() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16726958;
  }

  @Override
  public int getGloColorDarkRed70() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -493681;
  }

  @Override
  public int getGloColorLightGolden90() {
    Integer it = findIntegerToken("qy_glo_color_light_golden_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8369664;
  }

  /**
   * The fallback equals getGloColorDarkPurple10's. Each literal is independent of the other.
   */
  @Override
  public int getGloColorLightPurple100() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16187315;
  }

  /**
   * Gradients have no helper, so the entry is checked inline and must already be a UIGradient. An
   * Integer, a UIColor or a String under qy_ali_color_gradient_brand is not converted and falls
   * back to the superclass gradient.
   */
  @Override
  public UIGradient getAliColorGradientBrand() {
    Object result = tokenMap.get("qy_ali_color_gradient_brand");
    // It starts as null so that a missing key and a mistyped entry both reach the superclass call
    // through the single null check below.
    UIGradient it = null;
    if (result instanceof UIGradient) {
      it = (UIGradient) result;
    }
    if (it != null) {
      return it;
    }
    return super.getAliColorGradientBrand();
  }

  @Override
  public UISize getCustomFontSizeButton1Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_button1_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton1Scale01Number();
  }

  @Override
  public UISize getCustomFontSizeH2Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_h2_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH2Scale03Number();
  }

  @Override
  public int getGloColorStaticOrange60() {
    Integer it = findIntegerToken("qy_glo_color_static_orange_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -26074;
  }

  @Override
  public int getGloColorDarkBlue40() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13938478;
  }

  @Override
  public int getGloColorDarkGreen60() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16723625;
  }

  @Override
  public int getGloColorDarkRed80() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -287060;
  }

  @Override
  public int getGloColorLightGrayBlue10() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -854534;
  }

  @Override
  public int getGloColorLightPurple20() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2110209;
  }

  /**
   * Same colour rule as the other ali colour getters. The stored UIColor instance is shared with
   * whoever put it into the map.
   */
  @Override
  public UIColor getAliColorIconAnti() {
    UIColor it = findColorToken("qy_ali_color_icon_anti");
    if (it != null) {
      return it;
    }
    return super.getAliColorIconAnti();
  }

  @Override
  public UISize getCustomFontSizeButton1Scale02() {
    UISize it = findFontToken("qy_custom_font_size_button1_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton1Scale02();
  }

  /**
   * H3 is read as a float from qy_custom_font_size_h3. A NaN Float passes the type test and is
   * returned, since nothing checks the number.
   */
  @Override
  public float getCustomFontSizeH3() {
    Float it = findFloatToken("qy_custom_font_size_h3");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH3();
  }

  /**
   * The fallback equals the literals in getGloColorDarkRed10 and getGloColorLightRed100. The three
   * getters still read three different keys.
   */
  @Override
  public int getGloColorStaticRed10() {
    Integer it = findIntegerToken("qy_glo_color_static_red_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11730915;
  }

  @Override
  public int getGloColorDarkBlue50() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10257754;
  }

  @Override
  public int getGloColorDarkGreen70() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11347596;
  }

  @Override
  public int getGloColorDarkRed90() {
    Integer it = findIntegerToken("qy_glo_color_dark_red_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -145972;
  }

  /**
   * The fallback equals getGloColorDarkGrayBlue10's literal. Overriding the light key leaves the
   * dark getter unchanged.
   */
  @Override
  public int getGloColorLightGrayBlue100() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16710387;
  }

  @Override
  public int getGloColorLightPurple30() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3428353;
  }

  @Override
  public UISize getCustomFontSizeButton1Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_button1_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton1Scale02Number();
  }

  @Override
  public float getCustomFontSizeH3Number() {
    Float it = findFloatToken("qy_custom_font_size_h3_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH3Number();
  }

  @Override
  public int getGloColorStaticRed60() {
    Integer it = findIntegerToken("qy_glo_color_static_red_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -634507;
  }

  @Override
  public int getGloColorDarkBlue60() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10974977;
  }

  @Override
  public int getGloColorDarkGreen80() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8329831;
  }

  @Override
  public int getGloColorDarkYellow10() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11718912;
  }

  @Override
  public int getGloColorLightGrayBlue20() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1775376;
  }

  @Override
  public int getGloColorLightPurple40() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4877313;
  }

  /**
   * For a primary icon colour, an Integer override gives a UIColor with that value in each slot.
   * To set different values per slot, store a UIColor instead.
   */
  @Override
  public UIColor getAliColorIconPrimary() {
    UIColor it = findColorToken("qy_ali_color_icon_primary");
    if (it != null) {
      return it;
    }
    return super.getAliColorIconPrimary();
  }

  @Override
  public UISize getCustomFontSizeButton1Scale03() {
    UISize it = findFontToken("qy_custom_font_size_button1_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton1Scale03();
  }

  @Override
  public UISize getCustomFontSizeH3Scale01() {
    UISize it = findFontToken("qy_custom_font_size_h3_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH3Scale01();
  }

  /**
   * The fallback is the same int as in getGloColorDarkYellow10 and getGloColorLightYellow100. Each
   * of the three is a separate literal.
   */
  @Override
  public int getGloColorStaticYellow10() {
    Integer it = findIntegerToken("qy_glo_color_static_yellow_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11718912;
  }

  @Override
  public int getGloColorDarkBlue70() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8411137;
  }

  @Override
  public int getGloColorDarkGreen90() {
    Integer it = findIntegerToken("qy_glo_color_dark_green_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4984133;
  }

  @Override
  public int getGloColorDarkYellow100() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -536;
  }

  @Override
  public int getGloColorLightGrayBlue30() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3485477;
  }

  @Override
  public int getGloColorLightPurple50() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6457601;
  }

  @Override
  public UIColor getAliColorIconQuaternary() {
    UIColor it = findColorToken("qy_ali_color_icon_quaternary");
    if (it != null) {
      return it;
    }
    return super.getAliColorIconQuaternary();
  }

  @Override
  public UISize getCustomFontSizeButton1Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_button1_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton1Scale03Number();
  }

  @Override
  public UISize getCustomFontSizeH3Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_h3_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH3Scale01Number();
  }

  /**
   * The fallback equals getGloColorDarkYellow60's literal.
   */
  @Override
  public int getGloColorStaticYellow60() {
    Integer it = findIntegerToken("qy_glo_color_static_yellow_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -12250;
  }

  @Override
  public int getGloColorDarkBlue80() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5913089;
  }

  @Override
  public int getGloColorDarkLightBlue10() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16765107;
  }

  @Override
  public int getGloColorDarkYellow20() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8826876;
  }

  @Override
  public int getGloColorLightGrayBlue40() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4998457;
  }

  @Override
  public int getGloColorLightPurple60() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8168705;
  }

  @Override
  public UIColor getAliColorIconSecondary() {
    UIColor it = findColorToken("qy_ali_color_icon_secondary");
    if (it != null) {
      return it;
    }
    return super.getAliColorIconSecondary();
  }

  /**
   * Returns a float, so the key needs a Float. A UISize stored under qy_custom_font_size_button2
   * fails the test and super.getCustomFontSizeButton2() is returned.
   */
  @Override
  public float getCustomFontSizeButton2() {
    Float it = findFloatToken("qy_custom_font_size_button2");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton2();
  }

  @Override
  public UISize getCustomFontSizeH3Scale02() {
    UISize it = findFontToken("qy_custom_font_size_h3_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH3Scale02();
  }

  @Override
  public int getGloColorWhite15() {
    Integer it = findIntegerToken("qy_glo_color_white_15");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 654311423;
  }

  @Override
  public int getGloColorDarkBlue90() {
    Integer it = findIntegerToken("qy_glo_color_dark_blue_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3416321;
  }

  @Override
  public int getGloColorDarkLightBlue100() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1507841;
  }

  @Override
  public int getGloColorDarkYellow30() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5868534;
  }

  @Override
  public int getGloColorLightGrayBlue50() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6577488;
  }

  @Override
  public int getGloColorLightPurple70() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10929966;
  }

  /**
   * Colour lookups tolerate absent keys quietly. A missing qy_ali_color_icon_tertiary simply
   * yields the superclass colour.
   */
  @Override
  public UIColor getAliColorIconTertiary() {
    UIColor it = findColorToken("qy_ali_color_icon_tertiary");
    if (it != null) {
      return it;
    }
    return super.getAliColorIconTertiary();
  }

  @Override
  public float getCustomFontSizeButton2Number() {
    Float it = findFloatToken("qy_custom_font_size_button2_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton2Number();
  }

  @Override
  public UISize getCustomFontSizeH3Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_h3_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH3Scale02Number();
  }

  @Override
  public int getGloColorWhite35() {
    Integer it = findIntegerToken("qy_glo_color_white_35");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1509949439;
  }

  @Override
  public int getGloColorDarkCyan10() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16757436;
  }

  @Override
  public int getGloColorDarkLightBlue20() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16494471;
  }

  @Override
  public int getGloColorDarkYellow40() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2974701;
  }

  @Override
  public int getGloColorLightGrayBlue60() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8419692;
  }

  /**
   * The fallback equals getGloColorDarkPurple30's literal. Each getter keeps its own copy.
   */
  @Override
  public int getGloColorLightPurple80() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13230682;
  }

  /**
   * Line colour override: a UIColor or an Integer is accepted. A Long, for instance from an
   * unsuffixed long literal, is not an Integer and falls back.
   */
  @Override
  public UIColor getAliColorLinePrimary() {
    UIColor it = findColorToken("qy_ali_color_line_primary");
    if (it != null) {
      return it;
    }
    return super.getAliColorLinePrimary();
  }

  @Override
  public UISize getCustomFontSizeButton2Scale01() {
    UISize it = findFontToken("qy_custom_font_size_button2_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton2Scale01();
  }

  @Override
  public UISize getCustomFontSizeH3Scale03() {
    UISize it = findFontToken("qy_custom_font_size_h3_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH3Scale03();
  }

  @Override
  public int getGloColorWhite45() {
    Integer it = findIntegerToken("qy_glo_color_white_45");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 1946157055;
  }

  @Override
  public int getGloColorDarkCyan100() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1310730;
  }

  @Override
  public int getGloColorDarkLightBlue30() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16091994;
  }

  @Override
  public int getGloColorDarkYellow50() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14561;
  }

  @Override
  public int getGloColorLightGrayBlue70() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11117205;
  }

  @Override
  public int getGloColorLightPurple90() {
    Integer it = findIntegerToken("qy_glo_color_light_purple_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15004807;
  }

  /**
   * Same colour rule. The getter does not write anything back into tokenMap, so a wrapped Integer
   * is rebuilt as a new UIColor each time.
   */
  @Override
  public UIColor getAliColorOpaqueFillWeak() {
    UIColor it = findColorToken("qy_ali_color_opaque_fill_weak");
    if (it != null) {
      return it;
    }
    return super.getAliColorOpaqueFillWeak();
  }

  @Override
  public UISize getCustomFontSizeButton2Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_button2_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton2Scale01Number();
  }

  @Override
  public UISize getCustomFontSizeH3Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_h3_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH3Scale03Number();
  }

  @Override
  public int getGloColorWhite5() {
    Integer it = findIntegerToken("qy_glo_color_white_5");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 234881023;
  }

  @Override
  public int getGloColorDarkCyan20() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16486304;
  }

  @Override
  public int getGloColorDarkLightBlue40() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16733978;
  }

  @Override
  public int getGloColorDarkYellow60() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -12250;
  }

  @Override
  public int getGloColorLightGrayBlue80() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13222579;
  }

  @Override
  public int getGloColorLightRed10() {
    Integer it = findIntegerToken("qy_glo_color_light_red_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5910;
  }

  /**
   * An override under qy_ali_color_orange_2 replaces the superclass colour entirely. Nothing here
   * blends it with the default.
   */
  @Override
  public UIColor getAliColorOrange2() {
    UIColor it = findColorToken("qy_ali_color_orange_2");
    if (it != null) {
      return it;
    }
    return super.getAliColorOrange2();
  }

  @Override
  public UISize getCustomFontSizeButton2Scale02() {
    UISize it = findFontToken("qy_custom_font_size_button2_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton2Scale02();
  }

  /**
   * H4 takes a Float under qy_custom_font_size_h4. Any other type, or no entry, returns
   * super.getCustomFontSizeH4().
   */
  @Override
  public float getCustomFontSizeH4() {
    Float it = findFloatToken("qy_custom_font_size_h4");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH4();
  }

  @Override
  public int getGloColorWhite55() {
    Integer it = findIntegerToken("qy_glo_color_white_55");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1929379841;
  }

  @Override
  public int getGloColorDarkCyan30() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15953030;
  }

  @Override
  public int getGloColorDarkLightBlue50() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14694401;
  }

  @Override
  public int getGloColorDarkYellow70() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8105;
  }

  @Override
  public int getGloColorLightGrayBlue90() {
    Integer it = findIntegerToken("qy_glo_color_light_gray_blue_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15130839;
  }

  /**
   * The fallback equals getGloColorDarkRed10's and getGloColorStaticRed10's literals.
   */
  @Override
  public int getGloColorLightRed100() {
    Integer it = findIntegerToken("qy_glo_color_light_red_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11730915;
  }

  /**
   * Text colours use findColorToken. A String colour name is not converted, so it leaves the
   * superclass value in place.
   */
  @Override
  public UIColor getAliColorTextAnti() {
    UIColor it = findColorToken("qy_ali_color_text_anti");
    if (it != null) {
      return it;
    }
    return super.getAliColorTextAnti();
  }

  @Override
  public UISize getCustomFontSizeButton2Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_button2_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton2Scale02Number();
  }

  @Override
  public float getCustomFontSizeH4Number() {
    Float it = findFloatToken("qy_custom_font_size_h4_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH4Number();
  }

  @Override
  public int getGloColorWhite65() {
    Integer it = findIntegerToken("qy_glo_color_white_65");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1493172225;
  }

  @Override
  public int getGloColorDarkCyan40() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15288685;
  }

  @Override
  public int getGloColorDarkLightBlue60() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14233345;
  }

  @Override
  public int getGloColorDarkYellow80() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -72564;
  }

  @Override
  public int getGloColorLightGreen10() {
    Integer it = findIntegerToken("qy_glo_color_light_green_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1770775;
  }

  @Override
  public int getGloColorLightRed20() {
    Integer it = findIntegerToken("qy_glo_color_light_red_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -147000;
  }

  /**
   * Reads qy_ali_color_text_primary fresh on each call. Replacing the entry with a new UIColor
   * changes the next result without any other step.
   */
  @Override
  public UIColor getAliColorTextPrimary() {
    UIColor it = findColorToken("qy_ali_color_text_primary");
    if (it != null) {
      return it;
    }
    return super.getAliColorTextPrimary();
  }

  @Override
  public UISize getCustomFontSizeButton2Scale03() {
    UISize it = findFontToken("qy_custom_font_size_button2_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton2Scale03();
  }

  @Override
  public UISize getCustomFontSizeH4Scale01() {
    UISize it = findFontToken("qy_custom_font_size_h4_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH4Scale01();
  }

  /**
   * Same literal as getGloColorWhite70's fallback. The two keys are still read separately.
   */
  @Override
  public int getGloColorWhite75() {
    Integer it = findIntegerToken("qy_glo_color_white_75");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1073741825;
  }

  @Override
  public int getGloColorDarkCyan50() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14427732;
  }

  @Override
  public int getGloColorDarkLightBlue70() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11017985;
  }

  @Override
  public int getGloColorDarkYellow90() {
    Integer it = findIntegerToken("qy_glo_color_dark_yellow_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2120;
  }

  @Override
  public int getGloColorLightGreen100() {
    Integer it = findIntegerToken("qy_glo_color_light_green_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16757472;
  }

  @Override
  public int getGloColorLightRed30() {
    Integer it = findIntegerToken("qy_glo_color_light_red_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -287831;
  }

  @Override
  public UIColor getAliColorTextQuaternary() {
    UIColor it = findColorToken("qy_ali_color_text_quaternary");
    if (it != null) {
      return it;
    }
    return super.getAliColorTextQuaternary();
  }

  @Override
  public UISize getCustomFontSizeButton2Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_button2_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton2Scale03Number();
  }

  @Override
  public UISize getCustomFontSizeH4Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_h4_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH4Scale01Number();
  }

  @Override
  public int getGloColorWhite85() {
    Integer it = findIntegerToken("qy_glo_color_white_85");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -637534209;
  }

  @Override
  public int getGloColorDarkCyan60() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13770322;
  }

  @Override
  public int getGloColorDarkLightBlue80() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -7868929;
  }

  @Override
  public int getGloColorLightBlue10() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1510657;
  }

  @Override
  public int getGloColorLightGreen20() {
    Integer it = findIntegerToken("qy_glo_color_light_green_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4983346;
  }

  @Override
  public int getGloColorLightRed40() {
    Integer it = findIntegerToken("qy_glo_color_light_red_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -494195;
  }

  @Override
  public UIColor getAliColorTextSecondary() {
    UIColor it = findColorToken("qy_ali_color_text_secondary");
    if (it != null) {
      return it;
    }
    return super.getAliColorTextSecondary();
  }

  /**
   * Button3 is a float key. Each call performs one map lookup, with no memoisation of a previous
   * result.
   */
  @Override
  public float getCustomFontSizeButton3() {
    Float it = findFloatToken("qy_custom_font_size_button3");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton3();
  }

  @Override
  public UISize getCustomFontSizeH4Scale02() {
    UISize it = findFontToken("qy_custom_font_size_h4_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH4Scale02();
  }

  /**
   * Same literal as getGloColorWhite90's fallback.
   */
  @Override
  public int getGloColorWhite95() {
    Integer it = findIntegerToken("qy_glo_color_white_95");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -218103809;
  }

  @Override
  public int getGloColorDarkCyan70() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10950470;
  }

  @Override
  public int getGloColorDarkLightBlue90() {
    Integer it = findIntegerToken("qy_glo_color_dark_light_blue_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4655105;
  }

  /**
   * The fallback equals getGloColorDarkBlue10's literal.
   */
  @Override
  public int getGloColorLightBlue100() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16774835;
  }

  @Override
  public int getGloColorLightGreen30() {
    Integer it = findIntegerToken("qy_glo_color_light_green_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8130384;
  }

  @Override
  public int getGloColorLightRed50() {
    Integer it = findIntegerToken("qy_glo_color_light_red_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -634764;
  }

  @Override
  public UIColor getAliColorTextTertiary() {
    UIColor it = findColorToken("qy_ali_color_text_tertiary");
    if (it != null) {
      return it;
    }
    return super.getAliColorTextTertiary();
  }

  @Override
  public float getCustomFontSizeButton3Number() {
    Float it = findFloatToken("qy_custom_font_size_button3_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton3Number();
  }

  @Override
  public UISize getCustomFontSizeH4Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_h4_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH4Scale02Number();
  }

  @Override
  public UiShadow getGloShadow1() {
    // Shadows, like gradients, accept only an exact UiShadow instance. No other type is converted,
    // and anything else under qy_glo_shadow_1 falls back to super.
    Object result = tokenMap.get("qy_glo_shadow_1");
    UiShadow it = null;
    if (result instanceof UiShadow) {
      it = (UiShadow) result;
    }
    if (it != null) {
      return it;
    }
    return super.getGloShadow1();
  }

  @Override
  public int getGloColorDarkCyan80() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -7933749;
  }

  /**
   * The fallback equals getGloColorStaticOrange10's literal. Overriding either key leaves the
   * other getter alone.
   */
  @Override
  public int getGloColorDarkOrange10() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13624560;
  }

  @Override
  public int getGloColorLightBlue20() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3876097;
  }

  @Override
  public int getGloColorLightGreen40() {
    Integer it = findIntegerToken("qy_glo_color_light_green_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11278704;
  }

  @Override
  public int getGloColorLightRed60() {
    Integer it = findIntegerToken("qy_glo_color_light_red_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -775074;
  }

  /**
   * Same UIColor rule as the other text colours. An Integer under qy_ali_color_text_white01 is
   * wrapped into a new UIColor, and any other type falls back.
   */
  @Override
  public UIColor getAliColorTextWhite01() {
    UIColor it = findColorToken("qy_ali_color_text_white01");
    if (it != null) {
      return it;
    }
    return super.getAliColorTextWhite01();
  }

  @Override
  public UISize getCustomFontSizeButton3Scale01() {
    UISize it = findFontToken("qy_custom_font_size_button3_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton3Scale01();
  }

  @Override
  public UISize getCustomFontSizeH4Scale03() {
    UISize it = findFontToken("qy_custom_font_size_h4_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH4Scale03();
  }

  @Override
  public UiShadow getGloShadow2() {
    // Same rule as getGloShadow1: only a UiShadow stored under qy_glo_shadow_2 replaces the
    // default.
    Object result = tokenMap.get("qy_glo_shadow_2");
    UiShadow it = null;
    if (result instanceof UiShadow) {
      it = (UiShadow) result;
    }
    if (it != null) {
      return it;
    }
    return super.getGloShadow2();
  }

  @Override
  public int getGloColorDarkCyan90() {
    Integer it = findIntegerToken("qy_glo_color_dark_cyan_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4720673;
  }

  /**
   * The fallback equals getGloColorLightOrange10's literal.
   */
  @Override
  public int getGloColorDarkOrange100() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2072;
  }

  @Override
  public int getGloColorLightBlue30() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6307329;
  }

  @Override
  public int getGloColorLightGreen50() {
    Integer it = findIntegerToken("qy_glo_color_light_green_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13903500;
  }

  @Override
  public int getGloColorLightRed70() {
    Integer it = findIntegerToken("qy_glo_color_light_red_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3531955;
  }

  /**
   * The warning colours 1 and 2 read separate keys and fall back independently.
   */
  @Override
  public UIColor getAliColorWarning1() {
    UIColor it = findColorToken("qy_ali_color_warning_1");
    if (it != null) {
      return it;
    }
    return super.getAliColorWarning1();
  }

  @Override
  public UISize getCustomFontSizeButton3Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_button3_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton3Scale01Number();
  }

  @Override
  public UISize getCustomFontSizeH4Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_h4_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH4Scale03Number();
  }

  @Override
  public UiShadow getGloShadow3() {
    // Same rule as the other shadow getters: a UiShadow under qy_glo_shadow_3, or the superclass
    // value.
    Object result = tokenMap.get("qy_glo_shadow_3");
    UiShadow it = null;
    if (result instanceof UiShadow) {
      it = (UiShadow) result;
    }
    if (it != null) {
      return it;
    }
    return super.getGloShadow3();
  }

  @Override
  public int getGloColorDarkDeepOrange10() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13753308;
  }

  @Override
  public int getGloColorDarkOrange20() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8834556;
  }

  @Override
  public int getGloColorLightBlue40() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8673793;
  }

  /**
   * The fallback equals the green 60 literals in getGloColorStaticGreen60 and
   * getGloColorDarkGreen60.
   */
  @Override
  public int getGloColorLightGreen60() {
    Integer it = findIntegerToken("qy_glo_color_light_green_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16723625;
  }

  @Override
  public int getGloColorLightRed80() {
    Integer it = findIntegerToken("qy_glo_color_light_red_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6287811;
  }

  @Override
  public UIColor getAliColorWarning2() {
    UIColor it = findColorToken("qy_ali_color_warning_2");
    if (it != null) {
      return it;
    }
    return super.getAliColorWarning2();
  }

  @Override
  public UISize getCustomFontSizeButton3Scale02() {
    UISize it = findFontToken("qy_custom_font_size_button3_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton3Scale02();
  }

  /**
   * No plain H5 float getter is overridden in this class, so only the h5 scale keys are read here.
   * Each one uses findFontToken.
   */
  @Override
  public UISize getCustomFontSizeH5Scale01() {
    UISize it = findFontToken("qy_custom_font_size_h5_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH5Scale01();
  }

  /**
   * Space tokens take a Float only, as the width tokens do. tokenMap.put("qy_glo_space_10x", 40f)
   * makes this return 40.0f, while a Double 40.0 is ignored.
   */
  @Override
  public float getGloSpace10x() {
    Float it = findFloatToken("qy_glo_space_10x");
    if (it != null) {
      return it;
    }
    return super.getGloSpace10x();
  }

  @Override
  public int getGloColorDarkDeepOrange100() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -3352;
  }

  @Override
  public int getGloColorDarkOrange30() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5878262;
  }

  @Override
  public int getGloColorLightBlue50() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10189111;
  }

  /**
   * The fallback equals the green 40 literals in getGloColorStaticGreen40 and
   * getGloColorDarkGreen40, not the green 70 ones.
   */
  @Override
  public int getGloColorLightGreen70() {
    Integer it = findIntegerToken("qy_glo_color_light_green_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16730035;
  }

  @Override
  public int getGloColorLightRed90() {
    Integer it = findIntegerToken("qy_glo_color_light_red_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -9042643;
  }

  /**
   * Only a UIColor or an Integer under qy_ali_color_yellow_2 replaces the superclass colour.
   */
  @Override
  public UIColor getAliColorYellow2() {
    UIColor it = findColorToken("qy_ali_color_yellow_2");
    if (it != null) {
      return it;
    }
    return super.getAliColorYellow2();
  }

  @Override
  public UISize getCustomFontSizeButton3Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_button3_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton3Scale02Number();
  }

  @Override
  public UISize getCustomFontSizeH5Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_h5_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH5Scale01Number();
  }

  @Override
  public float getGloSpace1x() {
    Float it = findFloatToken("qy_glo_space_1x");
    if (it != null) {
      return it;
    }
    return super.getGloSpace1x();
  }

  @Override
  public int getGloColorDarkDeepOrange20() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8840952;
  }

  @Override
  public int getGloColorDarkOrange40() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2986989;
  }

  @Override
  public int getGloColorLightBlue60() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13474049;
  }

  @Override
  public int getGloColorLightGreen80() {
    Integer it = findIntegerToken("qy_glo_color_light_green_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16733369;
  }

  @Override
  public int getGloColorLightYellow10() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -536;
  }

  /**
   * Icon widths are independent keys per size. Nothing here derives M or S from L, so overriding L
   * leaves the others on their superclass values.
   */
  @Override
  public float getAliWidthIconL() {
    Float it = findFloatToken("qy_ali_width_icon_l");
    if (it != null) {
      return it;
    }
    return super.getAliWidthIconL();
  }

  @Override
  public UISize getCustomFontSizeButton3Scale03() {
    UISize it = findFontToken("qy_custom_font_size_button3_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton3Scale03();
  }

  @Override
  public UISize getCustomFontSizeH5Scale02() {
    UISize it = findFontToken("qy_custom_font_size_h5_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH5Scale02();
  }

  @Override
  public float getGloSpace2x() {
    Float it = findFloatToken("qy_glo_space_2x");
    if (it != null) {
      return it;
    }
    return super.getGloSpace2x();
  }

  @Override
  public int getGloColorDarkDeepOrange30() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5885673;
  }

  @Override
  public int getGloColorDarkOrange50() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -28897;
  }

  @Override
  public int getGloColorLightBlue70() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -14727470;
  }

  @Override
  public int getGloColorLightGreen90() {
    Integer it = findIntegerToken("qy_glo_color_light_green_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16741831;
  }

  /**
   * The fallback equals getGloColorDarkYellow10's and getGloColorStaticYellow10's literals.
   */
  @Override
  public int getGloColorLightYellow100() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11718912;
  }

  @Override
  public float getAliWidthIconM() {
    Float it = findFloatToken("qy_ali_width_icon_m");
    if (it != null) {
      return it;
    }
    return super.getAliWidthIconM();
  }

  @Override
  public UISize getCustomFontSizeButton3Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_button3_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeButton3Scale03Number();
  }

  @Override
  public UISize getCustomFontSizeH5Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_h5_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH5Scale02Number();
  }

  @Override
  public float getGloSpace3x() {
    Float it = findFloatToken("qy_glo_space_3x");
    if (it != null) {
      return it;
    }
    return super.getGloSpace3x();
  }

  @Override
  public int getGloColorDarkDeepOrange40() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2994132;
  }

  /**
   * The fallback equals getGloColorStaticOrange60's literal.
   */
  @Override
  public int getGloColorDarkOrange60() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -26074;
  }

  @Override
  public int getGloColorLightBlue80() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15717210;
  }

  /**
   * The fallback equals getGloColorDarkLightBlue100's literal.
   */
  @Override
  public int getGloColorLightLightBlue10() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1507841;
  }

  @Override
  public int getGloColorLightYellow20() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -2118;
  }

  @Override
  public float getAliWidthIconS() {
    Float it = findFloatToken("qy_ali_width_icon_s");
    if (it != null) {
      return it;
    }
    return super.getAliWidthIconS();
  }

  /**
   * The plain caption1 size is a float key. A String stored here is ignored, though the same
   * string would work under a caption1 scale key.
   */
  @Override
  public float getCustomFontSizeCaption1() {
    Float it = findFloatToken("qy_custom_font_size_caption1");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption1();
  }

  @Override
  public UISize getCustomFontSizeH5Scale03() {
    UISize it = findFontToken("qy_custom_font_size_h5_scale03");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH5Scale03();
  }

  @Override
  public float getGloSpace5x() {
    Float it = findFloatToken("qy_glo_space_5x");
    if (it != null) {
      return it;
    }
    return super.getGloSpace5x();
  }

  @Override
  public int getGloColorDarkDeepOrange50() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -35513;
  }

  @Override
  public int getGloColorDarkOrange70() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -18857;
  }

  @Override
  public int getGloColorLightBlue90() {
    Integer it = findIntegerToken("qy_glo_color_light_blue_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16377991;
  }

  /**
   * The fallback equals getGloColorDarkLightBlue10's literal.
   */
  @Override
  public int getGloColorLightLightBlue100() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16765107;
  }

  /**
   * The fallback equals getGloColorDarkYellow80's literal.
   */
  @Override
  public int getGloColorLightYellow30() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -72564;
  }

  /**
   * Float-only lookup. An Integer 32 under qy_ali_width_icon_xl falls back to
   * super.getAliWidthIconXl().
   */
  @Override
  public float getAliWidthIconXl() {
    Float it = findFloatToken("qy_ali_width_icon_xl");
    if (it != null) {
      return it;
    }
    return super.getAliWidthIconXl();
  }

  @Override
  public float getCustomFontSizeCaption1Number() {
    Float it = findFloatToken("qy_custom_font_size_caption1_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption1Number();
  }

  @Override
  public UISize getCustomFontSizeH5Scale03Number() {
    UISize it = findFontToken("qy_custom_font_size_h5_scale03_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeH5Scale03Number();
  }

  @Override
  public float getGloSpace6x() {
    Float it = findFloatToken("qy_glo_space_6x");
    if (it != null) {
      return it;
    }
    return super.getGloSpace6x();
  }

  /**
   * The fallback equals getGloColorStaticDeepOrange60's literal.
   */
  @Override
  public int getGloColorDarkDeepOrange60() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -30375;
  }

  @Override
  public int getGloColorDarkOrange80() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -12409;
  }

  @Override
  public int getGloColorLightCyan10() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1507339;
  }

  @Override
  public int getGloColorLightLightBlue20() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4524033;
  }

  @Override
  public int getGloColorLightYellow40() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -7843;
  }

  @Override
  public float getAliWidthIconXs() {
    Float it = findFloatToken("qy_ali_width_icon_xs");
    if (it != null) {
      return it;
    }
    return super.getAliWidthIconXs();
  }

  @Override
  public UISize getCustomFontSizeCaption1Scale01() {
    UISize it = findFontToken("qy_custom_font_size_caption1_scale01");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption1Scale01();
  }

  /**
   * Border radii follow the float rule. A NaN or negative Float under qy_glo_border_radius_m
   * passes the type test and is returned unchanged.
   */
  @Override
  public float getGloBorderRadiusM() {
    Float it = findFloatToken("qy_glo_border_radius_m");
    if (it != null) {
      return it;
    }
    return super.getGloBorderRadiusM();
  }

  @Override
  public float getGloSpace7x() {
    Float it = findFloatToken("qy_glo_space_7x");
    if (it != null) {
      return it;
    }
    return super.getGloSpace7x();
  }

  @Override
  public int getGloColorDarkDeepOrange70() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -22915;
  }

  @Override
  public int getGloColorDarkOrange90() {
    Integer it = findIntegerToken("qy_glo_color_dark_orange_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -6728;
  }

  /**
   * The fallback equals getGloColorDarkCyan10's literal.
   */
  @Override
  public int getGloColorLightCyan100() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16757436;
  }

  @Override
  public int getGloColorLightLightBlue30() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -7606529;
  }

  @Override
  public int getGloColorLightYellow50() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11730;
  }

  /**
   * The largest icon width reads its own key. Nothing clamps it against the smaller sizes, so an
   * override smaller than L is returned as is.
   */
  @Override
  public float getAliWidthIconXxl() {
    Float it = findFloatToken("qy_ali_width_icon_xxl");
    if (it != null) {
      return it;
    }
    return super.getAliWidthIconXxl();
  }

  @Override
  public UISize getCustomFontSizeCaption1Scale01Number() {
    UISize it = findFontToken("qy_custom_font_size_caption1_scale01_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption1Scale01Number();
  }

  @Override
  public float getGloBorderRadiusS() {
    Float it = findFloatToken("qy_glo_border_radius_s");
    if (it != null) {
      return it;
    }
    return super.getGloBorderRadiusS();
  }

  @Override
  public float getGloSpace8x() {
    Float it = findFloatToken("qy_glo_space_8x");
    if (it != null) {
      return it;
    }
    return super.getGloSpace8x();
  }

  @Override
  public int getGloColorDarkDeepOrange80() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -15967;
  }

  /**
   * The fallback equals getGloColorLightPink100's literal.
   */
  @Override
  public int getGloColorDarkPink10() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11730876;
  }

  @Override
  public int getGloColorLightCyan20() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4917282;
  }

  @Override
  public int getGloColorLightLightBlue40() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -10624513;
  }

  @Override
  public int getGloColorLightYellow60() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16640;
  }

  /**
   * A Float under qy_custom_font_size_body1 replaces only this plain size. The body1 scale and
   * _number keys are read by their own getters.
   */
  @Override
  public float getCustomFontSizeBody1() {
    Float it = findFloatToken("qy_custom_font_size_body1");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody1();
  }

  @Override
  public UISize getCustomFontSizeCaption1Scale02() {
    UISize it = findFontToken("qy_custom_font_size_caption1_scale02");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption1Scale02();
  }

  /**
   * Same Float rule as the other radii. Each radius size has its own key and falls back on its
   * own.
   */
  @Override
  public float getGloBorderRadiusXs() {
    Float it = findFloatToken("qy_glo_border_radius_xs");
    if (it != null) {
      return it;
    }
    return super.getGloBorderRadiusXs();
  }

  /**
   * Width steps are not derived from one another. Overriding qy_glo_width_1x does not scale this
   * 10x value.
   */
  @Override
  public float getGloWidth10x() {
    Float it = findFloatToken("qy_glo_width_10x");
    if (it != null) {
      return it;
    }
    return super.getGloWidth10x();
  }

  /**
   * The fallback equals getGloColorLightDeepOrange20's literal.
   */
  @Override
  public int getGloColorDarkDeepOrange90() {
    Integer it = findIntegerToken("qy_glo_color_dark_deep_orange_90");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -9276;
  }

  @Override
  public int getGloColorDarkPink100() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_100");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -4617;
  }

  @Override
  public int getGloColorLightCyan30() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_30");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -8130358;
  }

  @Override
  public int getGloColorLightLightBlue50() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_50");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -13708545;
  }

  @Override
  public int getGloColorLightYellow70() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_70");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -1338112;
  }

  @Override
  public float getCustomFontSizeBody1Number() {
    Float it = findFloatToken("qy_custom_font_size_body1_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeBody1Number();
  }

  @Override
  public UISize getCustomFontSizeCaption1Scale02Number() {
    UISize it = findFontToken("qy_custom_font_size_caption1_scale02_number");
    if (it != null) {
      return it;
    }
    return super.getCustomFontSizeCaption1Scale02Number();
  }

  @Override
  public int getGloColorBlack15() {
    Integer it = findIntegerToken("qy_glo_color_black_15");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return 637534208;
  }

  /**
   * Float-only width key. A missing or mistyped entry returns super.getGloWidth11x().
   */
  @Override
  public float getGloWidth11x() {
    Float it = findFloatToken("qy_glo_width_11x");
    if (it != null) {
      return it;
    }
    return super.getGloWidth11x();
  }

  @Override
  public int getGloColorDarkGolden10() {
    Integer it = findIntegerToken("qy_glo_color_dark_golden_10");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -12573952;
  }

  @Override
  public int getGloColorDarkPink20() {
    Integer it = findIntegerToken("qy_glo_color_dark_pink_20");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -9041307;
  }

  @Override
  public int getGloColorLightCyan40() {
    Integer it = findIntegerToken("qy_glo_color_light_cyan_40");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -11147079;
  }

  @Override
  public int getGloColorLightLightBlue60() {
    Integer it = findIntegerToken("qy_glo_color_light_light_blue_60");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -16729089;
  }

  /**
   * Like the rest, this reads the map once per call, so an override added for
   * qy_glo_color_light_yellow_80 after the theme is in use still takes effect on the next call.
   */
  @Override
  public int getGloColorLightYellow80() {
    Integer it = findIntegerToken("qy_glo_color_light_yellow_80");
    if (it != null) {
      return it;
    }
    Lazy palette = LazyRegistry.lazyProvider1;
    return -5869312;
  }
}
