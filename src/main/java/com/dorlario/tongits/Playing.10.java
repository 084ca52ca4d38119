package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

import handler.DelayedRunner;
import java.util.ArrayList;
import java.util.Collections;
import app.match.GameRecord;
import app.match.RoomInfo;
import org.json.JSONObject;

import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;

/**
 * Table screen for three seats. Seat 0 is the user's bottom hand, and seats 1 and 2 are the other
 * players. gameState is replaced at each round end, and instance is cleared by releaseHandlers.
 */
public class Playing extends Activity implements View.OnClickListener {

	public static DelayedRunner sharedHandler;
	public static int currentTurn2 = -1;
	public static Playing instance;
	public static RoomInfo gameState = null;
	int roundNumber;
	utility.MeldManager deck;
	utility.SlotBuffer fightHandler;
	AdView adView;
	float[] cardPositionCache;
	Vibrator vibrator;
	Animation animation;
	private Card draggedCard;
	private utility.ScoreCounter botPlayerOne;
	private utility.ScoreCounter botPlayerTwo;
	private utility.ScoreCounter bottomPlayer;
	public utility.CardGroup2 firstAnimator;
	public utility.CardGroup2 gameSettings;
	public DelayedRunner uiHandler;
	public DelayedRunner popupHandler;
	Popups.RewardDialog2 popup;
	final int seatCount;
	private final int baseX;
	private final int baseY;
	private final int cardSpacing;
	private final int turnLimit;
	public boolean bottomTurn;
	public ArrayList handCards;
	public ArrayList seatTwoCards;
	public ArrayList seatOneCards;
	public ArrayList handCards2;
	public ArrayList discardCards2;
	public int gamePhase;
	public GamePhase currentPhase;
	public ArrayList discards;
	public int[] cardIds;
	int currentTurn;
	int jackpotWinner;
	int highlightColor2;
	boolean inputLocked;
	View.OnTouchListener cardTouchListener;
	private boolean cardTakenFromDeck;
	int lastWinner;
	private int previousWinner;
	private long hitCoins;
	View.OnClickListener buttonClickListener;
	private long lastClickTime;
	View.OnClickListener clickListener;

