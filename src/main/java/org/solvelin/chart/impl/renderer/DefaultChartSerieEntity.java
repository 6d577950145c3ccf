/*
 * Immutable pair of a legend item and a paint. AbstractChart.update builds one from each plot
 * legend item and that item's fill paint.
 */
package org.solvelin.chart.impl.renderer;

import java.awt.Paint;

import org.jfree.chart.LegendItem;
import org.solvelin.chart.renderer.ChartSerieEntity;

/**
 * A series of a chart: its legend item and its paint.
 */
public class DefaultChartSerieEntity implements ChartSerieEntity {

	private final LegendItem legendItem;
	private final Paint seriePaint;

	public DefaultChartSerieEntity(LegendItem legendItem, Paint seriePaint) {
		this.legendItem = legendItem;
		this.seriePaint = seriePaint;
	}

	public LegendItem getLegendItem() {
		return legendItem;
	}

	public Paint getSeriePaint() {
		return seriePaint;
	}
}
