package utility;

/**
 * Who may challenge a player who calls a fight. Preferences and saved games store ToInt (1, 2, 3);
 * network room data sends the ordinal (0, 1, 2).
 */
public enum ChallengeType {
    HaveSecretMelds,
    DefaultChallengeMode,
    AnyoneChallenge;

    public static int ToInt(ChallengeType type) {
        return type.ordinal() + 1;
    }

    /**
     * A stored value other than 1, 2 or 3 gives the default mode.
     */
    public static ChallengeType ToObj(int value) {
        if (value == 1) return HaveSecretMelds;
        if (value == 3) return AnyoneChallenge;
        return DefaultChallengeMode;
    }
}
