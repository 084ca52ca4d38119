/*
 * Maps seat numbers as seen on this device to server seat numbers. initSeats stores the offset and
 * the player count in static fields, and it must run before toServerIndex.
 */
package app.model;

import android.util.Log;

public abstract class SeatIndexHelper {
    private static int mySeatIndex;
    private static int totalUsers;



    public static void initSeats(int mySIndex, int totalUsers) {


        mySeatIndex = mySIndex;
        SeatIndexHelper.totalUsers = totalUsers;

        Log.d("ServerSeatHelper", "ServerSeatHelper: totalUsers :"+totalUsers);
        Log.d("ServerSeatHelper", "ServerSeatHelper: MyServerIndex : "+mySeatIndex);

        for (int l=0;l<3;l++){

            Log.d("ServerSeatHelper", "Init: local : "+l+",Server: "+ toServerIndex(l));
        }

    }




    // Shifts a local seat by this player's server seat, wrapping once past totalUsers.
    public static int toServerIndex(int localIndex) {




            // Example: with mySeatIndex 2 and totalUsers 3, local seat 1 gives 3, which wraps to
            // server seat 0.
            int sIndex = localIndex + mySeatIndex;

            return sIndex >= totalUsers ? sIndex - totalUsers : sIndex;
    }


}
