/*
 * Empty subclass of RegistryEntry that adds nothing to what it inherits.
 */
package ui.speedad;

import app.registry2.RegistryEntry;

public final class SpeedAdListener extends RegistryEntry {
}
