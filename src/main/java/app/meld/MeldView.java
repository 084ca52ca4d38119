/*
 * Shows one meld (a set or a run of cards) for one table seat in a multiplayer game, and lets the
 * local user add selected hand cards to it by tapping. The constructor registers the view with a
 * MeldManager, adds it to the seat's meld row and lays it out. A tap checks the selection with
 * isValidMeld, then meldCards recomputes the split with splitMeld, adds the cards at the right
 * ends, sends a USER_HIT_CARDS event, highlights the cards and animates them into place. hitCard
 * and insertCard add single cards. The lastHitterSeat and countForLastTurn fields track the
 * highlight across turns through resetHitState and refreshColor.
 */
package app.meld;

import com.dorlario.tongits.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlario.tongits.Playing;
import com.dorlario.tongits.Playing_Multi;

import app.session.EventBus;
import app.model.EventType;
import app.model.UserPlayingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import utility.Card;
import utility.GameUtils;
import utility.SoundManager;

public class MeldView extends FrameLayout {

	private ImageView hintFrame;
	String frameId;
	MeldManager table;
	Playing_Multi game;

	/**
	 * Seat that last added a card to this meld; -1 means none, and resetHitState and refreshColor
	 * read it.
	 */
	private int lastHitterSeat = -1;
	private boolean cardsAreWhite = true;
	/**
	 * Set to 3 when a card is hit onto this meld; resetHitState counts it down to 0, one per call.
	 */
	private int countForLastTurn = 0;

	int seatIndex;
	int cardType;
	/**
	 * The code treats the first card as the lowest rank and the last as the highest, so the list
	 * must stay in ascending rank order.
	 */
	ArrayList<Card> cards = new ArrayList<>();

	/**
	 * Card x offsets in unscaled units. computeOffsets passes them through GameUtils.scaleWidth.
	 */
	final int[] threeCardOffsets = { 0, 20, 40 };
	final int[] twoCardOffsets = { 0, 20 };
	int widthGap;
	int heightGap;
	int margin;
	float cardWidth;
	float cardHeight;

