/*
 * Draws a top-down map of host stars around a centre point. Each star's angle is its right
 * ascension, and its distance from the centre is the natural log of its distance in light years,
 * so each tenfold step in distance gets the same spacing. A guide of five rings with distance and
 * RA labels is drawn beneath the stars. Dragging pans the map and pinching zooms it: both only
 * change offset or scale fields and call invalidate, and onDraw applies them. SetPlanets must be
 * called before the first draw.
 */
package aldedor.Exoplanet.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.PlanetMaths;
import aldedor.Exoplanet.UnitConvert.StarDistanceConversion;

public class StellarMap extends View implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener
{
	private ArrayList<Exoplanet> m_Planets;
	private int m_DistColour = Color.WHITE;
	
	/**
	 * Zoom factor and pan offset in pixels, changed by the gesture callbacks and applied only in
	 * onDraw.
	 */
	private float m_CanvasScale = 1;
	private int m_CentreX = 0;
	private int m_CentreY = 0;
	
	private GestureDetector m_GestureScanner = new GestureDetector(this);
	private ScaleGestureDetector m_ScaleGesture;
	
	private boolean m_InScale = false;
	
	public StellarMap(Context context) {
		super(context);
		m_ScaleGesture = new ScaleGestureDetector(context, this);
	}
	
	public void SetPlanets(ArrayList<Exoplanet> Planets)
	{
		m_Planets = Planets;
	}
	
	public void SetDistColour(int Colour)
	{
		m_DistColour = Colour;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// The drawing centre includes the pan offset, while the ring size below uses the unpanned
		// half-size, so panning never changes the spacing.
		int CentreX = m_CentreX + getWidth() / 2;
		int CentreY = m_CentreY + getHeight() / 2;
		
		int RealCentreX = getWidth()/2;
		int RealCentreY = getHeight()/2;
		
		// Scaling about the panned centre keeps that point fixed on screen while zooming.
		canvas.scale(m_CanvasScale, m_CanvasScale, CentreX, CentreY);
		// Pixels per unit of log distance, so 100,000 ly fits the view
		float Deg = (float)Math.min((RealCentreX / (Math.log(100000))), (RealCentreY / (Math.log(100000))));
		
		DrawView(canvas, CentreX, CentreY, Deg);
		Paint p = new Paint();
		
		for (Exoplanet pl : m_Planets)
		{
			// -1E08 marks a missing distance
			if (pl.star.dist != Database.NullValue)
			{
				float ra = 0;
				try
				{
					// rightAsc is read as space-separated hours, minutes and seconds; a bad number
					// or fewer than three parts skips the star. For example, "14 29 43.0" gives
					// (14 + 29/60 + 43/3600) * 15, about 217.43 degrees.
					String[] temp = pl.star.rightAsc.split(" ");
					ra = RAToDegree(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Float.parseFloat(temp[2]));
				}
				catch(Exception e)
				{
					continue;
				}
				p.setColor(PlanetMaths.GetStarColour(pl.star));
				// Parsecs to light years
				DrawPoint(canvas, p, CentreX, CentreY, Deg, ra, (float)Math.log(pl.star.dist * StarDistanceConversion.ly.ParsecToLightYear));
			}
		}
	}
	
