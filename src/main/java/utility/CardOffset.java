package utility;

/**
 * One seat's round score, part by part in the payout screen's row order (normal win, tongits,
 * secret melds, bonus cards, burned points, challengers, jackpot).
 */
public class CardOffset {
    private final long[] scoreBreakdown;

    public CardOffset(long[] scoreBreakdown) {
        this.scoreBreakdown = scoreBreakdown;
    }

    public long[] getScoreBreakdown() {
        return scoreBreakdown;
    }

    public long getTotal() {
        long total = 0;
        for (long part : scoreBreakdown) {
            total += part;
        }
        return total;
    }
}
