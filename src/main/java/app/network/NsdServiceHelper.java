/*
 * Advertises this device's game room over Android network service discovery and lists the rooms
 * other devices advertise. registerService publishes an _http._tcp. service on the static port
 * under a name built from the host Multiplayer's room settings. On success, the shared
 * ServerThread starts once. Discovery keeps only services whose name starts with the game prefix,
 * resolves them at staggered delays, removes duplicates by room segment and stores them in
 * discoveredServices, then posts message 132 to Multiplayer.messageHandler. Stop, register and
 * unregister show the host's wait dialog, and the matching NSD callbacks dismiss it.
 */
package app.network;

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

import utility.GameUtils;

public class NsdServiceHelper {
    /**
     * Static and shared by all instances. It is read only when buildServiceInfo runs, so a change
     * affects later registrations only.
     */
    public static Integer port = 8080;
    /**
     * Overwritten as a side effect of each parseServiceName call, so it holds whatever the most
     * recently parsed service name gave.
     */
    public static String playerName;
    public boolean discovering = false;
    public boolean registered;
    /**
     * Holds NsdServiceInfo entries. NSD callbacks add to it and remove from it, and stopDiscovery
     * clears it.
     */
    ArrayList discoveredServices;
    NsdManager nsdManager;
    String logTag = "WifiNetwork";
    private Multiplayer activity;
    /**
     * Grows by 200 ms for each matching service found, so resolves are spread out: the first at
     * 200 ms, the second at 400, the third at 600. It goes back to 0 when discovery starts, stops
     * or fails to start.
     */
    private int discoveryDelay = 0;
    NsdManager.RegistrationListener registrationListener = new NsdManager.RegistrationListener() {
        
        // Both unregistration outcomes clear the flag, so unregisterService will not try again for
        // this registration.
        public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int i) {
            Log.d(logTag, "onUnregistrationFailed: ");
            registered = false;
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }

        
        public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            Log.d(logTag, "onServiceUnregistered: ");
            registered = false;
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }

        
        public void onServiceRegistered(NsdServiceInfo serviceInfo) {
            Log.d(logTag, "onServiceRegistered: " + serviceInfo.toString());
            registered = true;
            // Only the first successful registration starts the server thread. Later ones reuse
            // the running session.
            if (Multiplayer.serverSession == null) {
                Multiplayer.serverSession = new ServerThread();
                Multiplayer.serverSession.start();
            }
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }

        
        // The registered flag is left as it was, and the user is told with a long toast.
        public void onRegistrationFailed(NsdServiceInfo serviceInfo, int i) {
            Toast.makeText(activity, "Sorry, Unable To Register Service", Toast.LENGTH_LONG).show();
            Log.d(logTag, "onRegistrationFailed: ");
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }
    };
     NsdManager.DiscoveryListener discoveryListener = new NsdManager.DiscoveryListener() {
        
        // Tries to stop the listener anyway. The IllegalArgumentException NsdManager throws for a
        // listener that is not active is caught and logged.
        public void onStartDiscoveryFailed(String s, int i) {
            discovering = false;
            try {
                nsdManager.stopServiceDiscovery(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            discoveryDelay = 0;
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }

        
        public void onStopDiscoveryFailed(String s, int i) {
            Log.d(logTag, "Discovery failed: Error code:" + i);
            // The flag stays true, so a later stopDiscovery call will try to stop the listener
            // again.
            discovering = true;
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }

        
        public void onDiscoveryStopped(String serviceType) {
            Log.d(logTag, "Discovery stopped: " + serviceType);
            discovering = false;
            discoveryDelay = 0;
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }

        
        public void onServiceLost(NsdServiceInfo service) {
            Log.d(logTag, "service lost: " + service);
            // Matches by the full service name and removes only the first match. The break stops
            // the loop, so the shifted indexes after remove() are never read.
            for (int i = 0; i < discoveredServices.size(); i++) {
                if (((NsdServiceInfo) discoveredServices.get(i)).getServiceName().equals(service.getServiceName())) {
                    discoveredServices.remove(i);
                    notifyHandler();
                    break;
                }
            }
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }

        
        public void onServiceFound(final NsdServiceInfo serviceInfo) {
            Log.d(logTag, "Service discovery success " + serviceInfo.getHost());
            // The type string includes the trailing dot. parseServiceName also overwrites
            // playerName, even for services that fail the prefix check.
            if (serviceInfo.getServiceType().equals("_http._tcp.")) {
                if (!parseServiceName(serviceInfo.getServiceName()).equals("CPMULTIPLAYERNEW")) {
                    return;
                }
                if (nsdManager != null) {
                    // Each found service gets a later slot than the one before it. A burst of
                    // three finds schedules resolves at 200, 400 and 600 ms.
                    discoveryDelay += 200;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // nsdManager is checked again when the runnable fires, after the delay
                            // has passed.
                            if (nsdManager != null) {
                                nsdManager.resolveService(serviceInfo, new ServiceResolver());
                            }
                        }
                    }, (long) discoveryDelay);
                    return;
                }
                return;
            }
        }

        
        public void onDiscoveryStarted(String s) {
            Log.d(logTag, "Service discovery started  " + s);
            discovering = true;
        }
    };

    public NsdServiceHelper(Activity hostActivity) {
        // The host must be a Multiplayer, or this cast throws ClassCastException. The string
        // passed to getSystemService is the value of Context.NSD_SERVICE.
        activity = (Multiplayer) hostActivity;
        discoveryDelay = 0;
        nsdManager = (NsdManager) hostActivity.getSystemService("servicediscovery");
        discoveredServices = new ArrayList();
        registered = false;
    }

    /**
     * Each resolve gets its own instance. Results go into the shared discoveredServices list.
     */
    private class ServiceResolver implements NsdManager.ResolveListener {
        
        public void onResolveFailed(NsdServiceInfo serviceInfo, int i) {
            Log.e(logTag, "Resolve failed: " + i);
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }

        
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            Log.e(logTag, "Resolve Succeeded. " + serviceInfo.toString());
            // The local name is rebuilt here from the current room settings. Own service is
            // filtered out only while those settings still produce the registered name.
            if (!serviceInfo.getServiceName().equals(getLocalServiceName())) {
                boolean isNew = true;
                // Entries are de-duplicated by the second "_0_" segment, or by the full name when
                // there is no second segment. A host that comes back
                // under a new full name is therefore not added again.
                ArrayList listClone = new ArrayList(discoveredServices);
                int i = 0;
                while (true) {
                    if (i >= listClone.size()) {
                        break;
                    } else if (roomSegment(((NsdServiceInfo) listClone.get(i)).getServiceName()).contentEquals(roomSegment(serviceInfo.getServiceName()))) {
                        isNew = false;
                        break;
                    } else {
                        i++;
                    }
                }
                if (isNew) {
                    discoveredServices.add(serviceInfo);
                    notifyHandler();
                }
            }
            if (activity.waitDialog != null) {
                activity.waitDialog.dismiss();
            }
        }
    }

    public void startDiscovery() {
        // Stopping first clears the list and stops any running discovery before the listener is
        // used again.
        stopDiscovery();
        try {
            if (nsdManager != null) {
                discoveryDelay = 0;
                // Protocol 1 is NsdManager.PROTOCOL_DNS_SD.
                nsdManager.discoverServices("_http._tcp.", 1, discoveryListener);
            }
        } catch (Exception e) {
            // Any failure here ends the whole Multiplayer screen, using the no_ani exit animation.
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            activity.finish();
            activity.overridePendingTransition(0, R.anim.no_ani);
        }
    }

    NsdServiceInfo buildServiceInfo() {
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(getLocalServiceName());
        serviceInfo.setServiceType("_http._tcp.");
        serviceInfo.setPort(port.intValue());
        return serviceInfo;
    }

    public void registerService() {
        try {
            if (activity.waitDialog != null) {
                activity.waitDialog.show();
            }
            // The wait dialog shown above is dismissed by whichever registration callback fires.
            // An IllegalArgumentException is only logged, and the dialog is left showing.
            nsdManager.registerService(buildServiceInfo(), 1, registrationListener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    void notifyHandler() {
        try {
            Message msg = new Message();
            msg.what = 132;
            // NSD calls back on its own thread, so the list is redrawn on the main thread. 132 is
            // the message code for "list changed", and handler errors are swallowed.
            Multiplayer.messageHandler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopDiscovery() {
        // The list is cleared even when discovery is not running.
        discoveredServices.clear();
        try {
            // The discovering flag keeps stopServiceDiscovery from being called on a listener that
            // is not running.
            if (nsdManager != null && discovering) {
                if (activity.waitDialog != null) {
                    activity.waitDialog.show();
                }
                nsdManager.stopServiceDiscovery(discoveryListener);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void unregisterService() {
        // Only called while registered. The dialog shown here is dismissed by the unregistration
        // callbacks.
        if (nsdManager != null && registered) {
            if (activity.waitDialog != null) {
                activity.waitDialog.show();
            }
            nsdManager.unregisterService(registrationListener);
        }
    }

    public ArrayList getDiscoveredServices() {
        // Returns the live list that the NSD callbacks change, not a snapshot.
        return discoveredServices;
    }

    String parseServiceName(String str) {
        // For example, "CPMULTIPLAYERNEW_0_R1_0_50_0_10201" splits into four parts: it returns
        // "CPMULTIPLAYERNEW" and sets playerName to "R1". A name with no "_0_" returns itself and
        // sets "Guest". A name made only of separators, such as "_0_", splits to an empty array
        // and returns "Default".
        String[] nameAttr = str.split("_0_");
        Log.d(logTag, "getSaparaterString: ------  >>   " + str);
        String[] mStringArray = nameAttr;
        if (mStringArray.length <= 1) {
            playerName = "Guest";
        } else if (mStringArray.length > 1) {
            playerName = mStringArray[1];
        }
        return mStringArray.length > 0 ? mStringArray[0] : "Default";
    }

    private String roomSegment(String name) {
        // Falls back to the whole name when there is no separator, so names without "_0_" are
        // compared in full.
        String[] parts = name.split("_0_");
        return parts.length > 1 ? parts[1] : name;
    }

    // Advertised name: prefix, room id, bet and room settings, separated by "_0_".
    public String getLocalServiceName() {
        StringBuilder sb = new StringBuilder();
        sb.append("CPMULTIPLAYERNEW_0_");
        // pendingText is the second segment, the one roomSegment uses to remove duplicates from
        // discovered rooms.
        sb.append(GameUtils.pendingText);
        sb.append("_0_");
        sb.append(activity.roomSettings.bootValue);
        sb.append("_0_");
        // The last five values are joined with no separator, and the booleans are written as 0 for
        // true and 1 for false. For example, fight requirement 1, mode 0, bonus 2, dropped melds
        // included, sapow not optional gives "10201".
        sb.append(activity.roomSettings.fightRequirement);
        sb.append(activity.roomSettings.challengeModes);
        sb.append(activity.roomSettings.bonusCardRank);
        sb.append(activity.roomSettings.includeDroppedMelds ? 0 : 1);
        sb.append(activity.roomSettings.sapowIsOptional ? 0 : 1);
        return sb.toString();
    }
}
