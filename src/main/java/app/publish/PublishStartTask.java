/*
 * Deferred step posted by LoadingClickListener: calls the host's sendTextMessage with the stored
 * type and true.
 */
package app.publish;

public final class PublishStartTask implements Runnable {

    public final ChatPublisher host;
    public final String publishType;

    public PublishStartTask(ChatPublisher host, String publishType) {
        this.host = host;
        this.publishType = publishType;
    }

    @Override
    public final void run() {
        String type = this.publishType;
        ChatPublisher publisher = this.host;

        publisher.sendTextMessage(type, true);
    }
}
