/*
 * Stores longitude in lan, latitude in lat and accuracy in acc, and a null Location leaves all
 * three at zero. The three-argument constructor takes latitude first.
 */
package com.welbebex.core.types;

import android.location.Location;

/**
 * Location object
 */
public class PayBoxLocation {
    double lan;
    double lat;
    float acc;

    public PayBoxLocation( Location location ) {
        if ( location != null ) {
            lan = location.getLongitude();
            lat = location.getLatitude();
            acc = location.getAccuracy();
        }
    }

    public PayBoxLocation( double lat, double lan, float accuracy ) {
        this.lat = lat;
        this.lan = lan;
        acc = accuracy;
    }
}
