/*
 * Chooses the cards a computer-controlled seat plays in a card-shedding game. It reads that seat's
 * hand from the PlayingBig2 singleton, already grouped into candidate card lists per SetType, and
 * reads the table from the shared InterMediater. checkLogic is the entry point: with cards on the
 * table it copies the newest non-empty throw into im.lastThrownComb and calls a type-specific find
 * method to beat it, moving on to other five-card types or recording a pass. With an empty table
 * it leads via ThrowCardsFirstTurn or a fixed type priority. Every chosen hand sets
 * im.UserThrowArrayType, which the next seat's checkLogic uses to pick its search.
 */
package Big2Data.RobotClass;

import Big2Data.CardImage;
import Big2Data.InterMediater;

import com.dorlario.tongits.PlayingBig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds no game state of its own beyond the seat and the shared im, so every call reads the
 * current hand and table afresh.
 */
public class RobotLogic {
    /**
     * Index into PlayingBig2.mUsers for this robot's hand. It is also compared against
     * leftSeatIndex, rightSeatIndex and topSeatIndex to decide whose card counts matter; in those
     * tests bottomSeatIndex appears only as an opponent, never as the acting seat.
     */
    protected int seatindex;
    /**
     * Shared table state that every method reads or writes: the center pile, the last thrown
     * combination, the current hand type and the rule settings. Writes to UserThrowArrayType and
     * additions to centercardArray carry this seat's decision beyond the returned list.
     */
    protected InterMediater im;
    public RobotLogic(int index, InterMediater interMediater) {
        this.seatindex=index;
        this.im=interMediater;
    }

