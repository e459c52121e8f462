// Stand-in for the chart library, which no registry here serves: one titled series of points.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;

public class XYSeries implements Serializable
{
	private final String m_Title;
	private final ArrayList<double[]> m_Points = new ArrayList<double[]>();

	public XYSeries(String title)
	{
		m_Title = title;
	}

	public void add(double x, double y)
	{
		m_Points.add(new double[] {x, y});
	}

	public String getTitle()
	{
		return m_Title;
	}

	/**
	 * Not in the library, which exposes points through getItemCount, getX and getY.
	 */
	public ArrayList<double[]> getPoints()
	{
		return m_Points;
	}
}
