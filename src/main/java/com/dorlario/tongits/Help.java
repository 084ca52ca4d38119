/*
 * Shows a full-screen help screen where four radio tabs switch one ListView between four topics
 * loaded from string resources. onCreate first checks redirectIfRestarted, then inflates the
 * layout and records itself in the static instance and in GameUtils.currentActivity. It then hides
 * the system bars, sizes views from GameUtils.scaleWidth and builds the tabs. setupTopicTabs holds
 * the topic arrays and swaps them into a single HelpTopicAdapter, which draws each topic's first
 * string as a centered title and every later string as a description row. The close button and the
 * back key both end in closeHelp.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class Help extends Activity {

    /**
     * Static handle to the open screen, set in onCreate and cleared in closeHelp, so it is null
     * once the screen has been closed and getInstance callers must check for null.
     */
    public static Help instance;

    /**
     * Sizes the top bar, title, close button and tabs relative to screen width, and wires the
     * close button. It must run after setContentView, because every lookup here expects the
     * activityHelp layout to be inflated and casts to the parent layout types used in it.
     */
    private void scaleLayout() {
        ImageView ivBg = findViewById(R.id.background);
        GameUtils.applyDefaultImage(ivBg);

        LinearLayout.LayoutParams lpBanner = (LinearLayout.LayoutParams) findViewById(R.id.topBar).getLayoutParams();
        lpBanner.height = GameUtils.scaleWidth(75);

        FrameLayout.LayoutParams lpTitleBack = (FrameLayout.LayoutParams) findViewById(R.id.titleText).getLayoutParams();
        // Height is scaled first and the width is derived from it, keeping a 211:50 ratio. For
        // example, a scaled height of 100 px gives 211*100/50 = 422 px. The width from the chained
        // assignment is overwritten on the next line.
        lpTitleBack.height = lpTitleBack.width = GameUtils.scaleWidth(50);
        lpTitleBack.width = (211 * lpTitleBack.height) / 50;

        ((TextView) findViewById(R.id.titleText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        FrameLayout.LayoutParams lpBtnClose = (FrameLayout.LayoutParams) findViewById(R.id.closeButton).getLayoutParams();
        // The close button is kept square, with both sides equal to the same scaled value.
        lpBtnClose.height = lpBtnClose.width = GameUtils.scaleWidth(50);

        LinearLayout.LayoutParams lpRb1 = (LinearLayout.LayoutParams) findViewById(R.id.tabStartGame).getLayoutParams();
        // Each tab keeps a 113:52 ratio from its scaled height. Integer division truncates, so a
        // height of 53 px gives 5989/52 = 115 px.
        lpRb1.height = GameUtils.scaleWidth(52);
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

        // The chip sound plays before closeHelp, which is the same exit path the back key uses.
        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                closeHelp();
            }
        });

        ListView listView = findViewById(R.id.helpList);
        // With no divider and a zero divider height, rows sit flush, so any spacing comes only
        // from the row layout.
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    // Sends the user back to the splash screen when the process was recreated.
    private boolean redirectIfRestarted() {
        Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        // A stored pid of 0 counts as "none recorded" and never redirects. Any other value that
        // differs from the running process's pid means the current process is not the one that
        // recorded it.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            // finishAffinity closes every activity in this task before Splash starts. Returning
            // true tells onCreate and onResume to skip the rest of their setup.
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }
        return false;
    }

    /**
     * Returns null when no help screen is open, because closeHelp clears the field.
     */
    public static Help getInstance() {
        return instance;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode. The listener reapplies the
     * same flags whenever the fullscreen bit is found cleared, so the bars do not stay visible
     * after being revealed.
     */
    private void applyImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Masking with SYSTEM_UI_FLAG_FULLSCREEN tests only that bit. A result of 0 means
                // the status bar is showing again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        });
    }

    /**
     * Each array's index 0 is the topic title and the rest are its lines, giving 7, 7, 6 and 8
     * strings. The array index matches the mode passed to the adapter.
     */
    private void setupTopicTabs() {

        final String[][] topicData = new String[][]{new String[]{getApplicationContext().getResources().getString(R.string.helpTopic1Title), getApplicationContext().getResources().getString(R.string.helpTopic1Line1), getApplicationContext().getResources().getString(R.string.helpTopic1Line2), getApplicationContext().getResources().getString(R.string.helpTopic1Line3), getApplicationContext().getResources().getString(R.string.helpTopic1Line4), getApplicationContext().getResources().getString(R.string.helpTopic1Line5), getApplicationContext().getResources().getString(R.string.helpTopic1Line6)}, new String[]{getApplicationContext().getResources().getString(R.string.helpTopic2Title), getApplicationContext().getResources().getString(R.string.helpTopic2Line1), getApplicationContext().getResources().getString(R.string.helpTopic2Line2), getApplicationContext().getResources().getString(R.string.helpTopic2Line3), getApplicationContext().getResources().getString(R.string.helpTopic2Line4), getApplicationContext().getResources().getString(R.string.helpTopic2Line5), getApplicationContext().getResources().getString(R.string.helpTopic2Line6)}, new String[]{getApplicationContext().getResources().getString(R.string.helpTopic3Title), getApplicationContext().getResources().getString(R.string.helpTopic3Line1), getApplicationContext().getResources().getString(R.string.helpTopic3Line2), getApplicationContext().getResources().getString(R.string.helpTopic3Line3), getApplicationContext().getResources().getString(R.string.helpTopic3Line4), getApplicationContext().getResources().getString(R.string.helpTopic3Line5)}, new String[]{getApplicationContext().getResources().getString(R.string.helpTopic4Title), getApplicationContext().getResources().getString(R.string.helpTopic4Line1), getApplicationContext().getResources().getString(R.string.helpTopic4Line2), getApplicationContext().getResources().getString(R.string.helpTopic4Line3), getApplicationContext().getResources().getString(R.string.helpTopic4Line4), getApplicationContext().getResources().getString(R.string.helpTopic4Line5), getApplicationContext().getResources().getString(R.string.helpTopic4Line6), getApplicationContext().getResources().getString(R.string.helpTopic4Line7)}};

        final ListView listView = this.<ListView>findViewById(R.id.helpList);
        // Topic 0 is installed with mode 0 before any tab change fires, so a fresh screen always
        // opens on the first topic.
        listView.setAdapter(new HelpTopicAdapter(this, topicData[0]));

        ((RadioGroup) findViewById(R.id.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(Help.this.getApplicationContext()).playSound(SoundManager.soundChip);
                // The checked tab id picks both the topic array and the adapter mode. An id
                // outside these four leaves the current topic in place, but the list is still
                // scrolled to the top below.
                if(checkedId == R.id.tabStartGame) {
                    ((HelpTopicAdapter) listView.getAdapter()).updateItems(topicData[0], 0);
                } else if(checkedId == R.id.tabDealAndCard) {
                    ((HelpTopicAdapter) listView.getAdapter()).updateItems(topicData[1], 1);
                } else if(checkedId == R.id.tabCardSets) {
                    ((HelpTopicAdapter) listView.getAdapter()).updateItems(topicData[2], 2);
                } else if(checkedId == R.id.tabScoring) {
                    ((HelpTopicAdapter) listView.getAdapter()).updateItems(topicData[3], 3);
                }
                // Resets the list to its first row so a newly chosen topic never opens partway
                // down at the previous topic's scroll position.
                listView.setSelection(0);
            }
        });
    }

    /**
     * Clears the static handle before finishing so getInstance stops returning this screen. An
     * enter animation of 0 means none, and the leaving screen uses R.anim.exitTransition.
     */
    public void closeHelp() {
        this.instance = null;
        this.finish();
        overridePendingTransition(0, R.anim.exitTransition);
    }

    @Override
    public void onBackPressed() {
        // super handles the default back behavior, and closeHelp then clears instance and applies
        // the exit animation.
        super.onBackPressed();
        closeHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 and above, the style is applied before super.onCreate and setContentView, so
        // it is in place when the window and views are created.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getTheme().applyStyle(R.style.activityTheme, true);
        }
        super.onCreate(savedInstanceState);
        // When a redirect happens, onCreate stops here, and no layout, listeners or instance are
        // set.
        if (redirectIfRestarted()) return;
        setContentView(R.layout.activityHelp);

        this.instance = this;
        // currentActivity is a shared global. onResume sets it again so it keeps pointing at this
        // screen whenever it returns to the foreground.
        GameUtils.currentActivity = this;

        applyImmersiveMode();

        scaleLayout();

        setupTopicTabs();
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
        // Regaining focus, for example after a dialog or the app switcher, reapplies the immersive
        // flags the window may have lost.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Backs the help list with one topic's strings. updateItems replaces the items and mode in
     * place, so the same adapter instance serves every tab.
     */
    public class HelpTopicAdapter extends BaseAdapter {

        private Activity activity;
        /**
         * Raw list holding only Strings, which getView casts back when filling rows.
         */
        private ArrayList items;
        private Context context;

        /**
         * Topic index 0 to 3, set by updateItems. Any other value matches no branch in getView, so
         * every row would render with all its views hidden.
         */
        private int mode = 0;

        HelpTopicAdapter(Activity activity, String[] data) {
            this.activity = activity;
            this.context = activity.getApplicationContext();
            // Copying into a new ArrayList detaches the items from the passed array's fixed-size
            // Arrays.asList view.
            items = new ArrayList(Arrays.asList(data));
        }

        void updateItems(String[] data, int mode) {
            this.mode = mode;
            this.items = new ArrayList(Arrays.asList(data));
            // Notifying makes the ListView ask getCount and getView again, so the new topic's rows
            // replace the old ones.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows cannot be told apart by id.
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for every position makes all rows non-clickable and non-selectable,
            // so the list only displays text.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no recycled row
            // can carry visibility or text from another position.
            View vi = LayoutInflater.from(context).inflate(R.layout.helpListItem, null, false);

            TextView tvTitle = (TextView) vi.findViewById(R.id.itemTitle);
            // Row text sizes use scaleHeight, while the activity chrome uses scaleWidth.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(22));
            tvTitle.setTypeface(GamePreferences.typefaceRegular);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextColor(getResources().getColor(R.color.helpTextColor));

            TextView tvDescriptionSub = (TextView) vi.findViewById(R.id.itemSubtitle);
            tvDescriptionSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(20));
            tvDescriptionSub.setTypeface(GamePreferences.typefaceBold);
            tvDescriptionSub.setGravity(Gravity.CENTER_VERTICAL);
            tvDescriptionSub.setTextColor(getResources().getColor(R.color.helpTextColor));

            TextView tvDescription = (TextView) vi.findViewById(R.id.itemDescription);
            tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(18));
            tvDescription.setTypeface(GamePreferences.typefaceBold);
            tvDescription.setGravity(Gravity.CENTER_VERTICAL);
            tvDescription.setTextColor(getResources().getColor(R.color.helpDescriptionColor));

            // All three views start hidden and exactly one is then shown. itemSubtitle is styled
            // but never made visible here.
            tvTitle.setVisibility(View.GONE);
            tvDescriptionSub.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);

            // All four mode branches behave the same: row 0 becomes the centered title and each
            // later row a description. For example, topic 2's six strings give one title row and
            // five description rows.
            if(mode == 0) {
                if(position == 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText((String) items.get(position));
                } else {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText((String) items.get(position));
                }
            } else if(mode == 1) {
                if(position == 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText((String) items.get(position));
                } else {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText((String) items.get(position));
                }
            } else if(mode == 2) {
                if(position == 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText((String) items.get(position));
                } else {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText((String) items.get(position));
                }
            } else if(mode == 3) {
                if(position == 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText((String) items.get(position));
                } else {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText((String) items.get(position));
                }
            }

            return vi;
        }
    }
}
