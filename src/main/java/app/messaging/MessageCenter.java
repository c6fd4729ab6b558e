/*
 * Keeps one process-wide MessageCenter that listens for the feed-status broadcast. On first use,
 * register creates a FeedStatusReceiver and points its listener at the dispatcher built in the
 * constructor. It then calls requestRegistration and registers the receiver with the application
 * context for that single action. The registered flag turns later calls into no-ops. The EventBus
 * methods receive their events on the main thread.
 */
package app.messaging;

import android.content.IntentFilter;
import android.os.Build;

import app.zaldaza.ExceptionUtils2;

import dr.AvatarUploadPresenter;

import lanbelia.LanbeLiaManager;

import feed.status.FeedStatusReceiver;
import feed.status.RealResponseMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.context.QyContext;

public final class MessageCenter {
  /**
   * Set as soon as register starts and never cleared here, so the receiver is registered at most
   * once per instance.
   */
  public boolean registered = false;
  public final ArrayList listeners;
  public final LanbeLiaManager dispatcher;
  public FeedStatusReceiver receiver;

  public MessageCenter() {
    this.listeners = new ArrayList();
    this.dispatcher = new LanbeLiaManager();
  }

  public final void register() {
    if (!this.registered) {
      if (this.receiver == null) {
        FeedStatusReceiver newReceiver = new FeedStatusReceiver();
        newReceiver.listener = this.dispatcher;
        this.receiver = newReceiver;
      }

      try {
        // Set before the calls below, so a SecurityException still leaves it true and later
        // register calls do not retry.
        this.registered = true;
        FeedStatusReceiver.requestRegistration();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velreren.video.msg_feedstatus");
        // API 33 and later pass an export flag; older versions call registerReceiver directly.
        // flag 4 = Context.RECEIVER_NOT_EXPORTED: the feed status comes from the app's own IM
        // signal receiver (FeedStatusReceiver.requestRegistration).
        if (Build.VERSION.SDK_INT >= 33) {
          QyContext.getAppContext().registerReceiver(this.receiver, filter, 4);
          return;
        }
        QyContext.getAppContext().registerReceiver(this.receiver, filter);
      } catch (SecurityException e) {
        // The exception is reported and swallowed, so the caller gets no signal that registration
        // failed.
        ExceptionUtils2.reportException(e);
      }
    }
  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void handleVideoMessage(AvatarUploadPresenter.VideoMessage event) {
  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void handleRealResponseMessage(RealResponseMessage event) {

  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void handleVideoMessage(AvatarUploadPresenter.FontFamilyProviderImpl event) {
  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void handleVideoMessage(AvatarUploadPresenter.VideoStatusMessage event) {
  }

  public static volatile MessageCenter instance;

  /**
   * Copies the volatile field into a local so the common path reads it only once; the lock and the
   * second check let only one thread create the instance.
   */
  public static MessageCenter getInstance() {
    MessageCenter current = instance;
    if (current == null) {
      synchronized (MessageCenter.class) {
        current = instance;
        if (instance == null) {
          current = new MessageCenter();
          instance = current;
        }
      }
    }
    return current;
  }
}
