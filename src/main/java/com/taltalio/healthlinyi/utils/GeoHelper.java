/*
 * Provides a lazily created singleton for great-circle distances and last-known-position lookups.
 * calculateDistance applies the haversine formula on a sphere of radius EARTH_RADIUS metres to
 * longitude/latitude pairs given in degrees. calculateDistanceText formats that metre value as
 * text. getLastLocation reads the cached GPS fix when GPS is enabled and otherwise falls back to
 * the network provider's cached fix. Positions come back as {longitude, latitude}, with {0.0, 0.0}
 * when no fix is known.
 */
package com.taltalio.healthlinyi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ylz.ehui.utils.AppContextHolder;

import java.text.DecimalFormat;

public class GeoHelper {
	private static GeoHelper instance;

	private GeoHelper() {
	}

	public static synchronized GeoHelper getInstance() {
		if (instance == null) {
			instance = new GeoHelper();
		}
		return instance;
	}

	private static final double EARTH_RADIUS = 6378137;

	private double toRadians(double d) {
		return d * Math.PI / 180;
	}

	public double calculateDistance(double lng1, double lat1, double lng2,
									double lat2) {
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);
		// Here a and b are the latitude and longitude differences in radians, s becomes the
		// central angle between the points, and multiplying by the radius turns it into an arc
		// length.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimal places: 1234.567891 becomes round(12345678.91) / 10000.0, which
		// is 1234.5679.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	public String calculateDistanceText(double lng1, double lat1, double lng2,
										double lat2) {
		return formatDistance(calculateDistance(lng1, lat1, lng2, lat2));
	}

	public String formatDistance(double distance) {
		// The ".0" pattern prints exactly one decimal and forces no integer digit. For example,
		// 850 gives "850.0m", 1234.5 becomes 1.2345 and gives "1.2km", and 0.4 gives ".4m"; the
		// switch to km happens at exactly 1000.
		DecimalFormat df = new DecimalFormat(".0");
		boolean isKM = false;
		if (distance >= 1000) {
			distance = distance / 1000.0;
			isKM = true;
		}
		String result = df.format(distance);
		result = result + (isKM ? "km" : "m");
		return result;
	}

	/**
	 * 获取最后的定位信息
	 */
	@SuppressLint("MissingPermission")
	public double[] getLastLocation() {
		double[] location = {0.0, 0.0};
		try {
			LocationManager locationManager = (LocationManager) AppContextHolder.getContext()
					.getSystemService(Context.LOCATION_SERVICE);
			// 判断GPS定位是否已经开启
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				// 获取最后一次保存的GPS定位信息
				Location location_GPS = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// An enabled GPS provider with no cached fix defers entirely to
				// getNetworkLocation, whose exceptions are caught by the surrounding try.
				if (null != location_GPS) {
					location[0] = location_GPS.getLongitude();
					location[1] = location_GPS.getLatitude();
				} else {
					return getNetworkLocation();
				}
			} else {
				// 获取最后一次保存的通过网络（Wifi或移动基站）定位信息
				Location location_Net = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (null != location_Net) {
					location[0] = location_Net.getLongitude();
					location[1] = location_Net.getLatitude();
				}
			}
		} catch (Exception e) {
			// Any failure, such as a SecurityException when location permission is missing, leaves
			// the zero pair as the result.
			e.printStackTrace();
		}
		return location;
	}

	/**
	 * 获取最后一次通过网络得到的定位信息
	 */
	@SuppressLint("MissingPermission")
	public double[] getNetworkLocation() {
		// Unlike getLastLocation, this method catches no exceptions, so a direct caller sees them.
		double[] location = {0.0, 0.0};
		LocationManager locationManager = (LocationManager) AppContextHolder.getContext()
				.getSystemService(Context.LOCATION_SERVICE);
		// 获取最后一次保存的通过网络（Wifi或移动基站）定位信息
		Location location_Net = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (null != location_Net) {
			location[0] = location_Net.getLongitude();
			location[1] = location_Net.getLatitude();
		}
		return location;
	}
}
