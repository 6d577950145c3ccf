/*
 * Contract for one axis of a ChartService. It covers title and axis visibility, an optional link
 * to another chart's axis, category label positions and access to the wrapped JFreeChart axis.
 * isAxisShared reports whether such a link is set.
 */
package org.solvelin.chart.axis;

import java.awt.Font;

import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.solvelin.chart.ChartService;

/**
 * An axis of a chart, which may share the axis of another chart.
 */
public interface ChartAxis {

	void setIsChartAxisTitleVisible(boolean visible);

	boolean isAxisShared();

	ChartAxis getSharedAxis();

	void setSharedAxis(ChartAxis axis);

	ChartService getChartService();

	boolean isVisible();

	void setVisible(boolean visible);

	void setCategoryLabelPositions(CategoryLabelPositions positions);

	Font getLabelFont();

	/**
	 * Returns the wrapped JFreeChart axis.
	 */
	Axis getAxis();
}
