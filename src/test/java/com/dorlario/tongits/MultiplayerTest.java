package com.dorlario.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.model.EventType;
import app.model.GameRule;
import app.model.KeyConstants;
import app.model.UserPlayingData;
import app.network.NsdServiceHelper;
import app.session.EventBus;
import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;

/**
 * Wi-Fi play from the home screen. The lobby hosts (or joins) a room; Robolectric's NSD shadow
 * stands for the network's service daemon, answered by the test; the other device is the test on
 * a plain loopback socket, one JSON line per event in the lobby's own format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class MultiplayerTest {
    private static final String TYPE = "_http._tcp.";
    private final ArrayList<Peer> peers = new ArrayList<>();
    private ServerSocket peerHost;
    private Peer host;

    @Before
    public void setUp() throws Exception {
        GamePreferences.setWidth(800);
        GamePreferences.setHeight(400);
        GameUtils.aspectRatio = 2f;
        GameUtils.referenceDensity = GameUtils.getInstance().computeDensityOffset();
        GamePreferences.setCoins(1_000_000);
        GamePreferences.setFirstMultiplayerLaunch(false);
        tearDown(); // the sessions and rosters are static and outlive a test
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NsdServiceHelper.port = probe.getLocalPort();
        }
    }

    @After
    public void tearDown() throws Exception {
        for (Peer peer : peers) peer.socket.close();
        if (peerHost != null) peerHost.close();
        if (Multiplayer.serverSession != null) Multiplayer.serverSession.shutdown();
        if (Multiplayer.clientConnection != null) Multiplayer.clientConnection.disconnect();
        Multiplayer.serverSession = null;
        Multiplayer.clientConnection = null;
        EventBus.getInstance().connection = null;
        EventBus.getInstance().isHost = false;
        Playing_Multi.players.clear();
        Playing_Multi.localSeat = 0;
    }

    @Test
    public void hostsARoomDealsAndPlaysWithAJoinedPlayer() throws Exception {
        Multiplayer lobby = openLobby();
        lobby.findViewById(R.id.Y4).performClick();
        lobby.findViewById(R.id.si).performClick();
        lobby.findViewById(R.id.wi).performClick();
        ((SeekBar) lobby.findViewById(R.id.hk)).setProgress(5);
        lobby.findViewById(R.id.b1).performClick();

        // The room is advertised with its bet and rules; the daemon's answer starts the server.
        hostRoom(lobby, "CPMULTIPLAYERNEW_0_" + GameUtils.pendingText + "_0_800_0_12111");
        Peer bob = join("Bob");

        assertEquals(1, bob.await("SSTAC").getJSONObject("eventData").getInt("ServerSeat"));
        JSONArray roster = bob.await("CIAU").getJSONArray("eventData");
        assertEquals("Bob", new JSONObject(roster.getString(1)).getString("Username"));
        JSONObject rules = bob.await("BS").getJSONObject("eventData");
        assertEquals(5, rules.getInt("UserChips"));
        assertEquals(1, rules.getInt("fr"));
        assertEquals(2, rules.getInt("cm"));
        assertEquals("Bob", ((TextView) lobby.findViewById(R.id.fq)).getText().toString());
        assertEquals(android.view.View.VISIBLE, lobby.findViewById(R.id.ff).getVisibility()); // the host sees its rules

        // CREATE NOW: a 5 s countdown, then both sides start the table.
        lobby.findViewById(R.id.a1).performClick();
        bob.await("SRCD");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(800, bob.await("SP").getJSONObject("eventData").getLong("UserChips"));
        Intent start = started(lobby, Playing_Multi.class);
        Playing_Multi table = Robolectric.buildActivity(Playing_Multi.class, start).setup().get();

        // The client's table is up: the host deals 13 to itself, 12 to the client and the robot.
        bob.send(clientEvent("UAS", new JSONObject().put("SeatIndex", 1)));
        JSONObject deal = bob.await("DC").getJSONObject("eventData");
        JSONArray hands = deal.getJSONArray(KeyConstants.cardsKey);
        assertEquals(12, hands.getJSONArray(1).length());
        assertEquals(15, deal.getJSONArray("stock").length());
        ArrayList<Card> hostHand = Playing_Multi.players.get(0).getCards();
        assertEquals(13, hostHand.size());
        until("the deal never ended", () -> table.isUserTurn);

        // The host discards a card; the client sees it, draws and discards; the host sees that.
        Card thrown = hostHand.get(0);
        thrown.performClick();
        table.findViewById(R.id.btnDiscard).performClick();
        // The client picks the card up while it still flies: the pickup waits until it lies on the pile.
        bob.sendNow(clientEvent("UTC", new JSONObject().put("SeatIndex", 1).put(KeyConstants.takeFromCloseDeckKey, false)));
        JSONObject discard = bob.await("TCTD").getJSONObject("eventData");
        assertEquals(thrown.toString(), discard.getJSONArray(KeyConstants.cardsKey).getString(0));
        String clientCard = hands.getJSONArray(1).getString(3);
        bob.send(clientEvent("TCTD", new JSONObject().put("SeatIndex", 1).put(KeyConstants.takeFromCloseDeckKey, false)
                .put(KeyConstants.cardsKey, new JSONArray().put(clientCard))));
        // Then the host's robot in seat 2 takes its turn, and the client is told.
        assertEquals(2, bob.await("UTC").getJSONObject("eventData").getInt("SeatIndex"));
        assertTrue(Playing_Multi.players.get(1).getCards().contains(thrown));
        assertEquals(clientCard, table.discardedCards.get(0).toString());
    }

    @Test
    public void aFullRoomSeatsTwoPlayersAndRelaysEachOnesMovesToTheOther() throws Exception {
        Multiplayer lobby = openLobby();
        lobby.findViewById(R.id.Y4).performClick();
        lobby.findViewById(R.id.b1).performClick();
        hostRoom(lobby, "CPMULTIPLAYERNEW_0_" + GameUtils.pendingText + "_0_500_0_01111");
        Peer ann = join("Ann");
        assertEquals(1, ann.await("SSTAC").getJSONObject("eventData").getInt("ServerSeat"));
        Peer cy = join("Cy");
        assertEquals(2, cy.await("SSTAC").getJSONObject("eventData").getInt("ServerSeat"));
        assertEquals(3, cy.await("CIAU").getJSONArray("eventData").length());

        lobby.findViewById(R.id.a1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        ann.await("SP");
        cy.await("SP");
        Playing_Multi table = Robolectric.buildActivity(Playing_Multi.class, started(lobby, Playing_Multi.class)).setup().get();
        // The host deals only when both tables are up.
        ann.send(clientEvent("UAS", new JSONObject().put("SeatIndex", 1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(table.deckCards.isEmpty());
        cy.send(clientEvent("UAS", new JSONObject().put("SeatIndex", 2)));
        JSONArray hands = cy.await("DC").getJSONObject("eventData").getJSONArray(KeyConstants.cardsKey);
        ann.await("DC");
        until("the deal never ended", () -> table.isUserTurn);

        Card thrown = (Card) Playing_Multi.players.get(0).getCards().get(0);
        thrown.performClick();
        table.findViewById(R.id.btnDiscard).performClick();
        ann.await("TCTD");
        cy.await("TCTD");
        // Seat 1 plays: the host passes it on to seat 2, and the reverse, never back to the sender.
        String annCard = hands.getJSONArray(1).getString(0), cyCard = hands.getJSONArray(2).getString(0);
        ann.send(clientEvent("UTC", new JSONObject().put("SeatIndex", 1).put(KeyConstants.takeFromCloseDeckKey, true)));
        ann.send(clientEvent("TCTD", new JSONObject().put("SeatIndex", 1).put(KeyConstants.cardsKey, new JSONArray().put(annCard))));
        assertEquals(1, cy.await("UTC").getJSONObject("eventData").getInt("SeatIndex"));
        assertEquals(annCard, cy.await("TCTD").getJSONObject("eventData").getJSONArray(KeyConstants.cardsKey).getString(0));
        cy.send(clientEvent("UTC", new JSONObject().put("SeatIndex", 2).put(KeyConstants.takeFromCloseDeckKey, true)));
        cy.send(clientEvent("TCTD", new JSONObject().put("SeatIndex", 2).put(KeyConstants.cardsKey, new JSONArray().put(cyCard))));
        assertEquals(2, ann.await("UTC").getJSONObject("eventData").getInt("SeatIndex"));
        assertEquals(cyCard, ann.await("TCTD").getJSONObject("eventData").getJSONArray(KeyConstants.cardsKey).getString(0));
        until("the discard never settled", () -> table.discardedCards.size() == 3);
        assertEquals(cyCard, table.discardedCards.get(2).toString());
        assertTrue(table.isUserTurn);
    }

    @Test
    public void aPlayerWhoLeavesTheRoomFreesTheSeatAndTheNextMovesUp() throws Exception {
        Multiplayer lobby = openLobby();
        lobby.findViewById(R.id.Y4).performClick();
        lobby.findViewById(R.id.b1).performClick();
        hostRoom(lobby, "CPMULTIPLAYERNEW_0_" + GameUtils.pendingText + "_0_500_0_01111");
        join("Ann").await("SSTAC");
        Peer cy = join("Cy");
        assertEquals(2, cy.await("SSTAC").getJSONObject("eventData").getInt("ServerSeat"));

        peers.get(0).socket.close();
        assertEquals(1, cy.await("SSTAC").getJSONObject("eventData").getInt("ServerSeat"));
        assertEquals(1, cy.await("HULE").getJSONObject("eventData").getInt("SeatIndex"));
        assertEquals(2, Playing_Multi.players.size());
        assertEquals("Cy", ((TextView) lobby.findViewById(R.id.fq)).getText().toString());
        assertEquals("", ((TextView) lobby.findViewById(R.id.iq)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findsAndJoinsARoomAndPlaysItsDeal() throws Exception {
        // The table plays the host's deal and discard.
        Playing_Multi table = joinTable().get();
        ArrayList<String> codes = new ArrayList<>(java.util.Arrays.asList(Card.cardCodes));
        JSONArray hands = new JSONArray().put(new JSONArray(codes.subList(0, 13)))
                .put(new JSONArray(codes.subList(13, 25))).put(new JSONArray(codes.subList(25, 37)));
        host.sendNow(hostEvent("DC", new JSONObject().put(KeyConstants.cardsKey, hands)
                .put("stock", new JSONArray(codes.subList(37, 52))).put(KeyConstants.seatKey, 0)));
        // The deal flies off the stock; its last card shows the stock's back and ends the deal.
        // The host's discard comes during the deal and waits for its end, then this seat is on
        // turn, with only its hand and the discard on the table, and no FIGHT before two melds.
        host.sendNow(hostEvent("TCTD", new JSONObject().put("SeatIndex", 0).put(KeyConstants.cardsKey, new JSONArray().put(codes.get(0)))));
        ImageView stock = table.findViewById(R.id.ivBaseCardStack);
        until("the discard never settled", () -> stock.getDrawable() != null && table.discardedCards.size() == 1);
        assertTrue(table.isUserTurn);
        assertEquals(13, ((FrameLayout) table.findViewById(R.id.layoutCards)).getChildCount());
        assertEquals(codes.get(0), table.discardedCards.get(0).toString());
        assertEquals(View.GONE, table.findViewById(R.id.btnFight).getVisibility());

        table.findViewById(R.id.btnDeck).performClick();
        JSONObject draw = host.await("UTC");
        assertEquals(1, draw.getInt("eventFromSeat"));
        assertEquals(13, Playing_Multi.players.get(1).getCards().size());

        // A meld of three goes down in this seat's row; a discard is shown and thrown, then the
        // next seat is on turn.
        for (String code : new String[]{"l-2", "l-3", "l-4"}) table.findInHand(1, code).performClick();
        table.findViewById(R.id.btnMeld).performClick();
        assertEquals(3, host.await("UTM").getJSONObject("eventData").getJSONArray(KeyConstants.cardsKey).length());
        assertEquals(1, ((LinearLayout) table.findViewById(R.id.layoutSeat0Melds)).getChildCount());
        Card discard = table.findInHand(1, "l-12");
        discard.performClick();
        table.findViewById(R.id.btnDiscard).performClick();
        host.await("TCTD");
        until("the discard never settled", () -> table.discardedCards.size() == 2);
        assertEquals(discard, table.discardedCards.get(1));
        assertEquals(2, table.turnSeat);

        // Seat 2 calls a fight: its icon flies in and goes, then the next turn asks this seat.
        Screens.save(table, "wifi_table");
        StringBuilder icon = new StringBuilder();
        ((FrameLayout) table.findViewById(R.id.frmParentLayout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                icon.append('+');
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                icon.append('-');
            }
        });
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        host.send(hostEvent("UFA", new JSONObject().put("SeatIndex", 2).put(KeyConstants.fightChallengeCodeKey, 1001)));
        until("this seat was never asked", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("+-", icon.toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1002, host.await("HUC").getJSONObject("eventData").getInt(KeyConstants.fightChallengeCodeKey));

        // Leaving closes the connection, and its reader stops.
        Thread reader = EventBus.getInstance().connection;
        table.findViewById(R.id.btnLeave).performClick();
        reader.join(5000);
        assertFalse(reader.isAlive());
    }

    @Test
    public void aPauseInsideTheDealKeepsTheWiresOrder() throws Exception {
        ActivityController<Playing_Multi> controller = joinTable();
        Playing_Multi table = controller.get();
        ArrayList<String> codes = new ArrayList<>(java.util.Arrays.asList(Card.cardCodes));
        JSONArray hands = new JSONArray().put(new JSONArray(codes.subList(13, 25)))
                .put(new JSONArray(codes.subList(25, 37))).put(new JSONArray(codes.subList(0, 13)));
        // The host's robot in seat 2 starts and discards while the deal flies; the app goes away
        // (not through the controller, which would first run the deal to its end) until the deal
        // has ended, and meanwhile the host draws and discards. On return the moves are applied
        // in the wire's order and this seat is on turn.
        host.sendNow(hostEvent("DC", new JSONObject().put(KeyConstants.cardsKey, hands)
                .put("stock", new JSONArray(codes.subList(37, 52))).put(KeyConstants.seatKey, 2)));
        host.sendNow(hostEvent("TCTD", new JSONObject().put("SeatIndex", 2).put(KeyConstants.cardsKey, new JSONArray().put(codes.get(0)))));
        while (table.deckCards.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the robot's discard waits for the deal's end
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(table);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.sendNow(hostEvent("UTC", new JSONObject().put("SeatIndex", 0).put(KeyConstants.takeFromCloseDeckKey, true)));
        host.sendNow(hostEvent("TCTD", new JSONObject().put("SeatIndex", 0).put(KeyConstants.cardsKey, new JSONArray().put(codes.get(13)))));
        controller.resume();
        until("the discards never settled", () -> table.discardedCards.size() == 2);
        assertEquals("[" + codes.get(0) + ", " + codes.get(13) + "]", table.discardedCards.toString());
        assertEquals(1, table.turnSeat);
        assertTrue(table.isUserTurn);
    }

    @Test
    public void listsRoomsWhoseNamesLackParts() {
        Multiplayer lobby = openLobby();
        lobby.findViewById(R.id.wb).performClick();
        // One advertisement without its rules, one of the bare prefix.
        NsdServiceInfo noRules = service("CPMULTIPLAYERNEW_0_4321_0_600"), bare = service("CPMULTIPLAYERNEW");
        nsd(lobby).getDiscoveryListeners(TYPE).get(0).onServiceFound(noRules);
        nsd(lobby).getDiscoveryListeners(TYPE).get(0).onServiceFound(bare);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        nsd(lobby).getResolveListeners(noRules).get(0).onServiceResolved(noRules);
        nsd(lobby).getResolveListeners(bare).get(0).onServiceResolved(bare);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rooms = lobby.findViewById(R.id.Kd);
        assertEquals(2, rooms.getChildCount());
        assertEquals("4321", ((TextView) rooms.getChildAt(0).findViewById(R.id.Nm)).getText().toString());
        assertEquals("CPMULTIPLAYERNEW", ((TextView) rooms.getChildAt(1).findViewById(R.id.Nm)).getText().toString());
    }

    @Test
    public void theHostLeavingBeforeItsRobotPlaysEndsTheTable() throws Exception {
        EventBus.getInstance().isHost = true;
        Playing_Multi.players.add(new UserPlayingData(0, "Host", 1_000_000, "", false));
        String rule = new GameRule("1234", 100, 0, 2, 1, false, false).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playing_Multi.class).putExtra("mIntentDataStartPlaying", rule);
        Playing_Multi table = Robolectric.buildActivity(Playing_Multi.class, intent).setup().get();
        ArrayList<String> codes = new ArrayList<>(java.util.Arrays.asList(Card.cardCodes));
        JSONArray hands = new JSONArray().put(new JSONArray(codes.subList(0, 12)))
                .put(new JSONArray(codes.subList(12, 24))).put(new JSONArray(codes.subList(24, 37)));
        table.applyEvent(EventType.DEAL_CARD, new JSONObject().put(KeyConstants.cardsKey, hands)
                .put("stock", new JSONArray(codes.subList(37, 52))).put(KeyConstants.seatKey, 2));
        // The robot in seat 2 starts; the host leaves in the second before it plays.
        until("the robot's turn never began", () -> table.robotPending);
        table.findViewById(R.id.btnLeave).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(table.isFinishing());
    }

    /** Finds and joins a room that the test hosts, and starts its table with this device in seat 1. */
    private ActivityController<Playing_Multi> joinTable() throws Exception {
        peerHost = new ServerSocket(NsdServiceHelper.port, 1, InetAddress.getLoopbackAddress());
        Multiplayer lobby = openLobby();
        lobby.findViewById(R.id.wb).performClick();

        // The daemon finds a room and resolves it to this machine; the lobby lists it.
        NsdServiceInfo room = service("CPMULTIPLAYERNEW_0_4321_0_600_0_12111");
        nsd(lobby).getDiscoveryListeners(TYPE).get(0).onServiceFound(room);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        room.setHost(InetAddress.getLoopbackAddress());
        room.setPort(NsdServiceHelper.port);
        nsd(lobby).getResolveListeners(room).get(0).onServiceResolved(room);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rooms = lobby.findViewById(R.id.Kd);
        assertEquals(1, rooms.getChildCount());
        assertEquals("4321", ((TextView) rooms.getChildAt(0).findViewById(R.id.On)).getText().toString());

        rooms.getChildAt(0).findViewById(R.id.p1).performClick();
        peerHost.setSoTimeout(5000);
        host = new Peer(peerHost.accept());
        JSONObject hello = host.await("CI");
        assertEquals(GamePreferences.getUserName(), hello.getString("Username"));

        JSONArray roster = new JSONArray()
                .put(new JSONObject().put("SeatIndex", 0).put("Username", "Host").put("UserChips", 1_000_000).put("Userimg", "").put("isBot", false).toString())
                .put(new JSONObject(hello, new String[]{"Username", "UserChips", "Userimg"}).put("SeatIndex", 1).put("isBot", false).toString());
        host.send(hostEvent("SSTAC", new JSONObject().put("ServerSeat", 1)));
        host.send(hostEvent("CIAU", roster));
        host.send(hostEvent("BS", new JSONObject().put("rri", "4321").put("UserChips", 4).put("fr", 1).put("cm", 2).put("bc", 1).put("idmc", false).put("sio", false)));
        host.send(hostEvent("SP", new JSONObject().put("UserChips", 600)));
        Intent start = started(lobby, Playing_Multi.class);
        assertEquals(1, Playing_Multi.localSeat);
        assertEquals("2 DROPPED MELD", ((TextView) lobby.findViewById(R.id.Sm)).getText().toString());

        // The table tells the host it is up.
        ActivityController<Playing_Multi> table = Robolectric.buildActivity(Playing_Multi.class, start).setup();
        assertEquals(1, host.await("UAS").getInt("eventFromSeat"));
        assertEquals(600, table.get().rule.bootValue);
        assertEquals(2, table.get().rule.challengeModes);
        return table;
    }

    /** Runs the app's main thread until done holds; the other device's lines come on their own thread. */
    private static void until(String failure, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue(failure, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Multiplayer openLobby() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.btnMultiP).performClick();
        return Robolectric.buildActivity(Multiplayer.class, started(home, Multiplayer.class)).setup().get();
    }

    /** The intent that starts the given screen, passing over others (a permission request). */
    private static Intent started(android.app.Activity from, Class<?> screen) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " never started");
    }

    private static ShadowNsdManager nsd(Context context) {
        return shadowOf((NsdManager) context.getSystemService(Context.NSD_SERVICE));
    }

    private static NsdServiceInfo service(String name) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(TYPE);
        return info;
    }

    private static JSONObject clientEvent(String name, JSONObject data) throws Exception {
        return new JSONObject().put("eventName", name).put("eventFromServer", false).put("eventFromSeat", data.getInt("SeatIndex")).put("eventData", data);
    }

    private static JSONObject hostEvent(String name, Object data) throws Exception {
        return new JSONObject().put("eventName", name).put("eventFromServer", true).put("eventData", data);
    }

    /** Hosts the room the lobby has set up: NSD answers its advertisement, the server starts. */
    private static void hostRoom(Multiplayer lobby, String name) {
        NsdManager.RegistrationListener registration = nsd(lobby).getRegistrationListener(service(name));
        assertNotNull("room not advertised as " + name, registration);
        registration.onServiceRegistered(service(name));
    }

    /** Another device joins the hosted room and says hello as EventBus.getPlayerInfo does. */
    private Peer join(String name) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
            try {
                Peer peer = new Peer(new Socket(InetAddress.getLoopbackAddress(), NsdServiceHelper.port));
                peer.send(new JSONObject().put("eventName", "CI").put("Userimg", "").put("Username", name).put("UserChips", 1_000_000));
                return peer;
            } catch (java.net.ConnectException e) {
                assertTrue("server never listened", System.currentTimeMillis() < end);
            }
        }
    }

    /** The other device's end of a socket: one JSON line per event each way. */
    private class Peer {
        final Socket socket;
        final PrintWriter out;
        final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

        Peer(Socket socket) throws Exception {
            peers.add(this);
            this.socket = socket;
            out = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        received.add(new JSONObject(line));
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        void send(JSONObject event) {
            out.println(event);
        }

        /** Sends and waits, with the app's clock standing still, until the line waits on the app's main thread. */
        void sendNow(JSONObject event) throws InterruptedException {
            ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
            int before = queue.internalGetSize();
            send(event);
            for (long end = System.currentTimeMillis() + 5000; queue.internalGetSize() == before; Thread.sleep(5)) {
                assertTrue("the line never came", System.currentTimeMillis() < end);
            }
        }

        /** The next line from the app with this event name; runs the app's main thread meanwhile. */
        JSONObject await(String name) throws Exception {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                JSONObject event = received.poll(20, TimeUnit.MILLISECONDS);
                if (event != null && name.equals(event.optString("eventName"))) return event;
            }
            throw new AssertionError(name + " never reached the other device");
        }
    }
}
