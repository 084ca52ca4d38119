/*
 * Keeps each seat's laid-down card frames in three static lists, one per local seat (0
 * bottom/user, 1 right, 2 left), and answers rule questions against them. Frames are added with
 * AddFrameToList and mostly read through GetAllFrames, which joins bottom, right and left in that
 * order, so searches such as AllowToDiscard and CanCombineWithCenterFrames prefer earlier seats.
 * Challenge and fight checks combine these frames with the hands in the shared
 * allUserPlayingDataList, the discard and deck lists on the Playing_Multi activity, and the rule
 * set in GameData. RemoveViews detaches every frame and empties all three lists.
 */
package LorriNix.PlayingClasses;

import HandleActions.ItemMeld;

import android.view.View;
import android.view.ViewGroup;

import com.dorlario.tongits.Playing_Multi;

import java.util.ArrayList;

import utility.CardHelper;
import utility.CardImage;
import utility.ChallengeModes;
import utility.GameData;

import static com.dorlario.tongits.Playing_Multi.allUserPlayingDataList;

public class FrameManager_Multi {
    /**
     * Static, so every instance and any other class see the same three lists; a frame's position
     * in a list is the order it was added.
     */
    public static ArrayList<CenterFrameOfCards_Multi> BottomCardFrames; // Bottom Means USER
    public static ArrayList<CenterFrameOfCards_Multi> RightCardFrames;
    public static ArrayList<CenterFrameOfCards_Multi> LeftCardFrames;
    private static final String TAG = "FrameManager";
    private final Playing_Multi playing;

    public FrameManager_Multi(Playing_Multi playing) {


        // Building a manager replaces the static lists with new empty ones, dropping frames held
        // for any earlier instance.
        BottomCardFrames = new ArrayList<>();
        RightCardFrames = new ArrayList<>();
        LeftCardFrames = new ArrayList<>();

        this.playing = playing;
    }

    /**
     * Seat values other than 0, 1 or 2 are ignored, so such a frame ends up in no list.
     */
    void AddFrameToList(int seatIndex, CenterFrameOfCards_Multi frame) {
        if (seatIndex == 0)
            BottomCardFrames.add(frame);
        else if (seatIndex == 1)
            RightCardFrames.add(frame);
        else if (seatIndex == 2)
            LeftCardFrames.add(frame);


    }

    /**
     * Returns the seatIndex of the first frame, in bottom-right-left order, whose isAllowed gives
     * 0 or 1 for the card, or -1 when none does; any other isAllowed value counts as not accepted.
     */
    public int AllowToDiscard(CardImage cardImage) {
        int thisIndex = -1;
        for (CenterFrameOfCards_Multi item : GetAllFrames()) {
            int index = item.isAllowed(cardImage);
            if (index == 0 || index == 1) {
                thisIndex = item.seatIndex;
                break;
            }
        }
        return thisIndex;
    }

