/*
 * Holds CountDownWaiter, a listener for both success and failure. Its latch has a count of one and
 * is released by whichever outcome arrives first, so a waiting thread can block on it.
 */
package app.task5;

import app.task4.FailureListener;
import app.task4.SuccessListener;

import java.util.concurrent.CountDownLatch;

public final class Tasks
{

    public static final class CountDownWaiter<TResult> implements FailureListener, SuccessListener<TResult>{

        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onFailure(Exception exception)
        {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult tresult) {
            latch.countDown();
        }
    }

}
