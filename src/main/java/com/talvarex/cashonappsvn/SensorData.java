/*
 * Serializable record of one sensor's name, power, maximum range, type, vendor and version.
 */
package com.talvarex.cashonappsvn;

import java.io.Serializable;

public class SensorData implements Serializable {
    public String name;
    public float power;
    public float maxRange;
    public int type;
    public String vendor;
    public int version;
}
