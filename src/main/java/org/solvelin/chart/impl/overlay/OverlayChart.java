/*
 * Draws a group of chart services stacked in one rectangle, with a single title, background and
 * shared legend. The group's properties object holds both the service list and the series list
 * that the legend reads. draw runs a fixed sequence: paint the background, merge datasets for
 * shared domain axes, choose or merge axes, update each service, draw the first visible service as
 * the base, then draw the rest into the base's plot area. Adding, replacing or removing services
 * notifies observers. A restore through loadFromState makes the next draw notify them once.
 */
package org.solvelin.chart.impl.overlay;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.solvelin.chart.ChartLocator;
import org.solvelin.chart.ChartProperties;
import org.solvelin.chart.ChartService;
import org.solvelin.chart.GroupedCharts;
import org.solvelin.chart.GroupedChartsProperties;
import org.solvelin.chart.axis.CategoryAxis;
import org.solvelin.chart.axis.ChartAxis;
import org.solvelin.chart.axis.ValueAxis;
import org.solvelin.chart.impl.AbstractChart;
import org.solvelin.chart.impl.axis.ChartNumberAxis;
import org.solvelin.chart.impl.renderer.DefaultChartRenderer;
import org.solvelin.chart.impl.renderer.DefaultChartSerieEntity;
import org.solvelin.chart.model.ChartDataSet;
import org.solvelin.chart.renderer.ChartRenderer;
import org.solvelin.chart.renderer.ChartSerieEntity;
import org.solvelin.fmap.dal.feature.FeatureStore;
import org.solvelin.tools.ToolsLocator;
import org.solvelin.tools.dynobject.DynStruct;
import org.solvelin.tools.observer.Observable;
import org.solvelin.tools.observer.Observer;
import org.solvelin.tools.persistence.PersistenceManager;
import org.solvelin.tools.persistence.PersistentState;
import org.solvelin.tools.persistence.exception.PersistenceException;
import org.solvelin.tools.service.Manager;
import org.solvelin.tools.service.spi.ProviderManager;
import org.solvelin.tools.util.Callable;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.block.LabelBlock;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.RectangleEdge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a group of overlaid charts.
 * <ul>
 * The grouped charts requires:
 * 	<li>List< ChartService> listChartServices</li>
 * </ul>
 */
public class OverlayChart extends AbstractChart implements GroupedCharts, Observer {

    /**
     * Only draw uses this logger, to write the type label.
     */
    private static final Logger LOG = LoggerFactory.getLogger(OverlayChart.class);
    
	/**
	 * Logged on each draw; holds the same string as the persistence definition name registered
	 * below.
	 */
	String type = "GroupedCharts";
	/**
	 * Set by loadFromState and read by the next draw, which notifies observers once and clears it.
	 */
	private boolean restored = false;
	/**
	 * Null until scaleFonts or setFontScaled runs; while null, the legend source leaves item label
	 * fonts unchanged.
	 */
	private Font scaledFont = null;
	
	/**
	 * Takes the properties of a grouped chart made by the chart manager; the cast throws
	 * ClassCastException unless they are OverlayChartProperties.
	 */
	public OverlayChart() {
		this((OverlayChartProperties) ChartLocator.getServiceManager().getChartManager().createGroupedCharts().getGroupedChartsProperties());
	}

	/**
	 * The properties also own the service and series lists, so every later read of services or
	 * series goes through this object.
	 */
	public OverlayChart(OverlayChartProperties chartProps){
		this.setChartProperties(chartProps);
		
	}
	/**
	 * No manager is exposed; callers always get null.
	 */
	public Manager getManager() {
		return null;
	}

	/**
	 * No provider manager is exposed; callers always get null.
	 */
	protected ProviderManager getProviderManager() {
		return null;
	}

	/**
	 * Uses the first service's inner JFreeChart and stores it in the inherited chart field, so
	 * later reads of chart see it; returns null when there are no services.
	 */
	@Override
	protected JFreeChart getInternalChart() {
		if (this.getChartServices().size() > 0) {
			chart=(JFreeChart)this.getChartServices().get(0).getInnerChart();
			return chart;
		}
		return null;
	}

