/*
 * Shows planets moving on their orbits around a star sphere in an OpenGL ES 1.x scene, which drags
 * turn and a pinch zooms. setPlanet queues planets before the surface exists. When the surface is
 * created, the renderer precomputes each orbit path as a vertex buffer. Every frame it builds any
 * missing textures, moves each planet along its ellipse by the elapsed time, and redraws the
 * planet, its path and the star. Gesture callbacks on the UI thread write rotation and scale into
 * the renderer, and the GL thread reads them on the next frame.
 */
package aldedor.Exoplanet.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.PlanetMaths;
import aldedor.Exoplanet.UI.OGL.Sphere;
import aldedor.Exoplanet.UI.OGL.Texture;

public class OrbitPlot3D extends GLSurfaceView implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener
{
	private Renderer m_Renderer = new Renderer();
	private GestureDetector m_GestureScanner;
	private ScaleGestureDetector m_ScaleGesture;
	/**
	 * setPlanet fills this on the UI thread and the render thread reads it. It must hold at least
	 * one planet by the first frame, because the star colour comes from entry 0.
	 */
	private ArrayList<RenderExoplanet> m_Planets = new ArrayList<RenderExoplanet>();
	/**
	 * Set for the length of a pinch, so onScroll ignores finger movement and the scene does not
	 * rotate while zooming.
	 */
	private boolean m_InScale = false;

	/**
	 * Per-planet render state. p is the period, a the orbit size in scene units, i the inclination
	 * in degrees and e the eccentricity. angle is the current angle along the orbit in degrees,
	 * which onDrawFrame advances.
	 */
	private static class RenderExoplanet
	{
		public float p = 0;
		public float a = 0;
		public float i = 0;
		public float e = 0;
		public float angle = 0;
		public Exoplanet planet = null;
		public Texture texture;
		public FloatBuffer OrbitPathBuffer;
		public RenderExoplanet(float period, float semi, float inclination, float eccentricity, Exoplanet _planet)
		{
			p = period;
			a = semi;
			i = inclination;
			e = eccentricity;
			planet = _planet;
		}
	}
	
