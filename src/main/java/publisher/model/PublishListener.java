package publisher.model;

/**
 * Handed by the host page to a publisher panel (PublisherModuleBase.openPublisher): told when the
 * panel is closed.
 */
public interface PublishListener {
    void onDismiss();
}
