/*
 * Part of a small stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry
 * here serves (it is published on JitPack only). It keeps the data it is given and draws it simply.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE,
        BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mLabelRotationAngle;

    public XAxis() {
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    /** x labels go at whole steps of the granularity (1 by default), at most labelCount of them. */
    @Override
    public List<Float> computeLabelValues(float from, float to) {
        List<Float> values = new ArrayList<>();
        float step = Math.max(mGranularity, 1f);
        float range = to - from;
        if (range / step + 1 > mLabelCount) {
            step = (float) Math.ceil(range / Math.max(1, mLabelCount - 1) / step) * step;
        }
        for (float v = (float) Math.ceil(from / step) * step; v <= to && values.size() < 100; v += step) {
            values.add(v);
        }
        return values;
    }
}
