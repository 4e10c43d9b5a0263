// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry here serves.
package com.amap.api.maps.model.animation;

/**
 * An animation a marker keeps for playing later; the stand-in map draws markers still.
 */
public abstract class Animation {
}
