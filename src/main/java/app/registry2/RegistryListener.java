package app.registry2;

/**
 * The image-part listener Registry holds (SdkAdapterInitor.initImagePart stores it). Type only:
 * nothing in the tree calls a member on it.
 */
public interface RegistryListener {
}
