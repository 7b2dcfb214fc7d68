package com.jalroria.lib.lbs;

/**
 * 定位信息变化监听
 */
public interface LocationChangeListener {

    /**
     * 位置变化通知
     */
    void onLocationChange(Location loc);


}
