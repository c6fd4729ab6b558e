/*
 * Delivers a parsed push message to the app itself as a broadcast, with its body, push type and
 * custom type as extras.
 */
package push.message3;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.pushservice.PushType;

public final class PushBroadcaster {

   public interface Callback2 {
      void onComplete();
   }

   public static void send(Context context, PushMessage msg) {
      Intent intent = new Intent();
      intent.setAction("com.iqiyi.pushsdk.PEC_MSG");
      intent.putExtra("msg", msg.body);
      intent.putExtra("type", String.valueOf(PushType.PEC.value()));
      intent.putExtra("pec_custom_type", msg.type);
      // setPackage limits delivery to receivers in the sending app.
      intent.setPackage(context.getPackageName());
      context.sendBroadcast(intent);
   }

}
