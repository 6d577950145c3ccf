/*
 * Common base for axis wrappers. It holds the owning chart and the JFreeChart axis, forwards
 * visibility and font queries to that axis, and keeps an optional link to a shared axis.
 */
package org.solvelin.chart.impl.axis;

import java.awt.Font;

import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.solvelin.chart.ChartService;
import org.solvelin.chart.axis.ChartAxis;

/**
 * Wraps a JFreeChart axis of a chart. The title is hidden by taking the label off the axis.
 */
public abstract class AbstractChartAxis implements ChartAxis {

	protected final ChartService chartService;
	protected final Axis axis;
	private final String label;
	private ChartAxis sharedAxis;

	protected AbstractChartAxis(ChartService chartService, Axis axis) {
		this.chartService = chartService;
		this.axis = axis;
		// Captured once at construction. A label set on the axis later is lost the next time the
		// title is shown, because this stored label is put back.
		this.label = axis.getLabel();
	}

	public void setIsChartAxisTitleVisible(boolean visible) {
		axis.setLabel(visible ? label : null);
	}

	public boolean isAxisShared() {
		return sharedAxis != null;
	}

	public ChartAxis getSharedAxis() {
		return sharedAxis;
	}

	public void setSharedAxis(ChartAxis sharedAxis) {
		this.sharedAxis = sharedAxis;
	}

	public ChartService getChartService() {
		return chartService;
	}

	public boolean isVisible() {
		return axis.isVisible();
	}

	public void setVisible(boolean visible) {
		axis.setVisible(visible);
	}

	/**
	 * Only category axes have category labels.
	 */
	public void setCategoryLabelPositions(CategoryLabelPositions positions) {
	}

	public Font getLabelFont() {
		return axis.getLabelFont();
	}

	public Axis getAxis() {
		return axis;
	}
}
