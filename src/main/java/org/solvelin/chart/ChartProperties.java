/*
 * Plain mutable bean holding the settings a chart reads when it draws: the no-data behaviour and
 * message, legend visibility and placement, the plot background, and whether the chart is drawn
 * whole. Every field has a getter and a setter, and nothing is checked or derived.
 * AbstractChart.draw reads the no-data, legend and mandatory settings on each draw, so a change
 * takes effect on the next draw.
 */
package org.solvelin.chart;

import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

/**
 * The drawing settings of a chart.
 */
public class ChartProperties {

	/**
	 * When false, draw skips a chart whose category data is empty or null. It defaults to drawing
	 * such a chart anyway.
	 */
	private boolean chartVisibleIfNoData = true;
	/**
	 * Null until set; draw passes it straight to the plot as its no-data message.
	 */
	private String noDataMessageText;
	private CategoryLabelPositions domainAxisPosition = CategoryLabelPositions.STANDARD;
	/**
	 * Copied onto the JFreeChart legend's visibility on every draw, but only when the chart has a
	 * legend.
	 */
	private boolean isLegendVisible = true;
	/**
	 * True makes draw paint the whole chart. False paints only the plot's data, with axes and
	 * gridlines stripped, into the given rectangle.
	 */
	private boolean isMandatoryChart = true;
	private Color plotBackgroundColor;
	/**
	 * Defaults to 1, which is fully opaque on the 0 to 1 alpha scale.
	 */
	private float plotBackgroundAlpha = 1;
	private boolean hasLegendDefaultConf = true;
	private boolean hasLegendCoordinates;
	/**
	 * draw sets this edge and the alignment below on the legend each time; the defaults are bottom
	 * and centred.
	 */
	private RectangleEdge legendPosition = RectangleEdge.BOTTOM;
	private HorizontalAlignment legendOrientation = HorizontalAlignment.CENTER;
	private Font legendTitleFont;
	private boolean legendTitleIsVisible = false;
	private String legendTitleText = "";
	private double legendXCoordinate;
	private double legendYCoordinate;

	public boolean isChartVisibleIfNoData() { return chartVisibleIfNoData; }
	public void setIsChartVisibleIfNoData(boolean visible) { chartVisibleIfNoData = visible; }

	public String getNoDataMessageText() { return noDataMessageText; }
	public void setNoDataMessageText(String text) { noDataMessageText = text; }

	public CategoryLabelPositions getDomainAxisPosition() { return domainAxisPosition; }
	public void setDomainAxisPosition(CategoryLabelPositions position) { domainAxisPosition = position; }

	public boolean getIsLegendVisible() { return isLegendVisible; }
	public void setIsLegendVisible(boolean visible) { isLegendVisible = visible; }

	public boolean getIsMandatoryChart() { return isMandatoryChart; }
	public void setIsMandatoryChart(boolean mandatory) { isMandatoryChart = mandatory; }

	public Color getPlotBackgroundColor() { return plotBackgroundColor; }
	public void setPlotBackgroundColor(Color color) { plotBackgroundColor = color; }

	public float getPlotBackgroundAlpha() { return plotBackgroundAlpha; }
	public void setPlotBackgroundAlpha(float alpha) { plotBackgroundAlpha = alpha; }

	public boolean getHasLegendDefaultConf() { return hasLegendDefaultConf; }
	public void setHasLegendDefaultConf(boolean defaultConf) { hasLegendDefaultConf = defaultConf; }

	public boolean getHasLegendCoordinates() { return hasLegendCoordinates; }
	public void setHasLegendCoordinates(boolean coordinates) { hasLegendCoordinates = coordinates; }

	public RectangleEdge getLegendPosition() { return legendPosition; }
	public void setLegendPosition(RectangleEdge position) { legendPosition = position; }

	public HorizontalAlignment getLegendOrientation() { return legendOrientation; }
	public void setLegendOrientation(HorizontalAlignment orientation) { legendOrientation = orientation; }

	public Font getLegendTitleFont() { return legendTitleFont; }
	public void setLegendTitleFont(Font font) { legendTitleFont = font; }

	public boolean getLegendTitleIsVisible() { return legendTitleIsVisible; }
	public void setLegendTitleIsVisible(boolean visible) { legendTitleIsVisible = visible; }

	public String getLegendTitleText() { return legendTitleText; }
	public void setLegendTitleText(String text) { legendTitleText = text; }

	public double getLegendXCoordinate() { return legendXCoordinate; }
	public void setLegendXCoordinate(double x) { legendXCoordinate = x; }

	public double getLegendYCoordinate() { return legendYCoordinate; }
	public void setLegendYCoordinate(double y) { legendYCoordinate = y; }
}
