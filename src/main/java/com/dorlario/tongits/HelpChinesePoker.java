/*
 * Help screen for the Chinese Poker hand tables, with two tabs that switch between a bonus-hand
 * and a natural-hand section. On create it first checks the stored process id, and on a mismatch
 * it restarts the app at Splash instead of building the screen. Otherwise it inflates the layout,
 * records itself as the current activity, turns on immersive mode, scales every view from design
 * sizes and wires the tabs. The back key is ignored, so the way out shown here is the close button
 * through closeHelp.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class HelpChinesePoker extends Activity {
    /**
     * Set in onCreate and cleared in closeHelp, so it points to the open help screen between those
     * calls.
     */
    public static  HelpChinesePoker instance = null;

    /**
     * Sizes every view from design values through GameUtils.scaleWidth, keeping each view's aspect
     * ratio, and applies the fonts. It calls findViewById throughout, so it must run after
     * setContentView. Text sizes use unit 0, which is pixels, because the scaled values are
     * already pixel sizes.
     */
    private void applyLayoutSizes() {
        GameUtils.applyDefaultImage((ImageView) findViewById(R.id.helpImage));
        ((LinearLayout.LayoutParams) findViewById(R.id.helpHeader).getLayoutParams()).height = GameUtils.scaleWidth(75);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.helpTitle).getLayoutParams();
        int i = GameUtils.scaleWidth(50);
        layoutParams.height = i;
        // Multiplying before dividing keeps precision in integer math; if scaleWidth(50) is 100,
        // the title is 100 high and 100 * 211 / 50 = 422 wide.
        layoutParams.width = i * 211 / 50;
        ((TextView) findViewById(R.id.helpTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.helpTitle)).setTextSize(0, GameUtils.scaleWidth(20));
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.helpClose).getLayoutParams();
        int i2 = GameUtils.scaleWidth(50);
        layoutParams2.height = i2;
        layoutParams2.width = i2;
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) findViewById(R.id.bonusHandTab).getLayoutParams();
        int i3 = GameUtils.scaleWidth(52);
        layoutParams3.height = i3;
        // Both tabs share the same 113:52 shape; a height of 104 gives a width of 226.
        layoutParams3.width = i3 * 113 / 52;
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(R.id.naturalHandTab).getLayoutParams();
        int i4 = GameUtils.scaleWidth(52);
        layoutParams4.height = i4;
        layoutParams4.width = i4 * 113 / 52;
        RadioButton radioButton = (RadioButton) findViewById(R.id.bonusHandTab);
        radioButton.setTextSize(0, GameUtils.scaleWidth(15));
        radioButton.setTypeface(GamePreferences.typefaceRegular);
        RadioButton radioButton2 = (RadioButton) findViewById(R.id.naturalHandTab);
        radioButton2.setTextSize(0, GameUtils.scaleWidth(15));
        radioButton2.setTypeface(GamePreferences.typefaceRegular);
        // Plays the chip sound, then closes the screen with its exit animation.
        findViewById(R.id.helpClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(HelpChinesePoker.this.getApplicationContext()).playSound(SoundManager.soundChip);
                 HelpChinesePoker.this.closeHelp();
            }
        });
        ((TextView) findViewById(R.id.bonusHandHeading)).setTextSize(0, GameUtils.scaleWidth(25));
        ((TextView) findViewById(R.id.bonusHandHeading)).setTypeface(GamePreferences.typefaceBold);
        ViewGroup.LayoutParams layoutParams5 = findViewById(R.id.bonusHandContent).getLayoutParams();
        int scaleWidth = GameUtils.scaleWidth(10);
        ((LinearLayout.LayoutParams) layoutParams5).topMargin = scaleWidth;
        // Each of the six bonus-hand rows gets the 400:30 row shape, so a height of 60 gives a
        // width of 800.
        for (LinearLayout linearLayout : new LinearLayout[]{(LinearLayout) findViewById(R.id.bonusHandRow1), (LinearLayout) findViewById(R.id.bonusHandRow2), (LinearLayout) findViewById(R.id.bonusHandRow3), (LinearLayout) findViewById(R.id.bonusHandRow4), (LinearLayout) findViewById(R.id.bonusHandRow5), (LinearLayout) findViewById(R.id.bonusHandRow6)}) {
            ViewGroup.LayoutParams layoutParams6 = linearLayout.getLayoutParams();
            int scaleWidth2 = GameUtils.scaleWidth(30);
            layoutParams6.height = scaleWidth2;
            layoutParams6.width = scaleWidth2 * 400 / 30;
        }
        // All 24 bonus-hand text cells get the same size and the bold face; the natural-hand cells
        // below use size 12 against 16 here.
        for (TextView textView : new TextView[]{(TextView) findViewById(R.id.bonusHandText1), (TextView) findViewById(R.id.bonusHandText2), (TextView) findViewById(R.id.bonusHandText3), (TextView) findViewById(R.id.bonusHandText4), (TextView) findViewById(R.id.bonusHandText5), (TextView) findViewById(R.id.bonusHandText6), (TextView) findViewById(R.id.bonusHandText7), (TextView) findViewById(R.id.bonusHandText8), (TextView) findViewById(R.id.bonusHandText9), (TextView) findViewById(R.id.bonusHandText10), (TextView) findViewById(R.id.bonusHandText11), (TextView) findViewById(R.id.bonusHandText12), (TextView) findViewById(R.id.bonusHandText13), (TextView) findViewById(R.id.bonusHandText14), (TextView) findViewById(R.id.bonusHandText15), (TextView) findViewById(R.id.bonusHandText16), (TextView) findViewById(R.id.bonusHandText17), (TextView) findViewById(R.id.bonusHandText18), (TextView) findViewById(R.id.bonusHandText19), (TextView) findViewById(R.id.bonusHandText20), (TextView) findViewById(R.id.bonusHandText21), (TextView) findViewById(R.id.bonusHandText22), (TextView) findViewById(R.id.bonusHandText23), (TextView) findViewById(R.id.bonusHandText24)}) {
            textView.setTextSize(0, GameUtils.scaleWidth(16));
            textView.setTypeface(GamePreferences.typefaceBold);
        }
        ((TextView) findViewById(R.id.naturalHandHeading)).setTextSize(0, GameUtils.scaleWidth(25));
        ((TextView) findViewById(R.id.naturalHandHeading)).setTypeface(GamePreferences.typefaceBold);
        ViewGroup.LayoutParams layoutParams7 = findViewById(R.id.naturalHandContent).getLayoutParams();
        int scaleWidth3 = GameUtils.scaleWidth(10);
        ((LinearLayout.LayoutParams) layoutParams7).topMargin = scaleWidth3;
        // Same row sizing as the bonus rows, applied to eight rows.
        for (LinearLayout linearLayout2 : new LinearLayout[]{(LinearLayout) findViewById(R.id.naturalHandRow1), (LinearLayout) findViewById(R.id.naturalHandRow2), (LinearLayout) findViewById(R.id.naturalHandRow3), (LinearLayout) findViewById(R.id.naturalHandRow4), (LinearLayout) findViewById(R.id.naturalHandRow5), (LinearLayout) findViewById(R.id.naturalHandRow6), (LinearLayout) findViewById(R.id.naturalHandRow7), (LinearLayout) findViewById(R.id.naturalHandRow8)}) {
            ViewGroup.LayoutParams layoutParams8 = linearLayout2.getLayoutParams();
            int scaleWidth4 = GameUtils.scaleWidth(30);
            layoutParams8.height = scaleWidth4;
            layoutParams8.width = scaleWidth4 * 400 / 30;
        }
        for (TextView textView2 : new TextView[]{(TextView) findViewById(R.id.naturalHandText1), (TextView) findViewById(R.id.naturalHandText2), (TextView) findViewById(R.id.naturalHandText3), (TextView) findViewById(R.id.naturalHandText4), (TextView) findViewById(R.id.naturalHandText5), (TextView) findViewById(R.id.naturalHandText6), (TextView) findViewById(R.id.naturalHandText7), (TextView) findViewById(R.id.naturalHandText8), (TextView) findViewById(R.id.naturalHandText9), (TextView) findViewById(R.id.naturalHandText10), (TextView) findViewById(R.id.naturalHandText11), (TextView) findViewById(R.id.naturalHandText12), (TextView) findViewById(R.id.naturalHandText13), (TextView) findViewById(R.id.naturalHandText14), (TextView) findViewById(R.id.naturalHandText15), (TextView) findViewById(R.id.naturalHandText16), (TextView) findViewById(R.id.naturalHandText17), (TextView) findViewById(R.id.naturalHandText18), (TextView) findViewById(R.id.naturalHandText19), (TextView) findViewById(R.id.naturalHandText20), (TextView) findViewById(R.id.naturalHandText21), (TextView) findViewById(R.id.naturalHandText22), (TextView) findViewById(R.id.naturalHandText23), (TextView) findViewById(R.id.naturalHandText24)}) {
            textView2.setTextSize(0, GameUtils.scaleWidth(12));
            textView2.setTypeface(GamePreferences.typefaceBold);
        }
    }

    /**
     * Returns false when the stored process id is 0 or equals this process's id. Otherwise it
     * finishes every activity in this task's affinity, launches Splash and returns true. Callers
     * must stop at once when it returns true, because the activity is finishing.
     */
    private boolean redirectIfPidMismatch() {
        Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == android.os.Process.myPid()) {
            return false;
        }
        Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    /**
     * Applies the immersive flags to the decor view and re-applies them whenever the system
     * reports a visibility with the 4 flag clear, so the flags come back after the system drops
     * that bit.
     */
    private void enableImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Links each tab to its section by a shared tag string. A checked change shows the section
     * whose tag matches the checked button's tag and hides the other. At start both sections are
     * hidden and then only the bonus section is shown.
     */
    private void setupTabs() {
        final LinearLayout[] seciton = new LinearLayout[]{
                (LinearLayout) findViewById(R.id.bonusHandSection),
                (LinearLayout) findViewById(R.id.naturalHandSection)};
        // The tags must match between the radio buttons and the sections, since matching below
        // compares string content.
        final String[] tags = new String[]{"BONUSHAND", "NATURALHAND"};
        ((RadioButton) findViewById(R.id.bonusHandTab)).setTag(tags[0]);
        ((RadioButton) findViewById(R.id.naturalHandTab)).setTag(tags[1]);
        for (int i = 0; i < 2; i++) {
            seciton[i].setVisibility(View.GONE);
            seciton[i].setTag(tags[i]);
        }
        seciton[0].setVisibility(View.VISIBLE);
        ((RadioGroup) findViewById(R.id.handTabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                SoundManager.getInstance(HelpChinesePoker.this).playSound(SoundManager.soundChip);
                // i is the id of the newly checked button; its tag, set above, names the section
                // to show.
                String str = (String) HelpChinesePoker.this.findViewById(i).getTag();
                for (LinearLayout linearLayout : seciton) {
                    View liView = (View) linearLayout;
                    if (liView.getTag().toString().contentEquals(str)) {
                        liView.setVisibility(View.VISIBLE);
                    } else {
                        liView.setVisibility(View.GONE);
                    }
                }
                // The scroll back to the top is posted 100 ms later rather than run inside this
                // callback, so it happens after this callback has returned and the section swap is
                // already queued.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollView) HelpChinesePoker.this.findViewById(R.id.helpScroll)).smoothScrollTo(0, 0);
                    }
                }, 100);
            }
        });
    }

    /**
     * Clears the static instance before finishing, then replaces the default transition with no
     * enter animation and the exitAnimation resource for the leaving screen.
     */
    public void closeHelp() {
        instance = null;
        finish();
        overridePendingTransition(0, R.anim.exitAnimation);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The overlay is applied to the theme before super.onCreate and setContentView, so the
        // inflated views are built with it; it is applied only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.api26Overlay, true);
        }
        super.onCreate(bundle);
        // On a process id mismatch the screen is never inflated, so none of the setup below runs.
        if (redirectIfPidMismatch()) {
            return;
        }
        setContentView(R.layout.helpChinesePoker);
        // setContentView comes first because every setup call below looks views up by id.
        instance = this;
        GameUtils.currentActivity = this;
        enableImmersiveMode();
        applyLayoutSizes();
        setupTabs();
    }

    /**
     * Swallows the back key; leaving goes through closeHelp from the close button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the process id each time the screen returns to the foreground, and if it still
        // matches, marks this as the current activity again.
        if (redirectIfPidMismatch()) {
            return;
        }
        GameUtils.currentActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Re-applies the immersive flags whenever the window gains focus, since the listener above
        // only reacts to visibility changes.
        if (z) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
