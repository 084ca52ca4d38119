/*
 * Wraps one connected socket, on either the host or the client side, in a thread that reads
 * newline-separated lines and forwards each non-empty one to Multiplayer.sharedHandler as message
 * 423 with the line as its object. Outgoing lines are queued on a single-thread executor. A timer
 * pings the peer address while the thread runs. A failed ping, an end of stream and a read error
 * all lead to reportDisconnect, which closes the socket and posts a JSON disconnect event whose
 * code depends on EventBus.isHost. seatIndex names the peer in that event and sets the heartbeat
 * period.
 */
package app.network;

import android.os.Message;
import android.util.Log;

import handler.DelayedRunner;
import app.session.EventBus;

import com.dorlario.tongits.Multiplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.EventType;
import org.json.JSONObject;

public class SocketThread extends Thread {
    Timer heartbeat;
    int seatIndex;
    private String logTag = "Socket_log";
    private Socket socket;
    private InputStream input;
    private BufferedReader reader;
    private PrintWriter writer;
    private boolean running;
    /**
     * One worker thread, so queued writes run one at a time in the order they were submitted.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    SocketThread(Socket socket, int i) {

        this.socket = socket;
        seatIndex = i;
        running = true;
        // If a stream cannot be opened the error is only printed and the remaining fields stay
        // null.
        try {
            this.input = socket.getInputStream();
            this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
            this.writer = new PrintWriter(this.socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void reportDisconnect() {
        // Runs only while the socket is open; disconnect below closes it, so a later call from the
        // heartbeat or the read loop skips this block.
        if (socket != null && !socket.isClosed()) {
            Log.d(logTag, "SendMesg: Server :- " + seatIndex);
            try {
                stopHeartbeat();
                disconnect();
                Message message = new Message();
                JSONObject json = new JSONObject();
                // SeatIndex tells the receiver which peer left; eventFromServer records whether
                // this side was hosting.
                json.put("SeatIndex", seatIndex);
                json.put("eventFromServer", EventBus.getInstance().isHost);
                // The host posts a user-leave event for that seat; the non-host side posts code
                // 41, the same code ClientThread uses.
                if (EventBus.getInstance().isHost) {
                    EventType eventType = EventType.HANDLE_USER_LEAVE_EVENT;
                    json.put("eventCode", eventType.getEventCode());
                    message.what = eventType.getEventCode();
                } else {
                    json.put("eventCode", 41);
                    message.what = 41;
                }
                message.obj = json;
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
            heartbeat.purge();
            heartbeat.cancel();
        }
    }

    public void disconnect() {
        try {
            // running is cleared before the close, so when the close makes readLine fail the loop
            // does not read again.
            running = false;
            stopHeartbeat();
            socket.close();
            interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void startHeartbeat() {
        heartbeat = new Timer();
        // The period grows with the seat: seat 0 is pinged every 10000 ms, seat 1 every 11500 ms
        // and seat 2 every 13000 ms, each ping waiting up to 3000 ms.
        heartbeat.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (socket != null && socket.getInetAddress() != null) {
                        if (!socket.getInetAddress().isReachable(3000)) {
                            Log.d(logTag, "SendMesg() ---> 159 ");
                            reportDisconnect();
                            Log.d(logTag, " Client is DisConnected in Server");
                        } else {
                            Log.d(logTag, " Client is Connected in Server");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 0, (long) (seatIndex * 1500 + 10000));
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public Socket getSocket() {
        return socket;
    }

    public void setSeatIndex(int i) {
        seatIndex = i;
    }

    /**
     * Each call writes on the sender thread, so the caller never blocks on the socket. Lines go
     * out in the order of the calls.
     */
    public void sendMessage(String message) {

        sender.execute(new Runnable() {
            @Override
            public void run() {
                writer.println(message);
                writer.flush();
            }
        });
    }

    @Override
    public void run() {
        // The heartbeat starts together with the read loop, so an instance that is never started
        // is never pinged.
        startHeartbeat();
        while (running) {
            try {
                // Blocks until a full line arrives; null means the peer closed its end of the
                // stream.
                String line = reader.readLine();

                if (line != null) {
                    if (line.length() > 0) {
                        Log.d("globlelog", "run: ------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        // Message code 423 carries the raw line as its object, with arg1 and arg2
                        // set to -1; empty lines are dropped.
                        Multiplayer.sharedHandler.obtainMessage(423, -1, -1, line).sendToTarget();
                    }
                } else {
                    // End of stream: report the disconnect once and leave the loop.
                    Log.d(logTag, "SendMesg() : ---> 72 ");
                    reportDisconnect();
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(logTag, "SendMesg() --> "+e.getMessage());
                // A failed read ends the loop: the socket is broken or was closed here (a closed
                // socket is not reported again).
                reportDisconnect();
                break;
            }
        }
    }

}
