package aldedor.Exoplanet.Publication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class NASAADS
{

	/**
	 * Returns null if the download or read fails. Otherwise returns a list, which is empty when no
	 * entry parses.
	 */
	public static ArrayList<Publication> getPublications(String search)
	{
		ArrayList<Publication> ret = null;
		 
		InputStream in = HTTPDownloader.NASA_ADS(search);
		if (in != null)
		{
			StringBuffer sb = new StringBuffer();
			// The reader decodes the whole stream, so a character split across two reads stays whole.
			char []buffer = new char[1024];
			try
			{
				Reader reader = new InputStreamReader(in, "UTF-8");
				int count;
				while ((count = reader.read(buffer)) != -1)
					sb.append(buffer, 0, count);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return ret;
			}
			finally
			{
				try { in.close(); } catch (IOException e) { }
			}
			ret = new ArrayList<Publication>();
			// The first piece is the page before the first separator row and the last is the page
			// after the final one, so only the middle pieces are parsed.
			String[] vals = sb.toString().split("<tr><td colspan=6><HR></td></tr>");
			
			for (int i = 1; i < vals.length - 1; i++)
			{
				Publication t = ParseEntry(vals[i]);
				if (t != null)
					ret.add(t);
			}
		}
		return ret;
	}
 
	/**
	 * Returns null when any of the three markers is missing, because index [1] of a split without
	 * the marker throws.
	 */
	private static Publication ParseEntry(String entry)
	{
		// <td align="left" valign="top" colspan=3><font size='-1'>the title goes here</td>
		// <td align="left" valign="top" width="25%"><font size='-1'>The Authors Name For Now</td>
		// &nbsp;<a href="http://the_url"><IMG SRC="./images/link25.gif" ALT="This is the link" BORDER="0"></a>
		Publication ret = new Publication();
		try
		{
			ret.title = entry.split("<td align=\"left\" valign=\"top\" colspan=3>")[1].split("</td")[0];
			ret.author = entry.split("<td align=\"left\" valign=\"top\" width=\"25%\">")[1].split("</td>")[0];
			ret.url = entry.split("&nbsp;<a href=\"")[1].split("\">")[0];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			ret = null;
		}
		
		return ret;
	}
	
}
