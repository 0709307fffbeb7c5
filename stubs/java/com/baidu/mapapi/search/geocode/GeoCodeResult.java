// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCodeResult): forward-geocoding
// result type; the app only receives it in an empty callback and the stand-in never sends one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
