/* Stand-in for the Baidu map SDK's MapStatus (the SDK is not served). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final float zoom;
    public final float rotate;
    public final LatLng target;

    MapStatus(float zoom, float rotate, LatLng target) {
        this.zoom = zoom;
        this.rotate = rotate;
        this.target = target;
    }

    /** What is not set keeps the map's current value when the status is applied. */
    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, 0, target);
        }
    }
}
