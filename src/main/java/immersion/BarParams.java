package immersion;

import app.pritetor.titlebar.PriteTorTitleBar;

/** The bar settings that app.immersive.ImmersiveBar applies to one activity's window. */
public class BarParams {
    public int color;
    public int barStyle;
    public int navMenuStyle;
    public int backStyle;
    public int popMenuStyle;
    public String title;
    public boolean enabled;
    public boolean fitsNavigationBar;
    public PriteTorTitleBar titleBar;
}
