/*
 * A concrete Recyclable that adds nothing to the abstract base's tracking and recycling.
 */
package player.core;

public final class DefaultRecyclable extends Recyclable {

}
