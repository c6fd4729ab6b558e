package abtest;

import app.lorlelio.LorleLio;

/**
 * The A/B switch that turns on the registry JSON redirect ("1" swaps the primary and redirect
 * biz id/plugin pairs in RegistryJsonUtil).
 */
public final class RedirectSwitch {

    private RedirectSwitch() {
    }

    public static String getSwitchValue() {
        return LorleLio.getReader().getBiAbValue("registry_redirect");
    }
}
