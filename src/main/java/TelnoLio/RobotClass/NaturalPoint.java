/*
 * Detects special whole-hand patterns and returns the matching Naturaltype, or null.
 * PointsForRobots first tries the patterns read from all cards together in FindDirectPoint, which
 * starts with FindUniqPoints. It then tries the row-based patterns in FindCalculatedPoints.
 * RobotCards is built only when the constructor's bot flag is true, and FindUniqPoints sorts it by
 * descending rank, so FindDirectPoint's later scan sees that order.
 */
package TelnoLio.RobotClass;

import TelnoLio.CardImageChinesePoker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NaturalPoint {
	SetofCards Cardset = null;
	/**
	 * All rows' cards joined in front, middle, back order; it is null unless bot was true, and
	 * both FindUniqPoints and FindDirectPoint read it.
	 */
	ArrayList<CardImageChinesePoker> RobotCards = null;

	public NaturalPoint(SetofCards Cardset, boolean bot) {
		this.Cardset = Cardset;
		if (bot) {
			RobotCards = new ArrayList<>();
			for (int i = 0; i < Cardset.getSetArry().length; i++) {
				RobotCards.addAll(Cardset.getSetArry()[i].getList());
			}
		}
	}

	private void RankYsCardShort_HtoL(ArrayList<CardImageChinesePoker> list) {
		try {
			Collections.sort(list, new Comparator() {
				public int compareRankDescending(CardImageChinesePoker o1, CardImageChinesePoker o2) {
					if (o1.getRank() > o2.getRank()) {
						return -1;
					} else if (o1.getRank() < o2.getRank()) {
						return 1;
					}
					return 0;
				}

				@Override
				public int compare(Object lhs, Object rhs) {
					return compareRankDescending(((CardImageChinesePoker) lhs), ((CardImageChinesePoker) rhs));
				}
			});
		} catch (Exception df) {
			df.printStackTrace();
		}
	}

	/**
	 * Checks the back first, then the middle, then the front, each time AND-ing with the result so
	 * far. The front only needs consecutive ranks or a single suit, not a straight or flush type,
	 * and for six pairs it must be ONE_PAIR with findPair true. When several patterns hold,
	 * ThreeFlush wins over SixPair, which wins over ThreeStraight.
	 */
	public Naturaltype FindCalculatedPoints() {
		boolean is3Straight = false, is3Flush = false, is6Pair = false;
		setcards[] setArry = Cardset.getSetArry();
		for (int i = setArry.length - 1; i >= 0; i--) {
			if (i == 2) {
				is3Straight = (setArry[i].getSettype() == SetType.STRAIGHT
						|| setArry[i].getSettype() == SetType.ROYAL_FLUSH
						|| setArry[i].getSettype() == SetType.STRAIGHT_FLUSH) ? true : false;
				is3Flush = (setArry[i].getSettype() == SetType.FLUSH || setArry[i].getSettype() == SetType.ROYAL_FLUSH
						|| setArry[i].getSettype() == SetType.STRAIGHT_FLUSH) ? true : false;
				is6Pair = (setArry[i].getSettype() == SetType.FOUR_OF_KIND || setArry[i].getSettype() == SetType.FULL_HOUSE
						|| setArry[i].getSettype() == SetType.TWO_PAIR) ? true : false;
			} else if (i == 1) {
				is3Straight = (is3Straight && (setArry[i].getSettype() == SetType.STRAIGHT
						|| setArry[i].getSettype() == SetType.ROYAL_FLUSH
						|| setArry[i].getSettype() == SetType.STRAIGHT_FLUSH)) ? true : false;
				is3Flush = (is3Flush && (setArry[i].getSettype() == SetType.FLUSH
						|| setArry[i].getSettype() == SetType.ROYAL_FLUSH
						|| setArry[i].getSettype() == SetType.STRAIGHT_FLUSH)) ? true : false;
				// Unlike the back, the middle may not be a full house for six pairs.
				is6Pair = (is6Pair && ((setArry[i].getSettype() == SetType.FOUR_OF_KIND
						|| setArry[i].getSettype() == SetType.TWO_PAIR))) ? true : false;
			} else if (i == 0) {
				is3Straight = (is3Straight && (findStraight(setArry[i].getList()))) ? true : false;
				is3Flush = (is3Flush && (findFlush(setArry[i].getList()))) ? true : false;
				is6Pair = (is6Pair && (setArry[i].getSettype() == SetType.ONE_PAIR) && (findPair(setArry))) ? true
						: false;
			}
		}

		if (is3Flush) {
			return Naturaltype.ThreeFlush;
		} else if (is6Pair) {
			return Naturaltype.SixPair;
		} else if (is3Straight) {
			return Naturaltype.ThreeStraight;
		}
		return null;
	}

	public Naturaltype FindDirectPoint() {
		Naturaltype type = FindUniqPoints();
		if (type != null) {
			return type;
		}
		// Only ranks 11, 12 and 13 clear noFaceCard, so a hand holding aces can still qualify.
		boolean noFaceCard = true;
		CardImageChinesePoker oldImagecard = null;
		// red starts at 13 and drops for each card whose suit type differs from the first card's.
		// oldImagecard only moves to matching cards. RedBlack12 needs exactly one differing card,
		// or the first card to be the only one of its suit type.
		int red = 13;

		for (int i = 0; i < RobotCards.size(); i++) {
			CardImageChinesePoker card = RobotCards.get(i);
			if (noFaceCard)
				if (card.getRank() == 13 || card.getRank() == 12 || card.getRank() == 11)
					noFaceCard = false;

			if (i == 0) {
				oldImagecard = RobotCards.get(i);
			} else {
				if (oldImagecard.getSuitType() != card.getSuitType()) {
					red--;
				} else {
					oldImagecard = card;
				}
			}
		}

		// NoFaceCard is tested before RedBlack12, so a hand meeting both returns NoFaceCard.
		if (noFaceCard) {
			return Naturaltype.NoFaceCard;
		} else if (red == 12 || red == 1) {
			return Naturaltype.RedBlack12;
		}

		return null;

	}

	/// All Cards uniq points
	Naturaltype FindUniqPoints() {
		// Requires each card to be exactly one rank below the card before it, and returns null at
		// the first gap or repeat. seq counts those steps, so 13 cards from 14 down to 2 give 12.
		// If no neighbouring pair differs in suit, the result is Uniqe13Samesuit without checking
		// seq, and an empty list also gives that result.
		CardImageChinesePoker oldImagecard = null;
		RankYsCardShort_HtoL(RobotCards);
		int seq = 0;
		boolean seqSame = false;
		for (int i = 0; i < RobotCards.size(); i++) {
			if (i == 0) {
				oldImagecard = RobotCards.get(i);
			} else {
				CardImageChinesePoker card = RobotCards.get(i);
				if ((oldImagecard.getRank() - 1) != card.getRank())
					return null;
				else {
					seq++;
					if (!seqSame && !oldImagecard.getSuit().equals(card.getSuit())) {
						seqSame = true;
					}
					oldImagecard = card;
				}
			}
		}

		if (!seqSame)
			return Naturaltype.Uniqe13Samesuit;
		else if (seq >= 12)
			return Naturaltype.Uniqe13;
		else
			return null;
	}

	/**
	 * Direct patterns take precedence, and the row-based check runs only when none was found.
	 */
	public Naturaltype PointsForRobots() {
		Naturaltype type = FindDirectPoint();
		if (type == null)
			type = FindCalculatedPoints();
		return type;
	}

	/**
	 * True when every card's getSuit equals its neighbour's; it sorts a copy, so the row's list is
	 * not reordered, and an empty or one-card list gives true.
	 */
	boolean findFlush(ArrayList<CardImageChinesePoker> list) {
		ArrayList<CardImageChinesePoker> copylist = new ArrayList<>(list);
		RankYsCardShort_HtoL(copylist);
		CardImageChinesePoker oldImagecard = null;
		for (int i = 0; i < copylist.size(); i++) {
			if (i == 0) {
				oldImagecard = copylist.get(i);
			} else {
				CardImageChinesePoker card = copylist.get(i);
				if (!oldImagecard.getSuit().equals(card.getSuit())) {
					return false;
				}
				oldImagecard = card;
			}
		}
		return true;

	}

	/**
	 * Takes the last "-"-separated integer of each row's getStr and returns true when any two rows
	 * share that value.
	 */
	boolean findPair(setcards[] setArray) {
		String[] first = setArray[0].getStr().split("-");
		String[] middle = setArray[1].getStr().split("-");
		String[] bottom = setArray[2].getStr().split("-");

		int fp = Integer.parseInt(first[first.length - 1]);
		int mp = Integer.parseInt(middle[middle.length - 1]);
		int bp = Integer.parseInt(bottom[bottom.length - 1]);

		if (fp == mp || fp == bp || mp == bp) {
			return true;
		}
		return false;
	}

	/**
	 * True when the ranks, sorted high to low, fall by exactly one at each step: 7,6,5 passes,
	 * while 14,3,2 fails and so does any repeated rank.
	 */
	boolean findStraight(ArrayList<CardImageChinesePoker> list) {
		ArrayList<CardImageChinesePoker> copylist = new ArrayList<>(list);
		RankYsCardShort_HtoL(copylist);
		CardImageChinesePoker oldImagecard = null;
		for (int i = 0; i < copylist.size(); i++) {
			if (i == 0) {
				oldImagecard = copylist.get(i);
			} else {
				CardImageChinesePoker card = copylist.get(i);
				if (!((oldImagecard.getRank()) == (card.getRank() + 1))) {
					return false;
				}
				oldImagecard = card;
			}
		}
		return true;
	}

}
