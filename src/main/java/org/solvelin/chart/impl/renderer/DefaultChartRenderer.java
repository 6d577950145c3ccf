/*
 * Mutable holder implementing ChartRenderer around a JFreeChart renderer, which stays null until
 * setRenderer is called.
 */
package org.solvelin.chart.impl.renderer;

import org.jfree.chart.renderer.AbstractRenderer;
import org.solvelin.chart.renderer.ChartRenderer;

public class DefaultChartRenderer implements ChartRenderer {

	private AbstractRenderer renderer;

	public void setRenderer(AbstractRenderer renderer) {
		this.renderer = renderer;
	}

	public AbstractRenderer getRenderer() {
		return renderer;
	}
}
