/*
 * Builds a two-chart overlay from six months of sample data and writes it to a PNG file and a PDF
 * file. createGroup fills a rainfall chart and a temperature chart with the same month categories,
 * links the temperature domain axis to the rainfall one, and adds both to a group taken from the
 * chart manager. main draws the group into an 800 by 500 image and exports a PDF of the same size.
 */
package org.solvelin.chart.example;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.jfree.chart.JFreeChart;
import org.solvelin.chart.ChartLocator;
import org.solvelin.chart.GroupedCharts;
import org.solvelin.chart.impl.overlay.OverlayChartProperties;

/**
 * Overlays monthly rainfall bars and a temperature line, then writes a PNG and a PDF.
 */
public class OverlayExample {

	static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun" };

	public static GroupedCharts createGroup() {
		SampleChart rain = new SampleChart("Rainfall (mm)", false);
		SampleChart temperature = new SampleChart("Temperature (C)", true);
		double[] mm = { 78, 52, 61, 45, 38, 20 };
		double[] celsius = { 4.5, 6, 9.5, 13, 17, 21.5 };
		for (int i = 0; i < MONTHS.length; i++) {
			rain.getChartDataSet().getData().addValue(mm[i], "Rainfall", MONTHS[i]);
			temperature.getChartDataSet().getData().addValue(celsius[i], "Temperature", MONTHS[i]);
		}
		((JFreeChart) temperature.getInnerChart()).getCategoryPlot().getRenderer().setSeriesPaint(0, Color.BLUE);
		// Links the temperature chart's first domain axis to the rainfall chart's, since both use
		// the same month categories.
		temperature.getDomainAxis().get(0).setSharedAxis(rain.getDomainAxis().get(0));

		GroupedCharts group = ChartLocator.getServiceManager().getChartManager().createGroupedCharts();
		((OverlayChartProperties) group.getGroupedChartsProperties()).setMainTitle("Rainfall and temperature");
		group.addChartService(rain);
		group.addChartService(temperature);
		return group;
	}

	public static void main(String[] args) throws Exception {
		GroupedCharts group = createGroup();
		BufferedImage image = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		group.draw(g, new Rectangle(0, 0, 800, 500));
		g.dispose();
		// args[0] is the PNG path and args[1] the PDF path. With no arguments the method throws
		// ArrayIndexOutOfBoundsException before the image is drawn. With only one argument it
		// throws the same exception after writing the PNG.
		ImageIO.write(image, "png", new File(args[0]));
		group.exportAsPDF(args[1], 800, 500);
	}
}
