/*
 * Sends analytics events to Mixpanel. The public async entry points check that Mixpanel is ready
 * and tracking is enabled, then queue a task on BackgroundExecutor. That task drops events listed
 * as ignored in the Limits and sends the event with the activity's properties, merged with caller
 * properties or a group id. It then updates the people profile, and on logout it flushes and
 * resets the Mixpanel instance. Every send path checks readiness again, and failures are reported
 * to ErrorLogger instead of thrown.
 */
package com.welbebex.core.analytics2;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.TrackerType;
import com.welbebex.core.analytics.TrackingLogger;
import com.welbebex.core.exception.exceptions.MixPanelReportError;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.prefs.MixpanelPrefs;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * A class to track mixpanel events
 */
public class MixpanelTracker2 {


    /**
     * Read when an event is queued, by the async methods and by trackImmediately; a task already
     * queued still runs after this turns false. Recomputed by refreshTrackingEnabled.
     */
    public static      boolean trackingEnabled        = true;

    public static void refreshTrackingEnabled() {
        // Production builds always track; other builds track only when the Mixpanel events
        // preference is on.
        trackingEnabled = WelbeBexKit.BuildInfo.isProductionBuild() || MixpanelPrefs.isMixpanelEventsEnabled();
    }

    /**
     * Returns true only when the name is in the ignored list of the current Limits; a null name,
     * missing Limits or missing list all give false, so the event is sent.
     */
    private static boolean isIgnoredEvent( final BaseActivity activity, String eventName ) {
        if ( eventName != null ) {
            final Limits limits = LimitsRepository.getLimits( activity );
            if ( limits != null ) {
                //see if marked as an ignored mixpanel event
                final List<String> ignoredEvents = limits.getIgnoredMixPanelEvents();
                if ( ignoredEvents != null ) {
                    return ignoredEvents.contains( eventName );
                }
            }
        }
        return false;
    }

    /**
     * Track an event synchronously
     */
    public static void trackImmediately( final BaseActivity activity, AnalyticsEvent event ) {
        // Unlike the other entry points this only calls timeEvent, which starts a Mixpanel timer
        // for the name so that a later track of the same name records the elapsed time; it runs on
        // the calling thread.
        if ( !WelbeBexLibs.MixPanel.isReady() ) return;
        try {
            if ( trackingEnabled ) {
                final String eventName = event.getMixpanelEventName();
                activity.getMixPanel().timeEvent( eventName );
            }
        } catch ( Exception e ) {
            ErrorLogger.report( new MixPanelReportError( e ) );
        }
    }

    /**
     * Track an event asynchronously
     */
    public static void trackEvent( BaseActivity activity, AnalyticsEvent event ) {
        // Passes null properties, so trackEventInternal takes the sendEvent path.
        trackEventAsync( activity, null, event );
    }

    /**
     * Track an event synchronously, with additional properties when given
     */
    private static void trackEventInternal( final BaseActivity activity, AnalyticsEvent event, final String eventName, final JSONObject properties ) {
        // Runs on the background thread, so readiness is checked again at send time. Events whose
        // Mixpanel definition is not trackable stop here, but the calling task still updates the
        // people profile for them.
        if ( !WelbeBexLibs.MixPanel.isReady() ) return;
        if ( !event.getMixpanelEvent().isTrackable() ) return;
        if ( properties != null ) {
            sendEventWithProperties( activity, event, eventName, properties );
        } else {
            sendEvent( activity, event, eventName );
        }
    }

    /**
     * Track an event asynchronously with additional properties
     */
    public static void trackEventAsync( BaseActivity activity, final JSONObject properties, final AnalyticsEvent event ) {
        if ( !WelbeBexLibs.MixPanel.isReady() ) return;
        final WeakReference<BaseActivity> activityRef          = new WeakReference<>( activity );
        try {
            // Only the scheduling is inside this try; exceptions thrown later inside run() on the
            // executor are not caught by this block.
            if ( trackingEnabled ) {
                BackgroundExecutor.execute2( new Runnable() {
                    @Override
                    public void run() {
                        // The task reads the activity through activityRef each time and does
                        // nothing when the reference has been cleared before it runs.
                        if ( activityRef.get() != null ) {
                            final String eventName = event.getMixpanelEventName();
                            if ( isIgnoredEvent( activityRef.get(), eventName ) ) return; //check if the event was ignored or not
                            trackEventInternal( activityRef.get(), event, eventName, properties );
                            updatePeopleProfile( activityRef.get(), event, eventName );
                            // On logout, flush sends the queued events under the current identity
                            // before reset clears that identity, so the two calls must stay in
                            // this order.
                            if ( event == AnalyticsEvent.AuthenticationLogOut ) {
                                final MixpanelAPI instance = activity.getMixPanel();
                                instance.flush();
                                instance.reset();
                            }
                        }
                    }
                } );
            }
        } catch ( Exception e ) {
            ErrorLogger.report( new MixPanelReportError( e ) );
        }
    }

