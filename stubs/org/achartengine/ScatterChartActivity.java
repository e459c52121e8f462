// Stand-in for the chart library, which no registry here serves: draws the dataset that
// ChartFactory hands in as a scatter chart, each series' points in its renderer's colour between
// the axis ranges that the renderer sets, with the titles and a legend of the series.
package org.achartengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ScatterChartActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) getIntent().getSerializableExtra(ChartFactory.RENDERER);
		setTitle(renderer.chartTitle);
		setContentView(new ChartView(this, (XYMultipleSeriesDataset) getIntent().getSerializableExtra(ChartFactory.DATASET), renderer));
	}

	/**
	 * Has no touch handling, so unlike the library's chart view it neither pans nor zooms.
	 */
	private static class ChartView extends View
	{
		private final XYMultipleSeriesDataset m_Data;
		private final XYMultipleSeriesRenderer m_Renderer;
		private float m_Left, m_Top, m_Right, m_Bottom;

		ChartView(Context context, XYMultipleSeriesDataset data, XYMultipleSeriesRenderer renderer)
		{
			super(context);
			m_Data = data;
			m_Renderer = renderer;
		}

		private float toX(double x)
		{
			// Uses the renderer's limits as set, which are zero until set; the library instead
			// takes an unset axis limit from the data's own minimum or maximum.
			double span = m_Renderer.xMax - m_Renderer.xMin;
			return (float) (m_Left + (x - m_Renderer.xMin) / (span == 0 ? 1 : span) * (m_Right - m_Left));
		}

		private float toY(double y)
		{
			double span = m_Renderer.yMax - m_Renderer.yMin;
			return (float) (m_Bottom - (y - m_Renderer.yMin) / (span == 0 ? 1 : span) * (m_Bottom - m_Top));
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			XYMultipleSeriesRenderer r = m_Renderer;
			int[] margins = r.margins;
			m_Left = margins[1] + r.axisTitleTextSize * 1.5f + r.labelsTextSize * 4;
			m_Top = margins[0] + r.chartTitleTextSize * 1.5f;
			m_Right = getWidth() - margins[3];
			m_Bottom = getHeight() - margins[2] - r.legendTextSize * 3.5f - r.axisTitleTextSize * 1.5f - r.labelsTextSize * 1.5f;
			canvas.drawColor(Color.BLACK);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(r.labelsColor);
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(r.chartTitleTextSize);
			canvas.drawText(r.chartTitle, getWidth() / 2f, margins[0] + r.chartTitleTextSize, p);

			// Five labels along each axis, with grid lines through them when asked for
			p.setTextSize(r.labelsTextSize);
			for (int i = 0; i <= 4; i++)
			{
				double x = r.xMin + (r.xMax - r.xMin) * i / 4, y = r.yMin + (r.yMax - r.yMin) * i / 4;
				p.setColor(Color.DKGRAY);
				if (r.showGrid)
				{
					canvas.drawLine(toX(x), m_Top, toX(x), m_Bottom, p);
					canvas.drawLine(m_Left, toY(y), m_Right, toY(y), p);
				}
				p.setColor(r.labelsColor);
				p.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(String.format("%.4g", x), toX(x), m_Bottom + r.labelsTextSize * 1.2f, p);
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(String.format("%.4g", y), m_Left - 4, toY(y) + r.labelsTextSize / 3, p);
			}
			p.setColor(r.axesColor);
			canvas.drawLine(m_Left, m_Bottom, m_Right, m_Bottom, p);
			canvas.drawLine(m_Left, m_Top, m_Left, m_Bottom, p);

			p.setColor(r.labelsColor);
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(r.axisTitleTextSize);
			canvas.drawText(r.xTitle, (m_Left + m_Right) / 2, m_Bottom + r.labelsTextSize * 1.5f + r.axisTitleTextSize, p);
			canvas.save();
			canvas.rotate(-90, margins[1] + r.axisTitleTextSize, (m_Top + m_Bottom) / 2);
			canvas.drawText(r.yTitle, margins[1] + r.axisTitleTextSize, (m_Top + m_Bottom) / 2, p);
			canvas.restore();

			// The points of each series, then its entry in the legend along the bottom
			p.setTextAlign(Paint.Align.LEFT);
			p.setTextSize(r.legendTextSize);
			float legendX = margins[1], legendY = getHeight() - margins[2] - r.legendTextSize * 1.8f;
			for (int i = 0; i < m_Data.getSeries().size(); i++)
			{
				XYSeries series = m_Data.getSeries().get(i);
				XYSeriesRenderer sr = r.seriesRenderers.get(i);
				float width = r.pointSize * 4 + p.measureText(series.getTitle());
				if (legendX + width > getWidth())
				{
					legendX = margins[1];
					legendY += r.legendTextSize * 1.4f;
				}
				p.setColor(sr.color);
				p.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
				for (double[] point : series.getPoints())
					canvas.drawCircle(toX(point[0]), toY(point[1]), r.pointSize, p);
				canvas.drawCircle(legendX + r.pointSize, legendY - r.legendTextSize / 3, r.pointSize, p);
				p.setStyle(Paint.Style.FILL);
				canvas.drawText(series.getTitle(), legendX + r.pointSize * 3, legendY, p);
				legendX += width;
			}
		}
	}
}