	public OrbitPlot3D(Context c)
	{
		super(c);
		setRenderer(m_Renderer);
		m_GestureScanner = new GestureDetector(this);
		m_ScaleGesture = new ScaleGestureDetector(c, this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt)
	{
		// Both detectors see every event. Returning true keeps the rest of the gesture coming to
		// this view.
		m_GestureScanner.onTouchEvent(evt);
		m_ScaleGesture.onTouchEvent(evt);
		return true;
	}
	
	public void setPlanet(Exoplanet p)
	{
		// Planets lacking eccentricity, axis or inclination are dropped. The axis maps to scene
		// units as (semiAxis+1)*2, so 1 AU becomes 4 units and 0.05 AU becomes 2.1.
		if ((p.ecc != Database.NullValue) && (p.semiAxis != Database.NullValue) && (p.incl != Database.NullValue))
			m_Planets.add(new RenderExoplanet(p.period, (p.semiAxis+1)*2, p.incl, p.ecc, p));
	}

	private class Renderer implements GLSurfaceView.Renderer
	{
		// The gesture callbacks on the UI thread write these while the render thread reads them.
		public volatile float m_RotationYaw = 0;
		public volatile float m_RotationPitch = 0;
		public volatile float m_Scale = 1;
		private Sphere m_Sphere = new Sphere();
		private Texture m_TextureStar = null;
		
		@Override
		public void onDrawFrame(GL10 gl)
		{
			// Textures need the live GL context, so they are made here on the render thread in the
			// first frame after a surface is created.
			if (m_TextureStar == null)
			{
				Bitmap bit = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
				bit.eraseColor(PlanetMaths.GetStarColour(m_Planets.get(0).planet.star));
				m_TextureStar = new Texture(gl,bit);
				
			}
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			gl.glFrontFace(GL10.GL_CW);
			gl.glEnable(GL10.GL_CULL_FACE);
			gl.glCullFace(GL10.GL_BACK);
			gl.glShadeModel(GL10.GL_SMOOTH);

			// LastTime is 0 only before the first frame, so that frame moves every planet by
			// nothing.
			if (LastTime == 0)
				LastTime = System.currentTimeMillis();
	  		long Current = System.currentTimeMillis();
	  		
			for (RenderExoplanet p: m_Planets)
			{
				// The label texture is the planet's name in the default black paint on white,
				// wrapped onto the planet sphere.
				if (p.texture == null)
				{
					Bitmap bit = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
					bit.eraseColor(Color.WHITE);
					Canvas can = new Canvas(bit);
					Paint pa = new Paint();
					pa.setTextSize(36);
					can.drawText(p.planet.planet,0,256,pa);
					p.texture = new Texture(gl, bit);
				}
				
				// Every 100 ms of wall time advances a planet by 360/period degrees. With a period
				// of 10 that is 36 degrees per 100 ms, or one full orbit per second.
				p.angle += (360.0f/p.p) * ((Current - LastTime) * 0.01);
				float e = p.e;
				float a = p.a;
				float i = (float)(p.i * Math.PI / 180);
				float Theta = (float)(p.angle * Math.PI / 180);
				

				// This is the same focus-centred ellipse used for the precomputed path, so the
				// planet rides on its drawn orbit.
				float r = (float)(a * (1 - e*e) / (1 + e * Math.cos(Theta)));
				
				float cosPhi = (float)Math.cos(i);
				float sinPhi = (float)Math.sin(i);
				float cosTheta = (float)Math.cos(Theta);
				float sinTheta = (float)Math.sin(Theta);
				
				// The orbit plane contains the z axis and is turned about it by the inclination.
				// At 0 degrees it lies in the x-z plane; at 90 degrees it lies in the y-z plane.
				float x = r * cosPhi * sinTheta;
				float y = r * sinPhi * sinTheta;
				float z = r * cosTheta;

				gl.glFrontFace(GL10.GL_CW);
				gl.glEnable(GL10.GL_CULL_FACE);
				gl.glCullFace(GL10.GL_BACK);
				gl.glShadeModel(GL10.GL_SMOOTH);

				
				// The modelview matrix is rebuilt from identity for each object: camera 40 units
				// out on z looking at the origin, then zoom, then the two drag rotations. GL
				// applies these to vertices in reverse order, so yaw turns the scene before pitch.
				gl.glLoadIdentity();
				GLU.gluLookAt(gl, 0, 0, 40,
						0, 0, 0,
						0, 1, 0); 
				gl.glScalef(m_Scale, m_Scale, m_Scale);
				gl.glRotatef(m_RotationPitch, 1, 0, 0);
				gl.glRotatef(m_RotationYaw, 0, 1, 0);
				
				gl.glTranslatef(x, y, z);
				// Scaling after the translate shrinks only the sphere to a quarter size and leaves
				// its position unchanged.
				gl.glScalef(0.25f, 0.25f, 0.25f);
				m_Sphere.RenderSphere(gl,p.texture);
				
				
				
				
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glLineWidth(3.0f);
				
				gl.glFrontFace(GL10.GL_CCW);
				gl.glEnable(GL10.GL_CULL_FACE);
				gl.glCullFace(GL10.GL_BACK);
				gl.glLoadIdentity();
				GLU.gluLookAt(gl, 0, 0, 40,
						0, 0, 0,
						0, 1, 0);
				gl.glScalef(m_Scale, m_Scale, m_Scale);
				gl.glRotatef(m_RotationPitch, 1, 0, 0);
				gl.glRotatef(m_RotationYaw, 0, 1, 0);
				gl.glTranslatef(0, 0, 0);
				
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				// The path buffer is filled in onSurfaceCreated, which rewinds it to position 0 so
				// drawing starts at its first vertex.
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, p.OrbitPathBuffer);
				gl.glDrawArrays(GL10.GL_POINTS, 0, p.OrbitPathBuffer.capacity()/3);
				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			}
			
			
			// Draw star in centre.
			gl.glFrontFace(GL10.GL_CW);
			gl.glEnable(GL10.GL_CULL_FACE);
			gl.glCullFace(GL10.GL_BACK);
			gl.glShadeModel(GL10.GL_SMOOTH);

			
			// The star sphere sits at the origin under the same camera, zoom and rotation. It is
			// not scaled, so it is four times the size of a planet drawn with the same sphere.
			gl.glLoadIdentity();
			GLU.gluLookAt(gl, 0, 0, 40,
					0, 0, 0,
					0, 1, 0); 
			gl.glScalef(m_Scale, m_Scale, m_Scale);
			gl.glRotatef(m_RotationPitch, 1, 0, 0);
			gl.glRotatef(m_RotationYaw, 0, 1, 0);
			gl.glTranslatef(0, 0, 0);
			m_Sphere.RenderSphere(gl,m_TextureStar);
			
			// Saving the time only after all planets have moved gives every planet the same
			// elapsed step.
			LastTime = Current;
		}

		/**
		 * Wall-clock time of the previous frame in ms; 0 means no frame has been drawn yet.
		 */
		private long LastTime = 0; 
		
		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			gl.glViewport(0, 0, width, height);

			gl.glMatrixMode(GL10.GL_PROJECTION);					// Select Projection
			gl.glLoadIdentity();									// Reset The Matrix
			// 90-degree vertical field of view with the new width/height aspect, and a depth range
			// of 0.1 to 100000 scene units.
			GLU.gluPerspective(gl, 90, (float)width / (float)height, 0.1f, 100000.0f);

			gl.glMatrixMode(GL10.GL_MODELVIEW);						// Select Modelview Matrix
			gl.glLoadIdentity();	
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glShadeModel(GL10.GL_SMOOTH);

			// Depth buffer setup.
			gl.glClearDepthf(1.0f);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDepthFunc(GL10.GL_LEQUAL);

			// Really nice perspective calculations.
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,  GL10.GL_NICEST);

			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Buffers are filled only when the surface is created. A planet added later has no
			// buffer, and the draw loop fails on it. Textures of an old context are made again in
			// the next frame.
			m_TextureStar = null;
			for (RenderExoplanet p: m_Planets)
			{
				p.texture = null;
				// Direct buffer in native byte order, as GL vertex pointers need. 345600 bytes
				// hold 86400 floats.
				ByteBuffer vbb = ByteBuffer.allocateDirect(345600);
				vbb.order(ByteOrder.nativeOrder());
				p.OrbitPathBuffer = vbb.asFloatBuffer();
				
				// About 3600 points, one per tenth of a degree, from the same ellipse and
				// inclination formula that onDrawFrame uses for the planet.
				for (float theta = 0; theta < 360; theta = theta + 0.1f)
				{
					float Theta = (float)(theta * Math.PI / 180);
					float r = (float)(p.a * (1 - p.e*p.e) / (1 + p.e * Math.cos(Theta)));
					
					float cosPhi = (float)Math.cos(p.i * Math.PI / 180);
					float sinPhi = (float)Math.sin(p.i * Math.PI / 180);
					float cosTheta = (float)Math.cos(Theta);
					float sinTheta = (float)Math.sin(Theta);
					
					float x = r * cosPhi * sinTheta;
					float y = r * sinPhi * sinTheta;
					float z = r * cosTheta;
					
					p.OrbitPathBuffer.put(x);
					p.OrbitPathBuffer.put(y);
					p.OrbitPathBuffer.put(z);
				}
				// Rewinds after the puts so glVertexPointer reads from the first vertex.
				p.OrbitPathBuffer.position(0);
				
				
				
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		if (m_InScale)
			return false;
		// Each pixel of drag turns the scene 0.1 degree. When pitch is between 90 and 270 degrees
		// the scene is upside down, so the yaw sign flips to keep the scene following the finger.
		m_Renderer.m_RotationYaw += 1.0f * ((m_Renderer.m_RotationPitch > 90) && (m_Renderer.m_RotationPitch < 270) ? 0.1f : -0.1f) * distanceX;
		m_Renderer.m_RotationPitch += -1.0f * 0.1f * distanceY;
		
		m_Renderer.m_RotationYaw = ClampTo360(m_Renderer.m_RotationYaw); 
		m_Renderer.m_RotationPitch = ClampTo360(m_Renderer.m_RotationPitch); 
		return true;
	}
	
	/**
	 * Wraps an angle into 0..360 by whole turns: 370 becomes 10, -30 becomes 330, and exactly 360
	 * stays 360.
	 */
	private float ClampTo360(float x)
	{
		while (x > 360)
			x -= 360;
		while (x < 0)
			x += 360;
		
		return x;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		// Each pixel of growth in the pinch span adds 0.01 to the zoom, so spreading the fingers
		// 100 px further raises it by 1. The zoom is clamped so it never falls below 0.
		float temp = m_Renderer.m_Scale + ((detector.getCurrentSpan() - detector.getPreviousSpan()) * 0.01f);
		if (temp < 0)
			temp = 0;
		m_Renderer.m_Scale = temp;
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		m_InScale = true;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
		m_InScale = false;
	}
}
