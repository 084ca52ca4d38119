package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import scheduler.DelayedRunner;
import java.util.ArrayList;
import java.util.Collections;

import utility.Callback;
import utility.Card;
import utility.CardGroup;
import utility.CardGroup2;
import utility.GamePreferences;
import utility.GameUtils;
import utility.ScoreCounter;
import utility.SoundManager;
import utility.UserImageView;

public class Playing extends Activity implements View.OnClickListener
		{
		final int seatCount;
		View.OnClickListener clickListener;
		public ArrayList handCards;
		public ArrayList discards;
		public ArrayList meldCards;
		public ArrayList discardCards;
		public ArrayList handCards2;
		public ArrayList discardCards2;
		public CardStack cardSelector;
		public int gamePhase;
		public DelayedRunner uiHandler;
		public String[] playerNames;
		int winnerSeat;
		private final int baseX;
		private final int cardSpacing;
		private long lastClickTime = 0;
		utility.MeldManager deck;
		float animSpeed;
		private final int turnLimit;
		private Card draggedCard;
		float[] cardSpacings;
		float[] cardPositionCache;
		private ScoreCounter botPlayerOne;
		private ScoreCounter botPlayerTwo;
		boolean inputLocked;
		public boolean bottomTurn;

		boolean dealing;
		private int pendingAction;
		public CardGroup2 gameSettings;
		private boolean firstTurn;
		int lastWinner;
		public static int currentTurn2 = -1;
		TextView messageView;
		public int[] playerScores;
		public int[] playerData;
		public WinnerEvent currentPhase;
		private long hitCoins;
		Animation animation;
		messaging.MessageDispatcher messageQueue;
		private boolean cardTakenFromDeck;
		private boolean cardTakenFromDiscarded;
		public boolean cardTakenActionPerformed;
		private boolean awaitingMeldChoice;
		ArrayList dialogs;
		int highlightColor2;

		Vibrator vibrator;
		AdView adView;
		private AdRequest adRequest;


		public enum SortMode
			{
			RANK, COLOR
			}
		SortMode gameMode;

		Popups.RewardDialog2 popup;
		public static int[] rankDrawables = { R.drawable.m4, R.drawable.o4, R.drawable.q4, R.drawable.s4,
				R.drawable.u4, R.drawable.w4, R.drawable.y4, R.drawable.A4, R.drawable.C4, R.drawable.E4,
				R.drawable.L4, R.drawable.N4, R.drawable.G4, R.drawable.T4, R.drawable.J4, R.drawable.P4,
				R.drawable.R4 };

		/**
		 * Lays the hand out again from scratch. The sort button (H1) is disabled first so the
		 * player cannot re-sort while cards are moving, and it is only re-enabled from the
		 * animation end handler. With an empty hand the method returns before that, so the button
		 * is left as it was.
		 */
		public void arrangeHand()
			{
				if (handCards == null || handCards.size() == 0)
					{
						return;
					}
				findViewById(R.id.H1).setEnabled(false);
				showStatusText();
				try
					{
						// animate cards
						final int duration = (int) (animSpeed * 250);
						int size = handCards.size();
						if (size <= 0)
							return;
						cardSpacings = getCardPositions(size, true);
						cardPositionCache = getCardPositions(size, false);
						for (int index = 0; index < handCards.size(); index++)
							{
								Card card = (Card) handCards.get(index);
								// Bringing each card to the front in list order leaves later cards
								// drawn on top of earlier ones.
								card.bringToFront();
								ObjectAnimator animX = ObjectAnimator.ofFloat(card, View.X, cardSpacings[index]).setDuration(duration);
								ObjectAnimator animY = ObjectAnimator.ofFloat(card, View.Y, cardPositionCache[index]).setDuration(duration);
								ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1f).setDuration(duration);
								ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f).setDuration(duration);
								ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, 0).setDuration(duration);
								AnimatorSet animSetXY = new AnimatorSet();
								animSetXY.playTogether(animX, animY, scaleX, scaleY, rotate);
								animSetXY.start();
								final int pos = index;
								animSetXY.addListener(new Animator.AnimatorListener()
									{
										public void onAnimationStart(Animator animation)
											{
											}

										public void onAnimationRepeat(Animator animation)
											{
											}

										public void onAnimationEnd(Animator animation)
											{
												// The button is re-enabled only when the animation
												// whose index equals the hand's size at that moment
												// finishes. Earlier cards finishing do nothing.
												if (pos == handCards.size() - 1)
													{
														findViewById(R.id.H1).setEnabled(true);
													}
											}

										public void onAnimationCancel(Animator animation)
											{
											}
									});
							}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * Animates the transition of a cards group from a position to another.
		 */
		public void moveCardsToGroup(boolean isHand, int cardGroup, int duration)
			{
				// Only group 1 (discardCards) and group 2 (meldCards) have a list. Any other group
				// leaves this list empty and the method returns.
				ArrayList cards = new ArrayList();
				if (cardGroup == 1)
					cards = discardCards;
				else if (cardGroup == 2)
					cards = meldCards;
				if (cards == null || cards.size() == 0)
					return;
					{
						int numOfCards = cards.size();
						float[] posX = computeCardPositions(cardGroup, cards, true, isHand);
						float[] posY = computeCardPositions(cardGroup, cards, false, isHand);
						for (int index = 0; index < numOfCards; index++)
							{
								Card c = (Card) cards.get(index);
								if (c.getRank() == 20)
									{
										c.setPoint(20);
									}
								ObjectAnimator animX = ObjectAnimator.ofFloat(c, View.X, posX[index]);
								ObjectAnimator animY = ObjectAnimator.ofFloat(c, View.Y, posY[index]);
								ObjectAnimator scaleX = ObjectAnimator.ofFloat(c, View.SCALE_X, 0.55f);
								ObjectAnimator scaleY = ObjectAnimator.ofFloat(c, View.SCALE_Y, 0.55f);
								ObjectAnimator rotate = ObjectAnimator.ofFloat(c, View.ROTATION, 0);
								if (isHand)
									c.applyHandStyle();
								else
									c.applyTableStyle();
								c.bringToFront();
								c.setVisibility(View.VISIBLE);
								AnimatorSet animSetXY = new AnimatorSet();
								animSetXY.playTogether(animX, animY, scaleX, scaleY, rotate);
								// The duration is scaled by game speed, so a duration of 100 with
								// animSpeed 0.5 runs for 50 ms.
								animSetXY.setDuration((long) (duration * animSpeed));
								animSetXY.start();
							}
						if (isHand && cardGroup == 1) // To overlap the new
														// cards on existing
														// ones
							{
								// The loop runs in reverse so index 0 is brought forward last and
								// ends up topmost.
								for (int i = cards.size() - 1; i >= 0; i--)
									((Card) cards.get(i)).bringToFront();
							}
					}
			}


		/**
		 * Removes a list of views from their layout.
		 */
		public void removeViews(ArrayList list)
			{
				for (int i = 0; i < list.size(); i++)
					try
						{
							View v = (View) list.get(i);
							v.setVisibility(View.GONE);
							ViewGroup parent = (ViewGroup) v.getParent();
							if (parent != null)
								parent.removeView(v);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
				list.clear();
			}
		/**
		 * Returns one X or Y per card in the list, with every card sharing the same Y. Group 2 is
		 * anchored on view ca, moved right by the overlap, and fans to the right. Group 1 is
		 * anchored on view da and fans to the left. For any other group the anchor stays at (0,0).
		 */
		public float[] computeCardPositions(int group, ArrayList list, boolean isX, boolean isHand)
			{
				boolean leftAligned = (group == 2);
				int overlap = GameUtils.scaleWidth(45);
				int dir = (leftAligned ? 1 : 0);
				float[] positions = new float[list.size()];
				int[] anchorPoint = new int[2];
				if (group == 2)
					{
						findViewById(R.id.ca).getLocationInWindow(anchorPoint);
						anchorPoint[0] += overlap;
					} else if (group == 1)
					{
						findViewById(R.id.da).getLocationInWindow(anchorPoint);
					}
				float[] smallSize = getSmallCardSize();
				float[] fullSize = getCardSize();
				// This is half the difference between full and small size. It moves the target so
				// the shrunken card's visible edge sits at the anchor and not at the full-size
				// bounds.
				float smallShiftX = (fullSize[0] - smallSize[0]) / 2;
				float smallShiftY = (fullSize[1] - smallSize[1]) / 2;
				int horizontalGap = GameUtils.scaleWidth(5);
				int spacing;
				if (isHand)
					spacing = GameUtils.scaleWidth(15);
				else spacing = GameUtils.scaleWidth(5);
				// For example, in group 2 the cards step right by spacing, giving anchor + gap -
				// shift + 0, + 15, + 30 … (scaled) for hand layout. In group 1 they step left from
				// anchor - gap - shift - small width.
				for (int i = 0; i < list.size(); i++)
					if (isX)
						if (dir != 0)
							positions[i] = anchorPoint[0] + horizontalGap - smallShiftX + i * spacing;
						else positions[i] = anchorPoint[0] - horizontalGap - smallShiftX - smallSize[0] - i * spacing;
					else positions[i] = anchorPoint[1] - smallShiftY;
				return positions;
			}

		public void refreshPlayerAvatars()
			{
				// A lastWinner of -1 clears the seat display. A value of 2 or 1 shows that bot,
				// and any other value shows the local user.
				if (lastWinner != -1)
					{
						if (lastWinner == 2)
							{
								((UserImageView) findViewById(R.id.Y9)).setImageResource(botPlayerTwo.getImageResource());
								((ImageView) findViewById(R.id.aa)).setImageResource(R.drawable.q8);
								if (messageView != null)
									messageView.setText(botPlayerTwo.getName());
							} else if (lastWinner == 1)
							{
								((UserImageView) findViewById(R.id.Y9)).setImageResource(botPlayerOne.getImageResource());
								((ImageView) findViewById(R.id.aa)).setImageResource(R.drawable.o8);
								if (messageView != null)
									messageView.setText(botPlayerOne.getName());
							} else
							{
								loadProfileImage(((UserImageView) findViewById(R.id.Y9)));
								((ImageView) findViewById(R.id.aa)).setImageResource(R.drawable.p8);
								if (messageView != null)
									messageView.setText(GamePreferences.getUserName());
							}
					} else
					{
						findViewById(R.id.Y9).setBackgroundResource(0);
						((UserImageView) findViewById(R.id.Y9)).resetImage(this);
						((ImageView) findViewById(R.id.aa)).setImageResource(R.drawable.p8);
						if (messageView != null)
							messageView.setText("");
					}
			}

		public void loadProfileImage(UserImageView imgUser)
			{
				imgUser.loadUserImage(this, GamePreferences.getAvatar());
				TextView tv = (TextView) findViewById(R.id.vn);
				GameUtils.enableMarquee(tv);
			}

		/**
		 * The dealing flag acts as a busy guard, so a message requested while another is showing
		 * is dropped, not queued. The text slides in over 500 ms, holds for 1500 ms, then slides
		 * out over 500 ms. The flag clears only when the slide-out ends, about 2.5 s after the
		 * start.
		 */
		public void showMessage(String str)
			{
				if (dealing == true)
					return;
				dealing = true;
				final TextView message = (TextView) findViewById(R.id.Hn);
				message.setText(str);
				message.setTextColor(getResources().getColor(R.color.y));
				message.setTypeface(GamePreferences.typefaceRegular);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
				message.setVisibility(View.VISIBLE);
				ObjectAnimator translateX1 = ObjectAnimator.ofFloat(message, View.TRANSLATION_X, 0);
				AnimatorSet animSetXY = new AnimatorSet();
				animSetXY.play(translateX1);
				animSetXY.setDuration(500);
				animSetXY.addListener(new Animator.AnimatorListener()
					{
						public void onAnimationStart(Animator animation)
							{
							}

						public void onAnimationRepeat(Animator animation)
							{
							}

						public void onAnimationEnd(Animator animation)
							{
								ObjectAnimator translateX1 = ObjectAnimator.ofFloat(message, View.TRANSLATION_X,
										GameUtils.scaleHeight(-205));
								AnimatorSet animSetXY = new AnimatorSet();
								animSetXY.play(translateX1);
								animSetXY.setStartDelay(1500);
								animSetXY.setDuration(500);
								animSetXY.addListener(new Animator.AnimatorListener()
									{
										public void onAnimationStart(Animator animation)
											{
											}

										public void onAnimationRepeat(Animator animation)
											{
											}

										public void onAnimationEnd(Animator animation)
											{
												message.setVisibility(View.GONE);
												dealing = false;
											}

										public void onAnimationCancel(Animator animation)
											{
											}
									});
								animSetXY.start();
							}

						public void onAnimationCancel(Animator animation)
							{
							}
					});
				animSetXY.start();
			}

		void fadeOutOverlay()
			{
				Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.i);
					final View overlay = findViewById(R.id.vf);
					final View container = findViewById(R.id.f);

		            container.startAnimation(fadeOut);
					fadeOut.setAnimationListener(new Animation.AnimationListener()
						{
							public void onAnimationStart(Animation animation)
								{
								}

							public void onAnimationRepeat(Animation animation)
								{
								}

							public void onAnimationEnd(Animation animation)
								{
									// The overlay is hidden only after the container's fade-out
									// animation finishes.
									overlay.setVisibility(View.GONE);
								}
						});
			}
		/**
		 * group must be 1 or 2, since only those pick a list to remove the card from. The card
		 * leaves its source pile at once and the remaining cards are re-laid in 100 ms. It is
		 * added to cardGroup 400 ms later, and action runs 1000 ms after that.
		 */
		public void throwCardInFrame(final CardGroup cardGroup, final Card card, final int index, final int group, final messaging.Action action)
			{
				(group == 2 ? meldCards : group == 1 ? discardCards : null).remove(card);
				moveCardsToGroup(false, group, 100);
				flipCard(card, false, -1);
				if (uiHandler != null)
					uiHandler.postDelayed(new Runnable()
						{
							public void run()
								{
									SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundDiscard);
									cardGroup.addCard(card, index, group);
									discards.add(cardGroup);
									Log.d("hitFrameWithItSelf", "ThrowCardInFrame: --->  " + cardGroup.getCards().toString());
									if (uiHandler != null)
										uiHandler.postDelayed(new Runnable()
											{
												public void run()
													{
														action.perform();
													}
											}, 1000);
								}
						}, 400);
			}


		/**
		 * Empties the caller's list: cards are sorted, then moved one by one into a new list that
		 * is handed to the placement task.
		 */
		public void processPlayedCards(messaging.Action action, ArrayList cards, int numInGroup, int tableType)
			{
				Collections.sort(cards);
				int s = cards.size();
				ArrayList cards2 = new ArrayList();
				for (int i = 0; i < s; i++)
					{
						cards2.add((Card) cards.get(0));
						cards.remove(0);
					}
				for (Card c : (ArrayList<Card>) cards2)
					{
						// A card tagged "DCT" was taken from the discard pile when the meld was
						// formed. It keeps its current face and just loses the tag, while every
						// other card is flipped.
						if ((c.getTag() != null) && (c.getTag().toString().contentEquals("DCT")))
							{
								c.setTag(null);
							} else
							{
								flipCard(c, false, -1);
							}
					}
				if (uiHandler != null)
					uiHandler.postDelayed(new CardPlacementTask(cards2, numInGroup, tableType, action), 400);
			}
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public void onClick(View v)
			{
				// A single 500 ms debounce shared by every button, so a tap on one button also
				// blocks a different button for half a second.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500)
					return;
				lastClickTime = SystemClock.elapsedRealtime();
				// Meld button. It works only on the bottom player's turn.
				if (v.getId() == R.id.oa)
					{
						if (!bottomTurn)
							return;
						if (!Card.isSetMeld(cardSelector.getCards()) && !Card.isRunMeld(cardSelector.getCards()))
							{
								// No draw yet and no pending discard pick means the player must
								// take a card first. Otherwise the message says whether the
								// selection is too small or not a valid meld.
								if (!cardTakenActionPerformed && !awaitingMeldChoice)
									showMessage(getResources().getString(R.string.G0));
								else if (cardSelector.getCards().size() > 0)
									if (cardSelector.getCards().size() < 3)
										{
											showMessage("Select atleast 3 cards to create meld");
										} else
										{
											if (cardSelector.getCards().size() >= 3)
												{
													showMessage("Invalid Meld");
												}
										}
							} else if (cardSelector.getCards().size() >= 3)
								{
									cardSelector.setType(currentTurn2);
									Card card;
									// When a meld was pending on the discard pile, its first card
									// is taken now. This counts as the turn's draw, and the h1 and
									// r1 buttons are hidden.
									if (awaitingMeldChoice)
										{
											cardTakenActionPerformed = true;
											card = (Card) discardCards2.get(0);
											discardCards2.remove(card);
											cardTakenFromDiscarded = true;
											awaitingMeldChoice = false;
											findViewById(R.id.h1).setVisibility(View.GONE);
											findViewById(R.id.r1).setVisibility(View.GONE);
										} else
										{
											card = null;
										}

									if (cardTakenActionPerformed)
										{
											SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundDiscard);
											refreshPileClicks();
											for (Card selected : (ArrayList<Card>) cardSelector.getCards())
												{
													if (selected != null)
														{
															selected.setOnTouchListener(null);
															selected.bringToFront();
															selected.clearColorFilter();
															handCards.remove(selected);
														}
													try
														{
															((ViewGroup) selected.getParent()).bringToFront();
														} catch (Exception e)
														{
															e.printStackTrace();
														}
												}
											if (card != null)
												{
													card.setColorFilter(highlightColor2, PorterDuff.Mode.MULTIPLY);
													// The "DCT" tag tells processPlayedCards not to flip
													// this card.
													card.setTag("DCT");
												}
											if (cardSelector.getType() == 2)
												{
													Collections.sort(cardSelector.getCards());
												}
											// The selection is copied before clear2() so the new
											// CardGroup keeps its cards after the selector is
											// emptied.
											ArrayList cards = new ArrayList();
											cards.addAll(cardSelector.getCards());
											new CardGroup(deck, this, cards, 0, cardSelector.getType());
											cardSelector.setType(0);
											cardSelector.clear2();
											saveGameState();
											// Melding out the whole hand ends the round in the
											// user's favour (seat 0). The phase is set to 13 and
											// saved, and the round is settled 500 ms later.
											if (handCards.size() != 0)
												{
													if (uiHandler != null)
														uiHandler.postDelayed(new Runnable()
															{
																public void run()
																	{
																		arrangeHand();
																	}
															}, (long) (animSpeed * 500));
												} else
												{
													gamePhase = 13;
													currentPhase = WinnerEvent.ZERO_CARDS_OF_USER;
													currentPhase.setWinnerSeat(winnerSeat);
													currentPhase.setWinnerSeat(0);
													saveGameState();
													if (uiHandler != null)
														{
															uiHandler.postDelayed(new Runnable()
																{
																	public void run()
																		{
																			settleRound(currentPhase, false);
																		}
																}, 500);
														}
												}
										} else showMessage(getApplicationContext().getResources().getString(R.string.G0));
									// E8 is shown only while discardCards2 is empty.
									if (discardCards2.size() > 0)
										findViewById(R.id.E8).setVisibility(View.INVISIBLE);
									else findViewById(R.id.E8).setVisibility(View.VISIBLE);
								}

					} else if (v.getId() == R.id.D0)
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						showQuitDialog();
					} else if (v.getId() == R.id.q5)
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						openScreen(UserProfile.class);
					} else if (v.getId() == R.id.H1)
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						// The click sound has already played, but sorting is skipped while input
						// is locked.
						if (inputLocked)
							return;
						if (handCards == null || handCards.size() == 0)
							return;
						// Each tap toggles between colour and rank order.
						if (gameMode == SortMode.COLOR)
							gameMode = SortMode.RANK;
						else gameMode = SortMode.COLOR;
						resortHand();
					} else if (v.getId() == R.id.h1)
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						showChallengeDialog(0, 1);
					} else if (v == findViewById(R.id.I9))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						if (popup != null)
							popup.showDialog();
					} else if (v == findViewById(R.id.ka))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						if (discardCards2.size() > 0)
							showRevealDialog();
					} else if (v == findViewById(R.id.r1))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						showConfirmDialog(getResources().getString(R.string.q0) + " "
								+ getResources().getString(R.string.v1) + ".", getResources().getString(R.string.v1),
								new Callback()
									{
										public void onComplete()
											{
												// Posted to the UI thread so playLuckyCard runs
												// there whatever thread the confirm callback fires
												// on.
												runOnUiThread(new Runnable()
													{
														public void run()
															{
																playLuckyCard();
															}
													});
											}
									});
					} else if (v == findViewById(R.id.g2))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						showScrollView();
					} else if (v == findViewById(R.id.wf))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						refreshAds();
					} else if (v == findViewById(R.id.D0))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						showQuitDialog();
					} else if (v == findViewById(R.id.W0))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						Intent intent = new Intent(this, SuperMarket.class);
						intent.putExtra(GameUtils.signatureScheme, true);
						startActivity(intent);
						overridePendingTransition(R.anim.m, 0);
					} else if (v == findViewById(R.id.n1))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						startActivity(new Intent(this, Help.class));
						overridePendingTransition(R.anim.m, 0);
					} else if (v == findViewById(R.id.I1))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						showRulesDialog();
					} else if (v == findViewById(R.id.k2))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						// Each tap cycles the speed full → medium → small → full, saving it and
						// updating the icon. A stored speed that matches none of the three values
						// is left unchanged.
						float speed = GamePreferences.getGameSpeed();
						if (speed == GameUtils.fullScale)
							{
								GamePreferences.setGameSpeed(GameUtils.mediumScale);
								animSpeed = GamePreferences.getGameSpeed();
								findViewById(R.id.k2).setBackgroundResource(R.drawable.J);
							} else if (speed == GameUtils.mediumScale)
							{
								GamePreferences.setGameSpeed(GameUtils.smallScale);
								animSpeed = GamePreferences.getGameSpeed();
								findViewById(R.id.k2).setBackgroundResource(R.drawable.I);
							} else if (speed == GameUtils.smallScale)
							{
								GamePreferences.setGameSpeed(GameUtils.fullScale);
								animSpeed = GamePreferences.getGameSpeed();
								findViewById(R.id.k2).setBackgroundResource(R.drawable.K);
							}
					} else if (v == findViewById(R.id.W0))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						Intent intent = new Intent(this, SuperMarket.class);
						intent.putExtra(GameUtils.signatureScheme, true);
						startActivity(intent);
						overridePendingTransition(R.anim.m, 0);
					}


			}

		}
