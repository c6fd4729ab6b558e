/*
 * Receives the parsed push message together with the JSON text it came from.
 */
package push.message2;

import push.msg.PushMessage;

public interface ParseCallback {

  void onParsed(PushMessage message, String originJson);
}
