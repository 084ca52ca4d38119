package app.network;

import java.util.ArrayList;

/**
 * UserStatistics under the names the profile screen reads: code is the picture, chips and pot the
 * games played and won, deposit and limit the highest coins and biggest hand, min and max bet the
 * coins and diamonds, and players the luxury items owned (seat = item, score = count).
 */
public class TableInfo extends UserStatistics {

    public TableInfo(UserStatistics s) {
        super(s.getLabel(), s.getDetail(), s.getFirstSeen(), s.getLastSeen(), s.getRatio(), s.getWins(), s.getLosses(), s.getDraws(), s.getTotal(), s.getRecords());
    }

    public static TableInfo fromJson(String data) {
        return new TableInfo(UserStatistics.fromJson(data));
    }

    public String getCode() {
        return getDetail();
    }

    public String getName() {
        return getLabel();
    }

    public long getChips() {
        return getWins();
    }

    public long getPot() {
        return getLosses();
    }

    public long getDeposit() {
        return getDraws();
    }

    public long getLimit() {
        return getTotal();
    }

    public long getMinBet() {
        return getFirstSeen();
    }

    public long getMaxBet() {
        return getLastSeen();
    }

    public ArrayList<Slot> getPlayers() {
        ArrayList<Slot> slots = new ArrayList<>();
        for (Object record : getRecords()) {
            slots.add(new Slot((StatisticsRecord) record));
        }
        return slots;
    }

    public static class Slot {
        public int seat;
        public int score;

        Slot(StatisticsRecord record) {
            seat = record.first;
            score = record.second;
        }
    }
}
