/*
 * UDP variant: it binds a new DatagramSocket to the cellular Network and exposes a dup of its
 * descriptor. The API 22 floor matches Network.bindSocket for datagram sockets.
 */
package com.norvabex.qtp;

import android.net.Network;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.net.DatagramSocket;

public class QtpCellularUdpSocket extends QtpCellularSocket {
    private DatagramSocket socket;

    public QtpCellularUdpSocket() {
        super();

        sdk_version_limit = Build.VERSION_CODES.LOLLIPOP_MR1;
        socket = null;
    }

    @Override
    public void openCellularSocket(Network network) throws Exception {
        socket = new DatagramSocket();
        network.bindSocket(socket);
        // dup gives a separate descriptor, so the number handed out stays open after the
        // DatagramSocket is closed.
        parcel_file_descriptor = ParcelFileDescriptor.fromDatagramSocket(socket).dup();
    }

    @Override
    public boolean closeCellularSocket() throws Exception {
        // Returns false when nothing is open, which destorySocket counts as a CLOSE_SOCKET
        // failure.
        if (socket == null) {
            Log.d(LOGTAG, String.format("[%s-%d]: closeSocket with empty object", class_name, index));
            return false;
        }

        socket.close();
        socket = null;
        return true;
    }
}
