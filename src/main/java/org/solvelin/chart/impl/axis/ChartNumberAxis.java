/*
 * Wraps a JFreeChart NumberAxis, forwarding range reads, range changes and auto-range to it, and
 * stores an associated flag for callers.
 */
package org.solvelin.chart.impl.axis;

import org.jfree.chart.axis.NumberAxis;
import org.solvelin.chart.ChartService;
import org.solvelin.chart.axis.ValueAxis;

/**
 * A value axis. It is associated when another chart's axis shares its range.
 */
public class ChartNumberAxis extends AbstractChartAxis implements ValueAxis {

	private boolean associatedAxis;

	public ChartNumberAxis(ChartService chart, NumberAxis axis) {
		super(chart, axis);
	}

	/**
	 * Setting a fixed range on a JFreeChart value axis also turns auto-range off, so
	 * setAutoRange(true) is needed afterwards to return to automatic bounds.
	 */
	public void setRange(double min, double max) {
		((NumberAxis) axis).setRange(min, max);
	}

	public double getMin() {
		return ((NumberAxis) axis).getLowerBound();
	}

	public double getMax() {
		return ((NumberAxis) axis).getUpperBound();
	}

	public void setAutoRange(boolean autoRange) {
		((NumberAxis) axis).setAutoRange(autoRange);
	}

	public void setAssociatedAxis(boolean associatedAxis) {
		this.associatedAxis = associatedAxis;
	}

	public boolean isAssociatedAxis() {
		return associatedAxis;
	}
}
