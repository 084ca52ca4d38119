/*
 * Wraps the NotificationChannel constructor and passes the id, name and importance through
 * unchanged; this constructor needs API 26 or later.
 */
package com.dorlario.tongits;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int
            importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }
}
