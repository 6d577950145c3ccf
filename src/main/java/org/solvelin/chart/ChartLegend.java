/*
 * Holds a JFreeChart legend title and, optionally, a point at which to draw it apart from the
 * chart's own layout. setLegendItem must come before the edge-based setPosition, which calls into
 * the legend; choosing an edge clears the point.
 */
package org.solvelin.chart;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.Size2D;

/**
 * A chart's legend, placed on an edge of the chart or at given coordinates.
 */
public class ChartLegend {

	private LegendTitle legendItem;
	private Point2D coordinates;

	public void setLegendItem(LegendTitle legendItem) {
		this.legendItem = legendItem;
	}

	public void setPosition(RectangleEdge position, HorizontalAlignment alignment) {
		legendItem.setPosition(position);
		legendItem.setHorizontalAlignment(alignment);
		coordinates = null;
	}

	public void setPosition(double x, double y) {
		coordinates = new Point2D.Double(x, y);
	}

	/**
	 * Draws the legend at its coordinates, when it has some.
	 */
	public void draw(Graphics2D g) {
		if (legendItem == null || coordinates == null)
			return;
		// arrange measures the legend with g, so the legend is drawn at its natural size at the
		// point; for example, a legend 120 by 30 at (10, 20) fills the rectangle (10, 20, 120,
		// 30).
		Size2D size = legendItem.arrange(g);
		legendItem.draw(g, new Rectangle2D.Double(coordinates.getX(), coordinates.getY(), size.getWidth(), size.getHeight()));
	}
}
