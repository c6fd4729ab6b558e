/*
 * Manages one socket connection to a Nexus server. connect() tries the configured servers in order
 * until a socket opens, then initConnection() takes the socket's streams, binds the shared
 * WriterState and NexusReader instances to this connection and starts a PacketWriter task on an
 * executor. sendPacket() queues packets for that writer and wakes it, while shutdown(),
 * disconnect() and closeOnError() stop reader and writer and close the socket, with closeOnError
 * also telling listeners. startTls() layers TLS over the open socket and takes fresh streams
 * before its handshake. The connected, closed and notifyListeners flags carry state between these
 * calls.
 */
package com.iqiyi.nexus;

import app.common.ImLogger;
import app.model6.KeyIndexPair;

import com.iqiyi.hcim.connector.ConnectorExceptionCode;
import com.iqiyi.hcim.connector.ConnectorOutputStream;
import com.iqiyi.hcim.connector.PacketWrapper;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.manager.HcimLog;
import com.iqiyi.nexus.packet.NexusError;

import im.nexus.AbstractConnection;
import im.nexus.ConnectionListener;
import im.nexus.NexusReader;
import im.nexus.PacketWriter;
import connection.RegistryEntry;
import im.nexus.WriterState;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class NexusConnection extends AbstractConnection {

    /**
     * Replaced on each connect attempt and again by startTls; shutdown closes it but keeps the
     * reference.
     */
    public Socket socket;
    public WriterState writer;
    public NexusReader reader;
    public boolean connected;
    /**
     * Set false by initConnection and true by shutdown; volatile so other threads see the change
     * without locking.
     */
    public volatile boolean closed;
    /**
     * When true, initConnection calls connect() on each registry entry after startup; shutdown
     * resets it to false, so it must be set again before the next connect to get those calls.
     */
    public boolean notifyListeners;

    public NexusConnection(NexusConfiguration configuration) {
        super(configuration);
    }


    /**
     * 连接
     */
    public final void connect() throws Exception {
        // Order matters: initConnection takes its streams from the socket that
        // connectUsingConfiguration leaves in this.socket.
        connectUsingConfiguration(configuration);

        initConnection();
    }

    private void connectUsingConfiguration(NexusConfiguration config)
            throws IOException, NexusException {
        // Holds the latest attempt's failure; it is reset to null once a socket opens so the
        // success branch is taken.
        NexusException connectionException = null;
        ImLogger.error("Nexus", "connectUsingConfiguration");

        // Servers are tried in list order; each element is a KeyIndexPair whose key is the host
        // and whose index is the port. An empty list ends the loop at once, returning without
        // opening a socket and without an exception.
        Iterator servers = config.servers.iterator();
        while (servers.hasNext()) {
            KeyIndexPair kip = (KeyIndexPair) servers.next();
            String host = kip.key;
            int port = kip.index;

            try {
                if (config.socketFactory == null) {
                    this.socket = new Socket(host, port);
                } else {
                    this.socket = config.socketFactory.createSocket(host, port);
                }
                // 增大缓冲区大小
                this.socket.setReceiveBufferSize(2097152);
                // Clearing this after the 2097152-byte (2 MiB) receive buffer is set marks the
                // attempt as successful; a failure in setReceiveBufferSize lands in the
                // IOException catch instead.
                connectionException = null;

                InetAddress inetAddress = socket.getInetAddress();
                ImLogger.debug("Nexus connectUsingConfiguration, connect: "
                                + inetAddress.getHostName() + "(" + inetAddress
                                .getHostAddress() + ")");
            } catch (UnknownHostException uhe) {
                // Each catch wraps the cause with a NexusError code for its failure kind; any
                // other Throwable becomes a NexusException without such a code.
                connectionException = new NexusException(
                        "Could not connect to " + host + ":" + port,
                        new NexusError(NexusError.ErrorCode.UNKNOWN_HOST),
                        uhe);
            } catch (ConnectException ce) {
                connectionException = new NexusException(
                        "ConnectException connecting to " + host + ":" + port,
                        new NexusError(NexusError.ErrorCode.CONNECT_EXCEPTION),
                        ce);
            } catch (IOException ioe) {
                connectionException = new NexusException(
                        "IOException connecting to " + host + ":" + port,
                        new NexusError(NexusError.ErrorCode.IO_EXCEPTION),
                        ioe);
            } catch (Throwable throwable) {
                connectionException = new NexusException(throwable);
            }

            // A failed server falls through to the next one and only the last server's failure is
            // thrown, so earlier errors are dropped. For example, with servers A and B, A refusing
            // and B succeeding ends with host and port set to B.
            if (null != connectionException) {
                if (servers.hasNext()) {
                    continue;
                } else {
                    throw connectionException;
                }
            } else {
                // Records the server actually reached, so initConnection's port check and startTls
                // use it rather than whatever host and port held before.
                config.host = kip.key;
                config.port = kip.index;
                return;
            }
        }
    }

    private void initConnection() throws Exception {

        // Resets the state left by a previous shutdown so the same object can be reused for a new
        // connection.
        closed = false;

        ImLogger.error("Nexus", "initConnection");
        reader = null;
        writer = null;
        // 初始化输入输出流
        initStreams();

        // 初始化一个阅读器 一个写入器
        try {
            // WriterState and NexusReader come from holder instances shared by every connection,
            // so binding them here takes them over from any connection that used them before.
            WriterState writer = WriterState.Holder.INSTANCE;
            writer.connection = this;
            OutputStream outputStream = writer.connection.outputStream;
            ConnectorOutputStream cos = new ConnectorOutputStream(outputStream);
            // Encryption of the outgoing stream depends only on the port chosen in
            // connectUsingConfiguration: 5333 turns it on, any other port leaves it off.
            if (writer.connection.configuration.port == 5333) {
                cos.encrypted = true;
            } else {
                cos.encrypted = false;
            }

            writer.connector = cos;
            writer.closed = false;
            this.writer = writer;
            NexusReader reader = NexusReader.NexusReaderHolder.INSTANCE.getINSTANCE();
            ImLogger.info("NexusReader", "newConnection");
            reader.setConnection(this);
            // Input is read through a 102400-byte (100 KiB) buffer over the socket stream obtained
            // in initStreams.
            reader.setInput(new BufferedInputStream(reader.getConnection().inputStream, 102400));
            reader.setClosed(false);
            this.reader = reader;
            writer = this.writer;
            // A writer task left over from an earlier connection is cancelled with interruption
            // before a new PacketWriter is submitted on the same shared state.
            if (writer.writerTask != null) {
                writer.writerTask.cancel(true);
            }
            // The executor is fetched from HCSDK only when none is set yet, then kept on the
            // shared WriterState.
            if (writer.executor == null) {
                writer.executor = HCSDK.INSTANCE.getExecutor();
            }
            writer.writerTask = writer.executor.submit(new PacketWriter(writer));
            this.reader.startup();
            // connected becomes true only after the writer task and the reader have started, so
            // sendPacket refuses packets until then.
            this.connected = true;

            if (notifyListeners) {
                for (Object entry : Collections.unmodifiableCollection(registry)) {
                    ((RegistryEntry) entry).connect();
                }
            }
        } catch (Exception e) {
            // On any failure, writer, reader, streams and socket are closed and cleared one by
            // one. Each close ignores its own error so the rest still run, and the original
            // exception is then rethrown with connected false.
            ImLogger.error("Nexus", "initConnection, error: " + e);
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable e1) {
                }
                writer = null;
            }
            if (this.reader != null) {
                try {
                    this.reader.shutdown();
                } catch (Throwable e1) {
                }
                this.reader = null;
            }
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (Throwable e1) {
                }
                this.inputStream = null;
            }
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Throwable e1) {
                }
                this.outputStream = null;
            }
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (Exception e1) {
                }
                this.socket = null;
            }
            this.connected = false;
            throw e;
        }
    }

    public final void disconnect() {
        // Works on snapshots of reader and writer; if either was never set, nothing is shut down.
        NexusReader curReader = this.reader;
        WriterState curWriter = this.writer;
        if (curReader == null || curWriter == null) {
            ImLogger.error("Nexus", "disconnect, (connReader == null || connWriter == null)");
            return;
        }
        ImLogger.error("Nexus", "disconnect, disconnectWithoutPresence.");
        // A connection that is not marked connected is left alone; otherwise shutdown does all the
        // work.
        if (!this.connected) {
            return;
        }
        ImLogger.error("Nexus", "disconnect, isConnected.");
        shutdown();
        ImLogger.error("Nexus", "disconnect, shutdown.");
    }


    /**
     * Must run after the socket is opened or replaced; both initConnection and startTls call it so
     * the streams come from the current socket.
     */
    public final void initStreams() throws NexusException {
        ImLogger.error("Nexus", "initReaderAndWriter");
        try {
            inputStream = this.socket.getInputStream();
            outputStream = this.socket.getOutputStream();
        } catch (IOException ioe) {
            // The failure is reported as a remote-server-error, with the numeric code taken from
            // the IO_EXCEPTION specification only when one is registered.
            NexusError error = new NexusError();
            NexusError.Specification specification = (NexusError.Specification)
                    NexusError.Specification.specifications.get(NexusError.ErrorCode.IO_EXCEPTION);
            error.condition = "remote-server-error";
            if (specification != null) {
                error.code = specification.code;
            }
            error.message = "NexusError establishing connection with server.";
            throw new NexusException("NexusError establishing connection with server.",
                    error, ioe);
        }
    }


    public final synchronized void closeOnError(Throwable e) {
        // Counts how many of reader and writer are already closed or absent; when both are, the
        // method returns, so a repeated call on the same reader and writer does not notify
        // listeners again.
        int highLevelstate = 0;
        if (reader == null || reader.getClosed()) {
            highLevelstate++;
        }
        if (writer == null || writer.closed) {
            highLevelstate++;
        }
        if (2 == highLevelstate) {
            return;
        }
        // Closing the connection writer and reader
        if (reader != null) {
            // Marking both closed before shutdown is what makes later closeOnError calls take the
            // early return.
            reader.setClosed(true);
        }
        if (writer != null) {
            writer.closed = true;
        }
        shutdown();
        // Iteration runs over the list's snapshot, and each listener's exception is caught and
        // printed, so one failing listener does not stop the others from being told.
        for (ConnectionListener listener : (CopyOnWriteArrayList<ConnectionListener>) listeners) {
            try {
                listener.connectionClosedOnError(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public final ConnectorExceptionCode sendPacket(PacketWrapper packetWrapper) {
        // Ordinary failures come back as status codes rather than exceptions: SDK not initialized,
        // not connected, or writer closed.
        if (HCSDK.INSTANCE.getSDKContext() == null) {
            return ConnectorExceptionCode.ERR_NOT_INITIALIZE;
        }
        if (!connected) {
            return ConnectorExceptionCode.ERR_NOT_CONNECT;
        }
        WriterState w = writer;
        if (w.closed) {
            return ConnectorExceptionCode.ERR_NOT_CONNECT;
        }

        // Fails as soon as any send listener is registered
        if (w.connection.handlers.values().iterator().hasNext()) {
            throw new NullPointerException();
        }


        try {
            // put may wait for the queue; an interrupt while waiting turns into
            // ERR_SOCKET_EXCEPTION with a custom message, and the packet is not queued.
            w.packetQueue.put(packetWrapper);
        } catch (InterruptedException e) {
            e.printStackTrace();

            HcimLog.warn("NexusWriter", "sendPacket Interrupted", e);
            return ConnectorExceptionCode.ERR_SOCKET_EXCEPTION.setCustomMessage("sendPacket Interrupted");
        }

        // notifyAll needs the queue's monitor held, hence the synchronized block; it wakes a
        // writer waiting on that monitor.
        synchronized (w.packetQueue) {
            w.packetQueue.notifyAll();
        }
        // Fails as soon as any request is registered
        if (w.connection.requests.values().iterator().hasNext()) {
            throw new NullPointerException();
        }
        return ConnectorExceptionCode.SUCCESS;
    }

    public final void shutdown() {
        notifyListeners = false;

        try {
            // Pauses 150 ms before stopping reader and writer; an interrupt during the pause is
            // ignored.
            Thread.sleep(150L);
        } catch (Exception localException) {
        }

        if (reader != null) {
            reader.shutdown();
        }

        if (writer != null) {
            writer.close();
        }

        closed = true;

        try {
            // A null socket or a close failure is caught here and only printed, so connected and
            // both streams are still cleared afterwards.
            socket.close();
        } catch (Throwable localthrowable) {
            localthrowable.printStackTrace();
        }

        connected = false;
        inputStream = null;
        outputStream = null;
    }

    /**
     * Upgrades the open plain socket in place: the SSL socket is layered over it with autoClose
     * true, so closing the SSL socket also closes the underlying one.
     */
    public final void startTls() throws Exception {
        ImLogger.error("Nexus", "startTls");
        Socket localSocket = this.socket;
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        // Null arguments make the context use default key managers, trust managers and random
        // source.
        sslContext.init(null, null, null);
        // configuration.host and port were set by connectUsingConfiguration and name the peer for
        // the TLS session.
        socket = ((SSLSocket) sslContext.getSocketFactory().createSocket(localSocket,
                configuration.host, configuration.port, true));
        SSLSocket sslSocket = (SSLSocket) socket;
        sslSocket.setUseClientMode(true);
        sslSocket.setEnabledProtocols(new String[]{"TLSv1.2"});

        // Proceed to do the handshake
        initStreams();
        // The handshake is started explicitly, after the SSL streams were taken, rather than on
        // first read or write; a handshake failure propagates to the caller.
        sslSocket.startHandshake();
        ImLogger.error("Nexus", "startTls, end.");
    }
}
