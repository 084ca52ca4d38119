/*
 * Holds one chat entry (sender id, sender name, text and an int type); isSelf treats the type as a
 * seat number and compares it with the local seat.
 */
package game.chat;

import com.dorlario.tongits.Playing_Multi;

public class ChatMessage {
    private String userId;
    private String userName;
    private String message;
    private int type;

    public ChatMessage(String userId, String userName, String message, int type) {
        this.userId = userId;
        this.userName = userName;
        this.message = message;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Reads the shared static Playing_Multi.localSeat on every call, so the result follows that
     * seat if it changes later.
     */
    public boolean isSelf() {
        return type == Playing_Multi.localSeat;
    }

    public int getType() {
        return type;
    }
}