    /**
     * Picks a lead by walking hand types in a fixed priority and returning the first candidate
     * that qualifies, with im.UserThrowArrayType set to its type. The order is straight flush,
     * four of a kind, then straight, flush, full house under straightFullHouse_ruleSetting 0 or
     * full house, flush, straight under 1, then three of a kind, pair and single. Flush and three
     * of a kind are skipped unless their settings are 0. Returns an empty list, leaving
     * UserThrowArrayType unchanged, when nothing qualifies.
     */
    private ArrayList<CardImage> ThrowCardsFirstTurn(){
        ArrayList<CardImage> resultList=new ArrayList<>();

        //同花順
        if(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList().size()>0){
            straightFlushLoop:
            for(int i=0; i<PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList().size(); i++){
                // Each candidate is itself a card list; only candidates of the exact size checked
                // next are considered, so shorter or longer entries are passed over.
                ArrayList<CardImage> straightFlushCards=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList().get(i);
                if(straightFlushCards.size()==5){
                    // Free-lead test, repeated in every section: with firstPlay_ruleSetting 0,
                    // isFreshGame false and winSeatIndex not -1, the first correctly sized
                    // candidate is taken as is. In every other case a candidate qualifies only if
                    // one of its cards matches both im.firstTurnCardRank and im.firstTurnCardSuit,
                    // so the lead must contain that card.
                    if(im.firstPlay_ruleSetting==0&&!im.isFreshGame&&im.winSeatIndex!=-1) {
                        resultList.addAll(straightFlushCards);
                        // This unlabelled break sits directly in the outer loop, so it ends the
                        // candidate scan just as the labelled break does on the card-matching
                        // path.
                        break;
                    }
                    else{
                        // A matching card copies the whole candidate into resultList and the
                        // labelled break leaves both loops, so each section adds at most one
                        // candidate.
                        for(int j=0; j<straightFlushCards.size(); j++){
                            if(straightFlushCards.get(j).getRank()==im.firstTurnCardRank
                                    &&straightFlushCards.get(j).getSuitInt()==im.firstTurnCardSuit){
                                resultList.addAll(straightFlushCards);
                                break straightFlushLoop;
                            }
                        }
                    }
                }
            }
            //Highest Priority -> Straight Flush
            if(resultList.size()>0){
                // resultList is shared by all sections; because a section returns as soon as it
                // adds anything, the list is still empty whenever control reaches a later section.
                im.UserThrowArrayType=SetType.STRAIGHT_FLUSH;
                return resultList;
            }
        }

        //鐵支
        if(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList().size()>0){
            fourOfKindLoop:
            for(int i=0; i<PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList().size(); i++){
                ArrayList<CardImage> FourOfKindCards=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList().get(i);
                // Four-of-a-kind candidates must hold five cards here, so a four-card entry is
                // never led by this method.
                if(FourOfKindCards.size()==5){
                    if(im.firstPlay_ruleSetting==0&&!im.isFreshGame&&im.winSeatIndex!=-1) {
                        resultList.addAll(FourOfKindCards);
                        break;
                    }
                    else{
                        for(int j=0; j<FourOfKindCards.size(); j++){
                            if(FourOfKindCards.get(j).getRank()==im.firstTurnCardRank
                                    &&FourOfKindCards.get(j).getSuitInt()==im.firstTurnCardSuit){
                                resultList.addAll(FourOfKindCards);
                                break fourOfKindLoop;
                            }
                        }
                    }
                }
            }
            if(resultList.size()>0){
                im.UserThrowArrayType=SetType.FOUR_OF_KIND;
                return resultList;
            }
        }

        //順子
        if(im.straightFullHouse_ruleSetting==0) {
            // Straight is tried in this early slot only under straightFullHouse_ruleSetting 0;
            // setting 1 puts full house here and moves straight after the flush section.
            if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size() > 0) {
                straightLoop:
                for (int i = 0; i < PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size(); i++) {
                    ArrayList<CardImage> StraightCards = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().get(i);
                    if (StraightCards.size() == 5) {
                        if (im.firstPlay_ruleSetting == 0 && !im.isFreshGame && im.winSeatIndex != -1) {
                            resultList.addAll(StraightCards);
                            break;
                        } else {
                            for (int j = 0; j < StraightCards.size(); j++) {
                                if (StraightCards.get(j).getRank() == im.firstTurnCardRank
                                        && StraightCards.get(j).getSuitInt() == im.firstTurnCardSuit) {
                                    resultList.addAll(StraightCards);
                                    break straightLoop;
                                }
                            }
                        }
                    }
                }
                if (resultList.size() > 0) {
                    im.UserThrowArrayType = SetType.STRAIGHT;
                    return resultList;
                }
            }
        }
        //葫蘆
        if(im.straightFullHouse_ruleSetting==1) {
            // Full house in the early slot applies only under straightFullHouse_ruleSetting 1;
            // under 0 the same search runs after the flush section.
            if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size() > 0) {
                fullHouseLoop:
                for (int i = 0; i < PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size(); i++) {
                    ArrayList<CardImage> FullHouseCards = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().get(i);
                    if (FullHouseCards.size() == 5) {
                        if (im.firstPlay_ruleSetting == 0 && !im.isFreshGame && im.winSeatIndex != -1) {
                            resultList.addAll(FullHouseCards);
                            break;
                        } else {
                            for (int j = 0; j < FullHouseCards.size(); j++) {
                                if (FullHouseCards.get(j).getRank() == im.firstTurnCardRank
                                        && FullHouseCards.get(j).getSuitInt() == im.firstTurnCardSuit) {
                                    resultList.addAll(FullHouseCards);
                                    break fullHouseLoop;
                                }
                            }
                        }
                    }
                }
                if (resultList.size() > 0) {
                    im.UserThrowArrayType = SetType.FULL_HOUSE;
                    return resultList;
                }
            }
        }
        //同花
        if(im.flush_ruleSetting==0) {
            // Flush sits between the two setting-dependent slots and is skipped entirely unless
            // flush_ruleSetting is 0.
            if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().size() > 0) {
                flushLoop:
                for (int i = 0; i < PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().size(); i++) {
                    ArrayList<CardImage> FlushCards = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().get(i);
                    if (FlushCards.size() == 5) {
                        if (im.firstPlay_ruleSetting == 0 && !im.isFreshGame && im.winSeatIndex != -1) {
                            resultList.addAll(FlushCards);
                            break;
                        } else {
                            for (int j = 0; j < FlushCards.size(); j++) {
                                if (FlushCards.get(j).getRank() == im.firstTurnCardRank
                                        && FlushCards.get(j).getSuitInt() == im.firstTurnCardSuit) {
                                    resultList.addAll(FlushCards);
                                    break flushLoop;
                                }
                            }
                        }
                    }
                }
                if (resultList.size() > 0) {
                    im.UserThrowArrayType = SetType.FLUSH;
                    return resultList;
                }
            }
        }
        //葫蘆
        if(im.straightFullHouse_ruleSetting==0) {
            // Later full house slot, reached under setting 0 after straight and flush found
            // nothing.
            if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size() > 0) {
                fullHouseLoop:
                for (int i = 0; i < PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size(); i++) {
                    ArrayList<CardImage> FullHouseCards = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().get(i);
                    if (FullHouseCards.size() == 5) {
                        if (im.firstPlay_ruleSetting == 0 && !im.isFreshGame && im.winSeatIndex != -1) {
                            resultList.addAll(FullHouseCards);
                            break;
                        } else {
                            for (int j = 0; j < FullHouseCards.size(); j++) {
                                if (FullHouseCards.get(j).getRank() == im.firstTurnCardRank
                                        && FullHouseCards.get(j).getSuitInt() == im.firstTurnCardSuit) {
                                    resultList.addAll(FullHouseCards);
                                    break fullHouseLoop;
                                }
                            }
                        }
                    }
                }
                if (resultList.size() > 0) {
                    im.UserThrowArrayType = SetType.FULL_HOUSE;
                    return resultList;
                }
            }
        }
        //順子
        if(im.straightFullHouse_ruleSetting==1){
            // Later straight slot, reached under setting 1 after full house and flush found
            // nothing.
            if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size() > 0) {
                straightLoop:
                for (int i = 0; i < PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size(); i++) {
                    ArrayList<CardImage> StraightCards = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().get(i);
                    if (StraightCards.size() == 5) {
                        if (im.firstPlay_ruleSetting == 0 && !im.isFreshGame && im.winSeatIndex != -1) {
                            resultList.addAll(StraightCards);
                            break;
                        } else {
                            for (int j = 0; j < StraightCards.size(); j++) {
                                if (StraightCards.get(j).getRank() == im.firstTurnCardRank
                                        && StraightCards.get(j).getSuitInt() == im.firstTurnCardSuit) {
                                    resultList.addAll(StraightCards);
                                    break straightLoop;
                                }
                            }
                        }
                    }
                }
                if (resultList.size() > 0) {
                    im.UserThrowArrayType = SetType.STRAIGHT;
                    return resultList;
                }
            }
        }
        //三條
        if(im.threeOfKind_ruleSetting==0) {
            // Three of a kind is considered only when threeOfKind_ruleSetting is 0; otherwise the
            // search drops straight to pairs.
            if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().size() > 0) {
                threeOfKindLoop:
                for (int i = 0; i < PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().size(); i++) {
                    ArrayList<CardImage> ThreeOfKindCards = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().get(i);
                    // Candidates must hold exactly three cards to be led.
                    if (ThreeOfKindCards.size() == 3) {
                        if (im.firstPlay_ruleSetting == 0 && !im.isFreshGame && im.winSeatIndex != -1) {
                            resultList.addAll(ThreeOfKindCards);
                            break;
                        } else {
                            for (int j = 0; j < ThreeOfKindCards.size(); j++) {
                                if (ThreeOfKindCards.get(j).getRank() == im.firstTurnCardRank
                                        && ThreeOfKindCards.get(j).getSuitInt() == im.firstTurnCardSuit) {
                                    resultList.addAll(ThreeOfKindCards);
                                    break threeOfKindLoop;
                                }
                            }
                        }
                    }
                }
                if (resultList.size() > 0) {
                    im.UserThrowArrayType = SetType.THREE_OF_KIND;
                    return resultList;
                }
            }
        }
        //一對
        if(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().size()>0){
            // Pairs and singles carry no rule-setting gate; they are examined whenever their
            // candidate lists are non-empty and nothing earlier was chosen.
            pairLoop:
            for(int i=0; i<PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().size(); i++){
                ArrayList<CardImage> PairCards=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().get(i);
                if(PairCards.size()==2){
                    if(im.firstPlay_ruleSetting==0&&!im.isFreshGame&&im.winSeatIndex!=-1) {
                        resultList.addAll(PairCards);
                        break;
                    }
                    else{
                        for(int j=0; j<PairCards.size(); j++){
                            if(PairCards.get(j).getRank()==im.firstTurnCardRank
                                    &&PairCards.get(j).getSuitInt()==im.firstTurnCardSuit){
                                resultList.addAll(PairCards);
                                break pairLoop;
                            }
                        }
                    }
                }
            }
            if(resultList.size()>0){
                im.UserThrowArrayType=SetType.PAIR;
                return resultList;
            }
        }
        //單張
        if(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList().size()>0){
            singleLoop:
            for(int i=0; i<PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList().size(); i++){
                ArrayList<CardImage> SingleCards=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList().get(i);
                // Singles must be one-card entries, so under the required-card rule this succeeds
                // only if that card is held as a single candidate, not merely inside a larger
                // combination.
                if(SingleCards.size()==1){
                    if(im.firstPlay_ruleSetting==0&&!im.isFreshGame&&im.winSeatIndex!=-1) {
                        resultList.addAll(SingleCards);
                        break;
                    }
                    else{
                        for(int j=0; j<SingleCards.size(); j++){
                            if(SingleCards.get(j).getRank()==im.firstTurnCardRank
                                    &&SingleCards.get(j).getSuitInt()==im.firstTurnCardSuit){
                                resultList.addAll(SingleCards);
                                break singleLoop;
                            }
                        }
                    }
                }
            }
            // UserThrowArrayType is set only when a single was found.
            if(resultList.size()>0){
                im.UserThrowArrayType=SetType.SINGLE;
            }
            // Unlike the other sections this returns even when empty, so the final return below is
            // reached only when the hand has no single candidates at all.
            return resultList;
        }
        return resultList;
    }

    /**
     * Finds a flush that beats im.lastThrownComb, returning a new list with the first such
     * candidate or an empty list. With checkEverything true it skips comparison and returns the
     * first flush candidate itself; checkLogic passes true after a lower block failed, so any
     * flush is accepted there.
     */
    private ArrayList<CardImage> findFlushList(boolean checkEverything){
        ArrayList<CardImage> flushList=new ArrayList<CardImage>();
        ArrayList<ArrayList<CardImage>> flushListList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList();
        if(flushListList.size()>0){
            if(checkEverything){
                return flushListList.get(0);
            }
            for(int i=0; i<flushListList.size(); i++){
                // With flushRank_ruleSetting other than 0, suits are ignored and flushes compare
                // on ranks alone; with 0, suit decides first and ranks only break a same-suit tie.
                if(im.flushRank_ruleSetting!=0) {
                    // Both lists are sorted in place by colorRankSort (suit descending, then rank
                    // ascending), so for a one-suit flush index 0 holds the lowest rank and the
                    // last index the highest. This reorders im.lastThrownComb and the candidate
                    // list obtained from the hand.
                    colorRankSort(im.lastThrownComb);
                    colorRankSort(flushListList.get(i));
                    boolean checker=false;
                    // Compares from the top position down and stops at the first unequal rank.
                    // Example: last flush ranks 3,5,7,9,11 against candidate 2,6,8,10,12 stops at
                    // once, 12 > 11, so the candidate wins; if all ranks are equal checker stays
                    // false and it does not beat. The candidate is indexed with the last throw's
                    // size, so it needs at least that many cards.
                    for (int j = im.lastThrownComb.size() - 1; j >= 0; j--) {
                        if(flushListList.get(i).get(j).getRank() > im.lastThrownComb.get(j).getRank()){
                            checker=true;
                            break;
                        }
                        else if(flushListList.get(i).get(j).getRank() < im.lastThrownComb.get(j).getRank()){
                            break;
                        }
                    }
                    if(checker){
                        flushList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().get(i));
                        return flushList;
                    }
                }
                else{
                    // Same suit as the last flush: the result rests on the rank comparison,
                    // exactly as above.
                    if(flushListList.get(i).get(0).getSuitInt()==im.lastThrownComb.get(0).getSuitInt()){
                        colorRankSort(im.lastThrownComb);
                        colorRankSort(flushListList.get(i));
                        boolean checker=false;
                        for (int j = im.lastThrownComb.size() - 1; j >= 0; j--) {
                            if(flushListList.get(i).get(j).getRank() > im.lastThrownComb.get(j).getRank()){
                                checker=true;
                                break;
                            }
                            else if(flushListList.get(i).get(j).getRank() < im.lastThrownComb.get(j).getRank()){
                                break;
                            }
                        }
                        if(checker){
                            flushList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().get(i));
                            return flushList;
                        }
                    }
                    else{
                        // Different suits: a candidate whose first card has a higher suit number
                        // beats regardless of ranks, and a lower suit never does.
                        if(flushListList.get(i).get(0).getSuitInt()>im.lastThrownComb.get(0).getSuitInt()) {
                            flushList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().get(i));
                            return flushList;
                        }
                    }
                }
            }
        }
        // Empty when the hand has no flush candidates or none beats the last flush; checkLogic
        // then sets forcePass and moves on.
        return flushList;
    }

    /**
     * Returns a new list with the first four-of-a-kind candidate whose first card outranks the
     * first card of im.lastThrownComb, or an empty list. With checkEverything true the first
     * candidate is returned without comparison, as checkLogic does after a lower block failed.
     */
    private ArrayList<CardImage> findFourOfKindList(boolean checkEverything){
        ArrayList<CardImage> FourOfKindList=new ArrayList<CardImage>();
        ArrayList<ArrayList<CardImage>> FourOfKindListList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList();
        if(FourOfKindListList.size()>0){
            if(checkEverything){
                return FourOfKindListList.get(0);
            }
            for(int i=0; i<FourOfKindListList.size(); i++){
                // Only index 0 is compared, so the result relies on index 0 holding a card of the
                // four in both lists; an equal rank never beats.
                if(FourOfKindListList.get(i).get(0).getRank()>im.lastThrownComb.get(0).getRank()){
                    FourOfKindList.addAll(FourOfKindListList.get(i));
                    return FourOfKindList;
                }
            }
        }
        return FourOfKindList;
    }

    /**
     * Full house search with the same shape as findFourOfKindList: strictly higher rank at index 0
     * wins, and checkEverything short-circuits to the first candidate.
     */
    private ArrayList<CardImage> findFullHouseList(boolean checkEverything){
        ArrayList<CardImage> FullHouseList=new ArrayList<CardImage>();
        ArrayList<ArrayList<CardImage>> FullHouseListList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList();
        if(FullHouseListList.size()>0){
            if(checkEverything){
                return FullHouseListList.get(0);
            }
            for(int i=0; i<FullHouseListList.size(); i++){
                // highestFullHouse is just another reference to im.lastThrownComb; the assignment
                // creates no new list.
                ArrayList<CardImage> highestFullHouse=im.lastThrownComb;
                if(FullHouseListList.get(i).get(0).getRank()>highestFullHouse.get(0).getRank()){
                    FullHouseList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().get(i));
                    return FullHouseList;
                }
            }
        }
        return FullHouseList;
    }

    /**
     * Returns a new list with the first pair candidate that beats the pair in im.lastThrownComb,
     * or an empty list. The seat test checks whether bottom (for left), left (for top) or top (for
     * right) holds exactly one card; the branch it opens and the path below apply the same beat
     * test in the same scan order.
     */
    private ArrayList<CardImage> findPairList(){
        ArrayList<CardImage> pairList=new ArrayList<CardImage>();
        ArrayList<ArrayList<CardImage>> pairListList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList();
        if(seatindex==PlayingBig2.getInstance().leftSeatIndex&&PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().bottomSeatIndex).getCards().size()==1
            ||seatindex==PlayingBig2.getInstance().topSeatIndex&&PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().leftSeatIndex).getCards().size()==1
            ||seatindex==PlayingBig2.getInstance().rightSeatIndex&&PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().topSeatIndex).getCards().size()==1){
            if(pairListList.size()>0){
                // ColorSort puts the last pair's higher-suited card at index 0 and the lower one
                // last; both cards share a rank, so either index gives the pair's rank.
                ColorSort(im.lastThrownComb);
                for(int i=0; i<pairListList.size(); i++){
                    // A candidate beats with a higher rank, or with an equal rank when its index-0
                    // card's suit exceeds the last pair's highest suit. Example: a last pair of 7s
                    // in suits 1 and 3 sorts suit 3 first; 7s whose first card is suit 2 lose, 7s
                    // whose first card is suit 4 win, and any pair of 8s wins.
                    if(pairListList.get(i).get(0).getRank()>im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank() ||
                            pairListList.get(i).get(0).getRank()==im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank() &&
                                    pairListList.get(i).get(0).getSuitInt()>im.lastThrownComb.get(0).getSuitInt()){
                        pairList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().get(i));
                        return pairList;
                    }
                }
            }
            return pairList;
        }
        // The first candidate in list order that passes is played, so the choice depends on how
        // the hand orders its pair candidates.
        if(pairListList.size()>0){
            ColorSort(im.lastThrownComb);
            for(int i=0; i<pairListList.size(); i++){
                if(pairListList.get(i).get(0).getRank()>im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank() ||
                        pairListList.get(i).get(0).getRank()==im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank() &&
                                pairListList.get(i).get(0).getSuitInt()>im.lastThrownComb.get(0).getSuitInt()){
                    pairList.addAll(pairListList.get(i));
                    return pairList;
                }
            }
        }
        return pairList;
    }

    /**
     * Returns a new list holding a single that beats the single in im.lastThrownComb, or an empty
     * list; a card beats with a higher rank, or the same rank and a higher suit number.
     */
    private ArrayList<CardImage> findSingleList(){
        ArrayList<CardImage> singleList=new ArrayList<CardImage>();
        //The next player holds only one card: try the highest single
        if(seatindex==PlayingBig2.getInstance().leftSeatIndex&&PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().bottomSeatIndex).getCards().size()==1
                ||seatindex==PlayingBig2.getInstance().topSeatIndex&&PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().leftSeatIndex).getCards().size()==1
                ||seatindex==PlayingBig2.getInstance().rightSeatIndex&&PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().topSeatIndex).getCards().size()==1){
            // When bottom (for left), left (for top) or top (for right) holds one card, only the
            // last single candidate is tried; if it fails, the result is empty and checkLogic
            // records a pass even if an earlier single would have beaten.
            ArrayList<ArrayList<CardImage>> singleListList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList();
            if(singleListList.size()>0){
                // Example: last card rank 9 suit 2; a final single of rank 9 suit 3 beats, rank 9
                // suit 1 does not, and rank 10 of any suit does.
                if(singleListList.get(singleListList.size()-1).get(0).getRank()>im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank() ||
                        singleListList.get(singleListList.size()-1).get(0).getRank()==im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank() &&
                                singleListList.get(singleListList.size()-1).get(0).getSuitInt()>im.lastThrownComb.get(im.lastThrownComb.size()-1).getSuitInt()){
                    singleList.addAll(singleListList.get(singleListList.size()-1));
                }
            }
            return singleList;
        }
        else{
            // Normal path: candidates are tried in list order and the first that beats is
            // returned. For a one-card throw, index 0 and the last index of im.lastThrownComb are
            // the same card.
            ArrayList<ArrayList<CardImage>> singleListList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList();
            if(singleListList.size()>0){
                for(int i=0; i<singleListList.size(); i++){
                    if(singleListList.get(i).get(0).getRank()>im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank() ||
                            singleListList.get(i).get(0).getRank()==im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank() &&
                                    singleListList.get(i).get(0).getSuitInt()>im.lastThrownComb.get(0).getSuitInt()){
                        singleList.addAll(singleListList.get(i));
                        return singleList;
                    }
                }
            }
            return singleList;
        }
    }

    /**
     * Returns a new list with the first straight-flush candidate that compareStraightsFlush
     * accepts against im.lastThrownComb, or an empty list; checkEverything true returns the first
     * candidate unchecked.
     */
    private ArrayList<CardImage> findStraightFlushList(boolean checkEverything){
        ArrayList<CardImage> straightFlush=new ArrayList<CardImage>();
        ArrayList<ArrayList<CardImage>> straightFlushList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList();
        if(straightFlushList.size()>0){
            if(checkEverything){
                return straightFlushList.get(0);
            }
            for(int i=0; i<straightFlushList.size(); i++){
                // A non-empty result means the candidate scores higher through getHighestCardRank,
                // or scores the same with an equal or higher first-card suit.
                ArrayList<CardImage> comparedStraightFlush=compareStraightsFlush(im.lastThrownComb,straightFlushList.get(i));
                if(comparedStraightFlush!=null&&comparedStraightFlush.size()>0) {
                    straightFlush.addAll(straightFlushList.get(i));
                    return straightFlush;
                }
            }
        }
        return straightFlush;
    }

    /**
     * Straight counterpart of findStraightFlushList, using compareStraights, whose tie-break reads
     * the last card's suit instead of the first.
     */
    private ArrayList<CardImage> findStraightList(boolean checkEverything){
        ArrayList<CardImage> straightList=new ArrayList<CardImage>();
        ArrayList<ArrayList<CardImage>> straightListList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList();
        if(straightListList.size()>0){
            if(checkEverything){
                return straightListList.get(0);
            }
            for(int i=0; i<straightListList.size(); i++){
                ArrayList<CardImage> comparedStraight=compareStraights(im.lastThrownComb,straightListList.get(i));
                if(comparedStraight!=null&&comparedStraight.size()>0) {
                    straightList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().get(i));
                    return straightList;
                }
            }
        }
        return straightList;
    }

    /**
     * Returns a new list with the first three-of-a-kind candidate ranked strictly above the last
     * card of im.lastThrownComb. There is no suit tie-break, so an equal rank never beats, and no
     * checkEverything path because checkLogic reaches this method only when the last throw was
     * three of a kind.
     */
    private ArrayList<CardImage> findThreeOfKindList(){
        ArrayList<CardImage> threeOfKindList=new ArrayList<CardImage>();
        ArrayList<ArrayList<CardImage>> threeOfKindListList=PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList();
        if(threeOfKindListList.size()>0){
            for(int i=0; i<threeOfKindListList.size(); i++){
                if(threeOfKindListList.get(i).get(0).getRank()>im.lastThrownComb.get(im.lastThrownComb.size()-1).getRank()){
                    threeOfKindList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().get(i));
                    return threeOfKindList;
                }
            }
        }
        return threeOfKindList;
    }

    /**
     * Turns a straight's first card into a comparable strength using getCardTempRank. Under
     * straightRank_ruleSetting 0, 1 or 2 the temp ranks 1, 2 and 10 map to 15, 16 and 17 in a
     * setting-dependent order, above every plain value. Example with setting 1: temp rank 2 gives
     * 17, 10 gives 16, 1 gives 15, and 13 stays 13, so a straight starting at temp rank 1 beats
     * one starting at 13. The list must be non-empty.
     */
    private int getHighestCardRank(ArrayList<CardImage> dataList){
        CardImage tempImage=dataList.get(0);
        if(im.straightRank_ruleSetting==0) {
            if (tempImage.getCardTempRank() == 1) {
                return 17;
            } else if (tempImage.getCardTempRank() == 2) {
                return 16;
            } else if (tempImage.getCardTempRank() == 10) {
                return 15;
            }
        }
        else if(im.straightRank_ruleSetting==1){
            if (tempImage.getCardTempRank() == 2) {
                return 17;
            } else if (tempImage.getCardTempRank() == 10) {
                return 16;
            } else if (tempImage.getCardTempRank() == 1) {
                return 15;
            }
        }
        else if(im.straightRank_ruleSetting==2){
            if (tempImage.getCardTempRank() == 10) {
                return 17;
            } else if (tempImage.getCardTempRank() == 2) {
                return 16;
            } else if (tempImage.getCardTempRank() == 1) {
                return 15;
            }
        }
        // Temp rank 1 is handled by all three settings above, so this branch applies only under
        // some other setting value, where 1 becomes 14 and outranks 13.
        if(tempImage.getCardTempRank()==1){
            return 14;
        }
        return tempImage.getCardTempRank();
    }

    /**
     * Sorts in place by suit number, highest first; equal suits compare as 0 and, since
     * Collections.sort is stable, keep their prior order. findPairList uses it on
     * im.lastThrownComb before reading its first and last cards.
     */
    public void ColorSort(ArrayList<CardImage> arr) {
        Collections.sort(arr, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return compareImages((CardImage) arg0, (CardImage) arg1);
            }

            public int compareImages(CardImage img1, CardImage img2) {
                if(img1.getSuitInt()>img2.getSuitInt()){
                    return -1;
                }
                else if(img1.getSuitInt()<img2.getSuitInt()){
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Sorts in place by getCardTempRank, lowest first.
     */
    public void TempSort(ArrayList<CardImage> arr) {
        Collections.sort(arr, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return compareImages((CardImage) arg0, (CardImage) arg1);
            }

            public int compareImages(CardImage img1, CardImage img2) {
                if(img1.getCardTempRank()>=img2.getCardTempRank()){
                    return 1;
                }
                else if(img1.getCardTempRank()==img2.getCardTempRank()){
                    return 0;
                }
                return -1;
            }
        });
    }

    /**
     * Decides this seat's move and returns the cards to play, leaving the chosen type in
     * im.UserThrowArrayType. With cards on the table it tries to beat the newest throw and, when
     * it cannot, appends im.BlankArray to im.centercardArray as a pass and returns an empty list;
     * with an empty table it leads.
     */
    public ArrayList<CardImage> checkLogic() {
        ArrayList<CardImage> resultList = new ArrayList<CardImage>();
        // Set true when a five-card search fails; each later block then runs with checkEverything
        // true and accepts any candidate of its own type, and a successful block clears it again.
        boolean forcePass = false;
        if (im.centercardArray.size() != 0) {
            // Walks back from the newest pile entry to the first one holding cards, skipping
            // entries with no cards. If every entry is empty, lastThrownComb keeps the value it
            // held before.
            for (int i = im.centercardArray.size() - 1; i >= 0; i--) {
                if (im.centercardArray.get(i).size() > 0) {
                    // A copy, so the in-place sorts done by the find methods reorder this list and
                    // not the pile entry.
                    im.lastThrownComb = new ArrayList<CardImage>(im.centercardArray.get(i));
                    break;
                }
            }
            // The last throw's type picks the search. A failed single, pair or three of a kind
            // search records a pass at once, and these types never reach the five-card blocks
            // below because forcePass stays false and their type matches none of those block
            // conditions.
            if (SetType.SINGLE == im.UserThrowArrayType) {
                resultList = findSingleList();
                if (resultList.size() == 0) {
                    im.centercardArray.add(im.BlankArray);
                }
            } else if (SetType.PAIR == im.UserThrowArrayType) {
                resultList = findPairList();
                if (resultList.size() == 0) {
                    im.centercardArray.add(im.BlankArray);
                }
            } else if (im.threeOfKind_ruleSetting == 0 && SetType.THREE_OF_KIND == im.UserThrowArrayType) {
                resultList = findThreeOfKindList();
                if (resultList.size() == 0) {
                    im.centercardArray.add(im.BlankArray);
                }
            }
            //No matching five-card hand: fall through to the stronger hand types
            if (im.straightFullHouse_ruleSetting == 0 && SetType.FULL_HOUSE == im.UserThrowArrayType) {
                // Under straightFullHouse_ruleSetting 0 the five-card chain runs full house, flush
                // when flush_ruleSetting is 0, straight, four of a kind, then straight flush. A
                // failure here sets forcePass without recording a pass, so the next block takes
                // over.
                resultList = findFullHouseList(false);
                if (resultList.size() == 0) {
                    forcePass = true;
                } else {
                    im.UserThrowArrayType = SetType.FULL_HOUSE;
                }
            }
            // Under straightFullHouse_ruleSetting 1 the chain order is straight, flush, full
            // house, four of a kind, straight flush. Each block runs when the last throw was its
            // type or when the block before it failed.
            if (im.straightFullHouse_ruleSetting == 1 && SetType.STRAIGHT == im.UserThrowArrayType
                    || im.straightFullHouse_ruleSetting == 1 && forcePass) {
                // forcePass as checkEverything means a straight reached by falling through is
                // taken unchecked, while a straight answering a straight goes through
                // compareStraights.
                resultList = findStraightList(forcePass);
                if (resultList.size() == 0) {
                    forcePass = true;
                } else {
                    // A straight candidate whose cards all share a suit is reported as a straight
                    // flush, so the next seat answers with the straight-flush search.
                    if (isStraightFlush(resultList)) {
                        im.UserThrowArrayType = SetType.STRAIGHT_FLUSH;
                    } else {
                        im.UserThrowArrayType = SetType.STRAIGHT;
                    }
                    forcePass = false;
                }
            }
            // Shared by both straightFullHouse settings; when flush_ruleSetting is not 0 the block
            // is skipped and forcePass carries straight on to the next block.
            if (im.flush_ruleSetting == 0 && SetType.FLUSH == im.UserThrowArrayType
                    || im.flush_ruleSetting == 0 && forcePass) {
                resultList = findFlushList(forcePass);
                if (resultList.size() == 0) {
                    forcePass = true;
                } else {
                    im.UserThrowArrayType = SetType.FLUSH;
                    forcePass = false;
                }
            }
            // Trace with setting 0 and a straight on the table: the full house and flush blocks
            // are skipped, findStraightList(false) compares; on failure forcePass turns true and
            // four of a kind, then straight flush, are tried with any candidate accepted.
            if (im.straightFullHouse_ruleSetting == 0 && SetType.STRAIGHT == im.UserThrowArrayType
                    || im.straightFullHouse_ruleSetting == 0 && forcePass) {
                resultList = findStraightList(forcePass);
                if (resultList.size() == 0) {
                    forcePass = true;
                } else {
                    if (isStraightFlush(resultList)) {
                        im.UserThrowArrayType = SetType.STRAIGHT_FLUSH;
                    } else {
                        im.UserThrowArrayType = SetType.STRAIGHT;
                    }
                    forcePass = false;
                }
            }
            // Full house slot for setting 1, after flush; reached directly when the last throw was
            // a full house.
            if (im.straightFullHouse_ruleSetting == 1 && SetType.FULL_HOUSE == im.UserThrowArrayType
                    || im.straightFullHouse_ruleSetting == 1 && forcePass) {
                resultList = findFullHouseList(forcePass);
                if (resultList.size() == 0) {
                    forcePass = true;
                } else {
                    im.UserThrowArrayType = SetType.FULL_HOUSE;
                    forcePass = false;
                }
            }
            // Four of a kind is tried under every setting, both when it was the last type and as
            // the fallback from any failed block above.
            if (SetType.FOUR_OF_KIND == im.UserThrowArrayType || forcePass) {
                resultList = findFourOfKindList(forcePass);
                if (resultList.size() == 0) {
                    forcePass = true;
                } else {
                    im.UserThrowArrayType = SetType.FOUR_OF_KIND;
                    forcePass = false;
                }
            }
            // The size check keeps a hand already found above from being replaced; for example, a
            // straight reported as STRAIGHT_FLUSH by isStraightFlush would otherwise start a
            // second search here.
            if (resultList.size() == 0 && (SetType.STRAIGHT_FLUSH == im.UserThrowArrayType || forcePass)) {
                resultList = findStraightFlushList(forcePass);
                if (resultList.size() == 0) {
                    forcePass = true;
                } else {
                    im.UserThrowArrayType = SetType.STRAIGHT_FLUSH;
                    forcePass = false;
                }
            }
            // forcePass still true means the last block tried found nothing, so a pass is appended
            // to the pile.
            if (forcePass) {
                im.centercardArray.add(im.BlankArray);
            }
            // Empty when passing; otherwise the found hand, with UserThrowArrayType already
            // updated for the next seat.
            return resultList;
        }

        //Another player holds only one card: lead with the highest combination
        if (seatindex == PlayingBig2.getInstance().leftSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().rightSeatIndex).getCards().size() == 1
                || seatindex == PlayingBig2.getInstance().leftSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().bottomSeatIndex).getCards().size() == 1
                || seatindex == PlayingBig2.getInstance().leftSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().topSeatIndex).getCards().size() == 1
                || seatindex == PlayingBig2.getInstance().rightSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().bottomSeatIndex).getCards().size() == 1
                || seatindex == PlayingBig2.getInstance().rightSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().leftSeatIndex).getCards().size() == 1
                || seatindex == PlayingBig2.getInstance().rightSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().topSeatIndex).getCards().size() == 1
                || seatindex == PlayingBig2.getInstance().topSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().bottomSeatIndex).getCards().size() == 1
                || seatindex == PlayingBig2.getInstance().topSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().leftSeatIndex).getCards().size() == 1
                || seatindex == PlayingBig2.getInstance().topSeatIndex && PlayingBig2.getInstance().mUsers.get(PlayingBig2.getInstance().rightSeatIndex).getCards().size() == 1) {
            //同花順
            if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList().size() > 0) {
                // Each type takes the last candidate of its list, following the same type priority
                // and rule gates as ThrowCardsFirstTurn. Straight flush, four of a kind, pair and
                // single fall through to the final return instead of returning on the spot; the
                // other types return immediately.
                int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList().size() - 1;
                resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList().get(highestCardIndex));
                im.UserThrowArrayType = SetType.STRAIGHT_FLUSH;
            }
            //鐵支
            else if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList().size() > 0) {
                int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList().size() - 1;
                resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList().get(highestCardIndex));
                im.UserThrowArrayType = SetType.FOUR_OF_KIND;
            } else {
                //順子
                if (im.straightFullHouse_ruleSetting == 0) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size() > 0) {
                        int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size() - 1;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().get(highestCardIndex));
                        im.UserThrowArrayType = SetType.STRAIGHT;
                        return resultList;
                    }
                }
                //葫蘆
                if (im.straightFullHouse_ruleSetting == 1) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size() > 0) {
                        int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size() - 1;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().get(highestCardIndex));
                        im.UserThrowArrayType = SetType.FULL_HOUSE;
                        return resultList;
                    }
                }
                //同花
                if (im.flush_ruleSetting == 0) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().size() > 0) {
                        int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().size() - 1;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().get(highestCardIndex));
                        im.UserThrowArrayType = SetType.FLUSH;
                        return resultList;
                    }
                }
                //葫蘆
                if (im.straightFullHouse_ruleSetting == 0) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size() > 0) {
                        int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size() - 1;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().get(highestCardIndex));
                        im.UserThrowArrayType = SetType.FULL_HOUSE;
                        return resultList;
                    }
                }
                //順子
                if (im.straightFullHouse_ruleSetting == 1) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size() > 0) {
                        int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size() - 1;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().get(highestCardIndex));
                        im.UserThrowArrayType = SetType.STRAIGHT;
                        return resultList;
                    }
                }
                //三條
                if (im.threeOfKind_ruleSetting == 0) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().size() > 0) {
                        int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().size() - 1;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().get(highestCardIndex));
                        im.UserThrowArrayType = SetType.THREE_OF_KIND;
                        return resultList;
                    }
                }
                //一對
                if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().size() > 0) {
                    int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().size() - 1;
                    resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().get(highestCardIndex));
                    im.UserThrowArrayType = SetType.PAIR;
                }
                //單張
                else if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList().size() > 0) {
                    // Singles are first sorted in place by rankSortLH, lowest first-card rank to
                    // highest, so the last entry is the highest-ranked single; only its first card
                    // is added.
                    rankSortLH(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList());
                    int highestCardIndex = PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList().size() - 1;
                    resultList.add(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList().get(highestCardIndex).get(0));
                    im.UserThrowArrayType = SetType.SINGLE;
                }
            }
        } else {
            // Lead with the size and required-card rules of ThrowCardsFirstTurn first.
            resultList = ThrowCardsFirstTurn();
            // If that found nothing, lead the first candidate of the first non-empty type in the
            // same priority and rule gates, with no size or required-card check.
            if (resultList.size() == 0) {
                //同花順
                if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList().size() > 0) {
                    im.UserThrowArrayType = SetType.STRAIGHT_FLUSH;
                    resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList().get(0));
                    return resultList;
                }
                //鐵支
                if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList().size() > 0) {
                    im.UserThrowArrayType = SetType.FOUR_OF_KIND;
                    resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList().get(0));
                    return resultList;
                }
                //順子
                if (im.straightFullHouse_ruleSetting == 0) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size() > 0) {
                        im.UserThrowArrayType = SetType.STRAIGHT;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().get(0));
                        return resultList;
                    }
                }
                //葫蘆
                if (im.straightFullHouse_ruleSetting == 1) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size() > 0) {
                        im.UserThrowArrayType = SetType.FULL_HOUSE;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().get(0));
                        return resultList;
                    }
                }
                //同花
                if (im.flush_ruleSetting == 0) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().size() > 0) {
                        im.UserThrowArrayType = SetType.FLUSH;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList().get(0));
                        return resultList;
                    }
                }
                //葫蘆
                if (im.straightFullHouse_ruleSetting == 0) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().size() > 0) {
                        im.UserThrowArrayType = SetType.FULL_HOUSE;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList().get(0));
                        return resultList;
                    }
                }
                //順子
                if (im.straightFullHouse_ruleSetting == 1) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().size() > 0) {
                        im.UserThrowArrayType = SetType.STRAIGHT;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList().get(0));
                        return resultList;
                    }
                }
                //三條
                if (im.threeOfKind_ruleSetting == 0) {
                    if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().size() > 0) {
                        im.UserThrowArrayType = SetType.THREE_OF_KIND;
                        resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.THREE_OF_KIND].getList().get(0));
                        return resultList;
                    }
                }
                //一對
                if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().size() > 0) {
                    im.UserThrowArrayType = SetType.PAIR;
                    resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.PAIR].getList().get(0));
                    return resultList;
                }
                //單張
                if (PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList().size() > 0) {
                    im.UserThrowArrayType = SetType.SINGLE;
                    resultList.addAll(PlayingBig2.getInstance().mUsers.get(seatindex).getListOfCards().getListArry()[SetType.SINGLE].getList().get(0));
                    return resultList;
                }
            }
            // Empty only when no type list that the rule settings allow holds a candidate.
            return resultList;
        }
        return resultList;
    }

    /**
     * Sorts in place by suit number, highest first, then within a suit by rank, lowest first. For
     * a one-suit flush this leaves ranks ascending, which the top-down comparison in findFlushList
     * relies on.
     */
    public void colorRankSort(ArrayList<CardImage> arr) {
        Collections.sort(arr, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return compareImages((CardImage) arg0, (CardImage) arg1);
            }

            public int compareImages(CardImage img1, CardImage img2) {
                if(img1.getSuitInt()>img2.getSuitInt()){
                    return -1;
                }
                else if(img1.getSuitInt()<img2.getSuitInt()){
                    return 1;
                }
                else if(img1.getRank()>img2.getRank()){
                    return 1;
                }
                else if(img1.getRank()<img2.getRank()){
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * Returns p2NewArray when it beats p1LastArray, otherwise a new empty list. Strength comes
     * from getHighestCardRank on each list's first card. Example with straightRank_ruleSetting 0:
     * p1 starting at temp rank 13 scores 13, p2 starting at temp rank 2 scores 16, so p2 is
     * returned.
     */
    public ArrayList<CardImage> compareStraights(ArrayList<CardImage> p1LastArray,ArrayList<CardImage> p2NewArray){
        int p1CardRank=getHighestCardRank(p1LastArray);
        int p2CardRank=getHighestCardRank(p2NewArray);
        if(p2CardRank>p1CardRank){
            return p2NewArray;
        }
        else if(p1CardRank==p2CardRank){
            // On equal strength the new hand wins when its last card's suit number is equal or
            // higher, so a full tie favors the new hand.
            if(p2NewArray.get(p2NewArray.size()-1).getSuitInt()>=p1LastArray.get(p1LastArray.size()-1).getSuitInt()){
                return p2NewArray;
            }
        }
        return new ArrayList<CardImage>();
    }

    /**
     * Straight-flush counterpart of compareStraights; on equal strength it compares the index-0
     * suits instead, again accepting equality.
     */
    public ArrayList<CardImage> compareStraightsFlush(ArrayList<CardImage> p1LastArray,ArrayList<CardImage> p2NewArray){
        int p1CardRank=getHighestCardRank(p1LastArray);
        int p2CardRank=getHighestCardRank(p2NewArray);
        if(p2CardRank>p1CardRank){
            return p2NewArray;
        }
        else if(p1CardRank==p2CardRank){
            if(p2NewArray.get(0).getSuitInt()>=p1LastArray.get(0).getSuitInt()){
                return p2NewArray;
            }
        }
        return new ArrayList<CardImage>();
    }

    /**
     * True when the list is non-empty and every card shares the first card's suit; rank order is
     * not checked. checkLogic calls it only on hands taken from the straight candidates, to tell a
     * straight flush from a plain straight.
     */
    public boolean isStraightFlush(ArrayList<CardImage> array){
        int suit=-1;
        int num=0;
        for(int i=0; i <array.size(); i++){
            if(i==0){
                suit=array.get(i).getSuitInt();
                num++;
            }
            else{
                if(array.get(i).getSuitInt()==suit){
                    num++;
                }
            }
        }
        // num counts the first card plus each later card of the same suit, so it equals
        // array.size() only when all suits match, and is zero only for an empty list.
        if(num==0){
            return false;
        }
        else if(num == array.size()){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Sorts a list of card groups in place by the rank of each group's first card, lowest first;
     * every group must be non-empty. checkLogic uses it so the last single is the highest-ranked.
     */
    public void rankSortLH(ArrayList<ArrayList<CardImage>> myArrayList){
        Collections.sort(myArrayList, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return compareSets((ArrayList<CardImage>) arg0,(ArrayList<CardImage>) arg1);
            }

            public int compareSets(ArrayList<CardImage> set1, ArrayList<CardImage> set2) {
                if (set1.get(0).getRank() >= set2.get(0).getRank()) {
                    return 1;
                } else if (set1.get(0).getRank() == set2.get(0).getRank()){
                    return 0;
                }
                else{
                    return -1;
                }
            }
        });
    }
}
