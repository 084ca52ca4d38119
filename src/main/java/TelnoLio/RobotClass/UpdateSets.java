/*
 * Arranges one robot seat's cards into the three sets held by that seat's SetofCards in
 * PlayingChinesePoker. UpdateSet fills set 2 and then set 1, each with the strongest hand
 * GetBestSet can find, then fills set 0 with a three of a kind or a pair. It then hands out
 * leftover cards until the sets reach 5, 5 and 3 cards or the cards run out. Every search works on
 * the shared RobotCards list, sorting it in place, and each chosen hand's cards are removed from
 * it, so a later set only sees what earlier ones left. The Trim methods cut flush and straight
 * lists longer than five, preferring to drop cards whose rank also appears outside the hand.
 */
package TelnoLio.RobotClass;

import TelnoLio.CardImageChinesePoker;

import com.dorlario.tongits.PlayingChinesePoker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UpdateSets {
    protected String TAG = "RobotHands";
    /**
     * The cards still to be placed; the searches sort it in place and GetBestSet removes each
     * chosen hand, so after UpdateSet it holds the cards no search took, which the fill loop hands
     * out without removing.
     */
    ArrayList<CardImageChinesePoker> RobotCards;
    /**
     * Index into PlayingChinesePoker's mUsers, used to reach this seat's SetofCards.
     */
    int Seatindex;

    /**
     * Keeps the caller's list itself, not a copy, so the caller sees every sort and removal made
     * here.
     */
    public UpdateSets(ArrayList<CardImageChinesePoker> robotCards, int seatindex) {
        RobotCards = robotCards;
        Seatindex = seatindex;
    }

    /**
     * Takes the flush getFlush finds and, when it has more than five cards, cuts it to five: first
     * it drops flush cards whose rank also appears among the other cards, then the lowest ranks.
     * RobotCards gets all its cards back before returning, so the caller removes only the five
     * kept. Example: hearts A K Q 9 7 5 3 with a 9 of spades elsewhere lose the 9 of hearts, then
     * the 3, leaving A K Q 7 5.
     */
    private ArrayList<CardImageChinesePoker> TrimFlushArry() {

        ArrayList<CardImageChinesePoker> TempCards = new ArrayList<>(), Hours = getFlush();

        TempCards.addAll(Hours);
        // Sorting high to low puts the lowest ranks at the end, where the final trimming loop
        // removes them.
        RankYsCardShort_HtoL(Hours);


        if (Hours.size() > 5) {
            // The flush cards are taken out so the scan below compares them only with cards
            // outside the flush.
            RobotCards.removeAll(Hours);

            ArrayList<CardImageChinesePoker> TempArry = new ArrayList<>();

            // A flush card is added once for each outside card of its rank, so TempArry can hold
            // it twice; removing a card that is already gone changes nothing.
            for (int Forx = 0; Forx < RobotCards.size(); Forx++) {

                for (int YY = 0; YY < Hours.size(); YY++) {

                    if (RobotCards.get(Forx).getRank() == Hours.get(YY).getRank()) {
                        TempArry.add(Hours.get(YY));
                    }
                }
            }
            for (int x = 0; x < TempArry.size(); x++) {
                // Dropping stops once five remain, so matched cards never bring the flush below
                // five.
                if (Hours.size() > 5) {
                    Hours.remove(TempArry.get(x));
                }
            }

            while (Hours.size() > 5) {
                Hours.remove(Hours.size() - 1);
            }

            // Every flush card goes back, including the trimmed ones, because the removal above
            // only served the comparison.
            RobotCards.addAll(TempCards);

        }
        return Hours;
    }

    /**
     * Cuts a straight longer than five down to five by dropping cards from its ends. The first
     * card goes if an outside card shares its rank, and then the last card is checked the same
     * way. When the checked card has no outside match and is the last one, the list is cut from
     * the end. Example: 9 8 7 6 5 4 with an outside 9 gives 8 7 6 5 4; with no outside 9 or 4 it
     * gives 9 8 7 6 5.
     */
    private ArrayList<CardImageChinesePoker> TrimStraightArry() {

        ArrayList<CardImageChinesePoker> TempCards = new ArrayList<>(), Hours = getStraight();

        TempCards.addAll(Hours);


        if (Hours.size() > 5) {
            RobotCards.removeAll(Hours);

            // getStraight returns the run high to low, so index 0 is its first card and the last
            // index its final card.
            CardImageChinesePoker CurrentCar = Hours.get(0);

            while (Hours.size() > 5) {


                if (RobotCards.size() > 0) {
                    for (int x = 0; x < RobotCards.size(); x++) {

                        if (CurrentCar.getRank() == RobotCards.get(x).getRank()) {

                            // After a drop the check moves to the current last card, and the while
                            // loop restarts the scan of outside cards.
                            Hours.remove(CurrentCar);
                            CurrentCar = Hours.get(Hours.size() - 1);

                            break;

                        }

                        // Reached only when no outside card matched CurrentCar: if CurrentCar
                        // already has the last card's rank, the list is cut from the end;
                        // otherwise the check moves to the last card.
                        if (x == RobotCards.size() - 1) {

                            if (CurrentCar.getRank() == Hours.get(Hours.size() - 1).getRank()) {

                                while (Hours.size() > 5) {
                                    Hours.remove(Hours.size() - 1);
                                }
                            } else {
                                CurrentCar = Hours.get(Hours.size() - 1);
                            }

                        }
                    }
                } else {

                    // With no outside cards no rank can match, so the straight is cut from the
                    // end.
                    while (Hours.size() > 5) {
                        Hours.remove(Hours.size() - 1);
                    }
                }
            }

            // All straight cards go back into RobotCards; GetBestSet removes only the five
            // returned.
            RobotCards.addAll(TempCards);

        }
        return Hours;
    }


    /**
     * Same end trimming as TrimStraightArry, applied to the getStraightflush result; only ranks
     * are compared, so an outside card of any suit can cause a drop.
     */
    private ArrayList<CardImageChinesePoker> TrimStraightflushArry() {

        ArrayList<CardImageChinesePoker> TempCards = new ArrayList<>(), Hours = getStraightflush();

        TempCards.addAll(Hours);


        if (Hours.size() > 5) {
            RobotCards.removeAll(Hours);

            CardImageChinesePoker CurrentCar = Hours.get(0);

            while (Hours.size() > 5) {


                if (RobotCards.size() > 0) {
                    for (int x = 0; x < RobotCards.size(); x++) {

                        if (CurrentCar.getRank() == RobotCards.get(x).getRank()) {

                            Hours.remove(CurrentCar);
                            CurrentCar = Hours.get(Hours.size() - 1);

                            break;

                        }

                        if (x == RobotCards.size() - 1) {

                            if (CurrentCar.getRank() == Hours.get(Hours.size() - 1).getRank()) {

                                while (Hours.size() > 5) {
                                    Hours.remove(Hours.size() - 1);
                                }
                            } else {
                                CurrentCar = Hours.get(Hours.size() - 1);
                            }

                        }
                    }
                } else {

                    while (Hours.size() > 5) {
                        Hours.remove(Hours.size() - 1);
                    }
                }
            }

            RobotCards.addAll(TempCards);

        }
        return Hours;
    }

    /**
     * Used when sets 2 and 1 have the same type. When the lists are the same length and Tocheck
     * outranks toBeCheck at the first differing position, this seat's sets 1 and 2 trade contents,
     * so set 2 keeps the higher hand. Lists of unequal length leave both sets as they are.
     */
    private void comparisionMeldList(int playerSeat, ArrayList<CardImageChinesePoker> toBeCheck, ArrayList<CardImageChinesePoker> Tocheck) {

        if (toBeCheck.size() == Tocheck.size()) {
            if (isCheckMeldBig(toBeCheck, Tocheck)) {

                setcards[] sets = PlayingChinesePoker.getInstance().mUsers.get(playerSeat).getSets().getSetArry();

                // Name, cards, type and point of both sets are read before any ExchangeData call,
                // so set 2 receives what set 1 held and set 1 what set 2 held.
                ArrayList<CardImageChinesePoker> Tempmeldcards1 = sets[1].getList();
                String Tempmeldname1 = sets[1].getStr();
                int Tempvalue1 = sets[1].getSetPoint();
                int TempByte1 = sets[1].getSettype();

                ArrayList<CardImageChinesePoker> Swapmeldcards = sets[2].getList();
                String Swapmeldname = sets[2].getStr();
                int Swapmeldvalue = sets[2].getSetPoint();
                int SwapTempByte = sets[2].getSettype();

                sets[2].ExchangeData(Tempmeldname1, Tempmeldcards1, TempByte1, Tempvalue1);
                sets[1].ExchangeData(Swapmeldname, Swapmeldcards, SwapTempByte, Swapmeldvalue);

                sets[2].ExchangeData(Tempmeldname1, Tempmeldcards1, TempByte1, Tempvalue1);
                sets[1].ExchangeData(Swapmeldname, Swapmeldcards, SwapTempByte, Swapmeldvalue);
            }
        }
    }

    /**
     * Sorts RobotCards by getSuitInt, highest first, and returns every card of the first suit
     * group that has five or more cards, or an empty list. The result may hold more than five,
     * which TrimFlushArry cuts. Example: groups of 3, 6 and 4 cards return the group of 6 when the
     * suit changes after it.
     */
    private ArrayList<CardImageChinesePoker> getFlush() {

        ArrayList<CardImageChinesePoker> FlushCards = new ArrayList<>();


        ColorYsCardShort_HtoL(RobotCards);


        CardImageChinesePoker CurrentSu = null;

        for (int x = 0; x < RobotCards.size(); x++) {

            if (x == 0) {
                CurrentSu = RobotCards.get(x);

                FlushCards.add(CurrentSu);
            } else {


                CardImageChinesePoker TemCa = RobotCards.get(x);

                if (CurrentSu.getSuit().equals(TemCa.getSuit())) {
                    FlushCards.add(TemCa);
                } else {

                    // A group is judged only when the suit changes; the last group is judged after
                    // the loop.
                    if (FlushCards.size() >= 5) {

                        return FlushCards;
                    } else {

                        FlushCards.clear();

                        CurrentSu = RobotCards.get(x);
                        FlushCards.add(CurrentSu);

                    }


                }
            }
        }

        // Covers the last group and an empty hand, where the list holds fewer than five cards.
        if (FlushCards.size() < 5) {

            FlushCards = new ArrayList<>(0);
        }
        return FlushCards;
    }

    /**
     * Sorts RobotCards high to low by rank and returns the first rank to reach four cards, so the
     * highest four of a kind wins; otherwise returns an empty list.
     */
    private ArrayList<CardImageChinesePoker> getFourofKind() {
        ArrayList<CardImageChinesePoker> FourofKindCards = new ArrayList<>();

        RankYsCardShort_HtoL(RobotCards);

        CardImageChinesePoker CurrentFacevalue = null;

        for (int x = 0; x < RobotCards.size(); x++) {

            if (x == 0) {
                CurrentFacevalue = RobotCards.get(x);

                FourofKindCards.add(CurrentFacevalue);
            } else {
                CardImageChinesePoker TemCa = RobotCards.get(x);

                if (CurrentFacevalue.getRank() == TemCa.getRank()) {

                    FourofKindCards.add(TemCa);

                    if (FourofKindCards.size() == 4) {
                        return FourofKindCards;
                    }

                } else {

                    FourofKindCards.clear();
                    CurrentFacevalue = RobotCards.get(x);
                    FourofKindCards.add(CurrentFacevalue);
                }


            }
        }

        if (FourofKindCards.size() != 4) {

            FourofKindCards = new ArrayList<>(0);
        }

        return FourofKindCards;
    }

    /**
     * Returns the first two cards of the first rank that has at least two cards, going highest
     * rank first when hTOl is true and lowest first when false; a three or four of a kind also
     * counts. Returns an empty list if no rank repeats. Example: ranks 9 9 9 5 5 give two 9s for
     * true and the two 5s for false.
     */
    private ArrayList<CardImageChinesePoker> getPair(boolean hTOl) {
        ArrayList<CardImageChinesePoker> PairCards = new ArrayList<>();
        if (hTOl) {
            RankYsCardShort_HtoL(RobotCards);
        } else {
            RankYsCardShort_LtoH(RobotCards);
        }

        CardImageChinesePoker CurrentFacevalue = null;

        for (int x = 0; x < RobotCards.size(); x++) {

            if (x == 0) {
                CurrentFacevalue = RobotCards.get(x);

                PairCards.add(CurrentFacevalue);
            } else {


                CardImageChinesePoker TemCa = RobotCards.get(x);

                if (CurrentFacevalue.getRank() == TemCa.getRank()) {

                    PairCards.add(TemCa);

                } else {

                    // A run is judged only when the rank changes, and only its first two cards are
                    // returned; any other cards of that rank stay in RobotCards.
                    if (PairCards.size() >= 2) {
                        ArrayList<CardImageChinesePoker> MeldPair = new ArrayList<>();
                        for (int y = 0; y < PairCards.size(); y++) {

                            MeldPair.add(PairCards.get(y));

                            if (y == 1) {
                                return MeldPair;
                            }
                        }

                    }
                    PairCards.clear();
                    CurrentFacevalue = RobotCards.get(x);
                    PairCards.add(CurrentFacevalue);

                }
            }
        }

        // The last run never meets a rank change, so it is judged here.
        if (PairCards.size() >= 2) {
            ArrayList<CardImageChinesePoker> MeldPair = new ArrayList<>();
            for (int y = 0; y < PairCards.size(); y++) {

                MeldPair.add(PairCards.get(y));

                if (y == 1) {
                    return MeldPair;
                }
            }
        }
        PairCards = new ArrayList<>();
        return PairCards;
    }

    /**
     * Finds the first run, from the highest rank down, of five or more consecutive ranks, using
     * one card per rank, with an ace appended after a 2 for the low straight. Returns an empty
     * list when no run reaches five. Example: A 5 4 3 2 restarts at 5 after the gap below the ace,
     * then adds 4 3 2 and the ace, giving 5 4 3 2 A.
     */
    private ArrayList<CardImageChinesePoker> getStraight() {
        ArrayList<CardImageChinesePoker> StraightCardslist = new ArrayList<>();

        // TempCardslist is RobotCards itself, so the sort below reorders the shared hand.
        ArrayList<CardImageChinesePoker> TempCardslist = RobotCards;
        RankYsCardShort_HtoL(TempCardslist);

        CardImageChinesePoker CurrentFacevalue = null;

        for (int x = 0; x < TempCardslist.size(); x++) {

            if (x == 0) {
                CurrentFacevalue = TempCardslist.get(x);
                StraightCardslist.add(CurrentFacevalue);

            } else {


                CardImageChinesePoker TemCa = TempCardslist.get(x);

                if (CurrentFacevalue.getRank() == TemCa.getRank() + 1) {

                    StraightCardslist.add(TemCa);
                    // an ace also closes a straight that runs down to 2
                    if (TemCa.getRank() == 2) {
                        // After the high-to-low sort, index 0 holds the highest rank, so this
                        // checks whether the hand has a rank-14 card.
                        if (TempCardslist.get(0).getRank() == 14) {
                            if (!StraightCardslist.contains(TempCardslist.get(0))) {
                                StraightCardslist.add(TempCardslist.get(0));
                            }
                        }
                    }
                    CurrentFacevalue = TemCa;

                } else {
                    // A card of the same rank is passed over without breaking the run, so a
                    // duplicate stays out of the straight.
                    if (CurrentFacevalue.getRank() != TemCa.getRank()) {
                        if (StraightCardslist.size() >= 5) {
                            return StraightCardslist;
                        } else {

                            if (CurrentFacevalue.getRank() != TemCa.getRank()) {
                                StraightCardslist.clear();

                                CurrentFacevalue = TempCardslist.get(x);
                                StraightCardslist.add(CurrentFacevalue);
                            }
                        }
                    }
                }
            }
        }

        if (StraightCardslist.size() < 5) {

            StraightCardslist = new ArrayList<>();
        }
        return StraightCardslist;
    }

    /**
     * Sorts RobotCards by its natural order and walks it from the last element back. A run grows
     * while the next element has the same suit and a rank one lower, so it only grows across
     * adjacent elements in that order. A run of five or more is returned, with the same-suit
     * rank-14 card appended when the run ends at 2. A run of four ending at 2 becomes five with
     * that card. Otherwise the result is an empty list.
     */
    private ArrayList<CardImageChinesePoker> getStraightflush() {
        ArrayList<CardImageChinesePoker> StraightFlushlist = new ArrayList<>();

        Collections.sort(RobotCards);

        String Currsuit = "";
        // -1 marks that no run has started, so the first card visited starts one.
        int CurrentFacevalue = -1;

        int StraightCardCount = 0;

        for (int HTLCards = RobotCards.size() - 1; HTLCards >= 0; HTLCards--) {
            CardImageChinesePoker TempScard = RobotCards.get(HTLCards);


            if (CurrentFacevalue == -1) {
                CurrentFacevalue = TempScard.getRank();
                StraightCardCount++;

                Currsuit = TempScard.getSuit();
                StraightFlushlist.add(TempScard);
            } else {
                if (TempScard.getSuit().equals(Currsuit)) {

                    if (TempScard.getRank() == CurrentFacevalue - 1) {

                        CurrentFacevalue = TempScard.getRank();
                        StraightCardCount++;


                        StraightFlushlist.add(TempScard);

                    } else {


                        // A same-suit card that breaks the sequence ends the run: five or more
                        // cards are returned, and fewer restarts the run at this card.
                        if (StraightCardCount >= 5) {

                            if (StraightFlushlist.get(StraightFlushlist.size() - 1).getRank() == 2) {
                                for (int x = 0; x < RobotCards.size(); x++) {
                                    if (RobotCards.get(x).getRank() == 14) {//if ace

                                        if (StraightFlushlist.get(StraightFlushlist.size() - 1).getSuit().equals(RobotCards.get(x).getSuit())) {

                                            if (!StraightFlushlist.contains(RobotCards.get(x))) {
                                                StraightFlushlist.add(RobotCards.get(x));
                                                return StraightFlushlist;
                                            }
                                        }
                                    }
                                }
                            }

                            return StraightFlushlist;
                        } else {
                            CurrentFacevalue = TempScard.getRank();
                            Currsuit = TempScard.getSuit();
                            StraightFlushlist.clear();

                            StraightFlushlist.add(TempScard);
                            StraightCardCount = 1;
                        }
                    }
                } else {

                    // a run of four down to 2 becomes a straight flush with the ace of the same suit
                    if (StraightCardCount == 4 && StraightFlushlist.get(StraightFlushlist.size() - 1).getRank() == 2) {
                        for (int x = 0; x < RobotCards.size(); x++) {
                            if (RobotCards.get(x).getRank() == 14) {//if ace

                                if (StraightFlushlist.get(StraightFlushlist.size() - 1).getSuit().equals(RobotCards.get(x).getSuit())) {

                                    if (!StraightFlushlist.contains(RobotCards.get(x))) {
                                        StraightFlushlist.add(RobotCards.get(x));
                                        return StraightFlushlist;
                                    }
                                }
                            }
                        }
                    }

                    // A change of suit ends the run the same way a sequence break does.
                    if (StraightCardCount >= 5) {
                        if (StraightFlushlist.get(StraightFlushlist.size() - 1).getRank() == 2) {
                            for (int x = 0; x < RobotCards.size(); x++) {
                                if (RobotCards.get(x).getRank() == 14) {//if ace

                                    if (StraightFlushlist.get(StraightFlushlist.size() - 1).getSuit().equals(RobotCards.get(x).getSuit())) {

                                        if (!StraightFlushlist.contains(RobotCards.get(x))) {
                                            StraightFlushlist.add(RobotCards.get(x));
                                            return StraightFlushlist;
                                        }
                                    }
                                }
                            }
                        }

                        return StraightFlushlist;
                    } else {
                        CurrentFacevalue = TempScard.getRank();
                        Currsuit = TempScard.getSuit();
                        StraightFlushlist.clear();

                        StraightFlushlist.add(TempScard);
                        StraightCardCount = 1;

                    }
                }


            }
        }

        // a run of four down to 2 becomes a straight flush with the ace of the same suit
        if (StraightCardCount >= 4 && StraightFlushlist.get(StraightFlushlist.size() - 1).getRank() == 2) {
            for (int x = 0; x < RobotCards.size(); x++) {
                if (RobotCards.get(x).getRank() == 14) {//if ace

                    if (StraightFlushlist.get(StraightFlushlist.size() - 1).getSuit().equals(RobotCards.get(x).getSuit())) {

                        if (!StraightFlushlist.contains(RobotCards.get(x))) {
                            StraightFlushlist.add(RobotCards.get(x));
                            return StraightFlushlist;
                        }
                    }
                }
            }
        }

        // Reached when no ace was appended, so a run of four or fewer is dropped.
        if (StraightCardCount < 5) {

            StraightFlushlist = new ArrayList<>(0);
        }

        return StraightFlushlist;
    }

    /**
     * Works like getFourofKind with three: returns the first rank, from highest down, that has
     * three cards, and only the first three cards when the rank has four.
     */
    private ArrayList<CardImageChinesePoker> getThreeofKind() {
        ArrayList<CardImageChinesePoker> ThreeofKindCards = new ArrayList<>();

        RankYsCardShort_HtoL(RobotCards);

        CardImageChinesePoker CurrentFacevalue = null;

        for (int x = 0; x < RobotCards.size(); x++) {

            if (x == 0) {
                CurrentFacevalue = RobotCards.get(x);
                ThreeofKindCards.add(CurrentFacevalue);


            } else {
                CardImageChinesePoker TemCa = RobotCards.get(x);

                if (CurrentFacevalue.getRank() == TemCa.getRank()) {

                    ThreeofKindCards.add(TemCa);
                    if (ThreeofKindCards.size() == 3) {
                        return ThreeofKindCards;
                    }

                } else {

                    ThreeofKindCards.clear();
                    CurrentFacevalue = RobotCards.get(x);

                    ThreeofKindCards.add(CurrentFacevalue);
                }


            }
        }

        if (ThreeofKindCards.size() != 3) {

            ThreeofKindCards = new ArrayList<>();
        }


        return ThreeofKindCards;
    }

    /**
     * Compares ranks position by position and decides at the first difference: true when ToCheck
     * is higher there, false when it is lower or every position ties. ToCheck must be at least as
     * long as toBeCheck, which comparisionMeldList ensures by requiring equal sizes. Example:
     * toBeCheck 13 13 13 5 5 against ToCheck 14 14 14 2 2 gives true at the first position.
     */
    private boolean isCheckMeldBig(ArrayList<CardImageChinesePoker> toBeCheck, ArrayList<CardImageChinesePoker> ToCheck) {
        for (int i = 0; i < toBeCheck.size(); i++) {
            if (ToCheck.get(i).getRank() > toBeCheck.get(i).getRank()) {
                return true;
            } else if (ToCheck.get(i).getRank() < toBeCheck.get(i).getRank()) {
                return false;
            }
        }
        return false;
    }


    /**
     * Sorts in place by getSuitInt, highest first; Collections.sort is stable, so cards of one
     * suit keep their earlier relative order. Any exception is printed rather than thrown.
     */
    public void ColorYsCardShort_HtoL(ArrayList<CardImageChinesePoker> ToOrder) {
        try {
            Collections.sort(ToOrder, new Comparator() {
                public int compare(Object o1, Object o2) {
                    CardImageChinesePoker a = (CardImageChinesePoker) o1;
                    CardImageChinesePoker b = (CardImageChinesePoker) o2;
                    if (a.getSuitInt() > b.getSuitInt()) {
                        return -1; // Highest suit first
                    } else if (a.getSuitInt() < b.getSuitInt()) {
                        return 1;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tries hand types from strongest to weakest and fills Setz with the first one found, passing
     * its type number to Updatelist and removing its cards from RobotCards. Type numbers run from
     * 9 down to 1 in the order the steps appear. Returns false without touching Setz when not even
     * a pair exists.
     */
    public boolean GetBestSet(setcards Setz) {

        ArrayList<CardImageChinesePoker> FinalCards = new ArrayList<>(), TempCards;


//--------- StraightFlush (9 = royal flush, 8 = straight flush)


        TempCards = TrimStraightflushArry();
        if (TempCards.size() > 0) {
            // 9 only when the trimmed list starts at rank 14 and ends at 10, as A K Q J 10; a low
            // run stored as 5 4 3 2 A starts at 5 and gets 8.
            Setz.Updatelist(TempCards, TempCards.get(0).getRank() == 14 && TempCards.get(TempCards.size() - 1).getRank() == 10 ? 9 : 8);
            RobotCards.removeAll(TempCards);
            return true;
        }

//--------- Four of kind

        TempCards = getFourofKind();
        if (TempCards.size() > 0) {

            Setz.Updatelist(TempCards, 7);
            RobotCards.removeAll(TempCards);
            return true;
        }

//--------- Triple +pair
        FinalCards = getThreeofKind();
        if (FinalCards.size() > 0) {

            // The triple is taken out first so getPair cannot return two of its own cards.
            RobotCards.removeAll(FinalCards);
            // false asks for the lowest pair, keeping higher pairs for later sets, and a second
            // triple also counts. Example: 9 9 9 with pairs K K and 4 4 gives 9 9 9 4 4.
            TempCards = getPair(false);
            if (TempCards.size() > 0) {

                FinalCards.addAll(TempCards);
                Setz.Updatelist(FinalCards, 6);
                RobotCards.removeAll(FinalCards);

                return true;
            } else {

                // With no pair, the triple goes back into RobotCards but stays in FinalCards for
                // the three-of-a-kind step below.
                RobotCards.addAll(FinalCards);
            }
        } else {
            // null marks that no triple was found, so the three-of-a-kind step searches again.
            FinalCards = null;
        }
//--------- flush

        TempCards = TrimFlushArry();
        if (TempCards.size() > 0) {
            Setz.Updatelist(TempCards, 5);
            RobotCards.removeAll(TempCards);
            return true;
        }

//-------- free straigt


        TempCards = TrimStraightArry();


        if (TempCards.size() > 0) {
            Setz.Updatelist(TempCards, 4);
            RobotCards.removeAll(TempCards);
            return true;
        }


//----------- three of a kind

        if (FinalCards == null) {
            FinalCards = getThreeofKind();
        }
        if (FinalCards.size() > 0) {

            Setz.Updatelist(FinalCards, 3);
            RobotCards.removeAll(FinalCards);
            return true;
        }


        //--------- two pair
        FinalCards = getPair(true);
        if (FinalCards.size() > 0) {

            // The top pair is removed before the second search, so the second getPair returns the
            // next highest pair.
            RobotCards.removeAll(FinalCards);
            TempCards = getPair(true);
            if (TempCards.size() > 0) {
                FinalCards.addAll(TempCards);
                Setz.Updatelist(FinalCards, 2);
                RobotCards.removeAll(FinalCards);
                return true;
            }
        }
        if (FinalCards == null) {
            FinalCards = getPair(true);
        }
        // single pair
        if (FinalCards.size() > 0) {
            // With no second pair, FinalCards still holds the top pair, already removed from
            // RobotCards above, and it is used as the single pair.
            Setz.Updatelist(FinalCards, 1);
            RobotCards.removeAll(FinalCards);
            return true;
        }


        return false;
    }

    /**
     * For the three-card set only three of a kind (type 3) or the highest pair (type 1) is looked
     * for; returns false when neither exists.
     */
    public boolean GetBestSet_for_Front(setcards Setz) {
        ArrayList<CardImageChinesePoker> FinalCards;

        FinalCards = getThreeofKind();
        if (FinalCards.size() > 0) {

            Setz.Updatelist(FinalCards, 3);
            RobotCards.removeAll(FinalCards);
            return true;
        }

        FinalCards = getPair(true);
        if (FinalCards.size() > 0) {
            Setz.Updatelist(FinalCards, 1);
            RobotCards.removeAll(FinalCards);
            return true;
        }
        return false;
    }

    /**
     * Sorts in place by rank, highest first; equal ranks keep their earlier order, so an earlier
     * suit sort still orders cards within a rank.
     */
    public void RankYsCardShort_HtoL(ArrayList<CardImageChinesePoker> ToOrder) {

        try {

            Collections.sort(ToOrder, new Comparator() {
                public int compare(Object o1, Object o2) {
                    CardImageChinesePoker a = (CardImageChinesePoker) o1;
                    CardImageChinesePoker b = (CardImageChinesePoker) o2;
                    if (a.getRank() > b.getRank()) {
                        return -1; // Highest rank first
                    } else if (a.getRank() < b.getRank()) {
                        return 1;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of RankYsCardShort_HtoL with the lowest rank first; getPair(false) and UpdateSet's
     * fill rely on it.
     */
    public void RankYsCardShort_LtoH(ArrayList<CardImageChinesePoker> ToOrder) {

        try {
            Collections.sort(ToOrder, new Comparator() {
                public int compare(Object o1, Object o2) {
                    CardImageChinesePoker a = (CardImageChinesePoker) o1;
                    CardImageChinesePoker b = (CardImageChinesePoker) o2;
                    if (a.getRank() > b.getRank()) {
                        return 1; // Lowest rank first
                    } else if (a.getRank() < b.getRank()) {
                        return -1;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: set 2 picks first from the whole hand, set 1 from what is left and set 0
     * last, so set 2 gets the strongest hand GetBestSet can form.
     */
    public void UpdateSet() {


        GetBestSet(PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets().getSetArry()[2]);


        GetBestSet(PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets().getSetArry()[1]);

        GetBestSet_for_Front(PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets().getSetArry()[0]);


        // When sets 2 and 1 got the same type, comparisionMeldList may trade them so that set 2
        // holds the higher ranks.
        if (PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets().getSetArry()[2].getSettype()
                == PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets().getSetArry()[1].getSettype()) {

            comparisionMeldList(Seatindex, PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets().getSetArry()[2].getList(), PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets().getSetArry()[1].getList());
        }

        SetofCards setz = PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets();

        // If set 1 is still empty, leftovers are handed out highest rank first; otherwise lowest
        // first.
        if (PlayingChinesePoker.getInstance().mUsers.get(Seatindex).getSets().getSetArry()[1].getList().size() <= 0) {
            RankYsCardShort_HtoL(RobotCards);
        } else {
            RankYsCardShort_LtoH(RobotCards);
        }


        // fill the remaining slots: back (5), middle (5), then front (3)
        for (int q = 0; q < RobotCards.size(); q++) {

            // Each card goes to the first set whose list is still under its limit, and cards are
            // not removed from RobotCards. Example: 13 cards with a full house in set 2 and a pair
            // each in sets 1 and 0 leave 4 cards, which give 3 to set 1 and 1 to set 0.
            if (setz.getSetArry()[2].getList().size() < 5) {
                setz.getSetArry()[2].Manuallyadd(RobotCards.get(q));

            } else if (setz.getSetArry()[1].getList().size() < 5) {
                setz.getSetArry()[1].Manuallyadd(RobotCards.get(q));

            } else if (setz.getSetArry()[0].getList().size() < 3) {
                setz.getSetArry()[0].Manuallyadd(RobotCards.get(q));
            }

        }


    }

    /**
     * Returns the shared list itself, which after UpdateSet holds the cards no GetBestSet call
     * took.
     */
    public ArrayList<CardImageChinesePoker> getRobotCards() {
        return RobotCards;
    }
}
