/*
 * Holds four independent public boolean flags, each false until set.
 */
package app.json.serializers;

public final class FlagSet {

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
}
