/*
 * Wraps the appeal key/value map so it can be set on RepresentDialog as its appealPresenter.
 */
package im.message;

import java.util.HashMap;

public final class AppealParams {
    public final HashMap params;

    public AppealParams(HashMap hashMap) {
        this.params = hashMap;
    }
}
