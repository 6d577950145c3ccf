/*
 * Owns one category dataset of values, keyed by series row and category column, and the list of
 * legend series that AbstractChart.update refills. Both are final and handed out by reference, so
 * callers edit them in place.
 */
package org.solvelin.chart.model;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.category.DefaultCategoryDataset;
import org.solvelin.chart.renderer.ChartSerieEntity;

/**
 * The values of a chart, series by category, and the series of its legend.
 */
public class ChartDataSet {

	private final DefaultCategoryDataset data = new DefaultCategoryDataset();
	private final List<ChartSerieEntity> series = new ArrayList<ChartSerieEntity>();

	public DefaultCategoryDataset getData() {
		return data;
	}

	public List<ChartSerieEntity> getSeries() {
		return series;
	}

	/**
	 * Takes the other data set's categories in its order, then its own that the other lacks.
	 * A category that this data set lacked gets null values.
	 */
	public void combine(ChartDataSet other) {
		List<Comparable> categories = new ArrayList<Comparable>(other.getData().getColumnKeys());
		for (Object category : data.getColumnKeys())
			if (!categories.contains(category))
				categories.add((Comparable) category);
		DefaultCategoryDataset old;
		try {
			// A copy is taken before clearing so old values can be read back by key while the
			// dataset is rebuilt in the new column order. For example, if this has Feb and Mar and
			// the other has Jan and Feb, the result is Jan (null), Feb, Mar.
			old = (DefaultCategoryDataset) data.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		data.clear();
		for (Object row : old.getRowKeys())
			for (Comparable category : categories)
				data.addValue(old.getColumnIndex(category) < 0 ? null : old.getValue((Comparable) row, category), (Comparable) row, category);
	}
}
