/*
 * Builds a textured unit sphere once, at construction, as three direct native-order buffers:
 * positions, texture coordinates and triangle indices. CreateSphere walks a 31 by 31 grid of
 * latitude and longitude points, writing one vertex and one texture coordinate per point, then
 * emits two triangles per grid cell that reference those points. RenderSphere binds the given
 * Texture, points GL ES 1.0 client arrays at the buffers, draws indexed triangles, and then turns
 * those states off again.
 */
package aldedor.Exoplanet.UI.OGL;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sphere 
{	
	/**
	 * The grid has LatBands + 1 rows of LongBands + 1 points, so 961 vertices with these values;
	 * every index must stay below 32768 to fit the short index buffer.
	 */
	public static final int LatBands = 30;
	public static final int LongBands = 30;
	public static final int Radius = 1;
	
	private FloatBuffer m_VertexBuffer;
	private FloatBuffer m_TexBuffer;
	private ShortBuffer m_IndexBuffer;
	
	public Sphere()
	{
		CreateSphere();
	}
	
	public void RenderSphere(GL10 gl,Texture tex)
	{
		tex.Set(gl);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,m_VertexBuffer);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TexBuffer);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, m_IndexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
		// States are switched off after drawing so later draws in the same context do not inherit
		// these arrays or texturing.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
	
	private void CreateSphere()
	{
		if(AllocateBuffers((LatBands + 1) * (LongBands + 1) * 3,(LatBands + 1) * (LongBands + 1) * 2,(LongBands) * (LatBands) * 6))
		{
			for(int Lat = 0;Lat <= LatBands;++Lat)
			{
				// Theta runs from 0 at the +y pole to pi at the -y pole, and Phi runs once round
				// from 0 to 2*pi, so the last column repeats the first position with u = 1 to
				// close the texture seam.
				float Theta = (float)(Lat * Math.PI / LatBands);
				float sinTheta = (float)Math.sin(Theta);
				float cosTheta = (float)Math.cos(Theta);
				for(int Long = 0;Long <= LongBands;++Long)
				{
					float Phi = (float)(Long * 2 * Math.PI / LongBands);
					float sinPhi = (float)Math.sin(Phi);
					float cosPhi = (float)Math.cos(Phi);
					
					float x, y, z;					
					x = cosPhi * sinTheta;
					y = cosTheta;
					z = sinPhi * sinTheta;
					
					float u,v;
					u = (float)Long / (float)LongBands;
					v = (float)Lat / (float)LatBands;
					
					m_VertexBuffer.put(Radius * x);
					m_VertexBuffer.put(Radius * y);
					m_VertexBuffer.put(Radius * z);
					
					// u is mirrored and v is halved, so only t from 0 to 0.5 of the texture is
					// sampled; e.g. Lat 15 gives v 0.5 and t 0.25.
					m_TexBuffer.put(1.0f-u);
					m_TexBuffer.put(v/2.0f);
				}
			}
			for(int Lat = 0;Lat < LatBands;++Lat)
			{
				for(int Long = 0;Long < LongBands;++Long)
				{
					// Two triangles per quad between this latitude row and the next
					int First = (Lat * (LatBands + 1)) + Long;
					// Rows are LatBands + 1 apart; e.g. Lat 0, Long 0 gives First 0 and Second 31,
					// so the triangles are 0-31-1 and 31-32-1. This stride matches the LongBands +
					// 1 points per row only while both band counts are equal.
					int Second = First + LatBands + 1;
					m_IndexBuffer.put((short)First);
					m_IndexBuffer.put((short)Second);
					m_IndexBuffer.put((short)(First+1));
					
					m_IndexBuffer.put((short)Second);
					m_IndexBuffer.put((short)(Second+1));
					m_IndexBuffer.put((short)(First+1));
				}
			}
			// Each put moved the position to the end, and GL reads from the current position, so
			// all three buffers are rewound.
			m_VertexBuffer.position(0);
			m_TexBuffer.position(0);
			m_IndexBuffer.position(0);
		}
	}
	
	private boolean AllocateBuffers(int VertexCount,int TexCount,int IndexCount)
	{
		ByteBuffer vbb = ByteBuffer.allocateDirect(VertexCount * Float.SIZE);
		vbb.order(ByteOrder.nativeOrder());
		m_VertexBuffer = vbb.asFloatBuffer();
		
		ByteBuffer tbb = ByteBuffer.allocateDirect(TexCount * Float.SIZE);
		tbb.order(ByteOrder.nativeOrder());
		m_TexBuffer = tbb.asFloatBuffer();
		
		ByteBuffer ibb = ByteBuffer.allocateDirect(IndexCount * Short.SIZE);
		ibb.order(ByteOrder.nativeOrder());
		m_IndexBuffer = ibb.asShortBuffer();
		
		return true;
	}

}
