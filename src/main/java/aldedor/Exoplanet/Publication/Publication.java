/*
 * Plain holder for one search hit's title, author and URL strings.
 */
package aldedor.Exoplanet.Publication;

public class Publication
{
	public String title;
	
	public String author;
	
	public String url;
}
