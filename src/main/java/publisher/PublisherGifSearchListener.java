package publisher;

import app.publisher.ui.PublisherBaseView;

import sybeza.SybeZaFloatView;

/**
 * The GIF search float view's listener: it carries the publisher panel that opened the view, whose
 * activity and keyboard listener SybeZaFloatView uses while it shows.
 */
public final class PublisherGifSearchListener implements SybeZaFloatView.Listener {
    public final PublisherBaseView owner;

    public PublisherGifSearchListener(PublisherBaseView owner) {
        this.owner = owner;
    }
}
