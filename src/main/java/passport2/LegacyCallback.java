package passport2;

/**
 * The passport's deprecated data-cache callback type (PassportManager.getDataCache() hands out a
 * LegacyCallbackStub); no member of it is called in the tree.
 */
@Deprecated
public interface LegacyCallback {
}