	/**
	 * Same as the no-argument form for index i, and also overwrites the chart field; an index at
	 * or beyond the list size gives null.
	 */
	protected JFreeChart getInternalChart(int i) {
		if (this.getChartServices().size() > i) {
			chart=(JFreeChart)this.getChartServices().get(i).getInnerChart();
			return chart;
		}
		return null;
	}

	/**
	 * This method scales all fonts of all ChartServices at the same way.
	 * 
	 * @param ratio
	 * 			The ratio of the font scaling
	 */
	@Override
	public void scaleFonts(double ratio) {

		if (this.getChartServices().size() > 0) {
			Iterator<ChartService> it = this.getChartServices().iterator();
			while (it.hasNext()) {
				ChartService cs = it.next();
				cs.scaleFonts(ratio);
				// Each service with a non-empty domain axis list overwrites scaledFont, so the
				// last such service in list order supplies the legend font.
				if (!cs.getDomainAxis().isEmpty())
						scaledFont = cs.getDomainAxis().get(0).getLabelFont();
			}
		}
	}


	/**
	 * Shows or hides the titles of every domain and range axis of every service; a service whose
	 * axis list is null is skipped for that list.
	 */
	@Override
	public void setAxisVisibles(boolean visible) {
		if (this.getChartServices().size() > 0) {
			Iterator<ChartService> it = this.getChartServices().iterator();
			while (it.hasNext()) {
				ChartService cs = it.next();
				if (cs.getDomainAxis() != null) {
					Iterator<ChartAxis> itA = cs.getDomainAxis().iterator();
					while (itA.hasNext()) {
						ChartAxis axis = itA.next();
						axis.setIsChartAxisTitleVisible(visible);
					}
				}
				if (cs.getRangeAxis() != null) {
					Iterator<ValueAxis> itA = cs.getRangeAxis().iterator();
					while (itA.hasNext()) {
						ValueAxis axis = itA.next();
						axis.setIsChartAxisTitleVisible(visible);
					}
				}
			}
		}
	}

