/*
 * Draws an animated sketch of a planet transiting its star, with a schematic light curve and text
 * for transit depth and duration. The star appears as a disc in the upper part of the view, and
 * the planet as a disc sliding across at 100 pixels per second. The light curve below them has a
 * fixed 25-pixel dip. Sizes come from the star and planet radii converted to kilometres, with
 * solar and Jupiter defaults when a value is missing. Each onDraw advances the position from the
 * wall clock and calls invalidate, so the view keeps redrawing.
 */
package aldedor.Exoplanet.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.PlanetMaths;
import aldedor.Exoplanet.UnitConvert.PlanetRadiusConversion;
import aldedor.Exoplanet.UnitConvert.StarRadiusConversion;

public class TransitDiagram extends View
{
	private Exoplanet m_Planet;
	private static final int PLANET_COLOUR = Color.GREEN;
	/**
	 * Planet x in pixels; m_StartTime is the previous frame's time, 0 until the first draw.
	 */
	private float m_PosX = 0;
	private long m_StartTime;
	
	public TransitDiagram(Context context)
	{
		super(context);
	}

	public void setPlanet(Exoplanet planet)
	{
		m_Planet = planet;
	}
	
	protected void onDraw(Canvas canvas)
	{
		if (m_Planet == null)
			return;
		
		int CentreWidth = getWidth() / 2;
		// The star centre sits at a quarter of the height; the curve is drawn at three quarters.
		int CentreHeight = getHeight() / 4;
		
		float StarRadius = StarRadiusConversion.Kilometres.SolarKM; //In kilometres, default to Solar size
		float PlanetRadius = 69911.0f; //In kilometres, default to Jupiter's radius
		
		Paint paint = new Paint();
		
		// -1e8f marks undefined data
		if (m_Planet.star.radius != Database.NullValue)
			StarRadius = new StarRadiusConversion.Kilometres().Convert(m_Planet.star.radius); //Convert to KM
		
		if (m_Planet.radius != Database.NullValue)
			PlanetRadius = new PlanetRadiusConversion.KM().Convert(m_Planet.radius); //Convert to KM
		
		// Both divisions use the star radius, so the star is drawn with radius min(height/4,
		// width/2): 200 pixels in a 480×800 view. The planet keeps its true ratio to the star.
		float Scale = Math.min(CentreHeight / StarRadius, CentreWidth / StarRadius); // We need to keep everything in proportion
		
		// First step is to draw the idealized star
		paint.setColor(PlanetMaths.GetStarColour(m_Planet.star));
		canvas.drawCircle(CentreWidth, CentreHeight, StarRadius * Scale, paint);
		
		// Draw the planet
		paint.setColor(PLANET_COLOUR);
		// At least one pixel, so small planets stay visible.
		canvas.drawCircle(m_PosX, CentreHeight, Math.max(1.0f, PlanetRadius * Scale), paint);
		
		CentreHeight += (CentreHeight * 2);
		// Light curve of the transit
		canvas.drawLine(0, CentreHeight, CentreWidth - StarRadius * Scale, CentreHeight, paint);
		canvas.drawLine(CentreWidth - StarRadius * Scale, CentreHeight, 2 * PlanetRadius * Scale + (CentreWidth - StarRadius * Scale), CentreHeight + 25, paint);
		canvas.drawLine(2 * PlanetRadius * Scale + (CentreWidth - StarRadius * Scale), CentreHeight + 25, StarRadius * Scale - 2 * PlanetRadius * Scale + CentreWidth, CentreHeight + 25, paint);
		canvas.drawLine(StarRadius * Scale - 2 * PlanetRadius * Scale + CentreWidth, CentreHeight + 25, StarRadius * Scale + CentreWidth, CentreHeight, paint);
		canvas.drawLine(StarRadius * Scale + CentreWidth, CentreHeight, CentreWidth * 2, CentreHeight, paint);
		
		// The same planet marker rides along the curve's baseline.
		canvas.drawCircle(m_PosX, CentreHeight, Math.max(1.0f, PlanetRadius * Scale), paint);
		
		float RealTransitDepth = PlanetMaths.TransitDepth(m_Planet);
		float TransitDuration = PlanetMaths.TransitDuration(m_Planet);
		
		if (RealTransitDepth != Database.NullValue)
			canvas.drawText("Transit depth: " + RealTransitDepth, 0, 15, paint);
		if (TransitDuration != Database.NullValue)
			canvas.drawText("Tranit time: " + TransitDuration + " hours", 0, 30, paint);
		
		// The first frame only seeds the clock, so the planet doesn't move on it.
		if (m_StartTime == 0)
			m_StartTime = System.currentTimeMillis();
		
		long Current = System.currentTimeMillis();
		
		// Elapsed milliseconds × 0.1, i.e. 100 pixels per second: a 16 ms frame moves 1.6 pixels.
		m_PosX += (Current - m_StartTime) * .001 * 100;
		m_StartTime = Current;
		// Wraps back to the left edge after passing the full width.
		if (m_PosX > CentreWidth * 2)
			m_PosX = 0;
		// Requests the next frame at once, which keeps the animation running.
		invalidate();
	}
}
