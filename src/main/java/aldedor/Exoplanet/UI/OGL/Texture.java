/*
 * Wraps one GL texture name: the constructor, which needs a current GL context, generates the
 * name, binds it, sets linear filtering and uploads the bitmap as level 0, and Set rebinds it
 * before drawing.
 */
package aldedor.Exoplanet.UI.OGL;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class Texture 
{
	int[] m_Texture = new int[1];
	
	public Texture(GL10 gl,Bitmap bitmap)
	{
		gl.glGenTextures(1, m_Texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_Texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}
	
	public void Set(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_Texture[0]);
	}
}
