/*
 * Resolves string design-token keys into theme values, and carries a few small helpers used
 * alongside them. resolveDesignToken normalizes a key with normalizeKey, then tries four prefix
 * groups in a fixed order (qy_ali_color, qy_ali_, qy_glo_color, qy_glo_) and finally hands the key
 * to resolveCustomFontSize, so a key that no group recognizes comes back as null. Values come from
 * the shared DefaultTheme.INSTANCE, from lazily produced entries in LazyRegistry and ThemeTokens2,
 * from Sizing conversions or from int literals, so the runtime type of a result depends on the
 * key. The other static methods decode Base64 text, map an integer type plus AccountManager state
 * to a style code, and look up the current user's roster entry, while produce answers any resource
 * request with Cleaner.create().
 */
package app.design;

import app.component.Producer;
import app.component.ResourceRequest;

import android.text.TextUtils;
import android.util.Base64;

import app.zaldaza.ExceptionUtils2;

import app.util.PlayerHelper;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.velreren.qyui.style.unit.Sizing;

import ui.style.DefaultTheme;
import ui.style.StyleTokens;
import ui.style.ThemeTokens2;
import ui.style.UIColor;
import ui.style.UIGradient;
import ui.style.UISize;

import app.common.task.LazyRegistry;

import app.contacts.RosterDao;


import passport.account2.AccountManager;

/**
 * Final holder of static helpers plus one Producer hook. The class declares no fields of its own,
 * so each static method recomputes its answer from the theme, the registries or AccountManager as
 * they stand at the moment of the call.
 */
public final class AuthTypeUtils implements Producer {
   /**
    * Turns a token key into a standard form, so that dashes, dots and one leading dollar sign do
    * not change which token it names. Trace for "$qy-ali.color_text_primary": the dash becomes an
    * underscore, the dot becomes an underscore, and the leading '$' is cut, giving
    * "qy_ali_color_text_primary". A null key throws NullPointerException at the length check;
    * resolveDesignToken calls this only after its own null check.
    */
   public static String normalizeKey(String key) {
      // Keys of length 0 or 1 skip every rewrite, so "$" and "-" come back unchanged. The
      // replacements below never change the length, but cutting the '$' can leave a one-character
      // result, as "$a" becomes "a".
      if (key.length() > 1) {
         // String.replace swaps every occurrence, not just the first, so "qy-ali-space" becomes
         // "qy_ali_space" in one call. The contains test only avoids building a new string when
         // there is nothing to replace.
         if (key.contains("-")) {
            key = key.replace('-', '_');
         }

         // Runs after the dash rewrite and independently of it, so a key that mixes both
         // separators, such as "qy-glo.space_1", ends fully underscored as "qy_glo_space_1".
         // Letter case is left alone, and the string switches downstream compare case-sensitively.
         if (key.contains(".")) {
            key = key.replace('.', '_');
         }

         // The dollar check runs after both replacements and looks only at position 0, so only one
         // leading '$' is cut: "$$x_y" becomes "$x_y". Because the replacements run first, "$-a"
         // becomes "$_a" and then "_a".
         if (key.charAt(0) == '$') {
            key = key.substring(1);
         }
      }

      // Returns the rewritten local reference; the caller's String is immutable, so the caller's
      // variable still holds the original text.
      return key;
   }

   /**
    * Decodes Base64 text into a UTF-8 string and turns every failure into an empty result instead
    * of an exception. Callers therefore cannot tell an empty input, a malformed input and an input
    * that decodes to zero bytes apart, because all three yield "". For example "aGk=" decodes to
    * the bytes of "hi".
    */
   public static String decodeBase64(String str) {
      // TextUtils.isEmpty is true for both null and a zero-length string, so null never reaches
      // Base64.decode.
      if (TextUtils.isEmpty(str)) {
         return "";
      } else {
         // Decoding and the charset conversion share this one try block, so a failure in either
         // step takes the same report-and-return-empty path.
         try {
            // Flag value 2 is Base64.NO_WRAP in android.util.Base64; the URL_SAFE bit is not set,
            // so the standard alphabet with '+' and '/' is expected. Naming the charset as a
            // string makes this String constructor declare UnsupportedEncodingException, which the
            // catch below also covers, while byte sequences that are not valid UTF-8 are replaced
            // with substitution characters rather than causing a failure.
            return new String(Base64.decode(str, 2), "UTF-8");
         } catch (Exception e) {
            // Malformed input, such as bad padding, makes Base64.decode throw
            // IllegalArgumentException. The exception is reported through ExceptionUtils2 and the
            // method still returns "", so callers need no try block of their own.
            ExceptionUtils2.reportException(e);
            return "";
         }
      }
   }

   /**
    * Gives 22 for types 1, 4 and 5 and 0 for any other type. getStyleCodeFor treats a positive
    * result as final, so these three types never reach its own switch, and a change to the value
    * returned here changes their style code directly.
    */
   public static int getDefaultSizeForType(int type) {
      // Trace: type 4 makes the second inequality false, so the whole condition is false and 22 is
      // returned; type 2 passes all three inequalities and gets 0.
      if (type != 1 && type != 4 && type != 5) {
         return 0;
      } else {
         return 22;
      }
   }

   /**
    * Maps a qy_custom_font_size_ key to its value from the given StyleTokens, and returns null
    * when the key is not one of the listed cases. The key is matched exactly and case-sensitively,
    * with no normalization here, so direct callers must pass the underscored lower-case form;
    * resolveDesignToken normalizes before it calls. Most cases read a getter on tokens, while the
    * six footnote keys read LazyRegistry entries and use tokens only for the null check. A null
    * key throws NullPointerException when the switch hashes it.
    */
   public static Object resolveCustomFontSize(String key, StyleTokens tokens) {
      // A switch on a String hashes the key and then confirms with equals, so the order of the
      // cases does not affect the result, and the compiler rejects two cases with the same label.
      switch (key) {
         // The scale01 to scale03 variants of each style and their _number forms are separate
         // cases that read separate getters, so "qy_custom_font_size_body2_scale02" and
         // "qy_custom_font_size_body2_scale02_number" can resolve to different values.
         case "qy_custom_font_size_body2_scale01":
            return tokens.getCustomFontSizeBody2Scale01();
         case "qy_custom_font_size_body2_scale02":
            return tokens.getCustomFontSizeBody2Scale02();
         case "qy_custom_font_size_body2_scale03":
            return tokens.getCustomFontSizeBody2Scale03();
         case "qy_custom_font_size_button3_scale03_number":
            return tokens.getCustomFontSizeButton3Scale03Number();
         case "qy_custom_font_size_body2_scale03_number":
            return tokens.getCustomFontSizeBody2Scale03Number();
         case "qy_custom_font_size_h2_scale02_number":
            return tokens.getCustomFontSizeH2Scale02Number();
         // Plain style keys without a scale suffix, like this one, read their own getter. A scaled
         // key that is not listed does not fall back to its plain form; it reaches the default
         // case and yields null.
         case "qy_custom_font_size_h1":
            return tokens.getCustomFontSizeH1();
         case "qy_custom_font_size_h2":
            return tokens.getCustomFontSizeH2();
         case "qy_custom_font_size_h3":
            return tokens.getCustomFontSizeH3();
         case "qy_custom_font_size_h4":
            return tokens.getCustomFontSizeH4();
         case "qy_custom_font_size_caption1_scale03_number":
            return tokens.getCustomFontSizeCaption1Scale03Number();
         case "qy_custom_font_size_h5_scale03_number":
            return tokens.getCustomFontSizeH5Scale03Number();
         case "qy_custom_font_size_h2_number":
            return tokens.getCustomFontSizeH2Number();
         case "qy_custom_font_size_body3_scale01_number":
            return tokens.getCustomFontSizeBody3Scale01Number();
         case "qy_custom_font_size_body2_number":
            return tokens.getCustomFontSizeBody2Number();
         case "qy_custom_font_size_caption2_scale01_number":
            return tokens.getCustomFontSizeCaption2Scale01Number();
         case "qy_custom_font_size_button2_scale03_number":
            return tokens.getCustomFontSizeButton2Scale03Number();
         case "qy_custom_font_size_body1_scale03_number":
            return tokens.getCustomFontSizeBody1Scale03Number();
         case "qy_custom_font_size_h1_scale02_number":
            return tokens.getCustomFontSizeH1Scale02Number();
         case "qy_custom_font_size_h1_scale01":
            return tokens.getCustomFontSizeH1Scale01();
         case "qy_custom_font_size_h1_scale02":
            return tokens.getCustomFontSizeH1Scale02();
         case "qy_custom_font_size_h1_scale03":
            return tokens.getCustomFontSizeH1Scale03();
         case "qy_custom_font_size_footnote_scale01_number":
            // Calling getClass() on tokens throws NullPointerException when tokens is null, so the
            // footnote keys fail on a null tokens the same way as the getter-based cases, even
            // though their value comes from LazyRegistry and not from tokens.
            tokens.getClass();
            // The registry value is cast to UISize, so an entry of any other type would throw
            // ClassCastException here rather than return null; all six footnote cases follow this
            // pattern.
            return (UISize)LazyRegistry.footnoteScale01Number.getValue();
         case "qy_custom_font_size_h4_scale03_number":
            return tokens.getCustomFontSizeH4Scale03Number();
         case "qy_custom_font_size_button3_scale01_number":
            return tokens.getCustomFontSizeButton3Scale01Number();
         case "qy_custom_font_size_body2_scale01_number":
            return tokens.getCustomFontSizeBody2Scale01Number();
         case "qy_custom_font_size_button3_number":
            return tokens.getCustomFontSizeButton3Number();
         case "qy_custom_font_size_caption1_scale01_number":
            return tokens.getCustomFontSizeCaption1Scale01Number();
         case "qy_custom_font_size_button1_scale03_number":
            return tokens.getCustomFontSizeButton1Scale03Number();
         case "qy_custom_font_size_h5_scale01_number":
            return tokens.getCustomFontSizeH5Scale01Number();
         case "qy_custom_font_size_caption2_scale01":
            return tokens.getCustomFontSizeCaption2Scale01();
         case "qy_custom_font_size_caption2_scale02":
            return tokens.getCustomFontSizeCaption2Scale02();
         case "qy_custom_font_size_caption2_scale03":
            return tokens.getCustomFontSizeCaption2Scale03();
         case "qy_custom_font_size_h3_scale01":
            return tokens.getCustomFontSizeH3Scale01();
         case "qy_custom_font_size_h3_scale02":
            return tokens.getCustomFontSizeH3Scale02();
         case "qy_custom_font_size_h3_scale03":
            return tokens.getCustomFontSizeH3Scale03();
         case "qy_custom_font_size_h3_scale03_number":
            return tokens.getCustomFontSizeH3Scale03Number();
         case "qy_custom_font_size_button2_scale01_number":
            return tokens.getCustomFontSizeButton2Scale01Number();
         case "qy_custom_font_size_body1_scale01_number":
            return tokens.getCustomFontSizeBody1Scale01Number();
         case "qy_custom_font_size_body1":
            return tokens.getCustomFontSizeBody1();
         case "qy_custom_font_size_body2":
            return tokens.getCustomFontSizeBody2();
         case "qy_custom_font_size_body3":
            return tokens.getCustomFontSizeBody3();
         // The footnote scale01 to scale03 entries are separate registry entries from the
         // scale01_number, scale02_number and scale03_number entries handled elsewhere in this
         // switch.
         case "qy_custom_font_size_footnote_scale01":
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale01.getValue();
         case "qy_custom_font_size_footnote_scale02":
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale02.getValue();
         case "qy_custom_font_size_footnote_scale03":
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale03.getValue();
         case "qy_custom_font_size_h4_scale01_number":
            return tokens.getCustomFontSizeH4Scale01Number();
         case "qy_custom_font_size_button1_scale01":
            return tokens.getCustomFontSizeButton1Scale01();
         case "qy_custom_font_size_button1_scale02":
            return tokens.getCustomFontSizeButton1Scale02();
         case "qy_custom_font_size_button1_scale03":
            return tokens.getCustomFontSizeButton1Scale03();
         case "qy_custom_font_size_button1_number":
            return tokens.getCustomFontSizeButton1Number();
         case "qy_custom_font_size_h2_scale03_number":
            return tokens.getCustomFontSizeH2Scale03Number();
         case "qy_custom_font_size_caption1_number":
            return tokens.getCustomFontSizeCaption1Number();
         case "qy_custom_font_size_body1_scale01":
            return tokens.getCustomFontSizeBody1Scale01();
         case "qy_custom_font_size_body1_scale02":
            return tokens.getCustomFontSizeBody1Scale02();
         case "qy_custom_font_size_body1_scale03":
            return tokens.getCustomFontSizeBody1Scale03();
         case "qy_custom_font_size_button1_scale01_number":
            return tokens.getCustomFontSizeButton1Scale01Number();
         case "qy_custom_font_size_h5_scale01":
            return tokens.getCustomFontSizeH5Scale01();
         case "qy_custom_font_size_h5_scale02":
            return tokens.getCustomFontSizeH5Scale02();
         case "qy_custom_font_size_h5_scale03":
            return tokens.getCustomFontSizeH5Scale03();
         case "qy_custom_font_size_h3_number":
            return tokens.getCustomFontSizeH3Number();
         case "qy_custom_font_size_body3_scale02_number":
            return tokens.getCustomFontSizeBody3Scale02Number();
         case "qy_custom_font_size_h3_scale01_number":
            return tokens.getCustomFontSizeH3Scale01Number();
         case "qy_custom_font_size_body3_number":
            return tokens.getCustomFontSizeBody3Number();
         case "qy_custom_font_size_button3_scale01":
            return tokens.getCustomFontSizeButton3Scale01();
         case "qy_custom_font_size_button3_scale02":
            return tokens.getCustomFontSizeButton3Scale02();
         case "qy_custom_font_size_button3_scale03":
            return tokens.getCustomFontSizeButton3Scale03();
         case "qy_custom_font_size_caption2_scale02_number":
            return tokens.getCustomFontSizeCaption2Scale02Number();
         case "qy_custom_font_size_h1_scale03_number":
            return tokens.getCustomFontSizeH1Scale03Number();
         case "qy_custom_font_size_footnote_scale02_number":
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale02Number.getValue();
         case "qy_custom_font_size_body3_scale01":
            return tokens.getCustomFontSizeBody3Scale01();
         case "qy_custom_font_size_body3_scale02":
            return tokens.getCustomFontSizeBody3Scale02();
         case "qy_custom_font_size_body3_scale03":
            return tokens.getCustomFontSizeBody3Scale03();
         case "qy_custom_font_size_button3_scale02_number":
            return tokens.getCustomFontSizeButton3Scale02Number();
         case "qy_custom_font_size_body2_scale02_number":
            return tokens.getCustomFontSizeBody2Scale02Number();
         case "qy_custom_font_size_h2_scale01_number":
            return tokens.getCustomFontSizeH2Scale01Number();
         case "qy_custom_font_size_button1":
            return tokens.getCustomFontSizeButton1();
         case "qy_custom_font_size_button2":
            return tokens.getCustomFontSizeButton2();
         case "qy_custom_font_size_button3":
            return tokens.getCustomFontSizeButton3();
         case "qy_custom_font_size_caption1_scale02_number":
            return tokens.getCustomFontSizeCaption1Scale02Number();
         case "qy_custom_font_size_h5_scale02_number":
            return tokens.getCustomFontSizeH5Scale02Number();
         case "qy_custom_font_size_h1_number":
            return tokens.getCustomFontSizeH1Number();
         case "qy_custom_font_size_caption1_scale01":
            return tokens.getCustomFontSizeCaption1Scale01();
         case "qy_custom_font_size_caption1_scale02":
            return tokens.getCustomFontSizeCaption1Scale02();
         case "qy_custom_font_size_caption1_scale03":
            return tokens.getCustomFontSizeCaption1Scale03();
         case "qy_custom_font_size_body1_number":
            return tokens.getCustomFontSizeBody1Number();
         case "qy_custom_font_size_h2_scale01":
            return tokens.getCustomFontSizeH2Scale01();
         case "qy_custom_font_size_h2_scale02":
            return tokens.getCustomFontSizeH2Scale02();
         case "qy_custom_font_size_h2_scale03":
            return tokens.getCustomFontSizeH2Scale03();
         case "qy_custom_font_size_button2_scale02_number":
            return tokens.getCustomFontSizeButton2Scale02Number();
         case "qy_custom_font_size_body1_scale02_number":
            return tokens.getCustomFontSizeBody1Scale02Number();
         case "qy_custom_font_size_h1_scale01_number":
            return tokens.getCustomFontSizeH1Scale01Number();
         case "qy_custom_font_size_h4_scale02_number":
            return tokens.getCustomFontSizeH4Scale02Number();
         case "qy_custom_font_size_button2_number":
            return tokens.getCustomFontSizeButton2Number();
         case "qy_custom_font_size_caption2_number":
            return tokens.getCustomFontSizeCaption2Number();
         case "qy_custom_font_size_button1_scale02_number":
            return tokens.getCustomFontSizeButton1Scale02Number();
         case "qy_custom_font_size_h4_scale01":
            return tokens.getCustomFontSizeH4Scale01();
         case "qy_custom_font_size_h4_scale02":
            return tokens.getCustomFontSizeH4Scale02();
         case "qy_custom_font_size_h4_scale03":
            return tokens.getCustomFontSizeH4Scale03();
         case "qy_custom_font_size_h4_number":
            return tokens.getCustomFontSizeH4Number();
         case "qy_custom_font_size_body3_scale03_number":
            return tokens.getCustomFontSizeBody3Scale03Number();
         case "qy_custom_font_size_h3_scale02_number":
            return tokens.getCustomFontSizeH3Scale02Number();
         case "qy_custom_font_size_caption2_scale03_number":
            return tokens.getCustomFontSizeCaption2Scale03Number();
         case "qy_custom_font_size_caption1":
            return tokens.getCustomFontSizeCaption1();
         case "qy_custom_font_size_caption2":
            return tokens.getCustomFontSizeCaption2();
         case "qy_custom_font_size_button2_scale01":
            return tokens.getCustomFontSizeButton2Scale01();
         case "qy_custom_font_size_button2_scale02":
            return tokens.getCustomFontSizeButton2Scale02();
         case "qy_custom_font_size_button2_scale03":
            return tokens.getCustomFontSizeButton2Scale03();
         case "qy_custom_font_size_footnote_scale03_number":
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale03Number.getValue();
         // Any key not listed here ends as null, including every qy_ali_ and qy_glo_ key that
         // resolveDesignToken failed to match, since every case label in this switch starts with
         // qy_custom_font_size_.
         default:
            return null;
      }
   }

