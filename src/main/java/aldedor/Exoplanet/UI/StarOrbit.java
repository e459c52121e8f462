/*
 * Draws the orbits of a planet's host binary star system as two dotted ellipses, using the
 * system's eccentricity and semi-major axis and both stars' masses and radii, and marks a point
 * labelled as the centre of mass. setPlanet must be called before the view draws, because onDraw
 * reads that data on every pass.
 */
package aldedor.Exoplanet.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;

public class StarOrbit extends View
{
	private Exoplanet m_Planet;
	
	public StarOrbit(Context context) {
		super(context);
	}
	
	public void setPlanet(Exoplanet p)
	{
		m_Planet = p;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		Paint p = new Paint();
		p.setColor(Color.RED);
		
		float e = m_Planet.star.binarySystem.ecc;
		float a = m_Planet.star.binarySystem.semiAxis;
		float M1 = m_Planet.star.binarySystem.mass[0];
		float M2 = m_Planet.star.binarySystem.mass[1];
		float R1 = m_Planet.star.binarySystem.radius[0];
		float R2 = m_Planet.star.binarySystem.radius[1];
		float CM;
		// -1E08 marks a missing value
		if (e == Database.NullValue ||
			M1 == Database.NullValue ||
			M2 == Database.NullValue ||
			R1 == Database.NullValue ||
			R2 == Database.NullValue ||
			a == Database.NullValue)
		{
			// With any of these values missing, the view hides itself instead of drawing.
			setVisibility(View.GONE);
			return;
		}
		else
		{
			// Mass-weighted mean of the two radii: M1 2, R1 1, M2 1, R2 4 gives (2 + 4) / 3 = 2.
			CM = (M1*R1 + M2*R2) / (M1 + M2);
		}
		int CentreWidth = getWidth() / 2;
		int CentreHeight = getHeight() / 2;
		
		int size = Math.min(CentreWidth, CentreHeight);
		
		// Pixels per unit of semi-major axis, size / (4a): size 400 with a 2 gives 50. Integer
		// truncation gives 0 once a is large, so the value is raised to 1.
		int AUDist = (int)((size/(2*a)) * 0.5f);
		if (AUDist == 0) AUDist = 1;
		
		// Polar ellipse r = (1 - e^2) / (1 + e cos theta) with a unit semi-major axis, plotted one
		// point every 0.1 degree.
		for (float theta = 0; theta < 370; theta += 0.1f)
		{
			float Theta = (float)(theta * (Math.PI / 180));
			
			float r = (float)((1 - e*e) / (1 + e * Math.cos(Theta)));
			r *= AUDist;
			
			float x = (float)(r * Math.cos(Theta));
			float y = (float)(r*Math.sin(Theta));
			
			canvas.drawPoint(CentreWidth + x, CentreHeight + y, p);
			
			// The second curve is the same shape scaled by CM and mirrored left to right across
			// the centre.
			r = (float)(((1 - e*e) * CM) / (1 + e * Math.cos(Theta)));
			r *= AUDist;
			
			x = (float)(r * Math.cos(Theta));
			y = (float)(r*Math.sin(Theta));
			
			canvas.drawPoint(CentreWidth - x, CentreHeight + y, p);
		}
		p.setStrokeWidth(2);
		canvas.drawPoint(CentreWidth + (CM), CentreHeight + (CM), p);
		canvas.drawText("Centre Of Mass", CentreWidth + (CM), CentreHeight + (CM), p);
		
	}
}
