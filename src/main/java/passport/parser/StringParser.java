/*
 * Returns the response's JSON text unchanged; a null object yields "null".
 */
package passport.parser;

import org.json.JSONObject;

import app.account.VipParser;

public final class StringParser extends VipParser {
    @Override
    public final Object parse(JSONObject object) {
        return String.valueOf(object);
    }
}
