package app.ui2;

/**
 * A view that hosts a page inside an Activity and can close it (the React container's
 * BaseReactView).
 */
public interface ContainerHost {

    void finish();
}
