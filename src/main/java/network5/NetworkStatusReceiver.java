/*
 * Network listener that calls its ChangeListener only when the network status differs from the
 * last one it saw. The first status is stored as a baseline without a callback. Each later
 * differing status triggers onChanged and then replaces the stored one.
 */
package network5;

import com.velreren.baselib.net.NetworkStatus;

import debug.DebugLog;
import network2.BaseNetworkListener;

//-----------------------------------------------------------------------------------------------
/**
 *  网络状态监听广播接收器
 */
//-----------------------------------------------------------------------------------------------
public final class NetworkStatusReceiver extends BaseNetworkListener {

    //--------------------------------------------
    /**
     *  状态监听器
     */
    //--------------------------------------------
    public interface ChangeListener{

        /**
         *  网络状态变化
         */
        void onChanged();
    }//ChangeListener

    //--------------------------------------------
    /**
     * is this first event
     */
    //--------------------------------------------
    public boolean firstEvent = true;

    //--------------------------------------------
    /**
     *  current network status
     */
    //--------------------------------------------
    public NetworkStatus status;

    //--------------------------------------------
    /**
     *  status change listener
     */
    //--------------------------------------------
    public final ChangeListener listener;

    //-------------------------------------------------------------------------------------------
    /**
     *  constructor
     */
    //-------------------------------------------------------------------------------------------
    public NetworkStatusReceiver(ChangeListener listener) {
        this.listener = listener;
    }

    //--------------------------------------------
    /**
     * {@inheritDoc}
     */
    //--------------------------------------------
    @Override
    public final void onStatusChanged(NetworkStatus currentStatus){
        //valid
        if(null == listener){
            // With no listener, events are dropped entirely, so firstEvent and status stay as they
            // are.
            return;
        }

        DebugLog.debugFormat("NetworkStatusReceiver", " currentStatus = ", currentStatus);

        // Example: the statuses A, A, B produce one onChanged call, on the third event.
        if(firstEvent){
            firstEvent = false;
            status = currentStatus; //update status
            return;
        }

        // != compares references, so an event counts as unchanged only when it carries the same
        // status object. Because status is updated after the callback, onChanged can still read
        // the old value from status.
        if(status != currentStatus){
            listener.onChanged();
            status = currentStatus;
        }
    }
}//NetworkStatusReceiver
//-----------------------------------------------------------------------------------------------
// END
