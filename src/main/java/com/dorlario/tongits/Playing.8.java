package com.dorlario.tongits;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import game.Meld;
import game.MessageDispatcher;
import handler.DelayedRunner;
import java.util.ArrayList;
import java.util.Collections;
import app.match.GameRecord;
import app.match.RoomInfo;
import org.json.JSONObject;

import utility.Card;
import utility.CardGroup2;
import utility.GamePreferences;
import utility.GameUtils;
import utility.Hand;
import utility.MeldFinder;
import utility.MeldManager;
import utility.ScoreCounter;
import utility.SlotBuffer;
import utility.SoundManager;
import utility.UserImageView;

public class Playing extends Activity implements View.OnClickListener {
    boolean luckyCardTaken;

    final int seatCount;
    private final int baseX, baseY, turnLimit;
    private ScoreCounter bottomPlayer, botPlayerOne, botPlayerTwo;
    public boolean bottomTurn;
    public ArrayList handCards, meldCards, discardCards, handCards2, discardCards2;
    private int pendingAction;
    public CardStack cardSelector;
    MeldManager deck;
    private long hitCoins;
    private boolean cardTakenFromDeck;
    private boolean firstTurn;
    SlotBuffer fightHandler;
    MessageDispatcher messageQueue;
    private long lastClickTime;
    public CardGroup2 gameSettings;
    public DelayedRunner uiHandler;

    View.OnClickListener cardClickListener;
    boolean inputLocked;

    int highlightColor;

    float animSpeed;
    ArrayList dialogs;
    int winnerSeat;
    private int lastWinnerIndex;


