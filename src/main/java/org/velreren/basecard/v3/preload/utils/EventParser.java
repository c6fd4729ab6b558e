/*
 * Parses a JSON string into an Event with one shared Gson instance, reporting malformed JSON
 * through ExceptionUtils2 and returning null instead of throwing.
 */
package org.velreren.basecard.v3.preload.utils;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.velreren.basecard.v3.data.event.Event;

public final class EventParser {

    public static final Gson gson = new Gson();

    @Nullable
    public static Object parseEvent(String itemClick) {
        try {
            return gson.fromJson(itemClick, Event.class);
        } catch (JsonSyntaxException e) {
            ExceptionUtils2.reportException(e);
        }
        return null;
    }
}
