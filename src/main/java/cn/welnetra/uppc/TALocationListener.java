package cn.welnetra.uppc;

import cn.welnetra.uppc.inner.ICoordinatesManagerListener;

public interface TALocationListener extends ICoordinatesManagerListener {

    void onLocationUpdated(TALocation location);

    /**
     * @param code UppcLib.UppcInfo code of the failed block
     */
    void onLocationFailed(int code);
}