    /**
     * Builds each seat's result for the round just ended. startIndex is the winner's position (0,
     * 1 or 2), and every part is zero-sum: the winner gains exactly what the two other positions
     * lose. The returned array is indexed like room.getSeats(), not by position.
     */
    private Hand[] computePayouts(RoomInfo room) {
        // seat position of the round's winner
        int startIndex = room.getTurnIndex();

        long betAmount = room.getTimer();
        GameRecord leftPlayer = new GameRecord();
        GameRecord rightPlayer = new GameRecord();
        GameRecord centerPlayer = new GameRecord();

        // A position that no seat claims keeps its default-constructed GameRecord.
        for (int i = 0; i < 3; i++) {
            if (room.getSeats()[i].getPosition() == 0) {
                leftPlayer = room.getSeats()[i];
            } else if (room.getSeats()[i].getPosition() == 1) {
                rightPlayer = room.getSeats()[i];
            } else if (room.getSeats()[i].getPosition() == 2) {
                centerPlayer = room.getSeats()[i];
            }
        }
        Hand leftHand = new Hand();
        Hand rightHand = new Hand();
        Hand centerHand = new Hand();


        // With betAmount 100 and the winner at position 0, left gets +200 and right and center get
        // -100 each.
        switch (startIndex) {

            // I win
            case 0:
                leftHand.addWinnings(betAmount * 2);

                rightHand.addWinnings(-betAmount);
                centerHand.addWinnings(-betAmount);
                break;


            case 1:
                leftHand.addWinnings(-betAmount);

                rightHand.addWinnings(betAmount * 2);
                centerHand.addWinnings(-betAmount);
                break;


            case 2:
                leftHand.addWinnings(-betAmount);
                rightHand.addWinnings(-betAmount);

                centerHand.addWinnings(betAmount * 2);
                break;
        }

        // zero-cards win bonus
        if (room.getCurrentPlayer() == GamePhase.ZERO_CARDS_OF_USER) {
            switch (startIndex) {

                case 0:
                    leftHand.addZeroCardBonus(betAmount * 2);

                    rightHand.addZeroCardBonus(-betAmount);
                    centerHand.addZeroCardBonus(-betAmount);
                    break;

                case 1:
                    leftHand.addZeroCardBonus(-betAmount);
                    rightHand.addZeroCardBonus(betAmount * 2);
                    centerHand.addZeroCardBonus(-betAmount);
                    break;

                case 2:
                    leftHand.addZeroCardBonus(-betAmount);
                    rightHand.addZeroCardBonus(-betAmount);

                    centerHand.addZeroCardBonus(betAmount * 2);
                    break;
            }
        }

        int leftPlayerMeldCount = Card.countCards(leftPlayer.getPlayers());
        int rightPlayerMeldCount = Card.countCards(rightPlayer.getPlayers());
        int centerPlayerMeldCount = Card.countCards(centerPlayer.getPlayers());


        // Only the winner's count is used. Each counted card moves 6 units to the winner and takes
        // 3 from each loser. With betAmount 100 and a count of 2, the winner gains 1200 and each
        // loser pays 600.
        if (startIndex == 0) {
            for (int i = 0; i < leftPlayerMeldCount; i++) {
                leftHand.setAmount(leftHand.getAmount() + betAmount * 6);

                rightHand.setAmount(rightHand.getAmount() - betAmount * 3);
                centerHand.setAmount(centerHand.getAmount() - betAmount * 3);

            }
        }

        if (startIndex == 1) {
            for (int i = 0; i < rightPlayerMeldCount; i++) {
                rightHand.setAmount(rightHand.getAmount() + betAmount * 6);

                leftHand.setAmount(leftHand.getAmount() - betAmount * 3);
                centerHand.setAmount(centerHand.getAmount() - betAmount * 3);
            }
        }
        if (startIndex == 2) {
            for (int i = 0; i < centerPlayerMeldCount; i++) {
                centerHand.setAmount(centerHand.getAmount() + betAmount * 6);

                rightHand.setAmount(rightHand.getAmount() - betAmount * 3);
                leftHand.setAmount(leftHand.getAmount() - betAmount * 3);

            }
        }


        String score = "";
        // The winner's Card.computeValue result scales this part. A value of 5 at betAmount 100
        // gives the winner +1000 and each loser -500. If startIndex is outside 0..2, no case runs
        // and score stays "".
        switch (startIndex) {


            // I win
            case 0:
                // The value passes through a String and is parsed back with Long.parseLong on each
                // use.
                score = Card.computeValue(deck, 0, leftPlayer.getPlayers()) + "";
                leftHand.addPayout(betAmount * Long.parseLong(score) * 2);


                rightHand.addPayout(-betAmount * Long.parseLong(score));
                centerHand.addPayout(-betAmount * Long.parseLong(score));

                break;

            case 1:
                score = Card.computeValue(deck, 1, rightPlayer.getPlayers()) + "";
                rightHand.addPayout(betAmount * Long.parseLong(score) * 2);

                leftHand.addPayout(-betAmount * Long.parseLong(score));
                centerHand.addPayout(-betAmount * Long.parseLong(score));
                break;

            case 2:
                score = Card.computeValue(deck, 2, centerPlayer.getPlayers()) + "";
                centerHand.addPayout(betAmount * Long.parseLong(score) * 2);

                leftHand.addPayout(-betAmount * Long.parseLong(score));
                rightHand.addPayout(-betAmount * Long.parseLong(score));
                break;

        }

        //we add the fight bonus amount;
        if (room.getCurrentPlayer() == GamePhase.DRAW_AND_FIGHT) {
            int countFight = 0;
            if (leftPlayer.getSeatNumber() == 1004) {
                leftHand.addFightBonus(-betAmount);
                countFight += 1;
            }

            if (rightPlayer.getSeatNumber() == 1004) {
                rightHand.addFightBonus(-betAmount);
                countFight += 1;
            }

            if (centerPlayer.getSeatNumber() == 1004) {
                centerHand.addFightBonus(-betAmount);
                countFight += 1;
            }

            switch (startIndex) {

                case 0:
                    leftHand.addFightBonus(countFight * betAmount);
                    break;

                case 1:
                    rightHand.addFightBonus(countFight * betAmount);
                    break;


                case 2:
                    centerHand.addFightBonus(countFight * betAmount);
                    break;

            }


        }

        //we add the double bonus amount;
        if (room.getCurrentPlayer() == GamePhase.DRAW_AND_FIGHT) {
            Hand p = null;

            switch (startIndex) {

                case 0:
                    p = leftHand;
                    break;

                case 1:
                    p = rightHand;
                    break;

                case 2:
                    p = centerHand;
                    break;
            }

            int doubleCount = 0;
            if ((leftPlayer.getSeatNumber() == 1001 ||
                    leftPlayer.getSeatNumber() == 1002
            ) && startIndex != 0
            ) {
                leftHand.addDoubleBonus(-betAmount * 2);
                doubleCount += 1;
            }

            if ((rightPlayer.getSeatNumber() == 1001 ||
                    rightPlayer.getSeatNumber() == 1002
            ) && startIndex != 1
            ) {
                rightHand.addDoubleBonus(-betAmount * 2);
                doubleCount += 1;
            }

            if ((centerPlayer.getSeatNumber() == 1001 ||
                    centerPlayer.getSeatNumber() == 1002
            ) && startIndex != 2) {
                centerHand.addDoubleBonus(-betAmount * 2);
                doubleCount += 1;
            }
            p.addDoubleBonus(doubleCount * betAmount * 2);
        }

        // This maps positions back to seat indexes, so winnerHandList[i] belongs to
        // room.getSeats()[i].
        Hand[] winnerHandList = new Hand[3];
        for (int seat = 0; seat < 3; seat++) {
            switch (room.getSeats()[seat].getPosition()) {
                case 0:
                    winnerHandList[seat] = leftHand;
                    break;

                case 1:
                    winnerHandList[seat] = rightHand;
                    break;

                case 2:
                    winnerHandList[seat] = centerHand;
                    break;


            }
        }

        // hitCoins goes only to seat index 1, and only when that seat is muted.
        if (room.getSeats()[1].isMuted()) {
            winnerHandList[1].addHitCoins(hitCoins);
        }

        return winnerHandList;
    }

