package it.melnomex.virtualroads.style;

import android.graphics.Color;

/**
 * A workout advice message and its kind: 1 information (new exercise, speed up), 2 slow down,
 * 3 heart-rate alarm.
 */
public class RoadStyle {

    public String name;
    private int style;

    public RoadStyle(String message, int style) {
        this.name = message;
        this.style = style;
    }

    public int getColor() {
        switch (style) {
            case 3:
                return Color.RED;
            case 2:
                return Color.rgb(255, 140, 0);
            default:
                return Color.rgb(0, 160, 60);
        }
    }
}
