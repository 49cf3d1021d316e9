/*
 * Turns raw position samples into geographic locations and reports positions to a server over
 * HTTP. getLocationWithCoords first passes each valid UppcCoords through filter, which buffers
 * samples in the static CACHE_LIST and yields one fused point per full batch. If isVariance is
 * set, the point then goes through Variance.getPoint. Finally it is mapped to longitude and
 * latitude using the anchor points of a ConstRoom. loadConstellationCoords fills the room and
 * constellation tables asynchronously, and until a room is loaded, projection falls back to
 * built-in anchors. The cache, its size and the tuning constants are static, so every instance
 * shares them.
 */
package cn.welnetra.uppc.inner;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.welnetra.uppc.TACoordinates;
import cn.welnetra.uppc.TALocation;
import cn.welnetra.uppc.https.CachableAsyncHttpClient;
import cn.welnetra.uppc.lib.UppcLib;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoordinatesManager {

    /**
     * Set by changeCacheSize and cleared by the next filter call, once that call has grown the
     * cache capacity.
     */
    private static boolean isChangeCacheSize = false;


    public static final String TAG = "uppc-crdmgr";

    private CachableAsyncHttpClient mRequestClient;
    private String mConstsURL;

    /**
     * Number of samples filter collects before it fuses them. It is read on every call, so a
     * change takes effect at the next sample.
     */
    public static int CACHE_N = 5;
    /**
     * Static and shared by all instances, so samples from different managers land in the same
     * batch.
     */
    public static final ArrayList<UppcCoords> CACHE_LIST = new ArrayList<>(CACHE_N);

    /**
     * A cached sample is kept only if its nearest other sample lies within this distance, in the
     * same units as the sample coordinates.
     */
    public static double POOL_CONST = 0.2;

    /**
     * Radius used to count neighbours among the kept samples; the fused point is drawn from the
     * samples with the highest count.
     */
    public static double NEIGHBOUR_TOLERANCE = 0.6;

    private static final String VENDOR_PAL_MAP = "";

    /**
     * When true, each fused point also passes through Variance.getPoint, which may reject it.
     */
    public static boolean isVariance = true;


    private ICoordinatesManagerListener mListener;

    /**
     * Filled from the keys of the constRooms JSON object; a later load overwrites entries with the
     * same key.
     */
    private Map<String, ConstRoom> rooms = new HashMap<>();
    private Map<String, Constellation> consts = new HashMap<>();
    private final String roomId;
    private final String onePointURL = "http://positioning.example/device/onepoint";
    private final String twoPointURL = "http://positioning.example/device/twopoint";
    private static double DEFAULT_SNR = 2.0;
    private String mapId;

    /**
     * Builds the constellation endpoint from host and port under a consts path. The client sends
     * basic auth with the given user name and the literal password string "null". Each
     * construction also passes DEFAULT_SNR to UppcLib's static setter.
     */
    public CoordinatesManager(String username, String hostname, int port, String mapId, String roomId) {
        this.roomId = roomId;
        this.mapId = mapId;
        mConstsURL = "http://" + hostname + ":" + port + "/consts";
        mRequestClient = new CachableAsyncHttpClient();
        mRequestClient.setHttpBasicAuth(username, "null");
        UppcLib.static_Set_SNR(DEFAULT_SNR);
    }

    public void setListener(final ICoordinatesManagerListener listener) {
        this.mListener = listener;
    }

    /**
     * Asynchronous: the method returns at once, and the maps are filled in the client's callback.
     * Every key under constRooms and constCoords becomes one entry, parsed by
     * ConstRoom.makeFromJson or Constellation.makeFromJson. The listener gets failure code 1 when
     * the response cannot be parsed and 2 when the request itself fails. A parse error part way
     * through leaves the entries read so far in the maps.
     */
    public void loadConstellationCoords(String relativePath) {
        mRequestClient.sendRequest(mConstsURL + File.separator + relativePath, new CachableAsyncHttpClient.Listener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject constRoomsJson = response.getJSONObject("constRooms");
                    Iterator<String> iter = constRoomsJson.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        ConstRoom constRoom = ConstRoom.makeFromJson(constRoomsJson.getJSONObject(key));
                        rooms.put(key, constRoom);
                    }
                    JSONObject constCoordsJson = response.getJSONObject("constCoords");
                    iter = constCoordsJson.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        Constellation constellation = Constellation.makeFromJson(
                                constCoordsJson.getJSONObject(key));
                        consts.put(key, constellation);
                    }
                    // The listener is read when the response arrives, so setListener must run
                    // before then for the callback to be seen.
                    if (mListener != null)
                        mListener.onLoadConstellationCoordinatesSuccess();
                } catch (JSONException e) {
                    Log.e(TAG, "parse coords response error");
                    if (mListener != null)
                        mListener.onLoadConstellationCoordinatesFailed(1);
                }
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, message);
                if (mListener != null)
                    mListener.onLoadConstellationCoordinatesFailed(2);
            }
        });
    }

    /**
     * Posts a JSON body with deviceId, x, y and the current epoch time in milliseconds as created.
     * The outcome is only logged; nothing reaches the caller.
     */
    public void sendTwoDimensionalLocation(String deviceId, double x, double y) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("deviceId", deviceId);
        params.put("created", System.currentTimeMillis());
        params.put("x", x);
        params.put("y", y);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        mRequestClient.sendRequest("POST", twoPointURL, params, headers,
                new CachableAsyncHttpClient.Listener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "上传位置成功！");
            }

            @Override
            public void onError(String message) {
                Log.d(TAG, "上传位置失败：" + message);
            }
        });
    }

    /**
     * Same as sendTwoDimensionalLocation, but sends a single distance value to the one-point
     * endpoint.
     */
    public void sendOneDimensionalLocation(String deviceId, double distance) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("deviceId", deviceId);
        params.put("created", System.currentTimeMillis());
        params.put("distance", distance);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        mRequestClient.sendRequest("POST", onePointURL, params, headers,
                new CachableAsyncHttpClient.Listener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "上传位置成功！");
            }

            @Override
            public void onError(String message) {
                Log.d(TAG, "上传位置失败：" + message);
            }
        });
    }

    /**
     * Only records the new size; filter applies it on its next call. Shrinking below the number of
     * samples already cached makes the next call fuse at once.
     */
    public static void changeCacheSize(int newSize) {
        CACHE_N = newSize;
        isChangeCacheSize = true;
    }


    //从缓存的坐标中移除孤立噪点,再将邻点最多的点融合为一个点
    private double[] filter(@NonNull UppcCoords coords){
        // ensureCapacity only grows the backing array; the batch size itself is CACHE_N, checked
        // below.
        if (isChangeCacheSize){
            CACHE_LIST.ensureCapacity(CACHE_N);
            isChangeCacheSize = false;
        }

        // Each call adds one sample and returns null until CACHE_N samples are buffered, so a
        // caller gets at most one point per CACHE_N calls.
        CACHE_LIST.add(coords);
        if (CACHE_LIST.size() < CACHE_N){
            return null;
        }

        final List<Double> coordsX = new ArrayList<>(CACHE_LIST.size());
        final List<Double> coordsY = new ArrayList<>(CACHE_LIST.size());
        // First pass: a sample survives only if some other sample in the batch lies within
        // POOL_CONST. With CACHE_N below 2 no sample has a neighbour, dis stays at
        // Double.MAX_VALUE and nothing survives.
        for (int i=0; i<CACHE_LIST.size(); i++){
            UppcCoords c1 = CACHE_LIST.get(i);
            double dis = Double.MAX_VALUE;
            for (int j=0; j<CACHE_LIST.size(); j++){
                if (i==j) continue;
                UppcCoords c2 = CACHE_LIST.get(j);
                dis = Math.min(dis, c1.distanceOf(c2));
            }
            if (dis <= POOL_CONST){
                coordsX.add(c1.getX());
                coordsY.add(c1.getY());
            }
        }
        // The batch is discarded whatever the outcome, so the next batch starts empty.
        CACHE_LIST.clear();
        int size = coordsX.size();
        Map<Integer, Integer> nums = new HashMap<>();
        // For each kept point, count the kept points within NEIGHBOUR_TOLERANCE, itself included.
        for(int i=0; i<size; i++){
            int num = 0;
            for (int j=0; j<size; j++){
                double delx = coordsX.get(i) - coordsX.get(j);
                double dely = coordsY.get(i) - coordsY.get(j);
                if (Math.sqrt(delx*delx + dely*dely) < NEIGHBOUR_TOLERANCE){//可调参数！！！！
                    num += 1;
                }
            }
            nums.put(i, num);
        }
        // Empty when no sample survived the first pass; the whole batch then yields nothing.
        if(nums.isEmpty()){
            return null;
        }

        // Sorted by neighbour count, highest first.
        List<Map.Entry<Integer, Integer>> sortedCounts = new LinkedList<>(nums.entrySet());
        Collections.sort(sortedCounts, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return -o1.getValue().compareTo(o2.getValue());
            }
        });

        Integer topCount = null;
        Double x = 0.0, y = 0.0;
        int number = 0;
        // Averages every sample that shares the highest count as a running mean, where number is
        // how many samples x and y already hold. Example: counts {0:3, 1:3, 2:1} with x values 1.0
        // and 1.2 for samples 0 and 1. The loop gives x = 1.0, then (1*1.0 + 1.2)/2 = 1.1, and
        // stops at the count of 1.
        for(Map.Entry<Integer, Integer> entry : sortedCounts){
            if (topCount == null) {
                topCount = entry.getValue();
                x = coordsX.get(entry.getKey());
                y = coordsY.get(entry.getKey());
            }
            else {
                if (topCount.equals(entry.getValue())) {
                    x = (number * x + coordsX.get(entry.getKey())) / (number + 1);
                    y = (number * y + coordsY.get(entry.getKey())) / (number + 1);
                    topCount = entry.getValue();
                }
                else{
                    break;
                }
            }
            number += 1;
        }
        return new double[]{x, y};
    }

    /**
     * Both branches give length / 2: length 4 gives (3/2)+1 = 2, and length 5 gives 2.
     */
    private int centerIndexOf(int length) {
        int half = length / 2;
        if (length % 2 == 0) {
            return ((length - 1) / 2) + 1;
        }
        return half;
    }


    /**
     * Builds a location straight from the raw x, y, z of the sample, with no filtering or
     * projection; null input gives null.
     */
    public TALocation getDebugLocationWith(UppcCoords coords) {
        if (coords != null) {
            TALocation location = new TALocation();
            TACoordinates coordinates = new TACoordinates(coords.toXYZ());
            coordinates.setType("plane");
            coordinates.setVendor(VENDOR_PAL_MAP);
            location.setBlockNumber(coords.getBlockNumber());
            location.setDeviceId(coords.getDeviceId());
            location.setCoords(coordinates);
            return location;
        }
        return null;
    }


    /**
     * Returns null when filter is still collecting a batch, when the batch has no surviving
     * samples, or when Variance rejects the point. Otherwise it returns one location per completed
     * batch.
     */
    public TALocation getLocationWithCoords(UppcCoords coords) {
        if (coords == null || !coords.isValid()) {
            return null;
        }

        double[] pos = filter(coords);
        if (pos == null){
            return null;
        }
        if (isVariance) {
            pos = Variance.getPoint(pos);
            if (pos == null) {
                return null;
            }
        }

        if (coords != null) {

            // Uses the room with roomId when it is loaded. Otherwise it takes whichever room the
            // HashMap iterates last, or null when no rooms are loaded, which selects the built-in
            // anchors.
            ConstRoom room = null;
            if (roomId != null && rooms.containsKey(roomId))
                room = rooms.get(roomId);
            else {
                for (Map.Entry<String, ConstRoom> entry : rooms.entrySet()) {
                    room = entry.getValue();
                }
            }
            // The result has longitude first and latitude second.
            double[] lonLat = projectToLonLat(room, pos);

            TACoordinates coordinates = new TACoordinates(lonLat);
            coordinates.setType("plane");
            coordinates.setVendor(VENDOR_PAL_MAP);

            TALocation location = new TALocation();
            location.setCoords(coordinates);
            // Floor and room ids are set to 0 whichever room was used for projection.
            location.setFloorId(0);
            location.setRoomId(0);
            location.setBlockNumber(coords.getBlockNumber());
            location.setDeviceId(coords.getDeviceId());
            return location;
        }
        return null;
    }

    public double distanceBetween(TALocation start, TALocation dest) {
        return 0;
    }

    private ConstRoom findRoomWithId(String id) {
        return rooms.get(id);
    }

    private Constellation findCoordWithId(String id) {
        if (consts.containsKey(id))
            return consts.get(id);
        else
            return null;
    }

    /**
     * Same affine map as the ConstRoom overload, applied to start_AR with no rotation. The third
     * component is start_AR[2] instead of 0, and the result is longitude first.
     */
    private double[] projectToLonLat(
            double[] start_MAP,
            double[] end_MAP,
            double[] start_AR,
            double[] o,
            double[] b,
            double[] c,
            double LB,
            double LC) {
        return new double[]{
                o[1] + start_AR[0] * (b[1] - o[1]) / LB + start_AR[1] * (c[1] - o[1]) / LC,
                o[0] + start_AR[0] * (b[0] - o[0]) / LB + start_AR[1] * (c[0] - o[0]) / LC,
                start_AR[2]
        };
    }

    /**
     * Maps local planar x, y to geographic coordinates with an affine frame: o is the origin, b
     * lies LB units along the local x axis and c lies LC units along the local y axis. The result
     * is o + x*(b-o)/LB + y*(c-o)/LC. Anchors are stored latitude first, but the result is [lon,
     * lat, 0]. Example: x = LB, y = 0 yields exactly b's longitude and latitude.
     */
    private double[] projectToLonLat(ConstRoom room, double[] start_AR) {
        if (room == null) {
            // no room loaded: fall back to built-in reference points
            double[] o = new double[]{31.265523631309236, 120.73633298277855};
            double[] b = new double[]{31.265523488017028, 120.73635879904032};
            double[] c = new double[]{31.265579945128096, 120.73633298277855};
            return new double[]{
                    o[1] + start_AR[0] * (b[1] - o[1]) / 2.8 + start_AR[1] * (c[1] - o[1]) / 7.3,
                    o[0] + start_AR[0] * (b[0] - o[0]) / 2.8 + start_AR[1] * (c[0] - o[0]) / 7.3,
                    0
            };
        }
        double LB = room.LB;
        double LC = room.LC;
        double[] o = new double[]{room.latLonO.lat, room.latLonO.lon};
        double[] b = new double[]{room.latLonB.lat, room.latLonB.lon};
        double[] c = new double[]{room.latLonC.lat, room.latLonC.lon};
        return new double[]{
                o[1] + start_AR[0] * (b[1] - o[1]) / LB + start_AR[1] * (c[1] - o[1]) / LC,
                o[0] + start_AR[0] * (b[0] - o[0]) / LB + start_AR[1] * (c[0] - o[0]) / LC,
                0
        };
    }

    /**
     * Uses the first two xyz entries of the constellation as the map start and end points, so it
     * needs at least two entries and a non-null room.
     */
    private double[] projectToLonLat(Constellation constellation, ConstRoom room, double[] start_AR) {
        double[] start_MAP = new double[]{
                constellation.xyz.get(0).x,
                constellation.xyz.get(0).y,
                constellation.xyz.get(0).z
        };
        double[] end_MAP = new double[]{
                constellation.xyz.get(1).x,
                constellation.xyz.get(1).y,
                constellation.xyz.get(1).z
        };
        return projectToLonLat(
                start_MAP,
                end_MAP,
                start_AR,
                new double[]{room.latLonO.lat, room.latLonO.lon},
                new double[]{room.latLonB.lat, room.latLonB.lon},
                new double[]{room.latLonC.lat, room.latLonC.lon},
                room.LB,
                room.LC
        );
    }

    /**
     * Rotates the local point second so that its +y axis points from first toward angle, then
     * translates it by first; z is taken from second. theta is chosen per sign of (dx, dy) so that
     * rotating (0, 1) by theta gives the direction of (dx, dy). Example: first (0,0) and angle
     * (1,0) give theta = -pi/2, and second (0,2,z) becomes (2,0,z). When first and angle coincide
     * there is no direction, and first itself is returned.
     */
    private double[] rotateAndOffset(double[] first, double[] angle, double[] second) {
        double theta = 0;
        double dx = angle[0] - first[0];
        double dy = angle[1] - first[1];
        if (dx < 0) {
            if (dy == 0) {
                theta = Math.PI / 2;
            } else if (dy > 0) {
                theta = -Math.atan(dx / dy);
            } else {
                theta = Math.PI - Math.atan(dx / dy);
            }
        } else if (dx > 0) {
            if (dy == 0) {
                theta = -Math.PI / 2;
            } else if (dy > 0) {
                theta = -Math.atan(dx / dy);
            } else {
                theta = -(Math.atan(dx / dy) + Math.PI);
            }
        } else {
            if (dy > 0)
                theta = 0;
            else if (dy < 0) {
                theta = Math.PI;
            } else
                return first;
        }
        return new double[]{
                first[0] + Math.cos(theta) * second[0] - Math.sin(theta) * second[1],
                first[1] + Math.sin(theta) * second[0] + Math.cos(theta) * second[1],
                second[2]
        };
    }

    /**
     * Rotates into the map frame with rotateAndOffset, then applies the affine map. Unlike
     * projectToLonLat, the output puts latitude first.
     */
    private double[] projectToLatLon(
            double[] start_MAP, double[] end_MAP,
            double[] start_AR,
            double[] o, double[] b, double[] c, double LB, double LC) {
        // The local y axis is turned to follow the map start-to-end direction before the affine
        // map is applied.
        double[] rotated = rotateAndOffset(start_MAP, end_MAP, start_AR);
        return new double[]{
                o[0] + rotated[0] * (b[0] - o[0]) / LB + rotated[1] * (c[0] - o[0]) / LC,
                o[1] + rotated[0] * (b[1] - o[1]) / LB + rotated[1] * (c[1] - o[1]) / LC,
                start_AR[2]
        };
    }

}
