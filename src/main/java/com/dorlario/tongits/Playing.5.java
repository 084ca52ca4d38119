package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import timing.DelayedRunner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import utility.ChallengeType;
import utility.Card;
import utility.GameSetup;
import utility.GameUtils;
import utility.GamePreferences;
import utility.MeldManager;
import utility.ScoreCounter;
import utility.SlotBuffer;
import utility.UserImageView;

public class Playing extends Activity implements View.OnClickListener {

    final int seatCount;

    public DelayedRunner uiHandler;

    MeldManager deck;
    private ScoreCounter bottomPlayer, botPlayerOne, botPlayerTwo;

    public boolean bottomTurn, cardTakenActionPerformed;
    public int[] cardIds;
    public String[] playerNames;
    public ArrayList<Card> handCards, meldCards, discardCards, discards, handCards2, discardCards2;
    public int gamePhase;
    public GamePhase currentPhase;

    private final int baseY;

    int
        currentTurn,
        lastWinner;

    float animSpeed;
    boolean luckyCardTaken;
    private boolean
            cardTakenFromDeck,
            cardTakenFromDiscarded,
            awaitingMeldChoice,
            firstTurn;
    private int
            lastWinnerIndex;
    int winnerSeat;

    View.OnTouchListener cardTouchListener;
    SortMode gameMode;

    private long hitCoins;
    SlotBuffer fightHandler;

