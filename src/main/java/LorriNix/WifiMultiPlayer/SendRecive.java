/*
 * Wraps one connected socket for both directions. run reads newline-ended lines and posts each
 * non-empty one to Multiplayer.CurrentHandler as message 423, while write queues lines onto a
 * single writer thread. The server holds one per seated client with indexes from 1, and the client
 * holds one with index 0. run also starts a heartbeat timer. A failed ping, the end of the stream
 * or a read error all lead to SendMesg, which closes the socket and posts a drop event. isRun is
 * shared between the read loop and CloseSocket, and ending it is what stops the loop.
 */
package LorriNix.WifiMultiPlayer;

import LorriNix.DataHelpers.ConnectionData;
import LorriNix.MyDataTransferEvents;

import android.os.Message;
import android.util.Log;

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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SendRecive extends Thread {
    private String TAG = "Socket_log";
    private Socket socket;
    Timer timer;
    /**
     * Seat index; ServerClass renumbers it after a removal, and it also staggers the heartbeat
     * period.
     */
    int Clientindex;
    private PrintWriter printWriter;
    private InputStream inputStream;

    /**
     * Cleared by CloseSocket so the read loop exits after its current readLine returns or throws.
     */
    private boolean isRun;
    private BufferedReader bufferedReader;
    // At most one writer thread at a time, taking lines in call order; it ends when idle.
    private final ExecutorService writeExecutor = new ThreadPoolExecutor(0, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * If getting the streams fails, the error is only printed and the reader and writer fields
     * stay null.
     */
    SendRecive(Socket socket, int clientIndex) {
        this.socket = socket;
        Clientindex = clientIndex;
        isRun = true;
        try {


            inputStream = this.socket.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
            printWriter = new PrintWriter(this.socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while the socket is open, so whichever of the heartbeat or the read loop first
     * sees the loss reports it, and later calls find the socket closed. The event sent depends on
     * ConnectionData.isServer.
     */
    private void SendMesg() {
        if (socket != null && !socket.isClosed()) {
            Log.d(TAG, "SendMesg: Server :- " + Clientindex);
            try {
                CancelTimer();
                CloseSocket();
                Message msg = new Message();
                // send Another Player Drop event
                // 1. /--> Send in which Seat User Dropped
                // 2. /--> Has Seat Seat Disconnected
                JSONObject inputParam = new JSONObject();
                // For example, when server seat 2 drops, the object sent has SeatIndex 2,
                // eventFromServer true and eventCode equal to msg.what.
                inputParam.put("SeatIndex", Clientindex);
                inputParam.put("eventFromServer", ConnectionData.getInstance().isServer);
                if (ConnectionData.getInstance().isServer) {
                    inputParam.put("eventCode", MyDataTransferEvents.HANDLE_USER_LEAVE_EVENT
                            .getEventCode());
                    msg.what = MyDataTransferEvents.HANDLE_USER_LEAVE_EVENT.getEventCode();
                } else {
                    // 41: the client lost its connection to the server
                    inputParam.put("eventCode", 41);
                    msg.what = 41;
                }

                msg.obj = inputParam;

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
     * isRun is cleared before the close. The blocked readLine then throws, and run passes that to
     * SendMesg, which does nothing because the socket is already closed. The loop then ends
     * because isRun is false.
     */
    public void CloseSocket() {
        try {
            isRun = false;
            CancelTimer();
            socket.close();
            this.interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void StartHeartBeat() {

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (socket != null && socket.getInetAddress() != null) {
                        if (!socket.getInetAddress().isReachable(3000)) {
                            // Server
                            Log.d(TAG, "SendMesg() ---> 159 ");
                            SendMesg();
                            Log.d(TAG, " Client is DisConnected in Server");
                        } else {
                            Log.d(TAG, " Client is Connected in Server");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // The first ping is immediate, then it repeats at 10000 + index*1500 ms: 10 s for index 0,
        // 11.5 s for seat 1 and 13 s for seat 2.
        timer.schedule(timerTask, 0, 10000 + (Clientindex * 1500));
    }

    @Override
    public void run() {
        StartHeartBeat();
        while (isRun) {
            try {
                String msg = bufferedReader.readLine();
                // A null line means the peer closed the stream, so the drop is reported and the
                // loop leaves.
                if (msg != null) {
                    // Empty lines are skipped without posting.
                    if (msg.length() > 0) {
                        Log.d("globlelog", "run: ------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        // Posts the raw line as obj of message 423; both int arguments are -1.
                        Multiplayer.CurrentHandler.obtainMessage(423, -1, -1, msg).sendToTarget();
                    }
                } else {
                    Log.d(TAG, "SendMesg() : ---> 72 ");
                    SendMesg();

                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "SendMesg() --> " + e.getMessage());
                // SendMesg closes the socket and clears isRun, so the loop ends after this. If the
                // socket was already closed, nothing is posted.
                SendMesg();
            }
        }
    }


    /**
     * Each call is queued to a single writer thread, so writes reach the peer in call order.
     * Each println is written whole.
     */
    public void write(final String msg) {
        writeExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // The flush after each println sends the line at once instead of leaving it in the
                // writer's buffer.
                printWriter.println(msg);
                printWriter.flush();
            }
        });

    }

    public int getClientindex() {
        return Clientindex;
    }

    public void setClientindex(int clientindex) {
        Clientindex = clientindex;
    }

    public Socket getSocket() {
        return socket;
    }

    public boolean isRun() {
        return isRun;
    }


}