	@Override
	public void draw(Graphics2D g, Rectangle r) {
		LOG.info("Providers: " + type);
		
		// Observers are notified only on the first draw after a restore; clearing the flag keeps
		// later draws from notifying.
		if(restored){
			this.notifyObservers(this);
			restored = false;
		}
		
		OverlayChartProperties props=(OverlayChartProperties) getChartProperties();
		
		boolean isAnyGraphPainted=false;
		// The legend series are rebuilt on each draw by the update loop, so they reflect only the
		// current visible services whose legend is on.
		this.getSeries().clear();
		g.clearRect(r.x, r.y, r.width, r.height);
		
		Rectangle customRec=null;
		//If we don't use the default size, the drawing area is limited to the main chart rectangle
		if (!props.getHasPlotDefaultSize()){
			 // Example: a main chart at (10,20) sized 300x200 and r = (0,0,200,100) give an
			 // intersection of (10,20) sized 190x80, and only that area is painted.
			 customRec= new Rectangle(props.getMainChartXPosition(), props.getMainChartYPosition(), props.getMainChartWidth(), props.getMainChartHeight()); 
			
			r = (Rectangle) customRec.createIntersection(r);
		}
		
		//Background painting
		if (props.getMainBackgroundTransparency()==true){
			// A transparent background is cleared with the Graphics background colour; otherwise
			// the area is filled with the main background colour, or white when none is set.
			g.clearRect(r.x, r.y, r.width, r.height);
		}			
		else{
			if (props.getMainBackgroundColor()!=null)
				g.setPaint(getGroupedChartsProperties().getMainBackgroundColor());
			else
				g.setPaint(Color.WHITE);
			
			g.fillRect(r.x, r.y, r.width, r.height);
		}
		
		// Counts base and overlay draws of overlayable services; together with isAnyGraphPainted
		// it decides whether the no-data message appears.
		int firstChart=0;

		if (this.getChartServices().size() > 0) {
			// Fresh lists on every draw, so axes collected by an earlier draw are not kept.
			this.rangeAxis = new ArrayList();
			this.domainAxis = new ArrayList();
			
			for (int i = 0; i < this.getChartServices().size(); i++) {
				ChartService cs = this.getChartServices().get(i);
				// Each service takes the group's no-data visibility and message before any merging
				// or drawing.
				cs.getChartProperties().setIsChartVisibleIfNoData(getGroupedChartsProperties().isChartVisibleIfNoData());
				cs.getChartProperties().setNoDataMessageText(getGroupedChartsProperties().getNoDataMessageText());
				Iterator<ChartAxis> it = cs.getDomainAxis().iterator();
				
				//Shares the domain axis
				while (it.hasNext()) {
					ChartAxis axis = it.next();
					if (axis.isAxisShared()) {
						ChartService cs2 = axis.getSharedAxis().getChartService();
						if (cs2 != null) {
							// Combines in both directions, so both services sharing a domain axis
							// hold each other's data; a shared axis with no owning service is
							// skipped.
							cs.getChartDataSet().combine(cs2.getChartDataSet());
							cs2.getChartDataSet().combine(cs.getChartDataSet());
						}
					}
				}
			}
			
			// Select the axis to be used
			for (int i = 0; i < this.getChartServices().size(); i++) {
				ChartService cs = this.getChartServices().get(i);
				if (cs.isVisible()) {
					if (cs.hasDomainAxis() || cs.hasRangeAxis()) {
						//Range axis
						if (cs.hasRangeAxis()) {
							if (!cs.getRangeAxis().isEmpty() && cs.getRangeAxis().get(0).isAxisShared() && cs.getRangeAxis().get(0).getSharedAxis().isVisible()) {

								int index = this.getRangeAxis().indexOf(cs.getRangeAxis().get(0).getSharedAxis());
								if (index != -1) {
									// combinarAxis widens both ranges to their union: 0..50 and
									// 10..80 both become 0..80. The service keeps the returned
									// axis hidden with that range, and the collected axis, which
									// must be a ChartNumberAxis, is flagged as associated.
									ChartAxis chartAxis = combinarAxis(this.getRangeAxis().get(index), cs.getRangeAxis().get(0));
									if (chartAxis instanceof ValueAxis) {
										((ChartNumberAxis) this.getRangeAxis().get(index)).setAssociatedAxis(true);
										this.getRangeAxis().set(index, this.getRangeAxis().get(index));
										cs.setRangeAxis((ValueAxis) chartAxis);
										cs.getRangeAxis().get(0).setRange(((ValueAxis) chartAxis).getMin(), ((ValueAxis) chartAxis).getMax());
										cs.getRangeAxis().get(0).setVisible(false);
									}
								}
								
							}
							else {
								// An unshared range axis gets auto range and joins the group's
								// axes.
								if(!cs.getRangeAxis().isEmpty()){cs.getRangeAxis().get(0).setAutoRange(true);
								this.getRangeAxis().add(cs.getRangeAxis().get(0));}
							}
						}
						
						//Domain axis
						if (cs.hasDomainAxis()) {
							// A shared visible domain axis is only combined; for two category axes
							// combinarAxis leaves both unchanged.
							if (!cs.getDomainAxis().isEmpty() && cs.getDomainAxis().get(0).isAxisShared() && cs.getDomainAxis().get(0).getSharedAxis().isVisible()) {
								int index = this.getDomainAxis().indexOf(cs.getDomainAxis().get(0).getSharedAxis());
								if (index != -1) {
									combinarAxis(this.getDomainAxis().get(index), cs.getDomainAxis().get(0));
								}
							}
							else {
								// An unshared domain axis takes its label position from the
								// service's properties before joining the group's axes.
								if (cs.getDomainAxis().size() > 0) {
									cs.getDomainAxis().get(0).setCategoryLabelPositions(cs.getChartProperties().getDomainAxisPosition());
									this.getDomainAxis().add(cs.getDomainAxis().get(0));
								}
							}
						}
					}
				}
			}

			//OVERLAYING UPDATE
			for (int i = 0; i < this.getChartServices().size(); i++) {
				ChartService cs = this.getChartServices().get(i);
				cs.update();
				//get all series for legends
				if(cs.isVisible() && cs.getChartProperties().getIsLegendVisible())  this.getSeries().addAll(cs.getChartDataSet().getSeries());
			}
			
			//CHART DRAWING
			firstChart=0;
			// The chart counter starts at zero, so the first visible service is drawn as the base
			// that carries the title, the axes and the legend.
			for (int i = 0; i < this.getChartServices().size(); i++) {
				ChartService cs = this.getChartServices().get(i);
				
				if (cs.isVisible()){
					if (firstChart==0) {
						//Set the legend to visible
						boolean isFirstChartLegendVisible=cs.getChartProperties().getIsLegendVisible();
						cs.getChartProperties().setIsLegendVisible(true);
						
					    if (props.isMainTitleVisible()) {
					    	String titleText = props.getMainTitle();
					    	Font titleFont = props.getMainTitleFont();
					    	
					    	if (titleText != null) {
					    		TextTitle title = null;
					    		
					    		if (titleFont != null) 
					    			title = new TextTitle(titleText, titleFont);
					    		else 
					    			title = new TextTitle(titleText);
					    		
					    		//Set the title color
					    		if (props.getMainTitleFontColor() != null)
					    			title.setPaint(props.getMainTitleFontColor());
					    		
					    		//Set the title background color
					    		if (props.getMainTitleBackgroundColor() != null)
					    			title.setBackgroundPaint(props.getMainTitleBackgroundColor());
					    		
					    		// The title goes on the inner chart of the first service in the
					    		// list, as returned by getInternalChart.
					    		getInternalChart().setTitle(title);
					    	}
					    }
						else
					    	getInternalChart().setTitle((TextTitle)null);
						
						// The base receives every axis collected for the group, so all axes are
						// drawn once, by the base.
						if (cs.hasDomainAxis())
							cs.setDomainAxis(this.getDomainAxis());
						if (cs.hasRangeAxis())
							cs.setRangeAxis(this.getRangeAxis());
						
						// Clearing the service and plot backgrounds and setting alpha 0 lets the
						// group background painted above show through the base.
						cs.setBackgroundPaint(null);
						((JFreeChart)cs.getInnerChart()).getPlot().setBackgroundPaint(null);
						
						cs.setBackgroundPaint(0f);
										
						// The base is marked mandatory; overlays are marked not mandatory below.
						cs.getChartProperties().setIsMandatoryChart(true);
						//Set the legend
						if(! getGroupedChartsProperties().getIsLegendVisible())
							cs.getChartProperties().setIsLegendVisible(false);
						
						((JFreeChart)cs.getInnerChart()).removeLegend();
						// The legend reads the group's series list, so the base legend lists the
						// series of every collected service, not only its own.
						LegendTitle legend = new LegendTitle(new CustomLegendItemSource());
						legend.setPosition(RectangleEdge.BOTTOM);
						// Copies the group's legend layout settings onto the base before it draws.
						setLegendParameters(cs);

						((JFreeChart)cs.getInnerChart()).addLegend(legend);
						
						cs.draw(g,r);
						
						
					    // The base's plot area becomes the group's plot area and is stored in the
					    // properties; the int casts truncate, so 12.7 becomes 12.
					    Rectangle2D plotArea= cs.getChartRenderingInfo().getPlotArea();
				
						this.getChartRenderingInfo().setChartArea(cs.getChartRenderingInfo().getChartArea());
						this.getChartRenderingInfo().setPlotArea(plotArea);
						//Define Size of the plot
						if (plotArea!= null){
							props.setPlotXPosition((int) plotArea.getMinX());
							props.setPlotYPosition((int) plotArea.getMinY());
							props.setPlotWidth((int) plotArea.getWidth());
							props.setPlotHeight((int) plotArea.getHeight());
						}
						cs.getChartProperties().setIsLegendVisible(isFirstChartLegendVisible);
					}
					else{ // NOT FIRST CHART
							// An overlay keeps its own plot colour and alpha and is drawn into the
							// base's plot area, so its plot lines up with the base.
							cs.setBackgroundPaint(cs.getChartProperties().getPlotBackgroundColor());
							((JFreeChart)cs.getInnerChart()).getPlot().setBackgroundPaint(cs.getChartProperties().getPlotBackgroundColor());
																					
							cs.setBackgroundPaint(cs.getChartProperties().getPlotBackgroundAlpha());
							cs.getChartProperties().setIsMandatoryChart(false);
							cs.getChartRenderingInfo().setPlotArea(this.getChartRenderingInfo().getPlotArea());
							cs.draw(g, (Rectangle)this.getChartRenderingInfo().getPlotArea());
					}
				
					// Only overlayable services advance the counter. After a non-overlayable one,
					// the next visible service is again drawn as a base.
					if(cs.canBeOverlayed()) firstChart++;
					else isAnyGraphPainted=true;
				}
			}
		}

		
		// Nothing has been painted: draw the no data message
		if (this.getChartServices()==null||
				this.getChartServices().size()==0||
				(firstChart==0
				&&!isAnyGraphPainted)
			){
			
			// The text starts 100 pixels left of the centre of r; with no message text set, the
			// translation of the "No_charts_yet" key is used.
			if (getGroupedChartsProperties().getNoDataMessageColor() != null)
				g.setColor(getGroupedChartsProperties().getNoDataMessageColor());
			else
				g.setColor(Color.black);

			if(getGroupedChartsProperties().getNoDataMessageText()==null||
					getGroupedChartsProperties().getNoDataMessageText().isEmpty()){
				
				g.drawString(chartManager.getTranslation("No_charts_yet") ,(int) r.getCenterX() - 100, (int) r.getCenterY());
			
			}
			else
				g.drawString(getGroupedChartsProperties().getNoDataMessageText() ,(int) r.getCenterX() - 100, (int) r.getCenterY());
		}
	}

