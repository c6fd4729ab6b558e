package app.callback;

/** Callback that receives either a result or a failure. */
public interface ResultCallback<T> {
    void onSuccess(T result);
    /**
     * Takes no argument, so the cause of a failure is never passed on.
     */
    void onFailure();
}
