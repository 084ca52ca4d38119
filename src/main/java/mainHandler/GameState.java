/*
 * Pairs the seats of a finished round with their scores, matched by array index. Both arrays are
 * kept by reference, so later changes to them, by the caller or through the getters, show up here.
 */
package mainHandler;

import utility.CardOffset;

/**
 * A finished Wi-Fi round: each seat as it stood, and its score, index for index.
 */
public class GameState {
    private final Seat[] players;
    private final CardOffset[] playerScores;

    public GameState(Seat[] players, CardOffset[] playerScores) {
        this.players = players;
        this.playerScores = playerScores;
    }

    public Seat[] getPlayers() {
        return players;
    }

    public CardOffset[] getPlayerScores() {
        return playerScores;
    }

    /**
     * A Seat's number, name and chip count are final, so they stay as they were when it was built.
     */
    public static class Seat {
        private final int seat;
        private final String name;
        private final long chips;

        public Seat(int seat, String name, long chips) {
            this.seat = seat;
            this.name = name;
            this.chips = chips;
        }

        public int getSeat() {
            return seat;
        }

        public String getName() {
            return name;
        }

        public long getChips() {
            return chips;
        }
    }
}