	/**
	 * Makes the service's legend follow the group's legend configuration: default or fixed
	 * coordinates, orientation, position and title.
	 */
	private void setLegendParameters(ChartService cs) {
		ChartProperties cs_props = cs.getChartProperties();
		ChartProperties props = this.getChartProperties();
		
		cs_props.setHasLegendDefaultConf(props.getHasLegendDefaultConf());
		cs_props.setHasLegendCoordinates(props.getHasLegendCoordinates());
		
		cs_props.setLegendOrientation(props.getLegendOrientation());
		cs_props.setLegendPosition(props.getLegendPosition());
		cs_props.setLegendTitleFont(props.getLegendTitleFont());
		
		cs_props.setLegendTitleIsVisible(props.getLegendTitleIsVisible());
		cs_props.setLegendTitleText(props.getLegendTitleText());
		
		cs_props.setLegendXCoordinate(props.getLegendXCoordinate());
		cs_props.setLegendYCoordinate(props.getLegendYCoordinate());

	}
	
	/**
	 * Builds a legend over the group's series. When a legend title is visible and non-empty, it
	 * wraps that title above the items. Either positions the legend by position and orientation,
	 * or lays it out by drawing the chart and cloning its legend at the set x and y coordinates.
	 */
	public LegendTitle createLegend(ChartService cs, Graphics2D g, Rectangle r, ChartRenderingInfo info){
		LegendTitle leg = new LegendTitle(new CustomLegendItemSource());

		TextTitle title = ((JFreeChart)cs.getInnerChart()).getTitle();
		
		if ((getChartProperties().getLegendTitleIsVisible() && (getChartProperties().getLegendTitleText().length() > 0))) {
			BlockContainer wrapper = new BlockContainer(new BorderArrangement());
			LabelBlock title1 = null;

			if (getChartProperties().getLegendTitleFont() != null) 
				title1 = new LabelBlock(getChartProperties().getLegendTitleText(), getChartProperties().getLegendTitleFont());
			else
				title1 = new LabelBlock(getChartProperties().getLegendTitleText());
			// Five units of padding on each side; the title sits on the top edge and the items
			// fill the centre of the border arrangement.
			title1.setPadding(5, 5, 5, 5);
			wrapper.add(title1, RectangleEdge.TOP);
			BlockContainer items = leg.getItemContainer();
			wrapper.add(items);
			leg.setWrapper(wrapper);
		}

		if (getChartProperties().getIsLegendVisible()) {
			cs.getChartLegend().setLegendItem(leg);
			// Actualizamos las dimensiones de la leyenda en caso de que
			// las necesitemos (configuración automática de la leyenda)
			
			if (!getChartProperties().getHasLegendCoordinates()) {
				cs.getChartLegend().setPosition(getChartProperties().getLegendPosition(), getChartProperties().getLegendOrientation());
			} else {
				// Draw the chart so that the legend gets laid out, then take a copy of it
				chart.draw(g, r, info);
				try {
					leg = (LegendTitle) chart.getLegend().clone();
					
					chart.getLegend().setVisible(false);
				}
				catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				// The chart's title visibility is set to match the service's inner chart title.
				if (chart.getTitle() != null)
					chart.getTitle().setVisible((title.isVisible()));
				
				leg.setPosition(leg.getPosition());
				leg.setBackgroundPaint(new java.awt.Color(200, 200, 255, 100));
				leg.setFrame(new BlockBorder(java.awt.Color.black));

				cs.getChartLegend().setLegendItem(leg);
				cs.getChartLegend().setPosition(getChartProperties().getLegendXCoordinate(), getChartProperties().getLegendYCoordinate());
			}
		} else {
			// A hidden legend is still returned, so callers always get a legend object.
			leg.setVisible(false);
		}
		leg.setBackgroundPaint(new java.awt.Color(200, 200, 255, 100));
		leg.setFrame(new BlockBorder(java.awt.Color.black));
		
		return leg;
	}

