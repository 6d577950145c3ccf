/*
 * Axis wrapper for a JFreeChart category axis; it is the only wrapper that applies category label
 * positions.
 */
package org.solvelin.chart.impl.axis;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.solvelin.chart.ChartService;

public class ChartCategoryAxis extends AbstractChartAxis implements org.solvelin.chart.axis.CategoryAxis {

	public ChartCategoryAxis(ChartService chart, CategoryAxis axis) {
		super(chart, axis);
	}

	/**
	 * The cast holds because the constructor accepts only a CategoryAxis.
	 */
	@Override
	public void setCategoryLabelPositions(CategoryLabelPositions positions) {
		((CategoryAxis) axis).setCategoryLabelPositions(positions);
	}
}
