// Stand-in for the map bundle's LocationManager (device position and city): read from the system
// properties moments.lat (default 30.2741), moments.lng (default 120.1551), moments.city.code
// (default "0571") and moments.ad.code (default "330106").
package com.cytavel.mapbundle;

public class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public LatLng getCurrentLatLng() {
        return new LatLng(Double.parseDouble(System.getProperty("moments.lat", "30.2741")),
                Double.parseDouble(System.getProperty("moments.lng", "120.1551")));
    }

    public String getCityCode() {
        return System.getProperty("moments.city.code", "0571");
    }

    public String getAdCode() {
        return System.getProperty("moments.ad.code", "330106");
    }

    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
