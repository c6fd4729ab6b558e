/*
 * Mutable holder of three public strings, with no logic.
 */
package player.vv;

public final class ParamBundle{
    public String first;

    public String second;

    public String third;

}
