/*
 * Extends JFreeChart's rendering info with the bounds of the plot's data area, which
 * AbstractChart.draw stores after every draw it does not skip.
 */
package org.solvelin.chart;

import java.awt.geom.Rectangle2D;

/**
 * Rendering info that also records the area of the plot's data.
 */
public class ChartRenderingInfo extends org.jfree.chart.ChartRenderingInfo {

	private Rectangle2D plotArea;

	public Rectangle2D getPlotArea() {
		return plotArea;
	}

	public void setPlotArea(Rectangle2D plotArea) {
		this.plotArea = plotArea;
	}
}
