package com.dorlario.tongits;

import static com.dorlario.tongits.FromHome.home;
import static com.dorlario.tongits.FromHome.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import utility.GamePreferences;

/**
 * The daily bonus: on the day after the last claim the home screen opens the bonus screen, and
 * collecting pays that day's amount on the home screen.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class DailyRewardTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextDayCollectPaysTheThirdDay() throws Exception {
        DailyRewardScreen screen = bonusScreen(1, 2);
        Screens.save(screen, "dailybonus");
        Screens.assertWhole(screen.findViewById(R.id.tvValueYouGot));
        Screens.assertWhole(screen.findViewById(R.id.tvCoinValueDay3));
        screen.findViewById(R.id.btnCollect).performClick();
        idle(3000);
        assertEquals(20500, GamePreferences.getChips());
        assertEquals(3, GamePreferences.getTotalDays());
        // Back on the home screen, the new day's 1000 coins are offered and paid on collect.
        shadowOf(HomeScreen.getInstance()).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds2.tvFirstOption).performClick();
        idle(3000);
        assertEquals(21500, GamePreferences.getChips());
    }

    // A day missed starts the track again at day one; 2X, after a video, pays that day twice.
    @Test
    public void missedDayRestartsAndTwiceAfterAVideo() {
        DailyRewardScreen screen = bonusScreen(3, 4);
        RewardDialogsTest.watchVideo(screen.findViewById(R.id.btnCollect2X));
        idle(3000);
        assertEquals(20200, GamePreferences.getChips());
        assertEquals(1, GamePreferences.getTotalDays());
    }

    /** The bonus screen the home screen opens when the last claim, on day 'streak', was 'daysAgo' days ago. */
    static DailyRewardScreen bonusScreen(int daysAgo, int streak) {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_YEAR, -daysAgo);
        GamePreferences.setIsFirstTimeGameOpenForLogin(false);
        GamePreferences.setFtimeOpen(false);
        GamePreferences.setDate(last.get(Calendar.DAY_OF_MONTH));
        GamePreferences.setMonth(last.get(Calendar.MONTH));
        GamePreferences.setYear(last.get(Calendar.YEAR));
        GamePreferences.setDYear(last.get(Calendar.DAY_OF_YEAR));
        GamePreferences.setTotalDays(streak);
        GamePreferences.setChips(20000);
        Intent daily = next(home().get(), DailyRewardScreen.class);
        return Robolectric.buildActivity(DailyRewardScreen.class, daily).setup().get();
    }

    static Intent next(android.app.Activity from, Class<?> type) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not opened");
    }
}
