/*
 * Empty final class that declares no fields or methods.
 */
package app.publisher.ui;

public final class PickerEvent {
}
