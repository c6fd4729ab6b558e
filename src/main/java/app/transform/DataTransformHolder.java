package app.transform;

import com.velreren.mixui.transform.data.IDataTransform;

/**
 * Keeps the IDataTransform fixed at construction for subclasses.
 */
public abstract class DataTransformHolder {
    public final IDataTransform transform;

    public DataTransformHolder(IDataTransform transform) {
        this.transform = transform;
    }
}
