/*
 * Holds what the replay view shows: recent successful coordinates, their accuracy, a radius wide
 * enough to contain them, and a separately set tag position. updateReplayStatus keeps at most
 * distanceSize entries, newest first, reusing the oldest entry once the list is full. The tag
 * position also carries a Path and a Region that are left out of serialization.
 */
package cn.welnetra.uppc.debugs.data;

import android.graphics.Path;
import android.graphics.Region;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplayStatus implements Serializable {
    private final TagPosition tagPosition = new TagPosition();
    private final List<LocationDistance> locationDistanceList = new ArrayList<>();
    @Deprecated
    private final LocationDistance locationDistance = new LocationDistance();
    /**
     * Accuracy of the latest successful fix; initReplayStatus may preset it to 1.
     */
    private float rangeAccuracy=.0F;
    private float maxRangeRadius=10.0F;
    /**
     * Capacity of locationDistanceList; with 1, only the latest fix is kept.
     */
    private int distanceSize=1;

    public void updateReplayStatus(LocationWrapper data) {
        if (data.isSuccess()) {
            LocationDistance distance;
            // Below capacity a new entry is made; otherwise the last, oldest entry is removed,
            // refilled and reinserted at the front.
            if(locationDistanceList.size()<distanceSize){
                distance=new LocationDistance();
            }else{
                distance=locationDistanceList.remove(locationDistanceList.size()-1);
            }
            float x = (float) data.getCoords().getX();
            float y = (float) data.getCoords().getY();
            // Failed samples leave accuracy, radius and the list unchanged.
            rangeAccuracy=data.getCoords().getAccuracy();
            distance.updateOf(x,y);
            locationDistanceList.add(0,distance);
            // Twice the larger absolute coordinate, replacing any radius preset by
            // initReplayStatus: a fix at (3, -4) gives 8.
            maxRangeRadius=Math.max(Math.abs(x*2),Math.abs(y*2));
        }
    }

    /**
     * Sets the tag position independently of location updates; updateReplayStatus leaves it
     * untouched.
     */
    public void tagPosition(float x, float y) {
        tagPosition.updateOf(x, y);
    }

    /**
     * Builds a new array on each call, so the caller's copy does not follow later updates.
     */
    public float[] getCurrentTagPositionXY() {
        return new float[]{tagPosition.getX(), tagPosition.getY()};
    }

    public TagPosition getTagPosition() {
        return tagPosition;
    }

    public LocationDistance getLocation() {
        return locationDistance;
    }

    public List<LocationDistance> getLocationDistanceList() {
        return locationDistanceList;
    }
    public float getRangeAccuracy() {
        return rangeAccuracy;
    }
    public void setRangeAccuracy(float rangeAccuracy) {
        this.rangeAccuracy = rangeAccuracy;
    }

    public float getMaxRangeRadius() {
        return maxRangeRadius;
    }

    public void setMaxRangeRadius(float maxRangeRadius) {
        this.maxRangeRadius = maxRangeRadius;
    }

    /**
     * Only empties the distance list; accuracy, radius and tag position keep their values.
     */
    public void clear() {
        locationDistanceList.clear();
    }
    public static class LocationDistance implements Serializable {
        private float distanceX;
        private float distanceY;

        void updateOf(float distanceX, float distanceY) {
            this.distanceX = distanceX;
            this.distanceY = distanceY;
        }

        public float getDistanceX() {
            return distanceX;
        }

        public float getDistanceY() {
            return distanceY;
        }
    }

    public static class TagPosition implements Serializable {
        private float x;
        private float y;
        private final transient Path mPath=new Path();
        private final transient Region mRegion =new Region();
        void updateOf(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public Path getPath() {
            return mPath;
        }

        public Region getRegion() {
            return mRegion;
        }
    }
}
