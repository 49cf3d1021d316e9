/*
 * Parses the beacon points of one constellation from a JSON array "xyz" whose objects each hold x,
 * y and z, keeping the array order.
 */
package cn.welnetra.uppc.inner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The points (x, y, z in metres) of one constellation of ultrasonic beacons.
 */
public class Constellation {

    public final List<XYZ> xyz = new ArrayList<>();

    /**
     * An empty array gives an empty constellation; a point missing any coordinate throws
     * JSONException, and the points parsed before it are discarded with the object.
     */
    public static Constellation makeFromJson(JSONObject json) throws JSONException {
        Constellation constellation = new Constellation();
        JSONArray points = json.getJSONArray("xyz");
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.getJSONObject(i);
            XYZ p = new XYZ();
            p.x = point.getDouble("x");
            p.y = point.getDouble("y");
            p.z = point.getDouble("z");
            constellation.xyz.add(p);
        }
        return constellation;
    }

    public static class XYZ {
        public double x;
        public double y;
        public double z;
    }
}