   /**
    * Looks up one design token by key and returns its value as a plain Object whose type depends
    * on the branch: UIColor, UIGradient, a theme getter result or an Integer for qy_ali_color
    * keys, an Integer for qy_glo_color keys, a getSize() result or a theme getter result for
    * sizes, and UISize for registry font sizes. It returns null when key or DefaultTheme.INSTANCE
    * is null, or when no group and no custom font-size case knows the key. Callers must check the
    * runtime type before casting.
    */
   public static Object resolveDesignToken(String key) {
      // Color literals that more than one qy_glo_color key returns are held in these locals, and
      // every one of them is returned by at least two keys; green30, for example, serves both
      // qy_glo_color_static_green_30 and qy_glo_color_dark_green_30. The locals are read only by
      // the qy_glo_color switch, and their names do not always match the keys that return them, so
      // a change to one local reaches every key that returns it.
      int green30 = -16021974;
      int green50 = -16726958;
      int green70 = -11347596;
      int green80 = -8329831;
      int green90 = -4984133;
      int orange10 = -13624560;
      int orange60 = -26074;
      int darkLightBlue10 = -16765107;
      int darkPurple10 = -16187315;
      int darkPink10 = -11730876;
      int darkGolden20 = -10078208;
      int darkPurple30 = -13230682;
      int green100 = -1310736;
      int darkBlue10 = -16774835;
      int grayBlue30 = -15395561;
      int grayBlue40 = -14934753;
      int lightBlue60 = -14233345;
      int lightLightBlue10 = -1507841;
      int darkCyan10 = -16757436;
      int red60 = -634507;
      int yellow60 = -12250;
      int deepOrange10 = -13753308;
      int deepOrange60 = -30375;
      int lightDeepOrange20 = -9276;
      int lightYellow10 = -536;
      int lightYellow30 = -72564;
      // green60 is returned for static_green_60, dark_green_60 and light_green_60, while green40
      // also serves light_green_70 besides the two _40 keys.
      int green60 = -16723625;
      int green40 = -16730035;
      // red10 is returned for three keys: dark_red_10, static_red_10 and light_red_100.
      int red10 = -11730915;
      int yellow10 = -11718912;
      // DefaultTheme.INSTANCE is read once per call into this local, so every branch of one call
      // sees the same theme object, and the same object is passed to resolveCustomFontSize as its
      // StyleTokens.
      DefaultTheme theme = DefaultTheme.INSTANCE;
      // Either null leads to the final else, so a null key returns null instead of reaching
      // normalizeKey, which would throw on it.
      if (key != null && theme != null) {
         // Normalizing first means "qy-ali-color-text-primary" and "$qy.ali.color.text.primary"
         // both become "qy_ali_color_text_primary" and hit the same case below. The reassigned key
         // is also what reaches resolveCustomFontSize at the end.
         key = normalizeKey(key);
         // This group is tested before the broader qy_ali_ group because its keys also satisfy
         // that prefix. A color key that matches no case does not return here: colorIndex stays
         // -1, the second switch has no case for it, and control moves on to the qy_ali_ test.
         if (key.startsWith("qy_ali_color")) {
            // -1 is the no-match marker; it is replaced only when a hash case is hit and the full
            // equals test also succeeds. A byte is wide enough because the indexes run from 0 to
            // 59.
            byte colorIndex = -1;
            // Two-step lookup: this switch picks a candidate by String.hashCode(), and the equals
            // check inside each case rules out a different string with the same hash; the index is
            // then turned into a value by the switch that follows. Renaming a key means changing
            // both its hash constant and its equals string, or the key stops matching and falls
            // through to null.
            switch (key.hashCode()) {
               case -2070552740:
                  if (key.equals("qy_ali_color_group_bg_primary")) {
                     colorIndex = 0;
                  }
                  // Each break leaves the hash switch whether or not equals succeeded, so a hash
                  // hit on a different string keeps colorIndex at -1 and never falls into the next
                  // case.
                  break;
               case -2033430814:
                  if (key.equals("qy_ali_color_feedback_disabled")) {
                     colorIndex = 1;
                  }
                  break;
               case -1966217913:
                  if (key.equals("qy_ali_color_opaque_fill_middle")) {
                     colorIndex = 2;
                  }
                  break;
               case -1890278160:
                  if (key.equals("qy_ali_color_icon_quaternary")) {
                     colorIndex = 3;
                  }
                  break;
               case -1815893994:
                  if (key.equals("qy_ali_color_feedback_loading")) {
                     colorIndex = 4;
                  }
                  break;
               case -1799916016:
                  if (key.equals("qy_ali_color_text_tertiary")) {
                     colorIndex = 5;
                  }
                  break;
               case -1783856567:
                  if (key.equals("qy_ali_color_opaque_fill_strong")) {
                     colorIndex = 6;
                  }
                  break;
               // The golden_1 to golden_4 hashes differ by exactly one because String.hashCode()
               // weights the last character by 31 to the power 0, and '1' to '4' are consecutive
               // characters. The same rule gives the consecutive constants for the blue, brand,
               // warning, error and orange keys.
               case -1767882737:
                  if (key.equals("qy_ali_color_golden_1")) {
                     colorIndex = 7;
                  }
                  break;
               case -1767882736:
                  if (key.equals("qy_ali_color_golden_2")) {
                     colorIndex = 8;
                  }
                  break;
               case -1767882735:
                  if (key.equals("qy_ali_color_golden_3")) {
                     colorIndex = 9;
                  }
                  break;
               case -1767882734:
                  if (key.equals("qy_ali_color_golden_4")) {
                     colorIndex = 10;
                  }
                  break;
               case -1751495060:
                  if (key.equals("qy_ali_color_text_white01")) {
                     colorIndex = 11;
                  }
                  break;
               case -1707261920:
                  if (key.equals("qy_ali_color_blue_1")) {
                     colorIndex = 12;
                  }
                  break;
               case -1707261919:
                  if (key.equals("qy_ali_color_blue_2")) {
                     colorIndex = 13;
                  }
                  break;
               case -1707261918:
                  if (key.equals("qy_ali_color_blue_3")) {
                     colorIndex = 14;
                  }
                  break;
               case -1671646931:
                  // group_bg_primary_elevated has its own hash and index 15, apart from
                  // group_bg_primary at index 0; keys are compared whole, so the shorter key never
                  // catches the longer one.
                  if (key.equals("qy_ali_color_group_bg_primary_elevated")) {
                     colorIndex = 15;
                  }
                  break;
               case -1641920691:
                  if (key.equals("qy_ali_color_dividing_primary")) {
                     colorIndex = 16;
                  }
                  break;
               case -1599241235:
                  if (key.equals("qy_ali_color_bg_primary_elevated")) {
                     colorIndex = 17;
                  }
                  break;
               case -1480533040:
                  if (key.equals("qy_ali_color_icon_primary")) {
                     colorIndex = 18;
                  }
                  break;
               case -1442833533:
                  if (key.equals("qy_ali_color_border_primary")) {
                     colorIndex = 19;
                  }
                  break;
               case -1402553806:
                  if (key.equals("qy_ali_color_mask_1")) {
                     colorIndex = 20;
                  }
                  break;
               case -1231933083:
                  if (key.equals("qy_ali_color_brand_1")) {
                     colorIndex = 21;
                  }
                  break;
               case -1231933082:
                  if (key.equals("qy_ali_color_brand_2")) {
                     colorIndex = 22;
                  }
                  break;
               case -1231933081:
                  if (key.equals("qy_ali_color_brand_3")) {
                     colorIndex = 23;
                  }
                  break;
               case -1150152495:
                  if (key.equals("qy_ali_color_opaque_fill_ultrastrong")) {
                     colorIndex = 24;
                  }
                  break;
               case -1112799487:
                  if (key.equals("qy_ali_color_feedback_selected")) {
                     colorIndex = 25;
                  }
                  break;
               case -1069358148:
                  if (key.equals("qy_ali_color_text_quaternary")) {
                     colorIndex = 26;
                  }
                  break;
               case -937305475:
                  if (key.equals("qy_ali_color_alpha_black_fill_ultraweak")) {
                     colorIndex = 27;
                  }
                  break;
               case -813418664:
                  if (key.equals("qy_ali_color_opaque_fill_minweak")) {
                     colorIndex = 28;
                  }
                  break;
               case -739475269:
                  if (key.equals("qy_ali_color_yellow_2")) {
                     colorIndex = 29;
                  }
                  break;
               case -588010373:
                  if (key.equals("qy_ali_color_group_bg_secondary_elevated")) {
                     colorIndex = 30;
                  }
                  break;
               case -206678962:
                  if (key.equals("qy_ali_color_group_bg_secondary")) {
                     colorIndex = 31;
                  }
                  break;
               case -197875613:
                  if (key.equals("qy_ali_color_alpha_black_fill_minweak")) {
                     colorIndex = 32;
                  }
                  break;
               case -160762632:
                  if (key.equals("qy_ali_color_bg_tertiary")) {
                     colorIndex = 33;
                  }
                  break;
               case -133430334:
                  if (key.equals("qy_ali_color_icon_secondary")) {
                     colorIndex = 34;
                  }
                  break;
               case 105567068:
                  if (key.equals("qy_ali_color_alpha_fill_middle")) {
                     colorIndex = 35;
                  }
                  break;
               case 274386747:
                  if (key.equals("qy_ali_color_bg_secondary_elevated")) {
                     colorIndex = 36;
                  }
                  break;
               case 293643339:
                  if (key.equals("qy_ali_color_line_primary")) {
                     colorIndex = 37;
                  }
                  break;
               case 552671630:
                  if (key.equals("qy_ali_color_bg_secondary")) {
                     colorIndex = 38;
                  }
                  break;
               case 571251002:
                  if (key.equals("qy_ali_color_warning_1")) {
                     colorIndex = 39;
                  }
                  break;
               case 571251003:
                  if (key.equals("qy_ali_color_warning_2")) {
                     colorIndex = 40;
                  }
                  break;
               case 744615850:
                  if (key.equals("qy_ali_color_opaque_fill_weak")) {
                     colorIndex = 41;
                  }
                  break;
               case 911995012:
                  if (key.equals("qy_ali_color_text_primary")) {
                     colorIndex = 42;
                  }
                  break;
               case 919304276:
                  if (key.equals("qy_ali_color_icon_anti")) {
                     colorIndex = 43;
                  }
                  break;
               case 1038768541:
                  if (key.equals("qy_ali_color_feedback_press")) {
                     colorIndex = 44;
                  }
                  break;
               case 1226805512:
                  if (key.equals("qy_ali_color_alpha_white_fill_strong")) {
                     colorIndex = 45;
                  }
                  break;
               case 1272168480:
                  if (key.equals("qy_ali_color_text_anti")) {
                     colorIndex = 46;
                  }
                  break;
               case 1278524278:
                  if (key.equals("qy_ali_color_text_secondary")) {
                     colorIndex = 47;
                  }
                  break;
               case 1341125700:
                  if (key.equals("qy_ali_color_icon_tertiary")) {
                     colorIndex = 48;
                  }
                  break;
               case 1380512924:
                  if (key.equals("qy_ali_color_bg_primary")) {
                     colorIndex = 49;
                  }
                  break;
               case 1446321062:
                  if (key.equals("qy_ali_color_error_1")) {
                     colorIndex = 50;
                  }
                  break;
               case 1446321063:
                  if (key.equals("qy_ali_color_error_2")) {
                     colorIndex = 51;
                  }
                  break;
               case 1604735963:
                  if (key.equals("qy_ali_color_gradient_white_elevated")) {
                     colorIndex = 52;
                  }
                  break;
               case 1608352311:
                  if (key.equals("qy_ali_color_opaque_fill_white")) {
                     colorIndex = 53;
                  }
                  break;
               case 1627217663:
                  if (key.equals("qy_ali_color_alpha_fill_weak")) {
                     colorIndex = 54;
                  }
                  break;
               case 1646574580:
                  if (key.equals("qy_ali_color_orange_1")) {
                     colorIndex = 55;
                  }
                  break;
               case 1646574581:
                  if (key.equals("qy_ali_color_orange_2")) {
                     colorIndex = 56;
                  }
                  break;
               case 1736057525:
                  if (key.equals("qy_ali_color_border_secondary")) {
                     colorIndex = 57;
                  }
                  break;
               case 1857839180:
                  if (key.equals("qy_ali_color_gradient_brand")) {
                     colorIndex = 58;
                  }
                  break;
               case 1876943086:
                  if (key.equals("qy_ali_color_gradient_white")) {
                     colorIndex = 59;
                  }
            }

            // Turns the index found above into a value taken from theme getters on DefaultTheme,
            // from LazyRegistry entries, from ThemeTokens2 entries, or, for index 20, from a
            // registry Number unboxed to int. There is no default, so index -1 leaves this switch
            // without returning.
            switch (colorIndex) {
               case 0:
                  // The getValue() result is cast to UIColor; a registry entry of another type
                  // would throw ClassCastException here rather than return null.
                  return (UIColor)LazyRegistry.groupBgPrimary.getValue();
               case 1:
                  // Theme getter cases return whatever type DefaultTheme declares for that getter,
                  // passed through as Object.
                  return theme.getAliColorFeedbackDisabled();
               case 2:
                  // opaque_fill_middle, opaque_fill_strong and opaque_fill_ultrastrong read
                  // ThemeTokens2 rather than LazyRegistry, so a change to LazyRegistry does not
                  // affect them.
                  return (UIColor)ThemeTokens2.opaqueFillMiddle.getValue();
               case 3:
                  return theme.getAliColorIconQuaternary();
               case 4:
                  return (UIColor)LazyRegistry.feedbackLoading.getValue();
               case 5:
                  return theme.getAliColorTextTertiary();
               case 6:
                  return (UIColor)ThemeTokens2.opaqueFillStrong.getValue();
               case 7:
                  // golden_1 to golden_3 read theme getters while golden_4 reads LazyRegistry, so
                  // the four steps of that palette come from two sources.
                  return theme.getAliColorGolden1();
               case 8:
                  return theme.getAliColorGolden2();
               case 9:
                  return theme.getAliColorGolden3();
               case 10:
                  return (UIColor)LazyRegistry.golden4.getValue();
               case 11:
                  return theme.getAliColorTextWhite01();
               case 12:
                  // blue_1 to blue_3 all read LazyRegistry entries, unlike the brand colors, which
                  // read theme getters.
                  return (UIColor)LazyRegistry.blue1.getValue();
               case 13:
                  return (UIColor)LazyRegistry.blue2.getValue();
               case 14:
                  return (UIColor)LazyRegistry.blue3.getValue();
               case 15:
                  return (UIColor)LazyRegistry.groupBgPrimaryElevated.getValue();
               case 16:
                  return (UIColor)LazyRegistry.dividingPrimary.getValue();
               case 17:
                  return (UIColor)LazyRegistry.bgPrimaryElevated.getValue();
               case 18:
                  return theme.getAliColorIconPrimary();
               case 19:
                  return (UIColor)LazyRegistry.borderPrimary.getValue();
               case 20:
                  // The mask entry is unboxed with intValue() and autoboxed back on return, so
                  // unlike the UIColor and UIGradient cases its result is an Integer; a caller
                  // that casts color results to UIColor would fail on this key.
                  return ((Number)LazyRegistry.mask1.getValue()).intValue();
               case 21:
                  return theme.getAliColorBrand1();
               case 22:
                  return theme.getAliColorBrand2();
               case 23:
                  return theme.getAliColorBrand3();
               case 24:
                  return (UIColor)ThemeTokens2.opaqueFillUltrastrong.getValue();
               case 25:
                  // Among the feedback keys, selected and loading read LazyRegistry, while
                  // disabled and press read theme getters.
                  return (UIColor)LazyRegistry.feedbackSelected.getValue();
               case 26:
                  return theme.getAliColorTextQuaternary();
               case 27:
                  return (UIColor)LazyRegistry.alphaBlackFillUltraweak.getValue();
               case 28:
                  // opaque_fill_minweak reads LazyRegistry, while opaque_fill_weak at index 41
                  // reads a theme getter, so the two weak fills come from different sources.
                  return (UIColor)LazyRegistry.opaqueFillMinweak.getValue();
               case 29:
                  return theme.getAliColorYellow2();
               case 30:
                  // The group background keys, primary, primary elevated, secondary and secondary
                  // elevated, all read LazyRegistry.
                  return (UIColor)LazyRegistry.groupBgSecondaryElevated.getValue();
               case 31:
                  return (UIColor)LazyRegistry.groupBgSecondary.getValue();
               case 32:
                  // Registry entry 1 (black 4%, white 10%), alpha_black_fill_minweak inferred from
                  // the entry order.
                  return (UIColor)LazyRegistry.lazyProvider1.getValue();
               case 33:
                  return (UIColor)LazyRegistry.bgTertiary.getValue();
               case 34:
                  return theme.getAliColorIconSecondary();
               case 35:
                  // The two alpha fills: middle is black/white at 8% (ThemeTokens2's first field),
                  // weak the same at 4% (alphaColor); opaque fill white is white on dark gray.
                  return (UIColor)ThemeTokens2.shadowColor.getValue();
               case 36:
                  // bg_primary, bg_secondary, bg_tertiary and the two elevated forms read
                  // LazyRegistry, while the text and icon colors read theme getters.
                  return (UIColor)LazyRegistry.bgSecondaryElevated.getValue();
               case 37:
                  return theme.getAliColorLinePrimary();
               case 38:
                  return (UIColor)LazyRegistry.bgSecondary.getValue();
               case 39:
                  return theme.getAliColorWarning1();
               case 40:
                  return theme.getAliColorWarning2();
               case 41:
                  // opaque_fill_weak is the only opaque fill read from a theme getter; middle,
                  // strong, ultrastrong and white come from ThemeTokens2, and minweak from
                  // LazyRegistry.
                  return theme.getAliColorOpaqueFillWeak();
               case 42:
                  return theme.getAliColorTextPrimary();
               case 43:
                  return theme.getAliColorIconAnti();
               case 44:
                  return theme.getAliColorFeedbackPress();
               case 45:
                  // alpha_white_fill_strong, like alpha_black_fill_ultraweak and
                  // alpha_black_fill_minweak, reads LazyRegistry, while the plain alpha fills,
                  // middle and weak, read ThemeTokens2.
                  return (UIColor)LazyRegistry.alphaWhiteFillStrong.getValue();
               case 46:
                  return theme.getAliColorTextAnti();
               case 47:
                  return theme.getAliColorTextSecondary();
               case 48:
                  return theme.getAliColorIconTertiary();
               case 49:
                  return (UIColor)LazyRegistry.bgPrimary.getValue();
               case 50:
                  return theme.getAliColorError1();
               case 51:
                  return theme.getAliColorError2();
               case 52:
                  // Indexes 52 and 59 are the two gradients read from LazyRegistry and cast to
                  // UIGradient; gradient_brand at index 58 comes from a theme getter instead.
                  return (UIGradient)LazyRegistry.gradientWhiteElevated.getValue();
               case 53:
                  return (UIColor)ThemeTokens2.secondaryColorPair.getValue();
               case 54:
                  return (UIColor)ThemeTokens2.alphaColor.getValue();
               case 55:
                  return (UIColor)LazyRegistry.orange1.getValue();
               case 56:
                  return theme.getAliColorOrange2();
               case 57:
                  // The two border colors and dividing_primary read LazyRegistry, while
                  // line_primary at index 37 reads a theme getter.
                  return (UIColor)LazyRegistry.borderSecondary.getValue();
               case 58:
                  return theme.getAliColorGradientBrand();
               case 59:
                  return (UIGradient)LazyRegistry.gradientWhite.getValue();
            }
         }

         // Reached both by other qy_ali_ keys and by qy_ali_color keys that did not match above.
         // Those color keys fail every case here too, since every size key starts with
         // qy_ali_space_ or qy_ali_width_, so they pass on. A matched size comes back as
         // Sizing.obtain(...).getSize() or as a DefaultTheme getter value.
         if (key.startsWith("qy_ali_")) {
            // Same -1 no-match marker as colorIndex, with indexes 0 to 69.
            byte sizeIndex = -1;
            switch (key.hashCode()) {
               // The horizontal a to e hashes step by one, and i follows e by four, because only
               // the last character differs and String.hashCode() weights it by one; j, l and q
               // keep the same spacing, as do the vertical and compmargin runs below.
               case -1492036741:
                  if (key.equals("qy_ali_space_grmargin_horizontal_a")) {
                     sizeIndex = 0;
                  }
                  break;
               case -1492036740:
                  if (key.equals("qy_ali_space_grmargin_horizontal_b")) {
                     sizeIndex = 1;
                  }
                  break;
               case -1492036739:
                  if (key.equals("qy_ali_space_grmargin_horizontal_c")) {
                     sizeIndex = 2;
                  }
                  break;
               case -1492036738:
                  if (key.equals("qy_ali_space_grmargin_horizontal_d")) {
                     sizeIndex = 3;
                  }
                  break;
               case -1492036737:
                  if (key.equals("qy_ali_space_grmargin_horizontal_e")) {
                     sizeIndex = 4;
                  }
                  break;
               case -1492036733:
                  if (key.equals("qy_ali_space_grmargin_horizontal_i")) {
                     sizeIndex = 5;
                  }
                  break;
               case -1492036732:
                  if (key.equals("qy_ali_space_grmargin_horizontal_j")) {
                     sizeIndex = 6;
                  }
                  break;
               case -1492036730:
                  if (key.equals("qy_ali_space_grmargin_horizontal_l")) {
                     sizeIndex = 7;
                  }
                  break;
               case -1492036725:
                  if (key.equals("qy_ali_space_grmargin_horizontal_q")) {
                     sizeIndex = 8;
                  }
                  break;
               case -867134398:
                  if (key.equals("qy_ali_space_grmargin_vertical_text01")) {
                     sizeIndex = 9;
                  }
                  break;
               case -867134397:
                  if (key.equals("qy_ali_space_grmargin_vertical_text02")) {
                     sizeIndex = 10;
                  }
                  break;
               case -817153139:
                  if (key.equals("qy_ali_space_grmargin_vertical_a")) {
                     sizeIndex = 11;
                  }
                  break;
               case -817153138:
                  if (key.equals("qy_ali_space_grmargin_vertical_b")) {
                     sizeIndex = 12;
                  }
                  break;
               case -817153137:
                  if (key.equals("qy_ali_space_grmargin_vertical_c")) {
                     sizeIndex = 13;
                  }
                  break;
               case -817153136:
                  if (key.equals("qy_ali_space_grmargin_vertical_d")) {
                     sizeIndex = 14;
                  }
                  break;
               case -817153135:
                  if (key.equals("qy_ali_space_grmargin_vertical_e")) {
                     sizeIndex = 15;
                  }
                  break;
               case -817153134:
                  if (key.equals("qy_ali_space_grmargin_vertical_f")) {
                     sizeIndex = 16;
                  }
                  break;
               case -817153133:
                  if (key.equals("qy_ali_space_grmargin_vertical_g")) {
                     sizeIndex = 17;
                  }
                  break;
               case -817153132:
                  if (key.equals("qy_ali_space_grmargin_vertical_h")) {
                     sizeIndex = 18;
                  }
                  break;
               case -817153131:
                  if (key.equals("qy_ali_space_grmargin_vertical_i")) {
                     sizeIndex = 19;
                  }
                  break;
               case -766714327:
                  if (key.equals("qy_ali_space_compmargin_vertical_a")) {
                     sizeIndex = 20;
                  }
                  break;
               case -766714326:
                  if (key.equals("qy_ali_space_compmargin_vertical_b")) {
                     sizeIndex = 21;
                  }
                  break;
               case -766714325:
                  if (key.equals("qy_ali_space_compmargin_vertical_c")) {
                     sizeIndex = 22;
                  }
                  break;
               case -766714324:
                  if (key.equals("qy_ali_space_compmargin_vertical_d")) {
                     sizeIndex = 23;
                  }
                  break;
               case -766714323:
                  if (key.equals("qy_ali_space_compmargin_vertical_e")) {
                     sizeIndex = 24;
                  }
                  break;
               case -766714322:
                  if (key.equals("qy_ali_space_compmargin_vertical_f")) {
                     sizeIndex = 25;
                  }
                  break;
               case -766714319:
                  if (key.equals("qy_ali_space_compmargin_vertical_i")) {
                     sizeIndex = 26;
                  }
                  break;
               case -766714318:
                  if (key.equals("qy_ali_space_compmargin_vertical_j")) {
                     sizeIndex = 27;
                  }
                  break;
               case -766714316:
                  if (key.equals("qy_ali_space_compmargin_vertical_l")) {
                     sizeIndex = 28;
                  }
                  break;
               case -766714315:
                  if (key.equals("qy_ali_space_compmargin_vertical_m")) {
                     sizeIndex = 29;
                  }
                  break;
               case -766714314:
                  if (key.equals("qy_ali_space_compmargin_vertical_n")) {
                     sizeIndex = 30;
                  }
                  break;
               case -766714313:
                  if (key.equals("qy_ali_space_compmargin_vertical_o")) {
                     sizeIndex = 31;
                  }
                  break;
               case -766714312:
                  if (key.equals("qy_ali_space_compmargin_vertical_p")) {
                     sizeIndex = 32;
                  }
                  break;
               case -766714311:
                  if (key.equals("qy_ali_space_compmargin_vertical_q")) {
                     sizeIndex = 33;
                  }
                  break;
               case -766714310:
                  if (key.equals("qy_ali_space_compmargin_vertical_r")) {
                     sizeIndex = 34;
                  }
                  break;
               case -766714309:
                  if (key.equals("qy_ali_space_compmargin_vertical_s")) {
                     sizeIndex = 35;
                  }
                  break;
               case -766714308:
                  if (key.equals("qy_ali_space_compmargin_vertical_t")) {
                     sizeIndex = 36;
                  }
                  break;
               case -766714307:
                  if (key.equals("qy_ali_space_compmargin_vertical_u")) {
                     sizeIndex = 37;
                  }
                  break;
               case -766714306:
                  if (key.equals("qy_ali_space_compmargin_vertical_v")) {
                     sizeIndex = 38;
                  }
                  break;
               case -766714305:
                  if (key.equals("qy_ali_space_compmargin_vertical_w")) {
                     sizeIndex = 39;
                  }
                  break;
               case -766714304:
                  if (key.equals("qy_ali_space_compmargin_vertical_x")) {
                     sizeIndex = 40;
                  }
                  break;
               case -766714303:
                  if (key.equals("qy_ali_space_compmargin_vertical_y")) {
                     sizeIndex = 41;
                  }
                  break;
               case -766714302:
                  if (key.equals("qy_ali_space_compmargin_vertical_z")) {
                     sizeIndex = 42;
                  }
                  break;
               case -675658807:
                  if (key.equals("qy_ali_width_icon_xl")) {
                     sizeIndex = 43;
                  }
                  break;
               case -675658800:
                  if (key.equals("qy_ali_width_icon_xs")) {
                     sizeIndex = 44;
                  }
                  break;
               case -446783237:
                  if (key.equals("qy_ali_space_vertical_s")) {
                     sizeIndex = 45;
                  }
                  break;
               case -264978665:
                  if (key.equals("qy_ali_space_compmargin_horizontal_a")) {
                     sizeIndex = 46;
                  }
                  break;
               case -264978664:
                  if (key.equals("qy_ali_space_compmargin_horizontal_b")) {
                     sizeIndex = 47;
                  }
                  break;
               case -264978663:
                  if (key.equals("qy_ali_space_compmargin_horizontal_c")) {
                     sizeIndex = 48;
                  }
                  break;
               case -264978662:
                  if (key.equals("qy_ali_space_compmargin_horizontal_d")) {
                     sizeIndex = 49;
                  }
                  break;
               case -264978661:
                  if (key.equals("qy_ali_space_compmargin_horizontal_e")) {
                     sizeIndex = 50;
                  }
                  break;
               case -264978660:
                  if (key.equals("qy_ali_space_compmargin_horizontal_f")) {
                     sizeIndex = 51;
                  }
                  break;
               case -264978659:
                  if (key.equals("qy_ali_space_compmargin_horizontal_g")) {
                     sizeIndex = 52;
                  }
                  break;
               case -264978658:
                  if (key.equals("qy_ali_space_compmargin_horizontal_h")) {
                     sizeIndex = 53;
                  }
                  break;
               case -264978657:
                  if (key.equals("qy_ali_space_compmargin_horizontal_i")) {
                     sizeIndex = 54;
                  }
                  break;
               case -264978656:
                  if (key.equals("qy_ali_space_compmargin_horizontal_j")) {
                     sizeIndex = 55;
                  }
                  break;
               case -264978653:
                  if (key.equals("qy_ali_space_compmargin_horizontal_m")) {
                     sizeIndex = 56;
                  }
                  break;
               case -264978652:
                  if (key.equals("qy_ali_space_compmargin_horizontal_n")) {
                     sizeIndex = 57;
                  }
                  break;
               case -264978651:
                  if (key.equals("qy_ali_space_compmargin_horizontal_o")) {
                     sizeIndex = 58;
                  }
                  break;
               case -160342793:
                  if (key.equals("qy_ali_width_icon_l")) {
                     sizeIndex = 59;
                  }
                  break;
               case -160342792:
                  if (key.equals("qy_ali_width_icon_m")) {
                     sizeIndex = 60;
                  }
                  break;
               case -160342786:
                  if (key.equals("qy_ali_width_icon_s")) {
                     sizeIndex = 61;
                  }
                  break;
               case -118544478:
                  if (key.equals("qy_ali_space_padding_default")) {
                     sizeIndex = 62;
                  }
                  break;
               case -46648538:
                  if (key.equals("qy_ali_space_compmargin_vertical_text01")) {
                     sizeIndex = 63;
                  }
                  break;
               case -46648537:
                  if (key.equals("qy_ali_space_compmargin_vertical_text02")) {
                     sizeIndex = 64;
                  }
                  break;
               case -46648536:
                  if (key.equals("qy_ali_space_compmargin_vertical_text03")) {
                     sizeIndex = 65;
                  }
                  break;
               case -46648535:
                  if (key.equals("qy_ali_space_compmargin_vertical_text04")) {
                     sizeIndex = 66;
                  }
                  break;
               case 375596873:
                  if (key.equals("qy_ali_space_compmargin_horizontal_zy")) {
                     sizeIndex = 67;
                  }
                  break;
               case 529413943:
                  if (key.equals("qy_ali_width_icon_xxl")) {
                     sizeIndex = 68;
                  }
                  break;
               case 2001660535:
                  if (key.equals("qy_ali_space_compmargin_vertical_zy")) {
                     sizeIndex = 69;
                  }
            }

            // Turns the index into a size. Sizing.obtain is fed four kinds of input: an int
            // unboxed from a LazyRegistry Number, a String read from ThemeTokens2, a float
            // literal, or a "px" string literal; a few indexes skip Sizing and return a
            // DefaultTheme getter value. Index -1 matches no case and goes on to the qy_glo_color
            // test.
            switch (sizeIndex) {
               case 0:
                  // The registry value is cast to Number and truncated by intValue(), so a
                  // fractional value stored there would lose its fraction before Sizing.obtain
                  // sees it; 7.5 would arrive as 7.
                  return Sizing.obtain(((Number)LazyRegistry.grmarginHorizontalA.getValue()).intValue()).getSize();
               case 1:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginHorizontalB.getValue()).intValue()).getSize();
               case 2:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginHorizontalC.getValue()).intValue()).getSize();
               case 3:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginHorizontalD.getValue()).intValue()).getSize();
               case 4:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginHorizontalE.getValue()).intValue()).getSize();
               case 5:
                  // grmargin horizontal i, j, l and q read String values from ThemeTokens2 instead
                  // of the int-valued LazyRegistry entries used for a to e, so they go through the
                  // String overload of Sizing.obtain.
                  return Sizing.obtain((String)ThemeTokens2.grmarginHorizontalI.getValue()).getSize();
               case 6:
                  return Sizing.obtain((String)ThemeTokens2.grmarginHorizontalJ.getValue()).getSize();
               case 7:
                  return Sizing.obtain((String)ThemeTokens2.grmarginHorizontalL.getValue()).getSize();
               case 8:
                  return Sizing.obtain((String)ThemeTokens2.grmarginHorizontalQ.getValue()).getSize();
               case 9:
                  // vertical_text01 and vertical_text02 both pass a fixed 13.5F, so the two keys
                  // give equal sizes, and neither reads the theme or a registry.
                  return Sizing.obtain(13.5F).getSize();
               case 10:
                  return Sizing.obtain(13.5F).getSize();
               case 11:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalA.getValue()).intValue()).getSize();
               case 12:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalB.getValue()).intValue()).getSize();
               case 13:
                  // grmargin_vertical_c differs from its registry-backed neighbours and returns a
                  // DefaultTheme getter value, not a Sizing result built here.
                  return theme.getAliSpaceGrmarginVerticalC();
               case 14:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalD.getValue()).intValue()).getSize();
               case 15:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalE.getValue()).intValue()).getSize();
               case 16:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalF.getValue()).intValue()).getSize();
               case 17:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalG.getValue()).intValue()).getSize();
               case 18:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalH.getValue()).intValue()).getSize();
               case 19:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalI.getValue()).intValue()).getSize();
               case 20:
                  // compmargin vertical a to d come from LazyRegistry, while e onward are fixed px
                  // strings except l, t and zy, which read ThemeTokens2; a registry or token
                  // change therefore reaches only those keys of the run.
                  return Sizing.obtain(((Number)LazyRegistry.compmarginVerticalA.getValue()).intValue()).getSize();
               case 21:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginVerticalB.getValue()).intValue()).getSize();
               case 22:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginVerticalC.getValue()).intValue()).getSize();
               case 23:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginVerticalD.getValue()).intValue()).getSize();
               case 24:
                  // The px literals are fixed here, and several keys share one value: "7px" serves
                  // compmargin vertical i, m and v and compmargin horizontal m, and "1px" serves
                  // compmargin vertical e and x.
                  return Sizing.obtain("1px").getSize();
               case 25:
                  return Sizing.obtain("2.5px").getSize();
               case 26:
                  return Sizing.obtain("7px").getSize();
               case 27:
                  return Sizing.obtain("4.5px").getSize();
               case 28:
                  return Sizing.obtain((String)ThemeTokens2.compmarginVerticalL.getValue()).getSize();
               case 29:
                  return Sizing.obtain("7px").getSize();
               case 30:
                  return Sizing.obtain("7.5px").getSize();
               case 31:
                  return Sizing.obtain("5px").getSize();
               case 32:
                  return Sizing.obtain("2px").getSize();
               case 33:
                  return Sizing.obtain("0.5px").getSize();
               case 34:
                  return Sizing.obtain("4px").getSize();
               case 35:
                  return Sizing.obtain("3px").getSize();
               case 36:
                  return Sizing.obtain((String)ThemeTokens2.compmarginVerticalT.getValue()).getSize();
               case 37:
                  return Sizing.obtain("5px").getSize();
               case 38:
                  return Sizing.obtain("7px").getSize();
               case 39:
                  return Sizing.obtain("3.5px").getSize();
               case 40:
                  return Sizing.obtain("1px").getSize();
               case 41:
                  return Sizing.obtain("11.5px").getSize();
               case 42:
                  return Sizing.obtain("11px").getSize();
               case 43:
                  // The icon widths xl, xs, l, m, s and xxl all come from DefaultTheme getters;
                  // none is built through Sizing here.
                  return theme.getAliWidthIconXl();
               case 44:
                  return theme.getAliWidthIconXs();
               case 45:
                  return Sizing.obtain("4px").getSize();
               case 46:
                  // compmargin horizontal a to j come from LazyRegistry except c, which reads a
                  // DefaultTheme getter at index 48; m, n and o are fixed px strings.
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalA.getValue()).intValue()).getSize();
               case 47:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalB.getValue()).intValue()).getSize();
               case 48:
                  return theme.getAliSpaceCompmarginHorizontalC();
               case 49:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalD.getValue()).intValue()).getSize();
               case 50:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalE.getValue()).intValue()).getSize();
               case 51:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalF.getValue()).intValue()).getSize();
               case 52:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalG.getValue()).intValue()).getSize();
               case 53:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalH.getValue()).intValue()).getSize();
               case 54:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalI.getValue()).intValue()).getSize();
               case 55:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalJ.getValue()).intValue()).getSize();
               case 56:
                  return Sizing.obtain("7px").getSize();
               case 57:
                  return Sizing.obtain("7.5px").getSize();
               case 58:
                  return Sizing.obtain("5px").getSize();
               case 59:
                  return theme.getAliWidthIconL();
               case 60:
                  return theme.getAliWidthIconM();
               case 61:
                  return theme.getAliWidthIconS();
               case 62:
                  return theme.getAliSpacePaddingDefault();
               case 63:
                  // compmargin vertical text01 to text04 pass the float literals 6, 5, 1 and 3
                  // rather than px strings, so they go through the float overload of
                  // Sizing.obtain.
                  return Sizing.obtain(6.0F).getSize();
               case 64:
                  return Sizing.obtain(5.0F).getSize();
               case 65:
                  return Sizing.obtain(1.0F).getSize();
               case 66:
                  return Sizing.obtain(3.0F).getSize();
               case 67:
                  // The two zy keys, horizontal and vertical, read String values from
                  // ThemeTokens2.
                  return Sizing.obtain((String)ThemeTokens2.compmarginHorizontalZy.getValue()).getSize();
               case 68:
                  return theme.getAliWidthIconXxl();
               case 69:
                  return Sizing.obtain((String)ThemeTokens2.compmarginVerticalZy.getValue()).getSize();
            }
         }

         // Reached by any key not yet returned. Each case returns an int literal or one of the
         // locals declared at the top, autoboxed to Integer. A key with this prefix that is not
         // listed hits the default, breaks out and goes on to the qy_glo_ test.
         if (key.startsWith("qy_glo_color")) {
            // each theme getter is still called; the color value itself is returned as a constant
            switch (key) {
               // The white and black alpha steps run in fives from 5 to 95, plus 100. Their return
               // values are literals in this method, so a change made inside DefaultTheme does not
               // alter what this method returns for them.
               case "qy_glo_color_white_10":
                  theme.getGloColorWhite10();
                  return 452984831;
               case "qy_glo_color_white_15":
                  theme.getGloColorWhite15();
                  return 654311423;
               case "qy_glo_color_white_20":
                  theme.getGloColorWhite20();
                  return 872415231;
               case "qy_glo_color_white_25":
                  theme.getGloColorWhite25();
                  return 1090519039;
               case "qy_glo_color_white_30":
                  theme.getGloColorWhite30();
                  return 1308622847;
               case "qy_glo_color_white_35":
                  theme.getGloColorWhite35();
                  return 1509949439;
               case "qy_glo_color_white_40":
                  theme.getGloColorWhite40();
                  return 1728053247;
               case "qy_glo_color_white_45":
                  theme.getGloColorWhite45();
                  return 1946157055;
               case "qy_glo_color_white_50":
                  theme.getGloColorWhite50();
                  return -2130706433;
               case "qy_glo_color_white_55":
                  theme.getGloColorWhite55();
                  return -1929379841;
               case "qy_glo_color_white_60":
                  theme.getGloColorWhite60();
                  return -1711276033;
               case "qy_glo_color_white_65":
                  theme.getGloColorWhite65();
                  return -1493172225;
               case "qy_glo_color_white_70":
                  theme.getGloColorWhite70();
                  return -1073741825;
               case "qy_glo_color_white_75":
                  theme.getGloColorWhite75();
                  return -1073741825;
               case "qy_glo_color_white_80":
                  theme.getGloColorWhite80();
                  return -855638017;
               case "qy_glo_color_white_85":
                  theme.getGloColorWhite85();
                  return -637534209;
               case "qy_glo_color_white_90":
                  theme.getGloColorWhite90();
                  return -218103809;
               case "qy_glo_color_white_95":
                  theme.getGloColorWhite95();
                  return -218103809;
               case "qy_glo_color_black_100":
                  theme.getGloColorBlack100();
                  return -16777216;
               case "qy_glo_color_dark_red_10":
                  theme.getGloColorDarkRed10();
                  // Returns the shared local red10, which light_red_100 and static_red_10 also
                  // return, so the three keys give the same value.
                  return red10;
               case "qy_glo_color_dark_red_20":
                  theme.getGloColorDarkRed20();
                  return -9042386;
               case "qy_glo_color_dark_red_30":
                  theme.getGloColorDarkRed30();
                  return -6286527;
               case "qy_glo_color_dark_red_40":
                  theme.getGloColorDarkRed40();
                  return -3529131;
               case "qy_glo_color_dark_red_50":
                  theme.getGloColorDarkRed50();
                  return -769939;
               case "qy_glo_color_dark_red_60":
                  theme.getGloColorDarkRed60();
                  return red60;
               case "qy_glo_color_dark_red_70":
                  theme.getGloColorDarkRed70();
                  return -493681;
               case "qy_glo_color_dark_red_80":
                  theme.getGloColorDarkRed80();
                  return -287060;
               case "qy_glo_color_dark_red_90":
                  theme.getGloColorDarkRed90();
                  return -145972;
               case "qy_glo_color_dark_cyan_100":
                  theme.getGloColorDarkCyan100();
                  return -1310730;
               case "qy_glo_color_light_cyan_100":
                  theme.getGloColorLightCyan100();
                  // light_cyan_100 returns darkCyan10, the local dark_cyan_10 also returns.
                  // light_blue_100, light_pink_100, light_purple_100 and light_golden_100 are
                  // paired with a dark 10 or dark 20 local in the same way.
                  return darkCyan10;
               case "qy_glo_color_dark_orange_10":
                  theme.getGloColorDarkOrange10();
                  // dark_orange_10 and static_orange_10 share orange10, and dark_orange_60 and
                  // static_orange_60 share orange60.
                  return orange10;
               case "qy_glo_color_dark_orange_20":
                  theme.getGloColorDarkOrange20();
                  return -8834556;
               case "qy_glo_color_dark_orange_30":
                  theme.getGloColorDarkOrange30();
                  return -5878262;
               case "qy_glo_color_dark_orange_40":
                  theme.getGloColorDarkOrange40();
                  return -2986989;
               case "qy_glo_color_dark_orange_50":
                  theme.getGloColorDarkOrange50();
                  return -28897;
               case "qy_glo_color_dark_orange_60":
                  theme.getGloColorDarkOrange60();
                  return orange60;
               case "qy_glo_color_dark_orange_70":
                  theme.getGloColorDarkOrange70();
                  return -18857;
               case "qy_glo_color_dark_orange_80":
                  theme.getGloColorDarkOrange80();
                  return -12409;
               case "qy_glo_color_dark_orange_90":
                  theme.getGloColorDarkOrange90();
                  return -6728;
               case "qy_glo_color_dark_gray_blue_10":
                  theme.getGloColorDarkGrayBlue10();
                  // The same literal appears, without a local, for dark_gray_blue_10 and
                  // light_gray_blue_100, so an edit to one of these cases leaves the other
                  // unchanged.
                  return -16710387;
               case "qy_glo_color_dark_gray_blue_20":
                  theme.getGloColorDarkGrayBlue20();
                  return -15790321;
               case "qy_glo_color_dark_gray_blue_30":
                  theme.getGloColorDarkGrayBlue30();
                  return grayBlue30;
               case "qy_glo_color_dark_gray_blue_40":
                  theme.getGloColorDarkGrayBlue40();
                  return grayBlue40;
               case "qy_glo_color_dark_gray_blue_50":
                  theme.getGloColorDarkGrayBlue50();
                  return -14078925;
               case "qy_glo_color_dark_gray_blue_60":
                  theme.getGloColorDarkGrayBlue60();
                  return -12236723;
               case "qy_glo_color_dark_gray_blue_70":
                  theme.getGloColorDarkGrayBlue70();
                  return -9933968;
               case "qy_glo_color_dark_gray_blue_80":
                  theme.getGloColorDarkGrayBlue80();
                  return -8025969;
               case "qy_glo_color_dark_gray_blue_90":
                  theme.getGloColorDarkGrayBlue90();
                  return -5854541;
               case "qy_glo_color_dark_blue_100":
                  theme.getGloColorDarkBlue100();
                  return -919553;
               case "qy_glo_color_black_5":
                  theme.getGloColorBlack5();
                  return 218103808;
               case "qy_glo_color_light_blue_100":
                  theme.getGloColorLightBlue100();
                  return darkBlue10;
               case "qy_glo_color_dark_pink_100":
                  theme.getGloColorDarkPink100();
                  return -4617;
               case "qy_glo_color_light_pink_100":
                  theme.getGloColorLightPink100();
                  return darkPink10;
               case "qy_glo_color_light_orange_10":
                  theme.getGloColorLightOrange10();
                  return -2072;
               case "qy_glo_color_light_orange_20":
                  theme.getGloColorLightOrange20();
                  return -6470;
               case "qy_glo_color_light_orange_30":
                  theme.getGloColorLightOrange30();
                  return -11893;
               case "qy_glo_color_light_orange_40":
                  theme.getGloColorLightOrange40();
                  return -18083;
               case "qy_glo_color_light_orange_50":
                  theme.getGloColorLightOrange50();
                  return -25042;
               case "qy_glo_color_light_orange_60":
                  theme.getGloColorLightOrange60();
                  return -689664;
               case "qy_glo_color_light_orange_70":
                  theme.getGloColorLightOrange70();
                  return -2989568;
               case "qy_glo_color_light_orange_80":
                  theme.getGloColorLightOrange80();
                  return -5879808;
               case "qy_glo_color_light_orange_90":
                  theme.getGloColorLightOrange90();
                  return -8835072;
               case "qy_glo_color_dark_orange_100":
                  theme.getGloColorDarkOrange100();
                  // dark_orange_100 repeats the light_orange_10 literal rather than sharing a
                  // local.
                  return -2072;
               case "qy_glo_color_static_yellow_10":
                  theme.getGloColorStaticYellow10();
                  // static_yellow_10 shares yellow10 with dark_yellow_10 and light_yellow_100.
                  return yellow10;
               case "qy_glo_color_static_yellow_60":
                  theme.getGloColorStaticYellow60();
                  return yellow60;
               case "qy_glo_color_light_red_10":
                  theme.getGloColorLightRed10();
                  return -5910;
               case "qy_glo_color_light_red_20":
                  theme.getGloColorLightRed20();
                  return -147000;
               case "qy_glo_color_light_red_30":
                  theme.getGloColorLightRed30();
                  return -287831;
               case "qy_glo_color_light_red_40":
                  theme.getGloColorLightRed40();
                  return -494195;
               case "qy_glo_color_light_red_50":
                  theme.getGloColorLightRed50();
                  return -634764;
               case "qy_glo_color_light_red_60":
                  theme.getGloColorLightRed60();
                  return -775074;
               case "qy_glo_color_light_red_70":
                  theme.getGloColorLightRed70();
                  return -3531955;
               case "qy_glo_color_light_red_80":
                  theme.getGloColorLightRed80();
                  return -6287811;
               case "qy_glo_color_light_red_90":
                  theme.getGloColorLightRed90();
                  return -9042643;
               case "qy_glo_color_dark_golden_100":
                  theme.getGloColorDarkGolden100();
                  return -1302;
               case "qy_glo_color_static_deep_orange_10":
                  theme.getGloColorStaticDeepOrange10();
                  return deepOrange10;
               case "qy_glo_color_static_deep_orange_60":
                  theme.getGloColorStaticDeepOrange60();
                  // The static deep orange 10 and 60 keys share their locals with dark deep orange
                  // 10 and 60.
                  return deepOrange60;
               case "qy_glo_color_dark_purple_100":
                  theme.getGloColorDarkPurple100();
                  return -528129;
               case "qy_glo_color_black_10":
                  theme.getGloColorBlack10();
                  return 436207616;
               case "qy_glo_color_black_15":
                  theme.getGloColorBlack15();
                  return 637534208;
               case "qy_glo_color_black_20":
                  theme.getGloColorBlack20();
                  return 855638016;
               case "qy_glo_color_black_25":
                  theme.getGloColorBlack25();
                  return 1073741824;
               case "qy_glo_color_black_30":
                  theme.getGloColorBlack30();
                  return 1291845632;
               case "qy_glo_color_black_35":
                  theme.getGloColorBlack35();
                  return 1493172224;
               case "qy_glo_color_black_40":
                  theme.getGloColorBlack40();
                  return 1711276032;
               case "qy_glo_color_black_45":
                  theme.getGloColorBlack45();
                  return 1929379840;
               case "qy_glo_color_black_50":
                  theme.getGloColorBlack50();
                  // Integer.MIN_VALUE is the int returned for this key, written as the named
                  // constant; it is boxed like every other result in this switch.
                  return Integer.MIN_VALUE;
               case "qy_glo_color_black_55":
                  theme.getGloColorBlack55();
                  return -1946157056;
               case "qy_glo_color_black_60":
                  theme.getGloColorBlack60();
                  return -1728053248;
               case "qy_glo_color_black_65":
                  theme.getGloColorBlack65();
                  return -1509949440;
               case "qy_glo_color_black_70":
                  theme.getGloColorBlack70();
                  return -1291845632;
               case "qy_glo_color_black_75":
                  theme.getGloColorBlack75();
                  return -1090519040;
               case "qy_glo_color_black_80":
                  theme.getGloColorBlack80();
                  return -872415232;
               case "qy_glo_color_black_85":
                  theme.getGloColorBlack85();
                  return -654311424;
               case "qy_glo_color_black_90":
                  theme.getGloColorBlack90();
                  return -436207616;
               case "qy_glo_color_black_95":
                  theme.getGloColorBlack95();
                  return -234881024;
               case "qy_glo_color_light_orange_100":
                  theme.getGloColorLightOrange100();
                  return -11723776;
               case "qy_glo_color_dark_green_100":
                  theme.getGloColorDarkGreen100();
                  return green100;
               case "qy_glo_color_static_green_10":
                  theme.getGloColorStaticGreen10();
                  return -15258075;
               case "qy_glo_color_static_green_20":
                  theme.getGloColorStaticGreen20();
                  return -16488163;
               case "qy_glo_color_static_green_30":
                  theme.getGloColorStaticGreen30();
                  return green30;
               case "qy_glo_color_static_green_40":
                  theme.getGloColorStaticGreen40();
                  return green40;
               case "qy_glo_color_static_green_50":
                  theme.getGloColorStaticGreen50();
                  return green50;
               case "qy_glo_color_static_green_60":
                  theme.getGloColorStaticGreen60();
                  return green60;
               case "qy_glo_color_static_green_70":
                  theme.getGloColorStaticGreen70();
                  return green70;
               case "qy_glo_color_static_green_80":
                  theme.getGloColorStaticGreen80();
                  return green80;
               case "qy_glo_color_static_green_90":
                  theme.getGloColorStaticGreen90();
                  return green90;
               case "qy_glo_color_light_gray_blue_100":
                  theme.getGloColorLightGrayBlue100();
                  return -16710387;
               case "qy_glo_color_light_golden_100":
                  theme.getGloColorLightGolden100();
                  return darkGolden20;
               case "qy_glo_color_light_pink_10":
                  theme.getGloColorLightPink10();
                  return -5899;
               case "qy_glo_color_light_pink_20":
                  theme.getGloColorLightPink20();
                  return -210968;
               case "qy_glo_color_light_pink_30":
                  theme.getGloColorLightPink30();
                  return -416036;
               case "qy_glo_color_light_pink_40":
                  theme.getGloColorLightPink40();
                  return -555309;
               case "qy_glo_color_light_pink_50":
                  theme.getGloColorLightPink50();
                  return -759860;
               case "qy_glo_color_light_pink_60":
                  theme.getGloColorLightPink60();
                  return -964409;
               case "qy_glo_color_light_pink_70":
                  theme.getGloColorLightPink70();
                  return -3658330;
               case "qy_glo_color_light_pink_80":
                  theme.getGloColorLightPink80();
                  return -6350714;
               case "qy_glo_color_light_pink_90":
                  theme.getGloColorLightPink90();
                  return -9041563;
               case "qy_glo_color_light_deep_orange_100":
                  theme.getGloColorLightDeepOrange100();
                  return -11728640;
               case "qy_glo_color_light_purple_100":
                  theme.getGloColorLightPurple100();
                  return darkPurple10;
               case "qy_glo_color_dark_yellow_100":
                  theme.getGloColorDarkYellow100();
                  // dark_yellow_100 returns lightYellow10, the local light_yellow_10 also returns.
                  return lightYellow10;
               case "qy_glo_color_dark_green_10":
                  theme.getGloColorDarkGreen10();
                  // dark_green_10 and dark_green_20 repeat the static_green_10 and static_green_20
                  // literals, and dark_green_30 to 100 use the same locals as the static keys, so
                  // the dark and static green ranges currently match key for key.
                  return -15258075;
               case "qy_glo_color_dark_green_20":
                  theme.getGloColorDarkGreen20();
                  return -16488163;
               case "qy_glo_color_dark_green_30":
                  theme.getGloColorDarkGreen30();
                  return green30;
               case "qy_glo_color_dark_green_40":
                  theme.getGloColorDarkGreen40();
                  return green40;
               case "qy_glo_color_dark_green_50":
                  theme.getGloColorDarkGreen50();
                  return green50;
               case "qy_glo_color_dark_green_60":
                  theme.getGloColorDarkGreen60();
                  return green60;
               case "qy_glo_color_dark_green_70":
                  theme.getGloColorDarkGreen70();
                  return green70;
               case "qy_glo_color_dark_green_80":
                  theme.getGloColorDarkGreen80();
                  return green80;
               case "qy_glo_color_dark_green_90":
                  theme.getGloColorDarkGreen90();
                  return green90;
               case "qy_glo_color_light_gray_blue_10":
                  theme.getGloColorLightGrayBlue10();
                  return -854534;
               case "qy_glo_color_light_gray_blue_20":
                  theme.getGloColorLightGrayBlue20();
                  return -1775376;
               case "qy_glo_color_light_gray_blue_30":
                  theme.getGloColorLightGrayBlue30();
                  return -3485477;
               case "qy_glo_color_light_gray_blue_40":
                  theme.getGloColorLightGrayBlue40();
                  return -4998457;
               case "qy_glo_color_light_gray_blue_50":
                  theme.getGloColorLightGrayBlue50();
                  return -6577488;
               case "qy_glo_color_light_gray_blue_60":
                  theme.getGloColorLightGrayBlue60();
                  return -8419692;
               case "qy_glo_color_light_gray_blue_70":
                  theme.getGloColorLightGrayBlue70();
                  return -11117205;
               case "qy_glo_color_light_gray_blue_80":
                  theme.getGloColorLightGrayBlue80();
                  return -13222579;
               case "qy_glo_color_light_gray_blue_90":
                  theme.getGloColorLightGrayBlue90();
                  return -15130839;
               case "qy_glo_color_light_gray_blue_5":
                  theme.getGloColorLightGrayBlue5();
                  return -657156;
               case "qy_glo_color_light_green_10":
                  theme.getGloColorLightGreen10();
                  return -1770775;
               case "qy_glo_color_light_green_20":
                  theme.getGloColorLightGreen20();
                  return -4983346;
               case "qy_glo_color_light_green_30":
                  theme.getGloColorLightGreen30();
                  return -8130384;
               case "qy_glo_color_light_green_40":
                  theme.getGloColorLightGreen40();
                  return -11278704;
               case "qy_glo_color_light_green_50":
                  theme.getGloColorLightGreen50();
                  return -13903500;
               case "qy_glo_color_light_green_60":
                  theme.getGloColorLightGreen60();
                  // light_green_60 returns green60, and light_green_70 returns green40, the local
                  // that static_green_40 and dark_green_40 also return.
                  return green60;
               case "qy_glo_color_light_green_70":
                  theme.getGloColorLightGreen70();
                  return green40;
               case "qy_glo_color_light_green_80":
                  theme.getGloColorLightGreen80();
                  return -16733369;
               case "qy_glo_color_light_green_90":
                  theme.getGloColorLightGreen90();
                  return -16741831;
               case "qy_glo_color_light_green_100":
                  theme.getGloColorLightGreen100();
                  return -16757472;
               case "qy_glo_color_white_100":
                  theme.getGloColorWhite100();
                  return -1;
               case "qy_glo_color_light_yellow_100":
                  theme.getGloColorLightYellow100();
                  return yellow10;
               case "qy_glo_color_light_blue_10":
                  theme.getGloColorLightBlue10();
                  return -1510657;
               case "qy_glo_color_light_blue_20":
                  theme.getGloColorLightBlue20();
                  return -3876097;
               case "qy_glo_color_light_blue_30":
                  theme.getGloColorLightBlue30();
                  return -6307329;
               case "qy_glo_color_light_blue_40":
                  theme.getGloColorLightBlue40();
                  return -8673793;
               case "qy_glo_color_light_blue_50":
                  theme.getGloColorLightBlue50();
                  return -10189111;
               case "qy_glo_color_light_blue_60":
                  theme.getGloColorLightBlue60();
                  return -13474049;
               case "qy_glo_color_light_blue_70":
                  theme.getGloColorLightBlue70();
                  return -14727470;
               case "qy_glo_color_light_blue_80":
                  theme.getGloColorLightBlue80();
                  return -15717210;
               case "qy_glo_color_light_blue_90":
                  theme.getGloColorLightBlue90();
                  return -16377991;
               case "qy_glo_color_static_orange_10":
                  theme.getGloColorStaticOrange10();
                  return orange10;
               case "qy_glo_color_static_orange_60":
                  theme.getGloColorStaticOrange60();
                  return orange60;
               case "qy_glo_color_dark_light_blue_10":
                  theme.getGloColorDarkLightBlue10();
                  return darkLightBlue10;
               case "qy_glo_color_dark_light_blue_20":
                  theme.getGloColorDarkLightBlue20();
                  return -16494471;
               case "qy_glo_color_dark_light_blue_30":
                  theme.getGloColorDarkLightBlue30();
                  return -16091994;
               case "qy_glo_color_dark_light_blue_40":
                  theme.getGloColorDarkLightBlue40();
                  return -16733978;
               case "qy_glo_color_dark_light_blue_50":
                  theme.getGloColorDarkLightBlue50();
                  return -14694401;
               case "qy_glo_color_dark_light_blue_60":
                  theme.getGloColorDarkLightBlue60();
                  return lightBlue60;
               case "qy_glo_color_dark_light_blue_70":
                  theme.getGloColorDarkLightBlue70();
                  return -11017985;
               case "qy_glo_color_dark_light_blue_80":
                  theme.getGloColorDarkLightBlue80();
                  return -7868929;
               case "qy_glo_color_dark_light_blue_90":
                  theme.getGloColorDarkLightBlue90();
                  return -4655105;
               case "qy_glo_color_light_light_blue_100":
                  theme.getGloColorLightLightBlue100();
                  return darkLightBlue10;
               case "qy_glo_color_dark_purple_10":
                  theme.getGloColorDarkPurple10();
                  return darkPurple10;
               case "qy_glo_color_dark_purple_20":
                  theme.getGloColorDarkPurple20();
                  return -15202183;
               case "qy_glo_color_dark_purple_30":
                  theme.getGloColorDarkPurple30();
                  // dark_purple_30 and light_purple_80 share darkPurple30.
                  return darkPurple30;
               case "qy_glo_color_dark_purple_40":
                  theme.getGloColorDarkPurple40();
                  return -10732590;
               case "qy_glo_color_dark_purple_50":
                  theme.getGloColorDarkPurple50();
                  return -7641857;
               case "qy_glo_color_dark_purple_60":
                  theme.getGloColorDarkPurple60();
                  return -5996289;
               case "qy_glo_color_dark_purple_70":
                  theme.getGloColorDarkPurple70();
                  return -4481793;
               case "qy_glo_color_dark_purple_80":
                  theme.getGloColorDarkPurple80();
                  return -3032833;
               case "qy_glo_color_dark_purple_90":
                  theme.getGloColorDarkPurple90();
                  return -1780481;
               case "qy_glo_color_white_5":
                  theme.getGloColorWhite5();
                  return 234881023;
               case "qy_glo_color_dark_pink_10":
                  theme.getGloColorDarkPink10();
                  return darkPink10;
               case "qy_glo_color_dark_pink_20":
                  theme.getGloColorDarkPink20();
                  return -9041307;
               case "qy_glo_color_dark_pink_30":
                  theme.getGloColorDarkPink30();
                  return -6349689;
               case "qy_glo_color_dark_pink_40":
                  theme.getGloColorDarkPink40();
                  return -3656024;
               case "qy_glo_color_dark_pink_50":
                  theme.getGloColorDarkPink50();
                  return -960821;
               case "qy_glo_color_dark_pink_60":
                  theme.getGloColorDarkPink60();
                  return -758322;
               case "qy_glo_color_dark_pink_70":
                  theme.getGloColorDarkPink70();
                  return -553771;
               case "qy_glo_color_dark_pink_80":
                  theme.getGloColorDarkPink80();
                  return -414498;
               case "qy_glo_color_dark_pink_90":
                  theme.getGloColorDarkPink90();
                  return -209686;
               case "qy_glo_color_dark_golden_10":
                  theme.getGloColorDarkGolden10();
                  return -12573952;
               case "qy_glo_color_dark_golden_20":
                  theme.getGloColorDarkGolden20();
                  return darkGolden20;
               case "qy_glo_color_dark_golden_30":
                  theme.getGloColorDarkGolden30();
                  return -6990576;
               case "qy_glo_color_dark_golden_40":
                  theme.getGloColorDarkGolden40();
                  return -4623327;
               case "qy_glo_color_dark_golden_50":
                  theme.getGloColorDarkGolden50();
                  return -2254793;
               case "qy_glo_color_dark_golden_60":
                  theme.getGloColorDarkGolden60();
                  return -347561;
               case "qy_glo_color_dark_golden_70":
                  theme.getGloColorDarkGolden70();
                  return -1919368;
               case "qy_glo_color_dark_golden_80":
                  theme.getGloColorDarkGolden80();
                  return -9844;
               case "qy_glo_color_dark_golden_90":
                  theme.getGloColorDarkGolden90();
                  return -7512;
               case "qy_glo_color_light_purple_10":
                  theme.getGloColorLightPurple10();
                  return -857857;
               case "qy_glo_color_light_purple_20":
                  theme.getGloColorLightPurple20();
                  return -2110209;
               case "qy_glo_color_light_purple_30":
                  theme.getGloColorLightPurple30();
                  return -3428353;
               case "qy_glo_color_light_purple_40":
                  theme.getGloColorLightPurple40();
                  return -4877313;
               case "qy_glo_color_light_purple_50":
                  theme.getGloColorLightPurple50();
                  return -6457601;
               case "qy_glo_color_light_purple_60":
                  theme.getGloColorLightPurple60();
                  return -8168705;
               case "qy_glo_color_light_purple_70":
                  theme.getGloColorLightPurple70();
                  return -10929966;
               case "qy_glo_color_light_purple_80":
                  theme.getGloColorLightPurple80();
                  return darkPurple30;
               case "qy_glo_color_light_purple_90":
                  theme.getGloColorLightPurple90();
                  return -15004807;
               case "qy_glo_color_light_golden_10":
                  theme.getGloColorLightGolden10();
                  return -198931;
               case "qy_glo_color_light_golden_20":
                  theme.getGloColorLightGolden20();
                  return -332324;
               case "qy_glo_color_light_golden_30":
                  theme.getGloColorLightGolden30();
                  return -532031;
               case "qy_glo_color_light_golden_40":
                  theme.getGloColorLightGolden40();
                  return -865647;
               case "qy_glo_color_light_golden_50":
                  theme.getGloColorLightGolden50();
                  return -1657229;
               case "qy_glo_color_light_golden_60":
                  theme.getGloColorLightGolden60();
                  return -5013191;
               case "qy_glo_color_light_golden_70":
                  theme.getGloColorLightGolden70();
                  return -5869272;
               case "qy_glo_color_light_golden_80":
                  theme.getGloColorLightGolden80();
                  return -7580148;
               case "qy_glo_color_light_golden_90":
                  theme.getGloColorLightGolden90();
                  return -8369664;
               case "qy_glo_color_static_green_100":
                  theme.getGloColorStaticGreen100();
                  return green100;
               case "qy_glo_color_dark_blue_10":
                  theme.getGloColorDarkBlue10();
                  return darkBlue10;
               case "qy_glo_color_dark_blue_20":
                  theme.getGloColorDarkBlue20();
                  return -16246407;
               case "qy_glo_color_dark_blue_30":
                  theme.getGloColorDarkBlue30();
                  return -15257178;
               case "qy_glo_color_dark_blue_40":
                  theme.getGloColorDarkBlue40();
                  return -13938478;
               case "qy_glo_color_dark_blue_50":
                  theme.getGloColorDarkBlue50();
                  return -10257754;
               case "qy_glo_color_dark_blue_60":
                  theme.getGloColorDarkBlue60();
                  return -10974977;
               case "qy_glo_color_dark_blue_70":
                  theme.getGloColorDarkBlue70();
                  return -8411137;
               case "qy_glo_color_dark_blue_80":
                  theme.getGloColorDarkBlue80();
                  return -5913089;
               case "qy_glo_color_dark_blue_90":
                  theme.getGloColorDarkBlue90();
                  return -3416321;
               case "qy_glo_color_static_gray_blue_30":
                  theme.getGloColorStaticGrayBlue30();
                  // static_gray_blue_30 and static_gray_blue_40 share their locals with
                  // dark_gray_blue_30 and dark_gray_blue_40.
                  return grayBlue30;
               case "qy_glo_color_static_gray_blue_40":
                  theme.getGloColorStaticGrayBlue40();
                  return grayBlue40;
               case "qy_glo_color_light_deep_orange_10":
                  theme.getGloColorLightDeepOrange10();
                  return -4118;
               case "qy_glo_color_light_deep_orange_20":
                  theme.getGloColorLightDeepOrange20();
                  // light_deep_orange_20 and dark_deep_orange_90 share lightDeepOrange20.
                  return lightDeepOrange20;
               case "qy_glo_color_light_deep_orange_30":
                  theme.getGloColorLightDeepOrange30();
                  return -15968;
               case "qy_glo_color_light_deep_orange_40":
                  theme.getGloColorLightDeepOrange40();
                  return -23173;
               case "qy_glo_color_light_deep_orange_50":
                  theme.getGloColorLightDeepOrange50();
                  return -30889;
               case "qy_glo_color_light_deep_orange_60":
                  theme.getGloColorLightDeepOrange60();
                  return -572408;
               case "qy_glo_color_light_deep_orange_70":
                  theme.getGloColorLightDeepOrange70();
                  return -2996704;
               case "qy_glo_color_light_deep_orange_80":
                  theme.getGloColorLightDeepOrange80();
                  return -5886959;
               case "qy_glo_color_light_deep_orange_90":
                  theme.getGloColorLightDeepOrange90();
                  return -8841466;
               case "qy_glo_color_static_light_blue_60":
                  theme.getGloColorStaticLightBlue60();
                  // static_light_blue_60 and dark_light_blue_60 share lightBlue60.
                  return lightBlue60;
               case "qy_glo_color_light_red_100":
                  theme.getGloColorLightRed100();
                  return red10;
               case "qy_glo_color_dark_deep_orange_100":
                  theme.getGloColorDarkDeepOrange100();
                  return -3352;
               case "qy_glo_color_light_cyan_10":
                  theme.getGloColorLightCyan10();
                  return -1507339;
               case "qy_glo_color_light_cyan_20":
                  theme.getGloColorLightCyan20();
                  return -4917282;
               case "qy_glo_color_light_cyan_30":
                  theme.getGloColorLightCyan30();
                  return -8130358;
               case "qy_glo_color_light_cyan_40":
                  theme.getGloColorLightCyan40();
                  return -11147079;
               case "qy_glo_color_light_cyan_50":
                  theme.getGloColorLightCyan50();
                  return -14032467;
               case "qy_glo_color_light_cyan_60":
                  theme.getGloColorLightCyan60();
                  return -16721501;
               case "qy_glo_color_light_cyan_70":
                  theme.getGloColorLightCyan70();
                  return -16730482;
               case "qy_glo_color_light_cyan_80":
                  theme.getGloColorLightCyan80();
                  return -16739464;
               case "qy_glo_color_light_cyan_90":
                  theme.getGloColorLightCyan90();
                  return -16748449;
               case "qy_glo_color_dark_light_blue_100":
                  theme.getGloColorDarkLightBlue100();
                  // dark_light_blue_100 and light_light_blue_10 share lightLightBlue10, while
                  // light_light_blue_100 shares darkLightBlue10 with dark_light_blue_10.
                  return lightLightBlue10;
               case "qy_glo_color_light_light_blue_10":
                  theme.getGloColorLightLightBlue10();
                  return lightLightBlue10;
               case "qy_glo_color_light_light_blue_20":
                  theme.getGloColorLightLightBlue20();
                  return -4524033;
               case "qy_glo_color_light_light_blue_30":
                  theme.getGloColorLightLightBlue30();
                  return -7606529;
               case "qy_glo_color_light_light_blue_40":
                  theme.getGloColorLightLightBlue40();
                  return -10624513;
               case "qy_glo_color_light_light_blue_50":
                  theme.getGloColorLightLightBlue50();
                  return -13708545;
               case "qy_glo_color_light_light_blue_60":
                  theme.getGloColorLightLightBlue60();
                  return -16729089;
               case "qy_glo_color_light_light_blue_70":
                  theme.getGloColorLightLightBlue70();
                  return -16738350;
               case "qy_glo_color_light_light_blue_80":
                  theme.getGloColorLightLightBlue80();
                  return -16748122;
               case "qy_glo_color_light_light_blue_90":
                  theme.getGloColorLightLightBlue90();
                  return -16756871;
               case "qy_glo_color_dark_red_100":
                  theme.getGloColorDarkRed100();
                  return -4625;
               case "qy_glo_color_dark_cyan_10":
                  theme.getGloColorDarkCyan10();
                  return darkCyan10;
               case "qy_glo_color_dark_cyan_20":
                  theme.getGloColorDarkCyan20();
                  return -16486304;
               case "qy_glo_color_dark_cyan_30":
                  theme.getGloColorDarkCyan30();
                  return -15953030;
               case "qy_glo_color_dark_cyan_40":
                  theme.getGloColorDarkCyan40();
                  return -15288685;
               case "qy_glo_color_dark_cyan_50":
                  theme.getGloColorDarkCyan50();
                  return -14427732;
               case "qy_glo_color_dark_cyan_60":
                  theme.getGloColorDarkCyan60();
                  return -13770322;
               case "qy_glo_color_dark_cyan_70":
                  theme.getGloColorDarkCyan70();
                  return -10950470;
               case "qy_glo_color_dark_cyan_80":
                  theme.getGloColorDarkCyan80();
                  return -7933749;
               case "qy_glo_color_dark_cyan_90":
                  theme.getGloColorDarkCyan90();
                  return -4720673;
               case "qy_glo_color_static_red_10":
                  theme.getGloColorStaticRed10();
                  return red10;
               case "qy_glo_color_static_red_60":
                  theme.getGloColorStaticRed60();
                  // static_red_60 shares red60 with dark_red_60.
                  return red60;
               case "qy_glo_color_dark_yellow_10":
                  theme.getGloColorDarkYellow10();
                  return yellow10;
               case "qy_glo_color_dark_yellow_20":
                  theme.getGloColorDarkYellow20();
                  return -8826876;
               case "qy_glo_color_dark_yellow_30":
                  theme.getGloColorDarkYellow30();
                  return -5868534;
               case "qy_glo_color_dark_yellow_40":
                  theme.getGloColorDarkYellow40();
                  return -2974701;
               case "qy_glo_color_dark_yellow_50":
                  theme.getGloColorDarkYellow50();
                  return -14561;
               case "qy_glo_color_dark_yellow_60":
                  theme.getGloColorDarkYellow60();
                  return yellow60;
               case "qy_glo_color_dark_yellow_70":
                  theme.getGloColorDarkYellow70();
                  return -8105;
               case "qy_glo_color_dark_yellow_80":
                  theme.getGloColorDarkYellow80();
                  // dark_yellow_80 and light_yellow_30 share lightYellow30.
                  return lightYellow30;
               case "qy_glo_color_dark_yellow_90":
                  theme.getGloColorDarkYellow90();
                  return -2120;
               case "qy_glo_color_dark_deep_orange_10":
                  theme.getGloColorDarkDeepOrange10();
                  return deepOrange10;
               case "qy_glo_color_dark_deep_orange_20":
                  theme.getGloColorDarkDeepOrange20();
                  return -8840952;
               case "qy_glo_color_dark_deep_orange_30":
                  theme.getGloColorDarkDeepOrange30();
                  return -5885673;
               case "qy_glo_color_dark_deep_orange_40":
                  theme.getGloColorDarkDeepOrange40();
                  return -2994132;
               case "qy_glo_color_dark_deep_orange_50":
                  theme.getGloColorDarkDeepOrange50();
                  return -35513;
               case "qy_glo_color_dark_deep_orange_60":
                  theme.getGloColorDarkDeepOrange60();
                  return deepOrange60;
               case "qy_glo_color_dark_deep_orange_70":
                  theme.getGloColorDarkDeepOrange70();
                  return -22915;
               case "qy_glo_color_dark_deep_orange_80":
                  theme.getGloColorDarkDeepOrange80();
                  return -15967;
               case "qy_glo_color_dark_deep_orange_90":
                  theme.getGloColorDarkDeepOrange90();
                  return lightDeepOrange20;
               case "qy_glo_color_dark_gray_blue_100":
                  theme.getGloColorDarkGrayBlue100();
                  return -2104341;
               case "qy_glo_color_light_yellow_10":
                  theme.getGloColorLightYellow10();
                  return lightYellow10;
               case "qy_glo_color_light_yellow_20":
                  theme.getGloColorLightYellow20();
                  return -2118;
               case "qy_glo_color_light_yellow_30":
                  theme.getGloColorLightYellow30();
                  return lightYellow30;
               case "qy_glo_color_light_yellow_40":
                  theme.getGloColorLightYellow40();
                  return -7843;
               case "qy_glo_color_light_yellow_50":
                  theme.getGloColorLightYellow50();
                  return -11730;
               case "qy_glo_color_light_yellow_60":
                  theme.getGloColorLightYellow60();
                  return -16640;
               case "qy_glo_color_light_yellow_70":
                  theme.getGloColorLightYellow70();
                  return -1338112;
               case "qy_glo_color_light_yellow_80":
                  theme.getGloColorLightYellow80();
                  return -5869312;
               case "qy_glo_color_light_yellow_90":
                  theme.getGloColorLightYellow90();
                  return -8827136;
               // An unlisted qy_glo_color key breaks out here rather than returning, so it is
               // still offered to the qy_glo_ switch, which has no color cases, and then to
               // resolveCustomFontSize, which returns null for it.
               default:
                  break;
            }
         }

         // Covers the remaining qy_glo_ keys: font families, font sizes, shadows, spaces, widths,
         // border radii and border widths. An unlisted key reaches the default and then the custom
         // font-size fallback.
         if (key.startsWith("qy_glo_")) {
            switch (key) {
               case "qy_glo_font_family_IQYHT_Medium":
                  // The four font-family keys pass their family-name literal to Sizing.obtain and
                  // return getSize() of the result, the same chain the px strings use.
                  return Sizing.obtain("IQYHT-Medium").getSize();
               case "qy_glo_font_family_IQYHT_Bold":
                  return Sizing.obtain("IQYHT-Bold").getSize();
               // The cn font sizes read UISize entries from LazyRegistry, and only the listed
               // steps exist: qy_glo_font_size_cn_7 has no case and resolves to null, while cn_7_2
               // does.
               case "qy_glo_font_size_cn_1":
                  return (UISize)LazyRegistry.fontSizeCn1.getValue();
               case "qy_glo_font_size_cn_2":
                  return (UISize)LazyRegistry.fontSizeCn2.getValue();
               case "qy_glo_font_size_cn_3":
                  return (UISize)LazyRegistry.fontSizeCn3.getValue();
               case "qy_glo_font_size_cn_4":
                  return (UISize)LazyRegistry.fontSizeCn4.getValue();
               case "qy_glo_font_size_cn_5":
                  return (UISize)LazyRegistry.fontSizeCn5.getValue();
               case "qy_glo_font_size_cn_6":
                  return (UISize)LazyRegistry.fontSizeCn6.getValue();
               case "qy_glo_font_size_cn_8":
                  return (UISize)LazyRegistry.fontSizeCn8.getValue();
               // The three shadows are theme getter values, returned in whatever type DefaultTheme
               // gives them.
               case "qy_glo_shadow_1":
                  return theme.getGloShadow1();
               case "qy_glo_shadow_2":
                  return theme.getGloShadow2();
               case "qy_glo_shadow_3":
                  return theme.getGloShadow3();
               // qy_glo_space_1, 5, 9, 13 and 14 are px strings, unlike the space_Nx keys, which
               // use floats or theme getters.
               case "qy_glo_space_1":
                  return Sizing.obtain("1px").getSize();
               case "qy_glo_space_5":
                  return Sizing.obtain("5px").getSize();
               case "qy_glo_space_9":
                  return Sizing.obtain("9px").getSize();
               case "qy_glo_font_family_IQYHT_Black":
                  return Sizing.obtain("IQYHT-Black").getSize();
               case "qy_glo_font_family_IQYHT_Regular":
                  return Sizing.obtain("IQYHT-Regular").getSize();
               // The border radii mix sources: l, xl and full are float literals, xxs is a px
               // string, and m, s and xs are theme getters.
               case "qy_glo_border_radius_l":
                  return Sizing.obtain(8.0F).getSize();
               case "qy_glo_border_radius_m":
                  return theme.getGloBorderRadiusM();
               case "qy_glo_border_radius_s":
                  return theme.getGloBorderRadiusS();
               case "qy_glo_border_radius_xxs":
                  return Sizing.obtain("6px").getSize();
               case "qy_glo_border_radius_xl":
                  return Sizing.obtain(14.0F).getSize();
               case "qy_glo_border_radius_xs":
                  return theme.getGloBorderRadiusXs();
               case "qy_glo_font_size_cn_2_1":
                  // The two-part cn keys such as cn_2_1 and cn_3_2 read their own registry
                  // entries, separate from cn_2 and cn_3.
                  return (UISize)LazyRegistry.fontSizeCn2_1.getValue();
               case "qy_glo_font_size_cn_3_1":
                  return (UISize)LazyRegistry.fontSizeCn3_1.getValue();
               case "qy_glo_font_size_cn_3_2":
                  return (UISize)LazyRegistry.fontSizeCn3_2.getValue();
               case "qy_glo_font_size_cn_4_1":
                  return (UISize)LazyRegistry.fontSizeCn4_1.getValue();
               case "qy_glo_font_size_cn_4_2":
                  return (UISize)LazyRegistry.fontSizeCn4_2.getValue();
               case "qy_glo_font_size_cn_5_1":
                  return (UISize)LazyRegistry.fontSizeCn5_1.getValue();
               case "qy_glo_font_size_cn_5_2":
                  return (UISize)LazyRegistry.fontSizeCn5_2.getValue();
               case "qy_glo_font_size_cn_6_1":
                  return (UISize)LazyRegistry.fontSizeCn6_1.getValue();
               case "qy_glo_font_size_cn_6_2":
                  return (UISize)LazyRegistry.fontSizeCn6_2.getValue();
               case "qy_glo_font_size_cn_7_2":
                  return (UISize)LazyRegistry.fontSizeCn7_2.getValue();
               // For each space_Nx or width_Nx key written as a literal, the float passed is twice
               // N: space_11x gives 22.0F, space_47x gives 94.0F and width_3x gives 6.0F. The
               // other multiples read theme getters, so their values are not fixed by this method.
               case "qy_glo_space_10x":
                  return theme.getGloSpace10x();
               case "qy_glo_space_11x":
                  return Sizing.obtain(22.0F).getSize();
               case "qy_glo_space_12x":
                  return Sizing.obtain(24.0F).getSize();
               case "qy_glo_space_13x":
                  return Sizing.obtain(26.0F).getSize();
               case "qy_glo_space_14x":
                  return Sizing.obtain(28.0F).getSize();
               case "qy_glo_space_15x":
                  return Sizing.obtain(30.0F).getSize();
               case "qy_glo_space_16x":
                  return Sizing.obtain(32.0F).getSize();
               case "qy_glo_space_17x":
                  return Sizing.obtain(34.0F).getSize();
               case "qy_glo_space_20x":
                  return Sizing.obtain(40.0F).getSize();
               case "qy_glo_space_47x":
                  return Sizing.obtain(94.0F).getSize();
               case "qy_glo_font_size_number_1":
                  // number_1, btn_1 and btn_2 also read UISize entries from LazyRegistry.
                  return (UISize)LazyRegistry.fontSizeNumber1.getValue();
               case "qy_glo_font_size_btn_1":
                  return (UISize)LazyRegistry.fontSizeBtn1.getValue();
               case "qy_glo_font_size_btn_2":
                  return (UISize)LazyRegistry.fontSizeBtn2.getValue();
               case "qy_glo_space_13":
                  return Sizing.obtain("13px").getSize();
               case "qy_glo_space_14":
                  return Sizing.obtain("14px").getSize();
               // space 1x, 2x, 3x, 5x, 6x, 7x, 8x and 10x come from theme getters; 4x, 9x and the
               // listed keys from 11x upward are literals here.
               case "qy_glo_space_1x":
                  return theme.getGloSpace1x();
               case "qy_glo_space_2x":
                  return theme.getGloSpace2x();
               case "qy_glo_space_3x":
                  return theme.getGloSpace3x();
               case "qy_glo_space_4x":
                  return Sizing.obtain(8.0F).getSize();
               case "qy_glo_space_5x":
                  return theme.getGloSpace5x();
               case "qy_glo_space_6x":
                  return theme.getGloSpace6x();
               case "qy_glo_space_7x":
                  return theme.getGloSpace7x();
               case "qy_glo_space_8x":
                  return theme.getGloSpace8x();
               case "qy_glo_space_9x":
                  return Sizing.obtain(18.0F).getSize();
               // The widths follow the same split: 1x, 2x, 6x, 7x, 9x, 10x, 11x, 13x and 18x are
               // theme getters, and the other listed widths are literals at twice the multiplier.
               case "qy_glo_width_10x":
                  return theme.getGloWidth10x();
               case "qy_glo_width_11x":
                  return theme.getGloWidth11x();
               case "qy_glo_width_12x":
                  return Sizing.obtain(24.0F).getSize();
               case "qy_glo_width_13x":
                  return theme.getGloWidth13x();
               case "qy_glo_width_14x":
                  return Sizing.obtain(28.0F).getSize();
               case "qy_glo_width_15x":
                  return Sizing.obtain(30.0F).getSize();
               case "qy_glo_width_16x":
                  return Sizing.obtain(32.0F).getSize();
               case "qy_glo_width_17x":
                  return Sizing.obtain(34.0F).getSize();
               case "qy_glo_width_18x":
                  return theme.getGloWidth18x();
               // Border widths are float literals, 1.0F for m and 0.5F for s.
               case "qy_glo_border_width_m":
                  return Sizing.obtain(1.0F).getSize();
               case "qy_glo_border_width_s":
                  return Sizing.obtain(0.5F).getSize();
               case "qy_glo_width_1x":
                  return theme.getGloWidth1x();
               case "qy_glo_width_2x":
                  return theme.getGloWidth2x();
               case "qy_glo_width_3x":
                  return Sizing.obtain(6.0F).getSize();
               case "qy_glo_width_4x":
                  return Sizing.obtain(8.0F).getSize();
               case "qy_glo_width_5x":
                  return Sizing.obtain(10.0F).getSize();
               case "qy_glo_width_6x":
                  return theme.getGloWidth6x();
               case "qy_glo_width_7x":
                  return theme.getGloWidth7x();
               case "qy_glo_width_8x":
                  return Sizing.obtain(16.0F).getSize();
               case "qy_glo_width_9x":
                  return theme.getGloWidth9x();
               // full is a fixed 50.0F radius and does not read the theme.
               case "qy_glo_border_radius_full":
                  return Sizing.obtain(50.0F).getSize();
               // Unlisted qy_glo_ keys break here and reach the fallback below.
               default:
                  break;
            }
         }

         // Last resort for any key the four groups did not return, including every
         // qy_custom_font_size_ key, which starts with none of the earlier prefixes and so skips
         // each group. The normalized key is passed, so custom keys written with dashes or dots
         // resolve too, and theme serves as the StyleTokens source.
         return resolveCustomFontSize(key, theme);
      } else {
         // Reached only when key or DefaultTheme.INSTANCE is null.
         return null;
      }
   }

   /**
    * Maps an integer type to a small int style code, and reads AccountManager for types 6 and 9.
    * Types 1, 4 and 5 return 22 through getDefaultSizeForType, type 3 returns 18, type 141 returns
    * 33, and the switch covers 6 to 24 and 130 to 132; any other type, including 0, 2 and
    * negatives, returns 3. Codes are shared between types, as 33 is for both 14 and 141, so a code
    * cannot be traced back to one type.
    */
   public static int getStyleCodeFor(int type) {
      // Checked before everything else, so types 1, 4 and 5 return 22 without touching
      // AccountManager, and a case for those types added to the switch below would not be reached.
      int defaultSize = getDefaultSizeForType(type);
      // Only a strictly positive result returns early; getDefaultSizeForType gives 0, never a
      // negative, for the other types.
      if (defaultSize > 0) {
         return defaultSize;
      } else {
         byte code;
         // Types 3 and 141 are tested before the switch, so the switch never sees them.
         if (type != 3) {
            if (type != 141) {
               switch(type) {
               // "1".equals(...) puts the literal first, so a null authCookie is simply unequal
               // and gives 24 rather than throwing. Any value other than exactly "1", such as
               // "01", also gives 24.
               case 6:
                  if ("1".equals(AccountManager.getInstance().authCookie)) {
                     code = 25;
                  } else {
                     code = 24;
                  }

                  // Each case returns directly, so no case falls through; only the stacked labels
                  // at 18 and 19 and at 20, 21 and 24 share a result.
                  return code;
               case 7:
                  return 4;
               case 8:
                  return 2;
               // Order of the tests: 2 gives 28, 3 gives 29, 1 or 5 gives 24, 4 gives 30, and any
               // other value gives 26. Trace pendingStatus 0: not 2, not 3, neither 1 nor 5, not
               // 4, so 26. getInstance() and the field are read again at each comparison, up to
               // five reads for one call.
               case 9:
                  if (AccountManager.getInstance().pendingStatus == 2) {
                     code = 28;
                  } else if (AccountManager.getInstance().pendingStatus == 3) {
                     code = 29;
                  } else if (AccountManager.getInstance().pendingStatus != 1 && AccountManager.getInstance().pendingStatus != 5) {
                     if (AccountManager.getInstance().pendingStatus == 4) {
                        code = 30;
                     } else {
                        code = 26;
                     }
                  } else {
                     code = 24;
                  }

                  return code;
               // Type 10 returns 22, the same code that types 1, 4 and 5 get through
               // getDefaultSizeForType.
               case 10:
                  return 22;
               case 11:
                  return 6;
               case 12:
                  return 5;
               // Types 13 to 17 map to the consecutive codes 32 to 36.
               case 13:
                  return 32;
               case 14:
                  return 33;
               case 15:
                  return 34;
               case 16:
                  return 35;
               case 17:
                  return 36;
               // Stacked labels share one return: 18 and 19 give 50, and 20, 21 and 24 give 51,
               // while 22 and 23 between them have their own codes.
               case 18:
               case 19:
                  return 50;
               case 20:
               case 21:
               case 24:
                  return 51;
               // Type 22 gives 29, the same code type 9 gives when pendingStatus is 3.
               case 22:
                  return 29;
               case 23:
                  return 52;
               // Types outside 6 to 24 land in this nested switch; 130, 131 and 132 give 32, the
               // same as type 13, and every other type, such as 25 or 140, gives 3.
               default:
                  switch(type) {
                  case 130:
                  case 131:
                  case 132:
                     return 32;
                  default:
                     return 3;
                  }
               }
            } else {
               // Type 141 gives 33, the same code as type 14.
               return 33;
            }
         } else {
            // Type 3 gives 18, a code no other type returns.
            return 18;
         }
      }
   }

   /**
    * Fetches the roster entry for the current user id from RosterDao and, when one exists, reads
    * its identity as an int. The method returns nothing and writes no field in this class; when no
    * entry is found, the read is skipped.
    */
   public static void refreshAccountIdentity() {
      // PlayerHelper.getUserIdLong() supplies the lookup key; the query result may be null, which
      // the next check handles.
      AccountEntity entity = RosterDao.queryByUid(PlayerHelper.getUserIdLong());
      // getIdentity() is unboxed with intValue(), so an entity whose identity is null makes this
      // line throw NullPointerException.
      if (entity != null) {
         entity.getIdentity().intValue();
      }

   }

   /**
    * Producer hook: the request argument is not read, so every request, whatever it asks for, is
    * answered with the result of Cleaner.create().
    */
   @Override
   public Object produce(ResourceRequest request) {
      // Cleaner.create() registers the cleaner's own no-op entry and starts its daemon worker
      // thread, "MlKitCleaner".
      return Cleaner.create();
   }
}
