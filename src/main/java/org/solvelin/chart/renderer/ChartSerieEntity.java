/*
 * Marker type for one legend series of a chart; it declares no methods.
 */
package org.solvelin.chart.renderer;

public interface ChartSerieEntity {
}
