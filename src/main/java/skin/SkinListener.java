package skin;

/**
 * A view that follows the skin in force: SkinManager hands it the current skin on registration
 * and every later one.
 */
public interface SkinListener {
    void onSkinUpdate(SkinUpdate skinUpdate);
}
