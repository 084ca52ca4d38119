/*
 * Robolectric tests that drive the profile screens the way a person would: tapping views, then
 * checking what GamePreferences holds and what the screens show afterwards. Each test builds the
 * home screen with FromHome.home() and reaches UserProfile, and from it EditProfile___, through
 * FromHome.open with the id of the view to tap. Name and avatar changes are saved from the editor
 * and then read back on the profile and home screens after a pause and resume. Paid avatars are
 * charged against the chips and diamonds the test sets beforehand.
 */
package com.dorlario.tongits;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import utility.GamePreferences;

/**
 * The qualifiers give every test the same 800x400dp landscape screen, so grid positions and tile
 * layouts stay the same from run to run.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class ProfileTest {

    /**
     * RecyclerView only holds view holders for laid-out positions, so the grid is laid out before
     * the lookup. The holder is fetched again on each call, so a tile looked up after a click
     * shows its rebound state rather than a stale view.
     */
    private static android.view.View tile(RecyclerView grid, int position) {
        FromHome.layout(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void nameAndAvatarChosenInEditorShowOnProfileAndHome() {
        ActivityController<HomeScreen> home = FromHome.home();
        ActivityController<UserProfile> profile = FromHome.open(home.get(), R.id.tvUsername, UserProfile.class);
        // The editor is two taps deep: tvUsername on home opens the profile, and editButton on the
        // profile opens the editor.
        EditProfile___ editor = FromHome.open(profile.get(), R.id.editButton, EditProfile___.class).get();

        editor.findViewById(R.id.editNameToggle).performClick();
        ((EditText) editor.findViewById(R.id.nameField)).setText("Ana");
        RecyclerView grid = editor.findViewById(R.id.avatarGrid);
        tile(grid, 2).performClick();
        // Tile 2 is looked up again after the click, because its label only reads IN USE once the
        // grid rebinds the selected avatar.
        assertEquals("IN USE", ((TextView) tile(grid, 2).findViewById(R.id.priceText)).getText().toString());
        editor.findViewById(R.id.saveButton).performClick();
        assertTrue(editor.isFinishing());

        profile.pause().resume();
        assertEquals("Ana", ((TextView) profile.get().findViewById(R.id.userName)).getText().toString());
        profile.get().findViewById(R.id.closeButton).performClick();
        home.pause().resume();
        assertEquals("Ana", ((TextView) home.get().findViewById(R.id.tvUsername)).getText().toString());
        // Position 2 of the grid shown by default is stored as a_man_2.
        assertEquals("a_man_2", GamePreferences.getAvatar());
    }

    @Test
    public void ownPhotoPickedAndCroppedBecomesTheAvatar() {
        ActivityController<HomeScreen> home = FromHome.home();
        ActivityController<UserProfile> profile = FromHome.open(home.get(), R.id.tvUsername, UserProfile.class);
        EditProfile___ editor = FromHome.open(profile.get(), R.id.editButton, EditProfile___.class).get();

        // Tile 0 starts an image picker instead of choosing an avatar. The test answers that
        // picker with a content Uri, then answers the crop request that follows with the crop's
        // own EXTRA_OUTPUT Uri.
        tile(editor.findViewById(R.id.avatarGrid), 0).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(Uri.parse("content://media/picked/1"), crop.getData());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));

        // The cropped file's path becomes the avatar, and the same path is added to the list
        // stored under cameraGalleryAvatar.
        assertEquals(out.getPath(), GamePreferences.getAvatar());
        assertTrue(GamePreferences.loadStringList("cameraGalleryAvatar").contains(out.getPath()));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void paidAvatarIsChargedOnceAndAnEmptyNameIsRefused() {
        ActivityController<HomeScreen> home = FromHome.home();
        GamePreferences.setChips(150);
        GamePreferences.setDiamonds(0);
        EditProfile___ editor = FromHome.open(FromHome.open(home.get(), R.id.tvUsername, UserProfile.class).get(),
                R.id.editButton, EditProfile___.class).get();
        RecyclerView grid = editor.findViewById(R.id.avatarGrid);

        // With 150 chips, tile 5 costs 100 and leaves 50.
        tile(grid, 5).performClick();
        assertEquals(50, GamePreferences.getChips());
        FromHome.idle(600);
        tile(grid, 1).performClick();
        FromHome.idle(600);
        // Choosing tile 1 and then tile 5 again leaves the chips at 50, so an avatar already
        // bought is not charged a second time.
        tile(grid, 5).performClick();
        assertEquals(50, GamePreferences.getChips());
        assertEquals("a_man_5", GamePreferences.getAvatar());
        FromHome.idle(600);
        // With 50 chips and no diamonds, tile 6 neither charges nor changes the avatar; it starts
        // SuperMarket instead.
        tile(grid, 6).performClick();
        assertEquals(50, GamePreferences.getChips());
        assertEquals("a_man_5", GamePreferences.getAvatar());
        assertEquals(SuperMarket.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The female tab rebinds the same grid, so position 2 now stores a_female_2.
        editor.findViewById(R.id.femaleTab).performClick();
        FromHome.idle(600);
        tile(grid, 2).performClick();
        assertEquals("a_female_2", GamePreferences.getAvatar());

        String name = GamePreferences.getUserName();
        // An empty name makes save do nothing: the editor stays open and the stored name is kept.
        editor.findViewById(R.id.editNameToggle).performClick();
        ((EditText) editor.findViewById(R.id.nameField)).setText("");
        editor.findViewById(R.id.saveButton).performClick();
        assertFalse(editor.isFinishing());
        assertEquals(name, GamePreferences.getUserName());
    }

    @Test
    public void collectionTabListsOwnedLuxuryItemsAndBuyMoreOpensTheStore() {
        // Two luxury counts are stored (2 and 1), so the collection list has exactly two rows,
        // with the island in row 1.
        GamePreferences.setIntPrefAndApply("itemRolex", 2);
        GamePreferences.setIntPrefAndApply("itemisland", 1);
        // Here the profile is reached through the ivuserProfile picture rather than the name
        // label.
        UserProfile profile = FromHome.open(FromHome.home().get(), R.id.ivuserProfile, UserProfile.class).get();
        profile.findViewById(R.id.collectionTab).performClick();
        RecyclerView list = profile.findViewById(R.id.collectionRecycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("You Own 1 ISLAND", ((TextView) tile(list, 1).findViewById(R.id.itemText)).getText().toString());

        // Buy more starts LuxuryStore and closes the profile.
        profile.findViewById(R.id.buyMoreButton).performClick();
        assertEquals(LuxuryStore.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }
}