    /**
     * Returns 4, 2 or 3 for the player at ServerSeatIndex against opponent seatIndex, which
     * indexes allUserPlayingDataList directly. 4 comes early when that player has no frames and
     * the mode is not AnyoneChallenge, unless the mode is HaveSecretMelds and the hand holds a
     * secret meld. 2 needs both the hand test and the point-share test below to pass; every other
     * path gives 3.
     */
    public int CanChallengeToFight(int seatIndex, int ServerSeatIndex) {

        ArrayList<CenterFrameOfCards_Multi> framesArray;


        // Frames are stored by local seat, so the server seat is converted first; an unknown seat
        // gets an empty list.
        switch (GameData.getLocalSeatFromServerSeat(ServerSeatIndex)) {
            case 0:
                framesArray = BottomCardFrames;
                break;
            case 1:
                framesArray = RightCardFrames;
                break;
            case 2:
                framesArray = LeftCardFrames;
                break;
            default:
                framesArray = new ArrayList<>();
                break;
        }

        ArrayList<CardImage> localCards = new ArrayList<>();
        localCards.addAll(allUserPlayingDataList.get(ServerSeatIndex).getmCards());


        if (framesArray.size() == 0 && GameData.mGameRule.getChallengeMode() != ChallengeModes.AnyoneChallenge) {
            if (GameData.mGameRule.getChallengeMode() == ChallengeModes.HaveSecretMelds && CardImage.GetSecretMeldsCount(localCards) > 0) {
                // secret melds in hand still allow the challenge
            } else {
                return 4;
            }
        }

        ArrayList<CardImage> userCardWithoutMeld;

        // Unmatched cards are a copy of the hand minus every card of every meld CardHelper finds;
        // the hand list itself is not changed.
        ArrayList<CardImage> cardInNotmelds = allUserPlayingDataList.get(ServerSeatIndex).getmCards();
        ArrayList<CardImage> Notmelds = new ArrayList<>(cardInNotmelds);
        ArrayList<ItemMeld> melds = new CardHelper().getMelds(Notmelds);
        for (int i = 0; i < melds.size(); i++) {

            Notmelds.removeAll(melds.get(i).getCards());
        }
        userCardWithoutMeld = Notmelds;

        int CanDoFightPoint = 3;
        float AvgPoint;
        int cards = allUserPlayingDataList.get(seatIndex).TotalCards();

        int threshold = 5;

        // Half or fewer unmatched cards than the opponent's count allows an average up to 6.5;
        // otherwise the limit is 4.5 and, above 5 cards, the opponent count drops by 3. Example:
        // opponent holds 8 and this player has 5 unmatched: 5 > 4, so the limit is 4.5 and cards
        // becomes 5; 5 - 5 is not below 0, so the result is 3.
        if (userCardWithoutMeld.size() <= (cards / 2)) {
            AvgPoint = 6.5f;
        } else {
            AvgPoint = 4.5f;

            if (cards > threshold) {
                cards = (cards - 3);
            }
        }

        // The number after the '=' in the returned text is taken as this player's points outside
        // melds.
        String[] s = CardImage.GetCardPointsRemoveMeld(allUserPlayingDataList.get(ServerSeatIndex).getmCards()).split("=");
        int MyPointWithoutMeld = Integer.parseInt(s[1]);


        // First test: strictly fewer unmatched cards than the opponent count, as reduced above.
        boolean b = userCardWithoutMeld.size() - cards < 0;


        float AveragePoint = 0;

        for (int i = 0; i < userCardWithoutMeld.size(); i++) {
            AveragePoint = userCardWithoutMeld.get(i).getPoint() + AveragePoint;
        }


        // Second test: average unmatched point at most AvgPoint. The empty case is checked first
        // because 0/0 in float is NaN, and NaN compares false.
        b = b && ((userCardWithoutMeld.size() == 0) || (AveragePoint / userCardWithoutMeld.size() <= AvgPoint));


        if (b) {

            // Collects every card visible on the table: the cards of all frames of every seat plus
            // the activity's discard pile.
            ArrayList<CardImage> CardFrame = new ArrayList<>();


            ArrayList<CenterFrameOfCards_Multi> List = GetAllFrames();

            for (int i = 0; i < List.size(); i++) {

                CardFrame.addAll(List.get(i).getCards());
            }

            ArrayList<CardImage> Cards = new ArrayList<>();
            Cards.addAll(playing.ListCardDiscarded);


            CardFrame.addAll(Cards);


            String str[] = CardImage.GetCardPoints(CardFrame).split("=");
            String str1[] = CardImage.GetCardPointsRemoveMeld(localCards).split("=");


            int MeldPoint = Integer.parseInt(str[1]);


            boolean AnyoneCanFight = false;

            // Example: table cards worth 100, 10 cards left in the deck, 20 unmatched points gives
            // 340 - 100 - 70 - 20 = 150.
            int MyPlayerIndex = (340) - MeldPoint - (playing.ListCardDeck.size() * 7) - Integer.parseInt(str1[1]);

            // Each branch takes the two other seats' hand sizes and gives seatIndex an integer
            // share of MyPlayerIndex in proportion to its own hand: with 150, the opponent holding
            // 6 and the other 4, FightLimit = 150*6/10 = 90. Unmatched points at or above that
            // give 2. If seatIndex equals ServerSeatIndex, FightLimit stays 0, so any non-negative
            // points give 2.
            if (ServerSeatIndex == 1) {

                int c = allUserPlayingDataList.get(2).TotalCards();
                int p3 = allUserPlayingDataList.get(0).TotalCards();
                int FightLimit = 0;

                if (seatIndex == 2) {
                    FightLimit = MyPlayerIndex * c / (c + p3);

                } else if (seatIndex == 0) {
                    FightLimit = MyPlayerIndex * p3 / (c + p3);
                }
                AnyoneCanFight = MyPointWithoutMeld >= FightLimit;


                if (AnyoneCanFight) {
                    CanDoFightPoint = 2;
                } else {
                    CanDoFightPoint = 3;
                }


            } else if (ServerSeatIndex == 2) {


                int c = allUserPlayingDataList.get(1).TotalCards();
                int p3 = allUserPlayingDataList.get(0).TotalCards();
                int FightLimit = 0;

                if (seatIndex == 1) {
                    FightLimit = MyPlayerIndex * c / (c + p3);

                } else if (seatIndex == 0) {
                    FightLimit = MyPlayerIndex * p3 / (c + p3);
                }
                AnyoneCanFight = MyPointWithoutMeld >= FightLimit;

                if (AnyoneCanFight) {
                    CanDoFightPoint = 2;
                } else {
                    CanDoFightPoint = 3;
                }


            } else if (ServerSeatIndex == 0) {


                int c = allUserPlayingDataList.get(1).TotalCards();
                int p3 = allUserPlayingDataList.get(2).TotalCards();
                int FightLimit = 0;

                if (seatIndex == 1) {
                    FightLimit = MyPlayerIndex * c / (c + p3);

                } else if (seatIndex == 2) {
                    FightLimit = MyPlayerIndex * p3 / (c + p3);
                }
                AnyoneCanFight = MyPointWithoutMeld >= FightLimit;

                if (AnyoneCanFight) {
                    CanDoFightPoint = 2;
                } else {
                    CanDoFightPoint = 3;
                }


            }


        } else {

            CanDoFightPoint = 3;
        }


        return CanDoFightPoint;
    }

