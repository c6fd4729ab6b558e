package imonline;

/** The IM online-state controller that IIMApi.getIMOnlineController(Context) hands out (no member is called in the tree). */
public interface IMOnlineController {
}
