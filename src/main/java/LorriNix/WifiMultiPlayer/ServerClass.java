/*
 * Hosts the game by listening on WifiNetWork.SERVICE_PORT_VALUE. run accepts up to two clients and
 * wraps each in a started SendRecive, stored in ConnectionData.ClientList with seat indexes from
 * 1. The constructor resets that shared list and sets isServer only if the bind succeeds.
 * RemoveUserFromlist, StopSerVerSocket and the seating block in run all lock this instance, so
 * changes to the list do not interleave. StopSerVerSocket closes every client, clears the list and
 * closes the listening socket, which makes a pending accept throw and ends run.
 */
package LorriNix.WifiMultiPlayer;

import LorriNix.DataHelpers.ConnectionData;

import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class ServerClass extends Thread {
    private static final String TAG = "ServerClass___";
    private ServerSocket serverSocket;
    /**
     * Volatile because other threads clear it while the accept loop reads it.
     */
    private volatile boolean isRun = true;

    public ServerClass() {
        ConnectionData.getInstance().ClientList = new ArrayList<>();
        // serverSocket is still null here. If the bind fails it stays null, isServer is not set,
        // and run returns at once.
        if (serverSocket == null) {
            try {
                serverSocket = new ServerSocket(WifiNetWork.SERVICE_PORT_VALUE);
                ConnectionData.getInstance().isServer = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * index is a list position, which is the seat minus 1, and it must be in range. For example,
     * removing index 0 from seats [1, 2] closes seat 1 and renumbers the remaining client to seat
     * 1.
     */
    public synchronized void RemoveUserFromlist(int index) {
        ConnectionData.getInstance().ClientList.get(index).CloseSocket();
        ConnectionData.getInstance().ClientList.remove(index);
        for (int i = 0; i < ConnectionData.getInstance().ClientList.size(); i++) {
            ConnectionData.getInstance().ClientList.get(i).setClientindex(i + 1);
        }
    }

    /**
     * Does not unblock a pending accept; the connection it returns is closed, not seated.
     */
    public void StopAccept() {
        isRun = false;
    }

    /**
     * Clients are closed before the list is cleared and the listening socket is closed. Closing
     * the listening socket makes a blocked accept throw, which ends run.
     */
    public synchronized void StopSerVerSocket() {
        try {
            isRun = false;
            for (int i = 0; i < ConnectionData.getInstance().ClientList.size(); i++) {
                ConnectionData.getInstance().ClientList.get(i).CloseSocket();
            }
            ConnectionData.getInstance().ClientList.clear();
            if (serverSocket != null) {
                serverSocket.close();
            }
            ConnectionData.getInstance().isServer = false;
            this.interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<SendRecive> getClientList() {
        return ConnectionData.getInstance().ClientList;
    }

    @Override
    public void run() {
        try {
            while (isRun && serverSocket != null) {
                // While two clients are seated, the loop keeps re-checking without calling accept
                // until a seat frees or isRun goes false.
                if (ConnectionData.getInstance().ClientList.size() < 2) {
                    Socket socket = serverSocket.accept();
                    if (!isRun) {
                        socket.close();
                        break;
                    }
                    synchronized (this) {
                    boolean newClient = true;

                    for (int i = 0; i < ConnectionData.getInstance().ClientList.size(); i++) {
                        // A missing socket on either side counts as a new client
                        if (ConnectionData.getInstance().ClientList.get(i).getSocket() == null || socket == null) {
                            break;
                        }
                        if (ConnectionData.getInstance().ClientList.get(i).getSocket().getInetAddress() == socket.getInetAddress()) {
                            newClient = false;
                            break;
                        }
                        Log.d(TAG, "run: --->  " + ConnectionData.getInstance().ClientList.get(i).getSocket().getInetAddress().toString());
                    }
                    if (socket != null) {
                        Log.d(TAG, "socket.getInetAddress() run: --->  " + socket.getInetAddress().toString());
                    }

                    // When newClient is false, the accepted socket is not seated.
                    if (newClient) {
                        // The seat index is taken before the add, so the first client gets seat 1
                        // and the second gets seat 2.
                        ConnectionData.getInstance().ClientList.add(new SendRecive(socket, ConnectionData.getInstance().ClientList.size() + 1));
                        // The reader is started only after it is in the list.
                        ConnectionData.getInstance().ClientList.get(ConnectionData.getInstance().ClientList.size() - 1).start();
                    }
                    }
                }
            }
        } catch (IOException e) {
            // This is also the path when StopSerVerSocket closes the listening socket during
            // accept.
            e.printStackTrace();
        }
    }
}
