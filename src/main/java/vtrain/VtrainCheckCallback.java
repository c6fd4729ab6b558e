package vtrain;

/** Receives the result of LookupThread.vtrainCheckAwait (0, 1 or 2). */
public interface VtrainCheckCallback {
    void onResult(int result);
}
