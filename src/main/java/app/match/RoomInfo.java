package app.match;

import com.dorlario.tongits.Playing;

import utility.Hand;

public class RoomInfo {
    /**
     * Three seats, all null until a seat array is passed in.
     */
    private  GameRecord[]seats=new  GameRecord[3];
    private  Hand[]hands=new  Hand[3];
    private  Playing.Player currentPlayer;
    private int turnIndex;
    private long timer;

    /**
     * A null argument keeps the default three-slot array.
     */
    public  RoomInfo(GameRecord[]seats){
        if(seats!=null)
            this.seats=seats;
    }


    public void setHands(Hand[] hands) {
        this.hands = hands;
    }

    public long getTimer() {
        return timer;
    }


    public Hand[] getHands() {
        return hands;
    }

    /**
     * Returns the internal array itself, so changes by callers show here.
     */
    public GameRecord[] getSeats() {
        if(seats!=null)
            return seats;
        else return new GameRecord[]{new GameRecord()};
    }

    public Playing.Player getCurrentPlayer() {
        return currentPlayer;
    }

    public int getTurnIndex() {
        return  turnIndex;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public void setCurrentPlayer(Playing.Player currentPlayer) {
        this.currentPlayer = currentPlayer;
    }

    public void setTurnIndex(int turnIndex) {
        this.turnIndex = turnIndex;
    }
}
