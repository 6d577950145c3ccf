/*
 * Entry point for creating grouped charts and for looking up translated texts.
 */
package org.solvelin.chart;

public interface ChartManager {

	GroupedCharts createGroupedCharts();

	/**
	 * Returns the text for the key, or the key when there is none.
	 */
	String getTranslation(String key);
}
