/*
 * Draws the planet's orbit and the star's mirrored orbit about their common centre of mass,
 * centred a quarter of the way down the view. Below them it draws a radial-velocity curve as five
 * side-by-side copies of one period. onDraw needs eccentricity, argument of periapsis, period,
 * both masses and semi-major axis, and hides the view if any is unknown. CalcRV solves Kepler's
 * equation for each phase and returns the unscaled velocity shape.
 */
package aldedor.Exoplanet.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.UnitConvert.PlanetMassConversion;

public class RadialVelocity extends View
{
	private Exoplanet m_Planet;
	
	public RadialVelocity(Context context)
	{
		super(context);
	}
	
	public void setPlanet(Exoplanet planet)
	{
		m_Planet = planet;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		if (m_Planet != null)
		{
			float e = m_Planet.ecc;
			float w = m_Planet.omega;
			float P = m_Planet.period;
			float Ms = m_Planet.star.mass;
			float Mp = m_Planet.mass;
			float a = m_Planet.semiAxis;
			if ((e != Database.NullValue) && (w != Database.NullValue) && (P != Database.NullValue) && (Ms != Database.NullValue) && (Mp != Database.NullValue) && (a != Database.NullValue))
			{
				int CentreWidth = getWidth() / 2;
				int CentreHeight = getHeight() / 4;
				
				Paint p = new Paint();
				p.setColor(Color.RED);

				p.setStrokeWidth(2);

				float MpSolar = new PlanetMassConversion.SolarMass().Convert(Mp);
				// The star's distance from the centre of mass, a*Mp/(Ms+Mp), uses the planet mass
				// in solar masses. Its orbit is drawn through the centre with x negated, so it
				// stays opposite the planet.
				float CM = (float)(MpSolar * a / (Ms + MpSolar));
				

				// Pixels per AU, so that the orbit fits the upper part of the view
				int size = Math.min(CentreWidth,CentreHeight);
				int AUDist = (int)(size / (2*a));
				if (AUDist == 0)
					AUDist = 1;
				
				// Calculate K for the star itself.
				float Kstar = (float)(28.435 * Math.pow(365.0f/P,0) * Mp * Math.pow(Ms,0) * (1.0 / Math.sqrt(1-(e*e))));
				// Chosen so that RV*Kstar*ms equals RV*CentreHeight/2. A view 800 px tall gives
				// CentreHeight 200, so one unit of RV spans 100 px.
				float ms = ((float)CentreHeight * 0.5f) / Kstar;
				
				for (float i = 0; i < 370; i = i + 0.1f)
				{
					float Theta = (float)(i * (Math.PI/180.0f));
					
					float r = (float)(a * (1 - e*e) / (1 + e * Math.cos(Theta)));
					r *= AUDist;
					
					float x = (float)(r * Math.cos(Theta));
					float y = (float)(r * Math.sin(Theta));
					canvas.drawPoint(CentreWidth + x, CentreHeight + y, p);

					r = (float)(CM * (1 - e*e) / (1 + e * Math.cos(Theta)));
					r *= AUDist;
					
					x = (float)(r * Math.cos(Theta));
					y = (float)(r * Math.sin(Theta));
					canvas.drawPoint(CentreWidth - x, CentreHeight + y, p);

				}
				
				
				
				// Moves the baseline to three quarters of the height: a view 800 px tall gives
				// 200*3 = 600.
				CentreHeight = CentreHeight * 2 + (CentreHeight);
				
				for (float phase = 0; phase < 1.1f; phase += 0.006)
				{
					float RV = CalcRV(phase, e, w);
					// Each period is CentreWidth*2/5 pixels wide, using integer division, and j
					// shifts each copy one period to the right. A view 500 px wide gives 100 px
					// per period.
					for (int j = 0; j < 5; j++)
						canvas.drawPoint((j+phase)*(CentreWidth*2/5), CentreHeight - (RV * Kstar * ms), p);
				}
			}
			else
				setVisibility(GONE);
		}
	}
	
	/**
	 * Returns cos(f+w)+e*cos(w), the shape of the radial-velocity curve, where phase is a fraction
	 * of the period and w is in radians. e must lie in [0,1) for the square root and the
	 * divisions.
	 */
	public float CalcRV(float phase, float e, float w)
	{
		float ecoso = (float)(e*Math.cos(w));
		float periapsis = (float)Math.sqrt((1+e)/(1-e));
		//find the mean anomaly
		float mm = (float)(Math.PI*2.0*(phase));
		// Numerical solution for the eccentric anomaly
		double err = 0.00003f;
		// Starting at 1.1 keeps ecca apart from etemp, so the loop normally runs at least once.
		double ecca = 1.1f;
		float etemp = mm;
		while (Math.abs(ecca-etemp) > err)
		{
			// Newton step for Kepler's equation M = E - e*sin(E). Blending 80% of the new value
			// with 20% of the old damps each step, and the loop stops once successive values
			// differ by 0.00003 or less.
			ecca = etemp + ((mm - etemp + e*Math.sin(etemp))/(1-e*Math.cos(etemp)));
			etemp = (float)(0.8*ecca + 0.2*etemp);
		}
		//now for the true anomaly
		float truea = 2*(float)Math.atan(periapsis*Math.tan(ecca/2));
		// 2*atan gives a value in -pi..pi, and a negative result is shifted into 0..2pi.
		if (truea < 0)
			truea = (float)(truea+Math.PI*2);
		float fpluso = w + truea;
		if (fpluso > (Math.PI*2))
			fpluso = (float)(fpluso-Math.PI*2); //checks are done for wrapping of true anoms
		float vrad = (float)(Math.cos(fpluso)+ecoso);
		return vrad;
	}
}
