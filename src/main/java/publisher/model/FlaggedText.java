/*
 * Plain holder pairing a text value with a boolean on/off flag.
 */
package publisher.model;

public final class FlaggedText
{
    public boolean enabled;

    public String text;
}
