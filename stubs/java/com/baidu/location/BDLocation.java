// Stand-in for Baidu Location SDK (not served): there is no position fix here; start() reports one empty location (no city) to the listeners.
package com.baidu.location;

/** A location result with no address. */
public class BDLocation {
    public String getCity() {
        return null;
    }
}
