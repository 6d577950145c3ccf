/*
 * Default chart manager: new groups are overlay charts with fresh default properties, and texts
 * come from a resource bundle loaded once per manager.
 */
package org.solvelin.chart.impl;

import java.util.ResourceBundle;

import org.solvelin.chart.ChartManager;
import org.solvelin.chart.GroupedCharts;
import org.solvelin.chart.impl.overlay.OverlayChart;
import org.solvelin.chart.impl.overlay.OverlayChartProperties;

public class DefaultChartManager implements ChartManager {

	private final ResourceBundle texts = ResourceBundle.getBundle("org.solvelin.chart.i18n.text");

	public GroupedCharts createGroupedCharts() {
		return new OverlayChart(new OverlayChartProperties());
	}

	public String getTranslation(String key) {
		// Falling back to the key avoids MissingResourceException for keys absent from the bundle.
		return texts.containsKey(key) ? texts.getString(key) : key;
	}
}
