/*
 * Holds the state of one room: up to three seat records, three hands, the current WinnerEvent, a
 * turn index and a timer value. The getters and setters read and write these fields directly. The
 * alias methods route other names onto them, such as setWinner to the turn index, setBetAmount to
 * the timer and setPayouts to the hands.
 */
package app.match;

import com.dorlario.tongits.Playing;

import utility.Hand;

public class RoomInfo {
    /**
     * Starts as three null slots, and the constructor keeps it when given null, so callers of
     * getSeats must expect null entries.
     */
    private  GameRecord[]seats=new  GameRecord[3];
    private  Hand[]hands=new  Hand[3];
    private  Playing.WinnerEvent currentPlayer;
    private int turnIndex;
    private long timer;

    public  RoomInfo(GameRecord[]seats){
        if(seats!=null)
            this.seats=seats;
    }


    /**
     * Replaces the array reference, so the caller's array is the one later returned by getHands.
     */
    public void setHands(Hand[] hands) {
        this.hands = hands;
    }

    public long getTimer() {
        return timer;
    }


    public Hand[] getHands() {
        return hands;
    }

    public GameRecord[] getSeats() {
        if(seats!=null)
            return seats;
        else return new GameRecord[]{new GameRecord()};
    }

    public Playing.WinnerEvent getCurrentPlayer() {
        return currentPlayer;
    }

    public int getTurnIndex() {
        return  turnIndex;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public void setCurrentPlayer(Playing.WinnerEvent currentPlayer) {
        this.currentPlayer = currentPlayer;
    }

    public void setTurnIndex(int turnIndex) {
        this.turnIndex = turnIndex;
    }

    // The names Playing and ScoreBoard read for the same fields
    public GameRecord[] getRecords() {
        return getSeats();
    }

    public void setWinner(int turnIndex) {
        setTurnIndex(turnIndex);
    }

    public void setBetAmount(long bet) {
        setTimer(bet);
    }

    public void setEndType(Playing.WinnerEvent endType) {
        setCurrentPlayer(endType);
    }

    public void setPayouts(Hand[] hands) {
        setHands(hands);
    }

    /**
     * 0: a game against robots, the only kind this room holds.
     */
    public int getGameMode() {
        return 0;
    }
}