	/**
	 * Reads the outer getSeries on every call, so the legend shows the series present when it
	 * renders. Every entry must be a DefaultChartSerieEntity; null entries and entities with no
	 * legend item are skipped.
	 */
	class CustomLegendItemSource implements LegendItemSource {

		public CustomLegendItemSource() {
		}

		public LegendItemCollection getLegendItems() {

			LegendItemCollection itemCollection = new LegendItemCollection();
			
			for (int i = 0; i < getSeries().size(); i++) {
				DefaultChartSerieEntity ce = (DefaultChartSerieEntity) getSeries().get(i);
				
				if (ce != null) {
					
				    // Each legend item is filled with its series paint, so the swatch matches the
				    // drawn series.
				    Paint paint = ce.getSeriePaint();
				    if(ce.getLegendItem() != null) {
							ce.getLegendItem().setFillPaint(paint);
							

				    		Font newF = getFontScaled();
				    		if(newF != null) {
				    			newF.deriveFont(0.5f);	
								ce.getLegendItem().setLabelFont(newF);
				    		}
				    		
						itemCollection.add(ce.getLegendItem());
				    }
				}
			}
			return itemCollection;
		}
	}

	
	 /**
	   * Returns the series list of the active output charts
	   * @return  the series list of the active output charts
	   */
	  public List<ChartSerieEntity> getSeries(){
		  // Shared with the legend source and cleared at the start of each draw.
		  return this.getGroupedChartsProperties().getSeries();
	  }
	  /**
	   * For two value axes both get the union range; va1 is updated first, but the second min and
	   * max still give the same union. Returns va2. Any other pairing returns ca1 unchanged.
	   */
	  private ChartAxis combinarAxis(ChartAxis ca1, ChartAxis ca2) {
			if (ca1 instanceof ValueAxis && ca2 instanceof ValueAxis) {
				ValueAxis va1 = (ValueAxis) ca1;
				ValueAxis va2 = (ValueAxis) ca2;
	
				va1.setRange(Math.min(va1.getMin(), va2.getMin()), Math.max(va1.getMax(), va2.getMax()));
				va2.setRange(Math.min(va1.getMin(), va2.getMin()), Math.max(va1.getMax(), va2.getMax()));
				return va2;
			}
			if (ca1 instanceof CategoryAxis && ca2 instanceof CategoryAxis) {	
				//Axis coordinates cannot be shared. They are different for each layer.
				return ca1;
			}
			return ca1;
		}
	  
