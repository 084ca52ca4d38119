/*
 * Advertises this device's game room on the local network through Android's network service
 * discovery and collects other rooms advertised under the same group name. RegisterService
 * publishes the name built by getServicename, and a successful registration starts the shared
 * ServerClass if none exists. DiscoverService browses the service type. Each match on part 0 of
 * the name is resolved after a growing delay, and rooms whose id is not already listed are added
 * to nsdServiceInfolist before the Multiplayer handler is sent message 132. The progress popup is
 * shown when a request starts and hidden in the listener callbacks.
 */
package LorriNix.WifiMultiPlayer;

import android.app.Activity;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dorlario.tongits.Multiplayer;
import com.dorlario.tongits.R;

import java.util.ArrayList;

import utility.GameData;

public class WifiNetWork {

    /**
     * Static, and overwritten by every getSaparaterString call with part 1 of the name it was
     * given, or with "Guest" when that name has no part 1.
     */
    public static String UserName;

    public static final String SERVICE_GROUP_NAME = "CPMULTIPLAYERNEW";
    public static final String SERVICE_TYPE = "_http._tcp.";
    /**
     * Separator between name parts. String.split reads it as a regex, but it has no special
     * characters, so it matches literally.
     */
    public static final String Saprater="_0_";
    /**
     * Port written into the advertised service info. Nothing in this class opens it.
     */
    public static Integer SERVICE_PORT_VALUE = 8080;
    NsdManager nsdManager;

    public boolean isRegister;
    public boolean isServiceDiscoveryRunning = false;
    ArrayList<NsdServiceInfo> nsdServiceInfolist;

    private Multiplayer mActivity;

    String TAG = "WifiNetwork";
    /**
     * Milliseconds of delay added for each resolve. With three matches in one discovery, the
     * resolves run at 200, 400 and 600 ms. It is reset to 0 when discovery starts, stops or fails
     * to start.
     */
    private int mDelayCounter=0;