    /**
     * Same search as AllowToDiscard, but returns the first accepting frame with the 0 or 1
     * position isAllowed gave, or null when no frame accepts.
     */
    public itemWithIndex CanCombineWithCenterFrames(CardImage CardImage) {
        for (CenterFrameOfCards_Multi item : GetAllFrames()) {
            int index = item.isAllowed(CardImage);
            if (index == 0 || index == 1) {

                return new itemWithIndex(item, index);
            }
        }
        return null;
    }

    /**
     * Takes a server seat. Returns false without a rule set, with fewer frames than
     * getMinDroppedMelds, or if any frame is not white; the local user (seat 0) passes once those
     * hold. Right and left seats also need fewer unmatched cards than the local user holds, an
     * average unmatched point of at most 4.5, and fewer unmatched cards than another seat holds.
     */
    public boolean CanFight(int seatIndex) {


        ArrayList<CardImage> localCards = new ArrayList<>(allUserPlayingDataList.get(seatIndex).getmCards());
        int seat = GameData.getLocalSeatFromServerSeat(seatIndex);

        ArrayList<CenterFrameOfCards_Multi> framesArray;
        switch (seat) {
            case 0:
                framesArray = BottomCardFrames;
                break;
            case 1:
                framesArray = RightCardFrames;
                break;
            case 2:
                framesArray = LeftCardFrames;
                break;
            default:
                framesArray = new ArrayList<>();
                break;
        }

        ArrayList<CardImage> CardNotInMeld;


        ArrayList<CardImage> cardInNotmelds = new ArrayList<>(localCards);
        ArrayList<CardImage> Notmelds = new ArrayList<>(cardInNotmelds);
        ArrayList<ItemMeld> melds = new CardHelper().getMelds(Notmelds);
        for (int i = 0; i < melds.size(); i++) {

            Notmelds.removeAll(melds.get(i).getCards());
        }
        CardNotInMeld = Notmelds;


        if (GameData.mGameRule == null) {
            return false;
        }
        if (framesArray.size() < GameData.mGameRule.getMinDroppedMelds()) {

            return false;
        }

        for (CenterFrameOfCards_Multi frame : framesArray) {
            if (!frame.isCardsAreWhite()) {

                return false;
            }
        }

        if (seat == 0) {
            return true;
        }

        if (framesArray.size() >= GameData.mGameRule.getMinDroppedMelds()) {

            if (CardNotInMeld.size() < allUserPlayingDataList.get(Playing_Multi.MySeatIndexInServer).TotalCards()) {


                float AveragePoint = 0;

                for (int i = 0; i < CardNotInMeld.size(); i++) {
                    AveragePoint = CardNotInMeld.get(i).getPoint() + AveragePoint;
                }

                // An empty unmatched list makes this 0/0, which is NaN, so the comparison is false
                // and the method returns false.
                if (AveragePoint / CardNotInMeld.size() <= 4.5f) {

                    // Seat 1 compares against the hand at ServerSeatIndexUserLeft, and seat 2
                    // against the hand at ServerSeatIndexUserRight.
                    if (seat == 1) {


                        int RightcardsInHand = allUserPlayingDataList.get(Playing_Multi.ServerSeatIndexUserLeft).TotalCards();
                        if (RightcardsInHand > CardNotInMeld.size()) {
                            return true;
                        }

                    } else if (seat == 2) {

                        int LeftcardsInHand = allUserPlayingDataList.get(Playing_Multi.ServerSeatIndexUserRight).TotalCards();
                        if (LeftcardsInHand > CardNotInMeld.size()) {
                            return true;
                        }

                    }

                }

            }
        }


        return false;
    }

