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

/**
 * Help screen that shows one of four fixed text sections inside a ScrollView, chosen by the tab
 * group. The back key does not close it.
 */
public class HelpBigTwo extends Activity {

    public static HelpBigTwo instance;

    private void scaleLayout() {
        ImageView ivBg = findViewById(ViewIds.background);
        GameUtils.applyDefaultImage(ivBg);

        LinearLayout.LayoutParams lpBanner = (LinearLayout.LayoutParams) findViewById(ViewIds.topBar).getLayoutParams();
        lpBanner.height = GameUtils.scaleWidth(75);

        FrameLayout.LayoutParams lpTitleBack = (FrameLayout.LayoutParams) findViewById(ViewIds.titleText).getLayoutParams();
        lpTitleBack.height = lpTitleBack.width = GameUtils.scaleWidth(50);
        // The width is overwritten to keep a 211:50 ratio. A scaled height of 100 gives a width of
        // 422.
        lpTitleBack.width = (211 * lpTitleBack.height) / 50;

        ((TextView) findViewById(ViewIds.titleText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ViewIds.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        FrameLayout.LayoutParams lpBtnClose = (FrameLayout.LayoutParams) findViewById(ViewIds.closeButton).getLayoutParams();
        lpBtnClose.height = lpBtnClose.width = GameUtils.scaleWidth(50);

        LinearLayout.LayoutParams lpRb1 = (LinearLayout.LayoutParams) findViewById(ViewIds.tabStartGame).getLayoutParams();
        lpRb1.height = GameUtils.scaleWidth(52);
        // The tabs keep a 113:52 ratio with integer division, so a height of 105 gives a width of
        // 228.
        lpRb1.width = (113 * lpRb1.height) / 52;
        LinearLayout.LayoutParams lpRb2 = (LinearLayout.LayoutParams) findViewById(ViewIds.tabDealAndCard).getLayoutParams();
        lpRb2.height = GameUtils.scaleWidth(52);
        lpRb2.width = (113 * lpRb2.height) / 52;
        LinearLayout.LayoutParams lpRb3 = (LinearLayout.LayoutParams) findViewById(ViewIds.tabCardSets).getLayoutParams();
        lpRb3.height = GameUtils.scaleWidth(52);
        lpRb3.width = (113 * lpRb3.height) / 52;
        LinearLayout.LayoutParams lpRb4 = (LinearLayout.LayoutParams) findViewById(ViewIds.tabScoring).getLayoutParams();
        lpRb4.height = GameUtils.scaleWidth(52);
        lpRb4.width = (113 * lpRb4.height) / 52;

        ((RadioButton) findViewById(ViewIds.tabStartGame)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioButton) findViewById(ViewIds.tabStartGame)).setTypeface(GamePreferences.typefaceRegular);
        ((RadioButton) findViewById(ViewIds.tabDealAndCard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioButton) findViewById(ViewIds.tabDealAndCard)).setTypeface(GamePreferences.typefaceRegular);
        ((RadioButton) findViewById(ViewIds.tabCardSets)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioButton) findViewById(ViewIds.tabCardSets)).setTypeface(GamePreferences.typefaceRegular);
        ((RadioButton) findViewById(ViewIds.tabScoring)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioButton) findViewById(ViewIds.tabScoring)).setTypeface(GamePreferences.typefaceRegular);

        findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                closeHelp();
            }
        });

        TextView[] textViews = new TextView[]{
                findViewById(ViewIds.headingText1),
                findViewById(ViewIds.headingText2),
                findViewById(ViewIds.headingText3),
                findViewById(ViewIds.headingText4)
        };
        for(int i=0; i<textViews.length; i++) {
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(25));
            textViews[i].setTypeface(GamePreferences.typefaceRegular);
        }
        
        TextView[] textViewsSub = new TextView[]{
                findViewById(ViewIds.bodyText1),
                findViewById(ViewIds.bodyText2),
                findViewById(ViewIds.bodyText3),
                findViewById(ViewIds.bodyText4),
                findViewById(ViewIds.bodyText5),
                findViewById(ViewIds.bodyText6),
                findViewById(ViewIds.bodyText7),
                findViewById(ViewIds.bodyText8),
                findViewById(ViewIds.bodyText9),
                findViewById(ViewIds.bodyText10),
                findViewById(ViewIds.bodyText11),
                findViewById(ViewIds.bodyText12),
                findViewById(ViewIds.bodyText13),
                findViewById(ViewIds.bodyText14),
                findViewById(ViewIds.bodyText15),
                findViewById(ViewIds.bodyText16),
                findViewById(ViewIds.bodyText17),
                findViewById(ViewIds.bodyText18),
                findViewById(ViewIds.bodyText19),
                findViewById(ViewIds.bodyText20)
        };
        int margin = GameUtils.scaleWidth(5);
        for(int i=0; i<textViewsSub.length; i++) {
            ((LinearLayout.LayoutParams) textViewsSub[i].getLayoutParams()).topMargin = margin;
            textViewsSub[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
            textViewsSub[i].setTypeface(GamePreferences.typefaceRegular);
        }

        TextView[] textViewsSubSub = new TextView[]{
                findViewById(ViewIds.detailText1),
                findViewById(ViewIds.detailText2),
                findViewById(ViewIds.detailText3),
                findViewById(ViewIds.detailText4),
                findViewById(ViewIds.detailText5)
        };
        // This is the same margin value the body texts use; the detail texts differ only in their
        // smaller text size.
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
        // A stored pid of 0 skips the check. Any other pid that differs from the current process
        // counts as a restart.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            // finishAffinity closes this screen and the ones below it before the splash is
            // started. The true result makes callers stop their own setup.
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }
        return false;
    }

    public static HelpBigTwo getInstance() {
        return instance;
    }

    private void applyImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Clearing the fullscreen flag triggers the same flag set to be applied again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        });
    }

    private void setupSections() {
        // Sections, tags and tabs are matched by position: tags[i] goes to sections[i] and to the
        // tab for the same topic.
        final LinearLayout[] sections = new LinearLayout[]{
                findViewById(ViewIds.sectionStartGame),
                findViewById(ViewIds.sectionDealAndCard),
                findViewById(ViewIds.sectionCardSets),
                findViewById(ViewIds.sectionScoring)
        };

        final String[] tags = new String[]{
              "STARTTHEGAME",
              "DEALANDCARD",
              "CARDSSET",
              "SCORING"
        };

        // Tabs and sections share tag strings. A tab whose tag matches no section hides every
        // section when it is checked.
        findViewById(ViewIds.tabStartGame).setTag(tags[0]);
        findViewById(ViewIds.tabDealAndCard).setTag(tags[1]);
        findViewById(ViewIds.tabCardSets).setTag(tags[2]);
        findViewById(ViewIds.tabScoring).setTag(tags[3]);

        // Every section is hidden first and then only the first one is shown, so exactly one
        // section is visible at start.
        for(int i=0; i<sections.length; i++) {
            sections[i].setVisibility(View.GONE);
            sections[i].setTag(tags[i]);
        }
        sections[0].setVisibility(View.VISIBLE);

        ((RadioGroup) findViewById(ViewIds.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(HelpBigTwo.this).playSound(SoundManager.soundChip);
                // The checked tab's tag selects the section to show; checkedId itself is never
                // compared with the sections.
                String tag = findViewById(checkedId).getTag().toString();
                for(LinearLayout section : sections) {
                    if(section.getTag().toString().contentEquals(tag)) {
                        section.setVisibility(View.VISIBLE);
                    } else {
                        section.setVisibility(View.GONE);
                    }
                }
                // The scroll to top is posted on the main thread 100 ms after the visibility
                // switch instead of running at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollView) findViewById(ViewIds.helpScroll)).smoothScrollTo(0, 0);
                    }
                }, 100);
            }
        });
    }

    public void closeHelp() {
        this.instance = null;
        this.finish();
        overridePendingTransition(0, AnimIds.exitTransition);
    }

    /**
     * Left empty without calling super, so the back key does nothing here. The only way out is the
     * close button, which calls closeHelp.
     */
    @Override
    public void onBackPressed() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView so the inflated views pick
        // it up. This happens only on Android 8.0 and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getTheme().applyStyle(StyleIds.activityTheme, true);
        }
        super.onCreate(savedInstanceState);
        // A redirected launch returns before the layout is set, so instance and currentActivity
        // are not updated.
        if (redirectIfRestarted()) return;
        setContentView(LayoutIds.activityHelpBigTwo);

        this.instance = this;
        GameUtils.currentActivity = this;

        applyImmersiveMode();

        scaleLayout();

        setupSections();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the static reference whenever the activity is destroyed, not only when it
        // closes through closeHelp.
        this.instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (redirectIfRestarted()) return;
        GameUtils.currentActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The immersive flags are reapplied each time the window regains focus.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
