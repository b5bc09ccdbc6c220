/*
 * Read-only values: overall is a float, while the pause count and speed are integers. Nothing in
 * the class sets them.
 */
package com.ralrato.xiansheng.entity;

/**
 * 流利度（或韵律）对象：总分、停顿次数、语速
 */
public class FluencyDetails {
    private float overall;
    private int pause;
    private int speed;

    public float getOverall() {
        return overall;
    }

    public int getPause() {
        return pause;
    }

    public int getSpeed() {
        return speed;
    }
}
