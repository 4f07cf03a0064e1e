/*
 * The ordinal equals Calendar.DAY_OF_WEEK minus one, so DOM stands for Sunday (1).
 */
package it.melnomex.virtualroads;

public enum Weekday {
	DOM, LUN, MAR, MER, GIO, VEN, SAB
}
