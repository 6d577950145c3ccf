/*
 * Contract for one chart built on JFreeChart: its data set, properties, domain and range axes,
 * drawing, legend and persistence, with observers told of changes. update rebuilds the inner
 * chart, and refreshChart also notifies observers. canBeOverlayed separates charts that have axes
 * from those that have none.
 */
package org.solvelin.chart;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.List;

import org.solvelin.chart.axis.ChartAxis;
import org.solvelin.chart.axis.ValueAxis;
import org.solvelin.chart.model.ChartDataSet;
import org.solvelin.tools.observer.Observable;
import org.solvelin.tools.persistence.PersistentState;
import org.solvelin.tools.persistence.exception.PersistenceException;

/**
 * A chart wrapping a JFreeChart chart.
 */
public interface ChartService extends Observable {

	Object getInnerChart();

	void scaleFonts(double ratio);

	List<ChartAxis> getDomainAxis();

	List<ValueAxis> getRangeAxis();

	void setDomainAxis(List<ChartAxis> axes);

	void setRangeAxis(List<ValueAxis> axes);

	void setRangeAxis(ValueAxis axis);

	boolean hasDomainAxis();

	boolean hasRangeAxis();

	ChartProperties getChartProperties();

	ChartDataSet getChartDataSet();

	boolean isVisible();

	void update();

	void refreshChart();

	void setBackgroundPaint(Paint paint);

	void setBackgroundPaint(float alpha);

	void draw(Graphics2D g, Rectangle r);

	/**
	 * In AbstractChart this is filled in by draw, so it only has meaning after the chart has been
	 * drawn.
	 */
	ChartRenderingInfo getChartRenderingInfo();

	boolean canBeOverlayed();

	ChartLegend getChartLegend();

	void saveToState(PersistentState state) throws PersistenceException;

	void loadFromState(PersistentState state) throws PersistenceException;
}
