/*
 * Contract for a chart made of several ChartService charts drawn together as one. It keeps the
 * list of member charts and their combined legend series, a shared scaled font and axis
 * visibility. It can also copy itself, build a legend for a member chart and export to PDF.
 * Because a group is itself a ChartService, it can be drawn, persisted and observed like a single
 * chart.
 */
package org.solvelin.chart;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

import org.jfree.chart.title.LegendTitle;
import org.solvelin.chart.renderer.ChartRenderer;
import org.solvelin.chart.renderer.ChartSerieEntity;

/**
 * Several charts drawn as one group.
 */
public interface GroupedCharts extends ChartService {

	GroupedChartsProperties getGroupedChartsProperties();

	List<ChartService> getChartServices();

	void setChartServices(List<ChartService> chartServices);

	void addChartService(ChartService service);

	void updateChartService(int index, ChartService service);

	void deleteChartService(ChartService service);

	void deleteAllChartServices();

	List<ChartSerieEntity> getSeries();

	GroupedCharts copy();

	void refreshCharts();

	void redrawCharts();

	void notifyChange(GroupedCharts charts);

	void setFontScaled(Font font);

	Font getFontScaled();

	void setAxisVisibles(boolean visible);

	ChartRenderer getRenderer();

	LegendTitle createLegend(ChartService cs, Graphics2D g, Rectangle r, org.jfree.chart.ChartRenderingInfo info);

	void exportAsPDF(String file, int w, int h);
}
