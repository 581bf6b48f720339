// Stand-in for the AMap search SDK (com.amap.api.services.geocoder), written from the app's calls:
// the answer to a forward-geocoding question. The app only names it in its listener; the stand-in
// never makes one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
