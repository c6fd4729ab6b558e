package app.presenter;

import androidx.annotation.NonNull;

/**
 * Classes implementing this interface can get a reference to their presenter.
 */
public interface PresenterAware<T> {
    /**
     * Set the reference to the presenter
     * @param presenter the presenter
     */
    void setPresenter(@NonNull T presenter);
}
