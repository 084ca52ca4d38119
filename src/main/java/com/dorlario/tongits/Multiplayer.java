/*
 * Runs the local-network multiplayer lobby. A device either creates a room and advertises it
 * through NsdServiceHelper, or browses advertised rooms and connects to one with a ClientThread.
 * Button presses arrive in onClick. Network events arrive as Message objects on the static
 * messageHandler, whose JSON events rebuild the shared Playing_Multi.allUserPlayingDataList, sync
 * the stake index and room rules, and drive a five-second countdown. When the countdown ends the
 * host broadcasts START_PLAYING, and each device opens Playing_Multi with roomSettings serialized
 * into the intent. onCreate has to run initSettings, applyLayoutSizes and createMessageHandler in
 * that order, because the handler's branches read the views, stake table and helpers those calls
 * set up.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback.ConnectionCallback;

import app.session.EventBus;

import handler.DelayedRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import utility.Callback;
import listeners.DialogButtonListener;

import app.model.EventType;
import app.model.GameRule;
import app.model.UserPlayingData;

import app.network.ClientThread;
import app.network.NsdServiceHelper;
import app.network.ServerThread;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.GameUtils;
import utility.LoadingDialog;
import utility.SoundManager;
import utility.UserImageView;

/**
 * The activity is its own View.OnClickListener, so every button wired in bindClickListeners goes
 * through the single onClick dispatcher, which tells them apart by view id.
 */
public class Multiplayer extends Activity implements View.OnClickListener {
    /**
     * Host-side server, static so code outside this activity can reach it. clearSessions shuts it
     * down and nulls it, so later null checks, such as the one in the handler's leave branch, skip
     * it.
     */
    public static ServerThread serverSession;
    /**
     * Joining-side connection, created by the room rows in updateRoomList for the tapped service's
     * host. clearSessions disconnects it and sets it back to null.
     */
    public static ClientThread clientConnection;
    /**
     * Receives network and discovery messages. It is built in createMessageHandler and is static
     * so code outside the activity can post to it.
     */
    public static DelayedRunner messageHandler;
    /**
     * Second static reference to the same handler, assigned in onCreate right after
     * createMessageHandler builds it.
     */
    public static DelayedRunner sharedHandler;
    /**
     * The three slot arrays are filled in applyLayoutSizes in the same seat order. Slot s shows
     * entry s of Playing_Multi.allUserPlayingDataList, which holds the host's entry at index 0.
     */
    TextView[] playerNameViews;
    UserImageView[] playerAvatarViews;
    TextView[] playerChipViews;
    NsdServiceHelper nsdHelper;
    /**
     * Loader shown while connecting to a room, for 1.5 s after a player joins, and during the last
     * seconds of the countdown.
     */
    public LoadingDialog waitDialog;
    LinearLayout hostListLayout;
    WifiManager wifiManager;
    /**
     * Rules of the current room. The host edits them through the create-room controls, clients
     * overwrite them from BOOTVALUE_SELECTIONS, and both pass them as a string to Playing_Multi.
     */
    public GameRule roomSettings;
    /**
     * Raised by the countdown's ticks and cleared when it is cancelled or finishes. It stops
     * startCountdown and the host's start button from starting a second countdown, and onDestroy
     * checks it before cancelling the timer.
     */
    public boolean isCountingDown = false;
    String logTag = "MultiPlayer___";
    boolean pendingFlag = false;
    /**
     * Index into betAmounts. The default 3 selects 500 and matches the seek bar's initial progress
     * of 3.
     */
    int selectedBetIndex = 3;
    /**
     * Raw list holding boxed Long stakes copied from arrC in initSettings, so every reader casts
     * the element back to long.
     */
    ArrayList betAmounts = new ArrayList();
    CountDownTimer countDownTimer;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Time of the last accepted room-row tap, in elapsedRealtime milliseconds. One value is shared
     * by all rows, so a tap within 1000 ms of any earlier accepted tap is dropped.
     */
    private long lastClickTime = 0L;

    /**
     * Compares the process id saved in GamePreferences with the current process id. A saved 0 or a
     * match means carry on and returns false. Any other value closes every activity in the task,
     * launches Splash and returns true, so onCreate and onResume stop their own work.
     */
    private boolean restartIfStale() {
        Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == android.os.Process.myPid()) {
            return false;
        }

        Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
        // The task is finished before Splash starts, so Splash is left as the only screen.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    /**
     * Shown when the balance is below neededQty. GameUtils.computeRequiredSteps turns the amount
     * into a count. A positive count opens the convert dialog first and opens the collection
     * dialog when that closes. Zero or less opens the collection dialog at once.
     */
    private void showCoinsNeededPopup(long neededQty) {
        int totalCollectionNeed = GameUtils.computeRequiredSteps(neededQty);
        if (totalCollectionNeed > 0) {
            new Popups.CoinConvertDialog(this)
                    .setCoinCount(totalCollectionNeed)
                    .setCloseCallback(new Callback() {
                        @Override
                        public void onComplete() {
                            new Popups.CollectionDialog(Multiplayer.this, false, false, false);
                        }
                    });
        } else {
            new Popups.CollectionDialog(Multiplayer.this, false, false, false);
        }
    }

