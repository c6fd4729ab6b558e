package pingback;

import java.util.HashMap;

/**
 * The focus pingback state of a publish page: when the page time started (-1 before), whether it
 * was sent, the page's rpage and params, and whether focus came in or went out.
 */
public final class FocusPingback {
    public long pageTime;
    public boolean sent;
    public String rpage;
    public HashMap params;
    public boolean focusIn;
    public boolean focusOut;
}
