/*
 * Hands out the chart manager; ChartLocator holds the single instance in use.
 */
package org.solvelin.chart;

public interface ChartServiceManager {

	ChartManager getChartManager();
}
