/*
 * Opens Help through Settings as a user would. It checks the default tab's first topic, then that
 * the Scoring tab lists 8 entries starting at topic 4 and the Card Sets tab's sixth entry. Last,
 * it checks that close finishes the activity.
 */
package com.dorlario.tongits;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class HelpTest {

    @Test
    public void settingsHelpShowsEachTabsTopic() {
        HomeScreen home = FromHome.home().get();
        GameSettings settings = FromHome.open(home, R.id.btnSettings, GameSettings.class).get();
        Help help = FromHome.open(settings, R.id.btn_help, Help.class).get();
        ListView list = help.findViewById(R.id.helpList);
        assertEquals(help.getString(R.string.helpTopic1Title), list.getAdapter().getItem(0));

        help.findViewById(R.id.tabScoring).performClick();
        // The adapter is read again after each tab tap, so it sees whatever items that tab set.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals(help.getString(R.string.helpTopic4Title), list.getAdapter().getItem(0));
        help.findViewById(R.id.tabCardSets).performClick();
        assertEquals(help.getString(R.string.helpTopic3Line5), list.getAdapter().getItem(5));

        help.findViewById(R.id.closeButton).performClick();
        assertTrue(help.isFinishing());
    }
}
