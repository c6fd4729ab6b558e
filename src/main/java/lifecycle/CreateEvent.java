package lifecycle;

/**
 * The module's create event: PlayRecordModule.onCreateEvent subscribes to it and reads no field.
 */
public final class CreateEvent {
}
