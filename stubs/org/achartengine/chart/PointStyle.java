// Stand-in for the chart library, which no registry here serves: the point styles Charts uses.
package org.achartengine.chart;

public enum PointStyle
{
	/**
	 * Only CIRCLE; the library also has X, SQUARE, TRIANGLE, DIAMOND and POINT.
	 */
	CIRCLE
}
