package livedata;

import androidx.lifecycle.Observer;

/**
 * A simple interface for observing changes in a value.
 */
public interface ValueObserver<T> extends Observer<T> {
}