		/**
		 * Created on first use so callers never get null; draw replaces it on each run that has
		 * services.
		 */
		public List<ChartAxis> getDomainAxis(){
			if (this.domainAxis==null) domainAxis = new ArrayList<ChartAxis>();
			return domainAxis;
		}
		
		/**
		 * Created on first use so callers never get null; draw replaces it on each run that has
		 * services.
		 */
		public List<ValueAxis> getRangeAxis(){
			if (this.rangeAxis==null) rangeAxis = new ArrayList<ValueAxis>();
			return rangeAxis;
		}

		@SuppressWarnings("unused")
		public void setDataSource(FeatureStore data) {
			
		}

		@SuppressWarnings("unused")
		public void setDataSource() {
			
		}

		@SuppressWarnings("unused")
		public void setChartDataSet(ChartDataSet data) {
			
		}

		/**
		 * The group has no dataset of its own; data lives in each service.
		 */
		public ChartDataSet getChartDataSet() {
			return null;
		}

		/**
		 * Stored in the properties, so persistence and copy carry the services with them.
		 */
		public List<ChartService> getChartServices() {
			return this.getGroupedChartsProperties().getChartServices();
		}

		public void setChartServices(List<ChartService> chartServ) {
			this.getGroupedChartsProperties().setChartServices(chartServ);
		}

