/*
 * Creates a single DefaultChartServiceManager on the first request and returns that same instance
 * afterwards. Synchronization keeps concurrent first calls from building two.
 */
package org.solvelin.chart;

import org.solvelin.chart.impl.DefaultChartServiceManager;

/**
 * Gives access to the chart library's service manager.
 */
public class ChartLocator {

	private static ChartServiceManager serviceManager;

	public static synchronized ChartServiceManager getServiceManager() {
		if (serviceManager == null)
			serviceManager = new DefaultChartServiceManager();
		return serviceManager;
	}
}
