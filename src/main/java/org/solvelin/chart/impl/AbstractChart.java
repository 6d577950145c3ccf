/*
 * Base for every chart. A subclass supplies the JFreeChart chart and rebuilds it from the
 * ChartDataSet; this class adds axis lists, properties, legend, rendering info, observers and
 * persistence on top. update rebuilds the chart and refills the data set's series from the plot's
 * legend items, and refreshChart then also notifies observers. draw applies the properties to the
 * inner chart each time, paints either the whole chart or only the plot's data, and records the
 * data area. The axis setters push the wrapped JFreeChart axes into the plot, which must be an
 * XYPlot or a CategoryPlot.
 */
package org.solvelin.chart.impl;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.ui.RectangleInsets;
import org.solvelin.chart.ChartLegend;
import org.solvelin.chart.ChartLocator;
import org.solvelin.chart.ChartManager;
import org.solvelin.chart.ChartProperties;
import org.solvelin.chart.ChartRenderingInfo;
import org.solvelin.chart.ChartService;
import org.solvelin.chart.axis.ChartAxis;
import org.solvelin.chart.axis.ValueAxis;
import org.solvelin.chart.impl.renderer.DefaultChartSerieEntity;
import org.solvelin.chart.model.ChartDataSet;
import org.solvelin.chart.renderer.ChartRenderer;
import org.solvelin.chart.renderer.ChartSerieEntity;
import org.solvelin.tools.ToolsLocator;
import org.solvelin.tools.dynobject.DynStruct;
import org.solvelin.tools.observer.Observer;
import org.solvelin.tools.persistence.PersistenceManager;
import org.solvelin.tools.persistence.PersistentState;
import org.solvelin.tools.persistence.exception.PersistenceException;
import org.solvelin.tools.util.Callable;

/**
 * A JFreeChart chart over a data set, with its axes, properties, legend and observers.
 */
public abstract class AbstractChart implements ChartService {

	protected JFreeChart chart;
	/**
	 * Resolved at construction through ChartLocator, so creating the first chart also creates the
	 * shared service manager and runs its persistence registration.
	 */
	protected ChartManager chartManager = ChartLocator.getServiceManager().getChartManager();
	/**
	 * Filled by subclasses, not here; scaleFonts, hasRangeAxis and canBeOverlayed read these
	 * lists.
	 */
	protected List<ValueAxis> rangeAxis = new ArrayList<ValueAxis>();
	protected List<ChartAxis> domainAxis = new ArrayList<ChartAxis>();
	protected ChartRenderer chartRenderer;

	private ChartProperties chartProperties = new ChartProperties();
	private ChartDataSet chartDataSet = new ChartDataSet();
	/**
	 * Final and reused across draws: each draw overwrites its content, and callers read the plot
	 * area from it afterwards.
	 */
	private final ChartRenderingInfo chartRenderingInfo = new ChartRenderingInfo();
	private final ChartLegend chartLegend = new ChartLegend();
	private boolean visible = true;
	/**
	 * Called in the order they were added; an observer added twice is called twice.
	 */
	private final List<Observer> observers = new ArrayList<Observer>();

	protected abstract JFreeChart getInternalChart();

	/**
	 * Rebuilds the inner chart from the data set.
	 */
	protected abstract void updateChartService();

	public Object getInnerChart() {
		return getInternalChart();
	}

	public ChartProperties getChartProperties() {
		return chartProperties;
	}

	public void setChartProperties(ChartProperties chartProperties) {
		this.chartProperties = chartProperties;
	}

	public ChartDataSet getChartDataSet() {
		return chartDataSet;
	}

	public void setChartDataSet(ChartDataSet chartDataSet) {
		this.chartDataSet = chartDataSet;
	}

	public ChartRenderingInfo getChartRenderingInfo() {
		return chartRenderingInfo;
	}

