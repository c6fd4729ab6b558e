/*
 * Runs queued chat commands one at a time on a worker thread. Each queue entry is a Pair whose
 * first value picks start (1), stop (2), listener registration (3) or init with the Pair's payload
 * (4). The thread then waits on a one-count latch until the LiveChatManager call releases it, and
 * only then takes the next entry. The thread reads only its own queue field, so that field must be
 * set before the thread starts.
 */
package livechat.core;

import android.util.Log;
import android.util.Pair;

import app.livechat.LiveChatManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public final class CommandDispatcher {

    public LinkedBlockingQueue queue;

    public static final class DispatchThread extends Thread {
        public LinkedBlockingQueue queue;

        @Override
        public final void run() {
            while (true) {
                try {

                    // A fresh latch for each command: await below returns only once the handler
                    // counts it down, so a handler that never does stalls every later command.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    // Blocks until an entry arrives.
                    Pair<Integer, Object> pair = (Pair) this.queue.take();

                    switch (pair.first) {

                        case 1:

                            LiveChatManager.startWork(countDownLatch);
                            countDownLatch.await();
                            continue;

                        case 2:

                            LiveChatManager.stopWork(countDownLatch);
                            countDownLatch.await();
                            continue;

                        case 4:

                            LiveChatManager.initInternal(countDownLatch, pair.second);
                            countDownLatch.await();
                            continue;

                        // Registration is done inline here, so the latch is released in place and
                        // await returns at once.
                        case 3:
                            Object second = pair.second;
                            Log.e("ExampleLiveChatSDK", "registerMsgRevLisInternal");
                            LiveChatManager.messageListener = (ChatCallback) second;
                            Log.e("ExampleLiveChatSDK", "registerMsgRevLisInternal finished");
                            countDownLatch.countDown();
                            countDownLatch.await();
                            continue;

                        // Unknown command codes are dropped without releasing or waiting.
                        default:

                            continue;
                    }

                } catch (InterruptedException e) {
                    // An interrupt is only printed and the loop keeps running, so interrupting
                    // does not end this thread.
                    e.printStackTrace();
                }
            }
        }
    }
}
