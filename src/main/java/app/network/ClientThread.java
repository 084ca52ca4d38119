/*
 * Connects this device as a non-host player to a host address and hands the connected socket to a
 * SocketThread stored in the EventBus singleton, which then does all reading and writing. After
 * connecting, run sends the player info, starts a reachability heartbeat and reports success
 * through the callback on the HomeScreen UI thread. A failed connect and a failed heartbeat ping
 * both go through reportDisconnect. That method closes the socket and posts event 41 to
 * Multiplayer.sharedHandler, and its open-socket check makes a repeated call on a closed socket
 * post nothing.
 */
package app.network;

import android.os.Message;
import android.util.Log;

import app.callback.ConnectionCallback;
import handler.DelayedRunner;
import app.session.EventBus;

import com.dorlario.tongits.HomeScreen;
import com.dorlario.tongits.Multiplayer;
import com.dorlario.tongits.Playing_Multi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class ClientThread extends Thread {
    Timer heartbeat;
    ConnectionCallback listener;
    private String logTag = "Client_log";
    private String host;
    /**
     * Created unconnected here; run connects it, and disconnect may close it before or after that
     * happens.
     */
    private Socket socket = new Socket();

    public ClientThread(InetAddress address, ConnectionCallback callback) {
        host = address.getHostAddress();
        listener = callback;
        // Marks this device as not hosting in the shared EventBus state, which SocketThread reads
        // to choose the disconnect event it posts.
        EventBus.getInstance().isHost = false;
    }

    private void reportDisconnect() {
        // Runs only while the socket is still open, and disconnect below closes it, so a second
        // call from the heartbeat or the failure path posts nothing more.
        if (socket != null && !socket.isClosed()) {
            Log.d(logTag, "SendMesgToActivity: Client :- " + Playing_Multi.localSeat);
            stopHeartbeat();
            disconnect();
            try {
                Message message = new Message();
                // Event code 41 is the same code SocketThread posts when it disconnects on the
                // non-host side.
                message.what = 41;
                DelayedRunner handler = Multiplayer.sharedHandler;
                if (handler != null) {
                    handler.dispatch(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void stopHeartbeat() {
        if (heartbeat != null) {
            // purge drops cancelled tasks from the queue and cancel stops the timer, so no new
            // ping starts after this; a ping already running still finishes.
            heartbeat.purge();
            heartbeat.cancel();
        }
    }

    public void disconnect() {
        EventBus.getInstance().isHost = false;
        try {
            if (socket != null) {
                // Closing the socket makes a pending connect or read on it fail with an
                // IOException, which ends that work.
                socket.close();
            }
            interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void startHeartbeat() {
        heartbeat = new Timer();
        // The first check runs at once (delay 0) and then every 10000 ms; each isReachable waits
        // up to 3000 ms, so a lost host is seen about 10 to 13 s after the last good check.
        heartbeat.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (socket != null && socket.getInetAddress() != null) {
                        if (!socket.getInetAddress().isReachable(3000)) {
                            reportDisconnect();
                            Log.d(logTag, " Client is Disconnected");
                        } else {
                            Log.d(logTag, " Client is Connected");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 0, 10000);
    }

    @Override
    public void run() {
        try {
            // Blocks this thread until the connection succeeds or fails; no timeout argument is
            // passed.
            socket.connect(new InetSocketAddress(host, NsdServiceHelper.port));
            EventBus.getInstance().connection = new SocketThread(socket, 0);
            EventBus.getInstance().connection.start();
            // The player info is the first line the host receives from this client, queued on the
            // connection's sender thread.
            EventBus.getInstance().connection.sendMessage(EventBus.getInstance().getPlayerInfo());
            startHeartbeat();
            // onConnected runs on the UI thread, while onFailure in the catch blocks below is
            // called on this worker thread.
            HomeScreen.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed connect the socket is still open, so this closes it and posts the
            // disconnect event before the failure callback runs.
            reportDisconnect();
            listener.onFailure("IOException " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reportDisconnect();
            listener.onFailure("Exception " + e.getMessage());
        }
    }

}
