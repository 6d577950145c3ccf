/*
 * A test chart that builds a JFreeChart category bar chart or line chart over the data set that
 * AbstractChart holds, so that it can take part in chart groups. The constructor wraps the plot's
 * one domain axis and one range axis into the inherited axis lists. updateChartService points the
 * plot at the data set's current data.
 */
package org.solvelin.chart.example;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.solvelin.chart.impl.AbstractChart;
import org.solvelin.chart.impl.axis.ChartCategoryAxis;
import org.solvelin.chart.impl.axis.ChartNumberAxis;

/**
 * A caller's chart: a category bar or line chart over its data set.
 */
public class SampleChart extends AbstractChart {

	public SampleChart(String title, boolean line) {
		chart = line ? ChartFactory.createLineChart(title, "Month", title, getChartDataSet().getData())
				: ChartFactory.createBarChart(title, "Month", title, getChartDataSet().getData());
		CategoryPlot plot = chart.getCategoryPlot();
		domainAxis.add(new ChartCategoryAxis(this, plot.getDomainAxis()));
		// The factory gives category charts a NumberAxis for the range, and the cast relies on
		// that because ChartNumberAxis takes a NumberAxis.
		rangeAxis.add(new ChartNumberAxis(this, (NumberAxis) plot.getRangeAxis()));
	}

	@Override
	protected JFreeChart getInternalChart() {
		return chart;
	}

	@Override
	protected void updateChartService() {
		chart.getCategoryPlot().setDataset(getChartDataSet().getData());
	}
}
