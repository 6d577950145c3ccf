/*
 * Adds group-level settings to ChartProperties: a main background colour, the colour of the
 * no-data message, the member charts and the legend series. The lists are held by reference, so
 * the getters return the live lists and the setters replace them.
 */
package org.solvelin.chart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.solvelin.chart.renderer.ChartSerieEntity;

/**
 * The settings of a group of charts, with its charts and the series of their legends.
 */
public class GroupedChartsProperties extends ChartProperties implements Cloneable {

	private Color mainBackgroundColor;
	private Color noDataMessageColor;
	private List<ChartService> chartServices = new ArrayList<ChartService>();
	private List<ChartSerieEntity> series = new ArrayList<ChartSerieEntity>();

	public Color getMainBackgroundColor() { return mainBackgroundColor; }
	public void setMainBackgroundColor(Color color) { mainBackgroundColor = color; }

	public Color getNoDataMessageColor() { return noDataMessageColor; }
	public void setNoDataMessageColor(Color color) { noDataMessageColor = color; }

	public List<ChartService> getChartServices() { return chartServices; }
	public void setChartServices(List<ChartService> chartServices) { this.chartServices = chartServices; }

	public List<ChartSerieEntity> getSeries() { return series; }
	public void setSeries(List<ChartSerieEntity> series) { this.series = series; }

	/**
	 * A copy with lists of its own: the same charts, no series.
	 */
	@Override
	public GroupedChartsProperties clone() {
		try {
			// super.clone copies every field shallowly, including both list references, so the
			// lists are replaced right after. This keeps edits to the copy's lists from reaching
			// the original.
			GroupedChartsProperties copy = (GroupedChartsProperties) super.clone();
			copy.chartServices = new ArrayList<ChartService>(chartServices);
			copy.series = new ArrayList<ChartSerieEntity>();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
