package com.fentevik.lggcb.capacity.bean;

import com.amap.api.maps.model.LatLng;

/**
 * 聚类渲染 Item
 */
public interface ClusterItem {

    /**
     * 返回聚合标记的位置信息。
     */
    LatLng getPosition();
}
