/*
 * Default service manager: building it registers the persistence definitions and creates the
 * single chart manager it hands out. Any registration failure is rethrown unchecked, so
 * ChartLocator's first call fails instead of returning a manager that was only partly set up.
 */
package org.solvelin.chart.impl;

import org.solvelin.chart.ChartManager;
import org.solvelin.chart.ChartServiceManager;
import org.solvelin.chart.impl.overlay.OverlayChart;

public class DefaultChartServiceManager implements ChartServiceManager {

	private final ChartManager chartManager = new DefaultChartManager();

	/**
	 * Registers the persistence definitions, "ChartService" first, as "GroupedCharts" extends it.
	 */
	public DefaultChartServiceManager() {
		try {
			new AbstractChart.RegisterPersistence().call();
			new OverlayChart.RegisterPersistence().call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public ChartManager getChartManager() {
		return chartManager;
	}
}
