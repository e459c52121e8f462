// Stand-in for the chart library, which no registry here serves: hands a chart to the activity
// that draws it.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory
{
	public static final String DATASET = "dataset";
	public static final String RENDERER = "renderer";

	public static Intent getScatterChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer)
	{
		// Skips the library's check that both hold equal series counts.
		return new Intent(context, ScatterChartActivity.class)
				.putExtra(DATASET, dataset).putExtra(RENDERER, renderer);
	}
}
