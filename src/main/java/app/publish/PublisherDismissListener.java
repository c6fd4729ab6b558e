/*
 * When a dialog is dismissed, posts a ViewClickTask with argument 0 for the host's publish view on
 * its edit text, to run 100 ms later.
 */
package app.publish;

import android.content.DialogInterface;

import app.publisher.ui.PublisherBaseView;
import app.publisher.ui.ViewClickTask;

public final class PublisherDismissListener implements DialogInterface.OnDismissListener {

    public final ChatPublisher host;

    public PublisherDismissListener(ChatPublisher host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PublisherBaseView publisherBaseView = this.host.getPublishView();
        publisherBaseView.editText.postDelayed(new ViewClickTask(0, publisherBaseView), 100);
    }
}
