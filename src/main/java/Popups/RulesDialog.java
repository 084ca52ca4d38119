/*
 * Shows a non-cancelable rules popup: nine rule labels with their values, a strip of four suit
 * images and a close button, all sized from design values through GameUtils scaling. The
 * constructor applies immersive system UI flags, resizes the views and fills the labels from
 * string resources. It then shows the dialog at once unless the activity is finishing.
 * showHandInfo later fills the value column and suit images from a PlayerSeat by using its fields
 * as indexes into fixed tables. setCloseListener wires the close button, ignoring taps that come
 * too soon after an accepted one.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.hand.PlayerSeat;

import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds2;

import callbacks.HandCallback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class RulesDialog extends Dialog {

    /**
     * Time of the last accepted close click, in SystemClock.elapsedRealtime milliseconds; a click
     * less than clickDebounceMs (700) after it is ignored.
     */
    private long lastClickTime = 0;
    private long clickDebounceMs = 700;
    private Activity activity;


    public RulesDialog(Activity activity) {
        super(activity, R.style.dialogTheme);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.dialogRules);
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;

        // The immersive flags and the display cutout setting are applied before show below, so
        // they are in place when the window first appears.
        setupWindowFlags();

        setupRuleViews();

        // If the constructor runs on the UI thread, runOnUiThread runs the label code at once,
        // before show below; otherwise the code is posted to that thread.
        setLabels();

        // The dialog is shown while NOT_FOCUSABLE, so it does not take focus before it receives
        // the activity's system UI flags. The flag is cleared afterwards so the dialog can take
        // focus and key input.
        if (!(activity.isFinishing()) && !(isShowing())) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();

            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            final View decorView = getWindow().getDecorView();
            // A view holds a single such listener, so this one replaces the listener set in
            // setupWindowFlags. From now on, a cleared fullscreen bit makes the dialog copy the
            // activity's current flags rather than the fixed set.
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // The reset happens only when the system has cleared
                            // SYSTEM_UI_FLAG_FULLSCREEN in the reported visibility.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                            }
                        }
                    });
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }

    /**
     * Sets each rule label and the title from its matching string resource, on the UI thread
     * because it touches views.
     */
    private void setLabels() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((TextView) findViewById(R.id.rulesTitle)).setText(activity.getResources().getString(R.string.rulesTitle));
                ((TextView) findViewById(R.id.firstRuleLabel)).setText(activity.getResources().getString(R.string.firstRuleLabel));
                ((TextView) findViewById(R.id.secondRuleLabel)).setText(activity.getResources().getString(R.string.secondRuleLabel));
                ((TextView) findViewById(R.id.thirdRuleLabel)).setText(activity.getResources().getString(R.string.thirdRuleLabel));
                ((TextView) findViewById(R.id.fourthRuleLabel)).setText(activity.getResources().getString(R.string.fourthRuleLabel));
                ((TextView) findViewById(R.id.fifthRuleLabel)).setText(activity.getResources().getString(R.string.fifthRuleLabel));
                ((TextView) findViewById(R.id.sixthRuleLabel)).setText(activity.getResources().getString(R.string.sixthRuleLabel));
                ((TextView) findViewById(R.id.seventhRuleLabel)).setText(activity.getResources().getString(R.string.seventhRuleLabel));
                ((TextView) findViewById(R.id.eighthRuleLabel)).setText(activity.getResources().getString(R.string.eighthRuleLabel));
                ((TextView) findViewById(R.id.ninthRuleLabel)).setText(activity.getResources().getString(R.string.ninthRuleLabel));

            }
        });


    }

    /**
     * setupWindowFlags method used to set up window flags
     */
    private void setupWindowFlags() {
        int currentApiVersion = Build.VERSION.SDK_INT;

        // The combined flags lay the content out behind the status and navigation bars and hide
        // both. IMMERSIVE_STICKY lets a swipe show the bars for a while without clearing the hide
        // flags.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Whenever the fullscreen bit drops, the whole fixed flag set is applied
                        // again.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(flags);
                        }
                    }
                });
        // The cutout mode is set only on API 28 (P) and above, where the window attribute for
        // display cutouts exists.
        if (currentApiVersion >= Build.VERSION_CODES.P) {
            WindowUtil.setLayoutInDisplayCutoutMode(getWindow().getAttributes(), 2);
        }
    }

    private void setupRuleViews() {


        // The frame keeps its 581:322 design ratio; for example, a containerSize of 644 gives a
        // width of 581 * 644 / 322 = 1162.
        int containerSize = GameUtils.scaleWidth(322);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.rulesFrame).getLayoutParams();
        frameParams.height = containerSize;
        frameParams.width = 581 * containerSize / 322;
        int padding = GameUtils.scaleWidth(20);
        // The same scaled 20 is used as the margin on all four sides.
        frameParams.setMargins(padding, padding, padding, padding);

        int titleSize = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) findViewById(R.id.rulesTitle).getLayoutParams();
        titleParams.height = titleSize;
        // The title width is 211/50 of its height, so a height of 100 gives a width of 422.
        titleParams.width = titleSize * 211 / 50;
        ((TextView) findViewById(R.id.rulesTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(25));
        ((TextView) findViewById(R.id.rulesTitle)).setTypeface(GamePreferences.typefaceRegular);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.rulesContent).getLayoutParams();
        // The content margins are scaled separately for each side: 25 on the left and right, 30 on
        // top and 20 at the bottom.
        contentParams.setMargins(GameUtils.scaleWidth(25), GameUtils.scaleWidth(30), GameUtils.scaleWidth(25), GameUtils.scaleWidth(20));

        ImageView[] suitViews = new ImageView[]{(ImageView) findViewById(ResourceIds2.suitOrderFirst),
                (ImageView) findViewById(ResourceIds2.suitOrderSecond),
                (ImageView) findViewById(ResourceIds2.suitOrderThird),
                (ImageView) findViewById(ResourceIds2.suitOrderFourth)};

        // The loop bound of 4 matches the four suit views; each one becomes a square with a scaled
        // side of 19.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = suitViews[i];
            int smallSize = GameUtils.scaleWidth(19);
            LinearLayout.LayoutParams suitParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            suitParams.width = smallSize;
            suitParams.height = smallSize;
        }

        ImageView[] separatorViews = new ImageView[]{
                (ImageView) findViewById(ResourceIds2.suitSeparatorFirst),
                (ImageView) findViewById(ResourceIds2.suitSeparatorSecond),
                (ImageView) findViewById(ResourceIds2.suitSeparatorThird)};

        // Three separators sit in their own array. Each one is 5/8 of a scaled 8 in width, with
        // that same value as its left and right margins; for example, a height of 16 gives a width
        // and margins of 10.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = separatorViews[i];
            int tinySize = GameUtils.scaleWidth(8);
            LinearLayout.LayoutParams separatorParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            separatorParams.height = tinySize;
            separatorParams.width = tinySize * 5 / 8;
            separatorParams.rightMargin = separatorParams.leftMargin = tinySize * 5 / 8;
        }

        int closeSize = GameUtils.scaleWidth(45);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.btnClose).getLayoutParams();
        closeParams.height = closeSize;
        // closeSize * 45 / 45 is just closeSize, so the button is square. Its top and right
        // margins are 5/45 of that size, so a size of 90 gives margins of 10.
        closeParams.width = closeSize * 45 / 45;
        closeParams.topMargin = closeParams.rightMargin = closeSize * 5 / 45;

        int selectedCardSize = GameUtils.scaleWidth(19);
        LinearLayout.LayoutParams selectedParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.selectedSuit).getLayoutParams();
        selectedParams.width = selectedCardSize;
        selectedParams.height = selectedCardSize;
        // The selected suit image is a square of scaled 19 with a left margin of 5/19 of its size,
        // which is 10 when the size is 38.
        selectedParams.leftMargin = selectedCardSize * 5 / 19;

        ((TextView) findViewById(R.id.firstRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.firstRuleLabel)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.secondRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.secondRuleLabel)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.thirdRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.thirdRuleLabel)).setTypeface(GamePreferences.typefaceRegular);


        ((TextView) findViewById(R.id.fourthRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.fourthRuleLabel)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.fifthRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.fifthRuleLabel)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.sixthRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.sixthRuleLabel)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.seventhRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.seventhRuleLabel)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.eighthRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.eighthRuleLabel)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.ninthRuleLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.ninthRuleLabel)).setTypeface(GamePreferences.typefaceRegular);


        ((TextView) findViewById(ResourceIds2.firstRuleValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.firstRuleValue)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(ResourceIds2.secondRuleValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.secondRuleValue)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(ResourceIds2.thirdRuleValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.thirdRuleValue)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(ResourceIds2.fourthRuleValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.fourthRuleValue)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(ResourceIds2.fifthRuleValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.fifthRuleValue)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(ResourceIds2.sixthRuleValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.sixthRuleValue)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(ResourceIds2.seventhRuleValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.seventhRuleValue)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(ResourceIds2.eighthRuleValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.eighthRuleValue)).setTypeface(GamePreferences.typefaceRegular);


    }


    /**
     * An accepted click plays the chip sound and dismisses the dialog if it is showing and the
     * activity is not finishing. It then calls onClose even if no dismiss happened. A null
     * listener is allowed and is simply skipped.
     */
    public RulesDialog setCloseListener(final HandCallback listener) {
        findViewById(ResourceIds2.btnClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Prevent rapid clicks
                if (SystemClock.elapsedRealtime() - lastClickTime < clickDebounceMs) return;
                // The time is recorded only for accepted clicks, so the 700 ms window counts from
                // the last accepted tap. For example, if a tap is accepted at 1000, a tap at 1500
                // is ignored and a tap at 1750 is accepted.
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                // Dismissing is skipped if the activity is finishing or the dialog is already
                // hidden, but the callback below still runs.
                if (!(activity.isFinishing()) && isShowing())
                    dismiss();
                // Delegate to external listener if provided
                if (listener != null) listener.onClose();
            }
        });
        return this;
    }

    /**
     * Every PlayerSeat field read here is used as an array index. seatIndex picks one of three
     * suit orders and timerMode one of three order strings, so both must be 0 to 2. hideAvatar,
     * autoSort, hideTimer, variant, tableStyle, speedMode and mirrorLayout index two-entry arrays
     * and must be 0 or 1; any other value makes the Runnable throw ArrayIndexOutOfBoundsException.
     */
    public RulesDialog showHandInfo(final PlayerSeat myInfo) {

        // The tables are built anew on each call, inside the UI-thread Runnable, together with the
        // view updates that read them.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Each row is an ordering of the four suit drawables, shown from left to right in
                // the four suit views, and the row is picked by seatIndex.
                int[][] hands = new int[][]{{DrawableResources.suitImageFirst, DrawableResources.suitImageSecond, DrawableResources.suitImageThird, DrawableResources.suitImageFourth},
                        {DrawableResources.suitImageFirst, DrawableResources.suitImageSecond, DrawableResources.suitImageFourth, DrawableResources.suitImageThird},
                        {DrawableResources.suitImageFourth, DrawableResources.suitImageSecond, DrawableResources.suitImageFirst, DrawableResources.suitImageThird}};

                // These literal strings are shown exactly as written in the first value row,
                // picked by timerMode.
                String[] sk_order = new String[]{"A2345 > 23456 > 10JQKA", "23456 > 10JQKA > A2345", "10JQKA > 23456 > A2345"};
                String[] sk_name = new String[]{
                        activity.getResources().getString(R.string.nameOptionFirst),
                        activity.getResources().getString(R.string.nameOptionSecond)};
                String[] sk_visibility = new String[]{
                        activity.getResources().getString(R.string.visibilityOptionFirst),
                        activity.getResources().getString(R.string.visibilityOptionSecond)};
                String[] sk_type = new String[]{
                        activity.getResources().getString(R.string.typeOptionFirst),

                        activity.getResources().getString(R.string.typeOptionSecond)};
                String[] sk_score = new String[]{
                        activity.getResources().getString(R.string.scoreOptionFirst),

                        activity.getResources().getString(R.string.scoreOptionSecond)};
                // These literal strings are shown exactly as written in the seventh value row,
                // picked by speedMode.
                String[] sk_table = new String[]{"10X2, 13X3", "8X2, 10X3, 13X4"};
                ImageView[] suitViews = new ImageView[]{(ImageView) findViewById(ResourceIds2.suitOrderFirst),
                        (ImageView) findViewById(ResourceIds2.suitOrderSecond),
                        (ImageView) findViewById(ResourceIds2.suitOrderThird),
                        (ImageView) findViewById(ResourceIds2.suitOrderFourth)};
                // suitViews.length is 4, which matches the length of each hands row.
                for (int i = 0; i < suitViews.length; i++) {
                    suitViews[i].setImageResource(hands[myInfo.seatIndex][i]);
                }

                ((TextView) findViewById(ResourceIds2.firstRuleValue)).setText(sk_order[myInfo.timerMode]);
                ((TextView) findViewById(ResourceIds2.secondRuleValue)).setText(sk_name[myInfo.hideAvatar]);
                ((TextView) findViewById(ResourceIds2.thirdRuleValue)).setText(sk_visibility[myInfo.autoSort]);
                // When autoSort is 1, the selected suit image shows the last drawable of the
                // chosen row; for example, seatIndex 2 shows suitImageThird. Otherwise the image
                // is removed from layout.
                if (myInfo.autoSort == 1) {
                    ((ImageView) findViewById(ResourceIds2.selectedSuit)).setImageResource(hands[myInfo.seatIndex][3]);
                    ((ImageView) findViewById(ResourceIds2.selectedSuit)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) findViewById(ResourceIds2.selectedSuit)).setVisibility(View.GONE);
                }

                ((TextView) findViewById(ResourceIds2.fourthRuleValue)).setText(sk_name[myInfo.hideTimer]);
                ((TextView) findViewById(ResourceIds2.fifthRuleValue)).setText(sk_type[myInfo.variant]);
                ((TextView) findViewById(ResourceIds2.sixthRuleValue)).setText(myInfo.hideTimer == 1 ? "-" : sk_score[myInfo.tableStyle]);
                ((TextView) findViewById(ResourceIds2.seventhRuleValue)).setText(sk_table[myInfo.speedMode]);
                ((TextView) findViewById(ResourceIds2.eighthRuleValue)).setText(sk_name[myInfo.mirrorLayout]);


            }
        });

        // Returns this for chaining. If the call came from another thread, the views may be filled
        // only after this returns. When hideTimer is 1, the sixth value shows a dash and
        // tableStyle is not read.
        return this;
    }
}
