/*
 * Exercises OverlayChart, which draws several charts as one by laying the later charts over the
 * first chart's plot. Each test builds SampleCharts from category and value pairs and adds them to
 * a group in order. It then draws the group into a 400 by 300 image. It checks the members'
 * JFreeChart objects, the group's properties or the pixel colours. Notification tests count
 * updates through one shared observer, so the order of mutating calls decides the expected totals.
 */
package org.solvelin.chart.impl.overlay;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.solvelin.chart.ChartLocator;
import org.solvelin.chart.ChartService;
import org.solvelin.chart.GroupedCharts;
import org.solvelin.chart.example.OverlayExample;
import org.solvelin.chart.example.SampleChart;
import org.solvelin.chart.impl.AbstractChart;
import org.solvelin.chart.impl.axis.ChartNumberAxis;
import org.solvelin.tools.ToolsLocator;
import org.solvelin.tools.observer.Observable;
import org.solvelin.tools.observer.Observer;
import org.solvelin.tools.persistence.PersistentState;
import org.solvelin.tools.persistence.exception.PersistenceException;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PRStream;

public class OverlayChartTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Counts the updates that reach the counter observer. JUnit 4 creates a fresh test instance
	 * for each test method, so each test starts from zero.
	 */
	private int notifications;
	private final Observer counter = new Observer() {
		public void update(Observable observable, Object notification) {
			notifications++;
		}
	};

	/**
	 * Takes category and value arguments in turn, so ("Jan", 10, "Feb", 5) adds 10 under Jan and 5
	 * under Feb to the series named serie. An odd argument count throws
	 * ArrayIndexOutOfBoundsException at i + 1. The series name is also the chart title and the
	 * range-axis label.
	 */
	private static SampleChart chart(String serie, boolean line, Object... categoryValues) {
		SampleChart chart = new SampleChart(serie, line);
		for (int i = 0; i < categoryValues.length; i += 2)
			chart.getChartDataSet().getData().addValue((Number) categoryValues[i + 1], serie, (String) categoryValues[i]);
		return chart;
	}

	private static OverlayChart group(ChartService... charts) {
		// Each group gets fresh properties and its charts in argument order. The tests treat the
		// first chart as the main one, whose plot the others overlay.
		OverlayChart group = new OverlayChart(new OverlayChartProperties());
		for (ChartService chart : charts)
			group.addChartService(chart);
		return group;
	}

	private static BufferedImage draw(ChartService chart) {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// A new TYPE_INT_RGB image starts black, and setBackground only sets the colour that
		// clearRect uses. A blue pixel after drawing therefore marks an area that the drawing code
		// cleared rather than painted.
		g.setBackground(Color.BLUE);
		chart.draw(g, new Rectangle(0, 0, 400, 300));
		return image;
	}

	/**
	 * Compares packed RGB values exactly, so anti-aliased or blended pixels of a nearby colour are
	 * not counted.
	 */
	private static int count(BufferedImage image, Color color) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}

	private static JFreeChart inner(ChartService chart) {
		return (JFreeChart) chart.getInnerChart();
	}

	/**
	 * Runs the example end to end into temporary PNG and PDF files. It then draws the example's
	 * group again and checks that every member chart reports the same plot area as the group,
	 * which is what puts the line on the bars' plot.
	 */
	@Test
	public void exampleOverlaysTheLineOnTheBarsPlot() throws Exception {
		File png = folder.newFile("overlay.png"), pdf = folder.newFile("overlay.pdf");
		OverlayExample.main(new String[] { png.getPath(), pdf.getPath() });
		assertTrue(png.length() > 0 && pdf.length() > 0);

		GroupedCharts group = OverlayExample.createGroup();
		draw(group);
		Rectangle plotArea = (Rectangle) group.getChartRenderingInfo().getPlotArea();
		assertTrue(plotArea.width > 0);
		assertEquals(plotArea, group.getChartServices().get(0).getChartRenderingInfo().getPlotArea());
		assertEquals(plotArea, group.getChartServices().get(1).getChartRenderingInfo().getPlotArea());
	}

	/**
	 * The main chart is placed at (50, 50) with size 500 by 500, but the image is 400 by 300, so
	 * only Rectangle(50, 50, 350, 250) is visible. Pixel (10, 10) lies outside it and stays the
	 * cleared blue, while (52, 298) lies inside and shows the yellow main background. The group
	 * title lands on the first chart, and the plot rectangle kept in the properties matches the
	 * rendered plot area. The overlaid line keeps its own green plot background.
	 */
	@Test
	public void drawCutsToTheMainChartAndDrawsTheBaseWithTheGroupTitle() {
		SampleChart bars = chart("Rain", false, "Jan", 10, "Feb", 5), line = chart("Temp", true, "Jan", 3, "Feb", 8);
		OverlayChart group = group(bars, line);
		OverlayChartProperties props = (OverlayChartProperties) group.getChartProperties();
		props.setMainTitle("Weather");
		props.setMainBackgroundColor(Color.YELLOW);
		props.setHasPlotDefaultSize(false);
		props.setMainChartXPosition(50);
		props.setMainChartYPosition(50);
		props.setMainChartWidth(500);
		props.setMainChartHeight(500);
		line.getChartProperties().setPlotBackgroundColor(Color.GREEN);
		BufferedImage image = draw(group);

		assertEquals(Color.BLUE.getRGB(), image.getRGB(10, 10));
		assertEquals(Color.YELLOW.getRGB(), image.getRGB(52, 298));
		assertEquals("Weather", inner(bars).getTitle().getText());
		Rectangle plot = new Rectangle(props.getPlotXPosition(), props.getPlotYPosition(), props.getPlotWidth(), props.getPlotHeight());
		assertEquals(group.getChartRenderingInfo().getPlotArea(), plot);
		assertTrue(new Rectangle(50, 50, 350, 250).contains(plot));
		assertEquals(Color.GREEN, inner(line).getPlot().getBackgroundPaint());
	}

	@Test
	public void sharedAxesCombineDataAndRanges() {
		SampleChart bars = chart("Rain", false, "Jan", 10, "Feb", 5);
		SampleChart line = chart("Temp", true, "Feb", 3, "Mar", 8);
		SampleChart snow = chart("Snow", false, "Jan", 20);
		// The line and snow charts share the bars' domain axis. After drawing, both bars and line
		// list the union of the categories in first-seen order: Jan and Feb from bars, then Mar
		// from line.
		line.getDomainAxis().get(0).setSharedAxis(bars.getDomainAxis().get(0));
		snow.getDomainAxis().get(0).setSharedAxis(bars.getDomainAxis().get(0));
		// Snow also shares the bars' range axis. The bars' axis becomes an associated axis whose
		// maximum covers snow's 20, and snow's axis takes the same maximum and is hidden.
		snow.getRangeAxis().get(0).setSharedAxis(bars.getRangeAxis().get(0));
		draw(group(bars, line, snow));

		List<?> months = Arrays.asList("Jan", "Feb", "Mar");
		assertEquals(months, bars.getChartDataSet().getData().getColumnKeys());
		assertEquals(months, line.getChartDataSet().getData().getColumnKeys());
		ChartNumberAxis barsAxis = (ChartNumberAxis) bars.getRangeAxis().get(0);
		assertTrue(barsAxis.isAssociatedAxis());
		assertTrue(barsAxis.getMax() >= 20);
		assertEquals(barsAxis.getMax(), snow.getRangeAxis().get(0).getMax(), 0);
		assertFalse(snow.getRangeAxis().get(0).isVisible());
		// The line keeps its own range axis. The main plot shows a second range axis at index 1
		// that is a different object with the same range. Its upper bound covers the line's 8 but
		// stays below snow's 20, because the line does not share the bars' range axis.
		CategoryPlot plot = inner(bars).getCategoryPlot();
		ValueAxis lineAxis = (ValueAxis) line.getRangeAxis().get(0).getAxis();
		assertEquals(2, plot.getRangeAxisCount());
		assertNotSame(lineAxis, plot.getRangeAxis(1));
		assertEquals(lineAxis.getRange(), plot.getRangeAxis(1).getRange());
		assertTrue(lineAxis.getUpperBound() >= 8 && lineAxis.getUpperBound() < 20);
	}

	/**
	 * Only visible charts whose own legend is shown add items, in group order. So hidden and
	 * unlisted are left out, and the legend holds Rain then Temp, each with its chart's series
	 * paint. Drawing copies the group's legend settings onto the first chart, and turning the
	 * group legend off hides it on the next draw.
	 */
	@Test
	public void legendListsTheSeriesOfVisibleChartsWithVisibleLegends() {
		SampleChart bars = chart("Rain", false, "Jan", 10), line = chart("Temp", true, "Jan", 3);
		SampleChart hidden = chart("Hidden", true, "Jan", 1), unlisted = chart("Unlisted", true, "Jan", 2);
		hidden.setVisible(false);
		unlisted.getChartProperties().setIsLegendVisible(false);
		OverlayChart group = group(bars, line, hidden, unlisted);
		group.getChartProperties().setLegendPosition(RectangleEdge.RIGHT);
		group.getChartProperties().setHasLegendDefaultConf(false);
		draw(group);
		assertFalse(bars.getChartProperties().getHasLegendDefaultConf());

		LegendTitle legend = inner(bars).getLegend();
		LegendItemCollection items = legend.getSources()[0].getLegendItems();
		assertEquals(2, items.getItemCount());
		assertEquals("Rain", items.get(0).getLabel());
		assertEquals("Temp", items.get(1).getLabel());
		assertEquals(inner(line).getCategoryPlot().getRenderer().getSeriesPaint(0), items.get(1).getFillPaint());
		assertEquals(RectangleEdge.RIGHT, legend.getPosition());
		assertTrue(legend.isVisible());

		group.getChartProperties().setIsLegendVisible(false);
		draw(group);
		assertFalse(inner(bars).getLegend().isVisible());
	}

	/**
	 * An empty group has nothing to draw and paints the no-data message instead, so the red
	 * message colour shows up as red pixels. The second case gives the group only a hidden chart,
	 * clears the group's message colour and sets the message text on the chart properties.
	 */
	@Test
	public void nothingToDrawShowsTheNoDataMessage() {
		assertEquals("No charts yet", ChartLocator.getServiceManager().getChartManager().getTranslation("No_charts_yet"));
		OverlayChart group = group();
		group.getGroupedChartsProperties().setNoDataMessageColor(Color.RED);
		assertTrue(count(draw(group), Color.RED) > 0);

		SampleChart hidden = chart("Rain", false, "Jan", 10);
		hidden.setVisible(false);
		group.addChartService(hidden);
		group.getGroupedChartsProperties().setNoDataMessageColor(null);
		group.getChartProperties().setNoDataMessageText("Nothing here");
		assertTrue(count(draw(group), Color.BLACK) > 0);
	}

	/**
	 * Three groups are made: one from the chart manager, one from the no-arg constructor and one
	 * from given properties. Each carries OverlayChartProperties and can draw a chart. The given
	 * properties object becomes the group's own rather than a copy.
	 */
	@Test
	public void groupsAreCreatedThreeWays() {
		OverlayChartProperties props = new OverlayChartProperties();
		GroupedCharts[] groups = { ChartLocator.getServiceManager().getChartManager().createGroupedCharts(),
				new OverlayChart(), new OverlayChart(props) };
		for (GroupedCharts group : groups) {
			assertTrue(group.getGroupedChartsProperties() instanceof OverlayChartProperties);
			group.addChartService(chart("Rain", false, "Jan", 10));
			draw(group);
			assertNotNull(group.getChartRenderingInfo().getPlotArea());
		}
		assertSame(props, groups[2].getChartProperties());
	}

	/**
	 * The sequence runs add, update at index 0 (replacing bars with line), delete, set and
	 * delete-all. These five calls bring only four notifications, so one of them does not notify.
	 * Once the group observes the line, the line's refreshChart passes through the group as one
	 * more notification, and the line stays at index 1.
	 */
	@Test
	public void changesToTheChartsNotifyObservers() {
		SampleChart bars = chart("Rain", false), line = chart("Temp", true);
		OverlayChart group = group();
		group.addObserver(counter);
		group.addChartService(bars);
		group.updateChartService(0, line);
		group.deleteChartService(line);
		group.setChartServices(new ArrayList<ChartService>(Arrays.asList(bars, line)));
		assertEquals(Arrays.asList(bars, line), group.getChartServices());
		group.deleteAllChartServices();
		assertEquals(4, notifications);
		assertTrue(group.getChartServices().isEmpty());

		group.setChartServices(new ArrayList<ChartService>(Arrays.asList(bars, line)));
		line.addObserver(group);
		line.refreshChart();
		assertEquals(5, notifications);
		assertSame(line, group.getChartServices().get(1));
	}

	@Test
	public void savedGroupLoadsIntoAnotherAndItsNextDrawNotifiesOnce() throws Exception {
		PersistentState state = new PersistentState(ToolsLocator.getPersistenceManager().getDefinition("GroupedCharts"));
		OverlayChart group = group(chart("Rain", false, "Jan", 10));
		group.saveToState(state);
		try {
			state.set("Other", 1);
			fail();
		} catch (PersistenceException expected) {
		}

		OverlayChart loaded = new OverlayChart();
		loaded.addObserver(counter);
		loaded.loadFromState(state);
		assertSame(group.getGroupedChartsProperties(), loaded.getGroupedChartsProperties());
		assertEquals(group.getChartServices(), loaded.getChartServices());
		draw(loaded);
		draw(loaded);
		assertEquals(1, notifications);
	}

	@Test
	public void copyHasClonedPropertiesWithListsOfItsOwn() {
		SampleChart bars = chart("Rain", false);
		OverlayChart group = group(bars);
		GroupedCharts copy = group.copy();
		assertTrue(copy.getGroupedChartsProperties() instanceof OverlayChartProperties);
		assertNotSame(group.getChartProperties(), copy.getChartProperties());
		assertEquals(group.getChartServices(), copy.getChartServices());
		copy.addChartService(chart("Temp", true));
		assertEquals(1, group.getChartServices().size());
	}

	@Test
	public void refreshAndRedrawRebuildTheCharts() {
		SampleChart bars = chart("Rain", false, "Jan", 10);
		OverlayChart group = group(bars);
		bars.addObserver(group);
		group.addObserver(counter);
		bars.getChartDataSet().getData().addValue(4, "Snow", "Jan");
		group.redrawCharts();
		assertEquals(2, bars.getChartDataSet().getSeries().size());
		assertEquals(0, notifications);
		group.refreshCharts();
		assertEquals(1, notifications);
		group.notifyChange(group);
		assertEquals(2, notifications);
	}

	@Test
	public void createLegendBuildsTheGroupLegend() {
		SampleChart bars = chart("Rain", false, "Jan", 10), line = chart("Temp", true, "Jan", 3);
		OverlayChart group = group(bars, line);
		((OverlayChartProperties) group.getChartProperties()).setMainTitle("Weather");
		BufferedImage image = draw(group);
		Graphics2D g = image.createGraphics();
		Rectangle r = new Rectangle(0, 0, 400, 300);
		group.getChartProperties().setLegendTitleIsVisible(true);
		group.getChartProperties().setLegendTitleText("Series");
		group.getChartProperties().setLegendPosition(RectangleEdge.LEFT);
		LegendTitle legend = group.createLegend(bars, g, r, new ChartRenderingInfo());
		assertNotNull(legend.getWrapper());
		assertEquals(2, legend.getSources()[0].getLegendItems().getItemCount());
		assertEquals(RectangleEdge.LEFT, legend.getPosition());

		group.getChartProperties().setHasLegendCoordinates(true);
		group.getChartProperties().setLegendXCoordinate(5);
		group.getChartProperties().setLegendYCoordinate(5);
		legend = group.createLegend(bars, g, r, new ChartRenderingInfo());
		assertNotSame(inner(bars).getLegend(), legend);
		assertFalse(inner(bars).getLegend().isVisible());
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 400, 300);
		bars.getChartLegend().draw(g);
		assertNotEquals(Color.BLUE.getRGB(), image.getRGB(6, 6));

		group.getChartProperties().setIsLegendVisible(false);
		assertFalse(group.createLegend(bars, g, r, new ChartRenderingInfo()).isVisible());
	}

	@Test
	public void scaleFontsScalesEveryChartAndKeepsTheLegendFont() {
		SampleChart bars = chart("Rain", false, "Jan", 10), line = chart("Temp", true, "Jan", 3);
		OverlayChart group = group(bars, line);
		float title = inner(line).getTitle().getFont().getSize2D();
		float label = line.getDomainAxis().get(0).getLabelFont().getSize2D();
		group.scaleFonts(2);
		assertEquals(2 * title, inner(line).getTitle().getFont().getSize2D(), 0);
		assertEquals(2 * label, line.getDomainAxis().get(0).getLabelFont().getSize2D(), 0);
		assertSame(line.getDomainAxis().get(0).getLabelFont(), group.getFontScaled());

		Font font = new Font("Dialog", Font.BOLD, 9);
		group.setFontScaled(font);
		draw(group);
		assertEquals(font, inner(bars).getLegend().getSources()[0].getLegendItems().get(0).getLabelFont());
	}

	@Test
	public void setAxisVisiblesHidesAndShowsTheAxisTitles() {
		SampleChart bars = chart("Rain", false), line = chart("Temp", true);
		OverlayChart group = group(bars, line);
		group.setAxisVisibles(false);
		assertNull(line.getDomainAxis().get(0).getAxis().getLabel());
		assertNull(bars.getRangeAxis().get(0).getAxis().getLabel());
		group.setAxisVisibles(true);
		assertEquals("Month", line.getDomainAxis().get(0).getAxis().getLabel());
		assertEquals("Rain", bars.getRangeAxis().get(0).getAxis().getLabel());
	}

	@Test
	public void getRendererWrapsTheFirstChartsRenderer() {
		SampleChart bars = chart("Rain", false);
		assertSame(inner(bars).getCategoryPlot().getRenderer(), group(bars).getRenderer().getRenderer());

		final JFreeChart xy = ChartFactory.createXYLineChart("XY", "x", "y", new XYSeriesCollection());
		// The subclass constructor still builds a category line chart, but getInternalChart
		// returns the XY chart instead.
		AbstractChart xyChart = new SampleChart("XY", true) {
			@Override
			protected JFreeChart getInternalChart() {
				return xy;
			}
		};
		assertSame(xy.getXYPlot().getRenderer(), group(xyChart).getRenderer().getRenderer());
	}

	@Test
	public void exportAsPDFWritesTheDrawnGroup() throws Exception {
		OverlayChart group = group(chart("Rain", false, "Jan", 10));
		((OverlayChartProperties) group.getChartProperties()).setMainTitle("Weather");
		draw(group);
		File pdf = new File(folder.getRoot(), "group.pdf");
		group.exportAsPDF(pdf.getPath(), 400, 300);
		PdfReader reader = new PdfReader(pdf.getPath());
		String content = "";
		// Object number 0 heads the PDF free list, so the scan starts at 1. getStreamBytes gives
		// decoded stream bytes, and ISO-8859-1 maps each byte to one char. A title written as text
		// therefore shows up as the string literal (Weather).
		for (int i = 1; i < reader.getXrefSize(); i++)
			if (reader.getPdfObject(i) instanceof PRStream)
				content += new String(PdfReader.getStreamBytes((PRStream) reader.getPdfObject(i)), "ISO-8859-1");
		assertTrue(content.contains("(Weather)"));
	}
}
