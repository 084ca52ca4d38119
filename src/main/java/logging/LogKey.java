package logging;

/**
 * Keys of the game's event log entries.
 */
public enum LogKey {
    Details, WinnerType
}
