/*
 * Holds a final reference to a language panel. The panel passes one to its audio adapter as the
 * controller.
 */
package app.trackpanel;

public final class PanelHolder {

    public PanelHolder(LanguagePanel languagePanel) {
        this.panel = languagePanel;
    }

    public final LanguagePanel panel;
}
