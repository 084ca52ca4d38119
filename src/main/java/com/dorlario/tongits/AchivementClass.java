/*
 * Shows one ListView of either achievements or daily quests, chosen once in onCreate from the
 * intent extra. Each row is filled from three lookups by row index: progress, isCollected and
 * goals. The adapter's count is the goals array's length, fourteen achievements or six quests, and
 * the row names come from a string array that must be at least that long. Pressing a row's button
 * calls collect, which writes the matching collected flag to GamePreferences, then redraws the
 * list so the row reads as collected and its button turns off.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

/**
 * Lists the achievements (extra "isAchievements" true) or the daily quests (false) with the
 * progress GamePreferences keeps against HomeScreen's goals. A row whose progress has reached its
 * goal and that is not collected yet can be collected, which sets its collected flag.
 */
public class AchivementClass extends Activity {

    /**
     * Set once in onCreate. progress, isCollected, collect and goals all switch on it, so it must
     * be set before the adapter draws any row.
     */
    private boolean showAchievements;
    /**
     * Shared by every row's button, so the 500 ms guard also blocks a quick press on a different
     * row.
     */
    private long lastClickTime = 0;

    /** Progress of row i, in the order of HomeScreen's requiredLevel0..13 or requiredCount0..5. */
    private int progress(int i) {
        // Quest rows map 0..4 to quests 1..5, and every index from 5 up maps to quest 6.
        if (!showAchievements) {
            switch (i) {
                case 0: return GamePreferences.getQuest1Progress();
                case 1: return GamePreferences.getQuest2Progress();
                case 2: return GamePreferences.getQuest3Progress();
                case 3: return GamePreferences.getQuest4Progress();
                case 4: return GamePreferences.getQuest5Progress();
                default: return GamePreferences.getQuest6Progress();
            }
        }
        switch (i) {
            case 0: return GamePreferences.getAchievement1Progress();
            case 1: return GamePreferences.getAchievement2Progress();
            case 2: return GamePreferences.getAchievement3Progress();
            case 3: return GamePreferences.getAchievement4Progress();
            case 4: return GamePreferences.getAchievement5Progress();
            case 5: return GamePreferences.getAchievement6Progress();
            case 6: return GamePreferences.getAchievement7Progress();
            case 7: return GamePreferences.getAchievement8Progress();
            // Rows 8, 9 and 10 all read the player level as progress and differ only in their
            // goals and collected flags (level 7, 25 and 50). The long level is cast to int.
            case 8:
            case 9:
            case 10: return (int) GamePreferences.getLevel();
            case 11: return GamePreferences.getAchievement9Progress();
            case 12: return GamePreferences.getAchievement10Progress();
            // Rows 11 and 12 resume at achievements 9 and 10, and index 13 or above reads
            // achievement 11.
            default: return GamePreferences.getAchievement11Progress();
        }
    }

    /**
     * Must follow the same row order as progress, or a row would show one goal's progress beside
     * another's collected state.
     */
    private boolean isCollected(int i) {
        if (!showAchievements) {
            switch (i) {
                case 0: return GamePreferences.isQuest1Collected();
                case 1: return GamePreferences.isQuest2Collected();
                case 2: return GamePreferences.isQuest3Collected();
                case 3: return GamePreferences.isQuest4Collected();
                case 4: return GamePreferences.isQuest5Collected();
                default: return GamePreferences.isQuest6Collected();
            }
        }
        switch (i) {
            case 0: return GamePreferences.isAchievement1Collected();
            case 1: return GamePreferences.isAchievement2Collected();
            case 2: return GamePreferences.isAchievement3Collected();
            case 3: return GamePreferences.isAchievement4Collected();
            case 4: return GamePreferences.isAchievement5Collected();
            case 5: return GamePreferences.isAchievement6Collected();
            case 6: return GamePreferences.isAchievement7Collected();
            case 7: return GamePreferences.isAchievement8Collected();
            case 8: return GamePreferences.isLevel7Collected();
            case 9: return GamePreferences.isLevel25Collected();
            case 10: return GamePreferences.isLevel50Collected();
            case 11: return GamePreferences.isAchievement9Collected();
            case 12: return GamePreferences.isAchievement10Collected();
            default: return GamePreferences.isAchievement11Collected();
        }
    }

