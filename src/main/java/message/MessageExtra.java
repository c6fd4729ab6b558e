package message;

/**
 * The stranger-chat input restrictions a chat page puts as a View tag on its edit/talk and
 * function buttons; a new instance restricts nothing.
 */
public final class MessageExtra {
    /** Voice recording (the edit/talk switch) is not allowed. */
    public boolean recordDisabled;
    /** Sending pictures from the album (function item 8000) is not allowed. */
    public boolean albumRestricted;
    /** Taking a photo (function item 8001) is not allowed. */
    public boolean cameraRestricted;

    @Override
    public String toString() {
        return "MessageExtra{recordDisabled=" + recordDisabled + ", albumRestricted=" + albumRestricted
                + ", cameraRestricted=" + cameraRestricted + "}";
    }
}
