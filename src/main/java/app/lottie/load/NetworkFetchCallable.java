/*
 * Wraps a NetworkFetcher2 as a Callable. call reaches throw null first, so it ends in a
 * NullPointerException, which the FileNotFoundException handler does not catch. The handler's
 * fetchSync call and its conversion of an IOException into a result are not reached.
 */
package app.lottie.load;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class NetworkFetchCallable implements Callable {
    public final NetworkFetcher2 fetcher;

    public NetworkFetchCallable(NetworkFetcher2 networkFetcher) {
        this.fetcher = networkFetcher;
    }

    @Override
    public final Object call() throws Exception {
        try {
            // Never taken; lets the FileNotFoundException handler below compile.
            if (false) {
                throw new FileNotFoundException();
            }
            throw null;
        } catch (FileNotFoundException fileNotFoundException) {
            try {
                return this.fetcher.fetchSync();
            } catch (IOException e) {
                return new LottieResult2(e);
            }
        }
    }
}
