package app.messagecenter;

/**
 * The message home page as seen by the module lists it hosts (ImMessageModuleAdapter keeps it to
 * switch the page's container to the stranger list).
 */
public interface HomeFragmentCallback {
}
