// Stand-in for the chart library, which no registry here serves: the series of one chart, in order.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;

public class XYMultipleSeriesDataset implements Serializable
{
	private final ArrayList<XYSeries> m_Series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries series)
	{
		m_Series.add(series);
	}

	/**
	 * Returns the live list, where the library gives an array copy.
	 */
	public ArrayList<XYSeries> getSeries()
	{
		return m_Series;
	}
}
