/*
 * Parses the comment card page JSON into a Page and hands it to the binder. A failed request is
 * only logged, and the binder is not told.
 */
package social;

import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.parser.gson.GsonParser;
import org.velreren.net.exception.HttpException;

import app.photo.card.UserCardBinder;
import debug.DebugLog;
import network.ResponseListener;

/**
 * Hands the comment card page of the image browser (its JSON) to the binder once it arrives.
 */
public final class CardResponseListener implements ResponseListener<String> {
    public final UserCardBinder binder;

    public CardResponseListener(UserCardBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onResponse(String response) {
        Object page = GsonParser.instance.parse(response, Page.class);
        // The parse result is held as an Object, so a null or non-Page result is dropped without
        // calling the binder.
        if (page instanceof Page) {
            binder.bind((Page) page);
        }
    }

    @Override
    public void onErrorResponse(HttpException exception) {
        DebugLog.error("CardResponseListener", "comment card request failed: " + exception);
    }
}
