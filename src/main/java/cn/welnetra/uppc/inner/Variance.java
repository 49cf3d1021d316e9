/*
 * Smooths a stream of 2-D points with a static sliding window of Queue_N points. A new point that
 * pushes the window's spread above Variance_Threshold is rejected; otherwise the mean of the three
 * newest points is returned. The window and the rejection counter are static, so all callers share
 * one stream.
 */
package cn.welnetra.uppc.inner;

import java.util.ArrayList;
import java.util.List;

public class Variance {
    public static final List<double[]> queue = new ArrayList<>();
    public static double Variance_Threshold = 65;
    public static int Queue_N = 5;

    private static int countInvalid = 0;

    /**
     * Only the first element of eps is used.
     */
    public static void changeEpsilonLv(double[] eps){
        Variance_Threshold = eps[0];
    }


    private static void plusLV(){}
    private static void minusLV(){}
    public static double[] getLV(){
        return new double[]{5};
    }


    /**
     * Until the window is full, each point is stored and returned unchanged. A rejected point
     * restores the old window and returns null. After five rejections in a row, the window
     * restarts from the newest point and refills from there. Queue_N must be at least 3 for the
     * averaging.
     */
    public static double[] getPoint(double[] newPoint){
        if (queue.size() < Queue_N){
            queue.add(newPoint);
            return newPoint;
        }
        else{
            double[] oldPoint = queue.remove(0);
            queue.add(newPoint);
            double pointSetVariance = calcVariance(queue);
            if (pointSetVariance > Variance_Threshold){
                queue.remove(newPoint);
                queue.add(0, oldPoint);
                countInvalid ++;
                if (countInvalid == 5){
                    countInvalid = 0;
                    queue.clear();
                    queue.add(newPoint);
                }
                return null;
            }
            else{
                countInvalid = 0;
                double[] lastPoint = queue.get(Queue_N - 1);
                double[] secondLastPoint = queue.get(Queue_N - 2);
                double[] thirdLastPoint = queue.get(Queue_N - 3);
                return new double[]{
                        (lastPoint[0] + secondLastPoint[0] + thirdLastPoint[0]) / 3,
                        (lastPoint[1] + secondLastPoint[1] + thirdLastPoint[1]) / 3,
                        0
                };
            }
        }
    }

    /**
     * Mean squared distance from the centroid: for (0,0) and (2,0) the centroid is (1,0) and the
     * result is 1.0.
     */
    private static double calcVariance(List<double[]> points){
        double variance = 0.0;
        double xNum = 0.0, yNum = 0.0;
        for(double[] point:points){
            xNum = xNum + point[0];
            yNum = yNum + point[1];
        }
        xNum = xNum / points.size();
        yNum = yNum / points.size();
        for(double[] point:points){
            variance += (point[0] - xNum) * (point[0] - xNum) + (point[1] - yNum) * (point[1] - yNum);
        }
        return variance / points.size();
    }



}
