/*
 * Maps a download type number to its handler: 3 and 5 use the app market, 6 the search app, 4 a
 * browser and 8 a deep link. Any other value, such as 0 or 7, goes to the internal downloader.
 */
package app.download;

import androidx.annotation.NonNull;

public final class DownloadHandlerFactory {

    @NonNull
    public static AbstractDownloadHandler getHandler(@NonNull int i) {
        return (i == 3 || i == 5) ? new MarketLauncher(i)
                : (i == 6) ? new BaiduSearchLauncher(i)
                : (i == 4 ) ? new BrowserLauncher(i)
                : (i == 8) ? new PackageLauncher(i)
                : new InternalDownloadHandler(i);
    }
}
