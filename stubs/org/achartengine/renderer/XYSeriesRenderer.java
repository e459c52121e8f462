// Stand-in for the chart library, which no registry here serves: how one series' points are drawn.
package org.achartengine.renderer;

import java.io.Serializable;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer implements Serializable
{
	/**
	 * Defaults to 0, transparent, unlike the library's default blue.
	 */
	public int color;
	public PointStyle pointStyle = PointStyle.CIRCLE;
	public boolean fillPoints;

	public void setColor(int color)
	{
		this.color = color;
	}

	public void setPointStyle(PointStyle style)
	{
		pointStyle = style;
	}

	public void setFillPoints(boolean fill)
	{
		fillPoints = fill;
	}
}
