package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.hand.CardView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;

import ai.HandSolver;

import timing.DelayedRunner;

import java.util.ArrayList;
import java.util.Map;

import utility.BaseCallback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class PlayingBig2 extends BaseActivity implements View.OnClickListener {

    public static int SEAT_ONE = 1;
    // Players by seat index
    public static Map seats;
    /**
     * Static and shared by every instance. The null checks in startRoundPlay skip scheduling when
     * it is unset.
     */
    public static DelayedRunner delayedTasks;
    PlayerSeat gameState;  // game state
    public static int mySeatIndex;    // my seat index
    public static int cardBaseWidth = 90;

    // animation and state control
    float[] cardOffsetsY;
    boolean isAnimating = false;
    private boolean hasStarted = false;

    public boolean isBusy = false;

    Popups.RewardDialog2 exitPopup;
    Popups.MessageDialog exitDialog;
    Popups.ConfirmDialog confirmPopup;
    Popups.RulesDialog confirmPopup2;

    boolean canAct = false;
    private float baseScale = 1.0f;

    /**
     * Enables the primary button for a slot that holds groups. When hasMeld is set and the
     * lead-card rule is active, the button is enabled only if some group in the slot contains the
     * lead card.
     */
    private void highlightCards(int slotIndex , boolean hasMeld ,int slot1){

        if (((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().size() > 0) {

            if(hasMeld){


                if(gameState.autoSort != 0 || gameState.enabled || gameState.selectedIndex == -1){

                    // On our own seat, every group holding the lead card has its highlight cleared
                    // first.
                    if(slot1 == mySeatIndex){

                        for (int i =0 ; i< ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().size() ; i++){

                            for (int j =0 ; j< ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).size() ; j++){

                                if(((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(j)).getRank() == gameState.meldRequired && ((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(j)).getSuitInt() == gameState.leadingIndex){

                                    for (int k =0 ; k< ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).size() ; k++) {

                                        ((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(k)).clearHighlight();

                                    }
                                    // This only leaves the inner card loop, so later groups that
                                    // also hold the lead card are cleared too.
                                    break;

                                }

                            }

                        }

                    }

                    // If no group holds the lead card, the method returns without enabling
                    // anything.
                    for (int i =0 ; i< ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().size() ; i++){

                        for (int j =0 ; j< ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).size() ; j++){

                            if(((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(j)).getRank() == gameState.meldRequired
                                    && ((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(j)).getSuitInt() == gameState.leadingIndex){

                                enableButtonPrimary(slotIndex);
                                return;
                            }

                        }

                    }

                }else {

                    enableButtonPrimary(slotIndex);
                }

            }else{

                enableButtonPrimary(slotIndex);
            }

        }




    }

    // Start round play
    private void startRoundPlay() {

        // ---------------- GAME INITIALIZATION ----------------
        canAct = false;
        // Remaining table state is reset first, then our sorted hand and card lists are emptied
        // before the discard meld is added and cards are dealt.
        hasStarted = true;


        resetTable();




        gameState.sortedHand.clear();

        ((PlayerController) seats.get(mySeatIndex)).getCards().clear();
        ((PlayerController) seats.get(mySeatIndex)).getExtraCards().clear();


        addMeldGroup(gameState.discardCards, mySeatIndex);



        dealCardToSeat(mySeatIndex, new BaseCallback() {
            @Override
            public void onDone() {
                super.onDone();

                animateMeldSequence();

            }



        });


        // When everyone has passed, the win check runs 700 ms later. Otherwise turn play starts
        // from SEAT_ONE after 400 ms. With no delayedTasks, neither is scheduled.
        if (checkAllPassedAndReset()) {


            if (delayedTasks != null) {
                delayedTasks.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkWinCondition();
                    }
                }, 700);

            }
        }else{

            // lastIndex must be set before sendSeatMessage runs from the delayed task.
            gameState
                    .lastIndex =
                    SEAT_ONE;
            if (delayedTasks != null) {
                delayedTasks.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendSeatMessage();

                    }
                }, 400);

            }

        }


    }

    private void resetCardColors() {

        // Reset all history cards to black
        for (int i = 0; i < ((PlayerController) seats.get(mySeatIndex)).getHistory().size(); i++) {
            ((CardView) ((PlayerController) seats.get(mySeatIndex)).getHistory().get(i)).applyColorFilter(PorterDuff.Mode.SRC_ATOP, CardView.ColorType.Black);
        }

        // Slots are cleared through the current static mapping, so applyTableSettings must have
        // run first.
        clearHighlightsForSlot(ai.MeldType.SLOT_0);
        clearHighlightsForSlot(ai.MeldType.SLOT_1);
        clearHighlightsForSlot(ai.MeldType.SLOT_2);
        clearHighlightsForSlot(ai.MeldType.SLOT_3);
        clearHighlightsForSlot(ai.MeldType.SLOT_4);
        clearHighlightsForSlot(ai.MeldType.SLOT_5);
        clearHighlightsForSlot(ai.MeldType.SLOT_6);
        clearHighlightsForSlot(ai.MeldType.SLOT_7);



    }

    private void resizeLayout() {
        int h = GamePreferences.getHeight();
        // 1.7778 approximates a 16:9 ratio. Starting from the screen height, for example 1080,
        // this gives a width of 1920. If the screen is wider, say 2400, the width takes the screen
        // width and the height becomes 2400 / 1.7778 = 1349. The layout then covers the whole
        // screen and crops the overflow.
        int w = (int) (h * 1.7778f);
        if (w < GamePreferences.getWidth()) {
            w = GamePreferences.getWidth();
            h = (int) (w / 1.7778f);
        }
        // If truncation leaves either side below the screen size, both layout params stay
        // untouched.
        if (h < GamePreferences.getHeight() || w < GamePreferences.getWidth()) return;

        FrameLayout.LayoutParams mainParams =
                (FrameLayout.LayoutParams) findViewById(R.id.gameLayout).getLayoutParams();

        mainParams.height = h;
        mainParams.width = w;

        FrameLayout.LayoutParams tableParams =
                (FrameLayout.LayoutParams) findViewById(R.id.tableBackground).getLayoutParams();

        tableParams.height = h;
        tableParams.width = w;

    }

    /**
     * The slot button is disabled only when the slot had groups. An empty slot leaves the button
     * as it was.
     */
    private void clearHighlightsForSlot(int slot) {
        if (((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups().size() > 0) {
            for (int i = 0; i < ((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups().size(); i++) {
                for (int j = 0; j < ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups().get(i)).size(); j++) {
                    ((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups().get(i)).get(j)).clearHighlight();
                }


            }
            disableSlotButton(slot);
        }
    }

    private void selectCardsForSlot(int slot ,boolean isSameRank){

        clearPilesExcept(slot);

        // last played cards for same card checks

        ArrayList sendLastPlayed = new ArrayList();

        // Last-played groups are taken from the avatar holder's slot only when cards were played
        // before. Otherwise the list stays empty and button 2 is disabled below.
        if (getLastPlayedCards().size() > 0) {
            sendLastPlayed = ((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups();

        }

        gameState.cardsInHand.clear();

        ArrayList cards = ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slot].getGroups();



        // When the lead-card rule applies, only groups holding the lead card remain candidates for
        // this slot.
        if(gameState.readyFlag){

            if(gameState.autoSort != 0 || gameState.enabled || gameState.selectedIndex == -1){

                // keep only the groups that hold the lead card
                for (int i = 0; i < cards.size(); i++){

                    boolean hasLeadCard = false;

                    for (int j = 0; j < ((ArrayList) cards.get(i)).size(); j++){

                        if(((CardView) ((ArrayList) cards.get(i)).get(j)).getRank() == gameState.meldRequired && ((CardView) ((ArrayList) cards.get(i)).get(j)).getSuitInt() == gameState.leadingIndex){

                            hasLeadCard = true;
                            break;

                        }
                    }

                    // Stepping i back keeps the next group from being skipped after the removal
                    // shifts the list left.
                    if (!hasLeadCard) {
                        cards.remove(i);
                        i--;
                    }

                }
            }
        }


        // The queue is refilled only when it is empty. Each call takes its first group and removes
        // it at the end, so repeated taps on one slot cycle through its groups.
        if (getSlotQueue(slot).size() == 0) {

            getSlotQueue(slot).clear();
            getSlotQueue(slot).addAll(cards);

        }

        if (getSlotQueue(slot).size()> 0) gameState.meldGroupsA = (ArrayList) getSlotQueue(slot).get(0);

        if (gameState.meldGroupsA.size()> 0) {

            selectCards(0, gameState.meldGroupsA, false);

            SoundManager.getInstance(this).playSound(SoundManager.soundFlip);

            // Add the group's cards to the selection
            gameState.cardsInHand.addAll(gameState.meldGroupsA);

            for (int j = 0 ; j < gameState.meldGroupsA.size() ; j++){

                // This is the raised position for selected cards, 1.34 card heights above the
                // bottom edge. Cards already there are skipped so the 50 ms pop is not replayed.
                if(((CardView) gameState.meldGroupsA.get(j)).getY() != GamePreferences.getHeight() - getCardSize()[1] * 1.34f){

                    ObjectAnimator yAnim = ObjectAnimator.ofFloat(((CardView) gameState.meldGroupsA.get(j)), View.Y, GamePreferences.getHeight() - getCardSize()[1] * 1.34f);
                    // The scale runs 1 to 1.15 and back to 1, giving a short pulse while the card
                    // rises.
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(((CardView) gameState.meldGroupsA.get(j)), View.SCALE_X, 1f, 1.15f, 1f);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(((CardView) gameState.meldGroupsA.get(j)), View.SCALE_Y, 1f, 1.15f, 1f);

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(yAnim, scaleXAnim, scaleYAnim);
                    set.setInterpolator(new LinearInterpolator());
                    set.setDuration(50);

                    set.start();

                }

            }

            for (int j = 0 ; j < gameState.meldGroupsA.size() ; j++){

                // Button 2 is always enabled unless there are pending cards and the last play was
                // ours. In that case it depends on matching tempRank and suit against the
                // last-played groups and on pageIndex against slot.
                if (gameState.pendingCards.size() > 0 && gameState.lastIndex == mySeatIndex) {

                    if(sendLastPlayed.size() != 0) {

                        boolean breakOuterLoop = false;

                        for (int i = 0; i < sendLastPlayed.size(); i++) {

                            for (int k = 0; k < ((ArrayList) sendLastPlayed.get(i)).size(); k++) {

                                if (((CardView) gameState.meldGroupsA.get(j)).getCardTempRank() == ((CardView) ((ArrayList) sendLastPlayed.get(i)).get(k)).getCardTempRank() && ((CardView) gameState.meldGroupsA.get(j)).getSuit().equals(((CardView) ((ArrayList) sendLastPlayed.get(i)).get(k)).getSuit())) {

                                    int bottomIndex = gameState.pageIndex;

                                    // With isSameRank, any pageIndex up to this slot passes.
                                    // Otherwise it must equal the slot.
                                    if (isSameRank ? bottomIndex <= slot : bottomIndex == slot) {

                                        enableButton(2);
                                        breakOuterLoop = true;
                                        break;

                                    }
                                }

                                disableButton(2);
                                breakOuterLoop = false;

                            }

                            if (breakOuterLoop) {
                                break;
                            }
                        }

                        // When last-played groups exist, the trailing disable below is skipped.
                        continue;

                    }

                    disableButton(2);

                } else {

                    enableButton(2);
                }
            }

            if(getSlotQueue(slot).size() > 0) getSlotQueue(slot).remove(0);
            gameState.meldGroupsA.clear();

        } else {

            disableButton(2);

        }

        // Button 1 is enabled exactly when at least one card is selected.
        if (gameState.cardsInHand.size() > 0) {

            enableButton(1);

        } else {

            disableButton(1);

        }

    }

    private void arrangeAllHands(){

        for (int i = 0 ; i < seats.size() ; i++){

            // Seats are fetched by keys 0 to size() - 1, so the map must use consecutive seat
            // indices from 0.
            new HandSolver(((PlayerController) seats.get(i)).getHistory(), i, gameState).arrangeHands();

            refreshAllGroups(false, i, false);

        }
    }

    // ----------------------------------------------------------
    // APPLY TABLE SETTINGS
    // ----------------------------------------------------------
    private void applyTableSettings() {

        // --- Load user preferences ---
        gameState.playerSlot = GamePreferences.getTurn();
        // Every setting below is read for the profile slot returned by getTurn(), so that slot
        // must be loaded first.
        gameState.seatIndex = GamePreferences.getTrick(gameState.playerSlot);
        gameState.timerMode = GamePreferences.getChipSlot(gameState.playerSlot);
        gameState.hideAvatar = GamePreferences.getCard(gameState.playerSlot);
        gameState.autoSort = GamePreferences.getSeat(gameState.playerSlot);
        gameState.hideTimer = GamePreferences.getHand(gameState.playerSlot);
        gameState.variant = GamePreferences.getChip(gameState.playerSlot);

        gameState.tableStyle = GamePreferences.getPile(gameState.playerSlot);
        gameState.speedMode = GamePreferences.getMeld(gameState.playerSlot);
        gameState.mirrorLayout = GamePreferences.getDiscard(gameState.playerSlot);





        // ---------------- SPEED SETTINGS ----------------

        if(gameState.variant == 0){

            // For variant 0 the timeout is 39 * 3 = 117 when speedMode is 0, otherwise 39 * 4 =
            // 156.
            if (gameState.speedMode == 0) {
                gameState.timeoutMs = (long) (39 * 3);
            } else {
                gameState.timeoutMs = 39 * 4;
            }

        }else {

            // For other variants the timeout is 39 when speedMode is 0, otherwise 52.
            if (gameState.speedMode == 0) {
                gameState.timeoutMs = 39;
            } else {
                gameState.timeoutMs = 52;
            }
        }


        // ---------------- SUIT ORDER ----------------

        int suitType = gameState.seatIndex;

        // Only suitType values 0 to 2 reassign the static suit values. Any other value keeps the
        // order left by the previous call. Hearts are 2 in every branch.
        if (suitType == 0) {

            CardView.SUIT_CLUBS = 0;
            CardView.SUIT_DIAMONDS = 1;
            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_SPADES = 3;

        } else if (suitType == 1) {

            CardView.SUIT_DIAMONDS = 0;
            CardView.SUIT_CLUBS = 1;

            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_SPADES = 3;

        } else if(suitType == 2){

            CardView.SUIT_DIAMONDS = 0;
            CardView.SUIT_SPADES = 1;

            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_CLUBS = 3;

        }

        // Determine leading suit
        boolean is3C = (suitType == 0);
        // This must run after the suit order is set, because the lead suit reads the freshly
        // assigned static value. The lead card is always rank 3: clubs for suitType 0, diamonds
        // otherwise.
        gameState.meldRequired = 3;
        gameState.leadingIndex = is3C ? CardView.SUIT_CLUBS : CardView.SUIT_DIAMONDS;

        if (gameState.hideAvatar == 1) {
            findViewById(R.id.tripleLabel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tripleLabel).setVisibility(View.VISIBLE);
        }

        if (gameState.hideTimer == 1) {
            findViewById(R.id.comboLabelLow).setVisibility(View.GONE);
        } else {
            findViewById(R.id.comboLabelLow).setVisibility(View.VISIBLE);
        }

        // ---------------- SLOT MAPPING ----------------
        if (gameState.mirrorLayout==0) {

            // The MeldType slot fields are static. They must be set here before anything indexes
            // getSlots() or clears highlights by slot name. With mirrorLayout 0, SLOT_3 is 5 and
            // SLOT_5 is 3.
            ai.MeldType.SLOT_0 = 0;// = SINGLES
            ai.MeldType.SLOT_1 = 1;// = PAIRS
            ai.MeldType.SLOT_2 = 2;// = TRIPLES
            ai.MeldType.SLOT_3 = 5;
            ai.MeldType.SLOT_4 = 4;
            ai.MeldType.SLOT_5 = 3;
            ai.MeldType.SLOT_6 = 6;
            ai.MeldType.SLOT_7 = 7;
            ai.MeldType.SLOT_8 = 8;

            // Both layout branches produce the same numeric order, {7, 6, 5, 4, 3, 2, 1, 0},
            // because this branch also swaps SLOT_3 and SLOT_5. Only the mapping of named slots to
            // indices differs.
            ai.MeldType.slotOrder = new int[]{
                    ai.MeldType.SLOT_7,
                    ai.MeldType.SLOT_6,
                    ai.MeldType.SLOT_3,
                    ai.MeldType.SLOT_4,
                    ai.MeldType.SLOT_5,
                    ai.MeldType.SLOT_2,
                    ai.MeldType.SLOT_1,
                    ai.MeldType.SLOT_0
            };




            // ---------------- SLOT LABELS ----------------
            gameState.slotLabels = new TextView[]{
                    (TextView) findViewById(R.id.singleLabel),
                    (TextView) findViewById(R.id.pairLabel),
                    (TextView) findViewById(R.id.tripleLabel),
                    (TextView) findViewById(R.id.comboLabelLowest),
                    (TextView) findViewById(R.id.comboLabelLow),
                    (TextView) findViewById(R.id.comboLabelMiddle),
                    (TextView) findViewById(R.id.comboLabelHigh),
                    (TextView) findViewById(R.id.comboLabelHighest)
            };

        } else {

            ai.MeldType.SLOT_0 = 0;// = SINGLES
            ai.MeldType.SLOT_1 = 1;// = PAIRS
            ai.MeldType.SLOT_2 = 2;// = TRIPLES
            ai.MeldType.SLOT_3 = 3;
            ai.MeldType.SLOT_4 = 4;
            ai.MeldType.SLOT_5 = 5;
            ai.MeldType.SLOT_6 = 6;
            ai.MeldType.SLOT_7 = 7;
            ai.MeldType.SLOT_8 = 8;


            ai.MeldType.slotOrder = new int[]{
                    ai.MeldType.SLOT_7,
                    ai.MeldType.SLOT_6,
                    ai.MeldType.SLOT_5,
                    ai.MeldType.SLOT_4,
                    ai.MeldType.SLOT_3,
                    ai.MeldType.SLOT_2,
                    ai.MeldType.SLOT_1,
                    ai.MeldType.SLOT_0
            };




            // ---------------- SLOT LABELS ----------------
            gameState.slotLabels = new TextView[]{
                    (TextView) findViewById(R.id.singleLabel),
                    (TextView) findViewById(R.id.pairLabel),
                    (TextView) findViewById(R.id.tripleLabel),
                    (TextView) findViewById(R.id.comboLabelLowest),
                    (TextView) findViewById(R.id.comboLabelLow),
                    (TextView) findViewById(R.id.comboLabelMiddle),
                    (TextView) findViewById(R.id.comboLabelHigh),
                    (TextView) findViewById(R.id.comboLabelHighest)
            };


        }


        for (int i = 0; i < gameState.slotLabels.length; i++) {
            gameState.slotLabels[i].setBackgroundResource(R.drawable.slotLabelBackground);
            gameState.slotLabels[i].setTextColor(getResources().getColor(R.color.slotLabelText));
        }

        // The five-card and three-card titles swap between the lowest and middle combo labels,
        // following the swapped SLOT_3 and SLOT_5 indices.
        if (gameState.mirrorLayout==0) {

            ((TextView) findViewById(R.id.comboLabelLowest)).setText(getResources().getString(R.string.slotFiveTitle));
            ((TextView) findViewById(R.id.comboLabelMiddle)).setText(getResources().getString(R.string.slotThreeTitle));

        } else {

            ((TextView) findViewById(R.id.comboLabelLowest)).setText(getResources().getString(R.string.slotThreeTitle));
            ((TextView) findViewById(R.id.comboLabelMiddle)).setText(getResources().getString(R.string.slotFiveTitle));


        }
    }

    private void setupClickListeners() {

        // ===== Action buttons =====
        findViewById(R.id.clearButton).setOnClickListener(actionListener);
        findViewById(R.id.autoButton).setOnClickListener(actionListener);
        findViewById(R.id.sortButton).setOnClickListener(actionListener);
        findViewById(R.id.actionButton).setOnClickListener(actionListener);


        // ===== Slot labels =====
        findViewById(R.id.singleLabel).setOnClickListener(cardListener);
        findViewById(R.id.pairLabel).setOnClickListener(cardListener);
        findViewById(R.id.tripleLabel).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelLowest).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelLow).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelMiddle).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelHigh).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelHighest).setOnClickListener(cardListener);

        // ===== Right-side buttons =====
        findViewById(R.id.rulesButton).setOnClickListener(this);
        findViewById(R.id.infoButton).setOnClickListener(this);
        findViewById(R.id.menuButton).setOnClickListener(this);

        // ===== Menu buttons =====
        findViewById(R.id.backButton).setOnClickListener(menuListener);
        findViewById(R.id.rateButton).setOnClickListener(menuListener);
        findViewById(R.id.moreGamesButton).setOnClickListener(menuListener);
        findViewById(R.id.shareButton).setOnClickListener(menuListener);
        findViewById(R.id.resetButton).setOnClickListener(menuListener);


        // ===== Checkboxes =====
        CheckBox check = findViewById(R.id.soundCheckBox);
        // The saved state is applied before the listener is attached, so restoring it plays no
        // sound and writes no preference.
        check.setChecked(GamePreferences.isSound());
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                GamePreferences.setSound(isChecked);
            }
        });

        check = findViewById(R.id.vibrationCheckBox);
        check.setChecked(GamePreferences.isVibration());
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                GamePreferences.setVibration(isChecked);
            }
        });

        // ===== Table color radio group =====
        RadioGroup tableGroup = (RadioGroup) findViewById(R.id.tableColorGroup);
        tableGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Play chip sound
                SoundManager.getInstance(PlayingBig2.this)
                        .playSound(SoundManager.soundChip);

                // Update table background based on selected radio button
                if (checkedId == R.id.tableOptionOne) {
                    ((ImageView) findViewById(R.id.tableBackground))
                            .setImageResource(R.drawable.tableImageOne);
                    // Each radio option stores a different GameUtils constant as the table color,
                    // alongside the matching background image.
                    GamePreferences.setTableColor(GameUtils.lastSelectedIndex);

                } else if (checkedId == R.id.tableOptionTwo) {
                    ((ImageView) findViewById(R.id.tableBackground))
                            .setImageResource(R.drawable.tableImageTwo);
                    GamePreferences.setTableColor(GameUtils.levelOne);

                } else if (checkedId == R.id.tableOptionThree) {
                    ((ImageView) findViewById(R.id.tableBackground))
                            .setImageResource(R.drawable.tableImageThree);
                    GamePreferences.setTableColor(GameUtils.levelTwo);

                } else if (checkedId == R.id.tableOptionFour) {
                    ((ImageView) findViewById(R.id.tableBackground))
                            .setImageResource(R.drawable.tableImageFour);
                    GamePreferences.setTableColor(GameUtils.levelThree);
                }
            }
        });


    }

    /**
     * The selection must fit the slot: 1 card for SLOT_0, 2 for SLOT_1, 3 for SLOT_2, and 5 for
     * any slot at index 3 or above. In both layouts that threshold index is 3. SLOT_4 and SLOT_2
     * are refused when hideTimer or hideAvatar is 1, matching the labels hidden in
     * applyTableSettings.
     */
    private boolean canHighlightGroup(ArrayList groups, int slot) {
        if (groups.size() == 0) return false;

        // slots switched off by the table settings
        if (slot == ai.MeldType.SLOT_4 && gameState.hideTimer == 1)
            return false;
        if (slot == ai.MeldType.SLOT_2 && gameState.hideAvatar == 1)
            return false;

        // the selection has to fit the slot: single, pair, triple or a five-card combination
        if (!(slot == ai.MeldType.SLOT_0 && gameState.cardsInHand.size() == 1)
                && !(slot == ai.MeldType.SLOT_1 && gameState.cardsInHand.size() == 2)
                && !(slot == ai.MeldType.SLOT_2 && gameState.cardsInHand.size() == 3)
                && !(slot >= (gameState.mirrorLayout==0 ? ai.MeldType.SLOT_5 : ai.MeldType.SLOT_3) && gameState.cardsInHand.size() == 5))
            return false;
        if (!containsAnyMeld(groups, slot))  // there is no group we are looking for
            return false;

        // When this rule is active, the selection must also contain the lead card, which is rank
        // meldRequired of suit leadingIndex.
        if(gameState.autoSort != 0 || gameState.enabled || gameState.selectedIndex == -1){

            for (int i =0 ; i < gameState.cardsInHand.size() ; i++){

                if(((CardView)gameState.cardsInHand.get(i)).getRank() == gameState.meldRequired && ((CardView)gameState.cardsInHand.get(i)).getSuitInt() == gameState.leadingIndex) return true;
            }

            // the lead card is not in the selection
            return false;
        }

        return true;
    }

    /**
     * This applies the same size, hidden-slot and meld checks as canHighlightGroup, but without
     * the lead-card requirement.
     */
    private boolean isPlayableGroup(ArrayList groups, int slot) {
        if (groups.size() == 0) return false;

        // slots switched off by the table settings
        if (slot == ai.MeldType.SLOT_4 && gameState.hideTimer == 1)
            return false;
        if (slot == ai.MeldType.SLOT_2 && gameState.hideAvatar == 1)
            return false;

        // the selection has to fit the slot: single, pair, triple or a five-card combination
        if (!(slot == ai.MeldType.SLOT_0 && gameState.cardsInHand.size() == 1)
                && !(slot == ai.MeldType.SLOT_1 && gameState.cardsInHand.size() == 2)
                && !(slot == ai.MeldType.SLOT_2 && gameState.cardsInHand.size() == 3)
                && !(slot >= (gameState.mirrorLayout==0 ? ai.MeldType.SLOT_5 : ai.MeldType.SLOT_3) && gameState.cardsInHand.size() == 5))
            return false;
        if (!containsAnyMeld(groups, slot))  // there is no group we are looking for
            return false;






        return true;
    }


}
