/*
 * Gets one device location and passes it to a LocationChangeListener as the library's own Location
 * type, or null when none is available. getLocation reports null at once when both the GPS and
 * network providers are off. Otherwise it requests a single update and posts a main-looper
 * timeout; tempLocation, set by the listener, tells the timeout whether a fix already came.
 * Location permission must already be granted, as the lint check for it is suppressed.
 */
package com.jalroria.lib.lbs

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.os.Handler
import android.os.Looper
import android.os.Bundle
import android.util.Log

object LocationManager {

    /**
     * Only accuracy, altitude, latitude, longitude, bearing and speed are copied; the provider
     * name and timestamp of the platform object are dropped.
     */
    internal fun convertLocation(location: android.location.Location): com.jalroria.lib.lbs.Location {
        return com.jalroria.lib.lbs.Location().apply {
            accuracy = location.accuracy
            altitude = location.altitude
            latitude = location.latitude
            longitude = location.longitude
            bearing = location.bearing
            speed = location.speed
        }

    }

    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, listener:LocationChangeListener){
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val providers = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
        if (!providers) {
            listener.onLocationChange(null)
            return
        }
        var tempLocation: android.location.Location? = null
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        criteria.powerRequirement = Criteria.POWER_HIGH
        criteria.isCostAllowed = true
        // Only enabled providers are considered; when none fits the criteria, null is returned and
        // the update request below falls back to the network provider.
        val bestProvider = locationManager.getBestProvider(criteria, true)
        val locationListener = object : android.location.LocationListener {
            override fun onLocationChanged(location: android.location.Location) {
                listener.onLocationChange(convertLocation(location))
                tempLocation = location
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

            }

            override fun onProviderEnabled(provider: String?) {
                Log.i("location", "onProviderEnabled-------:$provider")
            }

            override fun onProviderDisabled(provider: String?) {
                listener.onLocationChange(null)
                Log.i("location", "onProviderDisabled-------:$provider")
            }

        }
        // A null looper delivers callbacks on the calling thread's looper, so getLocation must run
        // on a thread that has one, such as the main thread.
        locationManager.requestSingleUpdate(bestProvider?:android.location.LocationManager.NETWORK_PROVIDER, locationListener, null)
        // Report no location if none arrived within the timeout
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                // After 3000 ms with no fix, the update request is removed and null is reported,
                // so a fix that comes later is not delivered after it.
                if (tempLocation == null) {
                    locationManager.removeUpdates(locationListener)
                    listener.onLocationChange(null)
                }
            }

        }, 3000)

    }


}
