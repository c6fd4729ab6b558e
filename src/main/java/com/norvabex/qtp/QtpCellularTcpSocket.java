/*
 * TCP variant: it opens an unconnected Socket from the cellular Network's socket factory, so the
 * socket is bound to that network, and exposes a dup of its descriptor.
 */
package com.norvabex.qtp;

import android.net.Network;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.net.Socket;

public class QtpCellularTcpSocket extends QtpCellularSocket {
    private Socket socket;

    public QtpCellularTcpSocket() {
        super();

        sdk_version_limit = Build.VERSION_CODES.LOLLIPOP;
        socket = null;
    }

    @Override
    public void openCellularSocket(Network network) throws Exception {
        socket = network.getSocketFactory().createSocket();
        // dup gives a separate descriptor, so the number handed out stays open after the Java
        // socket is closed.
        parcel_file_descriptor = ParcelFileDescriptor.fromSocket(socket).dup();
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
