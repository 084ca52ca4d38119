package com.dorlario.tongits;

import static com.dorlario.tongits.FromHome.home;
import static com.dorlario.tongits.FromHome.idle;
import static com.dorlario.tongits.FromHome.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import utility.Card;
import utility.GamePreferences;

/**
 * The three mini-games, each opened from the home screen's mini-games tile and played one round.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class MiniGamesTest {

    static Minigames menu() {
        return open(home().get(), R.id.ffminigames, Minigames.class).get();
    }

    // Hi-Lo: a deal costs a diamond; a right guess pays the pot's first step, 100.
    @Test
    public void hiLoRightGuessPaysTheFirstStep() {
        GamePreferences.setDiamonds(3);
        GamePreferences.setChips(5000);
        PlayHighlow game = open(menu(), R.id.btnHILOPlay, PlayHighlow.class).get();
        assertEquals(2, GamePreferences.getDiamonds());
        // The card to guess against lies face up; the deck's cards stay hidden under the stack.
        Card top = drawn(game, R.id.frmParentLayout);
        assertFaceUp(top);
        ViewGroup table = game.findViewById(R.id.frmParentLayout);
        for (int i = 0; i < table.getChildCount(); i++) {
            assertTrue(table.getChildAt(i) == top || !(table.getChildAt(i) instanceof Card) || !table.getChildAt(i).isShown());
        }
        int shown = saved("Usercards", game).get(0).getRank(), next = saved("distributeCards", game).get(0).getRank();
        game.findViewById(next > shown ? R.id.btn_high : R.id.btn_low).performClick();
        idle(4000);
        assertEquals(next == shown ? 5000 : 5100, GamePreferences.getChips());
        assertEquals(next == shown ? View.VISIBLE : View.GONE, game.findViewById(R.id.frm_stover).getVisibility());
    }

    // Scratch: opening costs a diamond; the touched card's prize is paid and named in the popup.
    @Test
    public void scratchPaysTheTouchedCard() {
        GamePreferences.setDiamonds(3);
        GamePreferences.setChips(5000);
        PlayScratch game = open(menu(), R.id.btnSCRATCHPlay, PlayScratch.class).get();
        assertEquals(2, GamePreferences.getDiamonds());
        ViewGroup cards = game.findViewById(R.id.ll_scratch);
        assertEquals(5, cards.getChildCount());
        scratch(cards.getChildAt(2));
        idle(3000);
        long won = GamePreferences.getChips() - 5000;
        assertTrue("prize " + won, won >= 0 && won <= 9500 && won % 500 == 0);
        String popup = ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds2.titleText)).getText().toString();
        assertTrue(popup, won == 0 ? popup.contains("BETTER LUCK") : popup.contains(" " + won));
        assertEquals(View.VISIBLE, game.findViewById(R.id.llPlayFor1).getVisibility());
    }

    // 7 Up-Down: the stake is taken, a card is drawn face up; A-6 pays twice the stake.
    @Test
    public void sevenUpDownBetOnAceToSix() {
        GamePreferences.setChips(5000);
        Play7UpDown game = open(menu(), R.id.btn7UPDOWNPlay, Play7UpDown.class).get();
        game.findViewById(R.id.ivAto6).performClick();
        game.findViewById(R.id.ivStack7UD).performClick();
        assertEquals(4900, GamePreferences.getChips());
        idle(3000);
        Card card = drawn(game, R.id.frmCards);
        assertFaceUp(card);
        int rank = card.getRank();
        assertEquals(rank <= 6 ? 5100 : 4900, GamePreferences.getChips());
    }

    // The menu's balances open the store on coins and on diamonds.
    @Test
    public void menuBalancesOpenTheirMarkets() {
        Minigames menu = menu();
        CoinMarket coins = open(menu, R.id.tvCoinsMini, CoinMarket.class).get();
        assertEquals(R.id.radioCoins, ((RadioGroup) coins.findViewById(R.id.radioGroupMarket)).getCheckedRadioButtonId());
        DiamondMarket diamonds = open(menu, R.id.tvDiamondsMini, DiamondMarket.class).get();
        assertEquals(R.id.radioDiamonds, ((RadioGroup) diamonds.findViewById(R.id.radioGroupMarket)).getCheckedRadioButtonId());
    }

    // Rules of Hi-Lo: a wrong guess (a tie is wrong both ways) pays nothing and ends the round;
    // a round left open resumes without a new diamond; without diamonds or a round, it won't open.
    @Test
    public void hiLoRules() {
        GamePreferences.setDiamonds(1);
        GamePreferences.setChips(5000);
        Minigames menu = menu();
        PlayHighlow game = open(menu, R.id.btnHILOPlay, PlayHighlow.class).get();
        game.findViewById(R.id.btnClose).performClick();
        game = open(menu, R.id.btnHILOPlay, PlayHighlow.class).get();
        assertEquals(0, GamePreferences.getDiamonds());
        int shown = saved("Usercards", game).get(0).getRank(), next = saved("distributeCards", game).get(0).getRank();
        game.findViewById(next > shown ? R.id.btn_low : R.id.btn_high).performClick();
        idle(4000);
        assertEquals(5000, GamePreferences.getChips());
        assertEquals(View.VISIBLE, game.findViewById(R.id.frm_stover).getVisibility());
        assertFalse(GamePreferences.isMinigamesSaved());
        while (shadowOf(menu).getNextStartedActivity() != null) {
        }
        menu.findViewById(R.id.btnHILOPlay).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof Popups.Popup_Simple);
    }

    // Rules of Scratch: only the first card touched pays; a set not yet scratched reopens free.
    @Test
    public void scratchRules() {
        GamePreferences.setDiamonds(1);
        GamePreferences.setChips(5000);
        Minigames menu = menu();
        PlayScratch game = open(menu, R.id.btnSCRATCHPlay, PlayScratch.class).get();
        game.findViewById(R.id.btnClose).performClick();
        game = open(menu, R.id.btnSCRATCHPlay, PlayScratch.class).get();
        assertEquals(0, GamePreferences.getDiamonds());
        ViewGroup cards = game.findViewById(R.id.ll_scratch);
        scratch(cards.getChildAt(0));
        long paid = GamePreferences.getChips();
        scratch(cards.getChildAt(4));
        idle(3000);
        assertEquals(paid, GamePreferences.getChips());
    }

    // A stake above the balance is not taken: with diamonds the converter offers enough of them
    // (3000 coins each), without, the out-of-coins dialog opens.
    @Test
    public void sevenUpDownStakeAboveTheBalance() {
        GamePreferences.setDiamonds(2);
        GamePreferences.setChips(50);
        Play7UpDown game = open(menu(), R.id.btn7UPDOWNPlay, Play7UpDown.class).get();
        game.findViewById(R.id.iv7).performClick();
        game.findViewById(R.id.ivStack7UD).performClick();
        Dialog converter = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) converter.findViewById(ResourceIds2.txtDiamondCount)).getText().toString());
        converter.findViewById(ResourceIds2.btnConvert).performClick();
        assertEquals(3050, GamePreferences.getChips());
        assertEquals(1, GamePreferences.getDiamonds());
        GamePreferences.setDiamonds(0);
        GamePreferences.setChips(50);
        game.findViewById(R.id.ivStack7UD).performClick();
        assertEquals(50, GamePreferences.getChips());
        assertEquals("OUT OF COINS", ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds2.mb)).getText().toString());
    }

    static ArrayList<Card> saved(String list, Activity a) {
        return GamePreferences.loadItems(list, a);
    }

    static Card drawn(Activity game, int layout) {
        ViewGroup cards = game.findViewById(layout);
        // the drawn card is brought to the front: the last card among the children
        for (int i = cards.getChildCount() - 1; i >= 0; i--) {
            if (cards.getChildAt(i) instanceof Card) {
                return (Card) cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card drawn");
    }

    /** The card shows, opaque, the face that showFront gives it. */
    static void assertFaceUp(Card card) {
        Card face = new Card(card.getContext());
        face.loadFromString(card.toString());
        assertEquals(shadowOf(face.getDrawable()).getCreatedFromResId(), shadowOf(card.getDrawable()).getCreatedFromResId());
        assertEquals(255, card.getImageAlpha());
    }

    static void scratch(View card) {
        long t = SystemClock.uptimeMillis();
        float w = card.getWidth(), h = card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int i = 1; i < 20; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, w * (i % 2), h * i / 20, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w, h, 0));
    }
}
