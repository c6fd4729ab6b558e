package photo.panel;

/**
 * The full-screen photo preview page (PhotoPreviewFragment). The thumbnail strip's adapter holds
 * the page itself and reaches its pager and selection through it, so the type adds no members.
 */
public interface PreviewPanel {
}
