/*
 * Renders a rotatable 3D map of the host stars of a planet list with fixed-function OpenGL ES
 * (GL10). On the first frame, the inner renderer parses each star's right ascension, declination
 * and distance into a point cloud centred on the origin. It also builds four textured labels for
 * 0, 6, 12 and 18 hours of right ascension. The view passes touch events to a gesture detector,
 * and scroll gestures become yaw and pitch angles that the render thread applies each frame.
 * SetPlanets must be called before the first frame, because the buffers are sized from the list
 * then and never rebuilt.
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

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.UI.OGL.Texture;
import aldedor.Exoplanet.UnitConvert.StarDistanceConversion;

public class StellarMap3D extends GLSurfaceView implements GestureDetector.OnGestureListener
{
	private class Renderer implements GLSurfaceView.Renderer
	{
		// The gesture callbacks on the UI thread write these while the render thread reads them.
		public volatile float m_RotationYaw = 0.0f, m_RotationPitch = 180.0f;
		
		/**
		 * m_VertexBuffer holds x, y, z per star and also serves as the built flag; m_RAMarker is
		 * the unit quad reused for every label, and m_TexBuffer holds its texture coordinates.
		 */
		private FloatBuffer m_VertexBuffer, m_TexBuffer, m_RAMarker;
		private ShortBuffer m_IndexBuffer;
		
		/**
		 * One label texture per marker, indexed the same way as the marker loop in onDrawFrame.
		 */
		private Texture m_Textures[] = new Texture[4];
		
		// Converts 14:32:00 to 218 degrees
		private float RAToDegree(int Hours, int Minutes, float Seconds)
		{
			return (float)((Hours + Minutes / 60.0 + Seconds / 3600.0) * 15.0);
		}
		
		/**
		 * Example: 12, 30, 0 with Pos false gives -12.5. The sign is applied to every part, so Deg
		 * is expected to be unsigned.
		 */
		public double DMSToDegree(double Deg, double Min, double Sec, boolean Pos)
		{
			if (Pos)
				return Deg + Min / 60.0 + Sec / 3600.0;
			return -Deg - Min / 60.0 - Sec / 3600.0;
		}
		
		public void onDrawFrame(GL10 gl)
		{
			// The buffers are built lazily on the render thread because the textures need the live
			// GL context.
			if (m_VertexBuffer == null)
				GenerateBuffer(gl);
			
			// Clear screen+depth-buffer/initialize the modelview matrix
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			gl.glFrontFace(GL10.GL_CW);
			gl.glShadeModel(GL10.GL_SMOOTH);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPointSize(2.0f);
			
			gl.glLoadIdentity();
			
			// Apply the camera rotation
			gl.glRotatef(m_RotationPitch, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(m_RotationYaw, 0.0f, 1.0f, 0.0f);
			
			// Draw the points
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m_VertexBuffer);
			// The point count is the buffer's capacity divided by three coordinates per point.
			gl.glDrawArrays(GL10.GL_POINTS, 0, m_VertexBuffer.capacity() / 3);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			
			// Enable stuff
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			// From here on the label quad and its texture coordinates are bound once and shared by
			// all four markers.
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m_RAMarker); // Set the vertex-pointer to our buffer
			gl.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // Enable the texture state
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TexBuffer); // Set the Texcoord-Pointer

			
			// Phi stays 0, so Sxz is 1 and Syz is 0, which puts every label in the y = 0 plane.
			float Phi = 0;
			
			// One marker every 6 hours of right ascension (90 degrees)
			for(int i = 0; i < 4; ++i)
			{
				float Sxz = (float)Math.cos(Phi);
				float Syz = (float)Math.sin(Phi);
				float Sxy = (float)Math.cos(i * 6 * 15 * (Math.PI / 180)); // This is a full wobble: -1,0,1(,0,-1)
				float Syx = (float)Math.sin(i * 6 * 15 * (Math.PI / 180)); // This is half a wobble: 0,1(,0,-1)
				
				// Trace: i = 1 gives Syx = 1 and Sxy ≈ 0, so the label sits at (50, 0, 0); i = 2
				// gives about (0, 0, -50). These are the positions a star with de = 0 at 6 h and
				// 12 h would take at distance 50.
				float X2 = (50.0f * Sxz) * Syx;
				float Y2 = (50.0f * Syz) * Syx;
				float Z2 = (50.0f * Sxy);

				// The matrix is reset on each pass so the translations don't add up across
				// markers.
				gl.glLoadIdentity();
				gl.glRotatef(m_RotationPitch, 1.0f, 0.0f, 0.0f);
				gl.glRotatef(m_RotationYaw, 0.0f, 1.0f, 0.0f);
				
				gl.glTranslatef(X2, Y2, Z2);
				// Turns the unit quad into a 10 by 10 square and flattens z.
				gl.glScalef(10, 10, 0);
				
				m_Textures[i].Set(gl);
				
				// Draw the marker quad
				gl.glDrawElements(GL10.GL_TRIANGLES, m_IndexBuffer.capacity(), 
					GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
			}
			
			// Disable the client state before leaving
			gl.glDisable(GL10.GL_TEXTURE_2D); // Disable Texture Mapping
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
		
		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Gives a 90 degree vertical field of view. Since the modelview only rotates, points
			// whose view depth exceeds 1000 units (light-years) fall beyond the far plane.
			GLU.gluPerspective(gl, 90.0f, (float)width / (float)height, 0.1f, 1000.0f); //For now, hard-coded are the best.
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
		}
		
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			//Black background
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glShadeModel(GL10.GL_SMOOTH);
			gl.glClearDepthf(1.0f);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDepthFunc(GL10.GL_LEQUAL);
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		private void GenerateMarkers(GL10 gl)
		{
			// Sized from m_Planets, which must be non-null by the first frame.
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_Planets.size() * 3 * 32); //Room for the 3 coordinates of each planet
			vbb.order(ByteOrder.nativeOrder());
			m_VertexBuffer = vbb.asFloatBuffer();
			
			vbb = ByteBuffer.allocateDirect(4 * 4 * 3 * 8); //384 for the screen points
			vbb.order(ByteOrder.nativeOrder());
			
			ByteBuffer tbb = ByteBuffer.allocateDirect(4 * 4 * 2 * 8); //Texture points (defined in the next lines)
			tbb.order(ByteOrder.nativeOrder());
			m_TexBuffer = tbb.asFloatBuffer();
			
			ByteBuffer ibb = ByteBuffer.allocateDirect(4 * 3 * 2 * 4);
			ibb.order(ByteOrder.nativeOrder());
			m_IndexBuffer = ibb.asShortBuffer();
			
			// Corners of a unit square in the z = 0 plane, in the order (1,0), (1,1), (0,1),
			// (0,0).
			m_RAMarker = vbb.asFloatBuffer();
			m_RAMarker.put(1);m_RAMarker.put(0);m_RAMarker.put(0);
			m_RAMarker.put(1);m_RAMarker.put(1);m_RAMarker.put(0);
			m_RAMarker.put(0);m_RAMarker.put(1);m_RAMarker.put(0);
			m_RAMarker.put(0);m_RAMarker.put(0);m_RAMarker.put(0);
			((Buffer)m_RAMarker).position(0);
			
			// Two triangles, 0-1-2 and 2-3-0, cover the square.
			m_IndexBuffer.put((short)(0));m_IndexBuffer.put((short)(1));m_IndexBuffer.put((short)(2));
			m_IndexBuffer.put((short)(2));m_IndexBuffer.put((short)(3));m_IndexBuffer.put((short)(0));
			((Buffer)m_IndexBuffer).position(0);
			
			// Texture pair k belongs to vertex k, so vertex (1,0) samples (0,0) and vertex (0,0)
			// samples (1,0).
			m_TexBuffer.put(0); m_TexBuffer.put(0);
			m_TexBuffer.put(0); m_TexBuffer.put(1);
			m_TexBuffer.put(1); m_TexBuffer.put(1);
			m_TexBuffer.put(1); m_TexBuffer.put(0);
			((Buffer)m_TexBuffer).position(0);
			
			//Create textures
			m_Textures[0] = createTexture("0", gl);
			m_Textures[1] = createTexture("6", gl);
			m_Textures[2] = createTexture("12", gl);
			m_Textures[3] = createTexture("18", gl);
		}
		
		private Texture createTexture(String text, GL10 gl)
		{
			Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
			// 0xFFFFFF has a zero alpha byte, so the background is transparent white.
			bitmap.eraseColor(0xFFFFFF);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setTextSize(72);
			paint.setTextScaleX(1.5f);
			// The text is drawn from the left edge with its baseline at y = 64.
			canvas.drawText(text, 0, 64, paint);
			return new Texture(gl, bitmap);
		}
		
		private void GenerateBuffer(GL10 gl)
		{
			GenerateMarkers(gl);
			
			for(Exoplanet p : m_Planets)
			{
				String temp[];
				float ra, de;
				try
				{
					// Right ascension is expected as three space-separated fields (hours, minutes,
					// seconds); any parse or index failure skips the planet.
					temp = p.star.rightAsc.split(" ");
					ra = RAToDegree(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Float.parseFloat(temp[2]));
				}
				catch(Exception e)
				{
					continue; //Don't add this point
				}
				ra *= Math.PI / 180;
				
				// The declination counts as negative unless the string contains a '+'.
				boolean pos = false;
				if (p.star.decli.contains("+"))
					pos = true;
				
				temp = p.star.decli.replace("+", "").replace("-", "").split(" ");
				de = (float)DMSToDegree(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Float.parseFloat(temp[2]), pos);
				de *= Math.PI / 180;
				
				// One world unit is one light-year, so the label ring lies at 50 light-years.
				float d = p.star.dist * StarDistanceConversion.ly.ParsecToLightYear; //Convert from parsecs to light-years
				
				// Spherical to Cartesian: ra = 0 puts the star at (0, 0, d); ra = 90 degrees with de
				// = 0 puts it at (d, 0, 0), and the height is d sin(de) whatever the right ascension.
				float Sxz = (float)Math.cos(de);
				float Syz = (float)Math.sin(de);
				float Sxy = (float)Math.cos(ra);
				float Syx = (float)Math.sin(ra);
				
				float x = (d * Sxz) * Syx;
				float y = (d * Syz);
				float z = (d * Sxz) * Sxy;
				
				m_VertexBuffer.put(x); // X
				m_VertexBuffer.put(y); // Y
				m_VertexBuffer.put(z); // Z
			}
			((Buffer)m_VertexBuffer).position(0);		
		}
	}

	private ArrayList<Exoplanet> m_Planets;
	private Renderer m_Renderer = new Renderer();
	/**
	 * Built with this view as its listener; it receives every touch through onTouchEvent.
	 */
	private GestureDetector m_GestureScanner = new GestureDetector(this);
	
	public StellarMap3D(Context context)
	{
		super(context);
		setRenderer(m_Renderer);
	}
	
	public void SetPlanets(ArrayList<Exoplanet> Planets)
	{
		m_Planets = Planets;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		m_GestureScanner.onTouchEvent(event);
		// Returning true consumes the down event, so the rest of the gesture keeps arriving.
		return true;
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
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		// Yaw direction flips while the view is upside down
		m_Renderer.m_RotationYaw += (m_Renderer.m_RotationPitch > 90 && m_Renderer.m_RotationPitch < 270 ? -0.1f : 0.1f) * distanceX;
		// 0.1 degree per pixel: a distanceX of 50 at the starting pitch of 180, which counts as
		// upside down, changes yaw by -5.
		m_Renderer.m_RotationPitch += 0.1f * distanceY;
		m_Renderer.m_RotationYaw = ClampTo360(m_Renderer.m_RotationYaw);
		m_Renderer.m_RotationPitch = ClampTo360(m_Renderer.m_RotationPitch);
		return true;
	}

	/**
	 * Wraps into the range 0 to 360 inclusive: 365 becomes 5, -10 becomes 350, and exactly 360
	 * stays 360.
	 */
	private float ClampTo360(float x)
	{
		while(x > 360)
			x -= 360.0f;
		
		while(x < 0)
			x += 360.0f;
			
		return x;
	}
	
	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
}
