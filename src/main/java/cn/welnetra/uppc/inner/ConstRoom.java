/*
 * Parses a room's reference frame from JSON: the lengths LB and LC and the three corner points O,
 * B and C, each with lat and lon.
 */
package cn.welnetra.uppc.inner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room's reference points O, B, C (latitude/longitude) and the lengths O-B and O-C in metres.
 */
public class ConstRoom {

    public double LB;
    public double LC;
    public LatLon latLonO;
    public LatLon latLonB;
    public LatLon latLonC;

    /**
     * Every key is required; a missing key or a non-numeric value throws JSONException, and no
     * partial room is returned.
     */
    public static ConstRoom makeFromJson(JSONObject json) throws JSONException {
        ConstRoom room = new ConstRoom();
        room.LB = json.getDouble("LB");
        room.LC = json.getDouble("LC");
        room.latLonO = LatLon.makeFromJson(json.getJSONObject("latLonO"));
        room.latLonB = LatLon.makeFromJson(json.getJSONObject("latLonB"));
        room.latLonC = LatLon.makeFromJson(json.getJSONObject("latLonC"));
        return room;
    }

    public static class LatLon {
        public double lat;
        public double lon;

        /**
         * Package-private, so LatLon objects are parsed only as part of a room.
         */
        static LatLon makeFromJson(JSONObject json) throws JSONException {
            LatLon latLon = new LatLon();
            latLon.lat = json.getDouble("lat");
            latLon.lon = json.getDouble("lon");
            return latLon;
        }
    }
}
