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
 * Static helpers for design-token lookup, key normalization, Base64 text and style codes, plus a
 * Producer. The class holds no instance state of its own. produce builds and starts a Cleaner for
 * each request.
 */
public final class AuthTypeUtils implements Producer {
   /**
    * Rewrites every '-' and '.' as '_' and then drops one leading '$'. For example,
    * "$qy-glo.space-1" becomes "qy_glo_space_1". Keys of length 0 or 1 come back unchanged, so "$"
    * and "-" are left as they are. A null key throws NullPointerException from length(). The
    * length test uses the key as passed, so "$-" becomes "$_" and then "_". Only one '$' is
    * removed, so "$$a" becomes "$a". For input longer than one character the result is never
    * empty, because at least one character follows a stripped '$'. Neither replacement produces a
    * '$', so running the '$' check after them does not change which keys lose it.
    */
   public static String normalizeKey(String key) {
      if (key.length() > 1) {
         if (key.contains("-")) {
            key = key.replace('-', '_');
         }

         if (key.contains(".")) {
            key = key.replace('.', '_');
         }

         if (key.charAt(0) == '$') {
            key = key.substring(1);
         }
      }

      return key;
   }

   /**
    * Decodes Base64 text into a UTF-8 string. Null or empty input returns "" without reporting
    * anything. Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
    * reported and also returns "". A result of "" therefore does not distinguish bad input from
    * empty content. Flag 2 is Base64.NO_WRAP. Decoded bytes that are not valid UTF-8 do not throw;
    * new String(bytes, charsetName) replaces them with the charset's replacement character.
    */
   public static String decodeBase64(String str) {
      if (TextUtils.isEmpty(str)) {
         return "";
      } else {
         try {
            return new String(Base64.decode(str, 2), "UTF-8");
         } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            return "";
         }
      }
   }

   /**
    * Returns 22 for types 1, 4 and 5 and 0 for every other type. Here 0 means "no default", which
    * getStyleCodeFor relies on through its "> 0" test. A new default must therefore be positive.
    */
   public static int getDefaultSizeForType(int type) {
      if (type != 1 && type != 4 && type != 5) {
         return 0;
      } else {
         return 22;
      }
   }

   /**
    * Maps a normalized qy_custom_font_size key to a size. Matching is exact and case-sensitive, so
    * hyphenated or dotted keys must go through normalizeKey first. An unknown key returns null. A
    * null key throws NullPointerException from the String switch. Most keys read a getter on
    * tokens; the footnote keys read LazyRegistry instead.
    */
   public static Object resolveCustomFontSize(String key, StyleTokens tokens) {
      switch (key) {
         case "qy_custom_font_size_body2_scale01":
            return tokens.getBody2Scale01();
         case "qy_custom_font_size_body2_scale02":
            return tokens.getBody2Scale02();
         case "qy_custom_font_size_body2_scale03":
            return tokens.getBody2Scale03();
         case "qy_custom_font_size_button3_scale03_number":
            return tokens.getButton3Scale03Number();
         case "qy_custom_font_size_body2_scale03_number":
            return tokens.getBody2Scale03Number();
         case "qy_custom_font_size_h2_scale02_number":
            return tokens.getH2Scale02Number();
         case "qy_custom_font_size_h1":
            return tokens.getH1();
         case "qy_custom_font_size_h2":
            return tokens.getH2();
         case "qy_custom_font_size_h3":
            return tokens.getH3();
         case "qy_custom_font_size_h4":
            return tokens.getH4();
         case "qy_custom_font_size_caption1_scale03_number":
            return tokens.getCaption1Scale03Number();
         case "qy_custom_font_size_h5_scale03_number":
            return tokens.getH5Scale03Number();
         case "qy_custom_font_size_h2_number":
            return tokens.getH2Number();
         case "qy_custom_font_size_body3_scale01_number":
            return tokens.getBody3Scale01Number();
         case "qy_custom_font_size_body2_number":
            return tokens.getBody2Number();
         case "qy_custom_font_size_caption2_scale01_number":
            return tokens.getCaption2Scale01Number();
         case "qy_custom_font_size_button2_scale03_number":
            return tokens.getButton2Scale03Number();
         case "qy_custom_font_size_body1_scale03_number":
            return tokens.getBody1Scale03Number();
         case "qy_custom_font_size_h1_scale02_number":
            return tokens.getH1Scale02Number();
         case "qy_custom_font_size_h1_scale01":
            return tokens.getH1Scale01();
         case "qy_custom_font_size_h1_scale02":
            return tokens.getH1Scale02();
         case "qy_custom_font_size_h1_scale03":
            return tokens.getH1Scale03();
         case "qy_custom_font_size_footnote_scale01_number":
            // getClass() forces a NullPointerException when tokens is null. The footnote value
            // comes from LazyRegistry and not from tokens, so without this call a null tokens
            // would pass for footnote keys but throw for all the getter-backed keys.
            tokens.getClass();
            // The registry value must be a UISize, otherwise the cast throws ClassCastException.
            // Footnote sizes therefore come from the registry and do not depend on which tokens
            // object is passed in.
            return (UISize)LazyRegistry.footnoteScale01Number.getValue();
         case "qy_custom_font_size_h4_scale03_number":
            return tokens.getH4Scale03Number();
         case "qy_custom_font_size_button3_scale01_number":
            return tokens.getButton3Scale01Number();
         case "qy_custom_font_size_body2_scale01_number":
            return tokens.getBody2Scale01Number();
         case "qy_custom_font_size_button3_number":
            return tokens.getButton3Number();
         case "qy_custom_font_size_caption1_scale01_number":
            return tokens.getCaption1Scale01Number();
         case "qy_custom_font_size_button1_scale03_number":
            return tokens.getButton1Scale03Number();
         case "qy_custom_font_size_h5_scale01_number":
            return tokens.getH5Scale01Number();
         case "qy_custom_font_size_caption2_scale01":
            return tokens.getCaption2Scale01();
         case "qy_custom_font_size_caption2_scale02":
            return tokens.getCaption2Scale02();
         case "qy_custom_font_size_caption2_scale03":
            return tokens.getCaption2Scale03();
         case "qy_custom_font_size_h3_scale01":
            return tokens.getH3Scale01();
         case "qy_custom_font_size_h3_scale02":
            return tokens.getH3Scale02();
         case "qy_custom_font_size_h3_scale03":
            return tokens.getH3Scale03();
         case "qy_custom_font_size_h3_scale03_number":
            return tokens.getH3Scale03Number();
         case "qy_custom_font_size_button2_scale01_number":
            return tokens.getButton2Scale01Number();
         case "qy_custom_font_size_body1_scale01_number":
            return tokens.getBody1Scale01Number();
         case "qy_custom_font_size_body1":
            return tokens.getBody1();
         case "qy_custom_font_size_body2":
            return tokens.getBody2();
         case "qy_custom_font_size_body3":
            return tokens.getBody3();
         case "qy_custom_font_size_footnote_scale01":
            // Same null check on tokens as the first footnote case.
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale01.getValue();
         case "qy_custom_font_size_footnote_scale02":
            // Same null check on tokens as the first footnote case.
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale02.getValue();
         case "qy_custom_font_size_footnote_scale03":
            // Same null check on tokens as the first footnote case.
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale03.getValue();
         case "qy_custom_font_size_h4_scale01_number":
            return tokens.getH4Scale01Number();
         case "qy_custom_font_size_button1_scale01":
            return tokens.getButton1Scale01();
         case "qy_custom_font_size_button1_scale02":
            return tokens.getButton1Scale02();
         case "qy_custom_font_size_button1_scale03":
            return tokens.getButton1Scale03();
         case "qy_custom_font_size_button1_number":
            return tokens.getButton1Number();
         case "qy_custom_font_size_h2_scale03_number":
            return tokens.getH2Scale03Number();
         case "qy_custom_font_size_caption1_number":
            return tokens.getCaption1Number();
         case "qy_custom_font_size_body1_scale01":
            return tokens.getBody1Scale01();
         case "qy_custom_font_size_body1_scale02":
            return tokens.getBody1Scale02();
         case "qy_custom_font_size_body1_scale03":
            return tokens.getBody1Scale03();
         case "qy_custom_font_size_button1_scale01_number":
            return tokens.getButton1Scale01Number();
         case "qy_custom_font_size_h5_scale01":
            return tokens.getH5Scale01();
         case "qy_custom_font_size_h5_scale02":
            return tokens.getH5Scale02();
         case "qy_custom_font_size_h5_scale03":
            return tokens.getH5Scale03();
         case "qy_custom_font_size_h3_number":
            return tokens.getH3Number();
         case "qy_custom_font_size_body3_scale02_number":
            return tokens.getBody3Scale02Number();
         case "qy_custom_font_size_h3_scale01_number":
            return tokens.getH3Scale01Number();
         case "qy_custom_font_size_body3_number":
            return tokens.getBody3Number();
         case "qy_custom_font_size_button3_scale01":
            return tokens.getButton3Scale01();
         case "qy_custom_font_size_button3_scale02":
            return tokens.getButton3Scale02();
         case "qy_custom_font_size_button3_scale03":
            return tokens.getButton3Scale03();
         case "qy_custom_font_size_caption2_scale02_number":
            return tokens.getCaption2Scale02Number();
         case "qy_custom_font_size_h1_scale03_number":
            return tokens.getH1Scale03Number();
         case "qy_custom_font_size_footnote_scale02_number":
            // Same null check on tokens as the first footnote case.
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale02Number.getValue();
         case "qy_custom_font_size_body3_scale01":
            return tokens.getBody3Scale01();
         case "qy_custom_font_size_body3_scale02":
            return tokens.getBody3Scale02();
         case "qy_custom_font_size_body3_scale03":
            return tokens.getBody3Scale03();
         case "qy_custom_font_size_button3_scale02_number":
            return tokens.getButton3Scale02Number();
         case "qy_custom_font_size_body2_scale02_number":
            return tokens.getBody2Scale02Number();
         case "qy_custom_font_size_h2_scale01_number":
            return tokens.getH2Scale01Number();
         case "qy_custom_font_size_button1":
            return tokens.getButton1();
         case "qy_custom_font_size_button2":
            return tokens.getButton2();
         case "qy_custom_font_size_button3":
            return tokens.getButton3();
         case "qy_custom_font_size_caption1_scale02_number":
            return tokens.getCaption1Scale02Number();
         case "qy_custom_font_size_h5_scale02_number":
            return tokens.getH5Scale02Number();
         case "qy_custom_font_size_h1_number":
            return tokens.getH1Number();
         case "qy_custom_font_size_caption1_scale01":
            return tokens.getCaption1Scale01();
         case "qy_custom_font_size_caption1_scale02":
            return tokens.getCaption1Scale02();
         case "qy_custom_font_size_caption1_scale03":
            return tokens.getCaption1Scale03();
         case "qy_custom_font_size_body1_number":
            return tokens.getBody1Number();
         case "qy_custom_font_size_h2_scale01":
            return tokens.getH2Scale01();
         case "qy_custom_font_size_h2_scale02":
            return tokens.getH2Scale02();
         case "qy_custom_font_size_h2_scale03":
            return tokens.getH2Scale03();
         case "qy_custom_font_size_button2_scale02_number":
            return tokens.getButton2Scale02Number();
         case "qy_custom_font_size_body1_scale02_number":
            return tokens.getBody1Scale02Number();
         case "qy_custom_font_size_h1_scale01_number":
            return tokens.getH1Scale01Number();
         case "qy_custom_font_size_h4_scale02_number":
            return tokens.getH4Scale02Number();
         case "qy_custom_font_size_button2_number":
            return tokens.getButton2Number();
         case "qy_custom_font_size_caption2_number":
            return tokens.getCaption2Number();
         case "qy_custom_font_size_button1_scale02_number":
            return tokens.getButton1Scale02Number();
         case "qy_custom_font_size_h4_scale01":
            return tokens.getH4Scale01();
         case "qy_custom_font_size_h4_scale02":
            return tokens.getH4Scale02();
         case "qy_custom_font_size_h4_scale03":
            return tokens.getH4Scale03();
         case "qy_custom_font_size_h4_number":
            return tokens.getH4Number();
         case "qy_custom_font_size_body3_scale03_number":
            return tokens.getBody3Scale03Number();
         case "qy_custom_font_size_h3_scale02_number":
            return tokens.getH3Scale02Number();
         case "qy_custom_font_size_caption2_scale03_number":
            return tokens.getCaption2Scale03Number();
         case "qy_custom_font_size_caption1":
            return tokens.getCaption1();
         case "qy_custom_font_size_caption2":
            return tokens.getCaption2();
         case "qy_custom_font_size_button2_scale01":
            return tokens.getButton2Scale01();
         case "qy_custom_font_size_button2_scale02":
            return tokens.getButton2Scale02();
         case "qy_custom_font_size_button2_scale03":
            return tokens.getButton2Scale03();
         case "qy_custom_font_size_footnote_scale03_number":
            // Same null check on tokens as the first footnote case.
            tokens.getClass();
            return (UISize)LazyRegistry.footnoteScale03Number.getValue();
         default:
            return null;
      }
   }

   /**
    * Resolves a design token name to its value. The return type depends on the key: UIColor,
    * UIGradient, a boxed Integer color, a Sizing.getSize() result, a UISize, or whatever a theme
    * getter returns. Callers must check the type. The result is null for a null key and for any
    * key no table knows. Prefix tests run in a fixed order: qy_ali_color, qy_ali_, qy_glo_color,
    * qy_glo_, then the custom font sizes.
    */
   public static Object resolveDesignToken(String key) {
      // Color values returned by two or more keys are held in these locals so each appears once. A
      // local's name does not limit which keys use it. For example, red10 is returned for
      // dark_red_10, light_red_100 and static_red_10; darkCyan10 also serves light_cyan_100;
      // yellow10 also serves light_yellow_100 and dark_yellow_10. Changing a local changes every
      // key that returns it. The values are ints and are boxed to Integer when returned as Object.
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
      int green60 = -16723625;
      int green40 = -16730035;
      int red10 = -11730915;
      int yellow10 = -11718912;
      DefaultTheme theme = DefaultTheme.INSTANCE;
      // A null key or a null theme returns null straight away, without normalizing.
      if (key != null && theme != null) {
         // Normalizing first lets "qy-ali-color-text-primary", "qy.ali.color.text.primary" and
         // "$qy_ali_color_text_primary" all reach the same case, because every table below is
         // written with underscores only. Matching stays case-sensitive, so upper-case variants
         // find nothing.
         key = normalizeKey(key);
         // This test must stay ahead of the "qy_ali_" test below, because every qy_ali_color key
         // also starts with "qy_ali_". A color key that matches no case here does not return. It
         // goes on into the size switch and then the custom font size lookup, where it also
         // matches nothing, so the overall result is null.
         if (key.startsWith("qy_ali_color")) {
            // -1 means no key matched. The index switch below has no case for it, so control
            // leaves this block without returning. A byte is enough because the indexes run from 0
            // to 59.
            byte colorIndex = -1;
            // This is a string switch written out as a hashCode switch followed by equals. Each
            // case constant must equal String.hashCode() of its literal exactly. If a constant is
            // wrong, that key never matches and silently falls through to the later checks. Adding
            // a key therefore needs both a hash case here with an equals test and a matching case
            // in the index switch below. String.hashCode is s[0]*31^(n-1)+...+s[n-1], so keys that
            // differ only in their last character differ in hash by that character's difference.
            // For example, "qy_ali_color_golden_1" is -1767882737 and "qy_ali_color_golden_2" is
            // -1767882736. A shared hash is harmless because equals still decides, but two keys
            // with one hash would need both equals tests inside a single case.
            switch (key.hashCode()) {
               case -2070552740:
                  if (key.equals("qy_ali_color_group_bg_primary")) {
                     colorIndex = 0;
                  }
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

            // These indexes are only the positions assigned in the hash switch above. The two
            // switches must agree, so renumbering one without the other returns the wrong token.
            // Values come from three sources: the theme singleton, LazyRegistry and ThemeTokens2.
            // Registry values are cast, so a registry entry of another type throws
            // ClassCastException here rather than returning null.
            switch (colorIndex) {
               case 0:
                  return (UIColor)LazyRegistry.groupBgPrimary.getValue();
               case 1:
                  return theme.getFeedbackDisabled();
               case 2:
                  return (UIColor)ThemeTokens2.opaqueFillMiddle.getValue();
               case 3:
                  return theme.getIconQuaternary();
               case 4:
                  return (UIColor)LazyRegistry.feedbackLoading.getValue();
               case 5:
                  return theme.getTextTertiary();
               case 6:
                  return (UIColor)ThemeTokens2.opaqueFillStrong.getValue();
               case 7:
                  return theme.getGolden1();
               case 8:
                  return theme.getGolden2();
               case 9:
                  return theme.getGolden3();
               case 10:
                  return (UIColor)LazyRegistry.golden4.getValue();
               case 11:
                  return theme.getTextWhite01();
               case 12:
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
                  return theme.getIconPrimary();
               case 19:
                  return (UIColor)LazyRegistry.borderPrimary.getValue();
               case 20:
                  // Unlike the other color cases, this yields a boxed Integer taken from a Number,
                  // not a UIColor. Callers expecting UIColor must handle an Integer for
                  // qy_ali_color_mask_1.
                  return ((Number)LazyRegistry.mask1.getValue()).intValue();
               case 21:
                  return theme.getBrand1();
               case 22:
                  return theme.getBrand2();
               case 23:
                  return theme.getBrand3();
               case 24:
                  return (UIColor)ThemeTokens2.opaqueFillUltrastrong.getValue();
               case 25:
                  return (UIColor)LazyRegistry.feedbackSelected.getValue();
               case 26:
                  return theme.getTextQuaternary();
               case 27:
                  return (UIColor)LazyRegistry.alphaBlackFillUltraweak.getValue();
               case 28:
                  return (UIColor)LazyRegistry.opaqueFillMinweak.getValue();
               case 29:
                  return theme.getYellow2();
               case 30:
                  return (UIColor)LazyRegistry.groupBgSecondaryElevated.getValue();
               case 31:
                  return (UIColor)LazyRegistry.groupBgSecondary.getValue();
               case 32:
                  return (UIColor)LazyRegistry.alphaBlackFillMinweak.getValue();
               case 33:
                  return (UIColor)LazyRegistry.bgTertiary.getValue();
               case 34:
                  return theme.getIconSecondary();
               case 35:
                  return (UIColor)ThemeTokens2.alphaFillMiddle.getValue();
               case 36:
                  return (UIColor)LazyRegistry.bgSecondaryElevated.getValue();
               case 37:
                  return theme.getLinePrimary();
               case 38:
                  return (UIColor)LazyRegistry.bgSecondary.getValue();
               case 39:
                  return theme.getWarning1();
               case 40:
                  return theme.getWarning2();
               case 41:
                  return theme.getOpaqueFillWeak();
               case 42:
                  return theme.getTextPrimary();
               case 43:
                  return theme.getIconAnti();
               case 44:
                  return theme.getFeedbackPress();
               case 45:
                  return (UIColor)LazyRegistry.alphaWhiteFillStrong.getValue();
               case 46:
                  return theme.getTextAnti();
               case 47:
                  return theme.getTextSecondary();
               case 48:
                  return theme.getIconTertiary();
               case 49:
                  return (UIColor)LazyRegistry.bgPrimary.getValue();
               case 50:
                  return theme.getError1();
               case 51:
                  return theme.getError2();
               case 52:
                  // This key yields a UIGradient, not a UIColor, so callers cannot assume every
                  // qy_ali_color key gives a UIColor.
                  return (UIGradient)LazyRegistry.gradientWhiteElevated.getValue();
               case 53:
                  return (UIColor)ThemeTokens2.opaqueFillWhite.getValue();
               case 54:
                  return (UIColor)ThemeTokens2.alphaFillWeak.getValue();
               case 55:
                  return (UIColor)LazyRegistry.orange1.getValue();
               case 56:
                  return theme.getOrange2();
               case 57:
                  return (UIColor)LazyRegistry.borderSecondary.getValue();
               case 58:
                  return theme.getGradientBrand();
               case 59:
                  // This key also yields a UIGradient, like gradient_white_elevated.
                  return (UIGradient)LazyRegistry.gradientWhite.getValue();
            }
         }

         if (key.startsWith("qy_ali_")) {
            // -1 again means no match, and the index switch below has no case for it. Indexes run
            // from 0 to 69, so a byte is enough. An unmatched "qy_ali_" key continues to the
            // qy_glo checks, which it cannot match, and then to the custom font size lookup.
            byte sizeIndex = -1;
            // Same scheme as the color switch. A key's hash must match its literal, and sizeIndex
            // must agree with the switch below. Keys differing only in the final letter have
            // hashes that step by that letter's distance. "qy_ali_space_grmargin_horizontal_a" is
            // -1492036741 and "qy_ali_space_grmargin_horizontal_i" is -1492036733, eight higher,
            // since 'i' minus 'a' is 8.
            switch (key.hashCode()) {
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

            // Sizing.obtain receives three kinds of input here. It gets an int from LazyRegistry,
            // a String from ThemeTokens2 or a literal such as "7px", or a float such as 13.5F.
            // Each result is unwrapped with getSize(). Several keys share a value:
            // compmargin_vertical_i, compmargin_vertical_m, compmargin_vertical_v and
            // compmargin_horizontal_m all give "7px", and compmargin_vertical_o,
            // compmargin_vertical_u and compmargin_horizontal_o all give "5px".
            switch (sizeIndex) {
               case 0:
                  // The registry value is read as a Number and truncated by intValue(), so any
                  // fraction is dropped before it reaches Sizing: 4.5 would arrive as 4. A value
                  // that is not a Number throws ClassCastException.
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
                  // The ThemeTokens2 value must be a String, otherwise the cast throws
                  // ClassCastException. The string form keeps any unit and fraction that an
                  // intValue() conversion would lose.
                  return Sizing.obtain((String)ThemeTokens2.grmarginHorizontalI.getValue()).getSize();
               case 6:
                  return Sizing.obtain((String)ThemeTokens2.grmarginHorizontalJ.getValue()).getSize();
               case 7:
                  return Sizing.obtain((String)ThemeTokens2.grmarginHorizontalL.getValue()).getSize();
               case 8:
                  return Sizing.obtain((String)ThemeTokens2.grmarginHorizontalQ.getValue()).getSize();
               case 9:
                  // Both vertical text margins take the float 13.5F directly, so there is no
                  // registry or theme lookup and no truncation.
                  return Sizing.obtain(13.5F).getSize();
               case 10:
                  return Sizing.obtain(13.5F).getSize();
               case 11:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalA.getValue()).intValue()).getSize();
               case 12:
                  return Sizing.obtain(((Number)LazyRegistry.grmarginVerticalB.getValue()).intValue()).getSize();
               case 13:
                  // This one value comes from a theme getter while its neighbours use the
                  // registry. What is returned is that getter's result, not a Sizing.getSize()
                  // result.
                  return theme.getGrmarginVerticalC();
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
                  return Sizing.obtain(((Number)LazyRegistry.compmarginVerticalA.getValue()).intValue()).getSize();
               case 21:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginVerticalB.getValue()).intValue()).getSize();
               case 22:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginVerticalC.getValue()).intValue()).getSize();
               case 23:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginVerticalD.getValue()).intValue()).getSize();
               case 24:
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
                  return theme.getWidthIconXl();
               case 44:
                  return theme.getWidthIconXs();
               case 45:
                  return Sizing.obtain("4px").getSize();
               case 46:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalA.getValue()).intValue()).getSize();
               case 47:
                  return Sizing.obtain(((Number)LazyRegistry.compmarginHorizontalB.getValue()).intValue()).getSize();
               case 48:
                  return theme.getCompmarginHorizontalC();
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
                  return theme.getWidthIconL();
               case 60:
                  return theme.getWidthIconM();
               case 61:
                  return theme.getWidthIconS();
               case 62:
                  return theme.getSpacePaddingDefault();
               case 63:
                  // The four compmargin vertical text keys are plain float literals: text01 is 6,
                  // text02 is 5, text03 is 1 and text04 is 3.
                  return Sizing.obtain(6.0F).getSize();
               case 64:
                  return Sizing.obtain(5.0F).getSize();
               case 65:
                  return Sizing.obtain(1.0F).getSize();
               case 66:
                  return Sizing.obtain(3.0F).getSize();
               case 67:
                  return Sizing.obtain((String)ThemeTokens2.compmarginHorizontalZy.getValue()).getSize();
               case 68:
                  return theme.getWidthIconXxl();
               case 69:
                  return Sizing.obtain((String)ThemeTokens2.compmarginVerticalZy.getValue()).getSize();
            }
         }

         if (key.startsWith("qy_glo_color")) {
            // each theme getter is still called; the color value itself is returned as a constant
            switch (key) {
               case "qy_glo_color_white_10":
                  theme.getWhite10();
                  return 452984831;
               case "qy_glo_color_white_15":
                  theme.getWhite15();
                  return 654311423;
               case "qy_glo_color_white_20":
                  theme.getWhite20();
                  return 872415231;
               case "qy_glo_color_white_25":
                  theme.getWhite25();
                  return 1090519039;
               case "qy_glo_color_white_30":
                  theme.getWhite30();
                  return 1308622847;
               case "qy_glo_color_white_35":
                  theme.getWhite35();
                  return 1509949439;
               case "qy_glo_color_white_40":
                  theme.getWhite40();
                  return 1728053247;
               case "qy_glo_color_white_45":
                  theme.getWhite45();
                  return 1946157055;
               case "qy_glo_color_white_50":
                  theme.getWhite50();
                  return -2130706433;
               case "qy_glo_color_white_55":
                  theme.getWhite55();
                  return -1929379841;
               case "qy_glo_color_white_60":
                  theme.getWhite60();
                  return -1711276033;
               case "qy_glo_color_white_65":
                  theme.getWhite65();
                  return -1493172225;
               case "qy_glo_color_white_70":
                  theme.getWhite70();
                  return -1073741825;
               case "qy_glo_color_white_75":
                  theme.getWhite75();
                  return -1073741825;
               case "qy_glo_color_white_80":
                  theme.getWhite80();
                  return -855638017;
               case "qy_glo_color_white_85":
                  theme.getWhite85();
                  return -637534209;
               case "qy_glo_color_white_90":
                  theme.getWhite90();
                  return -218103809;
               case "qy_glo_color_white_95":
                  theme.getWhite95();
                  return -218103809;
               case "qy_glo_color_black_100":
                  theme.getBlack100();
                  return -16777216;
               case "qy_glo_color_dark_red_10":
                  theme.getDarkRed10();
                  return red10;
               case "qy_glo_color_dark_red_20":
                  theme.getDarkRed20();
                  return -9042386;
               case "qy_glo_color_dark_red_30":
                  theme.getDarkRed30();
                  return -6286527;
               case "qy_glo_color_dark_red_40":
                  theme.getDarkRed40();
                  return -3529131;
               case "qy_glo_color_dark_red_50":
                  theme.getDarkRed50();
                  return -769939;
               case "qy_glo_color_dark_red_60":
                  theme.getDarkRed60();
                  return red60;
               case "qy_glo_color_dark_red_70":
                  theme.getDarkRed70();
                  return -493681;
               case "qy_glo_color_dark_red_80":
                  theme.getDarkRed80();
                  return -287060;
               case "qy_glo_color_dark_red_90":
                  theme.getDarkRed90();
                  return -145972;
               case "qy_glo_color_dark_cyan_100":
                  theme.getDarkCyan100();
                  return -1310730;
               case "qy_glo_color_light_cyan_100":
                  theme.getLightCyan100();
                  return darkCyan10;
               case "qy_glo_color_dark_orange_10":
                  theme.getDarkOrange10();
                  return orange10;
               case "qy_glo_color_dark_orange_20":
                  theme.getDarkOrange20();
                  return -8834556;
               case "qy_glo_color_dark_orange_30":
                  theme.getDarkOrange30();
                  return -5878262;
               case "qy_glo_color_dark_orange_40":
                  theme.getDarkOrange40();
                  return -2986989;
               case "qy_glo_color_dark_orange_50":
                  theme.getDarkOrange50();
                  return -28897;
               case "qy_glo_color_dark_orange_60":
                  theme.getDarkOrange60();
                  return orange60;
               case "qy_glo_color_dark_orange_70":
                  theme.getDarkOrange70();
                  return -18857;
               case "qy_glo_color_dark_orange_80":
                  theme.getDarkOrange80();
                  return -12409;
               case "qy_glo_color_dark_orange_90":
                  theme.getDarkOrange90();
                  return -6728;
               case "qy_glo_color_dark_gray_blue_10":
                  theme.getDarkGrayBlue10();
                  return -16710387;
               case "qy_glo_color_dark_gray_blue_20":
                  theme.getDarkGrayBlue20();
                  return -15790321;
               case "qy_glo_color_dark_gray_blue_30":
                  theme.getDarkGrayBlue30();
                  return grayBlue30;
               case "qy_glo_color_dark_gray_blue_40":
                  theme.getDarkGrayBlue40();
                  return grayBlue40;
               case "qy_glo_color_dark_gray_blue_50":
                  theme.getDarkGrayBlue50();
                  return -14078925;
               case "qy_glo_color_dark_gray_blue_60":
                  theme.getDarkGrayBlue60();
                  return -12236723;
               case "qy_glo_color_dark_gray_blue_70":
                  theme.getDarkGrayBlue70();
                  return -9933968;
               case "qy_glo_color_dark_gray_blue_80":
                  theme.getDarkGrayBlue80();
                  return -8025969;
               case "qy_glo_color_dark_gray_blue_90":
                  theme.getDarkGrayBlue90();
                  return -5854541;
               case "qy_glo_color_dark_blue_100":
                  theme.getDarkBlue100();
                  return -919553;
               case "qy_glo_color_black_5":
                  theme.getBlack5();
                  return 218103808;
               case "qy_glo_color_light_blue_100":
                  theme.getLightBlue100();
                  return darkBlue10;
               case "qy_glo_color_dark_pink_100":
                  theme.getDarkPink100();
                  return -4617;
               case "qy_glo_color_light_pink_100":
                  theme.getLightPink100();
                  return darkPink10;
               case "qy_glo_color_light_orange_10":
                  theme.getLightOrange10();
                  return -2072;
               case "qy_glo_color_light_orange_20":
                  theme.getLightOrange20();
                  return -6470;
               case "qy_glo_color_light_orange_30":
                  theme.getLightOrange30();
                  return -11893;
               case "qy_glo_color_light_orange_40":
                  theme.getLightOrange40();
                  return -18083;
               case "qy_glo_color_light_orange_50":
                  theme.getLightOrange50();
                  return -25042;
               case "qy_glo_color_light_orange_60":
                  theme.getLightOrange60();
                  return -689664;
               case "qy_glo_color_light_orange_70":
                  theme.getLightOrange70();
                  return -2989568;
               case "qy_glo_color_light_orange_80":
                  theme.getLightOrange80();
                  return -5879808;
               case "qy_glo_color_light_orange_90":
                  theme.getLightOrange90();
                  return -8835072;
               case "qy_glo_color_dark_orange_100":
                  theme.getDarkOrange100();
                  return -2072;
               case "qy_glo_color_static_yellow_10":
                  theme.getStaticYellow10();
                  return yellow10;
               case "qy_glo_color_static_yellow_60":
                  theme.getStaticYellow60();
                  return yellow60;
               case "qy_glo_color_light_red_10":
                  theme.getLightRed10();
                  return -5910;
               case "qy_glo_color_light_red_20":
                  theme.getLightRed20();
                  return -147000;
               case "qy_glo_color_light_red_30":
                  theme.getLightRed30();
                  return -287831;
               case "qy_glo_color_light_red_40":
                  theme.getLightRed40();
                  return -494195;
               case "qy_glo_color_light_red_50":
                  theme.getLightRed50();
                  return -634764;
               case "qy_glo_color_light_red_60":
                  theme.getLightRed60();
                  return -775074;
               case "qy_glo_color_light_red_70":
                  theme.getLightRed70();
                  return -3531955;
               case "qy_glo_color_light_red_80":
                  theme.getLightRed80();
                  return -6287811;
               case "qy_glo_color_light_red_90":
                  theme.getLightRed90();
                  return -9042643;
               case "qy_glo_color_dark_golden_100":
                  theme.getDarkGolden100();
                  return -1302;
               case "qy_glo_color_static_deep_orange_10":
                  theme.getStaticDeepOrange10();
                  return deepOrange10;
               case "qy_glo_color_static_deep_orange_60":
                  theme.getStaticDeepOrange60();
                  return deepOrange60;
               case "qy_glo_color_dark_purple_100":
                  theme.getDarkPurple100();
                  return -528129;
               case "qy_glo_color_black_10":
                  theme.getBlack10();
                  return 436207616;
               case "qy_glo_color_black_15":
                  theme.getBlack15();
                  return 637534208;
               case "qy_glo_color_black_20":
                  theme.getBlack20();
                  return 855638016;
               case "qy_glo_color_black_25":
                  theme.getBlack25();
                  return 1073741824;
               case "qy_glo_color_black_30":
                  theme.getBlack30();
                  return 1291845632;
               case "qy_glo_color_black_35":
                  theme.getBlack35();
                  return 1493172224;
               case "qy_glo_color_black_40":
                  theme.getBlack40();
                  return 1711276032;
               case "qy_glo_color_black_45":
                  theme.getBlack45();
                  return 1929379840;
               case "qy_glo_color_black_50":
                  theme.getBlack50();
                  return Integer.MIN_VALUE;
               case "qy_glo_color_black_55":
                  theme.getBlack55();
                  return -1946157056;
               case "qy_glo_color_black_60":
                  theme.getBlack60();
                  return -1728053248;
               case "qy_glo_color_black_65":
                  theme.getBlack65();
                  return -1509949440;
               case "qy_glo_color_black_70":
                  theme.getBlack70();
                  return -1291845632;
               case "qy_glo_color_black_75":
                  theme.getBlack75();
                  return -1090519040;
               case "qy_glo_color_black_80":
                  theme.getBlack80();
                  return -872415232;
               case "qy_glo_color_black_85":
                  theme.getBlack85();
                  return -654311424;
               case "qy_glo_color_black_90":
                  theme.getBlack90();
                  return -436207616;
               case "qy_glo_color_black_95":
                  theme.getBlack95();
                  return -234881024;
               case "qy_glo_color_light_orange_100":
                  theme.getLightOrange100();
                  return -11723776;
               case "qy_glo_color_dark_green_100":
                  theme.getDarkGreen100();
                  return green100;
               case "qy_glo_color_static_green_10":
                  theme.getStaticGreen10();
                  return -15258075;
               case "qy_glo_color_static_green_20":
                  theme.getStaticGreen20();
                  return -16488163;
               case "qy_glo_color_static_green_30":
                  theme.getStaticGreen30();
                  return green30;
               case "qy_glo_color_static_green_40":
                  theme.getStaticGreen40();
                  return green40;
               case "qy_glo_color_static_green_50":
                  theme.getStaticGreen50();
                  return green50;
               case "qy_glo_color_static_green_60":
                  theme.getStaticGreen60();
                  return green60;
               case "qy_glo_color_static_green_70":
                  theme.getStaticGreen70();
                  return green70;
               case "qy_glo_color_static_green_80":
                  theme.getStaticGreen80();
                  return green80;
               case "qy_glo_color_static_green_90":
                  theme.getStaticGreen90();
                  return green90;
               case "qy_glo_color_light_gray_blue_100":
                  theme.getLightGrayBlue100();
                  return -16710387;
               case "qy_glo_color_light_golden_100":
                  theme.getLightGolden100();
                  return darkGolden20;
               case "qy_glo_color_light_pink_10":
                  theme.getLightPink10();
                  return -5899;
               case "qy_glo_color_light_pink_20":
                  theme.getLightPink20();
                  return -210968;
               case "qy_glo_color_light_pink_30":
                  theme.getLightPink30();
                  return -416036;
               case "qy_glo_color_light_pink_40":
                  theme.getLightPink40();
                  return -555309;
               case "qy_glo_color_light_pink_50":
                  theme.getLightPink50();
                  return -759860;
               case "qy_glo_color_light_pink_60":
                  theme.getLightPink60();
                  return -964409;
               case "qy_glo_color_light_pink_70":
                  theme.getLightPink70();
                  return -3658330;
               case "qy_glo_color_light_pink_80":
                  theme.getLightPink80();
                  return -6350714;
               case "qy_glo_color_light_pink_90":
                  theme.getLightPink90();
                  return -9041563;
               case "qy_glo_color_light_deep_orange_100":
                  theme.getLightDeepOrange100();
                  return -11728640;
               case "qy_glo_color_light_purple_100":
                  theme.getLightPurple100();
                  return darkPurple10;
               case "qy_glo_color_dark_yellow_100":
                  theme.getDarkYellow100();
                  return lightYellow10;
               case "qy_glo_color_dark_green_10":
                  theme.getDarkGreen10();
                  return -15258075;
               case "qy_glo_color_dark_green_20":
                  theme.getDarkGreen20();
                  return -16488163;
               case "qy_glo_color_dark_green_30":
                  theme.getDarkGreen30();
                  return green30;
               case "qy_glo_color_dark_green_40":
                  theme.getDarkGreen40();
                  return green40;
               case "qy_glo_color_dark_green_50":
                  theme.getDarkGreen50();
                  return green50;
               case "qy_glo_color_dark_green_60":
                  theme.getDarkGreen60();
                  return green60;
               case "qy_glo_color_dark_green_70":
                  theme.getDarkGreen70();
                  return green70;
               case "qy_glo_color_dark_green_80":
                  theme.getDarkGreen80();
                  return green80;
               case "qy_glo_color_dark_green_90":
                  theme.getDarkGreen90();
                  return green90;
               case "qy_glo_color_light_gray_blue_10":
                  theme.getLightGrayBlue10();
                  return -854534;
               case "qy_glo_color_light_gray_blue_20":
                  theme.getLightGrayBlue20();
                  return -1775376;
               case "qy_glo_color_light_gray_blue_30":
                  theme.getLightGrayBlue30();
                  return -3485477;
               case "qy_glo_color_light_gray_blue_40":
                  theme.getLightGrayBlue40();
                  return -4998457;
               case "qy_glo_color_light_gray_blue_50":
                  theme.getLightGrayBlue50();
                  return -6577488;
               case "qy_glo_color_light_gray_blue_60":
                  theme.getLightGrayBlue60();
                  return -8419692;
               case "qy_glo_color_light_gray_blue_70":
                  theme.getLightGrayBlue70();
                  return -11117205;
               case "qy_glo_color_light_gray_blue_80":
                  theme.getLightGrayBlue80();
                  return -13222579;
               case "qy_glo_color_light_gray_blue_90":
                  theme.getLightGrayBlue90();
                  return -15130839;
               case "qy_glo_color_light_gray_blue_5":
                  theme.getLightGrayBlue5();
                  return -657156;
               case "qy_glo_color_light_green_10":
                  theme.getLightGreen10();
                  return -1770775;
               case "qy_glo_color_light_green_20":
                  theme.getLightGreen20();
                  return -4983346;
               case "qy_glo_color_light_green_30":
                  theme.getLightGreen30();
                  return -8130384;
               case "qy_glo_color_light_green_40":
                  theme.getLightGreen40();
                  return -11278704;
               case "qy_glo_color_light_green_50":
                  theme.getLightGreen50();
                  return -13903500;
               case "qy_glo_color_light_green_60":
                  theme.getLightGreen60();
                  return green60;
               case "qy_glo_color_light_green_70":
                  theme.getLightGreen70();
                  return green40;
               case "qy_glo_color_light_green_80":
                  theme.getLightGreen80();
                  return -16733369;
               case "qy_glo_color_light_green_90":
                  theme.getLightGreen90();
                  return -16741831;
               case "qy_glo_color_light_green_100":
                  theme.getLightGreen100();
                  return -16757472;
               case "qy_glo_color_white_100":
                  theme.getWhite100();
                  return -1;
               case "qy_glo_color_light_yellow_100":
                  theme.getLightYellow100();
                  return yellow10;
               case "qy_glo_color_light_blue_10":
                  theme.getLightBlue10();
                  return -1510657;
               case "qy_glo_color_light_blue_20":
                  theme.getLightBlue20();
                  return -3876097;
               case "qy_glo_color_light_blue_30":
                  theme.getLightBlue30();
                  return -6307329;
               case "qy_glo_color_light_blue_40":
                  theme.getLightBlue40();
                  return -8673793;
               case "qy_glo_color_light_blue_50":
                  theme.getLightBlue50();
                  return -10189111;
               case "qy_glo_color_light_blue_60":
                  theme.getLightBlue60();
                  return -13474049;
               case "qy_glo_color_light_blue_70":
                  theme.getLightBlue70();
                  return -14727470;
               case "qy_glo_color_light_blue_80":
                  theme.getLightBlue80();
                  return -15717210;
               case "qy_glo_color_light_blue_90":
                  theme.getLightBlue90();
                  return -16377991;
               case "qy_glo_color_static_orange_10":
                  theme.getStaticOrange10();
                  return orange10;
               case "qy_glo_color_static_orange_60":
                  theme.getStaticOrange60();
                  return orange60;
               case "qy_glo_color_dark_light_blue_10":
                  theme.getDarkLightBlue10();
                  return darkLightBlue10;
               case "qy_glo_color_dark_light_blue_20":
                  theme.getDarkLightBlue20();
                  return -16494471;
               case "qy_glo_color_dark_light_blue_30":
                  theme.getDarkLightBlue30();
                  return -16091994;
               case "qy_glo_color_dark_light_blue_40":
                  theme.getDarkLightBlue40();
                  return -16733978;
               case "qy_glo_color_dark_light_blue_50":
                  theme.getDarkLightBlue50();
                  return -14694401;
               case "qy_glo_color_dark_light_blue_60":
                  theme.getDarkLightBlue60();
                  return lightBlue60;
               case "qy_glo_color_dark_light_blue_70":
                  theme.getDarkLightBlue70();
                  return -11017985;
               case "qy_glo_color_dark_light_blue_80":
                  theme.getDarkLightBlue80();
                  return -7868929;
               case "qy_glo_color_dark_light_blue_90":
                  theme.getDarkLightBlue90();
                  return -4655105;
               case "qy_glo_color_light_light_blue_100":
                  theme.getLightLightBlue100();
                  return darkLightBlue10;
               case "qy_glo_color_dark_purple_10":
                  theme.getDarkPurple10();
                  return darkPurple10;
               case "qy_glo_color_dark_purple_20":
                  theme.getDarkPurple20();
                  return -15202183;
               case "qy_glo_color_dark_purple_30":
                  theme.getDarkPurple30();
                  return darkPurple30;
               case "qy_glo_color_dark_purple_40":
                  theme.getDarkPurple40();
                  return -10732590;
               case "qy_glo_color_dark_purple_50":
                  theme.getDarkPurple50();
                  return -7641857;
               case "qy_glo_color_dark_purple_60":
                  theme.getDarkPurple60();
                  return -5996289;
               case "qy_glo_color_dark_purple_70":
                  theme.getDarkPurple70();
                  return -4481793;
               case "qy_glo_color_dark_purple_80":
                  theme.getDarkPurple80();
                  return -3032833;
               case "qy_glo_color_dark_purple_90":
                  theme.getDarkPurple90();
                  return -1780481;
               case "qy_glo_color_white_5":
                  theme.getWhite5();
                  return 234881023;
               case "qy_glo_color_dark_pink_10":
                  theme.getDarkPink10();
                  return darkPink10;
               case "qy_glo_color_dark_pink_20":
                  theme.getDarkPink20();
                  return -9041307;
               case "qy_glo_color_dark_pink_30":
                  theme.getDarkPink30();
                  return -6349689;
               case "qy_glo_color_dark_pink_40":
                  theme.getDarkPink40();
                  return -3656024;
               case "qy_glo_color_dark_pink_50":
                  theme.getDarkPink50();
                  return -960821;
               case "qy_glo_color_dark_pink_60":
                  theme.getDarkPink60();
                  return -758322;
               case "qy_glo_color_dark_pink_70":
                  theme.getDarkPink70();
                  return -553771;
               case "qy_glo_color_dark_pink_80":
                  theme.getDarkPink80();
                  return -414498;
               case "qy_glo_color_dark_pink_90":
                  theme.getDarkPink90();
                  return -209686;
               case "qy_glo_color_dark_golden_10":
                  theme.getDarkGolden10();
                  return -12573952;
               case "qy_glo_color_dark_golden_20":
                  theme.getDarkGolden20();
                  return darkGolden20;
               case "qy_glo_color_dark_golden_30":
                  theme.getDarkGolden30();
                  return -6990576;
               case "qy_glo_color_dark_golden_40":
                  theme.getDarkGolden40();
                  return -4623327;
               case "qy_glo_color_dark_golden_50":
                  theme.getDarkGolden50();
                  return -2254793;
               case "qy_glo_color_dark_golden_60":
                  theme.getDarkGolden60();
                  return -347561;
               case "qy_glo_color_dark_golden_70":
                  theme.getDarkGolden70();
                  return -1919368;
               case "qy_glo_color_dark_golden_80":
                  theme.getDarkGolden80();
                  return -9844;
               case "qy_glo_color_dark_golden_90":
                  theme.getDarkGolden90();
                  return -7512;
               case "qy_glo_color_light_purple_10":
                  theme.getLightPurple10();
                  return -857857;
               case "qy_glo_color_light_purple_20":
                  theme.getLightPurple20();
                  return -2110209;
               case "qy_glo_color_light_purple_30":
                  theme.getLightPurple30();
                  return -3428353;
               case "qy_glo_color_light_purple_40":
                  theme.getLightPurple40();
                  return -4877313;
               case "qy_glo_color_light_purple_50":
                  theme.getLightPurple50();
                  return -6457601;
               case "qy_glo_color_light_purple_60":
                  theme.getLightPurple60();
                  return -8168705;
               case "qy_glo_color_light_purple_70":
                  theme.getLightPurple70();
                  return -10929966;
               case "qy_glo_color_light_purple_80":
                  theme.getLightPurple80();
                  return darkPurple30;
               case "qy_glo_color_light_purple_90":
                  theme.getLightPurple90();
                  return -15004807;
               case "qy_glo_color_light_golden_10":
                  theme.getLightGolden10();
                  return -198931;
               case "qy_glo_color_light_golden_20":
                  theme.getLightGolden20();
                  return -332324;
               case "qy_glo_color_light_golden_30":
                  theme.getLightGolden30();
                  return -532031;
               case "qy_glo_color_light_golden_40":
                  theme.getLightGolden40();
                  return -865647;
               case "qy_glo_color_light_golden_50":
                  theme.getLightGolden50();
                  return -1657229;
               case "qy_glo_color_light_golden_60":
                  theme.getLightGolden60();
                  return -5013191;
               case "qy_glo_color_light_golden_70":
                  theme.getLightGolden70();
                  return -5869272;
               case "qy_glo_color_light_golden_80":
                  theme.getLightGolden80();
                  return -7580148;
               case "qy_glo_color_light_golden_90":
                  theme.getLightGolden90();
                  return -8369664;
               case "qy_glo_color_static_green_100":
                  theme.getStaticGreen100();
                  return green100;
               case "qy_glo_color_dark_blue_10":
                  theme.getDarkBlue10();
                  return darkBlue10;
               case "qy_glo_color_dark_blue_20":
                  theme.getDarkBlue20();
                  return -16246407;
               case "qy_glo_color_dark_blue_30":
                  theme.getDarkBlue30();
                  return -15257178;
               case "qy_glo_color_dark_blue_40":
                  theme.getDarkBlue40();
                  return -13938478;
               case "qy_glo_color_dark_blue_50":
                  theme.getDarkBlue50();
                  return -10257754;
               case "qy_glo_color_dark_blue_60":
                  theme.getDarkBlue60();
                  return -10974977;
               case "qy_glo_color_dark_blue_70":
                  theme.getDarkBlue70();
                  return -8411137;
               case "qy_glo_color_dark_blue_80":
                  theme.getDarkBlue80();
                  return -5913089;
               case "qy_glo_color_dark_blue_90":
                  theme.getDarkBlue90();
                  return -3416321;
               case "qy_glo_color_static_gray_blue_30":
                  theme.getStaticGrayBlue30();
                  return grayBlue30;
               case "qy_glo_color_static_gray_blue_40":
                  theme.getStaticGrayBlue40();
                  return grayBlue40;
               case "qy_glo_color_light_deep_orange_10":
                  theme.getLightDeepOrange10();
                  return -4118;
               case "qy_glo_color_light_deep_orange_20":
                  theme.getLightDeepOrange20();
                  return lightDeepOrange20;
               case "qy_glo_color_light_deep_orange_30":
                  theme.getLightDeepOrange30();
                  return -15968;
               case "qy_glo_color_light_deep_orange_40":
                  theme.getLightDeepOrange40();
                  return -23173;
               case "qy_glo_color_light_deep_orange_50":
                  theme.getLightDeepOrange50();
                  return -30889;
               case "qy_glo_color_light_deep_orange_60":
                  theme.getLightDeepOrange60();
                  return -572408;
               case "qy_glo_color_light_deep_orange_70":
                  theme.getLightDeepOrange70();
                  return -2996704;
               case "qy_glo_color_light_deep_orange_80":
                  theme.getLightDeepOrange80();
                  return -5886959;
               case "qy_glo_color_light_deep_orange_90":
                  theme.getLightDeepOrange90();
                  return -8841466;
               case "qy_glo_color_static_light_blue_60":
                  theme.getStaticLightBlue60();
                  return lightBlue60;
               case "qy_glo_color_light_red_100":
                  theme.getLightRed100();
                  return red10;
               case "qy_glo_color_dark_deep_orange_100":
                  theme.getDarkDeepOrange100();
                  return -3352;
               case "qy_glo_color_light_cyan_10":
                  theme.getLightCyan10();
                  return -1507339;
               case "qy_glo_color_light_cyan_20":
                  theme.getLightCyan20();
                  return -4917282;
               case "qy_glo_color_light_cyan_30":
                  theme.getLightCyan30();
                  return -8130358;
               case "qy_glo_color_light_cyan_40":
                  theme.getLightCyan40();
                  return -11147079;
               case "qy_glo_color_light_cyan_50":
                  theme.getLightCyan50();
                  return -14032467;
               case "qy_glo_color_light_cyan_60":
                  theme.getLightCyan60();
                  return -16721501;
               case "qy_glo_color_light_cyan_70":
                  theme.getLightCyan70();
                  return -16730482;
               case "qy_glo_color_light_cyan_80":
                  theme.getLightCyan80();
                  return -16739464;
               case "qy_glo_color_light_cyan_90":
                  theme.getLightCyan90();
                  return -16748449;
               case "qy_glo_color_dark_light_blue_100":
                  theme.getDarkLightBlue100();
                  return lightLightBlue10;
               case "qy_glo_color_light_light_blue_10":
                  theme.getLightLightBlue10();
                  return lightLightBlue10;
               case "qy_glo_color_light_light_blue_20":
                  theme.getLightLightBlue20();
                  return -4524033;
               case "qy_glo_color_light_light_blue_30":
                  theme.getLightLightBlue30();
                  return -7606529;
               case "qy_glo_color_light_light_blue_40":
                  theme.getLightLightBlue40();
                  return -10624513;
               case "qy_glo_color_light_light_blue_50":
                  theme.getLightLightBlue50();
                  return -13708545;
               case "qy_glo_color_light_light_blue_60":
                  theme.getLightLightBlue60();
                  return -16729089;
               case "qy_glo_color_light_light_blue_70":
                  theme.getLightLightBlue70();
                  return -16738350;
               case "qy_glo_color_light_light_blue_80":
                  theme.getLightLightBlue80();
                  return -16748122;
               case "qy_glo_color_light_light_blue_90":
                  theme.getLightLightBlue90();
                  return -16756871;
               case "qy_glo_color_dark_red_100":
                  theme.getDarkRed100();
                  return -4625;
               case "qy_glo_color_dark_cyan_10":
                  theme.getDarkCyan10();
                  return darkCyan10;
               case "qy_glo_color_dark_cyan_20":
                  theme.getDarkCyan20();
                  return -16486304;
               case "qy_glo_color_dark_cyan_30":
                  theme.getDarkCyan30();
                  return -15953030;
               case "qy_glo_color_dark_cyan_40":
                  theme.getDarkCyan40();
                  return -15288685;
               case "qy_glo_color_dark_cyan_50":
                  theme.getDarkCyan50();
                  return -14427732;
               case "qy_glo_color_dark_cyan_60":
                  theme.getDarkCyan60();
                  return -13770322;
               case "qy_glo_color_dark_cyan_70":
                  theme.getDarkCyan70();
                  return -10950470;
               case "qy_glo_color_dark_cyan_80":
                  theme.getDarkCyan80();
                  return -7933749;
               case "qy_glo_color_dark_cyan_90":
                  theme.getDarkCyan90();
                  return -4720673;
               case "qy_glo_color_static_red_10":
                  theme.getStaticRed10();
                  return red10;
               case "qy_glo_color_static_red_60":
                  theme.getStaticRed60();
                  return red60;
               case "qy_glo_color_dark_yellow_10":
                  theme.getDarkYellow10();
                  return yellow10;
               case "qy_glo_color_dark_yellow_20":
                  theme.getDarkYellow20();
                  return -8826876;
               case "qy_glo_color_dark_yellow_30":
                  theme.getDarkYellow30();
                  return -5868534;
               case "qy_glo_color_dark_yellow_40":
                  theme.getDarkYellow40();
                  return -2974701;
               case "qy_glo_color_dark_yellow_50":
                  theme.getDarkYellow50();
                  return -14561;
               case "qy_glo_color_dark_yellow_60":
                  theme.getDarkYellow60();
                  return yellow60;
               case "qy_glo_color_dark_yellow_70":
                  theme.getDarkYellow70();
                  return -8105;
               case "qy_glo_color_dark_yellow_80":
                  theme.getDarkYellow80();
                  return lightYellow30;
               case "qy_glo_color_dark_yellow_90":
                  theme.getDarkYellow90();
                  return -2120;
               case "qy_glo_color_dark_deep_orange_10":
                  theme.getDarkDeepOrange10();
                  return deepOrange10;
               case "qy_glo_color_dark_deep_orange_20":
                  theme.getDarkDeepOrange20();
                  return -8840952;
               case "qy_glo_color_dark_deep_orange_30":
                  theme.getDarkDeepOrange30();
                  return -5885673;
               case "qy_glo_color_dark_deep_orange_40":
                  theme.getDarkDeepOrange40();
                  return -2994132;
               case "qy_glo_color_dark_deep_orange_50":
                  theme.getDarkDeepOrange50();
                  return -35513;
               case "qy_glo_color_dark_deep_orange_60":
                  theme.getDarkDeepOrange60();
                  return deepOrange60;
               case "qy_glo_color_dark_deep_orange_70":
                  theme.getDarkDeepOrange70();
                  return -22915;
               case "qy_glo_color_dark_deep_orange_80":
                  theme.getDarkDeepOrange80();
                  return -15967;
               case "qy_glo_color_dark_deep_orange_90":
                  theme.getDarkDeepOrange90();
                  return lightDeepOrange20;
               case "qy_glo_color_dark_gray_blue_100":
                  theme.getDarkGrayBlue100();
                  return -2104341;
               case "qy_glo_color_light_yellow_10":
                  theme.getLightYellow10();
                  return lightYellow10;
               case "qy_glo_color_light_yellow_20":
                  theme.getLightYellow20();
                  return -2118;
               case "qy_glo_color_light_yellow_30":
                  theme.getLightYellow30();
                  return lightYellow30;
               case "qy_glo_color_light_yellow_40":
                  theme.getLightYellow40();
                  return -7843;
               case "qy_glo_color_light_yellow_50":
                  theme.getLightYellow50();
                  return -11730;
               case "qy_glo_color_light_yellow_60":
                  theme.getLightYellow60();
                  return -16640;
               case "qy_glo_color_light_yellow_70":
                  theme.getLightYellow70();
                  return -1338112;
               case "qy_glo_color_light_yellow_80":
                  theme.getLightYellow80();
                  return -5869312;
               case "qy_glo_color_light_yellow_90":
                  theme.getLightYellow90();
                  return -8827136;
               // An unmatched qy_glo_color key leaves here without returning. It then passes the
               // "qy_glo_" test below, matches nothing there, and ends in the custom font size
               // lookup with a null result.
               default:
                  break;
            }
         }

         // Every qy_glo_color key that fell through above also reaches this switch. This is
         // harmless only while no key here starts with "qy_glo_color".
         if (key.startsWith("qy_glo_")) {
            switch (key) {
               case "qy_glo_font_family_IQYHT_Medium":
                  return Sizing.obtain("IQYHT-Medium").getSize();
               case "qy_glo_font_family_IQYHT_Bold":
                  return Sizing.obtain("IQYHT-Bold").getSize();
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
               case "qy_glo_shadow_1":
                  return theme.getShadow1();
               case "qy_glo_shadow_2":
                  return theme.getShadow2();
               case "qy_glo_shadow_3":
                  return theme.getShadow3();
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
               case "qy_glo_border_radius_l":
                  return Sizing.obtain(8.0F).getSize();
               case "qy_glo_border_radius_m":
                  return theme.getBorderRadiusM();
               case "qy_glo_border_radius_s":
                  return theme.getBorderRadiusS();
               case "qy_glo_border_radius_xxs":
                  return Sizing.obtain("6px").getSize();
               case "qy_glo_border_radius_xl":
                  return Sizing.obtain(14.0F).getSize();
               case "qy_glo_border_radius_xs":
                  return theme.getBorderRadiusXs();
               case "qy_glo_font_size_cn_2_1":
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
               // The literal space_Nx values are twice N: 11x gives 22.0F, 12x gives 24.0F, 17x
               // gives 34.0F, 20x gives 40.0F and 47x gives 94.0F. The same holds lower down,
               // where 4x gives 8.0F and 9x gives 18.0F. The getter-backed entries come from the
               // theme instead.
               case "qy_glo_space_10x":
                  return theme.getSpace10x();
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
                  return (UISize)LazyRegistry.fontSizeNumber1.getValue();
               case "qy_glo_font_size_btn_1":
                  return (UISize)LazyRegistry.fontSizeBtn1.getValue();
               case "qy_glo_font_size_btn_2":
                  return (UISize)LazyRegistry.fontSizeBtn2.getValue();
               case "qy_glo_space_13":
                  return Sizing.obtain("13px").getSize();
               case "qy_glo_space_14":
                  return Sizing.obtain("14px").getSize();
               case "qy_glo_space_1x":
                  return theme.getSpace1x();
               case "qy_glo_space_2x":
                  return theme.getSpace2x();
               case "qy_glo_space_3x":
                  return theme.getSpace3x();
               case "qy_glo_space_4x":
                  return Sizing.obtain(8.0F).getSize();
               case "qy_glo_space_5x":
                  return theme.getSpace5x();
               case "qy_glo_space_6x":
                  return theme.getSpace6x();
               case "qy_glo_space_7x":
                  return theme.getSpace7x();
               case "qy_glo_space_8x":
                  return theme.getSpace8x();
               case "qy_glo_space_9x":
                  return Sizing.obtain(18.0F).getSize();
               // The literal width_Nx values follow the same doubling: 3x gives 6.0F, 5x gives
               // 10.0F, 8x gives 16.0F, 12x gives 24.0F and 17x gives 34.0F.
               case "qy_glo_width_10x":
                  return theme.getWidth10x();
               case "qy_glo_width_11x":
                  return theme.getWidth11x();
               case "qy_glo_width_12x":
                  return Sizing.obtain(24.0F).getSize();
               case "qy_glo_width_13x":
                  return theme.getWidth13x();
               case "qy_glo_width_14x":
                  return Sizing.obtain(28.0F).getSize();
               case "qy_glo_width_15x":
                  return Sizing.obtain(30.0F).getSize();
               case "qy_glo_width_16x":
                  return Sizing.obtain(32.0F).getSize();
               case "qy_glo_width_17x":
                  return Sizing.obtain(34.0F).getSize();
               case "qy_glo_width_18x":
                  return theme.getWidth18x();
               case "qy_glo_border_width_m":
                  return Sizing.obtain(1.0F).getSize();
               case "qy_glo_border_width_s":
                  return Sizing.obtain(0.5F).getSize();
               case "qy_glo_width_1x":
                  return theme.getWidth1x();
               case "qy_glo_width_2x":
                  return theme.getWidth2x();
               case "qy_glo_width_3x":
                  return Sizing.obtain(6.0F).getSize();
               case "qy_glo_width_4x":
                  return Sizing.obtain(8.0F).getSize();
               case "qy_glo_width_5x":
                  return Sizing.obtain(10.0F).getSize();
               case "qy_glo_width_6x":
                  return theme.getWidth6x();
               case "qy_glo_width_7x":
                  return theme.getWidth7x();
               case "qy_glo_width_8x":
                  return Sizing.obtain(16.0F).getSize();
               case "qy_glo_width_9x":
                  return theme.getWidth9x();
               case "qy_glo_border_radius_full":
                  return Sizing.obtain(50.0F).getSize();
               default:
                  break;
            }
         }

         // Keys that no prefix table matched end here, including every qy_custom_font_size key and
         // unmatched qy_ali and qy_glo keys. The singleton theme is passed where a StyleTokens is
         // expected. An unknown key returns null from there, so null is this method's single "not
         // found" result.
         return resolveCustomFontSize(key, theme);
      } else {
         return null;
      }
   }

   /**
    * Maps a type to a style code. Types 1, 4, 5 and 10 give 22; 3 gives 18; 141 gives 33, like
    * type 14; 130 to 132 give 32, like type 13. Any type not listed gives 3, including 0, 2,
    * negatives, 25 to 129, and 133 upward apart from 141. Types 6 and 9 read the current
    * AccountManager state, so the same type can map to different codes over time.
    */
   public static int getStyleCodeFor(int type) {
      // This check must come first. It answers types 1, 4 and 5, which have no case in the switch
      // below. Without it they would reach the default and get 3 instead of 22. Type 10 reaches 22
      // separately through its own case.
      int defaultSize = getDefaultSizeForType(type);
      if (defaultSize > 0) {
         return defaultSize;
      } else {
         byte code;
         if (type != 3) {
            if (type != 141) {
               switch(type) {
               case 6:
                  // "1".equals keeps a null authCookie from throwing. Any value other than exactly
                  // "1", null included, gives 24.
                  if ("1".equals(AccountManager.getInstance().authCookie)) {
                     code = 25;
                  } else {
                     code = 24;
                  }

                  return code;
               case 7:
                  return 4;
               case 8:
                  return 2;
               case 9:
                  // pendingStatus 2 gives 28 and 3 gives 29. 1 or 5 give 24, the same as type 6
                  // with a cookie other than "1". 4 gives 30, and any other value, 0 included,
                  // gives 26. The values tested are distinct, so the order of the tests does not
                  // change the result.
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
               case 10:
                  return 22;
               case 11:
                  return 6;
               case 12:
                  return 5;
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
               // Several types share a code. 18 and 19 give 50; 20, 21 and 24 give 51; 22 gives
               // 29, which is also what type 9 gives for pendingStatus 3.
               case 18:
               case 19:
                  return 50;
               case 20:
               case 21:
               case 24:
                  return 51;
               case 22:
                  return 29;
               case 23:
                  return 52;
               default:
                  // The sparse range 130 to 132 is kept in this nested switch, apart from the
                  // dense 6 to 24 cases. It gives 32, the same as type 13. Everything that reaches
                  // this default gets 3.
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
               return 33;
            }
         } else {
            return 18;
         }
      }
   }

   /**
    * Looks up the roster entry for the current user id. If there is no entry, nothing is done.
    * Otherwise getIdentity() is unboxed, which throws NullPointerException when it returns null.
    */
   public static void refreshAccountIdentity() {
      AccountEntity entity = RosterDao.findByUserId(PlayerHelper.getUserIdLong());
      if (entity != null) {
         entity.getIdentity().intValue();
      }

   }

   /**
    * The request is not read. Each call builds a new Cleaner and starts one more background thread
    * for it, so the number of threads grows with the number of calls.
    */
   @Override
   public Object produce(ResourceRequest request) {
      // Cleaner.create() registers the cleaner's own no-op entry and starts its daemon worker
      // thread, "MlKitCleaner".
      return Cleaner.create();
   }
}