	private void showAllHands() {
		int[] deckLocation = new int[2];
		findViewById(R.id.deckPile).getLocationInWindow(deckLocation);
		for (int seat = 0; seat < 3; seat++) {
			ArrayList cards;
			float[] targetX;
			float[] targetY;
			float targetScale;
			if (seat == 0) {
				cards = handCards;
				targetX = getCardPositions(cards.size(), true);
				targetY = getCardPositions(handCards.size(), false);
				targetScale = 1.0F;
			} else {
				if (seat == 1) {
					cards = seatOneCards;
				} else {
					cards = seatTwoCards;
				}
				targetX = computeCardPositions(seat, cards, true, false);
				targetY = computeCardPositions(seat, cards, false, false);
				// Bot hands shrink to 0.55 while the user's hand grows to full size. All cards
				// start from a scale of 0.8.
				targetScale = 0.55F;
			}
			for (int index = 0; index < cards.size(); index++) {
				Card card = (Card) cards.get(index);
				((ViewGroup) card.getParent()).bringToFront();
				// Raising the parent as well as the card keeps it drawn above other seats' groups
				// while it moves.
				card.bringToFront();
				ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, targetX[index]);
				ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, targetY[index]);
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 0.8F, targetScale);
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 0.8F, targetScale);
				ObjectAnimator rotation = ObjectAnimator.ofFloat(card, View.ROTATION, 0.0F);
				AnimatorSet set = new AnimatorSet();
				set.playTogether(moveX, moveY, scaleX, scaleY, rotation);
				// Each move takes 1 s. With the stagger the fifth card starts at 500 ms and lands
				// at 1.5 s.
				set.setDuration(1000L);
				// cards follow one another, 100 ms apart
				set.setStartDelay((index + 1) * 100);
				card.setVisibility(View.INVISIBLE);
				set.addListener(new CardMoveListener(this, card, seat, index, cards));
				set.start();
			}
		}
	}

	/**
	 * Each handler is cancelled and emptied before being nulled. Callers that check these fields
	 * for null then stop scheduling work.
	 */
	void releaseHandlers() {
		if (uiHandler != null) {
			uiHandler.cancel();
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}

		if (sharedHandler != null) {
			sharedHandler.cancel();
			sharedHandler.removeCallbacksAndMessages(null);
			sharedHandler = null;
		}

		if (popupHandler != null) {
			popupHandler.cancel();
			popupHandler.removeCallbacksAndMessages(null);
			popupHandler = null;
		}

		instance = null;
	}


	public void forceGc() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	public void startDeal(int seat) {
		findViewById(R.id.drawButton).setVisibility(View.GONE);
		findViewById(R.id.fightButton).setVisibility(View.GONE);
		currentTurn = -1;
		// A fresh SlotBuffer for each fight. endRound reads its choices for DRAW_AND_FIGHT and
		// then drops it.
		fightHandler = new utility.SlotBuffer(seat);
		gamePhase = 12;
		// Phase 12 is saved before settleRound runs. The seat is passed with 1001, one of the two
		// choices endRound counts as taking part in the showdown.
		saveGameState();
		settleRound(seat, 1001);
	}


	/**
	 * Height is scaleWidth(80) and width is 0.7423 of it. A height of 100 gives 74.23 by 100, and
	 * the small size is 0.55 of that, 40.83 by 55.
	 */
	public float[] getCardSize() {
		float size = GameUtils.scaleWidth(80);
		return new float[]{0.7423F * size, size};
	}

	public float[] getSmallCardSize() {
		float size = GameUtils.scaleWidth(80) * 0.55F;
		return new float[]{0.7423F * size, size};
	}

	public void endRound(GamePhase endType, boolean restored) {
		stopTurnTimer();
		playFeedback(-1);
		// Reward keys start with "a-" for achievements and "q-" for quests.
		ArrayList<String> rewards = new ArrayList<>();
		// Listeners come off the user's cards so the hand cannot be dragged or tapped once the
		// round is over.
		for (Object item : handCards) {
			View card = (Card) item;
			card.setOnClickListener(null);
			card.setOnTouchListener(null);
		}
		deck.resetSelection();
		GameRecord seatOneRecord = new GameRecord();
		GameRecord seatTwoRecord = new GameRecord();
		GameRecord userRecord = new GameRecord();
		int[] userScore = Card.evaluate(handCards);
		int userPoints = userScore[0];
		int userCount = userScore[1];
		int[] seatOneScore = Card.evaluate(seatOneCards);
		int seatOnePoints = seatOneScore[0];
		int seatOneCount = seatOneScore[1];
		int[] seatTwoScore = Card.evaluate(seatTwoCards);
		int seatTwoPoints = seatTwoScore[0];
		int seatTwoCount = seatTwoScore[1];
		GameRecord[] records = new GameRecord[3];
		int winnerSeat;
		if (endType == GamePhase.ZERO_CARDS_OF_USER) {
			userRecord.setResult(0, handCards, userPoints, userCount, 0, bottomPlayer.getPlayerName(), endType.getWinnerSeat() == 0, bottomPlayer.getBalance(), 0);
			seatTwoRecord.setResult(0, seatTwoCards, seatTwoPoints, seatTwoCount, 2, botPlayerTwo.getPlayerName(), endType.getWinnerSeat() == 2, botPlayerTwo.getBalance(), botPlayerTwo.getAvatarIndex());
			seatOneRecord.setResult(0, seatOneCards, seatOnePoints, seatOneCount, 1, botPlayerOne.getPlayerName(), endType.getWinnerSeat() == 1, botPlayerOne.getBalance(), botPlayerOne.getAvatarIndex());
			// the winner always takes the middle slot
			int tongitsSeat = endType.getWinnerSeat();
			// Slot order is the seat after the winner, then the winner, then the seat before it. A
			// winner of 1 gives seats 2, 1, 0.
			if (tongitsSeat == 0) {
				records = new GameRecord[]{seatOneRecord, userRecord, seatTwoRecord};
			} else if (tongitsSeat == 1) {
				records = new GameRecord[]{seatTwoRecord, seatOneRecord, userRecord};
			} else if (tongitsSeat == 2) {
				records = new GameRecord[]{userRecord, seatTwoRecord, seatOneRecord};
			}
			winnerSeat = endType.getWinnerSeat();
		} else if (endType == GamePhase.ZERO_CARD_ON_STACK) {
			userRecord.setResult(0, handCards, userPoints, userCount, 0, bottomPlayer.getPlayerName(), false, bottomPlayer.getBalance(), 0);
			seatTwoRecord.setResult(0, seatTwoCards, seatTwoPoints, seatTwoCount, 2, botPlayerTwo.getPlayerName(), false, botPlayerTwo.getBalance(), botPlayerTwo.getAvatarIndex());
			seatOneRecord.setResult(0, seatOneCards, seatOnePoints, seatOneCount, 1, botPlayerOne.getPlayerName(), false, botPlayerOne.getBalance(), botPlayerOne.getAvatarIndex());
			class EligibleSeat {
				private final int points;
				private final int seat;

				EligibleSeat(int seat, int points) {
					this.points = points;
					this.seat = seat;
				}
			}
			ArrayList<EligibleSeat> eligible = new ArrayList<>();
			// Only seats with a meld can win when the stack runs out. With none, seat 0 wins
			// below.
			if (deck.hasMeld(0)) {
				eligible.add(new EligibleSeat(0, userPoints));
			}
			if (deck.hasMeld(1)) {
				eligible.add(new EligibleSeat(1, seatOnePoints));
			}
			if (deck.hasMeld(2)) {
				eligible.add(new EligibleSeat(2, seatTwoPoints));
			}
			int size = eligible.size();
			// lowest points first
			for (int pass = 0; pass < size - 1; pass++) {
				// Swaps happen only on strictly greater points, so equal points keep insertion
				// order of seat 0, then 1, then 2.
				for (int index = 0; index < size - pass - 1; index++) {
					if (eligible.get(index).points > eligible.get(index + 1).points) {
						Collections.swap(eligible, index, index + 1);
					}
				}
			}
			boolean allTied = true;
			int firstPoints = 0;
			for (int index = 0; index < size; index++) {
				if (index == 0) {
					firstPoints = eligible.get(index).points;
				} else if (eligible.get(index).points != firstPoints) {
					allTied = false;
				}
			}
			// When all three melded seats are tied, the win goes to the seat already stored on
			// endType.
			if (size == 3) {
				if (allTied) {
					rotateSeats(records, endType.getWinnerSeat(), seatTwoRecord, seatOneRecord, userRecord);
					winnerSeat = endType.getWinnerSeat();
				} else {
					boolean lowestTied = eligible.get(0).points == eligible.get(1).points;
					if (lowestTied) {
						// On a tie for lowest, the current turn wins if it is one of the tied
						// seats. Otherwise the seat after it wins, with 2 wrapping to 0.
						if (currentTurn != eligible.get(0).seat && currentTurn != eligible.get(1).seat) {
							if (currentTurn == 2) {
								winnerSeat = 0;
							} else {
								winnerSeat = currentTurn + 1;
							}
							rotateSeats(records, winnerSeat, seatTwoRecord, seatOneRecord, userRecord);
						} else {
							rotateSeats(records, currentTurn, seatTwoRecord, seatOneRecord, userRecord);
							winnerSeat = currentTurn;
						}
					} else {
						rotateSeats(records, eligible.get(0).seat, seatTwoRecord, seatOneRecord, userRecord);
						winnerSeat = eligible.get(0).seat;
					}
				}
			} else if (size == 2) {
				boolean lowestTied = eligible.get(0).points == eligible.get(1).points;
				if (lowestTied) {
					if (currentTurn != eligible.get(0).seat && currentTurn != eligible.get(1).seat) {
						if (currentTurn == 2) {
							winnerSeat = 0;
						} else {
							winnerSeat = currentTurn + 1;
						}
						rotateSeats(records, winnerSeat, seatTwoRecord, seatOneRecord, userRecord);
					} else {
						rotateSeats(records, currentTurn, seatTwoRecord, seatOneRecord, userRecord);
						winnerSeat = currentTurn;
					}
				} else {
					rotateSeats(records, eligible.get(0).seat, seatTwoRecord, seatOneRecord, userRecord);
					winnerSeat = eligible.get(0).seat;
				}
			} else if (size == 1) {
				rotateSeats(records, eligible.get(0).seat, seatTwoRecord, seatOneRecord, userRecord);
				winnerSeat = eligible.get(0).seat;
			} else {
				rotateSeats(records, 0, seatTwoRecord, seatOneRecord, userRecord);
				winnerSeat = 0;
			}
		} else if (endType == GamePhase.DRAW_AND_FIGHT) {
			utility.SlotBuffer fight = fightHandler;
			userRecord.setResult(fight.getChoice(0), handCards, userPoints, userCount, 0, bottomPlayer.getPlayerName(), false, bottomPlayer.getBalance(), 0);
			seatTwoRecord.setResult(fight.getChoice(2), seatTwoCards, seatTwoPoints, seatTwoCount, 2, botPlayerTwo.getPlayerName(), false, botPlayerTwo.getBalance(), botPlayerTwo.getAvatarIndex());
			seatOneRecord.setResult(fight.getChoice(1), seatOneCards, seatOnePoints, seatOneCount, 1, botPlayerOne.getPlayerName(), false, botPlayerOne.getBalance(), botPlayerOne.getAvatarIndex());
			// 1000 marks a seat whose choice is neither 1001 nor 1002; it is left out of the showdown
			int userFightPoints = fight.getChoice(0) != 1002 && fight.getChoice(0) != 1001 ? 1000 : userPoints;
			int seatOneFightPoints = fight.getChoice(1) != 1002 && fight.getChoice(1) != 1001 ? 1000 : seatOnePoints;
			int seatTwoFightPoints = fight.getChoice(2) != 1002 && fight.getChoice(2) != 1001 ? 1000 : seatTwoPoints;
			class Fighter {
				private final int points;
				private final int seat;

				Fighter(int seat, int points) {
					this.points = points;
					this.seat = seat;
				}
			}
			// Fighters keep their real points. The 1000 marker only decides who is in.
			ArrayList<Fighter> fighters = new ArrayList<>();
			if (userFightPoints != 1000) {
				fighters.add(new Fighter(0, userPoints));
			}
			if (seatOneFightPoints != 1000) {
				fighters.add(new Fighter(1, seatOnePoints));
			}
			if (seatTwoFightPoints != 1000) {
				fighters.add(new Fighter(2, seatTwoPoints));
			}
			int size = fighters.size();
			// lowest points first
			for (int pass = 0; pass < size - 1; pass++) {
				for (int index = 0; index < size - pass - 1; index++) {
					if (fighters.get(index).points > fighters.get(index + 1).points) {
						Collections.swap(fighters, index, index + 1);
					}
				}
			}
			// The caller starts as the winner. Every branch below may move the win to another
			// seat. That seat is then the one passed to rotateSeats.
			winnerSeat = fight.getCaller();
			// With a single fighter the caller keeps the win, whichever seat that fighter is.
			if (size == 1) {
				rotateSeats(records, winnerSeat, seatTwoRecord, seatOneRecord, userRecord);
			} else if (size == 2) {
				boolean allTied = true;
				int firstPoints = 0;
				for (int index = 0; index < size; index++) {
					if (index == 0) {
						firstPoints = fighters.get(index).points;
					} else if (fighters.get(index).points != firstPoints) {
						allTied = false;
					}
				}
				int seat;
				// On a two-way tie the seat that did not call wins. If neither tied seat called,
				// the first one in sorted order wins.
				if (allTied) {
					int firstSeat = fighters.get(0).seat;
					seat = fighters.get(1).seat;
					if (firstSeat != winnerSeat) {
						seat = firstSeat;
					}
					rotateSeats(records, seat, seatTwoRecord, seatOneRecord, userRecord);
				} else {
					seat = fighters.get(0).seat;
					rotateSeats(records, seat, seatTwoRecord, seatOneRecord, userRecord);
				}
				winnerSeat = seat;
			} else if (size == 3) {
				boolean allTied = true;
				int firstPoints = 0;
				for (int index = 0; index < size; index++) {
					if (index == 0) {
						firstPoints = fighters.get(index).points;
					} else if (fighters.get(index).points != firstPoints) {
						allTied = false;
					}
				}
				if (!allTied) {
					boolean lowestTied = fighters.get(0).points == fighters.get(1).points;
					if (lowestTied) {
						int firstSeat = fighters.get(0).seat;
						int secondSeat = fighters.get(1).seat;
						// If the caller is outside the lowest tie, the seat after the caller wins,
						// with 2 wrapping to 0. Otherwise the tied seat that is not the caller
						// wins.
						if (winnerSeat != firstSeat && winnerSeat != secondSeat) {
							rotateSeats(records, winnerSeat == 2 ? 0 : winnerSeat + 1, seatTwoRecord, seatOneRecord, userRecord);
							if (winnerSeat == 2) {
								winnerSeat = 0;
							} else {
								winnerSeat++;
							}
						} else {
							int seat = secondSeat;
							if (firstSeat != winnerSeat) {
								seat = firstSeat;
							}
							rotateSeats(records, seat, seatTwoRecord, seatOneRecord, userRecord);
							winnerSeat = seat;
						}
					} else {
						int seat = fighters.get(0).seat;
						rotateSeats(records, seat, seatTwoRecord, seatOneRecord, userRecord);
						winnerSeat = seat;
					}
				} else {
					// When all three are tied, the seat after the caller wins. A caller of 2 gives
					// seat 0.
					rotateSeats(records, winnerSeat == 2 ? 0 : winnerSeat + 1, seatTwoRecord, seatOneRecord, userRecord);
					if (winnerSeat != 2) {
						winnerSeat++;
					} else {
						winnerSeat = 0;
					}
				}
			} else {
				rotateSeats(records, 0, seatTwoRecord, seatOneRecord, userRecord);
				winnerSeat = 0;
			}
		} else {
			winnerSeat = -1;
		}
		fightHandler = null;
		gameState = new RoomInfo(records);
		// The middle record is read as the winner, so each branch must have filled records before
		// this point.
		gameState.setWinner(records[1].getSeat());
		gameState.setBetAmount(GameUtils.betAmount);
		gameState.setEndType(endType);
		moveCardsToGroup(true, 2, 100);
		moveCardsToGroup(true, 1, 100);
		revealHands();
		tintCards(handCards, userCount);
		tintCards(seatTwoCards, seatTwoCount);
		tintCards(seatOneCards, seatOneCount);
		// the same seat winning twice in a row takes the jackpot
		boolean jackpot;
		if (lastWinner == gameState.getRecords()[1].getSeat() && jackpotWinner == gameState.getRecords()[1].getSeat()) {
			gameState.getRecords()[1].setJackpot(true);
			jackpot = true;
		} else {
			gameState.getRecords()[1].setJackpot(false);
			jackpot = false;
		}
		jackpotWinner = gameState.getRecords()[1].getSeat();
		if (jackpot) {
			((TextView) findViewById(R.id.jackpotText)).setText("0");
			GameUtils.jackpotCount = 0;
			// Clearing to -1 means the next round cannot match and so cannot pay a jackpot
			// straight away.
			jackpotWinner = -1;
		}
		final utility.Hand[] payouts = computePayouts(gameState);
		gameState.setPayouts(payouts);
		int firstSeat = gameState.getRecords()[0].getSeat();
		int resultWinner = gameState.getRecords()[1].getSeat();
		int thirdSeat = gameState.getRecords()[2].getSeat();
		gamePhase = 14;
		// A restored round only rebuilds the display and saved state. Stats, achievements and
		// balances are left as they were.
		if (!restored) {
			if (resultWinner == 0) {
				if (GamePreferences.updateWelcomeAchievement(1)) {
					rewards.add("a-Welcome To Tongits");
				}
				GamePreferences.setTotalWins(GamePreferences.getTotalWins() + 1);
				if (GamePreferences.updateQuestGameWon(GamePreferences.getQuestGameWon() + 1)) {
					rewards.add("q-Game Won");
				}
				if (GamePreferences.updateGameWonAchievement(GamePreferences.getGameWonAchievement() + 1)) {
					rewards.add("a-Game Won");
				}
				if (GamePreferences.updateThreeWinStreak(GamePreferences.getThreeWinStreak() + 1)) {
					rewards.add("a-WIN THREE GAMES IN A ROW");
				}
				if (GamePreferences.updateFiveWinStreak(GamePreferences.getFiveWinStreak() + 1)) {
					rewards.add("a-WIN FIVE GAMES IN A ROW");
				}
				if (GamePreferences.updateTenWinStreak(GamePreferences.getTenWinStreak() + 1)) {
					rewards.add("a-WIN TEN GAMES IN A ROW");
				}
				if (jackpot) {
					// Level gain per game is 0.3 for a jackpot win, 0.25 for a tongits win, 0.2
					// for other wins and 0.1 for a loss. Four plain wins add 0.8.
					if (GamePreferences.updateLevel(GamePreferences.getLevel() + 0.3F)) {
						rewards.add("a-Reach Level" + (int) GamePreferences.getLevel());
					}
					if (GamePreferences.updateQuestJackpot(GamePreferences.getQuestJackpot() + 1)) {
						rewards.add("q-COLLECT JACKPOT");
					}
					if (GamePreferences.updateJackpotAchievement(GamePreferences.getJackpotAchievement() + 1)) {
						rewards.add("a-COLLECT JACKPOT");
					}
				} else if (endType == GamePhase.ZERO_CARDS_OF_USER) {
					if (GamePreferences.updateLevel(GamePreferences.getLevel() + 0.25F)) {
						rewards.add("a-Reach Level" + (int) GamePreferences.getLevel());
					}
					if (GamePreferences.updateQuestTongitsWin(GamePreferences.getQuestTongitsWin() + 1)) {
						rewards.add("q-WIN WITH TONGITS");
					}
					if (GamePreferences.updateTongitsWinAchievement(GamePreferences.getTongitsWinAchievement() + 1)) {
						rewards.add("a-WIN WITH TONGITS");
					}
				} else if (GamePreferences.updateLevel(GamePreferences.getLevel() + 0.2F)) {
					rewards.add("a-Reach Level" + (int) GamePreferences.getLevel());
				}
			} else {
				if (GamePreferences.updateLevel(GamePreferences.getLevel() + 0.1F)) {
					rewards.add("a-Reach Level" + (int) GamePreferences.getLevel());
				}
				// a loss breaks any streak that is not yet complete
				if (GamePreferences.getThreeWinStreak() < 3) {
					GamePreferences.updateThreeWinStreak(0);
				}
				if (GamePreferences.getFiveWinStreak() < 5) {
					GamePreferences.updateFiveWinStreak(0);
				}
				if (GamePreferences.getTenWinStreak() < 10) {
					GamePreferences.updateTenWinStreak(0);
				}
			}
			GameUtils.getInstance().showAchievements(this, rewards);
			// addScore is skipped for winnerSeat. payouts[i] belongs to the seat held in
			// records[i].
			if (winnerSeat != firstSeat) {
				addScore(firstSeat, payouts[0].getAmount());
			}
			if (winnerSeat != resultWinner) {
				addScore(resultWinner, payouts[1].getAmount());
			}
			if (winnerSeat != thirdSeat) {
				addScore(thirdSeat, payouts[2].getAmount());
			}
		}
		previousWinner = lastWinner;
		lastWinner = gameState.getRecords()[1].getSeat();
		if (jackpot) {
			hitCoins = 0L;
		}
		// Clear the seat stored on the phase object before dropping it, so this round's winner is
		// not carried into the next.
		currentPhase.setWinnerSeat(-1);
		currentPhase = null;
		showScoreChange(payouts[1].getAmount(), resultWinner);
		if (resultWinner == 0) {
			HomeScreen.coinsWon += payouts[1].getAmount();
		}
		gamePhase = 17;
		saveGameState();
		DelayedRunner runner = uiHandler;
		if (runner != null) {
			runner.schedule(new Runnable() {
				@Override
				public void run() {
					// Only slots 0 and 2, the two non-winners, get a payout shown here. The
					// winner's amount went through showScoreChange above.
					for (int recordIndex = 0; recordIndex < 3; recordIndex += 2) {
						int seat = Playing.gameState.getRecords()[recordIndex].getSeat();
						long amount = payouts[recordIndex].getAmount();
						Playing.this.showPayout(seat, amount, recordIndex == 1);
					}
					utility.SoundManager.getInstance(Playing.this).playSound(utility.SoundManager.soundRoundEnd);
					Playing.this.forceGc();
					Playing.this.releaseTable();
					// uiHandler is read again at each step because releaseHandlers may null it
					// meanwhile. If it is gone the chain stops and no score board opens. The score
					// board follows 200 ms plus 4.5 s after this point.
					DelayedRunner nextRunner = Playing.this.uiHandler;
					if (nextRunner != null) {
						nextRunner.schedule(new Runnable() {
							@Override
							public void run() {
								DelayedRunner lastRunner = Playing.this.uiHandler;
								if (lastRunner != null) {
									lastRunner.execute(new Runnable() {
										@Override
										public void run() {
											Playing.this.dismissDialogs();
											Playing.this.prepareExit();
											Intent intent = new Intent(Playing.this, ScoreBoard.class);
											Playing.this.startActivity(intent);
											Playing.this.overridePendingTransition(ResourceAnims.slideIn, 0);
										}
									});
								}
							}
						}, 4500L);
					}
				}
			}, 200L);
		}
	}

	public float[] getCardPositions(int count, boolean horizontal) {
		float[] result = new float[count];
		int row;
		int[] offsets1 = new int[2];
		findViewById(R.id.handArea).getLocationInWindow(offsets1);

		// Each x is handArea's left edge plus its offset from computeCardOffsets. Every y is
		// handArea's top edge.
		if (horizontal) {
			ArrayList<Float> positions = computeCardOffsets(count);
			for (row = 0; row < positions.size(); row++) {
				result[row] = (float) offsets1[0] + positions.get(row);
			}
		} else {
			for (row = 0; row < count; row++) {
				result[row] = (float) offsets1[1];
			}
		}
		return result;
	}


	/**
	 * JSONObject.put can throw a checked JSONException, hence the try. currentTurn is set and
	 * feedback plays even when sharedHandler is null; only the message with key "si" and what 1 is
	 * then not sent.
	 */
	public void notifySeatChange(int seat) {
		currentTurn = seat;
		JSONObject object = new JSONObject();
		try {
			object.put("si", currentTurn);
			Message message = new Message();
			message.obj = object;
			message.what = 1;
			playFeedback(seat);
			if (Playing.sharedHandler != null) {
				Playing.sharedHandler.deliver(message);
			}
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}
	}
}
