/*
 * Marker type for a chart axis of categories; it adds no methods.
 */
package org.solvelin.chart.axis;

public interface CategoryAxis extends ChartAxis {
}
