/*
 * Plain settings bean for an overlay group, added on top of GroupedChartsProperties. It holds the
 * main chart's rectangle, the plot's rectangle with a default-size flag, background transparency,
 * and the main title's text, visibility, font and colours. Nothing is validated: positions and
 * sizes start at 0, and the title, font and colours start at null until set.
 */
package org.solvelin.chart.impl.overlay;

import java.awt.Color;
import java.awt.Font;

import org.solvelin.chart.GroupedChartsProperties;

/**
 * The settings of an overlay: the main chart rectangle, the plot's place and size, and the title.
 */
public class OverlayChartProperties extends GroupedChartsProperties {

	/**
	 * Defaults to true, while every plot position and size field starts at 0.
	 */
	private boolean hasPlotDefaultSize = true;
	/**
	 * Main chart rectangle as integer x, y, width and height, all 0 by default.
	 */
	private int mainChartXPosition;
	private int mainChartYPosition;
	private int mainChartWidth;
	private int mainChartHeight;
	/**
	 * Plot rectangle in the same integer form, left at 0 until set.
	 */
	private int plotXPosition;
	private int plotYPosition;
	private int plotWidth;
	private int plotHeight;
	/**
	 * The main background is opaque by default.
	 */
	private boolean mainBackgroundTransparency = false;
	/**
	 * The title is shown by default, even though its text starts as null.
	 */
	private boolean mainTitleVisible = true;
	private String mainTitle;
	private Font mainTitleFont;
	private Color mainTitleFontColor;
	private Color mainTitleBackgroundColor;

	public boolean getHasPlotDefaultSize() { return hasPlotDefaultSize; }
	public void setHasPlotDefaultSize(boolean defaultSize) { hasPlotDefaultSize = defaultSize; }

	public int getMainChartXPosition() { return mainChartXPosition; }
	public void setMainChartXPosition(int x) { mainChartXPosition = x; }

	public int getMainChartYPosition() { return mainChartYPosition; }
	public void setMainChartYPosition(int y) { mainChartYPosition = y; }

	public int getMainChartWidth() { return mainChartWidth; }
	public void setMainChartWidth(int width) { mainChartWidth = width; }

	public int getMainChartHeight() { return mainChartHeight; }
	public void setMainChartHeight(int height) { mainChartHeight = height; }

	public int getPlotXPosition() { return plotXPosition; }
	public void setPlotXPosition(int x) { plotXPosition = x; }

	public int getPlotYPosition() { return plotYPosition; }
	public void setPlotYPosition(int y) { plotYPosition = y; }

	public int getPlotWidth() { return plotWidth; }
	public void setPlotWidth(int width) { plotWidth = width; }

	public int getPlotHeight() { return plotHeight; }
	public void setPlotHeight(int height) { plotHeight = height; }

	public boolean getMainBackgroundTransparency() { return mainBackgroundTransparency; }
	public void setMainBackgroundTransparency(boolean transparent) { mainBackgroundTransparency = transparent; }

	public boolean isMainTitleVisible() { return mainTitleVisible; }
	public void setMainTitleVisible(boolean visible) { mainTitleVisible = visible; }

	public String getMainTitle() { return mainTitle; }
	public void setMainTitle(String title) { mainTitle = title; }

	public Font getMainTitleFont() { return mainTitleFont; }
	public void setMainTitleFont(Font font) { mainTitleFont = font; }

	public Color getMainTitleFontColor() { return mainTitleFontColor; }
	public void setMainTitleFontColor(Color color) { mainTitleFontColor = color; }

	public Color getMainTitleBackgroundColor() { return mainTitleBackgroundColor; }
	public void setMainTitleBackgroundColor(Color color) { mainTitleBackgroundColor = color; }
}
