package app.image4;

import androidx.annotation.NonNull;

/**
 * Implementation of Factory that creates a new instance of a class with its
 * empty bare constructor each time.
 */
public final class InstanceFactory<T> implements Factory<T> {

    public final Class<? extends T> clazz;

    public InstanceFactory(@NonNull Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return clazz.newInstance();
    }

}
