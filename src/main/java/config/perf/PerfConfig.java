/*
 * Reads performance switches in a static initializer, which runs once when the class is first
 * initialized. Most switches come from the LorleLio reader and are compared with "1" or "0"; the
 * waterfall_pre_draw check runs only on phones, meaning neither tablets nor foldables, at API 23
 * or above. defaultFlag is always 0.
 */
package config.perf;

import android.os.Build;

import app.zaldaza.SharedPrefsHelper;
import app.diagnostics.FoldDeviceChecker;
import app.lorlelio.LorleLio;

import com.iqiyi.danmaku.contract.util.Md5Verifier;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;

import org.velreren.context.QyContext;

/**
 * <P>读取性能相关开关，读取结果不保存。</P>
 */

public final class PerfConfig {

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
        if (!MixUIUtils.isTabletDevice(QyContext.getAppContext())
                && !FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            "1".equals(LorleLio.getReader().getValue("waterfall_pre_draw"));
        }
        "1".equals(LorleLio.getReader().getValue("waterfall_preload_view_v14115"));
        "1".equals(LorleLio.getReader().getValue("enable_854_native"));
        "1".equals(LorleLio.getReader().getValue("is_block1012_use_css"));
        "0".equals(LorleLio.getReader().getValue("enable_theatre_perf"));
        "0".equals(LorleLio.getReader().getValue("open_movie_permeasure"));
        "0".equals(LorleLio.getReader().getValue("compatible_poster_type"));
        "0".equals(LorleLio.getReader().getValue("modify_cardview_padding"));
        "0".equals(LorleLio.getReader().getValue("enable_waterfall_alignV2"));
        // The locally stored LOCAL_SWITCH_VALUE takes precedence; the remote page_perf_switch
        // value is read only when the local string is null or empty.
        String switchValue = SharedPrefsHelper.getString(QyContext.getAppContext(), "LOCAL_SWITCH_VALUE", "");
        if (StringUtils.isEmpty(switchValue)) {
            switchValue = LorleLio.getReader().getValue("page_perf_switch");
        }
        if (!StringUtils.isEmpty(switchValue)) {
            // The switch is a semicolon list read by position, and the length checks skip missing
            // slots; since split drops trailing empty strings, "1;;" yields one slot and only
            // values[0] is compared.
            String[] values = switchValue.split(";");
            if (values.length > 0) {
                "1".equals(values[0]);
            }
            if (values.length > 1) {
                "1".equals(values[1]);
            }
            if (values.length > 2) {
                "1".equals(values[2]);
            }
        }
        Md5Verifier.dpToPx(16.0F);
    }
}
