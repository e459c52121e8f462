/*
 * Reads typed values with defaults from SharedPreferences through a single shared instance.
 */
package aldedor.Exoplanet;

import android.content.SharedPreferences;

public class Settings 
{
	private SharedPreferences m_Preferences;
	
	private static Settings m_Instance;
	
	//Methods to retrieve settings saved in user preferences
	////////////////////////////////////////////////////////////////////////
	public boolean GetBool(String Name)
	{
		return m_Preferences.getBoolean(Name, false);
	}
	public boolean GetBool(String Name, boolean Default)
	{
		return m_Preferences.getBoolean(Name, Default);
	}
	
	public int GetInt(String Name)
	{
		return m_Preferences.getInt(Name, 0);
	}
	public int GetInt(String Name, int Default)
	{
		try
		{
			// Stored as a string, so it is parsed. An unparsable value keeps Default, e.g. "abc"
			// with Default 5 returns 5.
			Default = Integer.parseInt(m_Preferences.getString(Name, Default + ""));
		}
		catch (NumberFormatException e){}
		
		return Default;
	}
	
	public int GetColour(String Name, String Default)
	{
		int Ret = 0;
		
		try
		{
			// Parsing as long and then casting keeps the 32-bit pattern of values above
			// Integer.MAX_VALUE. Default must parse as an int, or the fallback throws.
			Ret = (int)Long.parseLong(m_Preferences.getString(Name, Default));
		}
		catch (NumberFormatException e){
			Ret = Integer.parseInt(Default);
		}
		
		return Ret;
	}
	
	public String GetString(String Name, String Default)
	{
		return m_Preferences.getString(Name, Default);
	}
	//////////////////////////////////////////////////////////////////////
	
	//Constructor
	private Settings(SharedPreferences pref)
	{
		m_Preferences = pref;
	}
	
	//Singleton
	public static Settings GetInstance(SharedPreferences pref)
	{
		// Only the first call's preferences are kept; later arguments are ignored.
		if ( m_Instance == null)
			m_Instance = new Settings(pref);
		
		return m_Instance;
	}
}
