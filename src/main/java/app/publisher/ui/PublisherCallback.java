/*
 * Callback that cancels the owning publisher view only when the result string equals "P94F". Every
 * other result is ignored.
 */
package app.publisher.ui;

import org.velreren.video.module.icommunication.Callback;

public final class PublisherCallback extends Callback<String> {
    public final CommentPublisherView owner;

    public PublisherCallback(CommentPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        if ("P94F".equals(data)) {
            owner.onCancel();
        }
    }
}
