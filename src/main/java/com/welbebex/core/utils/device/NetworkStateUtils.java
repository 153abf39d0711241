/*
 * Answers whether the device has network access in two ways. isNetworkConnected asks for the
 * active network on each call, while refreshConnectionState checks the wifi and mobile network
 * types and stores the result in cachedConnected. showNoConnection also overwrites cachedConnected
 * before asking the activity to show its no-connection state.
 */
package com.welbebex.core.utils.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.base.LoadingImageHelper;

import java.lang.ref.WeakReference;

public class NetworkStateUtils {
    private static Boolean cachedConnected;
    private static WeakReference<ConnectivityManager> connectivityManagerRef;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean refreshConnectionState(Context context) {
        boolean isConnected = checkConnectivity(context);
        cachedConnected = isConnected;
        return isConnected;
    }

    /** Connected when the wifi or mobile network is connected and one of them is available. */
    private static Boolean checkConnectivity(Context context) {
        // The manager is held weakly and fetched again from the given context once the reference
        // is missing or cleared.
        if (connectivityManagerRef == null || connectivityManagerRef.get() == null) {
            connectivityManagerRef = new WeakReference<>((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        }
        // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. Either lookup may
        // return null, which counts as neither connected nor available.
        NetworkInfo wifiInfo = connectivityManagerRef.get().getNetworkInfo(1);
        NetworkInfo mobileInfo = connectivityManagerRef.get().getNetworkInfo(0);
        int mobileConnected = (mobileInfo == null || !mobileInfo.isConnected()) ? 0 : 1;
        int wifiConnected = (wifiInfo == null || !wifiInfo.isConnected()) ? 0 : 1;
        if (mobileConnected == 0 && wifiConnected == 0) {
            return Boolean.FALSE;
        }
        int mobileAvailable;
        boolean wifiAvailable = wifiInfo != null && wifiInfo.isAvailable();
        if (mobileInfo != null && mobileInfo.isAvailable()) {
            mobileAvailable = 1;
        } else {
            mobileAvailable = 0;
        }
        // Connection and availability are tested separately, so a mobile network that is connected
        // but unavailable, plus a wifi network that is disconnected but available, still returns
        // true.
        if (wifiAvailable || mobileAvailable != 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public static void showNoConnection(BaseActivity cContext, boolean isConnected) {
        cachedConnected = isConnected;
        if (cContext != null) {
            LoadingImageHelper.setLoadingVisibility(cContext, cContext.findViewById(ViewIds.loadingImage));
            cContext.onShowNoConnection();
        }
    }
}
