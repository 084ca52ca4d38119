package com.dorlario.tongits;

import Popups.MessageDialog;
import Popups.RewardDialog2;
import Popups.RulesDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ai.HandSolver;
import ai.MeldType;
import ai.RobotHandFinder;

import app.hand.CardView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;

import handlers.DelayedRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utility.BaseCallback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class PlayingBig2 extends BaseActivity implements View.OnClickListener {
	public static Map seats;
	public static DelayedRunner mainHandler, delayedTasks;

	public static int mySeatIndex = 0;
	public static int SEAT_ONE = 1, SEAT_TWO = 2, SEAT_THREE = 3;

	public static float cardScale = 0.7423f;
	public static int cardBaseWidth = 90;
	public static PlayingBig2 instance;

	ArrayList cardList;
	private AnimatorSet animatorSet;
	private ImageView backgroundImage;
	float[] cardOffsetsX, cardOffsetsY;
	MessageDialog exitDialog;
	RewardDialog2 exitPopup;
	RulesDialog confirmPopup2;
	PlayerSeat gameState;
	private long bootValue;

	private boolean hasStarted = false;
	boolean cardsDealt = false;
	public boolean isBusy = false;
	boolean canAct = false;

	private float baseScale = 1, minScale = 0.60f;
	float currentScale = 1;

	// Pool of indices still to be handed out by nextRandomIndex()
	ArrayList indexPool = new ArrayList();

	final View.OnTouchListener cardListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent begin) {
			// Cast the view to CardView
			CardView card = (CardView) v;

			// Handle touch event
			switch (begin.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:

				// If currently dealing, ignore touch event
				if (gameState.isDealing) {
					break;
				} else {
					// isDealing doubles as a touch lock. It is released by the runnable posted
					// below with delay 0, so it is freed only after this touch has been fully
					// handled. arrangeSeatCards holds the same flag while its animations run.
					gameState.isDealing = true;
				}

				clearPilesExcept(-1);

				// Toggle card selection
				if (gameState.cardsInHand.contains(card)) {
					gameState.cardsInHand.remove(card);

					// A deselected card drops to 1.24 card heights above the bottom. A selected
					// card sits at 1.34. With a 1000 px screen and 100 px cards, that is y = 876
					// against y = 866.
					float y1 = GamePreferences.getHeight() - PlayingBig2.getScaledCardSize()[1] * 1.24f;

					ObjectAnimator y = ObjectAnimator.ofFloat(card, View.Y, y1);

					ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1f, 1.15f, 1);
					ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f, 1.15f, 1);
					SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundFlip);

					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.playTogether(y, scaleX, scaleY);
					animatorSet.setInterpolator(new LinearInterpolator());
					animatorSet.setDuration(50);

					animatorSet.start();
				}

				else {
					gameState.cardsInHand.add(card);
					float y1 = GamePreferences.getHeight() - PlayingBig2.getScaledCardSize()[1] * 1.34f;
					ObjectAnimator y = ObjectAnimator.ofFloat(card, View.Y, y1);
					ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1f, 1.15f, 1);
					ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f, 1.15f, 1);
					SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundFlip);

					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.playTogether(y, scaleX, scaleY);
					animatorSet.setInterpolator(new LinearInterpolator());
					animatorSet.setDuration(50);

					animatorSet.start();
				}

				// Release the touch lock on the next run of the handler
				if (delayedTasks != null) {
					delayedTasks.postDelayed(new Runnable() {
						@Override
						public void run() {
							gameState.isDealing = false;
						}
					}, 0);
				}

				// Button 1 is enabled whenever any card is selected.
				if (gameState.cardsInHand.size() > 0) {
					enableButton(1);

					if (gameState.pendingCards.size() == 0) {
						// With readyFlag set, the selection is checked with canFormRonMeld;
						// otherwise canFormMeld is used. Button 2 stays enabled only if some
						// pattern matches.
						if (gameState.readyFlag) {
							boolean bMeld = false;

							// The loop bound comes from the meld groups, but it indexes
							// MeldType.PATTERNS. PATTERNS must have at least that many entries.
							for (int j = 0; j < ((PlayerController) seats.get(mySeatIndex)).getNameTag()
									.getMeldGroups().length; j++) {
								if (canFormRonMeld(gameState.cardsInHand, MeldType.PATTERNS[j])) {
									enableButton(1);
									enableButton(2);
									bMeld = true;
									break;
								}
							}

							if (!bMeld) {
								disableButton(2);
							}

						} else if (!gameState.readyFlag) {
							boolean bMeld = false;

							for (int j = 0; j < ((PlayerController) seats.get(mySeatIndex)).getNameTag()
									.getMeldGroups().length; j++) {
								if (canFormMeld(gameState.cardsInHand, MeldType.PATTERNS[j])) {
									enableButton(1);
									enableButton(2);

									bMeld = true;
									break;
								}
							}

							if (!bMeld) {
								disableButton(2);
							}
						}
					}

					else if (gameState.pendingCards.size() > 0) {

						boolean bMeld = false;

						for (int j = 0; j < ((PlayerController) seats.get(mySeatIndex)).getNameTag()
								.getMeldGroups().length; j++) {
							if (canFormMeld(gameState.cardsInHand, MeldType.PATTERNS[j])) {
								enableButton(1);
								enableButton(2);
								bMeld = true;
								break;
							}
						}

						if (!bMeld) {
							disableButton(2);
						}
					}

				}

				// An empty selection disables both buttons.
				if (gameState.cardsInHand.size() == 0) {
					disableButton(1);
					disableButton(2);
				}

				break;
			}
			// Returns false, so the event is not consumed here.
			return false;
		}
	};

	/**
	 * Animates every card of my seat to its computed position. It does nothing when the hand is
	 * empty.
	 */
	private void arrangeSeatCards(int duration, final ArrayList group, final boolean bSortOnly) {

		if (((PlayerController) seats.get(Integer.valueOf(mySeatIndex))).getHistory().size() == 0)
			return;

		cardOffsetsX = getCardXPositions(((PlayerController) seats.get(mySeatIndex)).getHistory().size(), true);
		cardOffsetsY = getCardXPositions(((PlayerController) seats.get(mySeatIndex)).getHistory().size(), false);

		try {

			gameState.isDealing = true;

			for (int h = 0; h < ((PlayerController) seats.get(mySeatIndex)).getHistory().size(); h++) {

				// Create the animation to move the card to its new location
				final CardView card = (CardView) ((PlayerController) seats.get(mySeatIndex)).getHistory().get(h);
				card.bringToFront();
				((ViewGroup) card.getParent()).invalidate();

				ObjectAnimator alpha = ObjectAnimator.ofFloat(card, View.ALPHA, 1);
				alpha.setDuration(duration);

				ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, baseScale);
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, baseScale);
				scaleX.setDuration(duration);
				scaleY.setDuration(duration);

				ObjectAnimator x = ObjectAnimator.ofFloat(card, View.X, cardOffsetsX[h]);
				ObjectAnimator y = ObjectAnimator.ofFloat(card, View.Y, cardOffsetsY[h]);
				x.setDuration(duration);
				y.setDuration(duration);

				// Cards of the given group keep their position and only scale/fade
				if (containsCard(group, card)) {
					x = null;
					y = null;
				}

				AnimatorSet animation = new AnimatorSet();
				if (x != null && y != null) {
					animation.playTogether(x, y, scaleX, scaleY, alpha);
				} else {
					animation.playTogether(scaleX, scaleY, alpha);
				}

				animation.start();

				final int end = h;
				animation.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);

						card.bringToFront();

						if (card != null && card.getParent() != null)
							((ViewGroup) card.getParent()).invalidate();

						// The lock is released only when the card at the last index finishes. That
						// index is checked against the history size at the moment the animation
						// ends.
						if (end == (((PlayerController) seats.get(Integer.valueOf(mySeatIndex))).getHistory().size() - 1)) {
							gameState.isDealing = false;

							// When only sorting, the selection is cleared once the last card
							// lands.
							if (bSortOnly) {
								disableButton(1);
								gameState.cardsInHand.clear();
							}
						}
					}
				});

			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			gameState.isDealing = false;

		}

	}

	/**
	 * Turns every card in my hand from back to face, one after another.
	 */
	private void flipDealtCards() {
		final int size = ((PlayerController) seats.get(mySeatIndex)).getHistory().size();
		final ArrayList<Animator> animators = new ArrayList<Animator>();
		int counter = 0;
		for (int l = size - 1; l >= 0; l--) {
			final ObjectAnimator rotationY = ObjectAnimator.ofFloat(
					(CardView) ((PlayerController) seats.get(Integer.valueOf(mySeatIndex))).getHistory().get(l),
					View.ROTATION_Y, 180, 0);
			rotationY.setInterpolator(new LinearInterpolator());
			rotationY.setDuration(400);
			// The stagger runs from the last card to the first. With 13 cards, the final flip
			// starts at 12 * 36 = 432 ms and ends at 832 ms.
			rotationY.setStartDelay(counter * 36);
			counter++;

			animators.add(rotationY);
		}
		final int len = animators.size();
		for (int i = 0; i < len; i++) {
			final ObjectAnimator anim = (ObjectAnimator) animators.get(i);
			final CardView card = (CardView) anim.getTarget();
			if (card != null) {
				anim.setInterpolator(new LinearInterpolator());
				final int position = i;
				anim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);

						// Position len - 1 is history index 0, the last card to start. Its end
						// means every flip has finished. After 300 ms more, all seats are sorted
						// and dealing starts, and round start follows 600 ms after that.
						if (position == len - 1) {

							if (delayedTasks != null) {
								delayedTasks.postDelayed(new Runnable() {
									@Override
									public void run() {

										for (int seatindex = 0; seatindex < seats.size(); seatindex++)
											sortByRank(((PlayerController) seats.get(seatindex)).getHistory());

										startDealing();
										if (delayedTasks != null) {
											delayedTasks.postDelayed(new Runnable() {
												@Override
												public void run() {

													prepareRoundStart();
													startNewRound(false);

												}
											}, 600);
										}

									}
								}, 300);
							}

						}
					}

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);

						// The face image is swapped in 200 ms into the 400 ms linear turn from 180
						// to 0 degrees. At that moment the card is at 90 degrees, edge-on, so the
						// swap cannot be seen.
						if (delayedTasks != null) {
							delayedTasks.postDelayed(new Runnable() {
								@Override
								public void run() {
									card.showFaceImage();
								}
							}, 200);
						}
					}

				});
				anim.start();
			}

		}

	}

	/**
	 * Returns {width, height}. Height is the scaled base width of 90, and width is 0.7423 times
	 * that. If scaleWidth(90) gives 100, the result is {74.23, 100}.
	 */
	public static float[] getScaledCardSize() {
		float height = GameUtils.scaleWidth(cardBaseWidth);
		return new float[] { cardScale * height, height };
	}

	// method to active array of Timers
	private void setTimersRunning(boolean run) {
		// Both runners are paused or resumed together.
		if (run) { // Resume all timers if run is true
			if (delayedTasks != null) delayedTasks.resume();
			if (mainHandler != null) mainHandler.resume();
		} else { // Pause all timers if run is false
			if (delayedTasks != null) delayedTasks.pause();
			if (mainHandler != null) mainHandler.pause();
		}
	}

	// Method to get view cards from Type
	private ArrayList getPileByType(int cardType) {

		if (cardType == MeldType.CHOW) {
			return gameState.chowCards;
		} else if (cardType == MeldType.PONG) {
			return gameState.pongCards;
		} else if (cardType == MeldType.PAIR) {
			return gameState.pairCards;
		} else if (cardType == MeldType.SCORE) {
			return gameState.scoreHistory;
		} else if (cardType == MeldType.RON) {
			return gameState.ronCards;
		}

		else if (cardType == MeldType.KONG) {
			return gameState.kongCards;

		} else if (cardType == MeldType.PENDING) {
			return gameState.pendingMelds;

		} else if (cardType == MeldType.TEMP) {
			return gameState.tempCards;

		}

		// An unknown type gets a fresh empty list, so anything added to it is not kept.
		return new ArrayList();
	}

	final void showCardsEndOfGame(int delay, BaseCallback callback) {
		for (int i = 0; i < seats.size(); i++) {
			clearSeatCenter(i, new DealCardsTask(this, i, "ShowCardEndOfGame", delay, callback));
		}
	}

	public static PlayingBig2 getInstance() {
		return instance;
	}

	// Method to verify chips before dealing cards
	private void verifyChipsBeforeDeal() {
		// Dealing needs chips of at least timeoutMs * playerId. Otherwise the game closes, with a
		// dialog flagged for the home screen.
		if (GamePreferences.getChips() < gameState.timeoutMs * gameState.playerId) {
			HomeScreen.pendingDialog = true;
			closeGame();
		} else {
			if (delayedTasks != null) {
				delayedTasks.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Start dealing cards
						dealCards();
					}
				}, 500);
			}
		}
	}

	// Symmetric horizontal offsets around the center for the given number of cards
	private ArrayList getHandOffsets(int count) {
		ArrayList offsets = new ArrayList();
		float step = GamePreferences.getWidth() * 0.9f / 14f;
		if (count % 2 == 0) {
			for (int i = 0; i < count / 2; i++) {
				float offset = i * step + step / 2f;
				offsets.add(Float.valueOf(offset));
				offsets.add(0, Float.valueOf(-offset));
			}
		} else {
			offsets.add(Float.valueOf(0f));
			int i = 0;
			while (i < count / 2) {
				i++;
				float offset = i * step;
				offsets.add(Float.valueOf(offset));
				offsets.add(0, Float.valueOf(-offset));
			}
		}
		return offsets;
	}

	// Method to restart the game
	private void restartGame() {
		resetForNewGame(true);
	}

	// Horizontal offsets for a row of cards, centered or spreading to one side only
	private ArrayList getSpreadOffsets(boolean compact, int count, boolean leftOnly, boolean rightOnly) {
		ArrayList offsets = new ArrayList();
		float span = GameUtils.scaleWidth(compact ? 130 : 170);
		int halfWidth = (int) ((compact ? getLargeCardSize()[0] : getSmallCardSize()[0]) * 0.5f);
		if (count % 2 == 0) {
			float step;
			if (count < 10) {
				step = halfWidth;
			} else {
				step = span / count;
			}
			for (int i = 0; i < (!leftOnly && !rightOnly ? count / 2 : count); i++) {
				float offset = i * step;
				if (!leftOnly && !rightOnly) {
					offset = step / 2f + offset;
					offsets.add(Float.valueOf(offset));
					offsets.add(0, Float.valueOf(-offset));
				} else if (rightOnly) {
					offsets.add(Float.valueOf(offset));
				} else if (leftOnly) {
					offsets.add(Float.valueOf(-offset));
				}
			}
		} else {
			float step = count < 10 ? halfWidth : span / (count + 1);
			offsets.add(Float.valueOf(0f));
			int i = 0;
			while (i < (!leftOnly && !rightOnly ? count / 2 : count - 1)) {
				i++;
				float offset = i * step;
				if (!leftOnly && !rightOnly) {
					offsets.add(Float.valueOf(offset));
					offsets.add(0, Float.valueOf(-offset));
				} else if (rightOnly) {
					offsets.add(Float.valueOf(offset));
				} else if (leftOnly) {
					offsets.add(Float.valueOf(-offset));
				}
			}
		}
		if (leftOnly) {
			Collections.reverse(offsets);
		}
		return offsets;
	}

	// Method to reset the board for a new game
	private void resetForNewGame(boolean bAnimate) {

		if (bAnimate) {
			setupSeatsForRound();
		}

		// Reset discard pile text
		for (int i = 0; i < gameState.discardLabels.length; i++) {
			gameState.discardLabels[i].setText("0");
		}
		if (delayedTasks != null) {

			// After 100 ms, a fresh shuffled deck is built and then the chips are checked.
			delayedTasks.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Create a shuffled deck
					createShuffledDeck();

					// Verify chips before dealing cards
					verifyChipsBeforeDeal();
				}
			}, 100);
		}

	}

	// Random amount between 40 and 59 times the table stake
	private long getRandomCoinAmount() {
		long amount = new Random().nextInt(20) + 40;
		return amount * (gameState.timeoutMs * gameState.playerId);
	}

	private void resetAllSeats() {
		for (int i = 0; i < seats.size(); i++) {
			((PlayerController) seats.get(i)).reset();
		}
	}

	// Returns a random index into gameState.choices, not repeating until all were used
	private int nextRandomIndex() {
		// The pool refills only when empty, so each index comes back once per cycle. If choices is
		// empty, remove(0) throws IndexOutOfBoundsException.
		if (indexPool.size() <= 0) {
			for (int i = 0; i < gameState.choices.length; i++) {
				indexPool.add(Integer.valueOf(i));
			}
		}
		Collections.shuffle(indexPool);
		return (Integer) indexPool.remove(0);
	}

	private ArrayList getGroupWithoutCard(int group) {

		ArrayList actualGroup = ((PlayerController) seats.get(mySeatIndex)).getNameTag().getMeldGroups()[group]
				.getCards();

		// In this state the groups are returned unfiltered.
		if (gameState.autoSort == 0 && !gameState.enabled && gameState.selectedIndex != -1) {
			return actualGroup;
		}

		// keep only the melds that hold the required card
		int i = 0;
		while (i < actualGroup.size()) {
			boolean hasCard = false;
			for (int j = 0; j < ((ArrayList) actualGroup.get(i)).size(); j++) {
				if (((CardView) ((ArrayList) actualGroup.get(i)).get(j)).getRank() == gameState.meldRequired
						&& ((CardView) ((ArrayList) actualGroup.get(i)).get(j)).getSuitInt() == gameState.leadingIndex) {
					hasCard = true;
					break;
				}
			}
			if (!hasCard) {
				actualGroup.remove(i);
				i--;
			}
			i++;
		}

		// The i-- before i++ keeps the index on the entry that moved into the removed slot.
		// Without it, that entry would be skipped.
		return actualGroup;
	}

	// Method to initialize handlers
	private void initHandlers() {
		delayedTasks = new DelayedRunner(this, "gameHandler");
		mainHandler = new DelayedRunner(this, "playingHandler") {
			@Override
			public void handleMessage(Message message) {

				// Turn messages carry JSON with "SeatIndex". what 16 carries "coins" for a reward
				// to this seat.
				if (message.what == gameState.turnState) {
					try {
						JSONObject parsed = new JSONObject(message.obj.toString());
						final int seatIndex = parsed.getInt("SeatIndex");

						for (int i = 0; i < ((PlayerController) seats.get(mySeatIndex)).getHistory().size(); i++) {
							((CardView) ((PlayerController) seats.get(mySeatIndex)).getHistory().get(i)).clearHighlight();
						}
						HandSolver auto = new HandSolver(((PlayerController) seats.get(seatIndex)).getHistory(),
								seatIndex, gameState);
						auto.arrangeHands();

						if (seatIndex == SEAT_ONE || seatIndex == mySeatIndex) {
							HandSolver mine = new HandSolver(((PlayerController) seats.get(mySeatIndex)).getHistory(),
									mySeatIndex, gameState);
							mine.arrangeHands();

							refreshAllGroups(gameState.readyFlag, seatIndex, true);
						}

						if (seatIndex == mySeatIndex) {
							hasStarted = false;

							clearSeatCenter(mySeatIndex, new BaseCallback() {

								@Override
								public void onDone() {
									super.onDone();
									canAct = true;

									clearPilesExcept(-1);

									if (gameState.pendingCards.size() == 0) {

										// On my turn with nothing pending, only button 3 is
										// enabled; buttons 0 to 2 are disabled.
										for (int i = 0; i < 4; i++) {
											if (i != 3) {
												disableButton(i);
											} else {
												enableButton(i);
											}
										}
									}

									if (gameState.pendingCards.size() > 0) {
										ArrayList lastPlayed = getLastPlayedCards();

										if (lastPlayed.size() > 0) {
											RobotHandFinder robotHandFinder = new RobotHandFinder(((PlayerController) seats.get(mySeatIndex)).getHistory(), seatIndex, gameState, lastPlayed);
											robotHandFinder.suggestMoves();

											advanceTurn();
										}
									}

									startDealing();
									gameState.cardsInHand.clear();
								}
							});

						} else {
							hasStarted = false;
							canAct = false;

							// Other seats play their card 100 ms later.
							if (delayedTasks != null) {
								delayedTasks.postDelayed(new Runnable() {
									@Override
									public void run() {
										throwBestCard(seatIndex);
									}
								}, 100);
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (message.what == 16) {
					try {
						JSONObject parsed = new JSONObject(message.obj.toString());

						long reward = parsed.getLong("coins");

						((PlayerController) seats.get(mySeatIndex)).addScore(reward, mySeatIndex);
						showGainPopup(reward, mySeatIndex);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

	}

	// Method to show the decorative icon
	private void showDecorIcon() {
		int[] arrDecorIcon = new int[2];

		backgroundImage = new ImageView(PlayingBig2.this);
		Drawable changedDrawable;

		changedDrawable = getResources().getDrawable(R.drawable.indicator);

		int rd = GameUtils.scaleWidth(25);
		// The icon is 20/25 as wide as it is tall. For example, rd = 25 gives a width of 20.
		int imgWidth = rd * 20 / 25;
		backgroundImage.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, rd));
		backgroundImage.setImageDrawable(changedDrawable);
		backgroundImage.setVisibility(View.VISIBLE);
		((FrameLayout) findViewById(R.id.rootFrame)).addView(backgroundImage);

		findViewById(R.id.indicatorAnchor).getLocationInWindow(arrDecorIcon);

		// Centered horizontally over the anchor view.
		backgroundImage.setX(arrDecorIcon[0] + findViewById(R.id.indicatorAnchor).getWidth() / 2f - imgWidth / 2f);
		backgroundImage.setY(arrDecorIcon[1]);
		arrDecorIcon[1] = arrDecorIcon[1] - GameUtils.scaleWidth(26);
		ObjectAnimator y = ObjectAnimator.ofFloat(backgroundImage, View.Y,
				arrDecorIcon[1], arrDecorIcon[1] - GameUtils.scaleWidth(10), arrDecorIcon[1]);
		// The bob repeats forever, up by 10 scaled units and back, until hideDecorIcon cancels the
		// set.
		y.setRepeatCount(ValueAnimator.INFINITE);

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(y);
		animatorSet.setDuration(1000);
		animatorSet.setInterpolator(new LinearInterpolator());

		animatorSet.start();
	}

	// Method to create a shuffled deck of cards
	private void createShuffledDeck() {
		ArrayList<String> dealPile = new ArrayList<>(Arrays.asList(CardView.cardKeys));
		Collections.shuffle(dealPile);

		cardList = new ArrayList<>();
		int iCount = 0;
		for (String cardKey : dealPile) {
			// iCount is each card's position in the shuffled order.
			CardView card = createCardView(cardKey, iCount);
			cardList.add(card);
			iCount++;
		}

	}

	// Method to hide the decorative icon
	private void hideDecorIcon() {

		// Acts only after showDecorIcon has run. The parent check keeps the view from being
		// removed twice.
		if (animatorSet != null) {

			animatorSet.cancel();
			if (backgroundImage.getParent() != null) {
				backgroundImage.setVisibility(View.INVISIBLE);
				((FrameLayout) findViewById(R.id.rootFrame)).removeView(backgroundImage);
			}
		}
	}
}
