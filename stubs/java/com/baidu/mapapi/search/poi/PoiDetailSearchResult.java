/* Stand-in for the Baidu search SDK's PoiDetailSearchResult (the SDK is not served): the stand-in searches no details. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
