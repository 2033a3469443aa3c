/*
 * Features an account can hold; CacheUtils.canUse checks one against the login data.
 */
package com.solrolio.net.net.constants;

public enum FeatureEnum {
    MAP_VR
}
