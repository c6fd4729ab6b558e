package pingback.sender;

import java.util.List;

import org.velreren.android.pingback.Pingback;
import org.velreren.net.exception.HttpException;

/**
 * Told when a batch of pingbacks has been sent: the batch, and the error when sending failed
 * (null on success).
 */
public interface NetworkCallback {
    void onComplete(List<Pingback> pingbacks, HttpException error);
}