    /**
     * Switches the bottom button between the host's CREATE NOW and a client's LEAVE. The body is
     * posted with runOnUiThread so callers on any thread change views on the UI thread. Calling it
     * also wipes any countdown suffix from the label.
     */
    private void updateCreateButton(boolean haveRoomReady) {
        runOnUiThread(() -> {
            if (haveRoomReady) {
                // The host's own entry takes seat 0. It is added only when nothing is seated, so
                // repeated calls never duplicate it.
                if (Playing_Multi.allUserPlayingDataList.isEmpty()) {
                    Playing_Multi.allUserPlayingDataList.add(new UserPlayingData(0, GamePreferences.getUserName(), GamePreferences.getCoins(), GameUtils.loadAvatarBase64(Multiplayer.this), false));
                }
                ((Button) findViewById(R.id.a1)).setText("CREATE NOW");
                ((Button) findViewById(R.id.a1)).setBackgroundResource(R.drawable.r1);
                // The host-only leave control J4 is visible only on the host side and hidden for
                // clients.
                findViewById(R.id.J4).setVisibility(View.VISIBLE);
            } else {
                ((Button) findViewById(R.id.a1)).setText("LEAVE");
                ((Button) findViewById(R.id.a1)).setBackgroundResource(R.drawable.s1);
                findViewById(R.id.J4).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Routes these eight buttons to this activity's onClick, which picks the action by view id.
     */
    private void bindClickListeners() {
        findViewById(R.id.Y4).setOnClickListener(Multiplayer.this);
        findViewById(R.id.b1).setOnClickListener(Multiplayer.this);
        findViewById(R.id.wb).setOnClickListener(Multiplayer.this);
        findViewById(R.id.K4).setOnClickListener(Multiplayer.this);
        findViewById(R.id.J4).setOnClickListener(Multiplayer.this);
        findViewById(R.id.Q0).setOnClickListener(Multiplayer.this);
        findViewById(R.id.a1).setOnClickListener(Multiplayer.this);
        findViewById(R.id.I4).setOnClickListener(Multiplayer.this);
    }

    /**
     * Gives lobby labels, buttons and options the primary typeface and a width-scaled size. The
     * first setTextSize argument, 0, is TypedValue.COMPLEX_UNIT_PX, so the GameUtils.scaleWidth
     * results are used as pixel sizes.
     */
    private void applyTextStyles() {
        ((TextView) findViewById(R.id.Dn)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.cq)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.aq)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.fq)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.dq)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.iq)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.gq)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Cl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Fl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.gk)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Dl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Rm)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Vl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.wl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.en)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Vn)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Qn)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Kl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Vm)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Zl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Al)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.in)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Zn)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Pn)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.El)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Sm)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Wl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.xl)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.fn)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Wn)).setTypeface(GamePreferences.primaryTypeface);
        ((Button) findViewById(R.id.b1)).setTypeface(GamePreferences.primaryTypeface);
        ((Button) findViewById(R.id.a1)).setTypeface(GamePreferences.primaryTypeface);
        ((Button) findViewById(R.id.Y4)).setTypeface(GamePreferences.primaryTypeface);
        ((Button) findViewById(R.id.wb)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.qi)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.si)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.Hi)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.Ci)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.wi)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.Ei)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.ui)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.Ai)).setTypeface(GamePreferences.primaryTypeface);

        ((TextView) findViewById(R.id.Dn)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Dl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.cq)).setTextSize(0, GameUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.aq)).setTextSize(0, GameUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.fq)).setTextSize(0, GameUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.dq)).setTextSize(0, GameUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.iq)).setTextSize(0, GameUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.gq)).setTextSize(0, GameUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.Cl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Dl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Rm)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Vl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.wl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.en)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.Vn)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.Qn)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Kl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Vm)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Zl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Al)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.in)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Zn)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Pn)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.El)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Sm)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Wl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.xl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.fn)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Wn)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.Fl)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.gk)).setTextSize(0, GameUtils.scaleWidth(15));

        ((Button) findViewById(R.id.b1)).setTextSize(0, GameUtils.scaleWidth(15));
        ((Button) findViewById(R.id.a1)).setTextSize(0, GameUtils.scaleWidth(15));
        ((Button) findViewById(R.id.Y4)).setTextSize(0, GameUtils.scaleWidth(18));
        ((Button) findViewById(R.id.wb)).setTextSize(0, GameUtils.scaleWidth(18));

        ((RadioButton) findViewById(R.id.qi)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.si)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.Hi)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.Ci)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.wi)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.Ei)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.ui)).setTypeface(GamePreferences.primaryTypeface);
        ((RadioButton) findViewById(R.id.Ai)).setTypeface(GamePreferences.primaryTypeface);

        ((RadioButton) findViewById(R.id.qi)).setTextSize(0, GameUtils.scaleWidth(10));
        ((RadioButton) findViewById(R.id.si)).setTextSize(0, GameUtils.scaleWidth(10));
        ((RadioButton) findViewById(R.id.Hi)).setTextSize(0, GameUtils.scaleWidth(10));
        ((RadioButton) findViewById(R.id.Ci)).setTextSize(0, GameUtils.scaleWidth(10));
        ((RadioButton) findViewById(R.id.wi)).setTextSize(0, GameUtils.scaleWidth(10));
        ((RadioButton) findViewById(R.id.Ei)).setTextSize(0, GameUtils.scaleWidth(10));
        ((RadioButton) findViewById(R.id.ui)).setTextSize(0, GameUtils.scaleWidth(10));
        ((RadioButton) findViewById(R.id.Ai)).setTextSize(0, GameUtils.scaleWidth(10));

        ((TextView) findViewById(R.id.Sn)).setTypeface(GamePreferences.primaryTypeface);
        ((TextView) findViewById(R.id.Sn)).setTextSize(0, GameUtils.scaleWidth(15));

        // These are the three seat name labels that applyLayoutSizes also collects into
        // playerNameViews.
        GameUtils.enableMarquee((TextView) findViewById(R.id.cq));
        GameUtils.enableMarquee((TextView) findViewById(R.id.fq));
        GameUtils.enableMarquee((TextView) findViewById(R.id.iq));
    }

    /**
     * Sizes views relative to screen width. Each image-backed view gets a height from
     * GameUtils.scaleWidth and a width from a fixed ratio using integer division; for example, a
     * 124 px height for Dn gives 124 * 388 / 62 = 776 px. The params objects are edited in place,
     * which works because this runs from onCreate before the first layout pass.
     */
    private void applyLayoutSizes() {
        LinearLayout.LayoutParams linearlayout_Params;
        FrameLayout.LayoutParams frame_Params;

        // Seat slots in order 0, 1, 2. refreshPlayerList, resetPlayerViews and clearPlayerSlots
        // index these arrays with list positions.
        playerNameViews = new TextView[]{findViewById(R.id.cq), findViewById(R.id.fq), findViewById(R.id.iq)};
        playerAvatarViews = new UserImageView[]{findViewById(R.id.bq), findViewById(R.id.eq), findViewById(R.id.hq)};
        playerChipViews = new TextView[]{findViewById(R.id.aq), findViewById(R.id.dq), findViewById(R.id.gq)};

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.W6).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(75);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.I4).getLayoutParams();
        frame_Params.width = frame_Params.height = GameUtils.scaleWidth(50);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.S1).getLayoutParams();
        frame_Params.width = frame_Params.height = GameUtils.scaleWidth(50);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.G1).getLayoutParams();
        frame_Params.height = GameUtils.scaleWidth(50);
        frame_Params.width = frame_Params.height;
        // Both margins are a fifth of the side, so a 50 px button gets 10 px margins.
        frame_Params.bottomMargin = frame_Params.rightMargin = frame_Params.width * 10 / 50;

        frame_Params = ((FrameLayout.LayoutParams) findViewById(R.id.Dn).getLayoutParams());
        frame_Params.height = GameUtils.scaleWidth(62);
        frame_Params.width = frame_Params.height * 388 / 62;

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.Y4).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(63);
        // The width keeps the 194:63 artwork ratio, so a 126 px height gives a 388 px width.
        linearlayout_Params.width = linearlayout_Params.height * 194 / 63;

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.wb).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(63);
        linearlayout_Params.width = linearlayout_Params.height * 194 / 63;
        linearlayout_Params.topMargin = linearlayout_Params.height * 20 / 63;

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.n6).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(75);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.Q0).getLayoutParams();
        frame_Params.height = frame_Params.width = GameUtils.scaleWidth(50);

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.Xd).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 139 / 23;

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.W8).getLayoutParams();
        linearlayout_Params.width = GameUtils.scaleWidth(15);

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.hk).getLayoutParams();

        linearlayout_Params.height = GameUtils.scaleWidth(18);
        linearlayout_Params.width = linearlayout_Params.height * 500 / 18;
        linearlayout_Params.leftMargin = linearlayout_Params.rightMargin = GameUtils.scaleWidth(10);
        linearlayout_Params.topMargin = linearlayout_Params.bottomMargin = GameUtils.scaleWidth(10);

        // Scales the seek bar thumb bitmap to about 33 by 32 scaled units. On any exception the
        // stack trace is printed and the thumb from the layout stays.
        try {
            Bitmap newThumb = BitmapFactory.decodeResource(getResources(), R.drawable.e4);
            Bitmap newThumbScaled = Bitmap.createScaledBitmap(newThumb, GameUtils.scaleWidth(33), GameUtils.scaleWidth(32), true);
            ((SeekBar) this.findViewById(R.id.hk)).setThumb(new BitmapDrawable(this.getResources(), newThumbScaled));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.hf).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(160);
        linearlayout_Params.width = linearlayout_Params.height * 516 / 160;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.qi).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 111 / 23;
        // The bottom margin is 5/23 of the height, so a 46 px option gets a 10 px gap.
        linearlayout_Params.bottomMargin = linearlayout_Params.height * 5 / 23;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.si).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 111 / 23;
        linearlayout_Params.bottomMargin = linearlayout_Params.height * 5 / 23;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.Hi).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 167 / 23;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.Ci).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 167 / 23;
        linearlayout_Params.topMargin = linearlayout_Params.bottomMargin = linearlayout_Params.height * 5 / 23;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.wi).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 167 / 23;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.Ei).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 111 / 23;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.ui).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 111 / 23;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.Ai).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(23);
        linearlayout_Params.width = linearlayout_Params.height * 111 / 23;
        linearlayout_Params.topMargin = linearlayout_Params.bottomMargin = linearlayout_Params.height * 5 / 23;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.u4).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(29);
        linearlayout_Params.width = linearlayout_Params.height * 81 / 29;
        linearlayout_Params.leftMargin = linearlayout_Params.height * 5 / 29;

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.x4).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(29);
        linearlayout_Params.width = linearlayout_Params.height * 81 / 29;
        linearlayout_Params.leftMargin = linearlayout_Params.height * 5 / 29;

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.b1).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(52);
        linearlayout_Params.width = linearlayout_Params.height * 133 / 52;
        linearlayout_Params.rightMargin = linearlayout_Params.leftMargin = linearlayout_Params.bottomMargin = linearlayout_Params.topMargin = GameUtils.scaleWidth(5);

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.X6).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(75);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.J4).getLayoutParams();
        frame_Params.height = frame_Params.width = GameUtils.scaleWidth(50);

        linearlayout_Params = ((LinearLayout.LayoutParams) findViewById(R.id.gf).getLayoutParams());
        linearlayout_Params.height = GameUtils.scaleWidth(110);
        linearlayout_Params.rightMargin = linearlayout_Params.leftMargin = linearlayout_Params.bottomMargin = linearlayout_Params.topMargin = GameUtils.scaleWidth(5);

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.Wd).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(22);
        linearlayout_Params.width = linearlayout_Params.height * 125 / 22;

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.V8).getLayoutParams();
        linearlayout_Params.width = GameUtils.scaleWidth(15);

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.g9).getLayoutParams();
        linearlayout_Params.height = linearlayout_Params.width = GameUtils.scaleWidth(15);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.bq).getLayoutParams();
        // The three avatar frames are square at 70 scaled units, with 5 units of padding on every
        // side.
        frame_Params.height = frame_Params.width = GameUtils.scaleWidth(70);
        findViewById(R.id.bq).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        // Chip labels take their left padding from scaleHeight and their bottom padding from
        // scaleWidth.
        findViewById(R.id.aq).setPadding(GameUtils.scaleHeight(25), 0, 0, GameUtils.scaleWidth(5));
        findViewById(R.id.dq).setPadding(GameUtils.scaleHeight(25), 0, 0, GameUtils.scaleWidth(5));
        findViewById(R.id.gq).setPadding(GameUtils.scaleHeight(25), 0, 0, GameUtils.scaleWidth(5));
        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.Ue).getLayoutParams();
        frame_Params.height = GameUtils.scaleWidth(36);
        frame_Params.width = frame_Params.height * 80 / 36;
        // The badge sits below the avatar at 50/36 of its own height, so a 36 px badge starts 50
        // px down.
        frame_Params.topMargin = frame_Params.height * 50 / 36;

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.eq).getLayoutParams();
        frame_Params.height = frame_Params.width = GameUtils.scaleWidth(70);
        findViewById(R.id.eq).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.Ve).getLayoutParams();
        frame_Params.height = GameUtils.scaleWidth(36);
        frame_Params.width = frame_Params.height * 80 / 36;
        frame_Params.topMargin = frame_Params.height * 50 / 36;

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.hq).getLayoutParams();
        frame_Params.height = frame_Params.width = GameUtils.scaleWidth(70);
        findViewById(R.id.hq).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.We).getLayoutParams();
        frame_Params.height = GameUtils.scaleWidth(36);
        frame_Params.width = frame_Params.height * 80 / 36;
        frame_Params.topMargin = frame_Params.height * 50 / 36;

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.a1).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(52);
        linearlayout_Params.width = linearlayout_Params.height * 133 / 52;

        linearlayout_Params = (LinearLayout.LayoutParams) findViewById(R.id.Y6).getLayoutParams();
        linearlayout_Params.height = GameUtils.scaleWidth(75);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.K4).getLayoutParams();
        frame_Params.height = frame_Params.width = GameUtils.scaleWidth(50);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.Ak).getLayoutParams();
        frame_Params.height = GameUtils.scaleWidth(50);
        frame_Params.width = frame_Params.height * 211 / 50;
        ((TextView) findViewById(R.id.Ak)).setTextSize(0, GameUtils.scaleWidth(20));
        ((TextView) findViewById(R.id.Ak)).setTypeface(GamePreferences.primaryTypeface);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.Am).getLayoutParams();
        frame_Params.height = GameUtils.scaleWidth(50);
        frame_Params.width = frame_Params.height * 211 / 50;
        ((TextView) findViewById(R.id.Am)).setTextSize(0, GameUtils.scaleWidth(20));
        ((TextView) findViewById(R.id.Am)).setTypeface(GamePreferences.primaryTypeface);

        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.zm).getLayoutParams();
        frame_Params.height = GameUtils.scaleWidth(50);
        frame_Params.width = frame_Params.height * 211 / 50;
        ((TextView) findViewById(R.id.zm)).setTextSize(0, GameUtils.scaleWidth(20));
        ((TextView) findViewById(R.id.zm)).setTypeface(GamePreferences.primaryTypeface);


        frame_Params = (FrameLayout.LayoutParams) findViewById(R.id.Bk).getLayoutParams();
        frame_Params.height = GameUtils.scaleWidth(50);
        frame_Params.width = frame_Params.height * 211 / 50;
        ((TextView) findViewById(R.id.Bk)).setTextSize(0, GameUtils.scaleWidth(20));
        ((TextView) findViewById(R.id.Bk)).setTypeface(GamePreferences.primaryTypeface);

        GameUtils.applyDefaultImage((ImageView) findViewById(R.id.R));
        GameUtils.applyDefaultImage((ImageView) findViewById(R.id.S));
        GameUtils.applyDefaultImage((ImageView) findViewById(R.id.T));
        GameUtils.applyDefaultImage((ImageView) findViewById(R.id.U));

        ((TextView) findViewById(R.id.np)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.np)).setTypeface(GamePreferences.primaryTypeface);
    }

    /**
     * Builds in code a bottom-anchored dialog with a title, two buttons that open the Wi-Fi and
     * hotspot settings screens, and a separate cancel button below the panel. checkWifiEnabled
     * shows it when neither Wi-Fi nor hotspot is on.
     */
    private void showConnectivityDialog() {
        final Dialog alert = new Dialog(Multiplayer.this, R.style.c);
        LinearLayout linRoot = new LinearLayout(Multiplayer.this);
        ViewGroup.LayoutParams rootFrameLay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linRoot.setOrientation(LinearLayout.VERTICAL);
        linRoot.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        alert.setContentView(linRoot, rootFrameLay);
        alert.setCancelable(true);
        alert.getWindow().getAttributes().windowAnimations = R.style.e;
        LinearLayout linBG = new LinearLayout(Multiplayer.this);
        LinearLayout.LayoutParams linBGParam = new LinearLayout.LayoutParams(GamePreferences.getScreenWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        linBGParam.gravity = Gravity.CENTER | Gravity.BOTTOM;
        linBG.setBackgroundResource(R.drawable.w);
        linBG.setOrientation(LinearLayout.VERTICAL);
        linRoot.addView(linBG, linBGParam);

        TextView titleTxt = new TextView(Multiplayer.this);
        LinearLayout.LayoutParams titleTxtParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (GamePreferences.getScreenHeight() * 0.1f));
        titleTxt.setBackgroundResource(R.drawable.u1);
        titleTxt.setText("SELECT CONNECTIVITY");
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setTextColor(Color.BLACK);
        titleTxt.setTextSize(0, GameUtils.scaleWidth(20));
        titleTxt.setTypeface(GamePreferences.primaryTypeface);
        linBG.addView(titleTxt, titleTxtParam);

        Button wifiSettingsBtn = new Button(Multiplayer.this);
        LinearLayout.LayoutParams wifiSettingsBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (GamePreferences.getScreenHeight() * 0.1f));
        wifiSettingsBtn.setBackgroundColor(Color.TRANSPARENT);
        wifiSettingsBtn.setText("TURN ON WIFI");
        wifiSettingsBtn.setGravity(Gravity.CENTER);
        wifiSettingsBtn.setTextColor(Color.BLACK);
        wifiSettingsBtn.setTextSize(0, GameUtils.scaleWidth(20));
        wifiSettingsBtn.setTypeface(GamePreferences.secondaryTypeface);
        linBG.addView(wifiSettingsBtn, wifiSettingsBtnParam);
        wifiSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no screen handles the settings action, startActivity throws
                    // ActivityNotFoundException. A toast then replaces the screen and the dialog
                    // stays open.
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                    alert.dismiss();
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(Multiplayer.this, "Wi-fi settings not available on this device.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button hotspotBtn = new Button(Multiplayer.this);
        LinearLayout.LayoutParams hotspotBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (GamePreferences.getScreenHeight() * 0.1f));
        hotspotBtn.setBackgroundColor(Color.TRANSPARENT);
        hotspotBtn.setText("TURN ON HOTSPOT");
        hotspotBtn.setGravity(Gravity.CENTER);
        hotspotBtn.setTextColor(Color.BLACK);
        hotspotBtn.setTextSize(0, GameUtils.scaleWidth(20));
        hotspotBtn.setTypeface(GamePreferences.secondaryTypeface);
        linBG.addView(hotspotBtn, hotspotBtnParam);
        hotspotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent tetherSettings = new Intent();
                    // Targets the tethering screen by explicit package and class name. Devices
                    // without that class throw ActivityNotFoundException, get the toast, and the
                    // dialog stays open.
                    tetherSettings.setClassName("com.android.settings", "com.android.settings.TetherSettings");
                    startActivity(tetherSettings);
                    alert.dismiss();
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(Multiplayer.this, "Hotspot settings not available on this device.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button cancelBtn = new Button(Multiplayer.this);
        LinearLayout.LayoutParams cancelBtnParam = new LinearLayout.LayoutParams((int) (GamePreferences.getScreenWidth() * 0.5f), (int) (GamePreferences.getScreenHeight() * 0.1f));
        cancelBtn.setBackgroundResource(R.drawable.w);
        cancelBtn.setText("CANCEL");
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setTextColor(Color.BLACK);
        cancelBtn.setTextSize(0, GameUtils.scaleWidth(20));
        cancelBtn.setTypeface(GamePreferences.secondaryTypeface);
        cancelBtnParam.topMargin = cancelBtnParam.bottomMargin = GameUtils.scaleWidth(10);
        linRoot.addView(cancelBtn, cancelBtnParam);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing and is not already showing
        // it.
        if (!Multiplayer.this.isFinishing() && !alert.isShowing()) {
            // The window is shown while it cannot take focus, and the activity's system UI flags
            // are copied onto it, so the activity's full-screen mode carries over to the dialog.
            // Clearing the flag afterwards lets the dialog take focus and key input.
            alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alert.show();
            alert.getWindow().getDecorView().setSystemUiVisibility(Multiplayer.this.getWindow().getDecorView().getSystemUiVisibility());
            alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }

    /**
     * Runs a 5 s countdown with 1 s ticks that shows the remaining seconds on the bottom button,
     * and returns at once if one is already counting. Host and clients both run it, but only the
     * host acts in onFinish. A client leaves the lobby when START_PLAYING reaches its handler.
     */
    private void startCountdown() {
        if (isCountingDown) return;
        countDownTimer = new CountDownTimer(5000L, 1000L) {
            public void onFinish() {
                if (EventBus.getInstance().isHost) {
                    // The host stops the server's accepting and withdraws the service
                    // advertisement before announcing the start. It then broadcasts START_PLAYING
                    // with GameUtils.lastTimestamp, which the start button set to the stake
                    // amount, under UserChips.
                    serverSession.stopAccepting();
                    nsdHelper.unregisterService();
                    try {
                        JSONObject serverObj = new JSONObject();
                        serverObj.put("UserChips", GameUtils.lastTimestamp);
                        EventBus.getInstance().broadcastEvent(EventType.START_PLAYING, serverObj);
                        Intent intent = new Intent(Multiplayer.this, Playing_Multi.class);
                        intent.putExtra("mIntentDataStartPlaying", roomSettings.toString());
                        startActivity(intent);
                        Multiplayer.this.finish();
                        Multiplayer.this.overridePendingTransition(R.anim.m, R.anim.j);
                        isCountingDown = false;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }

                }


            }

            public void onTick(long millisUntilFinished) {
                // The flag is raised here rather than in startCountdown, so it turns true with the
                // first tick.
                isCountingDown = true;
                // Adds 1 so the display rounds up: 4990 ms left gives 4990 / 1000 = 4, then 4 + 1
                // = 5, shown as CREATE NOW(05). The "(0" prefix assumes a single digit, which
                // holds for a 5 s timer.
                int seconds = (int) (millisUntilFinished / 1000) % 60 + 1;
                if (EventBus.getInstance().isHost) {
                    ((Button) findViewById(R.id.a1)).setText("CREATE NOW" + "(0" + seconds + ")");
                } else {
                    ((Button) findViewById(R.id.a1)).setText("LEAVE" + "(0" + seconds + ")");
                }
                // When the display reaches 2, with between 1 and 2 s left, the loader covers the
                // screen for the final stretch before Playing_Multi opens.
                if (seconds == 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitDialog != null) waitDialog.showLoader();
                        }
                    });
                }

            }
        }.start();
    }

    /**
     * Stops the timer, clears the flag and hides the loader only if a timer was ever created. The
     * button label is reset in every case, which also removes the (0N) suffix left by onTick.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            isCountingDown = false;
            countDownTimer.cancel();
            if (waitDialog != null) waitDialog.hideLoader();
        }
        updateCreateButton(EventBus.getInstance().isHost);
    }

    /**
     * Looks up WifiManager's isWifiApEnabled by reflection. If the method is found and both
     * hotspot and Wi-Fi are off, it shows the connectivity dialog and returns false. If the method
     * is absent or the reflective call throws, nothing blocks and the result is true.
     */
    boolean checkWifiEnabled() {

        for (Method method : wifiManager.getClass().getDeclaredMethods()) {
            if (method.getName().equals("isWifiApEnabled")) {
                try {
                    final boolean wifiAPEnabled = (boolean) method.invoke(wifiManager);
                    boolean wifiEnabled = wifiManager.isWifiEnabled();
                    if (!(wifiAPEnabled || wifiEnabled)) {
                        showConnectivityDialog();
                        return false;
                    }
                } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Blanks seats 1 and 2 only; slot 0 keeps its name, chips and avatar.
     */
    void resetPlayerViews() {
        for (int i = 1; i < playerAvatarViews.length; i++) {
            playerChipViews[i].setText("");
            playerNameViews[i].setText("");
            playerAvatarViews[i].showPlaceholder(Multiplayer.this);
        }
    }

    /**
     * Visibility becomes GONE at once while the hide animation starts on the same view.
     */
    void hideView(View view) {
        view.startAnimation(hideAnimation);
        view.setVisibility(View.GONE);
    }

    /**
     * Empties the shared seat list and resets the local seat to 0, then shuts down whichever
     * connection exists and nulls its static. The next lobby therefore starts from an empty list
     * with no leftover threads.
     */
    void clearSessions() {
        Playing_Multi.allUserPlayingDataList.clear();
        Playing_Multi.localSeat = 0;
        if (serverSession != null) {
            serverSession.shutdown();
            serverSession = null;
        }
        if (clientConnection != null) {
            clientConnection.disconnect();
            clientConnection = null;
        }
    }

    /**
     * Returns early for a view that is already visible, so the show animation is not replayed.
     */
    void showView(View view) {
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        view.startAnimation(showAnimation);
    }

    /**
     * Rebuilds the room list from scratch on each call. Each service name is split on '/' or,
     * failing that, on '_0_'. A name with four or more parts and a rule string of five or more
     * characters gets a full room card, and any other name gets a one-line label. Tapping either
     * kind opens a ClientThread to that service's host and port.
     */
    void updateRoomList(ArrayList<NsdServiceInfo> discoveredServices) {
        // Captured by each row's listener. A tap reads the service at its row's index from the
        // list as it was when the rows were built.
        final ArrayList<NsdServiceInfo> roomList = discoveredServices;
        LayoutInflater inflater = LayoutInflater.from(Multiplayer.this);
        FirebaseCrashlytics.getInstance().log(" UpdateScrollview list --->   " + Arrays.toString(roomList.toArray()));
        hostListLayout.removeAllViews();
        for (int A = 0; A < roomList.size(); A++) {
            final LinearLayout row = (LinearLayout) inflater.inflate(R.layout.w, null, false);
            if (roomList.size() == A) break;
            // For a name such as host/Room/500/01100, the parts are host, Room, 500 and 01100.
            String[] keyValues = roomList.get(A).getServiceName().split("/");
            if (keyValues.length == 1) {
                keyValues = roomList.get(A).getServiceName().split("_0_");
            }
            final int B = A;
            // Five rule digits are read below, so the fourth part needs at least five characters.
            // Three or fewer parts, or a shorter rule string, fall through to the plain-label
            // branch.
            if (keyValues.length > 3 && keyValues[3].length() > 4) {
                String u_name = keyValues[0];
                String room_name = keyValues[1];
                // The stake is read with Long.parseLong, which throws NumberFormatException for a
                // non-numeric part; this method has no catch for it.
                long room_bet = Long.parseLong(keyValues[2]);
                // Each digit of the fourth part encodes one room rule
                char[] roomRules = keyValues[3].toCharArray();
                // With rule string 01100, the fight requirement is 0, the challenge mode 1 and the
                // bonus card 1. The last two digits map the other way round, 0 meaning ON and 1
                // meaning OFF, so both show ON here.
                int fightRequirement = Integer.parseInt(String.valueOf(roomRules[0]));
                int challengeModes = Integer.parseInt(String.valueOf(roomRules[1]));
                int bonusCard = Integer.parseInt(String.valueOf(roomRules[2]));
                boolean includeMelds = (Integer.parseInt(String.valueOf(roomRules[3]))) == 0;
                boolean sapow = (Integer.parseInt(String.valueOf(roomRules[4]))) == 0;

                ((LinearLayout.LayoutParams) row.findViewById(R.id.Be).getLayoutParams()).height = GameUtils.scaleWidth(93);
                // The join button keeps a 100:41 ratio, so a 41 px height gives a 100 px width.
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) row.findViewById(R.id.p1).getLayoutParams();
                layoutParams2.height = GameUtils.scaleWidth(41);
                layoutParams2.width = layoutParams2.height * 100 / 41;

                ((TextView) row.findViewById(R.id.Rn)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.Rn)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.Ll)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.Ll)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.Wm)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.Wm)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.am)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.am)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.Bl)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.Bl)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.jn)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.jn)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.ao)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.ao)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.On)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.On)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.On)).setText(room_name);
                ((TextView) row.findViewById(R.id.Il)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.Il)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.Il)).setText(GameUtils.formatCompact(room_bet));
                ((TextView) row.findViewById(R.id.Tm)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.Tm)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.Tm)).setText(fightRequirement == 0 ? "1 DROPPED MELD" : "2 DROPPED MELD");
                ((TextView) row.findViewById(R.id.Xl)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.Xl)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.Xl)).setText((challengeModes == 0 ? "SECRETE MELD CAN CHALLENGE" : (challengeModes == 1 ? "NO DROP, NO CHALLENGE" : "ANYONE CAN CHALLENGE")));
                ((TextView) row.findViewById(R.id.yl)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.yl)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.yl)).setText((bonusCard == 0 ? "NONE" : (bonusCard == 1 ? "ACES" : "KINGS")));
                ((TextView) row.findViewById(R.id.gn)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.gn)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.gn)).setText((includeMelds ? "ON" : "OFF"));
                ((TextView) row.findViewById(R.id.Xn)).setTextSize(0, GameUtils.scaleWidth(12));
                ((TextView) row.findViewById(R.id.Xn)).setTypeface(GamePreferences.primaryTypeface);
                ((TextView) row.findViewById(R.id.Xn)).setText((sapow ? "ON" : "OFF"));
                ((Button) row.findViewById(R.id.p1)).setTypeface(GamePreferences.primaryTypeface);
                ((Button) row.findViewById(R.id.p1)).setTextSize(0, GameUtils.scaleWidth(12));

                row.findViewById(R.id.p1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prevent multiple rapid clicks
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClick);
                        // Check if player has enough coins based on bet
                        if (GamePreferences.getCoins() < room_bet * 10) {
                            // The card's own stake sets the minimum balance: for a 500 stake,
                            // fewer than 5000 coins opens this alert instead of connecting.
                            new Popups.MessageDialog(Multiplayer.this)
                                    .setMessage("ALERT")
                                    .setTitle("10x coins of bet amount must be needed to continue/play the game. buy coins or sell your collections ")
                                    .setSecondaryButton("BUY COINS", R.drawable.r1, new DialogButtonListener() {
                                        @Override
                                        public void onClick(Dialog popup) {
                                            Intent sup = new Intent(Multiplayer.this, SuperMarket.class);
                                            sup.putExtra(GameUtils.signatureScheme, true);
                                            startActivity(sup);
                                            Multiplayer.this.overridePendingTransition(R.anim.m, 0);
                                            popup.dismiss();

                                        }
                                    })
                                    .setPrimaryButton("CANCEL", R.drawable.s1, new DialogButtonListener() {
                                        @Override
                                        public void onClick(Dialog popup) {
                                            popup.dismiss();

                                        }
                                    })
                                    .showDialog();
                        } else {
                            // Safe to proceed with connection
                            if (waitDialog != null) waitDialog.showLoader();
                            if (roomList.size() > 0) {
                                // The port goes into the shared NsdServiceHelper.port before the
                                // ClientThread is built, because the thread is given only the host
                                // address.
                                NsdServiceHelper.port = roomList.get(B).getPort();
                                clientConnection = new ClientThread(roomList.get(B).getHost(), new ConnectionCallback() {
                                    @Override
                                    public void onConnected() {
                                        // On connect, the browse panel J5 closes and the loader
                                        // hides. A failure is only logged with its reason string.
                                        hideView(findViewById(R.id.J5));
                                        if (waitDialog != null) waitDialog.hideLoader();
                                    }

                                    @Override
                                    public void onFailure(String myString) {
                                        Log.d(logTag, "OnConnectionCancel: errorString : " + myString);
                                    }
                                });
                                clientConnection.start();
                            } else {
                                Toast.makeText(Multiplayer.this, "Unable to Connect please try again", Toast.LENGTH_SHORT).show();
                                hostListLayout.removeAllViews();
                            }
                        }
                    }
                });
            } else {
                // A name without a readable rule set hides the card and shows a label. The label
                // holds the second part of the split name, or the whole name when no separator
                // matched.
                row.findViewById(R.id.Be).setVisibility(View.GONE);
                row.findViewById(R.id.Nm).setVisibility(View.VISIBLE);
                ((TextView) row.findViewById(R.id.Nm)).setTextSize(0, GameUtils.scaleWidth(20));
                ((TextView) row.findViewById(R.id.Nm)).setTypeface(GamePreferences.primaryTypeface);
                row.findViewById(R.id.Nm).getLayoutParams().height = GameUtils.scaleWidth(40);
                row.findViewById(R.id.Nm).getLayoutParams().width = GameUtils.scaleHeight(355);
                ((TextView) row.findViewById(R.id.Nm)).setText(String.valueOf(keyValues[keyValues.length > 1 ? 1 : 0]));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prevent multiple rapid clicks
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClick);

                        if (waitDialog != null) waitDialog.showLoader();
                        if (roomList.size() > 0) {
                            // No rules were read from this name, so the rule summary ff is hidden
                            // and the waiting view Wd is shown. The handler's BOOTVALUE_SELECTIONS
                            // branch switches them back once the host sends its rules.
                            findViewById(R.id.ff).setVisibility(View.GONE);
                            findViewById(R.id.Wd).setVisibility(View.VISIBLE);
                            NsdServiceHelper.port = roomList.get(B).getPort();
                            clientConnection = new ClientThread(roomList.get(B).getHost(), new ConnectionCallback() {
                                @Override
                                public void onConnected() {
                                    hideView(findViewById(R.id.J5));
                                    if (waitDialog != null) waitDialog.hideLoader();
                                }

                                @Override
                                public void onFailure(String myString) {
                                    Log.d(logTag, "OnConnectionCancel: errorString : " + myString);
                                }
                            });
                            clientConnection.start();
                        } else {
                            Toast.makeText(Multiplayer.this, "Unable to Connect please try again", Toast.LENGTH_SHORT).show();
                            hostListLayout.removeAllViews();
                        }
                    }
                });


            }
            // Each row is added after its listeners are set, so the list order follows the
            // discovery order.
            hostListLayout.addView(row);
        }

        // The Sn label appears only when discovery has returned no services.
        if (roomList.size() == 0) {
            findViewById(R.id.Sn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.Sn).setVisibility(View.GONE);
        }
    }

    /**
     * Creates the Wi-Fi manager, discovery helper, loader and animations, fills the stake table,
     * picks the room id and sets up the stake seek bar. It runs before applyLayoutSizes and the
     * handler, both of which use hostListLayout, betAmounts and roomSettings.
     */
    public void initSettings() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        nsdHelper = new NsdServiceHelper(Multiplayer.this);
        waitDialog = new LoadingDialog(Multiplayer.this);
        showAnimation = AnimationUtils.loadAnimation(Multiplayer.this, R.anim.m);
        hideAnimation = AnimationUtils.loadAnimation(Multiplayer.this, R.anim.j);
        hostListLayout = findViewById(R.id.Kd);

        // 56 stakes in rising order. Seek bar position i selects entry i, so the bar runs from 0
        // to 55, with 3 selecting 500 and 55 selecting 10000000.
        long[] arrC = {100, 200, 300, 500, 600, 800, 1000, 1500, 1600, 1800, 2000, 2500,
                3000, 4000, 4500, 5000, 7000, 8000, 9000, 10000, 15000, 20000,
                22000, 25000, 30000,
                40000, 45000, 50000, 70000, 80000, 90000, 100000, 200000, 400000, 500000,
                750000, 1000000, 1250000, 1500000, 2000000, 2500000, 3000000, 3500000, 4000000, 4500000, 5000000, 5500000, 6000000, 6500000, 7000000,
                7500000, 8000000, 8500000, 9000000, 9500000, 10000000};

        betAmounts.clear();
        // The count 56 matches arrC's length, so every entry is copied and none is read past the
        // end.
        for (int i = 0; i < 56; i++) {
            betAmounts.add(arrC[i]);
        }

        // The room id names this device's room in its advertisement.
        if (GameUtils.pendingText == null) {
            // Picks a number from 1000 to 9999, so the id always has four digits. It is stored in
            // a static and made only while that is null, so later lobbies reuse the same id.
            GameUtils.pendingText = String.valueOf(1000 + new Random().nextInt(9000));
        }
        // Each visit to this screen starts from fresh rules keyed by that room id.
        roomSettings = new GameRule(GameUtils.pendingText, 100, 0, 1, 1, false, false);

        ((SeekBar) findViewById(R.id.hk)).setMax((betAmounts.size() - 1));
        ((SeekBar) findViewById(R.id.hk)).setProgress(3);
        ((TextView) findViewById(R.id.Dl)).setText(GameUtils.formatAmount(false, (long) betAmounts.get(selectedBetIndex)));
        ((SeekBar) findViewById(R.id.hk)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findViewById(R.id.Dl)).setText(GameUtils.formatAmount(false, (long) betAmounts.get(progress)));
                selectedBetIndex = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });
    }

    /**
     * Builds the handler that reacts to network traffic. Messages with what 423 carry a JSON
     * string whose eventName picks a branch. What 132 redraws the room list from the helper's
     * discovered services. HANDLE_USER_LEAVE_EVENT's code carries the seat index of a leaver. What
     * 41 tears the lobby down and closes the activity.
     */
    public void createMessageHandler() {
        messageHandler = new DelayedRunner(Multiplayer.this, "MultiPlyHandler") {
            @Override
            public void handleMessage(Message message1) {
                if (message1.what == 423) {
                    try {
                        JSONObject jso = new JSONObject((String) message1.obj);
                        String eventName = jso.getString("eventName");
                        Log.d(logTag, "handleMessage: jso--->  " + jso.toString());
                        // A client mirrors the host's countdown on START_COUNTDOWN, so both
                        // screens show the same seconds.
                        if (eventName.equals(EventType.START_COUNTDOWN.getEventName())) {
                            startCountdown();
                        } else if (eventName.equals(EventType.STOP_COUNTDOWN.getEventName())) {
                            // Sends STOP_COUNTDOWN through EventBus.sendEvent, then stops the
                            // local timer and resets the button label.
                            EventBus.sendEvent(EventType.STOP_COUNTDOWN, new JSONObject());
                            cancelCountdown();
                        } else if (eventName.equals(EventType.CLIENT_INFO.getEventName())) {
                            // A newcomer's details. The host first makes sure its own entry holds
                            // seat 0, then appends the newcomer with a seat number equal to the
                            // list size before the add, so the first joiner gets seat 1 and the
                            // second seat 2.
                            if (Playing_Multi.allUserPlayingDataList.size() == 0) {
                                Playing_Multi.allUserPlayingDataList.add(new UserPlayingData(0, GamePreferences.getUserName(), GamePreferences.getCoins(), GameUtils.loadAvatarBase64(Multiplayer.this), false));
                            }
                            if (waitDialog != null) waitDialog.showLoader();

                            long userChip = jso.getLong("UserChips");
                            String userName = jso.getString("Username");
                            String image = jso.getString("Userimg");
                            Playing_Multi.allUserPlayingDataList.add(new UserPlayingData(Playing_Multi.allUserPlayingDataList.size(), userName, userChip, image, false));

                            refreshPlayerList();
                            // Any running countdown stops because the seat list changed and the
                            // start checks have to be passed again.
                            cancelCountdown();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitDialog != null) waitDialog.hideLoader();
                                }
                            }, 1500L);

                            // After 1000 ms the host sends its stake index and all room rules. The
                            // index goes under the UserChips key, not as an amount. The rri key is
                            // always included, so receivers show the full rule summary.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextView) findViewById(R.id.Dl)).setText(GameUtils.formatAmount(false, (long) betAmounts.get(selectedBetIndex)));
                                    JSONObject serverObj = new JSONObject();
                                    try {
                                        serverObj.put("rri", roomSettings.roomId);
                                        serverObj.put("UserChips", selectedBetIndex);
                                        serverObj.put("fr", roomSettings.fightRequirement);
                                        serverObj.put("cm", roomSettings.challengeModes);
                                        serverObj.put("bc", roomSettings.bonusCardRank);
                                        serverObj.put("idmc", roomSettings.includeDroppedMelds);
                                        serverObj.put("sio", roomSettings.sapowIsOptional);
                                        EventBus.sendEvent(EventType.BOOTVALUE_SELECTIONS, serverObj);
                                    } catch (JSONException exception) {
                                        exception.printStackTrace();
                                    }

                                }
                            }, 1000L);
                            // Tells clients their seats, then sends every client the complete seat
                            // list, which the CLIENT_INFO_ALL_USER branch uses to replace its own.
                            EventBus.getInstance().broadcastSignal(EventType.SEND_SEAT_TO_ALL_CLIENT);
                            EventBus.getInstance().broadcastData(EventType.CLIENT_INFO_ALL_USER, UserPlayingData.toJsonArray(Playing_Multi.allUserPlayingDataList));
                        } else if (eventName.equals(EventType.CLIENT_INFO_ALL_USER.getEventName())) {
                            // On a client, the host's full seat list replaces the local one and
                            // the room panel opens. The stake index falls back to 3 until
                            // BOOTVALUE_SELECTIONS brings the host's choice.
                            Playing_Multi.allUserPlayingDataList.clear();
                            Playing_Multi.allUserPlayingDataList.addAll(UserPlayingData.fromJsonArray(jso.getJSONArray("eventData")));
                            showView(findViewById(R.id.u5));
                            refreshPlayerList();
                            cancelCountdown();
                            selectedBetIndex = 3;
                            ((TextView) findViewById(R.id.Dl)).setText(GameUtils.formatCompact((long) betAmounts.get(selectedBetIndex)));
                        } else if (eventName.equals(EventType.SEND_SEAT_TO_ALL_CLIENT.getEventName())) {
                            // This device's seat number as assigned by the host.
                            Playing_Multi.localSeat = jso.getJSONObject("eventData").getInt("ServerSeat");
                        } else if (eventName.equals(EventType.BOOTVALUE_SELECTIONS.getEventName())) {
                            JSONObject data = jso.getJSONObject("eventData");
                            int betIndex = data.getInt("UserChips");
                            // An index outside 0 to 55 is ignored with nothing changed, so
                            // betAmounts.get below cannot go out of range.
                            if (betIndex < 0 || betIndex >= betAmounts.size()) {
                                return;
                            }
                            // Turns true when any rule key is present. The full rule summary is
                            // then shown; otherwise only the stake appears in the waiting view.
                            boolean showPopup = false;
                            if (data.has("rri")) {
                                roomSettings.roomId = data.getString("rri");
                                showPopup = true;
                            }
                            if (data.has("fr")) {
                                roomSettings.fightRequirement = data.getInt("fr");
                                showPopup = true;
                            }
                            if (data.has("cm")) {
                                roomSettings.challengeModes = data.getInt("cm");
                                showPopup = true;
                            }

                            if (data.has("bc")) {
                                roomSettings.bonusCardRank = data.getInt("bc");
                                showPopup = true;
                            }
                            if (data.has("idmc")) {
                                roomSettings.includeDroppedMelds = data.getBoolean("idmc");
                                showPopup = true;
                            }
                            if (data.has("sio")) {
                                roomSettings.sapowIsOptional = data.getBoolean("sio");
                                showPopup = true;
                            }
                            selectedBetIndex = betIndex;
                            // The stake amount comes from this device's own table, so index 6
                            // gives 1000 on every device.
                            roomSettings.bootValue = (long) betAmounts.get(selectedBetIndex);

                            if (showPopup) {
                                ((TextView) findViewById(R.id.Dl)).setText(GameUtils.formatCompact((long) betAmounts.get(selectedBetIndex)));
                                ((TextView) findViewById(R.id.Pn)).setText(roomSettings.roomId);
                                ((TextView) findViewById(R.id.El)).setText(GameUtils.formatCompact(roomSettings.bootValue));
                                ((TextView) findViewById(R.id.Sm)).setText(roomSettings.fightRequirement == 0 ? "1 DROPPED MELD" : "2 DROPPED MELD");
                                ((TextView) findViewById(R.id.Wl)).setText((roomSettings.challengeModes == 0 ? "SECRETE MELD CAN CHALLENGE" : (roomSettings.challengeModes == 1 ? "NO DROP, NO CHALLENGE" : "ANYONE CAN CHALLENGE")));
                                ((TextView) findViewById(R.id.xl)).setText((roomSettings.bonusCardRank == 0 ? "NONE" : (roomSettings.bonusCardRank == 1 ? "ACES" : "KINGS")));
                                ((TextView) findViewById(R.id.fn)).setText((roomSettings.includeDroppedMelds ? "ON" : "OFF"));
                                ((TextView) findViewById(R.id.Wn)).setText((roomSettings.sapowIsOptional ? "ON" : "OFF"));
                                findViewById(R.id.ff).setVisibility(View.VISIBLE);
                                findViewById(R.id.Wd).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.ff).setVisibility(View.GONE);
                                findViewById(R.id.Wd).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.gk)).setText(GameUtils.formatCompact((long) betAmounts.get(selectedBetIndex)));
                            }
                        } else if (eventName.equals(EventType.START_PLAYING.getEventName())) {
                            try {
                                JSONObject data = jso.getJSONObject("eventData");
                                // Takes the host's UserChips value, the stake amount its start
                                // button stored, before Playing_Multi opens with this device's
                                // copy of the rules.
                                GameUtils.lastTimestamp = data.getLong("UserChips");

                                Intent intent = new Intent(Multiplayer.this, Playing_Multi.class);
                                intent.putExtra("mIntentDataStartPlaying", roomSettings.toString());
                                Multiplayer.this.startActivity(intent);
                                Multiplayer.this.finish();
                                Multiplayer.this.overridePendingTransition(R.anim.m, R.anim.j);
                                isCountingDown = false;
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }
                        } else if (eventName.equals(EventType.HANDLE_USER_LEAVE_EVENT.getEventName())) {
                            // Nothing is done when no one is seated or the index is out of range.
                            // Otherwise the countdown stops, the slots blank, the entry at that
                            // seat is removed and the slots redraw. Later seats shift down one:
                            // with seats 0, 1, 2 and seat 1 leaving, the old seat 2 shows in slot
                            // 1.
                            if (Playing_Multi.allUserPlayingDataList.isEmpty()) {
                                return;
                            }
                            JSONObject data = jso.getJSONObject("eventData");
                            int index = data.getInt("SeatIndex");
                            if (index < 0 || index >= Playing_Multi.allUserPlayingDataList.size()) {
                                return;
                            }
                            cancelCountdown();
                            clearPlayerSlots(index);
                            Log.d(logTag, "handleMessage: allUserPlayingDataList   --->   " + Playing_Multi.allUserPlayingDataList.toString());
                            Log.d(logTag, "handleMessage: allUserPlayingDataList.size()   --->   " + Playing_Multi.allUserPlayingDataList.size());
                            Log.d(logTag, "handleMessage: index   --->   " + index);
                            Playing_Multi.allUserPlayingDataList.remove(index);
                            Log.d(logTag, "handleMessage: allUserPlayingDataList   --->   " + Playing_Multi.allUserPlayingDataList.toString());
                            Log.d(logTag, "handleMessage: allUserPlayingDataList.size()   --->   " + Playing_Multi.allUserPlayingDataList.size());
                            refreshPlayerList();

                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                } else if (message1.what == 132) {
                    // Redraws the room rows from the services the discovery helper has collected
                    // so far.
                    updateRoomList(nsdHelper.getDiscoveredServices());
                } else if (message1.what == EventType.HANDLE_USER_LEAVE_EVENT.getEventCode()) {
                    // Handle user disconnection
                    try {
                        // The payload is turned into text and parsed. After the same range check
                        // and removal as the client branch, the server's client record and the
                        // clients' lists are updated too.
                        JSONObject jso = new JSONObject(message1.obj.toString());
                        int index = jso.getInt("SeatIndex");
                        if (index < 0 || index >= Playing_Multi.allUserPlayingDataList.size()) {
                            return;
                        }
                        cancelCountdown();
                        clearPlayerSlots(index);
                        Playing_Multi.allUserPlayingDataList.remove(index);
                        // Seat 0 in the list is the host's own entry, added in the CLIENT_INFO
                        // branch, so the client at a seat index is passed to the server as index -
                        // 1.
                        if (serverSession != null)  serverSession.removeClient(index-1);
                        refreshPlayerList();
                        // Sync changes across clients
                        EventBus.getInstance().broadcastSignal(EventType.SEND_SEAT_TO_ALL_CLIENT);
                        // The same SeatIndex is sent as a HANDLE_USER_LEAVE_EVENT, which the
                        // eventName branch above handles by removing that seat.
                        JSONObject event = new JSONObject();
                        try {
                            event.put("SeatIndex", index);
                            EventBus.sendEvent(EventType.HANDLE_USER_LEAVE_EVENT, event);
                        } catch (JSONException exception) {exception.printStackTrace();}
                    } catch (JSONException exception) {exception.printStackTrace();}
                }else if (message1.what == 41) {
                    // Stops advertising and discovery, blanks the other seats, closes any
                    // connection and leaves the lobby.
                    nsdHelper.unregisterService();
                    nsdHelper.stopDiscovery();
                    resetPlayerViews();
                    clearSessions();
                    Multiplayer.this.finish();
                    Multiplayer.this.overridePendingTransition(0, R.anim.j);
                }
            }
        };

    }

    /**
     * Dispatches by view id, and every click plays the button sound before its branch runs.
     */
    @Override
    public void onClick(View view) {

        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClick);

        if (view.getId() == R.id.Y4) {
            // Opens the create-room options only when Wi-Fi or hotspot is on, after resetting the
            // stake bar to 500 and the rule controls to their defaults.
            if (checkWifiEnabled()) {
                ((SeekBar) findViewById(R.id.hk)).setMax((betAmounts.size() - 1));
                ((SeekBar) findViewById(R.id.hk)).setProgress(3);
                ((TextView) findViewById(R.id.Dl)).setText(GameUtils.formatAmount(false, (long) betAmounts.get(selectedBetIndex)));

                ((RadioButton) findViewById(R.id.qi)).setOnCheckedChangeListener(null);
                ((RadioButton) findViewById(R.id.Ci)).setOnCheckedChangeListener(null);
                ((RadioButton) findViewById(R.id.ui)).setOnCheckedChangeListener(null);
                ((CheckBox) findViewById(R.id.u4)).setOnCheckedChangeListener(null);
                ((CheckBox) findViewById(R.id.x4)).setOnCheckedChangeListener(null);

                ((RadioButton) findViewById(R.id.qi)).setChecked(true);
                ((RadioButton) findViewById(R.id.Ci)).setChecked(true);
                ((RadioButton) findViewById(R.id.ui)).setChecked(true);
                ((CheckBox) findViewById(R.id.u4)).setChecked(false);
                ((CheckBox) findViewById(R.id.x4)).setChecked(false);
                ((RadioGroup) findViewById(R.id.Yi)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClick);
                        if (checkedId == R.id.qi) {
                            roomSettings.fightRequirement = 0;
                        } else if (checkedId == R.id.si) {
                            roomSettings.fightRequirement = 1;
                        }
                    }
                });
                ((RadioGroup) findViewById(R.id.Wi)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClick);
                        if (checkedId == R.id.Hi) {
                            roomSettings.challengeModes = 0;
                        } else if (checkedId == R.id.Ci) {
                            roomSettings.challengeModes = 1;
                        } else if (checkedId == R.id.wi) {
                            roomSettings.challengeModes = 2;
                        }
                    }
                });
                ((RadioGroup) findViewById(R.id.Ui)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClick);
                        if (checkedId == R.id.Ei) {
                            roomSettings.bonusCardRank = 0;
                        } else if (checkedId == R.id.ui) {
                            roomSettings.bonusCardRank = 1;
                        } else if (checkedId == R.id.Ai) {
                            roomSettings.bonusCardRank = 2;
                        }
                    }
                });
                ((CheckBox) findViewById(R.id.u4)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClick);
                        roomSettings.includeDroppedMelds = isChecked;
                    }
                });
                ((CheckBox) findViewById(R.id.x4)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClick);
                        roomSettings.sapowIsOptional = isChecked;
                    }
                });

                showView(findViewById(R.id.v5));
            }

        } else if (view.getId() == R.id.b1) {
            // Creating needs connectivity and at least ten times the stake. At index 3 (500), a
            // balance below 5000 opens the coins popup instead.
            if (checkWifiEnabled()) {
                if (((long) betAmounts.get(selectedBetIndex) * 10) > GamePreferences.getCoins()) {
                    showCoinsNeededPopup(((long) betAmounts.get(selectedBetIndex) * 10));
                    return;
                }

                ((TextView) findViewById(R.id.Dl)).setText(GameUtils.formatCompact((long) betAmounts.get(selectedBetIndex)));
                // The stake is fixed into the rules here, so later seek bar moves do not change
                // this room's boot value.
                roomSettings.bootValue = (long) betAmounts.get(selectedBetIndex);

                ((TextView) findViewById(R.id.Pn)).setText(roomSettings.roomId);
                ((TextView) findViewById(R.id.El)).setText(GameUtils.formatCompact(roomSettings.bootValue));
                ((TextView) findViewById(R.id.Sm)).setText(roomSettings.fightRequirement == 0 ? "1 DROPPED MELD" : "2 DROPPED MELD");
                ((TextView) findViewById(R.id.Wl)).setText((roomSettings.challengeModes == 0 ? "SECRETE MELD CAN CHALLENGE" : (roomSettings.challengeModes == 1 ? "NO DROP, NO CHALLENGE" : "ANYONE CAN CHALLENGE")));
                ((TextView) findViewById(R.id.xl)).setText((roomSettings.bonusCardRank == 0 ? "NONE" : (roomSettings.bonusCardRank == 1 ? "ACES" : "KINGS")));
                ((TextView) findViewById(R.id.fn)).setText((roomSettings.includeDroppedMelds ? "ON" : "OFF"));
                ((TextView) findViewById(R.id.Wn)).setText((roomSettings.sapowIsOptional ? "ON" : "OFF"));
                findViewById(R.id.ff).setVisibility(View.VISIBLE);
                findViewById(R.id.Wd).setVisibility(View.GONE);

                // updateCreateButton(true) seats the host at 0 before refreshPlayerList draws the
                // slots. registerService then advertises the room for others to discover.
                updateCreateButton(true);
                refreshPlayerList();
                showView(findViewById(R.id.u5));
                nsdHelper.registerService();
            }
        } else if (view.getId() == R.id.Q0) {

            // Closes the options panel without creating a room; roomSettings keeps any choices
            // already made.
            hideView(findViewById(R.id.v5));
        } else if (view.getId() == R.id.J4) {

            // The host abandons the room: the panel hides, the advertisement is withdrawn, the
            // seats and sessions are cleared and the lobby closes.
            hideView(findViewById(R.id.u5));
            nsdHelper.unregisterService();
            resetPlayerViews();
            clearSessions();
            Multiplayer.this.finish();
            Multiplayer.this.overridePendingTransition(0, R.anim.j);

        } else if (view.getId() == R.id.wb) {
            // Shows the browse panel with an empty list and starts discovery. Rows are drawn by
            // updateRoomList when the handler receives message 132, and the bottom button becomes
            // LEAVE.
            if (checkWifiEnabled()) {


                ((TextView) findViewById(R.id.gk)).setText(GameUtils.formatCompact((long) betAmounts.get(selectedBetIndex)));
                showView(findViewById(R.id.J5));
                hostListLayout.removeAllViews();
                nsdHelper.startDiscovery();
                updateCreateButton(false);
            }

        } else if (view.getId() == R.id.G1) {
            // Builds a plain-text share intent naming this app's package in the store address.
            String shareBody = "Download Most Amazing Tongits Game to Improve Your Judgement Skills :  http://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tongits Plus For Android v-2.2.9");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (view.getId() == R.id.S1) {
            // Opens the connection guide, sliding it in with the same enter animation used
            // elsewhere.
            startActivity(new Intent(this, HowToConnect.class));
            Multiplayer.this.overridePendingTransition(R.anim.m, 0);
        } else if (view.getId() == R.id.K4) {
            // pressed cancel a join event
            hideView(findViewById(R.id.J5));
            // Cancelling a join stops discovery, removes all rows and drops any half-made
            // connection.
            nsdHelper.stopDiscovery();
            hostListLayout.removeAllViews();
            clearSessions();

        } else if (view.getId() == R.id.I4) {
            // Closes the lobby from the top bar after dropping any server or client.
            clearSessions();
            Multiplayer.this.finish();
            Multiplayer.this.overridePendingTransition(0, R.anim.j);
        } else if (view.getId() == R.id.a1) {
            // Only the host can start. Clients see LEAVE on this button and take the else branch.
            if (EventBus.getInstance().isHost) {
                // Prevent a new game start while the countdown is running
                if (isCountingDown) return;

                // At least two seated entries are needed, the host plus one joiner.
                if (Playing_Multi.allUserPlayingDataList.size() <= 1) {
                    Toast.makeText(this, "Minimum Two players required to create room.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    GameUtils.lastTimestamp = (long) betAmounts.get(selectedBetIndex);
                    StringBuilder errorList = new StringBuilder();
                    // Collects the names of everyone below ten times the stake. The comma goes
                    // only between names: at a 500 stake, with seats holding 10000, 3000 and 2000
                    // coins, the text is "A,B" for the two short players.
                    for (int err = 0; err < Playing_Multi.allUserPlayingDataList.size(); err++) {
                        if (((UserPlayingData) Playing_Multi.allUserPlayingDataList.get(err)).getChips() < GameUtils.lastTimestamp * 10) {
                            if (err != 0 && errorList.length() > 0) {
                                errorList.append(",");
                            }
                            errorList.append(((UserPlayingData) Playing_Multi.allUserPlayingDataList.get(err)).getUsername());
                        }
                    }
                    if (errorList.length() > 0) {
                        new Popups.MessageDialog(this)
                                .setMessage("ALERT")
                                .setTitle(errorList + " has not enough coins to enter the game. Would you adjust the " + GameUtils.formatCompact(GameUtils.lastTimestamp) + "?")
                                .setSecondaryButton("OK", R.drawable.r1, new DialogButtonListener() {
                                    @Override
                                    public void onClick(Dialog popup) {
                                        popup.dismiss();
                                    }
                                })
                                .showDialog();
                        return;
                    }

                    try {
                        // Clients are told first, then the host's own timer starts, so both sides
                        // show the same 5 s count.
                        EventBus.sendEvent(EventType.START_COUNTDOWN, new JSONObject());
                        startCountdown();
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            } else {
                // A client leaving: it stops advertising, blanks the other seats, disconnects and
                // closes the lobby.
                hideView(findViewById(R.id.u5));
                nsdHelper.unregisterService();
                resetPlayerViews();
                clearSessions();
                Multiplayer.this.finish();
                Multiplayer.this.overridePendingTransition(0, R.anim.j);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme style is applied before super.onCreate so it is in place when the window is
        // created.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.d, true);
        }
        super.onCreate(savedInstanceState);

        // Returns before setContentView when the process id is stale, so none of the setup below
        // runs for a screen that is being replaced.
        if (restartIfStale()) return;

        // The setup order matters: initSettings creates the stake table and helpers,
        // applyLayoutSizes fills the slot arrays, and only then is the handler built, so its
        // messages find everything ready.
        setContentView(R.layout.d);
        GameUtils.currentActivity = this;
        setupFullscreen();
        initSettings();
        applyLayoutSizes();
        bindClickListeners();
        applyTextStyles();
        createMessageHandler();
        sharedHandler = messageHandler;

        // The connection guide opens by itself only on the first multiplayer visit, and the
        // preference is cleared so it does not open again.
        if (GamePreferences.isFirstMultiplayerLaunch()) {
            startActivity(new Intent(this, HowToConnect.class));
            GamePreferences.setFirstMultiplayerLaunch(false);
        }
    }

    @Override
    protected void onDestroy() {
        // A running timer would keep ticking and touch this activity's views after destruction, so
        // it is cancelled here.
        if (isCountingDown) {
            countDownTimer.cancel();
        }
        if (waitDialog != null && waitDialog.isShowing()) waitDialog.hideLoader();
        super.onDestroy();
        // Frees Glide's in-memory image cache, which holds the avatar images loaded into the
        // slots.
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stale process id sends the app back to Splash here as well, before this activity
        // registers itself as current.
        if (restartIfStale()) return;
        GameUtils.currentActivity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back is consumed with no action. Leaving goes through the on-screen buttons, each of which
     * clears the sessions.
     */
    @Override
    public void onBackPressed() {
    }

    public void donothing(View view) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive full-screen flags whenever the window regains focus, such as after a
        // dialog or the settings screen closes.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Hides the status and navigation bars, and reapplies the same flags whenever the system
     * reports that the full-screen bit was cleared.
     */
    public void setupFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Only a cleared SYSTEM_UI_FLAG_FULLSCREEN bit triggers the reset, so other
                // visibility changes leave the flags alone.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        });
    }

    /**
     * Draws each seated entry into the slot with the same index. When the list is longer than the
     * slot arrays, the else branches blank the slot instead. With two entries, slots 0 and 1 are
     * filled and slot 2 keeps whatever it showed before.
     */
    void refreshPlayerList() {
        for (int s = 0; s < Playing_Multi.allUserPlayingDataList.size(); s++) {
            if (Playing_Multi.allUserPlayingDataList.size() <= playerChipViews.length) {
                playerChipViews[s].setText(GameUtils.formatAmount(false, ((UserPlayingData) Playing_Multi.allUserPlayingDataList.get(s)).getChips()));
            } else {
                playerChipViews[s].setText("");
            }
            if (Playing_Multi.allUserPlayingDataList.size() <= playerNameViews.length) {
                playerNameViews[s].setText(((UserPlayingData) Playing_Multi.allUserPlayingDataList.get(s)).getUsername());
            } else {
                playerNameViews[s].setText("");
            }
            if (Playing_Multi.allUserPlayingDataList.size() <= playerAvatarViews.length) {
                playerAvatarViews[s].loadImage(Multiplayer.this, ((UserPlayingData) Playing_Multi.allUserPlayingDataList.get(s)).getUserImg());
            } else {
                playerAvatarViews[s].showPlaceholder(Multiplayer.this);
            }
        }
    }

    /**
     * Blanks every slot from 0 up to the current list size, capped at the slot count, before the
     * caller removes an entry and refreshPlayerList redraws the rest.
     */
    void clearPlayerSlots(int index) {
        for (int s = 0; s < Playing_Multi.allUserPlayingDataList.size(); s++) {
            if (s < playerChipViews.length) playerChipViews[s].setText("");
            if (s < playerNameViews.length) playerNameViews[s].setText("");
            if (s < playerAvatarViews.length) playerAvatarViews[s].showPlaceholder(Multiplayer.this);
        }
    }
}
