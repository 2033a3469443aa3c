/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory (the SDK is not served). */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomTo(float zoom) {
        return current -> new MapStatus(zoom, current.rotate, current.target);
    }

    public static MapStatusUpdate zoomIn() {
        return current -> new MapStatus(current.zoom + 1, current.rotate, current.target);
    }

    public static MapStatusUpdate zoomOut() {
        return current -> new MapStatus(current.zoom - 1, current.rotate, current.target);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return current -> new MapStatus(Float.isNaN(status.zoom) ? current.zoom : status.zoom, current.rotate,
                status.target == null ? current.target : status.target);
    }
}