    /**
     * Same flow as trackEventAsync, but the event is sent with a "Group ID" property holding
     * groupId instead of caller properties.
     */
    public static void trackGroupEventAsync( BaseActivity activity, final AnalyticsEvent event, final String groupId ) {
        if ( !WelbeBexLibs.MixPanel.isReady() ) return;
        final WeakReference<BaseActivity> activityRef          = new WeakReference<>( activity );
        try {
            if ( trackingEnabled ) {
                BackgroundExecutor.execute2( new Runnable() {
                    @Override
                    public void run() {
                        if ( activityRef.get() != null ) {
                            final String eventName = event.getMixpanelEventName();
                            if ( isIgnoredEvent( activityRef.get(), eventName ) ) return; //check if the event was ignored or not
                            trackGroupEventInternal( activityRef.get(), event, eventName, groupId );
                            updatePeopleProfile( activityRef.get(), event, eventName );
                            if ( event == AnalyticsEvent.AuthenticationLogOut ) {
                                final MixpanelAPI instance = activity.getMixPanel();
                                instance.flush();
                                instance.reset();
                            }
                        }
                    }
                } );
            }
        } catch ( Exception e ) {
            ErrorLogger.report( new MixPanelReportError( e ) );
        }
    }

    private static void trackGroupEventInternal( final BaseActivity activity, AnalyticsEvent event, final String eventName, String groupId ) {
        if ( !WelbeBexLibs.MixPanel.isReady() ) return;
        if ( !event.getMixpanelEvent().isTrackable() ) return;
        sendGroupEvent( activity, event, eventName, groupId );
    }

    /**
     * Sent an event with additional properties
     */
    private static void sendEventWithProperties( BaseActivity activity, AnalyticsEvent event, String eventName, JSONObject properties ) {
        // Starts from the activity's own properties for the event and copies every caller key over
        // them. put replaces existing keys, so caller values win: activity {a:1,b:2} plus caller
        // {b:5} sends {a:1,b:5}. If building the properties throws, the error is reported and the
        // event is still tracked with whatever props holds, possibly null or partly merged.
        if ( !WelbeBexLibs.MixPanel.isReady() ) return;
        JSONObject props = null;
        try {
            props = activity.getPropertiesFor( event );

            final Iterator<String> iterator = properties.keys();
            while ( iterator.hasNext() ) {
                final String key = iterator.next();
                props.put( key, properties.get( key ) );
            }
        } catch ( Exception e ) {
            ErrorLogger.report( e );
        }
        activity.getMixPanel().track( eventName, props );
        TrackingLogger.log( TrackerType.Mixpanel, eventName );
    }

    /**
     * Sent an event that is part of a group
     */
    private static void sendGroupEvent( BaseActivity activity, AnalyticsEvent event, String eventName, String groupId ) {
        if ( !WelbeBexLibs.MixPanel.isReady() ) return;
        JSONObject props = null;
        try {
            props = activity.getPropertiesFor( event );
            // With a null groupId, JSONObject.put removes the key instead of storing a value, so
            // the event goes out without "Group ID".
            props.put( "Group ID", groupId );
        } catch ( Exception e ) {
            ErrorLogger.report( e );
        }
        activity.getMixPanel().track( eventName, props );
        TrackingLogger.log( TrackerType.Mixpanel, eventName );
    }

    /**
     * Send an event with no additional properties
     */
    private static void sendEvent( BaseActivity activity, AnalyticsEvent event, String eventName ) {
        if ( !WelbeBexLibs.MixPanel.isReady() ) return;
        JSONObject props = null;
        try {
            props = activity.getPropertiesFor( event );
        } catch ( Exception e ) {
            ErrorLogger.report( e );
        }
        activity.getMixPanel().track( eventName, props );
        TrackingLogger.log( TrackerType.Mixpanel, eventName );
    }

    private static void updatePeopleProfile( final BaseActivity activity, final AnalyticsEvent event, String eventName ) {

        if ( !WelbeBexLibs.MixPanel.isReady() ) {
            return;
        }

        try {
            // Failures are reported and swallowed, so a profile update error never stops the
            // background task.
            activity.updatePeopleProfileForEvent( event );
        } catch ( Exception e ) {
            ErrorLogger.report( e );
        }
    }

}