	public MeldView(MeldManager meldManager, Playing_Multi play, ArrayList cards, int seatPosition, int cardType) {
		super(play);

		setOnClickListener(clickListener);

		this.seatIndex = seatPosition;
		// Stores the caller's list itself, so later adds here also change that list.
		this.cards = cards;
		game = play;
		this.cardType = cardType;

		// The id joins the seat's id with the value getMeldCount returns before addMeld below
		// counts this meld.
		if (seatPosition == 0)
		{
			frameId = Playing_Multi.localSeat + "-" + meldManager.getMeldCount(0);
		} else if (seatPosition == 1)
		{
			frameId = Playing_Multi.nextSeat + "-" + meldManager.getMeldCount(1);
		} else if (seatPosition == 2)
		{
			frameId = Playing_Multi.previousSeat + "-" + meldManager.getMeldCount(2);
		}

		table = meldManager;
		meldManager.addMeld(seatPosition, this);

		// The view must be attached to a LinearLayout before updateLayout, which casts
		// getLayoutParams to LinearLayout.LayoutParams.
		if (seatPosition == 0)
			((LinearLayout) play.findViewById(R.id.layoutSeat0Melds)).addView(
					this,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
		else if (seatPosition == 2)
			((LinearLayout) play.findViewById(R.id.layoutSeat2Melds)).addView(
					this,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
		else if (seatPosition == 1)
			((LinearLayout) play.findViewById(R.id.layoutSeat1Melds)).addView(
					this,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

		updateLayout();

		hintFrame = new ImageView(play);

		FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
				GameUtils.scaleWidth(42),
				GameUtils.scaleHeight(50), Gravity.CENTER);
		hintFrame.setImageResource(R.drawable.meldHint);
		hintFrame.setLayoutParams(rlp);
		addView(hintFrame);
		hintFrame.setVisibility(View.INVISIBLE);

		// Waits 100 ms so that, once this view is attached, every meld is laid out again with the
		// new meld count.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				meldManager.updateAllMelds();
			}
		}, 100);
	}

	/**
	 * Adds the user's selected cards only when it is the user's turn, hitting is allowed, at least
	 * one card is selected and isValidMeld accepts them; otherwise it shows a message or does
	 * nothing.
	 */
	final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			if (game.isUserTurn) {
				if (!game.canHit) {
					game.showMessage(game.getApplicationContext().getResources().getString(R.string.cannotHitNow));
					return;
				}

				if (game.userPlayer.getSelectedCards().size() > 0) {
					ArrayList<Card> list = game.userPlayer.getSelectedCards();

					if (isValidMeld(list)) {

						// Each card loses its touch listener and tint and leaves the local hand
						// before meldCards adopts it.
						for (Card card : list) {
							card.setOnTouchListener(null);
							card.clearColorFilter();
							((UserPlayingData) Playing_Multi.players.get(Playing_Multi.localSeat)).getCards().remove(card);
							lastHitterSeat = 0;
						}
						game.updateUserCards();
						// meldCards runs splitMeld again to decide which selected cards go before
						// the meld and which go after.
						meldCards(list);
						game.userPlayer.setSelectionState(0);
						game.userPlayer.clearSelection();


						game.hitMelds.add((MeldView)v);

						SoundManager.getInstance(game.getApplicationContext()).play(SoundManager.soundDiscard);

						// Emptying the hand by hitting ends the round with the zero-cards winner
						// event for the local seat.
						if (((UserPlayingData) Playing_Multi.players.get(Playing_Multi.localSeat)).getCards().size() == 0) /* CHECK FOR ZERO CARD IN HAND */
						{
							game.declareWinner(Playing.WinnerEvent.WinnerEventToInt(Playing.WinnerEvent.ZERO_CARDS_OF_USER, 109), Playing_Multi.localSeat);
						}
					}
				}

			} else {
				game.showMessage(
						game.getApplicationContext().getResources().getString(R.string.notYourTurn));
			}

		}
	};

	/**
	 * Returns the window positions of the first card's top-left (left, top) and the last card's
	 * top-left (right, bottom). The widthGap/2 and heightGap/2 shifts make up for scaling around
	 * the card centre. Fewer than 3 cards gives all zeros.
	 */
	private int[] computeCardBounds() {
		int[] location = getWindowLocation();
		int[] offsets = computeOffsets(cards.size());

		int left = 0, top = 0, right = 0, bottom = 0;
		if (offsets.length > 0) {
			left = location[0] + offsets[0] - widthGap / 2;
			top = location[1] - heightGap / 2;
			right = location[0] + offsets[offsets.length - 1] - widthGap / 2;
			bottom = location[1] - heightGap / 2;
		}

		return new int[] { left, top, right, bottom };
	}

	private int[] getWindowLocation() {
		int[] location = new int[2];
		getLocationInWindow(location);
		return location;
	}

	/**
	 * Gives each card a scaled x offset: exactly 3 cards get 0, 20 and 40. More cards get 0 and
	 * 20, then equal integer steps of 20/(n-2), and the last is forced to 40. For 5 cards the step
	 * is 20/3 = 6, giving 0, 20, 26, 32 and 40 before scaling. Fewer than 3 cards gives an empty
	 * array.
	 */
	private int[] computeOffsets(int cardCount) {
		int[] offsets = new int[cardCount];

		if (cardCount == 3) {
			for (int i = 0; i < 3; i++) {
				offsets[i] = GameUtils.scaleWidth(threeCardOffsets[i]);
			}
		} else if (cardCount > 3) {
			try {
				offsets[0] = GameUtils.scaleWidth(twoCardOffsets[0]);
				int prevoffset = GameUtils.scaleWidth(twoCardOffsets[1]);
				offsets[1] = prevoffset;

				// Integer division, so for 13 cards the step is 20/11 = 1.
				int skip = GameUtils.scaleWidth(20 / (cardCount - 2));

				for (int i = 2; i < cardCount; i++) {
					prevoffset = prevoffset + skip;
					offsets[i] = prevoffset;
				}

				offsets[cardCount - 1] = GameUtils.scaleWidth(threeCardOffsets[2]);

			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				return new int[0];
			}
		} else {
			return new int[0];
		}

		return offsets;
	}

	/**
	 * Side seats 1 and 2 shrink to 0.5 scale when they hold exactly 4 melds; every other case uses
	 * 0.75.
	 */
	private void updateLayout() {
		if ((seatIndex == 2 && MeldManager.seat2Melds.size() == 4)
				|| (seatIndex == 1 && MeldManager.seat1Melds.size() == 4))
			game.seatScales[seatIndex] = 0.5f;
		else
			game.seatScales[seatIndex] = 0.75f;

		updateScale();

		int[] cb = computeCardBounds();
		LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) getLayoutParams();
		// The width spans from the first card's left edge to the last card's right edge: last
		// offset minus first offset plus one scaled card width.
		rlp.width = (int) (cb[2] + cardWidth - cb[0]);
		rlp.height = (int) cardHeight;
		rlp.leftMargin = (int) (margin * game.seatScales[seatIndex]);
		rlp.rightMargin = (int) (margin * game.seatScales[seatIndex]);
		setLayoutParams(rlp);
		try {
			invalidate();
			// Asks three levels of ancestors to lay out again so the meld rows resize. If there
			// are fewer ancestors the exception is caught and printed.
			getParent().getParent().getParent().requestLayout();
			getParent().getParent().requestLayout();
			getParent().requestLayout();
			requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An insertIndex of 0 puts the card at the front and any other value appends it, matching
	 * findInsertIndex's 0 and 1. The change is sent as smallcards or highcards under this meld's
	 * id.
	 */
	public void hitCard(Card card, int insertIndex, int actor) {
		lastHitterSeat = actor;

		JSONArray smalCards = new JSONArray();
		JSONArray highCards = new JSONArray();

		try {
			if (insertIndex == 0) /* Its add card at 0 th index */
			{
				cards.add(0, card);
				smalCards.put(0, card.toString());
			} else {
				cards.add(card);
				highCards.put(card.toString());
			}

			JSONObject object = new JSONObject();
			object.put("SeatIndex", actor);
			if (insertIndex == 0)
				object.put("smallcards", smalCards);
			else
				object.put("highcards", highCards);

			object.put("meldid", getFrameId());
			EventBus.sendEvent(EventType.USER_HIT_CARDS, object);

		} catch (Exception e) {
			e.printStackTrace();
		}

		countForLastTurn = 3;
		setCardsColor(card.getContext().getResources()
				.getColor(R.color.hitHighlight));

		// Re-lays out all melds after 100 ms, but only when the shared handler exists.
		if(Playing_Multi.handler != null){
			Playing_Multi.handler.runDelayed(new Runnable() {

				@Override
				public void run() {

					table.updateAllMelds();
				}
			}, 100);
		}

	}

	/**
	 * Puts the card at an exact index and highlights it like hitCard, but sends no event and
	 * schedules no relayout.
	 */
	public void insertCard(Card card, int insertIndex, int actor) {
		lastHitterSeat = actor;
		cards.add(insertIndex, card);
		countForLastTurn = 3;
		setCardsColor(card.getContext().getResources()
				.getColor(R.color.hitHighlight));
	}

	/**
	 * Checks the candidate cards against this meld, with type 1 as a set and type 2 as a run.
	 * Example run 4♥5♥6♥ with 3♥ and 7♥: neither rank is in 4..6, both are hearts, 3 goes before
	 * and must equal 4-1, and 7 goes after and must equal 6+1, so it is valid.
	 */
	public synchronized boolean isValidMeld(ArrayList cards) {

		if (this.cards.isEmpty()) {
			return false;
		}

		// A meld can grow to at most 13 cards.
		if (this.cards.size() + cards.size() > 13) {
			return false;
		}

		int minCurrentRank = ((Card) getCards().get(0)).getRank();
		int maxCurrentRank = ((Card) getCards().get(getCards().size() - 1))
				.getRank();
		int minWholeRank = ((Card) getCards().get(0)).getRank();
		int maxWholeRank = ((Card) getCards().get(getCards().size() - 1))
				.getRank();

		ArrayList< Card> soloarr = new ArrayList<Card>(cards);
		ArrayList< Card> before = new ArrayList<Card>();
		ArrayList< Card> after = new ArrayList<Card>();

		Collections.sort(soloarr, new Comparator() {
			public int compareCards(Card first, Card second) {
				if (first.getRank() > second.getRank())
					return 1;
				if (first.getRank() < second.getRank())
					return -1;
				return 0;
			}

			@Override
			public int compare(Object left, Object right) {
				return compareCards((Card) left, (Card) right);
			}
		});

		// In this branch a failed match falls through to the general checks.
		if (soloarr.size() == 1)/* Card is only one so any*/
		{
			if(cardType == 1) /* Same set */
			{
				if (((Card) soloarr.get(0)).getRank() == minCurrentRank)
					return true;
			} else if(cardType == 2) /* Same sequence */
			{
				int newRank = ((Card) soloarr.get(0)).getRank();
				if(!((Card) soloarr.get(0)).getSuit()
						.contentEquals(((Card) getCards().get(0)).getSuit()))
				{
					return false;
				}

				if (newRank == minCurrentRank - 1)
					{
					return true;
					}
				else if (newRank == maxCurrentRank + 1)
					{
					return true;
					}
			}

		}

		boolean sameSuit = true;
		boolean sameRank = true;
		int commonRank = 0;
		String commonSuit = null;

		for (int i = 0; i < soloarr.size(); i++) {
			int newRank = ((Card) soloarr.get(i)).getRank();

			// A candidate rank inside the meld's current range is rejected. In a set the min and
			// max ranks are equal, so more than one candidate always stops here and only the
			// single-card path above can accept.
			if ((newRank >= minCurrentRank && newRank <= maxCurrentRank)) {
				return false;
			}

			// Rank 0 is the "not yet seen" marker for commonRank.
			if (commonRank != 0) {
				if (((Card) soloarr.get(i)).getRank() != commonRank)
					sameRank = false;
			} else {
				commonRank = ((Card) soloarr.get(i)).getRank();
			}

			if (commonSuit != null) {
				if (!((Card) soloarr.get(i)).getSuit()
						.contentEquals(commonSuit))
					sameSuit = false;
			} else {
				commonSuit = ((Card) soloarr.get(i)).getSuit();
			}
		}

		if(cardType == 2)
		{
			if (commonSuit != null)
			{
				if(!(sameSuit && commonSuit.contentEquals(((Card) getCards().get(0)).getSuit())))
				{
					return false;
				}
			}
		}

		else if(cardType == 1)
		{
			if (!(sameRank && (commonRank == ((Card) getCards().get(0)).getRank())))
			{
				return false;
			}
		}


		for (int i = 0; i < soloarr.size(); i++) {
			if (((Card) soloarr.get(i)).getRank() < minWholeRank) {
				before.add(((Card) soloarr.get(i)));
			} else
				after.add((Card) soloarr.get(i));
		}

		// Walks the lower cards from highest down, and each must be exactly one below the current
		// low end. For a meld starting at 4 with [2,3], 3 makes the low end 3 and 2 makes it 2.
		for (int i = before.size() - 1; i >= 0; i--) {
			int rank = ((Card) before.get(i)).getRank();
			if (rank == minWholeRank - 1)
				minWholeRank--;
			else
				return false;
		}

		// Each higher card must be exactly one above the current high end, and the pre-increment
		// moves that end on each step.
		for (int i = 0; i < after.size(); i++) {
			int rank = ((Card) after.get(i)).getRank();

			if (rank == ++maxWholeRank) {
			} else
				return false;
		}

		return true;
	}

	/* Returns the cards to put before [0] and after [1] this meld, or null if they don't fit */
	public synchronized ArrayList[] splitMeld(ArrayList cards) {

		if (this.cards.size() + cards.size() > 13) {
			return null;
		}

		int minCurrentRank = ((Card) getCards().get(0)).getRank();
		int maxCurrentRank = ((Card) getCards().get(getCards().size() - 1))
				.getRank();
		int minWholeRank = ((Card) getCards().get(0)).getRank();
		int maxWholeRank = ((Card) getCards().get(getCards().size() - 1))
				.getRank();

		ArrayList< Card> soloarr = new ArrayList<Card>(cards);
		ArrayList< Card> before = new ArrayList<Card>();
		ArrayList< Card> after = new ArrayList<Card>();

		Collections.sort(soloarr, new Comparator() {
			public int compareCards(Card first, Card second) {
				if (first.getRank() > second.getRank())
					return 1;
				if (first.getRank() < second.getRank())
					return -1;
				return 0;
			}

			@Override
			public int compare(Object left, Object right) {
				return compareCards((Card) left, (Card) right);
			}
		});

		if (soloarr.size() == 1)/* Card is only one so any*/
		{
			if(cardType == 1) /* Same set */
			{
				// A matching set card is returned in the after slot, so it is appended.
				if (((Card) soloarr.get(0)).getRank() == minCurrentRank)
					return new ArrayList[]{new ArrayList<Card>(),soloarr};
			} else if(cardType == 2) /* Same sequence */
			{
				int newRank = ((Card) soloarr.get(0)).getRank();
				if(!((Card) soloarr.get(0)).getSuit()
						.contentEquals(((Card) getCards().get(0)).getSuit()))
				{
					return null;
				}

				if (newRank == minCurrentRank - 1)
				{
					return new ArrayList[]{soloarr ,new ArrayList<Card>()};
				}

				else if (newRank == maxCurrentRank + 1)
				{
					return new ArrayList[]{new ArrayList<Card>(),soloarr};
				}
			}

		}

		boolean sameSuit = true;
		boolean sameRank = true;
		int commonRank = 0;
		String commonSuit = null;

		for (int i = 0; i < soloarr.size(); i++) {
			int newRank = ((Card) soloarr.get(i)).getRank();

			if ((newRank >= minCurrentRank && newRank <= maxCurrentRank)) {
				return null;
			}

			if (commonRank != 0) {
				if (((Card) soloarr.get(i)).getRank() != commonRank)
					sameRank = false;
			} else {
				commonRank = ((Card) soloarr.get(i)).getRank();
			}

			if (commonSuit != null) {
				if (!((Card) soloarr.get(i)).getSuit()
						.contentEquals(commonSuit))
					sameSuit = false;
			} else {
				commonSuit = ((Card) soloarr.get(i)).getSuit();
			}
		}

		if(cardType == 2)
		{
			if (commonSuit != null)
			{
				if(!(sameSuit && commonSuit.contentEquals(((Card) getCards().get(0)).getSuit())))
				{
					return null;
				}
			}
		}

		else if(cardType == 1)
		{
			if (!(sameRank && (commonRank == ((Card) getCards().get(0)).getRank())))
			{
				return null;
			}
		}


		for (int i = 0; i < soloarr.size(); i++) {
			if (((Card) soloarr.get(i)).getRank() < minWholeRank) {
				before.add(((Card) soloarr.get(i)));
			} else
				after.add((Card) soloarr.get(i));
		}

		for (int i = before.size() - 1; i >= 0; i--) {
			int rank = ((Card) before.get(i)).getRank();
			if (rank == minWholeRank - 1)
				minWholeRank--;
			else
				return null;
		}

		for (int i = 0; i < after.size(); i++) {
			int rank = ((Card) after.get(i)).getRank();

			if (rank == ++maxWholeRank) {
			} else
				return null;
		}

		return new ArrayList[]{before, after};
	}

	/**
	 * A non-zero colour multiplies a tint over each card and marks the meld as not white. Zero
	 * only clears the filters; resetColor also sets the white flag.
	 */
	public void setCardsColor(int color) {
		for (Card card : cards) {
			if (color != 0) {
				cardsAreWhite = false;
				card.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			} else
				card.clearColorFilter();
		}
	}

	/**
	 * A meld hit by another seat loses its highlight at once. On the hitter's own meld the first
	 * call only clears lastHitterSeat, so the highlight lasts until the next call.
	 */
	public void resetHitState() {
		if (seatIndex != lastHitterSeat)
			resetColor();
		else {
			if (lastHitterSeat == -1)
				resetColor();
			else
				lastHitterSeat = -1;
		}

		// The counter never goes below 0: 3, 2, 1, 0, 0.
		if (countForLastTurn <= 0)
			countForLastTurn = 0;
		else
			countForLastTurn--;

	}

	public int getCardType() {
		return cardType;
	}

	public ArrayList< Card> getCards() {
		return cards;
	}

	public int getCountForLastTurn() {
		return countForLastTurn;
	}

	public String getFrameId() {
		return frameId;
	}

	public ImageView getIvHintFrm() {
		return hintFrame;
	}

	public int getLastHitterSeat() {
		return lastHitterSeat;
	}

	public int getSeatIndex() {
		return seatIndex;
	}

	ObjectAnimator hintAnimator;

	/**
	 * Runs updateLayout first so the scale, gaps and window position are current. The 30 ms delay
	 * lets the new layout settle before the cards slide there.
	 */
	public void animateCards() {
		updateLayout();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					int cnt = cards.size();
					int[] offsets = computeOffsets(cnt);
					int[] cb = getWindowLocation();

					if (cnt > 0 && offsets.length > 0) {
						for (int i = 0; i < cnt; i++) {
							Card card = (Card) cards.get(i);
							card.bringToFront();
							card.prepareForMeld();
							card.setClickable(false);
							// Subtracting half the gap lines up the card's visible edge with its
							// offset, because the card is scaled about its centre.
							int x = cb[0] + offsets[i] - widthGap / 2;
							int y = cb[1] - heightGap / 2;
							ObjectAnimator animX = ObjectAnimator.ofFloat(card, View.X, new float[] { x });
							ObjectAnimator animY = ObjectAnimator.ofFloat(card, View.Y, new float[] { y });
							ObjectAnimator animScaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, new float[] { game.seatScales[seatIndex] });
							ObjectAnimator animScaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, new float[] { game.seatScales[seatIndex] });
							ObjectAnimator animRotate = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{ 0f });
							AnimatorSet animatorSet = new AnimatorSet();
							animatorSet.playTogether(new Animator[] { animX, animY, animScaleX, animScaleY, animRotate });
							animatorSet.setDuration(400);
							animatorSet.start();
							animatorSet.addListener(new Animator.AnimatorListener() {

								@Override
								public void onAnimationStart(Animator animation) {

								}

								@Override
								public void onAnimationRepeat(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
								}

								@Override
								public void onAnimationCancel(Animator animation) {
								}
							});
						}

					}
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}

		}, 30);

	}

	/**
	 * Also restores the white flag, which setCardsColor(0) leaves unchanged.
	 */
	public void resetColor() {
		setCardsColor(0);
		cardsAreWhite = true;
	}

	/**
	 * Keeps the highlight only if some seat has hit this meld and the game's hitMelds list holds
	 * it.
	 */
	public void refreshColor() {
		if (lastHitterSeat != -1 && game.hitMelds.contains(this))
			setCardsColor(game.getResources().getColor(R.color.hitHighlight));
		else
			setCardsColor(0);
	}

	/**
	 * Does nothing when splitMeld returns null. Otherwise the lower cards are added to the front
	 * and the higher ones to the end.
	 */
	public void meldCards(ArrayList cards) {
		ArrayList[] arr = splitMeld(cards);
		if(arr != null)
		{
			ArrayList< Card> before = arr[0];
			ArrayList< Card> after = arr[1];

			JSONArray smalCards = new JSONArray();
			JSONArray highCards = new JSONArray();

			try {

				// Inserting at index 0 from the last lower card back keeps their order: [2,3] goes
				// in as 3, then 2, so the meld starts 2,3. JSON slots are filled from the end, so
				// smallcards is also ascending.
				int cnt = before.size() - 1;

				/* Add and arrange cards in before arrays */
				for (int i = before.size() - 1; i >= 0; i--) {
					this.cards.add(0, before.get(i));
					smalCards.put(cnt, before.get(i).toString());
					cnt--;
				}

				/* Add and arrange cards in after arrays */
				this.cards.addAll(after);

				for (int i = 0; i < after.size(); i++)
					highCards.put(after.get(i).toString());

				JSONObject object = new JSONObject();
				object.put("SeatIndex", Playing_Multi.localSeat);

				// Only non-empty sides appear in the event, always sent as the local seat.
				if (before.size() > 0)
					object.put("smallcards", smalCards);

				if (after.size() > 0)
					object.put("highcards", highCards);

				object.put("meldid", getFrameId());
				EventBus.sendEvent(EventType.USER_HIT_CARDS, object);

			} catch (Exception e) {
				e.printStackTrace();
			}

			setCardsColor(game.getResources().getColor(
					R.color.hitHighlight));
			animateCards();

		}
	}

	public void hideHint() {
		getIvHintFrm().setVisibility(View.INVISIBLE);
		if (hintAnimator != null)
			hintAnimator.cancel();
	}

	/**
	 * Card size is the game's default card size times the seat scale, and the gaps are the
	 * difference. With a default width of 100 and scale 0.75, cardWidth is 75 and widthGap is 25.
	 */
	public void updateScale() {
		float[] defaultSizes = game.getCardSize();
		cardWidth = (defaultSizes[0] * game.seatScales[seatIndex]);
		cardHeight = (defaultSizes[1] * game.seatScales[seatIndex]);
		heightGap = (int) (defaultSizes[1] - cardHeight);
		widthGap = (int) (defaultSizes[0] - cardWidth);
		margin = GameUtils.scaleHeight(5);
	}

	/**
	 * Returns 0 when the card extends a run at the low end, 1 when it extends a run at the high
	 * end or matches a set's rank, and -1 when it doesn't fit or the meld is empty.
	 */
	public int findInsertIndex(Card solo) {

		if (cards.isEmpty()) {
			return -1;
		}

		Card minCard = cards.get(0);
		Card maxCard = cards.get(cards.size() - 1);

		if (cardType == 2) {
			if (solo.getSuit().contentEquals(minCard.getSuit())) {
				if (solo.getRank() == minCard.getRank() - 1)
					return 0;
				else if (solo.getRank() == maxCard.getRank() + 1)
					return 1;
			}
		} else if (cardType == 1) {
			if (solo.getRank() == minCard.getRank())
				return 1;
		}

		return -1;
	}

	public void setCardsAreWhite(boolean yesOrNo) {
		cardsAreWhite = yesOrNo;
	}

	public void setCountForLastTurn(int countForLastTurn) {
		this.countForLastTurn = countForLastTurn;
	}

	public void setLastHitterSeat(int lastHitterSeat) {
		this.lastHitterSeat = lastHitterSeat;
	}

	public boolean areCardsWhite() {
		return cardsAreWhite;
	}

	public void showHint() {

		final ImageView hint = getIvHintFrm();

		hint.setVisibility(View.VISIBLE);
		hint.bringToFront();
		hint.invalidate();
		hint.setScaleX(game.seatScales[seatIndex]);
		hint.setScaleY(game.seatScales[seatIndex]);

		// Moves the hint up and down between 0 and scaleHeight(10) forever. Each repeat brings it
		// to the front again so cards moved later don't cover it. hideHint cancels the animator.
		hintAnimator = ObjectAnimator.ofFloat(hint, View.TRANSLATION_Y,
				new float[] { 0.0F, -GameUtils.scaleHeight(10) });
		hintAnimator.setRepeatCount(ValueAnimator.INFINITE);
		hintAnimator.setRepeatMode(ValueAnimator.REVERSE);
		hintAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				hint.bringToFront();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		hintAnimator.start();


	}
}
