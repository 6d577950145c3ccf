/*
 * Numeric axis whose range can be fixed, read back or auto-ranged.
 */
package org.solvelin.chart.axis;

public interface ValueAxis extends ChartAxis {

	void setRange(double min, double max);

	double getMin();

	double getMax();

	void setAutoRange(boolean autoRange);
}