		/**
		 * Wraps the renderer of the first service's plot, for XY or category plots; for other plot
		 * types the wrapper has no renderer set. Also stores it in chartRenderer.
		 */
		@SuppressWarnings({ "deprecation", "unchecked" })
		public ChartRenderer getRenderer() {
			DefaultChartRenderer r=new DefaultChartRenderer();
			Plot plot = getInternalChart().getPlot();
			if (plot instanceof XYPlot){
				XYPlot xyPlot = chart.getXYPlot();
				r.setRenderer((AbstractRenderer) xyPlot.getRenderer());
			}
			if (plot instanceof CategoryPlot){
				CategoryPlot catPlot=chart.getCategoryPlot();
				r.setRenderer((AbstractRenderer) catPlot.getRenderer());
			}
			chartRenderer=r;
			return chartRenderer;
		}

		/**
		 * The group itself reports no domain axis; axes belong to its services.
		 */
		public boolean hasDomainAxis() {
			return false;
		}

		/**
		 * The group itself reports no range axis; axes belong to its services.
		 */
		public boolean hasRangeAxis() {
			return false;
		}

		
	
	public GroupedChartsProperties getGroupedChartsProperties() {
		return (GroupedChartsProperties)getChartProperties();
	}

	/**
	 * Replaces a changed service at its own index and notifies observers; a service not in the
	 * list gives index -1, which List.set rejects.
	 */
	public void update(Observable observable, Object notification) {
		if (observable instanceof ChartService) {
			ChartService service=(ChartService) observable;
			int index=getChartServices().indexOf(service);
			updateChartService(index,service);
		} 
	}

	/**
	 * Each list change notifies observers with this group.
	 */
	public void addChartService(ChartService service) {
		getChartServices().add(service);
		notifyObservers(this);
	}
	
	public void updateChartService(int index, ChartService service) {
		getChartServices().set(index,service);
		notifyObservers(this);
	}

	public void deleteChartService(ChartService service) {
		getChartServices().remove(service);
		notifyObservers(this);
	}
	
	public void deleteAllChartServices() {
		getChartServices().clear();
		notifyObservers(this);
	}

	@Override
	protected void updateChartService() {
		
	}
	
	public LegendItemCollection getLegendItemCollection() {
		return null;
	}
	
	/**
	 * Stored under the same key that RegisterPersistence declares as a field.
	 */
	@Override
	public void saveToState(PersistentState state) throws PersistenceException {
		super.saveToState(state);
		state.set("GroupedChartsProperties", getGroupedChartsProperties());
	}

