/*
 * Gives access to the JFreeChart renderer behind a chart.
 */
package org.solvelin.chart.renderer;

import org.jfree.chart.renderer.AbstractRenderer;

public interface ChartRenderer {

	AbstractRenderer getRenderer();
}
