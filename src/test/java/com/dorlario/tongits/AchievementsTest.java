/*
 * Finishes an achievement or quest in preferences before HomeScreen opens, then checks the home
 * badge and the collect buttons on the achievements screen. Collecting sets the matching
 * preference flag and disables that row's button. After the screen closes, pausing and resuming
 * the home screen hides the badge. The daily quests button opens the same screen class with its
 * own title and six rows, and collecting there leaves the achievement uncollected.
 */
package com.dorlario.tongits;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import utility.GamePreferences;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class AchievementsTest {

    /**
     * ListView creates its child rows only during layout, so the list is laid out before the row
     * is read.
     */
    private static View collectButton(AchivementClass screen, int row) {
        ListView list = screen.findViewById(R.id.lvAchievements);
        FromHome.layout(list);
        return list.getChildAt(row).findViewById(R.id.btnAchievementCollect);
    }

    @Test
    public void finishedAchievementIsCollectedOnce() {
        // Progress is set before HomeScreen is built, so the badge count of 1 reflects it.
        GamePreferences.updateAchievement1Progress(1);
        ActivityController<HomeScreen> home = FromHome.home();
        TextView badge = home.get().findViewById(R.id.tvAchievements);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        AchivementClass screen = FromHome.open(home.get(), R.id.btnAchievements, AchivementClass.class).get();
        assertTrue(collectButton(screen, 0).isEnabled());
        assertFalse(collectButton(screen, 1).isEnabled());
        collectButton(screen, 0).performClick();
        assertTrue(GamePreferences.isAchievement1Collected());
        // The button is looked up again after the click, because collecting can rebind the row.
        assertFalse(collectButton(screen, 0).isEnabled());

        screen.findViewById(R.id.btnClose).performClick();
        // Pausing and resuming HomeScreen gives it the chance to re-read the badge once the
        // achievement is collected.
        home.pause().resume();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void dailyQuestsButtonListsTheQuestsAndCollectsAFinishedOne() {
        GamePreferences.updateQuest1Progress(5);
        // Achievement 1 is also left finished, so the test can show that collecting on the quest
        // list does not touch it.
        GamePreferences.updateAchievement1Progress(1);
        ActivityController<HomeScreen> home = FromHome.home();
        AchivementClass screen = FromHome.open(home.get(), R.id.btnDailyQuests, AchivementClass.class).get();
        assertEquals("DAILY QUESTS", ((TextView) screen.findViewById(R.id.tvAchievementsTitle)).getText().toString());
        assertEquals(6, ((ListView) screen.findViewById(R.id.lvAchievements)).getAdapter().getCount());
        collectButton(screen, 0).performClick();
        assertTrue(GamePreferences.isQuest1Collected());
        assertFalse(GamePreferences.isAchievement1Collected());
    }
}
