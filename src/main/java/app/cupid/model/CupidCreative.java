package app.cupid.model;

/**
 * The switching-tip ad creative (tips shown while and after the rate switches), as SwitchingTipCreativeParser reads it.
 */
public class CupidCreative {
    public String switchingTip;
    public String switchedTip;
    public String packageName;
}
