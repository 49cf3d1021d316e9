package cn.welnetra.uppc.inner;

public interface ICoordinatesManagerListener {

    void onLoadConstellationCoordinatesSuccess();

    /**
     * @param code 1 the response could not be parsed, 2 the request failed
     */
    void onLoadConstellationCoordinatesFailed(int code);
}
