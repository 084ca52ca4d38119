/*
 * A broadcast receiver that posts a reminder notification with a randomly chosen message, unless
 * the home screen instance exists. On Android O and later it first registers a high-importance
 * channel. It then builds a big-text notification titled from a string resource, and tapping it
 * opens the splash activity. Every post uses notification id 0, so a new reminder replaces the
 * previous one rather than stacking.
 */
package utility;

import com.dorlario.tongits.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorlario.tongits.HomeScreen;
import com.dorlario.tongits.Splash;
import com.dorlario.tongits.StringResources;

import java.util.ArrayList;
import java.util.Random;

public class GameNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // No reminder while the home screen is alive
        if (HomeScreen.getInstance() != null) {
            // Returns before touching the notification manager, so nothing is posted or
            // registered.
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createNotificationChannel with an existing id does not duplicate it, so calling it
            // on each broadcast only ensures the channel exists; the id must match the one given
            // to the builder.
            NotificationChannel notificationChannel = new NotificationChannel("cnl_ntfctn", "default_notification", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }


        // Eight candidate message texts; the list is rebuilt on every broadcast.
        ArrayList<String> timeout_arr = new ArrayList<>();
        timeout_arr.add("Your Daily Reward\uD83C\uDF81 " +
                " is ready\uD83D\uDC4D Claim now\uD83D\uDC48");
        timeout_arr.add("Achievements\uD83C\uDFC6 are un-completed\uD83D\uDE15." +
                " Complete the task\u2714\uFE0F Now and Claim\uD83D\uDC50 Big Rewards\uD83C\uDF81");
        timeout_arr.add("Get huge rewards\uD83C\uDF81 on every Achievements\uD83C\uDF96\uFE0F Check Now\uD83E\uDD37 ");
        timeout_arr.add("Get\uD83D\uDE4C  extra coins\uD83D\uDCB0 " +
                "on exciting Mini games\uD83C\uDFAE Play and Win\uD83E\uDD47");
        timeout_arr.add("Win Coins\uD83D\uDCB0 and Diamonds\uD83D\uDC8E " +
                " on Spin wheel\uD83C\uDFA1 Check now!");
        timeout_arr.add("Bet higher\u2197\uFE0F Win\uD83C\uDFC6 Bigger!");
        timeout_arr.add("Today\uD83D\uDDD3\uFE0F could be your Lucky day\uD83C\uDF24\uFE0F Win the Jackpot\uD83E\uDD11 Today!");
        timeout_arr.add("Deck\uD83C\uDCCF  is already on\uD83D\uDD1B the table and Players\uD83D\uDC65 " +
                "are Ready to play.\uD83D\uDD79\uFE0F Are you Ready\uD83E\uDD14? Join the table now\uD83D\uDC48");


        // nextInt(size) yields 0 to 7, so each message is picked with equal chance.
        String ran_selected_item = timeout_arr.get(new Random().nextInt(timeout_arr.size()));
        String title = context.getResources().getString(R.string.notificationTitle);
        // setAutoCancel dismisses the notification once the user taps it.
        NotificationCompat.Builder bs = new NotificationCompat.Builder(context, "cnl_ntfctn")
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(ran_selected_item)
                )
                .setSmallIcon(StringResources.notificationIcon)
                .setAutoCancel(true);

        Intent intent1;
        intent1 = new Intent(context, Splash.class);
        int intentFlag;
        // Android S and later require a mutability flag on PendingIntents, so FLAG_IMMUTABLE is
        // added there.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
            intentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            intentFlag = 0;
        }

        // Request code 0 and the same target Intent mean each broadcast reuses one PendingIntent.
        bs.setContentIntent(PendingIntent.getActivity(context, 0, intent1, intentFlag));


        mNotificationManager.notify(0, bs.build());
    }
}
