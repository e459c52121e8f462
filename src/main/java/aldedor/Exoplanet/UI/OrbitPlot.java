/*
 * Draws a flat, face-on view of a star system: the star as a red disc, the habitable zone as a
 * filled ring, a 1 AU scale bar and each planet's orbit as a ring of dots with the star at one
 * focus. Callers set the planets and colours, then Android calls onDraw. The widest known orbit
 * sets the pixels-per-AU scale that every later drawing step uses. The view hides itself when no
 * planet has both eccentricity and semi-major axis.
 */
package aldedor.Exoplanet.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.PlanetMaths;
import aldedor.Exoplanet.UnitConvert.StarRadiusConversion;

public class OrbitPlot extends View
{
	/**
	 * The first planet's star stands for the whole system. setPlanets keeps the caller's list
	 * itself, so later edits to that list show on the next draw.
	 */
	private ArrayList<Exoplanet> m_Planets;
	/**
	 * Both colours stay 0, which is fully transparent, until their setters run.
	 */
	private int m_OrbitColour;
	private int m_HabColour;
	
	public OrbitPlot(Context context)
	{
		super(context);
	}
	
	public OrbitPlot(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setPlanet(Exoplanet planet)
	{
		m_Planets = new ArrayList<Exoplanet>();
		m_Planets.add(planet);
	}
	
	public void setHabColour(int Colour)
	{
		m_HabColour = Colour;
	}
	
	public void setOrbitColour(int Colour)
	{
		m_OrbitColour = Colour;
	}
	
	public void setPlanets(ArrayList<Exoplanet> planets)
	{
		m_Planets = planets;
	}
	
	@Override
	protected void onDraw (Canvas canvas)
	{
		if (m_Planets != null)
		{
			float e = 0;
			float a = 0;
			boolean breakout = true;
			// Keeps the eccentricity and axis of the planet with the largest known semi-major
			// axis. Planets missing either value are skipped and do not clear breakout.
			for (Exoplanet planet: m_Planets)
			{
				if ((planet.ecc != Database.NullValue) && (planet.semiAxis != Database.NullValue))
				{
					breakout = false;
					if (planet.semiAxis > a)
					{
						e = planet.ecc;
						a = planet.semiAxis;
					}
				}
			}
			if (breakout)
			{
				// With no drawable orbit the view leaves the layout rather than drawing an empty
				// box.
				setVisibility(GONE);
				return;
			}
			
			int CentreWidth = getWidth() / 2;
			int CentreHeight = getHeight() / 2;
			
			// Pixels per AU, so that the widest orbit fits the view
			int size = Math.min(CentreWidth,CentreHeight);
			// Example: a 400x300 view gives size 150, and a widest axis of 1.5 AU gives
			// 150/(2*1.5) = 50 px per AU. An orbit reaches at most a(1+e) < 2a from the star, so
			// it stays within size pixels of the centre.
			int AUDist = (int)(size / (2*a));
			// A very wide orbit truncates the scale to 0, which would collapse every drawing to
			// the centre, so 1 px per AU is the floor.
			if (AUDist == 0)
				AUDist = 1;
			
			Paint p = new Paint();
			p.setColor(Color.RED);
			float Radius = 0.0049f;		// 1 Solar Radii
			if (m_Planets.get(0).star.radius != Database.NullValue)
				Radius = new StarRadiusConversion.AU().Convert(m_Planets.get(0).star.radius);
			canvas.drawCircle(CentreWidth, CentreHeight, AUDist * Radius, p);

			DrawHabitableZone(PlanetMaths.InnerHabitableZone(m_Planets.get(0).star), PlanetMaths.OuterHabitableZone(m_Planets.get(0).star), AUDist, canvas); 
			
			DrawScale(AUDist, canvas);
			
			// Orbits are drawn last, so they lie on top of the star, the zone and the scale bar.
			p.setColor(m_OrbitColour);
			for (Exoplanet planet: m_Planets)
			{
				if ((planet.ecc != Database.NullValue) && (planet.semiAxis != Database.NullValue))
				{
					e = planet.ecc;
					a = planet.semiAxis;
				}
				else
					continue;

				for (float i = 0; i < 360; i = i + 1)
				{
					float Theta = (float)(i * (Math.PI/180.0f));
					
					// Polar ellipse with its focus at the centre. For a=1 and e=0.5 it gives r=0.5
					// at 0 degrees (periapsis) and r=1.5 at 180 degrees (apoapsis), where the
					// letter goes when several planets are shown.
					float r = (float)(a * (1 - e*e) / (1 + e * Math.cos(Theta)));
					r *= AUDist;
					
					float x = (float)(r * Math.cos(Theta));
					float y = (float)(r * Math.sin(Theta));
					// Draw the planet's letter
					if ((i == 180) && (m_Planets.size() > 1))
						canvas.drawText(""+planet.planet.charAt(planet.planet.length()-1), CentreWidth+x+1, CentreHeight+y, p);
					canvas.drawPoint(CentreWidth + x, CentreHeight + y, p);
				}	
			}
		}
	}
	
	/**
	 * The bar runs right from the centre for AUDist pixels, so its length is exactly 1 AU at the
	 * current scale.
	 */
	private void DrawScale(int AUDist, Canvas canvas)
	{
		Paint p = new Paint();
		p.setColor(Color.RED);
		int CentreHeight = getHeight() / 2;
		int CentreWidth = getWidth() / 2;
		
		float startX = 0;
		float startY = 0;
		float stopX = AUDist;
		float stopY = 0;
		
		canvas.drawLine(CentreWidth + startX, CentreHeight + startY,
						CentreWidth + stopX, CentreHeight + stopY, p);
		
		canvas.drawText("1 AU", CentreWidth+5, CentreHeight, p);
	}
	
	// E.g. Inner is 0.51 AU and outer is 2.45 AU
	// Draw 0.51 then 2.45 AU and fill out 
	private void DrawHabitableZone(float InnerHab, float OuterHab, int AUDist, Canvas canvas)
	{
		if ((InnerHab == Database.NullValue) && (OuterHab == Database.NullValue))
			return;
		
		Paint p = new Paint();
		p.setColor(m_HabColour);
		int CentreWidth = getWidth() / 2;
		int CentreHeight = getHeight() / 2;
		
		// About 3600 radial strokes, one per tenth of a degree, run from the inner to the outer
		// radius and merge into a filled ring.
		for (float i = 0; i < 360; i = i + 0.1f)
		{
			float Theta = (float)(i * (Math.PI/180.0f));
			int startX = (int) (AUDist * (InnerHab * Math.cos(Theta)));
			int startY = (int) (AUDist * (InnerHab * Math.sin(Theta)));
			int stopX = (int) (AUDist * (OuterHab * Math.cos(Theta)));
			int stopY = (int) (AUDist * (OuterHab * Math.sin(Theta)));
			
			canvas.drawLine(CentreWidth + startX, CentreHeight + startY,
							CentreWidth + stopX, CentreHeight + stopY, p);
		}
		
	}
}
