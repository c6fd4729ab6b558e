/*
 * Variant 0 yields a three-stop gradient. Any other variant resolves a "home_disk_cache" folder
 * under the app cache directory, creates it if it is absent, and returns the File.
 */
package ui.style;

import java.io.File;

import kotlin.jvm.functions.Function0;

import org.velreren.context.QyContext;

public final class HomeCacheDirProvider implements Function0 {
    public final int variant;

    public HomeCacheDirProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Stops sit at 0, 0.5 and 1, and the last two use equal colours, so the second
                // half of the gradient is flat.
                return new UIGradient(new UIColor[]{new UIColor(-13708545, Integer.valueOf(-13708545)), new UIColor(-16719816, Integer.valueOf(-14037934)), new UIColor(-16719816, Integer.valueOf(-14037934))}, new float[]{0.0f, 0.5f, 1.0f}, 90);
            default:
                File file = new File(QyContext.getAppContext().getCacheDir(), "home_disk_cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
        }
    }
}
