/*
 * Shows planets as textured spheres in one OpenGL row, sorted from smallest to largest radius, so
 * their sizes can be compared. The inner renderer loads the solar system planets on each new GL
 * context and, on a later frame, adds the exoplanet given to setPlanet with a white texture
 * showing its name. Touches go to a gesture detector and a scale detector: scrolling shifts where
 * the row starts and pinching changes the shared scale. Both write renderer fields that each frame
 * reads, and the scroll limit uses the row length the renderer measured on its last frame.
 */
package aldedor.Exoplanet.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.UI.OGL.Sphere;
import aldedor.Exoplanet.UI.OGL.Texture;

public class SizeCompare extends GLSurfaceView implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener
{
	/**
	 * Runs on the GL thread and owns the planet list, which only its own callbacks touch; the
	 * volatile fields are the only state shared with the gesture handlers.
	 */
	private class Renderer implements GLSurfaceView.Renderer
	{
		private Sphere m_Sphere = new Sphere();
		// The gesture callbacks on the UI thread write these while the render thread reads them.
		public volatile float m_StartX = 0;
		/**
		 * Distance from the first sphere's centre to the position after the last one, measured
		 * each frame; onScroll and onScale use its negative as the lowest allowed m_StartX.
		 */
		public volatile float m_Length = 0;
		/**
		 * Scene units per unit of radius, kept within 1 to 60 by onScale; at the starting value of
		 * 10, Jupiter (radius 1.0) is drawn with radius 10.
		 */
		public volatile float m_Scale = 10;
		/**
		 * Falls by 0.3 degrees per frame with no bound, and every sphere shares it, so they all
		 * spin together.
		 */
		private float m_PlanetRot = 0;
		private boolean m_PlanetAdded = false;
		
		private ArrayList<Planet> m_Planets = new ArrayList<Planet>();
		
		public void onDrawFrame(GL10 gl) {
			// A planet passed to setPlanet is added here, on the render thread, because building
			// its Texture needs the GL10 from this callback. The flag, cleared with each new
			// context, adds the planet once per context.
			if (SizeCompare.this.m_Planet != null && !m_PlanetAdded)
			{
				addPlanet(SizeCompare.this.m_Planet, gl);
				m_PlanetAdded = true;
			}
				
			// Clear to the background color
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			
			gl.glFrontFace(GL10.GL_CW);
			gl.glEnable(GL10.GL_CULL_FACE);
			gl.glCullFace(GL10.GL_BACK);

			gl.glShadeModel(GL10.GL_SMOOTH);
			m_PlanetRot -= 0.3f;
			
			// Lay the planets out side by side, spaced by their scaled radii
			float current = m_StartX;
			for (int i=0; i < m_Planets.size(); i++)
			{
				Planet p = m_Planets.get(i);
				// Each sphere starts from identity, so the translate, rotate and scale apply to it
				// alone and do not build up across the loop.
				gl.glLoadIdentity();
				gl.glTranslatef(current, 0.0f, -20.0f);
				gl.glRotatef(m_PlanetRot, 0.0f, 1.0f, 0.0f);
				
				gl.glScalef(p.Radius * m_Scale, p.Radius * m_Scale, p.Radius * m_Scale);
				m_Sphere.RenderSphere(gl, p.Tex);
				
				// Centre spacing is 1.2 times the sum of neighbouring scaled radii, so 20% of the
				// gap is empty: at scale 10, Mercury (0.0349) to Mars (0.0486) gives (0.349 +
				// 0.486) * 1.2, about 1.0. The last planet adds only its own radius.
				float tempLength = p.Radius * m_Scale;
				tempLength += (m_Planets.size() > (i+1)) ? m_Planets.get(i+1).Radius * m_Scale : 0;
				current += tempLength * 1.2;
			}
			m_Length = current - m_StartX;
		}
	
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			gl.glViewport(0, 0, width, height);
		 
