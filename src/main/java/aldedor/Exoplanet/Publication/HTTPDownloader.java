/*
 * Posts a search string as a form to the NASA ADS basic query service and hands back the raw
 * response body, or null when the request fails.
 */
package aldedor.Exoplanet.Publication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HTTPDownloader
{

	/**
	 * Returns the response's content stream unread, so the caller must read and close it; if
	 * execute throws ClientProtocolException or IOException, stream is still null when it is
	 * returned.
	 */
	public static InputStream NASA_ADS(String search)
	{
		InputStream stream = null;
		HttpClient http = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://adsabs.harvard.edu/cgi-bin/nph-basic_connect");
		try
		{
			ArrayList<NameValuePair> postdata = new ArrayList<NameValuePair>(2);
			postdata.add(new BasicNameValuePair("version", "1"));
			postdata.add(new BasicNameValuePair("qsearch", search));
			post.setEntity(new UrlEncodedFormEntity(postdata));
			HttpResponse response = http.execute(post);
			stream = response.getEntity().getContent();
			
		}
		catch (ClientProtocolException e)
		{
		} 
		catch (IOException e)
		{
		}
		return stream;
	}
}
