/*
 * Collects one location result: the coordinates plus the device id, block number, floor and room
 * numbers. TALocationManager hands it to TALocationListener.onLocationUpdated. The object is
 * Serializable, so it can travel in a Bundle or an Intent as long as its coordinates are
 * Serializable too, which TACoordinates is.
 */
package cn.welnetra.uppc;

import java.io.Serializable;

public class TALocation implements Serializable {

    private TACoordinates coords;
    private int floorId;
    private int roomId;
    private int blockNumber;
    private String deviceId;

    public TACoordinates getCoords() {
        return coords;
    }

    public void setCoords(TACoordinates coords) {
        this.coords = coords;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // The ids go on the first line and the coordinates on a second line; when no coordinates
        // were set, string concatenation prints "null" there.
        return "id=" + deviceId + ", block=" + blockNumber + ", floor=" + floorId + ", room=" + roomId + "\n" + coords;
    }
}
