package com.dorlario.tongits;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.ads.AdResultListener;
import app.hand.CardView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;

import ai.HintFinder;

import timer.DelayedRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import utility.BaseCallback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class PlayingBig2 extends BaseActivity implements android.view.View.OnClickListener
{
    public static int seat0;
    public static int seat1 = 1;
    public static int seat2 = 2;
    public static int seat3 = 3;
    public static Map players;

    /**
     * Set in onCreate and onResume and cleared in onDestroy, so it is null while no activity is
     * alive.
     */
    public static PlayingBig2 instance = null;
    private ImageView backgroundImage;
    ArrayList cardList;
    Popups.RewardDialog2 exitPopup;
    Popups.MessageDialog messagePopup;
    Popups.ConfirmDialog confirmPopup;
    Popups.NoticeDialog noticePopup;


    @Override
    public void onClick(View v)
    {
        // Any open popup, the visible overlay, or a profile, help or market screen that is still
        // alive blocks all button handling here.
        if (isAnyDialogShowing())
            return;

        // Taps within 700 ms of the last accepted tap are dropped. The time is stored only after a
        // tap passes both checks, so taps blocked by a dialog do not restart the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700L) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        SoundManager.getInstance(this).playSound(SoundManager.soundChip);

        if (v == findViewById(R.id.btnBack)) {
            closeGame();
        }
        else if (v == findViewById(R.id.btnReveal)) {
            setBoardEnabled(true);
            revealPanel();
        }
        else if (v == findViewById(R.id.btnProfile)) {
            fromPlaying = true;
            Intent intent = new Intent(PlayingBig2.this, UserProfile.class);
            intent.putExtra("FromPlaying",true);
            startActivity(intent);
            overridePendingTransition(R.anim.exitAnim, 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The full-screen style is applied before super.onCreate so that it is part of the theme
        // before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getTheme().applyStyle(R.style.fullScreen, true);
        super.onCreate(savedInstanceState);

        // When checkRestart is true, nothing below runs: no layout, no instance, no players map.
        if(checkRestart())
            return;

        setContentView(R.layout.activityPlaying);
        GameUtils.currentActivity = this;
        instance = this;
        // Defaults to 100 when the launching intent carries no "Boot" extra.
        boot = getIntent().getLongExtra("Boot", 100L);
        gameState = new PlayerSeat(this,boot);
        // Keyed by seat index, from 0 to 3.
        players = new HashMap<Integer,PlayerController>(4);
        isBusy = false;
        initState();
        setupTable();
        updateThemeIcon();
        initTimers();
        layoutViews();
        initSeatViews();

        exitPopup = new Popups.RewardDialog2(this);

        GamePreferences.init();
        // After an ad result, canceled or not, the score labels are reset.
        GamePreferences.getSessionHelper(PlayingBig2.this).setResultListener(new AdResultListener(){
            @Override
            public void onAdResult(boolean canceled){
                super.onAdResult(canceled);
                resetScoreLabels();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps a destroyed activity from being reached through
        // instance.
        instance=null;
        forceGarbageCollection();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Both runners are paused so that queued turn actions do not fire while the screen is in
        // the background.
        if(delayedRunner!=null)
            delayedRunner.pause();
        if(pendingRunner!=null)
            pendingRunner.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(checkRestart())
            return;
        instance = this;
        GameUtils.currentActivity = this;
        refreshSeats();
        setBoardEnabled(false);
        // The size check keeps an empty map from being read before the seats are set up. Seat 0 is
        // refreshed from the stored chip count each time the screen returns.
        if(players!=null && players.size()>0)
            ((PlayerController)players.get(seat0)).setScore(GamePreferences.getChips());
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.enterAnim, R.anim.leaveAnim);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    // card width to height ratio
    public static float cardRatio = 0.7423f;

    float cardOffsetsX[], cardOffsetsY[];
    ArrayList pendingCards = new ArrayList<>();

    private boolean hasStarted = false;
    public boolean isBusy = false;

    PlayerSeat gameState;
    private float baseScale = 1.0f;
    public static DelayedRunner pendingRunner, delayedRunner;
    private long boot;


    public float[] getLargeCardSize()
    {
        // Height comes from baseCardHeight (90) scaled to the screen, and width is 0.7423 of that.
        // For example, a scaled height of 90 gives a width of about 66.8.
        float h = GameUtils.scaleWidth(baseCardHeight);
        float w = cardRatio * h;
        return new float[]{w, h};
    }

    float currentScale = 1.0f;
    public static int baseCardWidth = 55;
    public static int baseCardHeight = 90;
    public float[] getSmallCardSize()
    {
        // Height here comes from baseCardWidth (55) scaled, and width is 0.7423 of it. For
        // example, 55 gives about 40.8.
        float h = GameUtils.scaleWidth(baseCardWidth);
        float w = cardRatio * h;
        return new float[]{w, h};
    }

    final void startDeal()
    {
        dealCards(300, new ArrayList<>(), true);
    }

    public float[] getCardXPositions(int len, boolean small)
    {
        float[] arr = new float[len];
        int area[] = new int[2];
        findViewById(R.id.cardArea).getLocationInWindow(area);

        // computeXOffsets must return at least len values. In the small layout, each x is the card
        // area's window x plus its offset.
        ArrayList<Float> offsets = computeXOffsets(len);
        if (small) {
            for (int i = 0; i < len; i++) {
                arr[i] = area[0] + offsets.get(i).floatValue();
            }
        }
        else {
            for (int i = 0; i < len; i++) {
                // In the large layout, every entry is the same: screen height minus 1.24 card
                // heights.
                arr[i] = GamePreferences.getHeight() - (1.24f * getDefaultCardSize()[1]);
            }
        }
        return arr;
    }


    public float[] getCardPositions(boolean endReversed, int[] cardPos, int len, boolean isTopPDECK, boolean isBottom, boolean isBottomDECK)
    {
        float[] arr = new float[len];
        // Only the isTopPDECK layout spreads cards by offset from cardPos[0]. Otherwise every
        // entry equals cardPos[1].
        ArrayList<Float> offsets = computeYOffsets(endReversed, len, isBottom, isBottomDECK);
        if (isTopPDECK) {
            for (int i = 0; i < len; i++) {
                arr[i] = cardPos[0] + offsets.get(i).floatValue();
            }
        }
        else {
            for (int i = 0; i < len; i++) {
                arr[i] = cardPos[1];
            }
        }
        return arr;
    }



    public void sortByTempRank(ArrayList cards)
    {
        // Sorts ascending by temp rank.
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView lhs, CardView rhs) {
                if(lhs.getCardTempRank()>=rhs.getCardTempRank())
                    return 1 ;
                else if(lhs.getCardTempRank()==rhs.getCardTempRank())
                    return 0 ;
                else
                    return -1 ;
            }
        });
    }

    public void sortByRank2(ArrayList cards)
    {
        // Sorts ascending by rank.
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView lhs, CardView rhs) {
                if(lhs.getRank()>rhs.getRank())
                    return 1 ;
                else if(lhs.getRank()<rhs.getRank())
                    return -1 ;
                else
                    return 0 ;
            }
        });
    }

    public void sortBySuit(ArrayList cards)
    {
        // Sorts descending by suit number.
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView lhs, CardView rhs) {
                if(lhs.getSuitInt()>rhs.getSuitInt())
                    return -1 ;
                else if(lhs.getSuitInt()<rhs.getSuitInt())
                    return 1 ;
                else
                    return 0 ;
            }
        });
    }

    public void sortBySuitThenRank(ArrayList cards)
    {
        // Sorts by suit number descending, then by rank ascending within a suit.
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView lhs, CardView rhs) {
                if(lhs.getSuitInt()>rhs.getSuitInt())
                    return -1 ;
                else if(lhs.getSuitInt()<rhs.getSuitInt())
                    return 1 ;
                else if(lhs.getRank()>rhs.getRank())
                    return 1 ;
                else if(lhs.getRank()<rhs.getRank())
                    return -1 ;
                else
                    return 0 ;
            }
        });
    }

    public ArrayList groupThreeOfKind(ArrayList sorted_cards){
        ArrayList filter_list = new ArrayList();
        ArrayList non_filter_list = new ArrayList();
        for(int i=0;i<sorted_cards.size();i++){
            if(i==0)
                filter_list.add((CardView)sorted_cards.get(i));
            else{
                // Every card is compared with the first card's rank, not its neighbour's, so
                // matches need not be adjacent. If exactly three cards match, they lead the list;
                // otherwise they are moved to the end. For example, ranks 5,5,5,9 stay 5,5,5,9,
                // while 5,5,9,9 become 9,9,5,5. Empty input gives an empty list.
                if(((CardView)filter_list.get(0)).getRank()==((CardView)sorted_cards.get(i)).getRank()){
                    filter_list.add((CardView)sorted_cards.get(i));
                }else{
                    non_filter_list.add((CardView)sorted_cards.get(i));
                }
            }
        }
        ArrayList cards = new ArrayList();
        if(filter_list.size()==3){
            cards.addAll(filter_list);
            cards.addAll(non_filter_list);
        }else{
            cards.addAll(non_filter_list);
            cards.addAll(filter_list);
        }
        return cards;
    }

    public ArrayList groupFourOfKind(ArrayList sorted_cards){
        ArrayList filter_list = new ArrayList();
        ArrayList non_filter_list = new ArrayList();
        for(int i=0;i<sorted_cards.size();i++){
            if(i==0)
                filter_list.add((CardView)sorted_cards.get(i));
            else{
                // Same as groupThreeOfKind but needs exactly four cards matching the first rank.
                // For example, 7,7,7,7,2 stays as is, while 7,7,7,2 becomes 2,7,7,7.
                if(((CardView)filter_list.get(0)).getRank()==((CardView)sorted_cards.get(i)).getRank()){
                    filter_list.add((CardView)sorted_cards.get(i));
                }else{
                    non_filter_list.add((CardView)sorted_cards.get(i));
                }
            }
        }
        ArrayList cards = new ArrayList();
        if(filter_list.size()==4){
            cards.addAll(filter_list);
            cards.addAll(non_filter_list);
        }else{
            cards.addAll(non_filter_list);
            cards.addAll(filter_list);
        }
        return cards;
    }

    public boolean isAnyDialogShowing()
    {
        // Returns false only when every listed screen is gone or finishing, the overlay is not
        // visible, and each popup is absent or hidden.
        if((UserProfile.getInstance()==null || UserProfile.getInstance().isFinishing())
                && (HelpBigTwo.getInstance()==null || HelpBigTwo.getInstance().isFinishing())
                && (SuperMarket.getInstance()==null || SuperMarket.getInstance().isFinishing())
                && findViewById(R.id.overlay).getVisibility()!=View.VISIBLE
                && (exitPopup==null || !exitPopup.isShowing())
                && (messagePopup==null || !messagePopup.isShowing())
                && (noticePopup==null || !noticePopup.isShowing())){
            return false;
        }
        return true;
    }

    void animateHide(final boolean hideReveal)
    {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.hideAnim);
        findViewById(R.id.boardView).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is hidden only once the animation ends. The board stays enabled when
                // hideReveal is true.
                if(!hideReveal)
                    setBoardEnabled(false);
                findViewById(R.id.overlay).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    public Boolean checkAllPassedAndReset(){
        Boolean isPassAll = false;
        // At least four entries are needed: the last three are the passes and one real play sits
        // before them. With fewer entries this returns false.
        if(gameState.pendingCards.size()>=4){
            if(((ArrayList)gameState.pendingCards.get(gameState.pendingCards.size()-1)).size()==0
                    && ((ArrayList)gameState.pendingCards.get(gameState.pendingCards.size()-2)).size()==0
                    && ((ArrayList)gameState.pendingCards.get(gameState.pendingCards.size()-3)).size()==0){
                isPassAll = true;
            }
        }

        // This reset depends only on lastIndex being seat 1 and runs whether or not everyone
        // passed.
        if(gameState.lastIndex == seat1){
            gameState.discardPile.clear();
            gameState.chowCards.clear();
            gameState.pongCards.clear();
            gameState.kongCards.clear();
            gameState.ronCards.clear();
            gameState.scoreHistory.clear();
            gameState.tempCards.clear();
            gameState.chowMelds.clear();
            gameState.pendingMelds.clear();
        }
        return isPassAll;
    }

    public void playBestCards(final int seat){
        // The hint is chosen now but played 800 ms later. If delayedRunner is null, nothing is
        // played at all.
        final ArrayList throwCardList = new HintFinder(seat, gameState).findBestThrow();
        GameUtils.log("GetBestThrowCard", " <--- throwCardList ---> " + throwCardList);
        if(delayedRunner!=null){
            delayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    throwCards(seat, throwCardList);
                }
            }, 800L);
        }
    }

    public void checkWinCondition(){
        gameState.isDealing = false;
        int num = -1;
        // after three passes in a row, the player who played four moves ago starts a fresh round
        if(gameState.pendingCards.size()>=4) {
            if ((((ArrayList) gameState.pendingCards.get(gameState.pendingCards.size() - 1))).size() == 0
                    && (((ArrayList) gameState.pendingCards.get(gameState.pendingCards.size() - 2))).size() == 0
                    && (((ArrayList) gameState.pendingCards.get(gameState.pendingCards.size() - 3))).size() == 0) {
                // Each entry in pendingCards is one turn's play, with an empty list for a pass.
                // After three passes in a row, the entry four back is the last real play, and
                // cardsOnTable at the same distance from its end names the seat that made it.
                // cardsOnTable must therefore hold at least as many entries as pendingCards. For
                // example, with seats [2,3,0,1] recorded and the last three plays empty, num is 2.
                num = (Integer)gameState.cardsOnTable.get(gameState.cardsOnTable.size() - 4);
            }
        }
        if(num>=0){
            clearSeatCenter(seat0,null);
            clearSeatCenter(seat3,null);
            clearSeatCenter(seat2,null);
            final int finalNum = num;
            // Seat 1 is cleared last and carries the only callback. Table state, every hand list
            // and lastIndex are reset only after that clear finishes, so moving this reset
            // elsewhere changes when the next leader is announced.
            clearSeatCenter(seat1,new BaseCallback() {
                @Override
                public void onDone() {
                    super.onDone();
                    gameState.pendingCards.clear();
                    gameState.cardsOnTable.clear();
                    ((PlayerController)players.get(seat1)).getCards().clear();
                    ((PlayerController)players.get(seat2)).getCards().clear();
                    ((PlayerController)players.get(seat3)).getCards().clear();
                    ((PlayerController)players.get(seat0)).getCards().clear();
                    ((PlayerController)players.get(seat1)).getExtraCards().clear();
                    ((PlayerController)players.get(seat2)).getExtraCards().clear();
                    ((PlayerController)players.get(seat3)).getExtraCards().clear();
                    ((PlayerController)players.get(seat0)).getExtraCards().clear();
                    gameState.lastIndex = finalNum;
                    sendSeatMessage();
                }
            });
        }
    }

    public ArrayList getLastPlayedCards(){
        ArrayList card_list = new ArrayList();
        // Walks back from the newest turn and returns the list of the latest non-empty play
        // itself, not a copy. It returns an empty list if every recorded turn is a pass or none
        // exist.
        for (int i=gameState.pendingCards.size()-1;i>=0;i--){
            if(((ArrayList)gameState.pendingCards.get(i)).size()>0){
                card_list = (ArrayList) gameState.pendingCards.get(i);
                break;
            }
        }
        return card_list;
    }

    public ArrayList filterRoyalFlush(ArrayList cards){
        // Sorts the given list in place by rank and returns that same list.
        sortByRank2(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getRank()!=((CardView)cards.get(i)).getRank()){
                    if((lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt())
                            && (lastCard.getRank()+1==((CardView)cards.get(i)).getRank())
                            && temp.size()>0 && ((CardView)temp.get(0)).getRank()==10){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }
    }

    public ArrayList filterRoyalStraight(ArrayList cards){
        // Sorts the given list in place by rank and returns that same list.
        sortByRank2(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getRank()!=((CardView)cards.get(i)).getRank()){
                    if((lastCard.getRank()+1==((CardView)cards.get(i)).getRank())
                            && temp.size()>0 && ((CardView)temp.get(0)).getRank()==10){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }
    }

    public boolean isRoyalFlush(ArrayList cards){
        // Sorts the caller's list in place. A run must begin at rank 10, stay in one suit and rise
        // by one per card, so five cards means ranks 10 through 14. A card repeating the previous
        // rank is skipped without breaking the run, and any other break starts a new run at that
        // card.
        sortByRank2(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getRank()!=((CardView)cards.get(i)).getRank()){
                    if((lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt())
                            && (lastCard.getRank()+1==((CardView)cards.get(i)).getRank())
                            && temp.size()>0 && ((CardView)temp.get(0)).getRank()==10){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return true;
        }else{
            return false;
        }
    }

    public ArrayList filterStraightFlush(ArrayList cards){
        // Sorts the given list in place by temp rank and returns that same list.
        sortByTempRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getCardTempRank()!=((CardView)cards.get(i)).getCardTempRank()){
                    if((lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt())
                            && lastCard.getCardTempRank()+1==((CardView)cards.get(i)).getCardTempRank()){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }

    }

    public ArrayList filterFlush(ArrayList cards){
        // Sorts the given list in place by suit, then rank, and returns that same list.
        sortBySuitThenRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt()){
                    temp.add(((CardView)cards.get(i)));
                    if(temp.size()==5){
                        break;
                    }
                }else{
                    if(temp.size()==5){
                        break;
                    }else{
                        temp = new ArrayList();
                        temp.add(((CardView)cards.get(i)));
                    }
                }
                lastCard = ((CardView)cards.get(i));
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }

    }



    public ArrayList filterStraight(ArrayList cards){
        // Sorts the given list in place by temp rank and returns that same list.
        sortByTempRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getCardTempRank()!=((CardView)cards.get(i)).getCardTempRank()){
                    if(lastCard.getCardTempRank()+1==((CardView)cards.get(i)).getCardTempRank()){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }

    }

    @Override
    public void forceGarbageCollection()
    {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public boolean isStraightFlush(ArrayList cards){
        // Reorders the caller's list by temp rank. Five cards of one suit with consecutive temp
        // ranks give true; a repeated temp rank is skipped, not counted.
        sortByTempRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getCardTempRank()!=((CardView)cards.get(i)).getCardTempRank()){
                    if((lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt())
                            && lastCard.getCardTempRank()+1==((CardView)cards.get(i)).getCardTempRank()){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return true;
        }else{
            return false;
        }

    }

    public boolean isStraight(ArrayList cards){
        // Like isStraightFlush but suits are ignored, so any five consecutive temp ranks give
        // true. For example, temp ranks 3,4,4,5,6,7 match because the second 4 is skipped.
        sortByTempRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getCardTempRank()!=((CardView)cards.get(i)).getCardTempRank()){
                    if(lastCard.getCardTempRank()+1==((CardView)cards.get(i)).getCardTempRank()){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return true;
        }else{
            return false;
        }

    }
    public boolean isRoyalStraight(ArrayList cards){
        // Like isRoyalFlush but with suits ignored: five consecutive plain ranks starting at 10.
        sortByRank2(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getRank()!=((CardView)cards.get(i)).getRank()){
                    if((lastCard.getRank()+1==((CardView)cards.get(i)).getRank())
                            && temp.size()>0 && ((CardView)temp.get(0)).getRank()==10){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return true;
        }else{
            return false;
        }

    }
}