	public ChartLegend getChartLegend() {
		return chartLegend;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public List<ChartAxis> getDomainAxis() {
		return domainAxis;
	}

	public List<ValueAxis> getRangeAxis() {
		return rangeAxis;
	}

	public boolean hasDomainAxis() {
		return !getDomainAxis().isEmpty();
	}

	public boolean hasRangeAxis() {
		return !getRangeAxis().isEmpty();
	}

	public boolean canBeOverlayed() {
		return hasDomainAxis() || hasRangeAxis();
	}

	public void addObserver(Observer observer) {
		observers.add(observer);
	}

	protected void notifyObservers(Object notification) {
		for (Observer observer : observers)
			observer.update(this, notification);
	}

	/**
	 * Rebuilds the chart, then takes its series from the legend items of its plot.
	 */
	public void update() {
		// The chart is rebuilt first so that the legend items read below reflect the current data.
		updateChartService();
		List<ChartSerieEntity> series = getChartDataSet().getSeries();
		// The data set's own list is cleared and refilled in place, so anyone holding that list
		// sees the new series.
		series.clear();
		// Each series keeps its legend item and that item's fill paint; for example, a plot with
		// two series yields two entities in legend order.
		LegendItemCollection items = getInternalChart().getPlot().getLegendItems();
		for (int i = 0; i < items.getItemCount(); i++)
			series.add(new DefaultChartSerieEntity(items.get(i), items.get(i).getFillPaint()));
	}

	public void refreshChart() {
		update();
		notifyObservers(this);
	}

	public void scaleFonts(double ratio) {
		JFreeChart c = getInternalChart();
		// A JFreeChart chart may have no title or legend, so each is scaled only when present.
		// Every domain and range axis has both its label font and its tick font scaled.
		if (c.getTitle() != null)
			c.getTitle().setFont(scale(c.getTitle().getFont(), ratio));
		if (c.getLegend() != null)
			c.getLegend().setItemFont(scale(c.getLegend().getItemFont(), ratio));
		List<ChartAxis> axes = new ArrayList<ChartAxis>(getDomainAxis());
		axes.addAll(getRangeAxis());
		for (ChartAxis axis : axes) {
			axis.getAxis().setLabelFont(scale(axis.getAxis().getLabelFont(), ratio));
			axis.getAxis().setTickLabelFont(scale(axis.getAxis().getTickLabelFont(), ratio));
		}
	}

	private static Font scale(Font font, double ratio) {
		// Multiplies the size and keeps the family and style; for example, a 12-point font with
		// ratio 0.5 becomes 6 points. Repeated calls compound.
		return font.deriveFont((float) (font.getSize2D() * ratio));
	}

	public void setBackgroundPaint(Paint paint) {
		getInternalChart().setBackgroundPaint(paint);
	}

	public void setBackgroundPaint(float alpha) {
		// Unlike the Paint overload, this changes only the transparency of the plot background,
		// not the chart's background.
		getInternalChart().getPlot().setBackgroundAlpha(alpha);
	}

	public void setDomainAxis(List<ChartAxis> axes) {
		putAxes(true, axes);
	}

	public void setRangeAxis(List<ValueAxis> axes) {
		putAxes(false, axes);
	}

	public void setRangeAxis(ValueAxis axis) {
		// Replaces index 0 of the wrapper list, so the list must already have an element. It
		// installs that axis itself on the plot, not a copy, and leaves the other range axes as
		// they are.
		getRangeAxis().set(0, axis);
		putAxis(getInternalChart().getPlot(), false, 0, axis.getAxis());
	}

	/**
	 * Puts the axes on the plot, and no others: the first as it is, the others as copies.
	 */
	private void putAxes(boolean domain, List<? extends ChartAxis> axes) {
		Plot plot = getInternalChart().getPlot();
		int count;
		// Any plot that is not an XYPlot is cast to CategoryPlot.
		if (plot instanceof XYPlot)
			count = domain ? ((XYPlot) plot).getDomainAxisCount() : ((XYPlot) plot).getRangeAxisCount();
		else
			count = domain ? ((CategoryPlot) plot).getDomainAxisCount() : ((CategoryPlot) plot).getRangeAxisCount();
		// Runs to the larger of the plot's axis count and the list size, so plot slots beyond the
		// list are set to null. For example, a plot with 3 range axes given 2 gets axis 0 itself,
		// a copy of axis 1, and null at index 2.
		for (int i = 0; i < Math.max(count, axes.size()); i++) {
			Axis axis = i < axes.size() ? axes.get(i).getAxis() : null;
			putAxis(plot, domain, i, i > 0 && axis != null ? fixedCopy(axis) : axis);
		}
	}

	/**
	 * Casts to the JFreeChart axis type that each plot slot takes, so a category axis given to a
	 * value slot fails with ClassCastException; null passes through the casts.
	 */
	private static void putAxis(Plot plot, boolean domain, int index, Axis axis) {
		if (plot instanceof XYPlot) {
			if (domain)
				((XYPlot) plot).setDomainAxis(index, (org.jfree.chart.axis.ValueAxis) axis);
			else
				((XYPlot) plot).setRangeAxis(index, (org.jfree.chart.axis.ValueAxis) axis);
		} else if (domain)
			((CategoryPlot) plot).setDomainAxis(index, (org.jfree.chart.axis.CategoryAxis) axis);
		else
			((CategoryPlot) plot).setRangeAxis(index, (org.jfree.chart.axis.ValueAxis) axis);
	}

	/**
	 * A copy of the axis that keeps the original's current range.
	 */
	private static Axis fixedCopy(Axis axis) {
		try {
			// The range is copied explicitly from the original so the copy's bounds match the
			// original's at the moment of copying.
			Axis copy = (Axis) axis.clone();
			if (copy instanceof org.jfree.chart.axis.ValueAxis)
				((org.jfree.chart.axis.ValueAxis) copy).setRange(((org.jfree.chart.axis.ValueAxis) axis).getRange());
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A mandatory chart draws whole; another draws only its plot's data, into exactly r.
	 */
	public void draw(Graphics2D g, Rectangle r) {
		JFreeChart c = getInternalChart();
		ChartProperties props = getChartProperties();
		// Properties are pushed into the inner chart before the no-data check, so they apply even
		// when nothing is drawn.
		c.getPlot().setNoDataMessage(props.getNoDataMessageText());
		if (c.getLegend() != null) {
			c.getLegend().setVisible(props.getIsLegendVisible());
			c.getLegend().setPosition(props.getLegendPosition());
			c.getLegend().setHorizontalAlignment(props.getLegendOrientation());
		}
		// Returning here also skips recording the plot area and drawing the legend, which leaves
		// the rendering info as the previous draw left it.
		if (!props.isChartVisibleIfNoData() && DatasetUtilities.isEmptyOrNull(getChartDataSet().getData()))
			return;
		if (props.getIsMandatoryChart())
			c.draw(g, r, chartRenderingInfo);
		else
			drawData(c.getPlot(), g, r);
		// Both paths fill the plot info: the whole-chart path through JFreeChart, and drawData
		// directly. getBounds rounds the data area out to integers.
		chartRenderingInfo.setPlotArea(chartRenderingInfo.getPlotInfo().getDataArea().getBounds());
		// The legend is drawn last, over the chart, and only when a point was set on it.
		chartLegend.draw(g);
	}

	/**
	 * Draws a copy of the plot without insets, axis offset, gridlines or visible axes.
	 */
	private void drawData(Plot original, Graphics2D g, Rectangle r) {
		Plot plot;
		try {
			// The plot is cloned so that stripping insets, gridlines and axes does not change the
			// chart's own plot.
			plot = (Plot) original.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		// With no insets, offsets or visible axes, the data area takes up r with nothing reserved
		// around it.
		plot.setInsets(RectangleInsets.ZERO_INSETS);
		if (plot instanceof XYPlot) {
			XYPlot p = (XYPlot) plot;
			p.setAxisOffset(RectangleInsets.ZERO_INSETS);
			p.setDomainGridlinesVisible(false);
			p.setRangeGridlinesVisible(false);
			for (int i = 0; i < p.getDomainAxisCount(); i++)
				hide(p.getDomainAxis(i));
			for (int i = 0; i < p.getRangeAxisCount(); i++)
				hide(p.getRangeAxis(i));
			// Removing the clone as a listener on each dataset keeps this throwaway plot from
			// receiving, or being kept alive by, later dataset change events.
			for (int i = 0; i < p.getDatasetCount(); i++)
				if (p.getDataset(i) != null)
					p.getDataset(i).removeChangeListener(p);
		} else {
			CategoryPlot p = (CategoryPlot) plot;
			p.setAxisOffset(RectangleInsets.ZERO_INSETS);
			p.setDomainGridlinesVisible(false);
			p.setRangeGridlinesVisible(false);
			for (int i = 0; i < p.getDomainAxisCount(); i++)
				hide(p.getDomainAxis(i));
			for (int i = 0; i < p.getRangeAxisCount(); i++)
				hide(p.getRangeAxis(i));
			for (int i = 0; i < p.getDatasetCount(); i++)
				if (p.getDataset(i) != null)
					p.getDataset(i).removeChangeListener(p);
		}
		// Cleared first so nothing from an earlier draw remains; the plot info passed below then
		// holds this draw's data area.
		chartRenderingInfo.clear();
		plot.draw(g, r, null, null, chartRenderingInfo.getPlotInfo());
	}

	private static void hide(Axis axis) {
		// Plots may leave axis slots empty, so null entries are skipped.
		if (axis != null)
			axis.setVisible(false);
	}

	public void saveToState(PersistentState state) throws PersistenceException {
		// Only the properties are persisted; the data, axes and legend are not saved.
		state.set("ChartProperties", getChartProperties());
	}

	public void loadFromState(PersistentState state) throws PersistenceException {
		// Replaces the properties object as a whole rather than copying values into the current
		// one.
		setChartProperties((ChartProperties) state.get("ChartProperties"));
	}

	/**
	 * Registers the "ChartService" persistence definition, with a single ChartProperties field,
	 * only when it is absent, so repeated calls do nothing more. It always returns true.
	 */
	public static class RegisterPersistence implements Callable {

		public Object call() throws Exception {
			PersistenceManager manager = ToolsLocator.getPersistenceManager();
			if (manager.getDefinition("ChartService") == null) {
				DynStruct definition = manager.addDefinition(AbstractChart.class, "ChartService",
						"ChartService Persistence definition", null, null);
				definition.addDynFieldObject("ChartProperties").setClassOfValue(ChartProperties.class);
			}
			return Boolean.TRUE;
		}
	}
}
