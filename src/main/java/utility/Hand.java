package utility;

/**
 * One seat's result for a round, kept in parts: the normal win, the tongits (zero cards) bonus,
 * secret melds (amount), bonus cards (payout), burned points (fight), challengers (double) and
 * the jackpot (hit coins). getBreakdown gives the parts in that order; getTotal (also read as
 * getAmount) their sum. setAmount sets that sum by moving the secret-melds part.
 */
public class Hand {
    private long winnings;
    private long zeroCardBonus;
    private long amount;
    private long payout;
    private long fightBonus;
    private long doubleBonus;
    private long hitCoins;

    public void addWinnings(long value) {
        winnings += value;
    }

    public void addZeroCardBonus(long value) {
        zeroCardBonus += value;
    }

    public long getAmount() {
        return getTotal();
    }

    public void setAmount(long total) {
        this.amount += total - getTotal();
    }

    public void addPayout(long value) {
        payout += value;
    }

    public void addFightBonus(long value) {
        fightBonus += value;
    }

    public void addDoubleBonus(long value) {
        doubleBonus += value;
    }

    public void addHitCoins(long value) {
        hitCoins += value;
    }

    public long[] getBreakdown() {
        return new long[]{winnings, zeroCardBonus, amount, payout, fightBonus, doubleBonus, hitCoins};
    }

    public long getTotal() {
        return winnings + zeroCardBonus + amount + payout + fightBonus + doubleBonus + hitCoins;
    }
}
