/*
 * Dialog button handler: shows the publishing loading state on the host's publish view, then after
 * 500 ms runs PublishStartTask on the main thread to send the text message for the stored type.
 */
package app.publish;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.sns.publisher.impl.R;

import app.publisher.ui.PublisherBaseView;

public final class LoadingClickListener implements DialogInterface.OnClickListener {

    public final ChatPublisher host;
    public final String type;

    public LoadingClickListener(ChatPublisher host, String type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int p1) {


        PublisherBaseView publisherBaseView = this.host.getPublishView();
        ChatPublisher chatPublisher = this.host;
        publisherBaseView.showLoading("loading_normal", chatPublisher.context.getString(R.string.publishing));

        (new Handler(Looper.getMainLooper())).postDelayed(new PublishStartTask(this.host, this.type), 500L);
    }
}
