/*
 * Shows a full-screen help screen where four radio tabs toggle between four LinearLayout sections
 * inside one ScrollView, with all text coming from the layout. onCreate runs redirectIfRestarted,
 * inflates activityHelpBigTwo and publishes itself through the static instance and
 * GameUtils.currentActivity. It then hides the system bars, scales fixed views by screen width and
 * links tabs to sections. Tabs and sections carry shared string tags, and checking a tab shows
 * only the section whose tag equals the tab's. Back presses are swallowed, so the close button is
 * the only way out.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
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

public class HelpBigTwo extends Activity {

    /**
     * Static handle set in onCreate and cleared both in closeHelp and in onDestroy.
     */
    public static HelpBigTwo instance;

    /**
     * Sizes the chrome and all text views relative to screen width and wires the close button. It
     * must run after setContentView, because the casts assume the activityHelpBigTwo layout's
     * parent types.
     */
    private void scaleLayout() {
        ImageView ivBg = findViewById(R.id.background);
        GameUtils.applyDefaultImage(ivBg);

        LinearLayout.LayoutParams lpBanner = (LinearLayout.LayoutParams) findViewById(R.id.topBar).getLayoutParams();
        lpBanner.height = GameUtils.scaleWidth(75);

        FrameLayout.LayoutParams lpTitleBack = (FrameLayout.LayoutParams) findViewById(R.id.titleText).getLayoutParams();
        lpTitleBack.height = lpTitleBack.width = GameUtils.scaleWidth(50);
        // Width is derived from the scaled height with a 211:50 ratio. A height of 100 px gives
        // 422 px.
        lpTitleBack.width = (211 * lpTitleBack.height) / 50;

        ((TextView) findViewById(R.id.titleText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        FrameLayout.LayoutParams lpBtnClose = (FrameLayout.LayoutParams) findViewById(R.id.closeButton).getLayoutParams();
        lpBtnClose.height = lpBtnClose.width = GameUtils.scaleWidth(50);

        LinearLayout.LayoutParams lpRb1 = (LinearLayout.LayoutParams) findViewById(R.id.tabStartGame).getLayoutParams();
        lpRb1.height = GameUtils.scaleWidth(52);
        // Tabs keep a 113:52 ratio, truncated by integer division. A height of 104 px gives
        // exactly 226 px.
        lpRb1.width = (113 * lpRb1.height) / 52;
        LinearLayout.LayoutParams lpRb2 = (LinearLayout.LayoutParams) findViewById(R.id.tabDealAndCard).getLayoutParams();
        lpRb2.height = GameUtils.scaleWidth(52);
        lpRb2.width = (113 * lpRb2.height) / 52;
        LinearLayout.LayoutParams lpRb3 = (LinearLayout.LayoutParams) findViewById(R.id.tabCardSets).getLayoutParams();
        lpRb3.height = GameUtils.scaleWidth(52);
        lpRb3.width = (113 * lpRb3.height) / 52;
        LinearLayout.LayoutParams lpRb4 = (LinearLayout.LayoutParams) findViewById(R.id.tabScoring).getLayoutParams();
        lpRb4.height = GameUtils.scaleWidth(52);
        lpRb4.width = (113 * lpRb4.height) / 52;

        ((RadioButton) findViewById(R.id.tabStartGame)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioButton) findViewById(R.id.tabStartGame)).setTypeface(GamePreferences.typefaceRegular);
        ((RadioButton) findViewById(R.id.tabDealAndCard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioButton) findViewById(R.id.tabDealAndCard)).setTypeface(GamePreferences.typefaceRegular);
        ((RadioButton) findViewById(R.id.tabCardSets)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioButton) findViewById(R.id.tabCardSets)).setTypeface(GamePreferences.typefaceRegular);
        ((RadioButton) findViewById(R.id.tabScoring)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioButton) findViewById(R.id.tabScoring)).setTypeface(GamePreferences.typefaceRegular);

        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                closeHelp();
            }
        });

        // Three text tiers get decreasing sizes: headings at 25, body lines at 16 and detail lines
        // at 14, all scaled by width.
        TextView[] textViews = new TextView[]{
                findViewById(R.id.headingText1),
                findViewById(R.id.headingText2),
                findViewById(R.id.headingText3),
                findViewById(R.id.headingText4)
        };
        for(int i=0; i<textViews.length; i++) {
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(25));
            textViews[i].setTypeface(GamePreferences.typefaceRegular);
        }
        
        TextView[] textViewsSub = new TextView[]{
                findViewById(R.id.bodyText1),
                findViewById(R.id.bodyText2),
                findViewById(R.id.bodyText3),
                findViewById(R.id.bodyText4),
                findViewById(R.id.bodyText5),
                findViewById(R.id.bodyText6),
                findViewById(R.id.bodyText7),
                findViewById(R.id.bodyText8),
                findViewById(R.id.bodyText9),
                findViewById(R.id.bodyText10),
                findViewById(R.id.bodyText11),
                findViewById(R.id.bodyText12),
                findViewById(R.id.bodyText13),
                findViewById(R.id.bodyText14),
                findViewById(R.id.bodyText15),
                findViewById(R.id.bodyText16),
                findViewById(R.id.bodyText17),
                findViewById(R.id.bodyText18),
                findViewById(R.id.bodyText19),
                findViewById(R.id.bodyText20)
        };
        // The margin is written into the existing LayoutParams without calling setLayoutParams.
        // This takes effect because it runs in onCreate, before the first layout pass.
        int margin = GameUtils.scaleWidth(5);
        for(int i=0; i<textViewsSub.length; i++) {
            ((LinearLayout.LayoutParams) textViewsSub[i].getLayoutParams()).topMargin = margin;
            textViewsSub[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
            textViewsSub[i].setTypeface(GamePreferences.typefaceRegular);
        }

        TextView[] textViewsSubSub = new TextView[]{
                findViewById(R.id.detailText1),
                findViewById(R.id.detailText2),
                findViewById(R.id.detailText3),
                findViewById(R.id.detailText4),
                findViewById(R.id.detailText5)
        };
        // Detail lines reuse the same 5-unit top spacing as body lines.
        margin = GameUtils.scaleWidth(5);
        for(int i=0; i<textViewsSubSub.length; i++) {
            ((LinearLayout.LayoutParams) textViewsSubSub[i].getLayoutParams()).topMargin = margin;
            textViewsSubSub[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
            textViewsSubSub[i].setTypeface(GamePreferences.typefaceRegular);
        }
    }

    // Sends the user back to the splash screen when the process was recreated.
    private boolean redirectIfRestarted() {
        Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        // A stored pid of 0 never redirects. Any other stored pid that differs from the running
        // process's pid sends the user to Splash and reports true.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            // finishAffinity closes the whole task before Splash starts, and returning true makes
            // onCreate and onResume stop their setup.
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }
        return false;
    }

    /**
     * Returns null when the screen has been closed or destroyed.
     */
    public static HelpBigTwo getInstance() {
        return instance;
    }

    /**
     * Applies sticky immersive fullscreen and reapplies it whenever the listener sees the
     * fullscreen bit cleared.
     */
    private void applyImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        });
    }

    /**
     * Tabs and sections are linked only by equal tag strings at the same index. Adding a tab needs
     * a section, a tag and a setTag call that all line up at one index.
     */
    private void setupSections() {
        final LinearLayout[] sections = new LinearLayout[]{
                findViewById(R.id.sectionStartGame),
                findViewById(R.id.sectionDealAndCard),
                findViewById(R.id.sectionCardSets),
                findViewById(R.id.sectionScoring)
        };

        final String[] tags = new String[]{
              "STARTTHEGAME",
              "DEALANDCARD",
              "CARDSSET",
              "SCORING"
        };

        findViewById(R.id.tabStartGame).setTag(tags[0]);
        findViewById(R.id.tabDealAndCard).setTag(tags[1]);
        findViewById(R.id.tabCardSets).setTag(tags[2]);
        findViewById(R.id.tabScoring).setTag(tags[3]);

        // Every section is hidden and tagged first, then only the first is shown, so the screen
        // always opens on the start-game section.
        for(int i=0; i<sections.length; i++) {
            sections[i].setVisibility(View.GONE);
            sections[i].setTag(tags[i]);
        }
        sections[0].setVisibility(View.VISIBLE);

        ((RadioGroup) findViewById(R.id.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(HelpBigTwo.this).playSound(SoundManager.soundChip);
                // The checked tab's tag is read back, so a tab without a tag would fail here.
                String tag = findViewById(checkedId).getTag().toString();
                for(LinearLayout section : sections) {
                    // contentEquals compares characters, so the match does not depend on the tag
                    // objects being the same instance.
                    if(section.getTag().toString().contentEquals(tag)) {
                        section.setVisibility(View.VISIBLE);
                    } else {
                        section.setVisibility(View.GONE);
                    }
                }
                // The Handler is created on the UI thread where this listener runs. The 100 ms
                // delay makes the scroll to the top happen after the visibility change rather than
                // in the same pass.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollView) findViewById(R.id.helpScroll)).smoothScrollTo(0, 0);
                    }
                }, 100);
            }
        });
    }

    /**
     * Clears the static handle, finishes, and plays R.anim.exitTransition with no enter animation.
     */
    public void closeHelp() {
        this.instance = null;
        this.finish();
        overridePendingTransition(0, R.anim.exitTransition);
    }

    /**
     * The empty body, which skips super, makes the back key do nothing, so the screen closes only
     * through the close button.
     */
    @Override
    public void onBackPressed() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 and above, the style is applied before super.onCreate so it is in place when
        // the window and views are created.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getTheme().applyStyle(R.style.activityTheme, true);
        }
        super.onCreate(savedInstanceState);
        // On a redirect, no layout, listeners or instance are set.
        if (redirectIfRestarted()) return;
        setContentView(R.layout.activityHelpBigTwo);

        this.instance = this;
        GameUtils.currentActivity = this;

        applyImmersiveMode();

        scaleLayout();

        setupSections();
    }

    @Override
    protected void onDestroy() {
        // Clearing here as well covers the case where the system destroys the screen without
        // closeHelp running.
        super.onDestroy();
        this.instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a redirect, currentActivity is left unchanged.
        if (redirectIfRestarted()) return;
        GameUtils.currentActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