    NsdManager.RegistrationListener registrationListener = new NsdManager.RegistrationListener() {
        @Override
        public void onServiceRegistered(NsdServiceInfo NsdServiceInfo) {
            Log.d(TAG, "onServiceRegistered: "+NsdServiceInfo.toString());
            isRegister = true;
            // ServerClass lives in a static field of Multiplayer, so a later registration reuses
            // the running server rather than starting a second one.
            if (Multiplayer.serverClass == null) {
                Multiplayer.serverClass = new ServerClass();
                Multiplayer.serverClass.start();
            }
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Toast.makeText(mActivity, "Sorry, Unable To Register Service", Toast.LENGTH_LONG).show();
            Log.d(TAG, "onRegistrationFailed: ");
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            Log.d(TAG, "onServiceUnregistered: ");
            isRegister = false;
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Log.d(TAG, "onUnregistrationFailed: ");
            isRegister = false;
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

    };


    NsdManager.DiscoveryListener discoveryListener = new NsdManager.DiscoveryListener() {

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            isServiceDiscoveryRunning = false;
            try {
                // Releases the listener so a later discoverServices call can pass it again.
                // IllegalArgumentException is raised when the manager does not hold it.
                nsdManager.stopServiceDiscovery(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mDelayCounter=0;
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            Log.d(TAG, "Discovery failed: Error code:" + errorCode);
            // The flag stays true so that StopServiceDiscovery and tearDown still try to stop this
            // discovery.
            isServiceDiscoveryRunning = true;
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            Log.d(TAG, "Service discovery started  " +serviceType);
            isServiceDiscoveryRunning = true;
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            Log.d(TAG, "Discovery stopped: " + serviceType);
            isServiceDiscoveryRunning = false;
            mDelayCounter=0;
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onServiceFound(final NsdServiceInfo info) {
            Log.d(TAG, "Service discovery success " + info.getHost());

            // The type is checked first, so getSaparaterString, and its reset of UserName, runs
            // only for services of this type.
            if (info.getServiceType().equals(SERVICE_TYPE) && getSaparaterString(info.getServiceName()).equals(SERVICE_GROUP_NAME))   // part 0 is the group name
            {
                // resolve each found service with a growing delay
                if (nsdManager != null) {
                    mDelayCounter+=200;
                    // The null check inside the runnable lets a resolve queued before tearDown do
                    // nothing once the manager is dropped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nsdManager!=null)
                            nsdManager.resolveService(info, new ServiceResolveListener());
                        }
                    }, mDelayCounter);
                }
            }


        }

        @Override
        public void onServiceLost(NsdServiceInfo lostService) {
            Log.d(TAG, "service lost: " + lostService);
            // Only the first entry with a matching full name is removed, and the activity is
            // notified once. The break also stops the loop from reading the shifted indices.
            for (int i = 0; i < nsdServiceInfolist.size(); i++) {
                if (nsdServiceInfolist.get(i).getServiceName().equals(lostService.getServiceName())) {
                    nsdServiceInfolist.remove(i);
                    SendMsgToMultiplyerAc();
                    break;
                }
            }
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

    };

    private class ServiceResolveListener implements NsdManager.ResolveListener {

        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Log.e(TAG, "Resolve failed: " + errorCode);
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onServiceResolved(final NsdServiceInfo serviceInfo) {
            Log.e(TAG, "Resolve Succeeded. " + serviceInfo.toString());

            boolean isMakeRoomAlredyPreasent = false;
            // This device's own advertisement is found too. It is skipped by comparing with the
            // full name that getServicename builds at this moment.
            if (!serviceInfo.getServiceName().equals(getServicename())) {

                ArrayList<NsdServiceInfo> newServiceCopy = new ArrayList<>(nsdServiceInfolist);
                for (int i = 0; i < newServiceCopy.size(); i++) {
                    String TempString=newServiceCopy.get(i).getServiceName();
                    String[] rommknosplit=TempString.split(Saprater);
                    String ServceName=serviceInfo.getServiceName();
                    String[] serviceInfoSplit=ServceName.split(Saprater);
                    // Rooms are told apart by part 1, the room id, or by the whole name when it has
                    // no part 1; a second advertisement with the same id is dropped.
                    if ((rommknosplit.length > 1 ? rommknosplit[1] : TempString).contentEquals(serviceInfoSplit.length > 1 ? serviceInfoSplit[1] : ServceName)) {
                        // Example: a listed "CPMULTIPLAYERNEW_0_42_0_10_0_x" and a new
                        // "CPMULTIPLAYERNEW_0_42_0_20_0_y" both give part 1 "42", so the new one
                        // is not added.
                        isMakeRoomAlredyPreasent = true;
                        break;
                    }
                }
                if (!isMakeRoomAlredyPreasent) {
                    nsdServiceInfolist.add(serviceInfo);
                    SendMsgToMultiplyerAc();

                }
            }
            if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.HideDialog();
        }
    }

    public WifiNetWork(Activity activity) {
        mActivity = (Multiplayer) activity;
        mDelayCounter=0;
        nsdManager = (NsdManager) activity.getSystemService(Activity.NSD_SERVICE);
        nsdServiceInfolist = new ArrayList<>();
        isRegister = false;
    }



    public void DiscoverService() {

        // Stops a running discovery and empties the room list first, because the same
        // discoveryListener is passed again below and NsdManager does not take one listener for
        // two active discoveries.
        StopServiceDiscovery();

        try {
            if (nsdManager != null) {

                  mDelayCounter=0;
                nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);

            }
        } catch (Exception e) {
            // Any failure to start browsing shows a toast and closes the Multiplayer screen with
            // the exit animation.
            e.printStackTrace();
            Toast.makeText(mActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
            mActivity.finish();
            mActivity.overridePendingTransition(0, R.anim.intoright);
        }


    }

    NsdServiceInfo MakeNsdServicesInfo() {
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(getServicename());
        serviceInfo.setServiceType(SERVICE_TYPE);
        serviceInfo.setPort(SERVICE_PORT_VALUE);
        return serviceInfo;
    }


    public void RegisterService() {
        try {
            // Shown here and hidden by whichever registrationListener callback arrives.
            if (mActivity.mProgressPopup!=null)
            mActivity.mProgressPopup.ShowDialog();

            nsdManager.registerService(MakeNsdServicesInfo(),
                    NsdManager.PROTOCOL_DNS_SD, registrationListener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    void SendMsgToMultiplyerAc() {
        try {
            Message message = new Message();
            // 132 is the code sent after every change to nsdServiceInfolist. Any exception from
            // the send, for example a null Multiplayer.mHandler, is printed and not thrown.
            message.what = 132;
            Multiplayer.mHandler.SendMessageClass(message);
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    public void StopServiceDiscovery() {

        // The list is cleared even when no discovery is running, so every caller starts from an
        // empty room list.
        nsdServiceInfolist.clear();

        try {
            // The popup is shown only when a stop is actually requested. onDiscoveryStopped or
            // onStopDiscoveryFailed hides it.
            if (nsdManager != null && isServiceDiscoveryRunning) {
                if (mActivity.mProgressPopup!=null)
                mActivity.mProgressPopup.ShowDialog();
                 nsdManager.stopServiceDiscovery(discoveryListener);

            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    public void UnRegisterService() {
        // Unregistering is asynchronous. isRegister turns false in onServiceUnregistered or
        // onUnregistrationFailed.
        if (nsdManager != null && isRegister) {
            if (mActivity.mProgressPopup!=null)
            mActivity.mProgressPopup.ShowDialog();
            nsdManager.unregisterService(registrationListener);
        }
    }


    public ArrayList<NsdServiceInfo> getNsdServiceInfolist() {
        // Returns the live list, so the caller sees later additions and removals.
        return nsdServiceInfolist;
    }

    /**
     * Returns part 0 of the name, or "Default" when split yields no parts, as for a name made only
     * of separators. Example: "CPMULTIPLAYERNEW_0_42_0_10" returns "CPMULTIPLAYERNEW" and sets
     * UserName to "42".
     */
    String getSaparaterString(String ServiceName)
    {
        String[] words=ServiceName.split(Saprater);
        Log.d(TAG, "getSaparaterString: ------  >>   "+ServiceName);
       if(words.length>1)
       {
           UserName=words[1];
       }else {
           UserName="Guest";
       }
        if(words.length>0){
            return words[0];
        }
        else {
            return "Default";
        }
    }




    public String getServicename() {
        // The name holds the group, the room id and the boot value separated by Saprater. These
        // are followed, with no separator, by FightRequirement, ChallengeModes, BonusCardRank and
        // two digits that are 1 when IncludeDroppedMelds or SapowIsOptional is false.
        return SERVICE_GROUP_NAME + Saprater + GameData.randomRoomId+Saprater+mActivity.mIntentDataStartPlaying.bootValue+Saprater+mActivity.mIntentDataStartPlaying.FightRequirement+mActivity.mIntentDataStartPlaying.ChallengeModes+mActivity.mIntentDataStartPlaying.BonusCardRank+(!mActivity.mIntentDataStartPlaying.IncludeDroppedMelds?1:0)+(!mActivity.mIntentDataStartPlaying.SapowIsOptional?1:0);
    }

    public void tearDown() {
        if(nsdManager!=null) {
            if (isRegister) {
                UnRegisterService();
            }
            if (isServiceDiscoveryRunning) {
                StopServiceDiscovery();
            }
            // With the manager dropped, later DiscoverService calls and pending delayed resolves
            // do nothing.
            nsdManager = null;
        }
    }
}
