package app.messenger;

/**
 * Told when a watched value changes (e.g. AppState tells its listeners whether the app went to
 * the background).
 */
public interface BooleanCallback<T> {
    void onValueChanged(T value);
}
