/*
 * Turns a PushMessage delivered on its looper into a system notification. It reacts only to what
 * code 100000 carrying a PushMessage. It builds a click intent holding the message's extra and
 * wraps it in a PendingIntent with a random request code. It then posts a notification with the
 * message's title, text and icon. The notification id comes from the message id, or a random value
 * when that parses to zero or fails to parse.
 */
package push2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.push.cons.TransferType;

import java.util.Random;

import org.velreren.context.QyContext;

import logging.ErrorReporter;

import push.msg.PushMessage;

public final class NotificationHandler extends Handler {

    public NotificationHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what code are ignored.
        if (msg.what == 100000) {
            if (!(msg.obj instanceof PushMessage)) {
                return;
            }
            final PushMessage pushInfo = (PushMessage) msg.obj;
            final Context context = QyContext.getAppContext();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int id = 0;     // Sets an ID for the notification
            String message = "";
            {
                final PushMessage.Message2 msg2 = pushInfo.msg;
                {
                    String extra = msg2.extra;
                    Intent intent = new Intent("nd.transfer.click.to.target");
                    // Setting the package means only a component inside this app can resolve the
                    // click intent.
                    intent.setPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("transfer_data_jump_registry", extra);
                    intent.putExtra("transfer_data_jump_type", TransferType.PUSH.getValue());

                    Random random = new Random();
                    // Request codes range from 200000 to 204999; for example, nextInt returning 42
                    // gives 200042. Distinct codes keep FLAG_UPDATE_CURRENT from overwriting the
                    // extras of another notification's pending intent, unless two draws happen to
                    // collide.
                    int requestCode = 200000 + random.nextInt(5000);
                    PendingIntent contentIntent;
                    // From API 23 the pending intent is also marked immutable; FLAG_IMMUTABLE does
                    // not exist on earlier versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // Auto-cancel removes the notification when it is tapped, and the sound
                    // default plays when it is posted.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle(msg2.title).setContentText(msg2.content).setDefaults(Notification.DEFAULT_SOUND).setContentIntent(contentIntent).setTicker(msg2.title).setAutoCancel(true).setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.app_icon);
                    if (msg2.icon != null) {
                        builder.setLargeIcon(msg2.icon);
                    } else {
                        // Without a loaded image, the app icon resource is decoded and used as the
                        // large icon.
                        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
                        builder.setLargeIcon(bitmap);
                    }
                    // Channel ids only apply from API 26, and on those versions the channel must
                    // already exist for the notification to be shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder.setChannelId("qiyi_nadouai_channel_normal_push_id");
                    }
                    Notification notification = builder.build();
                    // Plain assignment replaces every flag set by build() with auto-cancel alone.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    message = msg2.id;
                    try {
                        // A null or non-numeric message id throws NumberFormatException; the error
                        // is logged and id stays 0.
                        id = Integer.parseInt(message);
                    } catch (Exception e) {
                        ErrorReporter.error("EVVOLIO_PUSH", "OutPushMsgNotification", "exception: = ", e.getMessage());
                    }
                    // A message id of "0" lands here too, and like a failed parse it receives an
                    // id from the same 200000 to 204999 range.
                    if (id == 0) {
                        // 解析不到 id 时使用随机 id
                        random = new Random();
                        id = 200000 + random.nextInt(5000);
                    }
                    // Posting with an id that is already showing replaces that notification.
                    nm.notify(id, notification);
                }
            }
        }
    }
}