	@Override
	public void loadFromState(PersistentState state) throws PersistenceException {
		// The flag makes the next draw notify observers about the restored properties.
		super.loadFromState(state);
		setChartProperties((GroupedChartsProperties) state.get("GroupedChartsProperties"));
		restored=true;
	}

	
	/**
	 * The manager must return an OverlayChart for the cast to hold; the copy gets a clone of this
	 * group's properties.
	 */
	public GroupedCharts copy() {
		OverlayChart newOverlayChart= (OverlayChart) ChartLocator.getServiceManager().getChartManager().createGroupedCharts();
		
		GroupedChartsProperties overlayProps = this.getGroupedChartsProperties().clone();
		newOverlayChart.setChartProperties(overlayProps);
		
		return newOverlayChart;
	}
	
	private void setSeries(List<ChartSerieEntity> series) {
		this.getGroupedChartsProperties().setSeries(series);
		
	}
	  
	
	/**
	 * Registers the "GroupedCharts" definition once, extending the one registered as
	 * "ChartService" with a single properties field; returns TRUE whether or not it registered
	 * anything.
	 */
	public static class RegisterPersistence implements Callable {

		public Object call() throws Exception {
			PersistenceManager manager = ToolsLocator.getPersistenceManager();
			if (manager.getDefinition("GroupedCharts") == null) {
				DynStruct definition = manager.addDefinition(
						OverlayChart.class,
						"GroupedCharts",
						"GroupedCharts Persistence definition (FIXME check keys type)",
						null, null);
				definition.extend(manager.getDefinition("ChartService"));
				
				definition.addDynFieldObject("GroupedChartsProperties").setClassOfValue(GroupedChartsProperties.class);
			}
			return Boolean.TRUE;
		}
	}
	
	/**
	 * Overrides the font scaleFonts picks, until the next scaleFonts call.
	 */
	@Override
	public void setFontScaled(Font font) {
		this.scaledFont=font;
	}
	
	public Font getFontScaled() {
		return scaledFont;
	}
	
	/**
	 * Asks each service to refresh; unlike the list mutators, it does not notify observers.
	 */
	public void refreshCharts() {
		Iterator<ChartService> it = this.getChartServices().iterator();
		while(it.hasNext()){
			ChartService chart= it.next();
			chart.refreshChart(); 
		}
	}

	/**
	 * Calls update on each service, the same call draw makes before drawing; it does not notify
	 * observers.
	 */
	public void redrawCharts() {
		Iterator<ChartService> it = this.getChartServices().iterator();
		while(it.hasNext()){
			ChartService chart= it.next();
			chart.update(); 
		}
	}

	/**
	 * Passes the given group as the notification, which may differ from this one.
	 */
	public void notifyChange(GroupedCharts charts) {
		notifyObservers(charts);
	}
	
	/**
	 * Exports the chart to a PDF file
	 */
	public void exportAsPDF(String file, int w, int h) {
		// Passes the chart field, set by the last getInternalChart call.
		saveChartToPDF(chart, file, w, h);
	}

	/**
	 * Saves a chart to a PDF file
	 * 
	 * @param chart a JFreeChart
	 * @param fileName path of the PDF file
	 * @param width chart width
	 * @param height chart height
	 */
	public void saveChartToPDF(JFreeChart chart, String fileName, int width, int height) {
		PdfWriter writer = null;
		// A landscape letter page; the template of width by height is placed at the page origin.
		Document document = new Document(PageSize.LETTER.rotate());

		try {
			writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));
			document.open();
			PdfContentByte contentByte = writer.getDirectContent();
			PdfTemplate template = contentByte.createTemplate(width, height);
			Graphics2D graphics2d = template.createGraphics(width, height, new DefaultFontMapper());
			Rectangle2D rectangle2d = new Rectangle2D.Double(0, 0, width, height);
			
			// Draws the whole group, through this group's own draw, into the template's graphics.
			this.draw(graphics2d, rectangle2d.getBounds());
			
			graphics2d.dispose();
			
			contentByte.addTemplate(template, 0, 0);
		} catch (Exception e) {
			// Any failure, including one opening the file, is rethrown as IllegalStateException
			// naming the file.
			throw new IllegalStateException("Cannot export the chart to " + fileName, e);
		} finally {
			// The document is closed even when writing fails.
			document.close();
		}
		
	}
	
}
