/*
 * Opens the named file as a zip, parses it through LottieCompositionFactory2.fromZipStreamSync
 * with the file name as cache key, then closes the stream. A missing file makes FileInputStream
 * throw out of call before the try, so no close is attempted.
 */
package app.lottie.load;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public final class ZipCompositionCallable implements Callable {
    public final Context context;
    public final String fileName;

    public ZipCompositionCallable(String fileName, Context context) {
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public final Object call() throws Exception {
        ZipInputStream inputStream = new ZipInputStream(new FileInputStream(new File(fileName)));
        try {
            return LottieCompositionFactory2.fromZipStreamSync(this.context, inputStream, fileName);
        } finally {
            LottieCompositionFactory2.closeQuietly(inputStream);
        }
    }
}
