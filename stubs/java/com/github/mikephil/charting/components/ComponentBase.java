// Stand-in for MPAndroidChart 3.0 (not served): keeps the data and settings given; draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
