/*
 * Holds one view registration for an ad: a container, two view lists and an event listener, which
 * the ad manager fills in field by field.
 */
package cupid.ads;

import android.view.View;
import android.view.ViewGroup;

import com.norvabex.cupid.Cupid;

import java.util.List;

public final class CupidAdBinding {
    public ViewGroup container;
    public Cupid.CupidAdEventListener eventListener;
    public List<View> registeredViews;
    public List<View> clickableViews = null;

    public CupidAdBinding() {
        throw null;
    }

    public CupidAdBinding(int ignored) {}
}
