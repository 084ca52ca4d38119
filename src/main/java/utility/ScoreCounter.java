package utility;

/**
 * One seat at the table: its position, name, coins and avatar resource (-1 for the user, whose
 * picture is loaded separately). The user's seat, 0, keeps its coins in the stored chips.
 */
public class ScoreCounter {
    private int seat = -1;
    private String name = "";
    private long coins;
    private int image;

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCoins() {
        return seat == 0 ? GamePreferences.getChips() : coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
        if (seat == 0) {
            GamePreferences.setChips(coins);
        }
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    // Other names the game reads for the same values
    public long getAmount() {
        return getCoins();
    }

    public long getBalance() {
        return getCoins();
    }

    public void setAmount(long coins) {
        setCoins(coins);
    }

    public String getPlayerName() {
        return name;
    }

    public int getAvatarIndex() {
        return image;
    }

    public int getBackgroundResource() {
        return image;
    }

    public int getImageResource() {
        return image;
    }
}
