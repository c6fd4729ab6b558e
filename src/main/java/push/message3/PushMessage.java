/*
 * Holds the type, body and bodysign of a push payload. parse reads them from a nested kepler_ext
 * object and returns null for invalid JSON, a missing object or an empty type. toString writes the
 * three fields as a flat object without the kepler_ext wrapper, so its output is not in the shape
 * parse reads.
 */
package push.message3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessage {
   public String type;
   public String body;
   public String bodysign;

   public static PushMessage parse(String message) {
      PushMessage pushKeplerExt = null;

      JSONObject jSON;
      try {
         jSON = new JSONObject(message);
      } catch (JSONException err) {
    	  jSON = null;
      }

      if (jSON != null) {
         JSONObject keplerExt = jSON.optJSONObject("kepler_ext");
         if (keplerExt != null) {
            // optString returns an empty string for a missing key, so a missing type yields null.
            // A missing body or bodysign becomes an empty string.
            String type = keplerExt.optString("type");
            if (!TextUtils.isEmpty(type)) {
               pushKeplerExt = new PushMessage();
               pushKeplerExt.type = type;
               pushKeplerExt.body = keplerExt.optString("body");
               pushKeplerExt.bodysign = keplerExt.optString("bodysign");
            }
         }

      }

      return pushKeplerExt;
   }

   @Override
   public final String toString() {
      String content = null;

      JSONObject kepler_ext;
      try {
         JSONObject object = new JSONObject();
         // org.json's put with a null value removes the key, so null fields are left out of the
         // output.
         object.put("type", this.type);
         object.put("body", this.body);
         object.put("bodysign", this.bodysign);
         kepler_ext = object;
      } catch (JSONException error) {
    	  kepler_ext = null;
      }

      if (kepler_ext != null) {
         content = kepler_ext.toString();
      }

      return content;
   }
}
