/*
 * Connects this device as a client to a host on WifiNetWork.SERVICE_PORT_VALUE, using its own
 * thread. Once connected, it hands the socket to a SendRecive that it stores in the shared
 * ConnectionData singleton, and queues that object's SendimagData text as the first outgoing line.
 * It then starts a heartbeat timer that pings the host. If the host stops answering, or if the
 * connection attempt throws, it goes through SendMesgToActivity, which stops the timer, closes the
 * socket and posts message 41 to Multiplayer.CurrentHandler. Success is reported to the listener
 * on the HomeScreen UI thread. ConnectionData is marked as not the server, both here and on close.
 */
package LorriNix.WifiMultiPlayer;

import LorriNix.DataHelpers.ConnectionData;
import LorriNix.globalHelpers.MyConnectionListener;

import android.os.Message;
import android.util.Log;

import com.dorlario.tongits.HomeScreen;
import com.dorlario.tongits.Multiplayer;
import com.dorlario.tongits.Playing_Multi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class ClientClass extends Thread {
    private String TAG = "Client_log";
    private Socket socket = new Socket();
    private String hostAdd;
    MyConnectionListener mMyConnectionListener;

    /**
     * Only the textual form of hostAddress is kept, and it is resolved again at connect time; a
     * null hostAddress throws here.
     */
    public ClientClass(InetAddress hostAddress, MyConnectionListener myConnectionListener) {
        hostAdd = hostAddress.getHostAddress();
        this.mMyConnectionListener = myConnectionListener;
        ConnectionData.getInstance().isServer = false;
    }

    /**
     * Stays null until StartHeartBeat runs, so CancelTimer before then does nothing.
     */
    Timer timer;

    /**
     * Acts only while the socket is still open. Once CloseSocket has run, later callers such as
     * the next heartbeat tick or the catch blocks in run skip both the cleanup and the message.
     */
    private void SendMesgToActivity() {
        if (socket != null && !socket.isClosed()) {
            Log.d(TAG, "SendMesgToActivity: Client :- " + Playing_Multi.MySeatIndexInServer);
            // Clear the Timer
            CancelTimer();
            // Close the Socket.
            CloseSocket();
            try {

                Message msg = new Message();
                // 41: the client lost its connection to the server
                msg.what = 41;
                if (Multiplayer.CurrentHandler != null)
                    Multiplayer.CurrentHandler.SendMessageClass(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Timer Related part ---------------------------------
    void CancelTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
    }

    /**
     * This also interrupts this thread after closing; an IOException from close is only printed,
     * and in that case the interrupt is skipped.
     */
    public void CloseSocket() {
        ConnectionData.getInstance().isServer = false;
        try {
            if (socket != null)
                socket.close();
            this.interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first ping fires immediately and then repeats every 10000 ms on the Timer's own thread.
     * Each ping waits up to 3000 ms for an answer.
     */
    void StartHeartBeat() {

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (socket != null && socket.getInetAddress() != null)
                        if (!socket.getInetAddress().isReachable(3000)) {
                            SendMesgToActivity();
                            Log.d(TAG, " Client is Disconnected");
                        } else {
                            Log.d(TAG, " Client is Connected");
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        timer.schedule(timerTask, 0, 10000);
    }

    @Override
    public void run() {
        try {

            // Without a timeout argument this blocks until the connection succeeds or fails. Index
            // 0 marks the SendRecive as the client side.
            socket.connect(new InetSocketAddress(hostAdd, WifiNetWork.SERVICE_PORT_VALUE));
            ConnectionData.getInstance().sendReceive = new SendRecive(socket, 0);
            // The reader starts before the first write. The write only queues the line onto
            // SendRecive's writer thread, so this thread does not block on sending.
            ConnectionData.getInstance().sendReceive.start();
            ConnectionData.getInstance().sendReceive.write(ConnectionData.getInstance().SendimagData());
            StartHeartBeat();

            HomeScreen.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMyConnectionListener.OnConnectionSuccess();

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // On failure, cleanup runs first, and then the listener is called on this worker
            // thread rather than the UI thread.
            SendMesgToActivity();
            mMyConnectionListener.OnConnectionCancel("IOException " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            SendMesgToActivity();
            mMyConnectionListener.OnConnectionCancel("Exception " + e.getMessage());
        }

    }
}