    /**
     * Matches on frame.seatIndex, and skips frames found in the activity's hitFrameWithItSelf
     * collection.
     */
    public void ChangeColorOfFrameCards(int seatIndex) {
        for (CenterFrameOfCards_Multi frame : GetAllFrames()) {
            if (frame.seatIndex == seatIndex) {
                if (!playing.hitFrameWithItSelf.contains(frame)) {
                    frame.ChangeCounter();
                }
            }
        }
    }

    /**
     * A new list on every call, so callers can change it without touching the stored lists.
     */
    public ArrayList<CenterFrameOfCards_Multi> GetAllFrames() {
        ArrayList<CenterFrameOfCards_Multi> result = new ArrayList<>();
        result.addAll(BottomCardFrames);
        result.addAll(RightCardFrames);
        result.addAll(LeftCardFrames);

        return result;
    }

    /**
     * Counts, across all frames of the seat, the cards whose rank equals the rule's bonus rank.
     */
    public int GetBonusCardPointsInMeld(int seatIndex) {

        int countBonusTimes = 0;

        for (CenterFrameOfCards_Multi frame : GetAllFrames()) {
            if (frame.seatIndex == seatIndex) {

                for (int i = 0; i < frame.getCards().size(); i++) {

                    if (frame.getCards().get(i).getRank() == GameData.mGameRule.getBonusCardRank()) {
                        countBonusTimes++;
                    }
                }

            }
        }
        return countBonusTimes;
    }

