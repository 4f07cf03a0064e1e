package it.melnomex.virtualroads.util;

/**
 * One chart bar: the value and the session second it belongs to.
 */
public class ChartEntry {

    public double value;
    public long seconds;

    public ChartEntry(double value, long seconds) {
        this.value = value;
        this.seconds = seconds;
    }
}
