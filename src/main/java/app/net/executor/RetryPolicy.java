/*
 * Holds per-request timeout settings and an ordered list of send policies, and picks which policy
 * handles the next attempt. With no error, selectRetrier takes the first policy; after an error it
 * takes the first policy whose shouldRetry accepts it, or none. retry counts attempts, removes the
 * policy that just failed and selects again. It throws when attempts reach 10, the list becomes
 * empty or no policy accepts the error.
 */
package app.net.executor;

import java.util.ArrayList;

import net.galvidor.BaseSendPolicy;
import net.galvidor.MultiLinkTurboSendPolicy;
import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public final class RetryPolicy {

    public ArrayList<BaseSendPolicy> retriers;

    public int bizTimeout;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public int retryCount;
    public static int sequence;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public BaseSendPolicy currentRetrier;
    public static int errorCount;
    public static int timeoutCount;
    public int backoffMultiplier;
    public int maxRetryTimes;
    public boolean upgradedToHttps;
    public boolean httpsUpgradeFlag;
    public static final class RetryConfig {
        public boolean flag1;
        public boolean flag2;
        public boolean flag3;
        public int bizTimeout;
        public int connectTimeout;
        public int readTimeout;
        public int backoffMultiplier;
    }

    public final void selectRetrier(Request request, HttpException httpException) {
        if (httpException == null) {
            for (int i = 0; i < this.retriers.size(); ++i) {
                BaseSendPolicy retrier = this.retriers.get(i);
                if (retrier instanceof MultiLinkTurboSendPolicy) {
                    // multi-link policies need no extra setup here
                }
            }

            // Throws IndexOutOfBoundsException when retriers is empty.
            this.currentRetrier = this.retriers.get(0);
        } else {
            int i = 0;

            while (i < this.retriers.size()) {
                BaseSendPolicy b = this.retriers.get(i);
                if (b.shouldRetry(request, httpException)) {
                    this.currentRetrier = b;
                    return;
                }
                i++;
            }
            this.currentRetrier = null;
        }
    }

    public final void retry(Request request, HttpException err) throws HttpException {
        this.retryCount++;
        // The tenth call throws. With NetLog enabled the error is wrapped in a RuntimeException
        // naming the URL and business timeout; otherwise the original error is rethrown.
        if (this.retryCount >= 10) {
            if (NetLog.enabled) {
                throw new RuntimeException("Too many retry for " + request.getUrl() + ", biz set time = " + this.bizTimeout, err);
            } else {
                throw err;
            }
        } else {
            if (this.currentRetrier != null) {
                // Dropping the policy that just failed leaves only the others to choose from. For
                // example, with [A, B] and A current, one failure leaves [B], and only B is asked.
                this.retriers.remove(this.currentRetrier);
            }

            if (this.retriers.size() == 0) {
                throw err;
            }
            this.selectRetrier(request, err);
            if (this.currentRetrier == null) {
                throw err;
            }
        }
    }
}