    final void animateCardFlip() {
        final int cardCount = handCards.size();
        // With an animSpeed of 1 this is 750 ms, and each following card starts 750 / 11 = 68 ms
        // (integer division) after the one before it.
        final int duration = (int) (animSpeed * 750.0F);
        int cardNumber = 0;
        ArrayList<ObjectAnimator> animatorList = new ArrayList<>();
        // Walks the hand from the last card to the first. The last card gets no delay, and
        // handCards[0] starts last, (cardCount - 1) * 68 ms later at speed 1.
        for (int i = cardCount - 1; i >= 0; i--, cardNumber++) {
            ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(handCards.get(i), View.ROTATION_Y, 180f, 0f);
            flipAnimator.setDuration(duration);
            flipAnimator.setStartDelay((duration / 11) * cardNumber);
            animatorList.add(flipAnimator);
        }
        for (int i = 0; i < animatorList.size(); i++) {
            final int cardNo = i;
            final Card card = (Card) animatorList.get(i).getTarget();
            // The target is always a Card put in above, so this only skips an animator that has
            // lost its target.
            if (card == null) continue;
            animatorList.get(i).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    findViewById(R.id.handCardsFrame).bringToFront();
                    // switch the card's face halfway through the flip
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            card.showFront();
                        }
                    }, duration/2);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The last animator drives handCards[0]. It has the longest start delay and
                    // the same duration, so it ends last. An empty hand creates no animators, so
                    // the phase never moves on.
                    if (cardNo == animatorList.size() - 1) {
                        if (uiHandler == null) return;
                        uiHandler.runDelayed(new Runnable(){
                            @Override
                            public void run() {
                                // The phase is set before saving so that the stored state already
                                // records phase 8.
                                gamePhase = 8;
                                saveGameState();
                                startNextRound();
                                findViewById(R.id.afterDealView).setVisibility(View.VISIBLE);
                            }
                        },(long) (100*animSpeed));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorList.get(i).start();
        }
    }

    private void refreshPlayerViews(boolean forceRefresh) {

        // When forceRefresh is true, the existing counters are reused and must already have been
        // built by an earlier call.
        if (!forceRefresh) {
            botPlayerOne = new ScoreCounter();
            botPlayerTwo = new ScoreCounter();
            bottomPlayer = new ScoreCounter();
            ArrayList<Integer> index = new ArrayList<>();
            for (int i = 0; i < cardIds.length; i++) {
                index.add(i);
            }
            // A shuffled index list gives the two bots different entries. cardIds needs at least
            // two items, and playerNames needs at least as many items as cardIds.
            Collections.shuffle(index);

            // The coins are lastTimestamp * 10 * 10..19. For example, a lastTimestamp of 100 gives
            // 10,000 to 19,000.
            botPlayerOne.setCoins(GameUtils.lastTimestamp * 10L * (new Random().nextInt(10) + 10));
            botPlayerOne.setName(playerNames[index.get(0)].toUpperCase());
            botPlayerOne.setImage(cardIds[index.get(0)]);
            botPlayerOne.setSeat(1);
            botPlayerTwo.setCoins(GameUtils.lastTimestamp * 10L * (new Random().nextInt(10) + 10));
            botPlayerTwo.setName(playerNames[index.get(1)].toUpperCase());
            botPlayerTwo.setImage(cardIds[index.get(1)]);
            botPlayerTwo.setSeat(2);
            bottomPlayer.setCoins(GamePreferences.getChips());
            bottomPlayer.setName(GamePreferences.getUserName().toUpperCase());
            // The user gets no avatar resource. Their picture comes from loadProfileImage instead.
            bottomPlayer.setImage(-1);
            bottomPlayer.setSeat(0);
        }
        findViewById(R.id.botOneAvatar).setBackgroundResource(botPlayerOne.getImage());
        ((TextView)findViewById(R.id.botOneCoins)).setText(GameUtils.formatCompact(botPlayerOne.getCoins()));
        ((TextView)findViewById(R.id.botOneName)).setText(botPlayerOne.getName().toUpperCase());
        findViewById(R.id.botTwoAvatar).setBackgroundResource(botPlayerTwo.getImage());
        ((TextView)findViewById(R.id.botTwoCoins)).setText(GameUtils.formatCompact(botPlayerTwo.getCoins()));
        ((TextView)findViewById(R.id.botTwoName)).setText(botPlayerTwo.getName().toUpperCase());
        ((TextView)findViewById(R.id.userCoins)).setText(GameUtils.formatCompact(bottomPlayer.getCoins()));
        ((TextView)findViewById(R.id.userName)).setText(bottomPlayer.getName().toUpperCase());
        loadProfileImage((UserImageView) findViewById(R.id.userImage));
    }

    final synchronized void saveGameState() {
        JSONObject mainObject = new JSONObject();
        try {
            //Saving User Information
            JSONArray userDetails = new JSONArray();
            // Array order decides position in UserDetails: the user is at 0, bot one at 1 and bot
            // two at 2. getWaitingCardsJson uses the same indexes.
            ScoreCounter[] players = {bottomPlayer, botPlayerOne, botPlayerTwo};
            for (int i = 0; i < 3; i++) {
                JSONObject user = new JSONObject();
                try {
                    user.put("U_NAME", players[i].getName());
                    user.put("U_Coins", players[i].getCoins());
                    user.put("U_Image", players[i].getImage());
                    user.put("U_Cards", getWaitingCardsJson(i));
                } catch (Exception e){
                    e.printStackTrace();
                }
                userDetails.put(user);
            }
            try {
                mainObject.put("UserDetails", userDetails);
            } catch (Exception e){
                e.printStackTrace();
            }
            // Each group has its own try, so a failure in one group does not drop the keys written
            // by the later groups.
            try {
                mainObject.put("DeckCards", cardsToJson(handCards2));
                mainObject.put("DiscardedCards", cardsToJson(discardCards2));
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                mainObject.put("CurrentTurn", currentTurn);
                mainObject.put("CoinsWhenStarted", HomeScreen.savedTime);
                mainObject.put("r_MCInd", GameUtils.loadCount);
                mainObject.put("r_MCTime", GameUtils.idleTimeoutMs);
                mainObject.put("GamePhase", gamePhase);
                mainObject.put("bootValue", GameUtils.lastTimestamp);
                mainObject.put("RoundNo", GameUtils.frameCounter);
                // Keys do not always match field names. "Dealer" holds winnerSeat, and
                // "CardSelectedOnDiscardedDeck" holds awaitingMeldChoice. A reader of this state
                // must use these same keys.
                mainObject.put("LastWinnerIndex", lastWinnerIndex);
                mainObject.put("Dealer", winnerSeat);
                mainObject.put("BottomTurn", bottomTurn);
                mainObject.put("luckyCardTaken", luckyCardTaken);
                mainObject.put("CardTakenFromDeck", cardTakenFromDeck);
                mainObject.put("CardTakenFromDiscardedCards", cardTakenFromDiscarded);
                mainObject.put("CardSelectedOnDiscardedDeck", awaitingMeldChoice);
                mainObject.put("CardTakenActionPerformed", cardTakenActionPerformed);
                mainObject.put("FirstTurn", firstTurn);
                mainObject.put("HitCoins", hitCoins);
                mainObject.put("lastWinner", lastWinner);
                mainObject.put("BonusCardRank", GameUtils.gameRule.getBonusCardRank());
                mainObject.put("ChallengeMode", ChallengeType.ToInt(GameUtils.gameRule.getChallengeMode()));
                mainObject.put("IncludeDroppedMelds", GameUtils.gameRule.isIncludeDroppedMelds());
                mainObject.put("MinDroppedMelds", GameUtils.gameRule.getMinDroppedMelds());
                mainObject.put("SapowIsOptional", GameUtils.gameRule.isSapowOptional());
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                mainObject.put("CenterFrames", cardGroupsToJson());
                mainObject.put("HitWithSelf", hitWithSelfToJson());
            } catch (Exception e){
                e.printStackTrace();
            }
            // This block has no inner try. An exception here skips everything after it, including
            // saveState.
            if (fightHandler != null) {
                mainObject.put("FightHandler", fightHandler.getState());
                JSONArray fightStatus = new JSONArray();
                for (int i = 0; i < 3; i++){
                    fightStatus.put(fightHandler.getUserAction(i));
                }
                mainObject.put("UserAction", fightStatus);
            }
            // Winner data is only written during phases 13 to 16 while a currentPhase exists.
            // Otherwise -1 placeholders keep the same keys present.
            if ((gamePhase == 13 || gamePhase == 16
            || gamePhase == 14 || gamePhase == 15) && currentPhase != null){
                mainObject.put("winnerCalculationStarted", true);
                mainObject.put("winnerSeat", currentPhase.getWinnerSeat());
                mainObject.put("DealerAtWinner", currentPhase.getDealerSeat());
                mainObject.put("winnerEvent", GamePhase.WinnerEventToInt(currentPhase, 5800));
            } else {
                mainObject.put("winnerCalculationStarted", false);
                mainObject.put("winnerSeat", -1);
                mainObject.put("winnerEvent", -1);
                mainObject.put("DealerAtWinner", -1);
            }
            new GameSetup().saveState(getApplicationContext(), mainObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private JSONArray getWaitingCardsJson(int player) {
        JSONArray waitingCards = new JSONArray();
        // Player 0 maps to handCards, player 1 to discardCards and player 2 to meldCards. Any
        // other index gives an empty array.
        if (player == 0) {
            for (int j = 0; j < handCards.size(); j++) {
                waitingCards.put(handCards.get(j).toString());
            }
        } else if (player == 2) {
            for (int j = 0; j < meldCards.size(); j++) {
                waitingCards.put(meldCards.get(j).toString());
            }
        }  else if (player == 1) {
            for (int j = 0; j < discardCards.size(); j++) {
                waitingCards.put(discardCards.get(j).toString());
            }
        }
        return waitingCards;
    }

}
