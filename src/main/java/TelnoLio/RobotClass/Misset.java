/*
 * Decides whether a three-row hand is mis-set, meaning a row's hand type or cards are weaker than
 * those of an earlier row (front index 0, middle 1, back 2). Types are compared first, and equal
 * types fall back to a card-by-card rank comparison. CalculateSet judges finished rows and, for a
 * non-bottom player, swaps the middle and back instead of flagging them. CalculateSetBottomUser
 * judges rows that may be partly filled and sets one flag per row. Both methods read and write the
 * SetofCards held in set, which UpdatesSet replaces, and the comparison helpers sort the rows'
 * card lists in place.
 */
package TelnoLio.RobotClass;

import TelnoLio.CardImageChinesePoker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Misset {
	String TAG = "MISSET";
	/**
	 * Rows of the hand under test, with index 0 for the front, 1 for the middle and 2 for the
	 * back, the same values as SetType's FRONT_SET, MIDDLE_SET and BACK_SET.
	 */
	SetofCards set = null;
	/**
	 * When true, CalculateSet only flags a middle and back that are out of order; when false, it
	 * swaps them.
	 */
	boolean isBottom = false;
	/**
	 * When false, both comparison helpers rank an ace-low straight below every other straight.
	 */
	boolean isAceStraightisBig = false;

	public Misset(SetofCards s, boolean isBottomPlayer, boolean isAceStraightisBig) {
		this.set = s;
		this.isBottom = isBottomPlayer;
		this.isAceStraightisBig = isAceStraightisBig;
	}

	/**
	 * Sorts list in place by descending getRank. Collections.sort is stable, so cards of equal
	 * rank keep their order, and any exception, such as a failed cast, is printed and swallowed.
	 */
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
	 * Any row whose type is weaker than the front's makes the hand mis-set outright. A back weaker
	 * than the middle is flagged for the bottom player and swapped for others, and equal types
	 * fall through to rank comparison. The flag is written once more at the end, so it always
	 * equals ismiss when the method returns.
	 */
	public void CalculateSet() {
		boolean ismiss = false;

		// Types are SetType codes, where a smaller value is a weaker hand; t, m and f are read
		// once, so later checks use the types from before any swap.
		int t = this.set.getSetArry()[2].getSettype();
		int m = this.set.getSetArry()[1].getSettype();
		int f = this.set.getSetArry()[0].getSettype();

		if (t < f || m < f) {
			this.set.setMis_set(true);
			ismiss = true;
		}

		if (!ismiss && t < m) {
			if (isBottom) {
				this.set.setMis_set(true);
				ismiss = true;
			} else {
				// All four values of both rows are captured before either ExchangeData call, so
				// the second call still receives the back row's original data after the back has
				// been overwritten.
				ArrayList<CardImageChinesePoker> mlist = this.set.getSetArry()[1].getList();
				String mst = this.set.getSetArry()[1].getStr();
				int ms = this.set.getSetArry()[1].getSetPoint();
				int mt = this.set.getSetArry()[1].getSettype();

				ArrayList<CardImageChinesePoker> tlist = this.set.getSetArry()[2].getList();
				String tst = this.set.getSetArry()[2].getStr();
				int ts = this.set.getSetArry()[2].getSetPoint();
				int tt = this.set.getSetArry()[2].getSettype();

				this.set.getSetArry()[2].ExchangeData(mst, mlist, mt, ms);
				this.set.getSetArry()[1].ExchangeData(tst, tlist, tt, ts);

				this.set.getSetArry()[2].ExchangeData(mst, mlist, mt, ms);
				this.set.getSetArry()[1].ExchangeData(tst, tlist, tt, ts);

			}
		}

		// FindMisset(middle, back) is true when the middle's cards outrank the back's. The bottom
		// player gets that result as the flag, while others get the rows swapped and the flag
		// cleared.
		if (!ismiss && (t == m)) {
			ismiss = FindMisset(this.set.getSetArry()[1], this.set.getSetArry()[2]);
			if (isBottom) {
				this.set.setMis_set(ismiss);
			} else {
				if (ismiss) {

					ArrayList<CardImageChinesePoker> mlist = this.set.getSetArry()[1].getList();
					String mst = this.set.getSetArry()[1].getStr();
					int ms = this.set.getSetArry()[1].getSetPoint();
					int mt = this.set.getSetArry()[1].getSettype();

					ArrayList<CardImageChinesePoker> tlist = this.set.getSetArry()[2].getList();
					String tst = this.set.getSetArry()[2].getStr();
					int ts = this.set.getSetArry()[2].getSetPoint();
					int tt = this.set.getSetArry()[2].getSettype();

					this.set.getSetArry()[2].ExchangeData(mst, mlist, mt, ms);
					this.set.getSetArry()[1].ExchangeData(tst, tlist, tt, ts);

					this.set.getSetArry()[2].ExchangeData(mst, mlist, mt, ms);
					this.set.getSetArry()[1].ExchangeData(tst, tlist, tt, ts);

					// After the swap the higher-ranked cards sit in the back, so the hand is no
					// longer counted as mis-set.
					ismiss = false;

				} else {
					this.set.setMis_set(ismiss);
				}
			}
		}

		// These checks run only while nothing has been found; with equal types, a front whose
		// cards beat the back's or the middle's makes the hand mis-set.
		if (!ismiss && (t == f)) {
			ismiss = FindMisset(this.set.getSetArry()[0], this.set.getSetArry()[2]);
			this.set.setMis_set(ismiss);
		}

		if (!ismiss && m == f) {
			ismiss = FindMisset(this.set.getSetArry()[0], this.set.getSetArry()[1]);
			this.set.setMis_set(ismiss);
		}

		this.set.setMis_set(ismiss);

	}

	/**
	 * Gives each row its own flag and accepts rows still being filled: a row is judged only when
	 * it holds 1 to 5 cards (1 to 3 for the front), and only against rows that are not empty. At
	 * the end, any row not at its full size, including an empty one, is flagged, so all three
	 * flags are false only for a complete 3-5-5 hand with no conflict.
	 */
	public void CalculateSetBottomUser() {
		boolean ismiss_front = false, ismiss_middle = false, ismiss_back = false;

		int f = this.set.getSetArry()[0].getSettype();
		int m = this.set.getSetArry()[1].getSettype();
		int t = this.set.getSetArry()[2].getSettype();

		if (this.set.getSetArry()[2].getList().size() <= 5
				&& this.set.getSetArry()[2].getList().size() != 0) {

			// A back with fewer than five cards and both other rows empty is flagged at once; with
			// five cards it passes this test.
			if (this.set.getSetArry()[2].getList().size() < 5
					&& this.set.getSetArry()[1].getList().size() == 0 && this.set.getSetArry()[0].getList().size() == 0) {
				ismiss_back = true;
			}

			if (!ismiss_back) {
				if (this.set.getSetArry()[1].getList().size() > 0) {
					if (t < m) {
						ismiss_back = true;
					}

					if (!ismiss_back && (t == m)) {
						// Ranks are compared only when the back holds at least as many cards as
						// the middle. FindMissetBottomUser returns false for lists of different
						// sizes, so a 4-card back against a 3-card middle of the same type reaches
						// the size test and is flagged for not having five cards.
						if (this.set.getSetArry()[2].getList().size() >= this.set.getSetArry()[1].getList().size()) {

							ismiss_back = FindMissetBottomUser(this.set.getSetArry()[1], this.set.getSetArry()[2]);

							if (!ismiss_back) {
								if (this.set.getSetArry()[2].getList().size() != 5) {
									ismiss_back = true;
								}
							}

						}
					}
				}
			}

			if (!ismiss_back) {
				if (this.set.getSetArry()[0].getList().size() > 0) {
					if (t < f) {
						ismiss_back = true;
					}

					if (!ismiss_back && t == f) {
						if (this.set.getSetArry()[2].getList().size() >= this.set.getSetArry()[0].getList().size()) {

							ismiss_back = FindMissetBottomUser(this.set.getSetArry()[0], this.set.getSetArry()[2]);

							if (!ismiss_back) {
								if (this.set.getSetArry()[2].getList().size() != 5) {
									ismiss_back = true;
								}
							}

						}
					}
				}
			}
		}

		if (this.set.getSetArry()[1].getList().size() <= 5
				&& this.set.getSetArry()[1].getList().size() != 0) {

			// Unlike the back, a middle that is the only filled row is flagged even at five cards.
			if (this.set.getSetArry()[1].getList().size() <= 5
					&& this.set.getSetArry()[0].getList().size() == 0 && this.set.getSetArry()[2].getList().size() == 0) {
				ismiss_middle = true;
			}

			if (!ismiss_middle) {
				if (this.set.getSetArry()[1].getList().size() > 0) {
					if (m < f) {
						ismiss_middle = true;
					}

					if (!ismiss_middle && (m == f)) {
						if (this.set.getSetArry()[1].getList().size() >= this.set.getSetArry()[0].getList().size()) {

							ismiss_middle = FindMissetBottomUser(this.set.getSetArry()[0], this.set.getSetArry()[1]);

							if (!ismiss_middle) {
								if (this.set.getSetArry()[1].getList().size() != 5) {
									ismiss_middle = true;
								}
							}

						}
					}
				}
			}

			// middle Vs back
			if (!ismiss_middle) {
				if (this.set.getSetArry()[2].getList().size() > 0) {
					if (m > t) {
						ismiss_middle = true;
					}

					if (!ismiss_middle && (m == t)) {
						if (this.set.getSetArry()[1].getList().size() >= this.set.getSetArry()[2].getList().size()) {

							// Negated, so the middle is flagged unless the back's ranks are
							// strictly higher; equal ranks or lists of different sizes count as a
							// mis-set here.
							ismiss_middle = !FindMissetBottomUser(this.set.getSetArry()[2], this.set.getSetArry()[1]);

							if (!ismiss_middle) {
								if (this.set.getSetArry()[1].getList().size() != 5) {
									ismiss_middle = true;
								}
							}

						}
					}
				}
			}
		}

		// The front is judged against the back, then the middle, then against both again with the
		// comparison reversed, each step only while the front is still unflagged.
		if (this.set.getSetArry()[0].getList().size() <= 3
				&& this.set.getSetArry()[0].getList().size() != 0) {

			if (this.set.getSetArry()[0].getList().size() <= 3
					&& this.set.getSetArry()[2].getList().size() == 0 && this.set.getSetArry()[1].getList().size() == 0) {
				ismiss_front = true;
			}

			if (!ismiss_front) {
				if (this.set.getSetArry()[2].getList().size() > 0) {
					if (f > t) {
						ismiss_front = true;
					}

					if (!ismiss_front && f == t) {
						if (this.set.getSetArry()[2].getList().size() >= this.set.getSetArry()[0].getList().size()) {

							ismiss_front = FindMissetBottomUser(this.set.getSetArry()[0], this.set.getSetArry()[2]);

							if (!ismiss_front) {
								// Three is the front's full size, so an unflagged front that still
								// lacks cards is flagged here.
								if (this.set.getSetArry()[0].getList().size() != 3) {
									ismiss_front = true;
								}
							}

						}
					}
				}
			}

			if (!ismiss_front) {
				if (this.set.getSetArry()[1].getList().size() > 0) {
					if (f > m) {
						ismiss_front = true;
					}

					if (!ismiss_front && f == m) {
						if (this.set.getSetArry()[1].getList().size() >= this.set.getSetArry()[0].getList().size()) {

							ismiss_front = FindMissetBottomUser(this.set.getSetArry()[0], this.set.getSetArry()[1]);

							if (!ismiss_front) {
								if (this.set.getSetArry()[0].getList().size() != 3) {
									ismiss_front = true;
								}
							}

						}
					}
				}
			}

			// f Vs b
			if (!ismiss_front) {
				if (this.set.getSetArry()[2].getList().size() > 0) {
					if (f > t) {
						ismiss_front = true;
					}

					if (!ismiss_front && (f == t)) {
						if (this.set.getSetArry()[0].getList().size() >= this.set.getSetArry()[2].getList().size()) {

							ismiss_front = !FindMissetBottomUser(this.set.getSetArry()[2], this.set.getSetArry()[0]);

							if (!ismiss_front) {
								if (this.set.getSetArry()[0].getList().size() != 3) {
									ismiss_front = true;
								}
							}

						}
					}
				}
			}

			if (!ismiss_front) {
				if (this.set.getSetArry()[1].getList().size() > 0) {
					if (f > m) {
						ismiss_front = true;
					}

					if (!ismiss_front && (f == m)) {
						if (this.set.getSetArry()[0].getList().size() >= this.set.getSetArry()[1].getList().size()) {

							ismiss_front = !FindMissetBottomUser(this.set.getSetArry()[1], this.set.getSetArry()[0]);

							if (!ismiss_front) {
								if (this.set.getSetArry()[0].getList().size() != 3) {
									ismiss_front = true;
								}
							}

						}
					}
				}
			}
		}

		// Rows are complete at 3, 5 and 5 cards, and any other count, including zero, marks the
		// row.
		if (!ismiss_front) {
			if (this.set.getSetArry()[0].getList().size() != 3) {
				ismiss_front = true;
			}
		}

		if (!ismiss_middle) {
			if (this.set.getSetArry()[1].getList().size() != 5) {
				ismiss_middle = true;
			}
		}

		if (!ismiss_back) {
			if (this.set.getSetArry()[2].getList().size() != 5) {
				ismiss_back = true;
			}
		}

		this.set.setMis_set_Front(ismiss_front);
		this.set.setMis_set_Middle(ismiss_middle);
		this.set.setMis_set_Back(ismiss_back);

	}

	/**
	 * Returns true when setm's cards outrank sett's within the same type, scanning from the
	 * highest position and stopping at the first difference. Equal values everywhere, or a royal
	 * flush in setm, give false. The loop is bounded only by setm's length, so sett must have at
	 * least as many cards or tokens.
	 */
	boolean FindMisset(setcards setm, setcards sett) {
		int t = setm.getSettype();
		if ((t == SetType.ROYAL_FLUSH)) {
			return false;
		}

		ArrayList<CardImageChinesePoker> mlist = setm.getList();
		ArrayList<CardImageChinesePoker> tlist = sett.getList();

		// The sort acts on the lists getList returned, not on copies made here, so those lists are
		// left reordered.
		if (t == SetType.FLUSH || t == SetType.STRAIGHT_FLUSH || t == SetType.STRAIGHT || t == SetType.HIGH_CARD) {
			RankYsCardShort_HtoL(mlist);
			RankYsCardShort_HtoL(tlist);

			if (t == SetType.STRAIGHT) {

				// When an ace-low straight is not the top straight, a list led by rank 14 then
				// rank 5 is re-sorted ascending. For example, A-5-4-3-2 sorted 14,5,4,3,2 becomes
				// 2,3,4,5,14, and this order is then compared position by position.
				if (!isAceStraightisBig) {

					if (mlist.get(0).getRank() == 14 && mlist.get(1).getRank() == 5) {
						RankYsCardShort_LtoH(mlist);
					}

					if (tlist.get(0).getRank() == 14 && tlist.get(1).getRank() == 5) {
						RankYsCardShort_LtoH(tlist);
					}
				}
			}

			// For example, 13,9,7,4,2 against 13,10,6,5,3: position 0 ties and position 1 has 9 <
			// 10, so the result is false.
			for (int i = 0; i < mlist.size(); i++) {
				CardImageChinesePoker mc = mlist.get(i);
				CardImageChinesePoker tc = tlist.get(i);
				if (mc.getRank() > tc.getRank()) {
					return true;
				} else if (mc.getRank() < tc.getRank()) {
					return false;
				}
			}
		} else {
			String m = setm.getStr();
			String tp = sett.getStr();

			// For example, "8-5" against "8-3" splits into 8,5 and 8,3, and 5 > 3 gives true; a
			// token that is not an integer throws NumberFormatException.
			String[] strm = m.split("-");
			String[] strt = tp.split("-");

			for (int i = 0; i < strm.length; i++) {
				int s = Integer.parseInt(strm[i]);
				int ts = Integer.parseInt(strt[i]);

				if (s > ts) {
					return true;
				} else if (s < ts) {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Same comparison as FindMisset, but lists or token arrays of unequal length return false, so
	 * only rows of the same size can outrank each other.
	 */
	boolean FindMissetBottomUser(setcards setm, setcards sett) {
		int t = setm.getSettype();
		if (t == SetType.ROYAL_FLUSH) {
			return false;
		}

		if (setm.getList().size() != sett.getList().size()) {
			return false;
		}

		ArrayList<CardImageChinesePoker> mlist = setm.getList();
		ArrayList<CardImageChinesePoker> tlist = sett.getList();

		if (t == SetType.FLUSH || t == SetType.STRAIGHT_FLUSH || t == SetType.STRAIGHT || t == SetType.HIGH_CARD) {
			RankYsCardShort_HtoL(mlist);
			RankYsCardShort_HtoL(tlist);

			if (t == SetType.STRAIGHT) {

				if (!isAceStraightisBig) {

					if (mlist.get(0).getRank() == 14 && mlist.get(1).getRank() == 5) {
						RankYsCardShort_LtoH(mlist);
					}

					if (tlist.get(0).getRank() == 14 && tlist.get(1).getRank() == 5) {
						RankYsCardShort_LtoH(tlist);
					}
				}
			}

			if (mlist.size() == tlist.size())
				for (int i = 0; i < mlist.size(); i++) {
					CardImageChinesePoker mc = mlist.get(i);
					CardImageChinesePoker tc = tlist.get(i);
					if (mc.getRank() > tc.getRank()) {
						return true;
					} else if (mc.getRank() < tc.getRank()) {
						return false;
					}
				}
		} else {
			String m = setm.getStr();
			String tp = sett.getStr();

			String[] strm = m.split("-");
			String[] strt = tp.split("-");

			if (strm.length == strt.length)
				for (int i = 0; i < strm.length; i++) {
					int s = Integer.parseInt(strm[i]);
					int ts = Integer.parseInt(strt[i]);

					if (s > ts) {
						return true;
					} else if (s < ts) {
						return false;
					}
				}
		}

		return false;
	}

	/**
	 * Ascending counterpart of RankYsCardShort_HtoL, used to move the ace of an ace-low straight
	 * to the end.
	 */
	public void RankYsCardShort_LtoH(ArrayList<CardImageChinesePoker> list) {
		try {
			Collections.sort(list, new Comparator() {
				public int compareRankAscending(CardImageChinesePoker o1, CardImageChinesePoker o2) {
					if (o1.getRank() > o2.getRank()) {
						return 1;
					} else if (o1.getRank() < o2.getRank()) {
						return -1;
					}
					return 0;
				}

				@Override
				public int compare(Object lhs, Object rhs) {
					return compareRankAscending(((CardImageChinesePoker) lhs), ((CardImageChinesePoker) rhs));
				}
			});
		} catch (Exception df) {
			df.printStackTrace();
		}
	}

	/**
	 * Replaces the hand so the same instance can check another one; isBottom and
	 * isAceStraightisBig are kept.
	 */
	public void UpdatesSet(SetofCards s) {
		this.set = s;
	}

}
