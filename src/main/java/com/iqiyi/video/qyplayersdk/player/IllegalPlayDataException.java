package com.iqiyi.video.qyplayersdk.player;

/** Thrown when the PlayData handed to the player names nothing that can be played. */
public class IllegalPlayDataException extends IllegalArgumentException {
    public IllegalPlayDataException(String message) {
        super(message);
    }
}