			// make adjustments for screen ratio
			float ratio = (float) width / height;
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// A 90 degree vertical field of view makes the visible half-height equal to the depth,
			// so at the z of -20 used for the spheres the screen spans 20 units above and below
			// centre.
			GLU.gluPerspective(gl, 90, ratio, 0.1f, 1000f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
		}
	
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glShadeModel(GL10.GL_SMOOTH);
			gl.glClearDepthf(1.0f);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDepthFunc(GL10.GL_LEQUAL);
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// A new context drops the old textures, so the row is built again. If one asset fails
			// to open, the planets listed after it are not added. Those already added stay.
			m_Planets.clear();
			m_PlanetAdded = false;
			try {
				// Solar system planets, radii relative to Jupiter
				m_Planets.add(new Planet(0.034887213f, new Texture(gl, BitmapFactory.decodeStream(getContext().getAssets().open("mercury.jpg")))));
				m_Planets.add(new Planet(0.0865529f, new Texture(gl, BitmapFactory.decodeStream(getContext().getAssets().open("venus.jpg")))));
				m_Planets.add(new Planet(0.09113015f, new Texture(gl, BitmapFactory.decodeStream(getContext().getAssets().open("earth.jpg")))));
				m_Planets.add(new Planet(0.048576046f, new Texture(gl, BitmapFactory.decodeStream(getContext().getAssets().open("mars.jpg")))));
				m_Planets.add(new Planet(1.0f, new Texture(gl, BitmapFactory.decodeStream(getContext().getAssets().open("jupiter.jpg")))));
				m_Planets.add(new Planet(0.86206746f, new Texture(gl, BitmapFactory.decodeStream(getContext().getAssets().open("saturn.jpg")))));
				m_Planets.add(new Planet(0.3655934f, new Texture(gl, BitmapFactory.decodeStream(getContext().getAssets().open("uranus.png")))));
				m_Planets.add(new Planet(0.3542218f, new Texture(gl, BitmapFactory.decodeStream(getContext().getAssets().open("neptune.jpg")))));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Ascending by radius; an empty Planet is built only to serve as the comparator.
			Collections.sort(m_Planets, new Planet());
		}
		
		public void addPlanet(Exoplanet planet, GL10 gl)
		{
			// The name is drawn in the default black Paint at 36 px, with its baseline 256 px down
			// a 1024 by 1024 white bitmap that becomes the sphere's texture.
			Bitmap bit = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
			bit.eraseColor(Color.WHITE);
			Canvas can = new Canvas(bit);
			Paint p = new Paint();
			p.setTextSize(36);
			can.drawText(planet.planet, 0, 256, p);
			// The radius is drawn on the same scale as the Jupiter-relative radii loaded in
			// onSurfaceCreated, so it is read in that unit.
			m_Planets.add(new Planet(planet.radius, new Texture(gl, bit)));
			// Sorting again moves the new planet into its place by size within the row.
			Collections.sort(m_Planets, new Planet());
		}
		
		/**
		 * Serves both as a radius-and-texture record and as its own comparator.
		 */
		private class Planet implements Comparator<Planet>
		{
			public float Radius;
			public Texture Tex;
			
			public Planet(float Radius, Texture Tex)
			{
				this.Radius = Radius;
				this.Tex = Tex;
			}
			
			public Planet()
			{
				
			}
			
			public int compare(Planet p1, Planet p2)
			{
				return (p1.Radius < p2.Radius) ? -1 : ((p1.Radius == p2.Radius) ? 0 : 1);
			}
		}
	};
	
	private Renderer m_Renderer = new Renderer();
	/**
	 * Set by setPlanet on the UI thread and read by onDrawFrame on the render thread.
	 */
	private Exoplanet m_Planet = null;
	
	private GestureDetector m_GestureScanner;
	private ScaleGestureDetector m_ScaleGesture;
	
	private boolean m_InScale = false;
	
	public SizeCompare(Context context) {
		super(context);
		m_GestureScanner = new GestureDetector(this);
		m_ScaleGesture = new ScaleGestureDetector(context, this);
		this.setRenderer(m_Renderer);
	}
	
	public void setPlanet(Exoplanet planet) { m_Planet = planet; }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, and returning true keeps the later events of the gesture
		// coming to this view.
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
		// Scrolling is ignored while a pinch is active, so two-finger moves only zoom.
		if (!m_InScale)
		{
			// A 50 px drag to the left (distanceX 50) moves the row by -5 units. The clamp to
			// [-m_Length, 0] keeps the first sphere at or left of screen centre and the row end at
			// or right of it.
			m_Renderer.m_StartX += -0.1f * distanceX;
			m_Renderer.m_StartX = Math.max(-m_Renderer.m_Length, Math.min(m_Renderer.m_StartX, 0));
			return true;
		}
		return false;
	}

	public void onShowPress(MotionEvent e) {
		
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		// The span change is scaled by 0.01, so spreading the fingers 100 px apart raises the
		// scale by 1.
		m_Renderer.m_Scale += (detector.getCurrentSpan() - detector.getPreviousSpan()) * 0.01f;
		m_Renderer.m_Scale = Math.max(1, Math.min(m_Renderer.m_Scale, 60));
		// The row start is clamped again against the length from the last frame, measured at the
		// earlier scale.
		m_Renderer.m_StartX = Math.max(-m_Renderer.m_Length, Math.min(m_Renderer.m_StartX, 0));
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
