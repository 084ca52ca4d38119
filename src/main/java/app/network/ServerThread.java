/*
 * Hosts a game by listening on the NsdServiceHelper port, accepting up to two remote players and
 * wrapping each in a SocketThread kept in EventBus.clients, the list shared with the rest of the
 * app. Seat numbers are 1-based list positions and are renumbered when a client is removed. Code
 * that changes the list synchronizes on the list object itself. shutdown disconnects every client,
 * clears the list and closes the listening socket, and that close also ends a blocked accept in
 * run.
 */
package app.network;

import android.util.Log;

import app.session.EventBus;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class ServerThread extends Thread {
    private volatile boolean running = true;
    private ServerSocket serverSocket;

    public ServerThread() {
        // Each new server starts with a fresh, empty client list in EventBus.
        EventBus.getInstance().clients = new ArrayList<>();
        if (serverSocket == null) {
            try {
                // The host flag is set only when the port was bound; on failure serverSocket stays
                // null and run exits at once.
                serverSocket = new ServerSocket(NsdServiceHelper.port);
                EventBus.getInstance().isHost = true;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disconnects and removes the client at list index i, then renumbers the rest so seats stay
     * 1..n; e.g. removing index 0 from seats [1, 2] turns the former seat 2 into seat 1. An index
     * out of range throws.
     */
    public void removeClient(int i) {
        synchronized (EventBus.getInstance().clients) {
            EventBus.getInstance().clients.get(i).disconnect();
            EventBus.getInstance().clients.remove(i);
            for (int i2 = 0; i2 < EventBus.getInstance().clients.size(); i2++) {
                EventBus.getInstance().clients.get(i2).setSeatIndex(i2 + 1);
            }
        }
    }

    public void stopAccepting() {
        // Only read between accepts, so an accept already blocked still takes one more connection,
        // which run then closes and exits.
        running = false;
    }

    public void shutdown() {
        try {
            running = false;
            synchronized (EventBus.getInstance().clients) {
                for (int i = 0; i < EventBus.getInstance().clients.size(); i++) {
                    EventBus.getInstance().clients.get(i).disconnect();
                }
                EventBus.getInstance().clients.clear();
            }
            if (serverSocket != null) {
                // Closing the listening socket makes a blocked accept throw, and run ends through
                // its catch.
                serverSocket.close();
            }
            EventBus.getInstance().isHost = false;
            interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            while (running && serverSocket != null) {
                // With two clients seated, accept is not called and the loop keeps re-checking the
                // count until a seat frees or running is cleared.
                if (EventBus.getInstance().clients.size() < 2) {
                    Socket accept = serverSocket.accept();
                    if (!running) {
                        accept.close();
                        break;
                    }
                    // Stays false only when a client with the same address object is already seated.
                    boolean isNewClient = false;
                    int i = 0;
                    while (true) {
                        // Passing the end of the list, or finding a client with no socket, counts
                        // as a new client; an empty list gives a new client at once.
                        if (i >= EventBus.getInstance().clients.size() || EventBus.getInstance().clients.get(i).getSocket() == null || accept == null) {
                            isNewClient = true;
                            break;
                        }
                        if (EventBus.getInstance().clients.get(i).getSocket().getInetAddress() == accept.getInetAddress()) {
                            break;
                        }
                        Log.d("ServerClass___", "run: --->  " + EventBus.getInstance().clients.get(i).getSocket().getInetAddress().toString());
                        i++;
                    }
                    if (accept != null) {
                        Log.d("ServerClass___", "socket.getInetAddress() run: --->  " + accept.getInetAddress().toString());
                    }
                    if (isNewClient) {
                        synchronized (EventBus.getInstance().clients) {
                            // The new client's seat is its 1-based position, e.g. 1 for the first
                            // accepted client and 2 for the second; start then begins its read
                            // loop and heartbeat.
                            EventBus.getInstance().clients.add(new SocketThread(accept, EventBus.getInstance().clients.size() + 1));
                            EventBus.getInstance().clients.get(EventBus.getInstance().clients.size() - 1).start();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