    /**
     * Sets only the one flag for the row; the default branch catches the last row of each list
     * (quest 6, achievement 11).
     */
    private void collect(int i) {
        if (!showAchievements) {
            switch (i) {
                case 0: GamePreferences.setQuest1Collected(true); break;
                case 1: GamePreferences.setQuest2Collected(true); break;
                case 2: GamePreferences.setQuest3Collected(true); break;
                case 3: GamePreferences.setQuest4Collected(true); break;
                case 4: GamePreferences.setQuest5Collected(true); break;
                default: GamePreferences.setQuest6Collected(true); break;
            }
            return;
        }
        switch (i) {
            case 0: GamePreferences.setAchievement1Collected(true); break;
            case 1: GamePreferences.setAchievement2Collected(true); break;
            case 2: GamePreferences.setAchievement3Collected(true); break;
            case 3: GamePreferences.setAchievement4Collected(true); break;
            case 4: GamePreferences.setAchievement5Collected(true); break;
            case 5: GamePreferences.setAchievement6Collected(true); break;
            case 6: GamePreferences.setAchievement7Collected(true); break;
            case 7: GamePreferences.setAchievement8Collected(true); break;
            case 8: GamePreferences.setLevel7Collected(true); break;
            case 9: GamePreferences.setLevel25Collected(true); break;
            case 10: GamePreferences.setLevel50Collected(true); break;
            case 11: GamePreferences.setAchievement9Collected(true); break;
            case 12: GamePreferences.setAchievement10Collected(true); break;
            default: GamePreferences.setAchievement11Collected(true); break;
        }
    }

    /**
     * Builds a fresh array on each call from HomeScreen's static goals. Its length sets the row
     * count: six quests or fourteen achievements.
     */
    private int[] goals() {
        if (!showAchievements) {
            return new int[]{HomeScreen.requiredCount0, HomeScreen.requiredCount1, HomeScreen.requiredCount2,
                    HomeScreen.requiredCount3, HomeScreen.requiredCount4, HomeScreen.requiredCount5};
        }
        return new int[]{HomeScreen.requiredLevel0, HomeScreen.requiredLevel1, HomeScreen.requiredLevel2,
                HomeScreen.requiredLevel3, HomeScreen.requiredLevel4, HomeScreen.requiredLevel5,
                HomeScreen.requiredLevel6, HomeScreen.requiredLevel7, HomeScreen.requiredLevel8,
                HomeScreen.requiredLevel9, HomeScreen.requiredLevel10, HomeScreen.requiredLevel11,
                HomeScreen.requiredLevel12, HomeScreen.requiredLevel13};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);
        getWindow().getDecorView().setSystemUiVisibility(5894);
        GameUtils.currentActivity = this;
        // A missing extra defaults to the achievements list.
        showAchievements = getIntent().getBooleanExtra("isAchievements", true);

        TextView title = findViewById(R.id.tvAchievementsTitle);
        title.setText(showAchievements ? R.string.achievementsTitle : R.string.dailyQuestsTitle);
        title.setTypeface(GamePreferences.typefaceBold);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(22));

        final String[] names = getResources().getStringArray(showAchievements ? R.array.achievementNames : R.array.dailyQuestNames);
        final int[] goals = goals();
        ((ListView) findViewById(R.id.lvAchievements)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The row count follows goals, so names needs at least as many entries, or getItem
                // and getView run past its end.
                return goals.length;
            }

            @Override
            public Object getItem(int position) {
                return names[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, but every field and the click listener are set again
                // below, so a recycled row never keeps its old position.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(AchivementClass.this).inflate(R.layout.item_achievement, parent, false);
                // The shown count is capped at the goal while done uses the raw progress. With
                // progress 7 and goal 5, the row shows 5 / 5 and the button can be pressed.
                int value = Math.min(progress(position), goals[position]);
                boolean done = progress(position) >= goals[position];
                boolean collected = isCollected(position);

                TextView name = row.findViewById(R.id.tvAchievementName);
                name.setText(names[position]);
                name.setTypeface(GamePreferences.typefaceRegular);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));

                TextView count = row.findViewById(R.id.tvAchievementProgress);
                count.setText(value + " / " + goals[position]);
                count.setTypeface(GamePreferences.typefaceRegular);
                count.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));

                Button btn = row.findViewById(R.id.btnAchievementCollect);
                btn.setTypeface(GamePreferences.typefaceRegular);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
                btn.setText(collected ? R.string.achievementCollected : R.string.achievementCollect);
                // The button is live only when the goal is reached and not yet collected. Once
                // collected, the label switches and the button stays disabled.
                btn.setEnabled(done && !collected);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Presses within 500 ms of the last accepted one are ignored; for example,
                        // a second tap 300 ms later does nothing.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundManager.getInstance(AchivementClass.this).playSound(SoundManager.soundChip);
                        collect(position);
                        // Redrawing re-reads the flag just written, which turns this row's button
                        // off.
                        notifyDataSetChanged();
                    }
                });
                return row;
            }
        });

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(AchivementClass.this).playSound(SoundManager.soundChip);
                finish();
                // Leaves with the intoright exit animation and no enter animation for the screen
                // underneath.
                overridePendingTransition(0, R.anim.intoright);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared currentActivity at this screen again whenever it returns to the front.
        GameUtils.currentActivity = this;
    }
}