    public int GetFramesCountBySeatIndex(int seat) {
        switch (seat) {
            case 0:
                return BottomCardFrames.size();
            case 1:
                return RightCardFrames.size();
            case 2:
                return LeftCardFrames.size();
            default:
                return 0;
        }

    }

    /**
     * Returns the live stored list, so changes made by the caller affect the manager; any seat
     * other than 0, 1 or 2 gives null.
     */
    public ArrayList<CenterFrameOfCards_Multi> GetUserCenterFrame(int seatIndex) {
        switch (seatIndex) {
            case 0:
                return BottomCardFrames;
            case 1:
                return RightCardFrames;
            case 2:
                return LeftCardFrames;
            default:
                return null;
        }

    }

    /**
     * True when, in HaveSecretMelds mode, the hand has a secret meld, or when the seat has any
     * frame, or when the mode is AnyoneChallenge. The same seatIndex picks both the frame list and
     * the hand.
     */
    public boolean HaveAtleastOneMeld(int seatIndex) {

        ArrayList<CenterFrameOfCards_Multi> framesArray;


        switch (seatIndex) {
            case 0:
                framesArray = BottomCardFrames;
                break;
            case 1:
                framesArray = RightCardFrames;
                break;
            case 2:
                framesArray = LeftCardFrames;
                break;
            default:
                framesArray = new ArrayList<>();
                break;
        }

        if (GameData.mGameRule.getChallengeMode() == ChallengeModes.HaveSecretMelds) {
            ArrayList<CardImage> cardsList = allUserPlayingDataList.get(seatIndex).getmCards();
            if (cardsList != null) {
                int SecretMeld = CardImage.GetSecretMeldsCount(cardsList);


                if (SecretMeld > 0) {
                    return true;
                }
            }
        }

        if (framesArray.size() > 0 || GameData.mGameRule.getChallengeMode() == ChallengeModes.AnyoneChallenge) {
            return true;
        }

        return false;
    }

    public void ReArrangeFrame() {
        ArrayList<CenterFrameOfCards_Multi> k = GetAllFrames();
        for (int i = 0; i < k.size(); i++) {
            k.get(i).ReArrangeCards();
        }
    }

    public void RemoveListenerFromFrame() {
        for (CenterFrameOfCards_Multi item : GetAllFrames()) {
            item.setOnClickListener(null);
        }
    }

    public void RemovePinkColor(int seatIndex) {
        for (CenterFrameOfCards_Multi frame : GetAllFrames()) {
            if (frame.seatIndex == seatIndex) {
                frame.RemoveColorFromCardsForPinkColor();
            }
        }
    }

    /**
     * For each frame, the activity removes its card images and the frame is detached from its
     * parent view; a failure on one frame is printed and the loop goes on. The lists are cleared
     * only after the loop.
     */
    public void RemoveViews() {

        for (CenterFrameOfCards_Multi frame : GetAllFrames()) {
            playing.RemoveImagesFromPlaying(frame.getCards());
            try {
                ViewGroup parent = (ViewGroup) frame.getParent();
                if (parent != null)
                    parent.removeView(frame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BottomCardFrames.clear();
        RightCardFrames.clear();
        LeftCardFrames.clear();

    }

    public void setVisibleAllCards() {
        ArrayList<CenterFrameOfCards_Multi> list = GetAllFrames();

        for (CenterFrameOfCards_Multi frame : list) {

            ArrayList<CardImage> cards = frame.getCards();

            for (CardImage cardImage : cards) {
                cardImage.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Result type of CanCombineWithCenterFrames; its fields are set once and only read afterwards.
     */
    public class itemWithIndex {
        final int allowedPosition;
        final CenterFrameOfCards_Multi frame;

        itemWithIndex(CenterFrameOfCards_Multi frame, int allowedPosition) {
            this.allowedPosition = allowedPosition;
            this.frame = frame;
        }

        public int getAllowedPosition() {
            return allowedPosition;
        }

        public CenterFrameOfCards_Multi getFrame() {
            return frame;
        }
    }
}
