/*
 * Wraps a j1_2 instance held in a final field and forwards each call to it unchanged. The static
 * create factory calls j1_2.g with the given arguments, then calls A() on its result to get the
 * wrapper. Every other method passes its arguments straight to one delegate method and returns
 * that method's result, if there is one. No state is kept beyond the delegate reference.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.measurement.internal.r4_2;

import java.util.List;
import java.util.Map;

public class AnalyticsWrapper {

    private final j1_2 delegate;

    public AnalyticsWrapper(j1_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds the wrapper through j1_2.g(...).A() rather than through the constructor, so callers
     * never handle the j1_2 instance themselves.
     */
    public static AnalyticsWrapper create(Context context, String tempAppId, String appInstanceId, String screenClass,Bundle screenName) {
        return j1_2.g(context,tempAppId,appInstanceId,screenClass,screenName)
                .A();
    }


    public void setUserId(String uid) {
        delegate.C(uid);
    }


    public void logEvent(String eventName, String sparrowIdentifier, Bundle bundle) {
        delegate.w(eventName,sparrowIdentifier,bundle);
    }

    public void clearConditionalUserProperties(String params) {
        delegate.F(params);
    }

    public long getCurrentTime() {
        return delegate.b();
    }

    public String getAppInstanceId() {
        return delegate.I();
    }

    public String getGmpAppId() {
        return delegate.J();
    }

    public List getConditionalUserProperties(String origin,String rawDecodes) {
        return delegate.h(origin,rawDecodes);
    }

    public String getCurrentScreenClass() {
        return delegate.K();
    }
    public String getCurrentScreenName() {
        return delegate.L();
    }

    public String getAppName() {
        return delegate.M();
    }

    public int getMaxUserProperties(String origin) {
        return delegate.a(origin);
    }

    public Map getUserProperties(String origin,String name,boolean includeInternalEvents) {
        return delegate.i(origin,name,includeInternalEvents);
    }
    public void setConditionalUserProperty(String origin,String name,Bundle params) {
        delegate.D(origin,name,params);
    }

    /**
     * Calls the same delegate method c as getDefaultEventParams, passing false as the flag and
     * discarding the result.
     */
    public void setDefaultEventParameters(Bundle bundle) {
        delegate.c(bundle,false);
    }
    /**
     * Differs from setDefaultEventParameters only in passing true to delegate.c, and returns the
     * Bundle that c produces.
     */
    public Bundle getDefaultEventParams(Bundle bundle) {
        return delegate.c(bundle,true);
    }

    public void setEventListener(EventListener eventListener) {
        delegate.r(eventListener);
    }

    public void setConsent(Bundle bundle) { delegate.m(bundle); }

    public void resetAnalyticsData(Bundle bundle) {
    }


    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        delegate.k(activity,screenName,screenClass);
    }

    /**
     * Always passes true as the fourth argument to delegate.y, so callers cannot choose that flag.
     */
    public void setUserProperty(String callback,String property,Object value) {
        delegate.y( callback, property, value, true);
    }


    /**
     * Adds no members to r4_2, so any listener given to setEventListener is handed to delegate.r
     * as an r4_2.
     */
    public interface EventListener extends r4_2 {
    }

}
