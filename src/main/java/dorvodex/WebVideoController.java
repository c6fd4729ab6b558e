/*
 * Control contract: enabled and shown queries, show, hide, integer state.
 */
package dorvodex;

public interface WebVideoController {
    public boolean isEnabled();
    public boolean isShown();
    public void show();
    public void hide();
    public void setState(int state);
}
