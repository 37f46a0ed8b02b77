/*
 * Builds a fixed cubic Bézier curve from (0,0) to (1,1) and samples it into parallel xs/ys tables
 * at evenly spaced arc lengths. getInterpolation then treats the curve as y over x: it clamps t,
 * binary-searches xs for the two samples around t and linearly blends their ys.
 */
package com.fenterex;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public final class CubicPathInterpolator implements Interpolator {

    private final float[] xs;
    private final float[] ys;

    public CubicPathInterpolator() {
        this(createPath());
    }

    private static Path createPath() {
         Path interpolatioPath = new Path();
        interpolatioPath.moveTo(0.0F, 0.0F);
            interpolatioPath.cubicTo(0.11F, 0.0F, 0.12F, 1.0F, 1.0F, 1.0F);
        return interpolatioPath;
    }

    private CubicPathInterpolator(Path pathString) {
        PathMeasure pathMeasure = new PathMeasure(pathString, false);
        float pathLength = pathMeasure.getLength();

        // Sample spacing along the curve; if the path length were 1.6, numPoints would be
        // (int)(1.6/0.002)+1 = 801.
        float step = 0.002F;

        int numPoints = (int)(pathLength / step) + 1;

        xs = new float[ numPoints ];
        ys = new float[ numPoints ];

        float[] position = new float[2];
        for (int i=0; i<numPoints; ++i) {
            // Dividing by numPoints-1 puts the first sample at distance 0 and the last exactly at
            // the full length, so xs starts at 0 and ends at 1.
            pathMeasure.getPosTan(i * pathLength / (numPoints - 1), position, null);
            xs[i] = position[0];
            ys[i] = position[1];
        }
    }

    @Override
    public final float getInterpolation(float t) {
        // Clamp to [0,1]
        if (t <= 0.0) return 0;
        if (t >= 1.0) return 1;

        int startIndex = 0;
        int endIndex = xs.length - 1;

        // Keeps xs[startIndex] <= t < xs[endIndex] while the gap narrows to adjacent samples.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (t < xs[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xs[endIndex] - xs[startIndex];
        // Two samples can share an x where the curve runs nearly vertical; returning the start y
        // avoids a division by zero.
        if (xRange == 0) {
            return ys[startIndex];
        }

        float tInRange = t - xs[startIndex];

        float fraction = tInRange / xRange;

        float startY = ys[startIndex];
        float endY = ys[endIndex];

        // Example: xs 0.49 and 0.51 with ys 0.90 and 0.94 give fraction 0.5 for t=0.5, so the
        // result is 0.92.
        return startY + (fraction * (endY - startY));
    }
}
