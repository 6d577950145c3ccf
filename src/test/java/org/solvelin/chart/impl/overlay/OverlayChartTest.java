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
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class OverlayChartTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private int notifications;
	private final Observer counter = new Observer() {
		public void update(Observable observable, Object notification) {
			notifications++;
		}
	};

	private static SampleChart chart(String serie, boolean line, Object... categoryValues) {
		SampleChart chart = new SampleChart(serie, line);
		for (int i = 0; i < categoryValues.length; i += 2)
			chart.getChartDataSet().getData().addValue((Number) categoryValues[i + 1], serie, (String) categoryValues[i]);
		return chart;
	}

	private static OverlayChart group(ChartService... charts) {
		OverlayChart group = new OverlayChart(new OverlayChartProperties());
		for (ChartService chart : charts)
			group.addChartService(chart);
		return group;
	}

	private static BufferedImage draw(ChartService chart) {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setBackground(Color.BLUE);
		chart.draw(g, new Rectangle(0, 0, 400, 300));
		return image;
	}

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
}
