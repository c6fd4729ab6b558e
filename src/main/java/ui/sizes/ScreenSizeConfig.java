/*
 * Groups density- and font-size-based dimension lookups in a static initializer, which runs once
 * when the class is initialized. The class declares no fields or methods of its own.
 */
package ui.sizes;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.danmaku.contract.util.Md5Verifier;
import com.velreren.qyui.screen.ScreenHelper;

import org.velreren.context.font.FontUtils;

import config.perf.PerfConfig;

@StabilityInferred(parameters = 0) public class ScreenSizeConfig {

  // Evaluates the screen and font dependent sizes once when the class is loaded; the results are not kept
  static {
    ScreenHelper.scaleByDensity(10.0f);
    Md5Verifier.dpToPx(10.0f);
    // The extra-large font type selects 24 dp; every other type, super-large included, selects 21
    // dp.
    Md5Verifier.dpToPx(FontUtils.getFontType()
      == FontUtils.FontSizeType.EXTRALARGE ? 24.0f : 21.0f);
    int defaultFlag = PerfConfig.defaultFlag;

    //人脸图和icon的角标适配尺寸
    switch (FontUtils.getFontType()) {
      case LARGE:
        Md5Verifier.dpToPx(88.5f);
        break;
      case EXTRALARGE:
      case SUPERLARGE:
        Md5Verifier.dpToPx(97.0f);
        break;
      default:
        Md5Verifier.dpToPx(82.0f);
        break;
    }
    float density = Md5Verifier.getDensity();

    Md5Verifier.dpToPx(16.0f);
    Md5Verifier.dpToPx(8.0f);
    ScreenHelper.scaleByDensity(7.0f);
    ScreenHelper.scaleByDensity(6.0f);
  }
}