	private void DrawView(Canvas canvas, int CentreX, int CentreY, float Deg)
	{
		Paint p = new Paint();
		p.setColor(m_DistColour);
		canvas.drawCircle(CentreX, CentreY, 2, p);
		
		// Every distance label sits on the pi/2 ray, which points straight down from the centre
		// because canvas y grows downward.
		float x = (float)(CentreX + Math.log(15) * Deg * Math.cos((Math.PI/2.0f)));
		float y = (float)(CentreY + Math.log(15) * Deg * Math.sin((Math.PI/2.0f)));
		canvas.drawText("10 ly", x, y, p);
		
		x = (float)(CentreX + Math.log(100) * Deg * Math.cos((Math.PI/2.0f)));
		y = (float)(CentreY + Math.log(100) * Deg * Math.sin((Math.PI/2.0f)));
		canvas.drawText("100 ly", x, y, p);
		
		x = (float)(CentreX + Math.log(1000) * Deg * Math.cos((Math.PI/2.0f)));
		y = (float)(CentreY + Math.log(1000) * Deg * Math.sin((Math.PI/2.0f)));
		canvas.drawText("1,000 ly", x, y, p);
		
		x = (float)(CentreX + Math.log(10000) * Deg * Math.cos((Math.PI/2.0f)));
		y = (float)(CentreY + Math.log(10000) * Deg * Math.sin((Math.PI/2.0f)));
		canvas.drawText("10,000 ly", x, y, p);
		
		x = (float)(CentreX + Math.log(100000) * Deg * Math.cos((Math.PI/2.0f)));
		y = (float)(CentreY + Math.log(100000) * Deg * Math.sin((Math.PI/2.0f)));
		canvas.drawText("100,000 ly", x, y, p);
		
		// The RA labels sit on the 10 ly ring at quarter turns, and each quarter turn is 6 hours
		// since 1 hour equals 15 degrees.
		x = (float)(CentreX + Math.log(10) * Deg * Math.cos((0)));
		y = (float)(CentreY + Math.log(10) * Deg * Math.sin((0)));
		canvas.drawText("0 RA", x, y, p);
		
		x = (float)(CentreX + Math.log(10) * Deg * Math.cos((Math.PI/2.0f)));
		y = (float)(CentreY + Math.log(10) * Deg * Math.sin((Math.PI/2.0f)));
		canvas.drawText("6 RA", x, y, p);
		
		x = (float)(CentreX + Math.log(10) * Deg * Math.cos((Math.PI)));
		y = (float)(CentreY + Math.log(10) * Deg * Math.sin((Math.PI)));
		canvas.drawText("12 RA", x, y, p);
		
		x = (float)(CentreX + Math.log(10) * Deg * Math.cos((Math.PI * 1.5)));
		y = (float)(CentreY + Math.log(10) * Deg * Math.sin((Math.PI * 1.5)));
		canvas.drawText("18 RA", x, y, p);

		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		// The rings are ln(10) * Deg apart, so for a 1080 px wide view Deg is about 540 / 11.51 =
		// 46.9, and the rings are about 108 px apart.
		canvas.drawCircle(CentreX, CentreY, (float)Math.log(10) * Deg, p);
		canvas.drawCircle(CentreX, CentreY, (float)Math.log(100) * Deg, p);
		canvas.drawCircle(CentreX, CentreY, (float)Math.log(1000) * Deg, p);
		canvas.drawCircle(CentreX, CentreY, (float)Math.log(10000) * Deg, p);
		canvas.drawCircle(CentreX, CentreY, (float)Math.log(100000) * Deg, p);
		
	}
	
	private void DrawPoint(Canvas canvas, Paint p, int CentreX, int CentreY, float Deg, float RA, float Dist)
	{
		// Converts degrees to radians (pi / 180).
		RA = RA * 0.017453292f;
		
		// Because y points down, larger right ascension turns clockwise on screen.
		float x = (float)(CentreX + Dist * Deg * Math.cos(RA));		
		float y = (float)(CentreY + Dist * Deg * Math.sin(RA));
		
		canvas.drawCircle(x, y, 1, p);
	}
	
	private float RAToDegree(int h, int m, float s)
	{
		// 24 hours of right ascension map to 360 degrees, 15 degrees per hour.
		return (float)((h + m/60.0 + s/3600.0) * 15);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		m_GestureScanner.onTouchEvent(event);
		m_ScaleGesture.onTouchEvent(event);
		return true;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
		
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!m_InScale)
		{
			// The map pans at half the finger's speed and only when no pinch is in progress.
			m_CentreX += -0.5f * distanceX;
			m_CentreY += -0.5f * distanceY;
			invalidate();
		}
		return true;
	}

	public void onShowPress(MotionEvent e) {
		
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		// Spreading the fingers 100 px apart adds 1 to the zoom. It has a floor of 0.5 but no
		// ceiling.
		m_CanvasScale += (detector.getCurrentSpan() - detector.getPreviousSpan()) * 0.01f;
		if (m_CanvasScale < 0.5f)
		{
			m_CanvasScale = 0.5f;
		}
		invalidate();
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector detector) {
		m_InScale = true;
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {
		m_InScale = false;
	}
}
