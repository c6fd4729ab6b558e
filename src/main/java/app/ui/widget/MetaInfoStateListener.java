/*
 * Links a download button to a MetaInfoView so DownloadButtonView2.setState can toggle that view's
 * animation.
 */
package app.ui.widget;

public final class MetaInfoStateListener implements DownloadButtonView2.StateChangeListener {
    public final MetaInfoView infoView;

    public MetaInfoStateListener(MetaInfoView metaInfoView) {
        this.infoView = metaInfoView;
    }
}
