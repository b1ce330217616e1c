/*
 * Stand-in for the charting library (not served): the axis that a label is formatted for.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
