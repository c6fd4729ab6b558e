/*
 * Scan module interface whose one getter, method id 106, returns a Bitmap built from text, size,
 * option, color, bitmap and scale.
 */
package app.scan;

import android.graphics.Bitmap;

import org.velreren.annotation.module.v2.Method;
import org.velreren.annotation.module.v2.MethodType;
import org.velreren.annotation.module.v2.ModuleApi;

@ModuleApi(id = 188743680, name = "scan")
public interface ModuleScanApi {
    @Method(id = 106, type = MethodType.GET)
    Bitmap captureFrame(String text, int width, int height, String option, int color, Bitmap bitmap, float scale);
}
