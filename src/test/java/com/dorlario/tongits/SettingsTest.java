/*
 * Checks that a changed setting and a changed rule are stored when the settings screen closes, and
 * are shown again when it reopens. The test flips the sound checkbox, picks challenge-anyone on
 * the rules tab, then closes the screen.
 */
package com.dorlario.tongits;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import utility.GamePreferences;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class SettingsTest {

    @Test
    public void settingAndRuleChangedAreStoredAndShownOnReopen() {
        HomeScreen home = FromHome.home().get();
        GameSettings settings = FromHome.open(home, R.id.btnSettings, GameSettings.class).get();
        // The sound value is read first, so the test holds whichever way sound starts.
        boolean sound = GamePreferences.isSound();
        settings.findViewById(R.id.cb_sound).performClick();
        settings.findViewById(R.id.rb_rules_tab).performClick();
        settings.findViewById(R.id.rb_challenge_anyone).performClick();
        settings.findViewById(R.id.btn_close).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(!sound, GamePreferences.isSound());
        // The challenge-anyone radio button is stored as challenge mode 3.
        assertEquals(3, GamePreferences.getChallengeMode());

        FromHome.idle(1000);
        settings = FromHome.open(home, R.id.btnSettings, GameSettings.class).get();
        assertEquals(!sound, ((CheckBox) settings.findViewById(R.id.cb_sound)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_challenge_anyone)).isChecked());
    }
}