    /**
     * Records the outcome in fightHandler when one exists, saves state, and sets inputLocked
     * before postUpdate runs.
     */
    private void settleRound(int seat, int outcome) {
        if (fightHandler != null) {
            fightHandler.setSlot(seat, outcome);
        }

        saveGameState();

        if (seat == 0) {
            bottomPlayer.getName();

        } else if (seat == 1) {
            botPlayerOne.getName();

        } else if (seat == 2) {
            botPlayerTwo.getName();

        }


        inputLocked = true;

        postUpdate(seat, outcome);
    }

    /**
     * True when the candidate card ends up inside some meld of MeldFinder's best arrangement of
     * hand plus that card. The hand is copied first, so the caller's list is not changed.
     * Membership is tested with Card.matches, not reference equality.
     */
    private boolean canMeldWith(ArrayList hand, Card card) {

        ArrayList allCards = new ArrayList();
        allCards.addAll(hand);
        allCards.add(card);

        ArrayList melds = new MeldFinder().bestMelds(allCards);
        ArrayList meldGroups = new ArrayList();

        for (Meld m : (ArrayList<Meld>) melds) {
            meldGroups.addAll(m.getCards());
        }

        for (Object c : meldGroups) {
            if (Card.matches((Card) c, card)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows discardCards2 as a fan centred in the panel. The first card is tinted with
     * highlightColor and ends up on top.
     */
    private void showRevealDialog() {


        final Dialog dialog = new Dialog(this, R.style.dialogTheme);
        dialogs.add(dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.revealDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;

        int cardsSize = discardCards2.size();

        FrameLayout mainView = (FrameLayout) dialog.findViewById(R.id.revealCards);


        ArrayList xPositionList = new ArrayList();
        // This is the inner width of the reveal panel. It is the panel width set further down
        // (scaled 172 times 534/172) minus the 40-unit left and right margins of the card area.
        float xBasePosition = GameUtils.scaleWidth(172) * 534 / 172 - GameUtils.scaleHeight(80);

        // Offsets are symmetric around the centre. Below 13 cards the spacing is a fixed 25 units.
        // From 13 cards on, the inner width is split into cardsSize + 1 gaps so the fan fits. Even
        // counts straddle the centre at half spacing: 4 cards at spacing 25 sit at -37.5, -12.5,
        // 12.5 and 37.5.
        if (cardsSize % 2 == 0) {
            float offsetX;
            if (cardsSize < 13) {
                offsetX = GameUtils.scaleHeight(25);
            } else {
                offsetX = xBasePosition / (cardsSize + 1);

            }

            for (int i = 0; i < cardsSize / 2; i++) {
                float xPositionRight = (i * offsetX) + offsetX / 2;
                xPositionList.add(xPositionRight);
                xPositionList.add(0, -xPositionRight);
            }
        } else {


            // Odd counts put one card on the centre, so 3 cards at spacing 25 sit at -25, 0 and
            // 25.
            float offsetX;
            if (cardsSize < 13) {
                offsetX = GameUtils.scaleHeight(25);
            } else {
                offsetX = xBasePosition / (cardsSize + 1);
            }

            xPositionList.add(0.0f);
            for (int i = 0; i < cardsSize / 2; i++) {
                float xPositionRight = (i + 1) * offsetX;
                xPositionList.add(xPositionRight);
                xPositionList.add(0, -xPositionRight);
            }
        }


        ArrayList revealCards = new ArrayList();
        // After the reverse, card 0 takes the rightmost offset and the last card takes the
        // leftmost.
        Collections.reverse(xPositionList);

        for (int i = 0; i < cardsSize; i++) {
            final Card card = new Card(this);
            card.setCardName(((Card) discardCards2.get(i)).toString());
            card.setVisibility(View.VISIBLE);

            if (i == 0) {
                card.setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(GameUtils.scaleHeight(45), GameUtils.scaleHeight(60));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = Math.round((float) xPositionList.get(i));

            // Inserting at index 0 keeps revealCards in reverse order. The loop below therefore
            // brings card 0 to the front last, and it is drawn on top.
            revealCards.add(0, card);
            mainView.addView(card, layoutParams);
        }

        for (int i = 0; i < revealCards.size(); i++) {
            ((Card) revealCards.get(i)).bringToFront();
        }


        FrameLayout.LayoutParams cardsLayoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.revealPanel).getLayoutParams();

        // Keeps the panel at a 534:172 ratio, which xBasePosition above depends on.
        cardsLayoutParams.height = GameUtils.scaleWidth(172);
        cardsLayoutParams.width = cardsLayoutParams.height * 534 / 172;

        //ribben
        LinearLayout.LayoutParams layoutParameter = (LinearLayout.LayoutParams) dialog.findViewById(R.id.revealTitle).getLayoutParams();
        layoutParameter.height = GameUtils.scaleWidth(50);
        layoutParameter.width = layoutParameter.height * 211 / 50;
        // A negative top margin of half the ribbon's height makes the ribbon straddle the panel's
        // top edge.
        layoutParameter.topMargin = -layoutParameter.height / 2;
        ((TextView) dialog.findViewById(R.id.revealTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(R.id.revealTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        //layout parms
        LinearLayout.LayoutParams leftMainParameter = (LinearLayout.LayoutParams) dialog.findViewById(R.id.revealCards).getLayoutParams();
        // These two margins are the 80 units subtracted in xBasePosition.
        leftMainParameter.leftMargin = leftMainParameter.rightMargin = GameUtils.scaleHeight(40);
        leftMainParameter.topMargin = leftMainParameter.bottomMargin = GameUtils.scaleWidth(5);


        //done buttons
        Button doneButton = (Button) dialog.findViewById(R.id.revealDone);
        LinearLayout.LayoutParams layoutParameter2 = (LinearLayout.LayoutParams) doneButton.getLayoutParams();
        layoutParameter2.height = GameUtils.scaleWidth(43);
        layoutParameter2.width = layoutParameter2.height * 100 / 43;

        doneButton.setTypeface(GamePreferences.typefaceRegular);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                dialog.cancel();
            }
        });

        // The dialog is shown while not focusable, so it takes on the activity's system UI
        // visibility before it gains focus. The flag is then cleared so its buttons take input.
        // Nothing is shown if the activity is finishing or the dialog is already showing.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.dialogEnter, 0);
        }
    }


    /**
     * Cancels every dialog collected in dialogs. An exception ends the loop, so dialogs after the
     * failing one stay open.
     */
    private void dismissDialogs() {
        try {
            for (int i = 0; i < dialogs.size(); i++) {
                Dialog dialog = (Dialog) dialogs.get(i);
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Type 1 offers Fight and type 3 offers Challenge, and both show the hand value. Any other
     * type shows a not-eligible notice with only the OK button. seat picks the icon, avatar and
     * name.
     */
    private void showChallengeDialog(int seat, int type) {
        final Dialog dialog = new Dialog(this, R.style.dialogTheme);
        dialogs.add(dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.challengeDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;


        FrameLayout.LayoutParams layoutParameter = (FrameLayout.LayoutParams) ((FrameLayout) dialog.findViewById(R.id.challengePanel)).getLayoutParams();
        layoutParameter.height = GameUtils.scaleWidth(243);
        layoutParameter.width = (layoutParameter.height * 378 / 243);
        layoutParameter.bottomMargin = layoutParameter.height * 20 / 243;
        layoutParameter.topMargin = layoutParameter.height * 20 / 243;
        layoutParameter.rightMargin = layoutParameter.height * 20 / 243;
        layoutParameter.leftMargin = layoutParameter.height * 20 / 243;

        FrameLayout.LayoutParams teamParamter = (FrameLayout.LayoutParams) dialog.findViewById(R.id.challengeContent).getLayoutParams();
        teamParamter.bottomMargin = GameUtils.scaleWidth(30);
        teamParamter.rightMargin = GameUtils.scaleWidth(30);
        teamParamter.topMargin = GameUtils.scaleWidth(30);
        teamParamter.leftMargin = GameUtils.scaleWidth(30);

        //ribben
        FrameLayout.LayoutParams layoutParameter2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.challengeTitle).getLayoutParams();
        layoutParameter2.height = GameUtils.scaleWidth(50);
        layoutParameter2.width = layoutParameter2.height * 211 / 50;
        layoutParameter2.topMargin = -layoutParameter2.height / 2;
        ((TextView) dialog.findViewById(R.id.challengeTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(R.id.challengeTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        //profile
        FrameLayout.LayoutParams layoutParameter4 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.challengeAvatar).getLayoutParams();
        layoutParameter4.height = layoutParameter4.width = GameUtils.scaleWidth(40);

        FrameLayout.LayoutParams layoutParameter5 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.challengeSeatIcon).getLayoutParams();
        layoutParameter5.height = layoutParameter5.width = GameUtils.scaleWidth(40);

        if (seat == 0) {
            ((ImageView) dialog.findViewById(R.id.challengeSeatIcon)).setImageResource(R.drawable.userSeatIcon);
        } else if (seat == 1) {
            ((ImageView) dialog.findViewById(R.id.challengeSeatIcon)).setImageResource(R.drawable.botOneSeatIcon);
        } else if (seat == 2) {
            ((ImageView) dialog.findViewById(R.id.challengeSeatIcon)).setImageResource(R.drawable.botTwoSeatIcon);
        }


        LinearLayout.LayoutParams layoutParameter3 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.challengeDecline).getLayoutParams();
        layoutParameter3.height = GameUtils.scaleWidth(43);
        layoutParameter3.width = (layoutParameter3.height * 100 / 43);
        layoutParameter3.rightMargin = (layoutParameter3.height * 10 / 43);


        // accept button
        LinearLayout.LayoutParams layoutParameter2_1 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.challengeAccept).getLayoutParams();
        layoutParameter2_1.height = GameUtils.scaleWidth(43);
        layoutParameter2_1.width = layoutParameter2_1.height * 100 / 43;

        //SET DATA
        TextView contentText = ((TextView) dialog.findViewById(R.id.challengeMessage));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        contentText.setTypeface(GamePreferences.typefaceBold);


        TextView text1 = ((TextView) dialog.findViewById(R.id.challengeDecline));
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(20));
        text1.setTypeface(GamePreferences.typefaceRegular);

        TextView text2 = ((TextView) dialog.findViewById(R.id.challengeAccept));
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(20));
        text2.setTypeface(GamePreferences.typefaceRegular);


        if (type == 1 || type == 3) {
            String name = "";
            if (seat == 0) {
                name = bottomPlayer.getName();

                ((ImageView) dialog.findViewById(R.id.challengeAvatar)).setImageResource(R.drawable.userSeatIcon);
                loadProfileImage(((UserImageView) dialog.findViewById(R.id.challengeAvatar)));
            } else if (seat == 1) {
                name = botPlayerOne.getName();

                dialog.findViewById(R.id.challengeAvatar).setBackgroundResource(botPlayerOne.getBackgroundResource());
                ((ImageView) dialog.findViewById(R.id.challengeAvatar)).setImageResource(R.drawable.botOneSeatIcon);
            } else if (seat == 2) {
                name = botPlayerTwo.getName();
                dialog.findViewById(R.id.challengeAvatar).setBackgroundResource(botPlayerTwo.getBackgroundResource());

                ((ImageView) dialog.findViewById(R.id.challengeAvatar)).setImageResource(R.drawable.botTwoSeatIcon);
            }

            ((TextView) dialog.findViewById(R.id.challengePlayerName)).setText(name);
            ((TextView) dialog.findViewById(R.id.challengePlayerName)).setTypeface(GamePreferences.typefaceRegular);
            ((TextView) dialog.findViewById(R.id.challengePlayerName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));

            ((TextView) dialog.findViewById(R.id.challengePlayerText)).setTypeface(GamePreferences.typefaceRegular);
            ((TextView) dialog.findViewById(R.id.challengePlayerText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(16));

            TextView teamView = (TextView) dialog.findViewById(R.id.challengePlayerText);
            // Puts the name in front of the text the layout already holds.
            teamView.setText(name + teamView.getText().toString());

            // The value shown always comes from handCards, whatever seat is passed. describeHand's
            // text must contain '=' followed by an integer, or the split or parse throws.
            ArrayList listOfPlayers = handCards;
            String descriptionFruits = Card.describeHand(listOfPlayers);
            String[] arrayOfFruits = descriptionFruits.split("=");
            int fruitsValue = Integer.parseInt(arrayOfFruits[1]);

            if (type == 3) {
                text2.setText("CHALLENGE");
                text1.setText("FOLD");
                contentText.setText("Your Hand's value is " + fruitsValue + ", do you want to Challenge?");
            } else {

                dialog.findViewById(R.id.challengeExtra).setVisibility(View.GONE);

                text2.setText("FIGHT");
                text1.setText("CANCEL");
                contentText.setText("Your Hand's value is " + fruitsValue + ", do you want to Fight?");
            }
        } else {
            text2.setVisibility(View.GONE);
            dialog.findViewById(R.id.challengeExtra).setVisibility(View.GONE);
            text1.setText("OK");
            contentText.setText(" Sorry ,You Are Not Eligible To Challenge");
        }
        // This is the decline or OK button. Type 3 (FOLD) sends ch 3, and type 2 (OK on the
        // not-eligible notice) sends ch 4. Both go out as what 4444 through uiHandler and are
        // dropped when it is null. Type 1 only closes. The dialog is cancelled before any message
        // is sent.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                dialog.cancel();
                if (3 == type) {

                    JSONObject json = new JSONObject();

                    try {
                        json.put("ch", 3);

                        Message m = new Message();
                        m.obj = json;
                        m.what = 4444;

                        if (uiHandler != null) {
                            uiHandler.sendMessage(m);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    JSONObject json = new JSONObject();

                    try {
                        json.put("ch", 4);

                        Message m = new Message();
                        m.obj = json;
                        m.what = 4444;

                        if (uiHandler != null) {
                            uiHandler.sendMessage(m);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // This is the accept button, shown only for types 1 and 3. Type 3 sends ch 2. Type 1
        // clears the tint and contents of the card selection before startDeal(0). The dialog is
        // cancelled after the action.
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                if (3 == type) {

                    JSONObject json = new JSONObject();

                    try {
                        json.put("ch", 2);

                        Message m = new Message();
                        m.obj = json;
                        m.what = 4444;

                        if (uiHandler != null) {
                            uiHandler.sendMessage(m);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 1) {
                    for (int i = 0; i < cardSelector.getCards().size(); i++) {
                        ((Card) cardSelector.getCards().get(i)).clearColorFilter();
                    }
                    cardSelector.getCards().clear();

                    startDeal(0);
                }

                dialog.cancel();
            }
        });
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.dialogEnter, 0);
        }
    }


    /**
     * Clears the table for a new deal. It hides the pile views and removes every card view from
     * the five lists. It empties the selection, clears the old MeldManager and replaces it with a
     * new one. It resets the count label to 52 and clears inputLocked and luckyCardTaken.
     */
    private void resetTable() {
        findViewById(R.id.tableDeck).setVisibility(View.INVISIBLE);
        findViewById(R.id.tableDeckBack).setVisibility(View.INVISIBLE);
        findViewById(R.id.deckCount).setVisibility(View.INVISIBLE);
        findViewById(R.id.tableIndicator).setVisibility(View.INVISIBLE);

        removeViews(handCards);
        removeViews(meldCards);
        removeViews(discardCards);
        removeViews(discardCards2);
        removeViews(handCards2);

        cardSelector.clear2();

        refreshPileClicks();
        refreshHandButtons();

        deck.clearAll();
        deck = new MeldManager(this);
        ((TextView) findViewById(R.id.deckCount)).setText("52");
        inputLocked = false;
        luckyCardTaken = false;
        forceGc();
    }

    /**
     * The FromPlaying extra is added only when opening UserProfile.
     */
    private void openScreen(Class cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        if (cls == UserProfile.class) {
            intent.putExtra("FromPlaying", true);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.dialogEnter, 0);

    }

}
