// Stand-in for the chart library, which no registry here serves: the chart's titles, axis ranges,
// text sizes and colours, and one renderer per series in the dataset's order.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;

public class XYMultipleSeriesRenderer implements Serializable
{
	public final ArrayList<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	public float axisTitleTextSize = 12, chartTitleTextSize = 15, labelsTextSize = 10, legendTextSize = 12;
	public float pointSize = 3;
	/** Top, left, bottom and right, in pixels, outside the axes' labels and titles. */
	public int[] margins = {20, 30, 10, 20};
	public String chartTitle = "", xTitle = "", yTitle = "";
	/**
	 * Zero until set, where the library marks unset limits so the chart fits them to the data.
	 */
	public double xMin, xMax, yMin, yMax;
	/**
	 * Default to 0, fully transparent, where the library defaults both to light grey.
	 */
	public int axesColor, labelsColor;
	public boolean showGrid;

	public void addSeriesRenderer(XYSeriesRenderer renderer)
	{
		seriesRenderers.add(renderer);
	}

	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public void setPointSize(float size) { pointSize = size; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public void setChartTitle(String title) { chartTitle = title; }
	public void setXTitle(String title) { xTitle = title; }
	public void setYTitle(String title) { yTitle = title; }
	public void setXAxisMin(double min) { xMin = min; }
	public void setXAxisMax(double max) { xMax = max; }
	public void setYAxisMin(double min) { yMin = min; }
	public void setYAxisMax(double max) { yMax = max; }
	public void setAxesColor(int colour) { axesColor = colour; }
	public void setLabelsColor(int colour) { labelsColor = colour; }
	public void setShowGrid(boolean show) { showGrid = show; }

	/** The stand-in's chart has no zoom, so it shows no zoom buttons. */
	public void setZoomButtonsVisible(boolean visible) { }
}
