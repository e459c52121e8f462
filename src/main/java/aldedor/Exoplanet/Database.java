/*
 * Wraps one SQLite file of planets, host stars and binary-star pairs, copying it from the bundled
 * assets when it cannot be opened or its stored version code is 1 to 11, then answers the app's
 * queries against it. Lookups turn each Planets row into an Exoplanet, whose constructor builds
 * its Star, which calls back into GetStar, so loading one planet also queries its host and any
 * binary companion. Missing numeric columns become NullValue and missing text becomes "N/A".
 * UpdateDatabase downloads SQL statements keyed by the stored last-update date and applies them in
 * one transaction.
 */
package aldedor.Exoplanet;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Scanner;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Database
{
	/**
	 * Created by the first GetInstance call; later calls reuse it and never look at the Context
	 * they pass.
	 */
	private static Database m_Instance = null;
	private SQLiteDatabase m_Database;
	/**
	 * Sentinel for a NULL column in float fields, so callers can tell a missing value from a real
	 * zero.
	 */
	public static final float NullValue = -(float)1e8;

	/**
	 * The first call may copy the database file and check its version before returning.
	 */
	public static Database GetInstance(Context c)
	{
		if (m_Instance == null)
		{
			m_Instance = new Database(c);
		}
		return m_Instance;
	}
	
	/**
	 * "sorton" and "sortorder" are formatted into the SQL text, so they must hold a column name
	 * and ASC or DESC. Planet name breaks ties. Filter "nofilter" returns every planet.
	 * "MultiPlanet" keeps stars with more than one planet. Any other value is bound as the Method
	 * to match.
	 */
	public ArrayList<String> Database_GetPlanetsWithSettingsOptions(SharedPreferences pref)
	{
		Settings s = Settings.GetInstance(pref);
		String Order = s.GetString("sortorder", "DESC");
		String On = s.GetString("sorton", "DiscYear");
		String Filter = s.GetString("db_filter", "nofilter");
		Cursor c;

		if (Filter.equals("nofilter"))
		c = m_Database.rawQuery(String.format("SELECT Planet FROM Planets ORDER BY %s %s, Planet", On, Order), null);

		else if (Filter.equals("MultiPlanet"))
		c = m_Database.rawQuery(String.format("SELECT Planet FROM Planets WHERE Star IN " +
				"(SELECT Star FROM Planets GROUP BY Star HAVING COUNT(*) > 1) ORDER BY %s %s, Planet", On, Order), null);
		else c = m_Database.rawQuery(String.format("SELECT Planet FROM Planets WHERE Method=? ORDER BY %s %s, Planet",
				On, Order), new String[] { Filter });
		
		// 800 only presizes the list; it grows past that if needed.
		ArrayList<String> ret = new ArrayList<String>(800);
		while (c.moveToNext())
		{
			ret.add(c.getString(0));
			
		}
		c.close();
		return ret;
	}
	
	public ArrayList<Exoplanet> GetPlanetsFull()
	{
		// Newest discovery year first, ties ordered by planet name.
		Cursor c = m_Database.rawQuery("SELECT * FROM Planets ORDER BY DiscYear DESC, Planet", null);
		
		ArrayList<Exoplanet> arrayRet = new ArrayList<Exoplanet>(800);
		while (c.moveToNext())
			arrayRet.add(GetExoPlanet(c));
			c.close();
			return arrayRet;
	}
	
	/**
	 * Takes the same filter values as the list screen but reads them from "sm_filter" and applies
	 * no ordering.
	 */
	public ArrayList<Exoplanet>StellarMap_GetPlanetsFullWithFilters(SharedPreferences pref)
	{
		String Filter = Settings.GetInstance(pref).GetString("sm_filter", "nofilter");
		Cursor c;
		if (Filter.equals("nofilter"))
			c = m_Database.rawQuery("SELECT * FROM Planets", null);
		else if (Filter.equals("MultiPlanet"))
		{
			c = m_Database.rawQuery("SELECT * FROM Planets WHERE Star IN " + 
				"(SELECT Star FROM Planets GROUP BY Star HAVING COUNT(*) > 1)", null);
		}
		else
			c = m_Database.rawQuery("SELECT * FROM Planets WHERE Method=?", new String[] { Filter });
		
		ArrayList<Exoplanet> arrayRet = new ArrayList<Exoplanet>(800);
		while (c.moveToNext())
			arrayRet.add(GetExoPlanet(c));
		c.close();
		return arrayRet;
	}
	
	/**
	 * Returns null when no row has this name; otherwise the first match.
	 */
	public Exoplanet GetExoPlanet(String Planet)
	{
		Cursor c = m_Database.rawQuery("SELECT * FROM Planets WHERE Planet=?", new String[] { String.valueOf(Planet) });
		Exoplanet ret = null;

		if (c.moveToFirst())
			ret = GetExoPlanet(c);

		c.close();
		return ret;
	}
	
	/**
	 * Column indexes follow the Planets layout: 0 name, 1 host, 2 to 7 mass through inclination, 8
	 * year, 9 method, 11 argument of periastron. Column 10 is not read. getFloat cannot report
	 * NULL, so those columns are rechecked after construction and overwritten with NullValue.
	 */
	private final Exoplanet GetExoPlanet(Cursor c)
	{
		Exoplanet ret = new Exoplanet(
			c.getString(0), // Planet Name
			c.getString(1), // Host Name
			c.getFloat(2),  // Mass
			c.getFloat(3),  // Radius
			c.getFloat(4),  // Period
			c.getFloat(5),  // Semi Axis
			c.getFloat(6),  // Eccentricity
			c.getFloat(7),  // Inclination
			c.getInt(8),    // Discovery Year
			c.getString(9),     // Method
			c.getFloat(11),		// Argument Of Periastron					
			this);
		
		if (c.isNull(2)) ret.mass = NullValue;
		if (c.isNull(3)) ret.radius = NullValue;
		if (c.isNull(4)) ret.period = NullValue;
		if (c.isNull(5)) ret.semiAxis = NullValue;
		if (c.isNull(6)) ret.ecc = NullValue;
		if (c.isNull(7)) ret.incl = NullValue;
		if (c.isNull(11)) ret.omega = NullValue;
		return ret;
	}
	
	/**
	 * Fills the given Star in place. With no matching Stars row its fields keep their defaults: 0,
	 * null, and no binary system. Columns: 1 distance, 2 spectral type, 3 mass, 4 metallicity, 5
	 * and 6 right ascension and declination, 7 to 11 magnitudes V, I, H, J, K, 12 radius, 13
	 * temperature.
	 */
	public void GetStar(Exoplanet.Star star)
	{
		Cursor c = m_Database.rawQuery("SELECT * FROM Stars WHERE Star=?", new String[] { String.valueOf(star.Name) });
		if (c.moveToFirst())
		{
			star.dist = NullVal(c, 1);
			star.mass = NullVal(c, 3);
			star.metallicity = NullVal(c, 4);
			star.magV = NullVal(c, 7);
			star.magI = NullVal(c, 8);
			star.magH = NullVal(c, 9);
			star.magJ = NullVal(c, 10);
			star.magK = NullVal(c, 11);
			star.radius = NullVal(c, 12);
			star.temp = NullVal(c, 13);
			
			star.SpecType = StrNull(c, 2);
			star.rightAsc = StrNull(c, 5);
			star.decli = StrNull(c, 6);
			
			// Only systems with exactly two BinaryStars rows get here. The loop reads one row per
			// component into slots 0 and 1.
			if (isBinaryStarSystem(star))
			{
				star.binarySystem = new Exoplanet.BinaryStar();
				
				Cursor c1 = m_Database.rawQuery("SELECT * FROM BinaryStars WHERE System =?", new String[] { String.valueOf(star.Name) });
				for(int i = 0; i < 2; i++)
				{
					c1.moveToNext();
					star.binarySystem.mass[i] = NullVal(c1, 2);
					star.binarySystem.radius[i] = NullVal(c1, 3);
					star.binarySystem.temp[i] = NullVal(c1, 4);
					star.binarySystem.metallicity[i] = NullVal(c1, 5);
				}
				// The orbit values are read from the second row, where the cursor still sits after
				// the loop.
				star.binarySystem.period = NullVal(c1, 6);
				star.binarySystem.semiAxis = NullVal(c1, 7);
				star.binarySystem.incl = NullVal(c1, 8);
				star.binarySystem.ecc = NullVal(c1, 9);
				c1.close();
			}
		}
		c.close();
	}
	
	/**
	 * True when the host star has at least two planets, counting this one. A count of 1 or 0 gives
	 * false.
	 */
	public boolean OtherPlanetesInSystem(Exoplanet system)
	{
		boolean result = true;
		Cursor c = m_Database.rawQuery("SELECT COUNT(*) FROM Planets WHERE Star = ?", new String[] { String.valueOf(system.star.Name) });
		
		int ctr = 0;

		if (c.moveToFirst())
			ctr = c.getInt(0);

		c.close();
		if (ctr <= 1)
			result = false;

		return result;
	}

	/**
	 * True only for a count of exactly 2; for example, 1 or 3 rows give false, and GetStar then
	 * leaves binarySystem null.
	 */
	public boolean isBinaryStarSystem(Exoplanet.Star system)
	{
		boolean result = false;
		Cursor c = m_Database.rawQuery("SELECT COUNT(*) FROM BinaryStars WHERE System =?", new String[] { String.valueOf(system.Name) });
		
		int ctr = 0;

		if (c.moveToFirst())
			ctr = c.getInt(0);
		c.close();
		
		if (ctr == 2)
			result = true;
		return result;
	}
	
	public ArrayList<String> GetPlanetsInSystem(String star)
	{
		Cursor c = m_Database.rawQuery("SELECT Planet FROM Planets WHERE Star = ?", new String[] { String.valueOf(star) });
		ArrayList<String> ret = new ArrayList<String>();
		while (c.moveToNext()) ret.add(c.getString(0));
			c.close();

		return ret;
	}

	/**
	 * COUNT(*) always yields one row, so moveToFirst needs no check here and in the two counts
	 * below.
	 */
	public int GetExoplanetCount()
	{

		Cursor c = m_Database.rawQuery("SELECT COUNT(*) FROM Planets", null);
		c.moveToFirst();
		int ret = c.getInt(0);
		c.close();

		return ret;
	}
	
	public int GetStarCount()
	{

		Cursor c = m_Database.rawQuery("SELECT COUNT(*) FROM Stars", null);
		c.moveToFirst();
		int ret = c.getInt(0);
		c.close();

		return ret;
	}
	
	/**
	 * Counts Stars rows whose star hosts more than one planet; a star found only in Planets is not
	 * counted.
	 */
	public int GetSystemCount()
	{

		Cursor c = m_Database.rawQuery("SELECT COUNT(Star) FROM Stars WHERE Star IN " + 
				"(SELECT Star FROM Planets GROUP BY Star HAVING Count(*) > 1)", null);
		c.moveToFirst();
		int ret = c.getInt(0);
		c.close();

		return ret;
	}
	
	/**
	 * Returns the number of non-empty statements run, 0 when the file held none, or a negative
	 * code: -1 no LastUpdate row, -2 download failed, -3 downloaded file not found, -4 a statement
	 * failed. DatabaseUpdateIntent turns these into notification text.
	 */
	public int UpdateDatabase()
	{
		Cursor c = m_Database.rawQuery("SELECT * FROM metadata WHERE ID = 'LastUpdate'", null);
		if (!c.moveToFirst()) return -1;
		// Newlines are stripped because the date goes into the request's query string.
		String Date = c.getString(1).replace("\n", "");
		c.close();
		
		if (!downloadFile("http://exoplanet-data.example/exo/ExoOut.php?Date=" + Date + "&Version=5", "/data/data/aldedor.Exoplanet/temp"))
		return -2;
		
		File f = new File("/data/data/aldedor.Exoplanet/temp");
		Scanner s;
		

			try {
				s = new Scanner(f);
			} catch (FileNotFoundException e) {
				return -3;
			}

		// The update file is a list of SQL statements separated by ';'
		s.useDelimiter(";");
		
		int ctr = 0;
		// The statements and the new date are applied together or not at all.
		m_Database.beginTransaction();
		while (s.hasNext())
		{
			// Newlines are removed from each statement. An empty piece, such as the one after a
			// trailing ';', is skipped and not counted.
			String Next = s.next().replace("\n", "");
		if (Next.length() == 0) continue;
		ctr++;
			try {
		m_Database.execSQL(Next);
	} catch (SQLiteException e) {
		// Ending without setTransactionSuccessful rolls back every statement already run in this
		// batch. The stored date stays unchanged, so the next update sends the same date.
		m_Database.endTransaction();
		s.close();
		f.delete();
		return -4;
	}
			}
		s.close();
		f.delete();
		
		// Calendar months start at 0, hence +1. There is no zero padding, so a single-digit month
		// or day is written with one digit.
		Date = String.format("%d-%d-%d", 
		Calendar.getInstance().get(Calendar.YEAR),
		Calendar.getInstance().get(Calendar.MONTH)+1,
		Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		
		System.out.println("Date: " + Date);
		// Runs inside the same transaction, so the new date commits only together with the
		// statements.
		m_Database.execSQL("UPDATE metadata SET Value = '" + Date + "' WHERE ID = 'LastUpdate'");
		m_Database.setTransactionSuccessful();
		m_Database.endTransaction();
		return ctr;
		}
	
	/**
	 * Returns true only after the whole response body has been written to DownloadTo. Any of the
	 * caught exceptions is printed and gives false.
	 */
	private boolean downloadFile(String Path, String DownloadTo)
	{
		boolean result = false;
		final HttpClient httpClient;
		InputStream inputStream;
		FileOutputStream fout;
		try {
			httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(Path);
			HttpResponse resp = httpClient.execute(httpGet);

			inputStream = resp.getEntity().getContent();
			fout = new FileOutputStream(DownloadTo);

			int readBytes = 0;
			byte[] buffer = new byte[8192];
			while ((readBytes = inputStream.read(buffer, 0, buffer.length)) != -1) {
				fout.write(buffer, 0, readBytes);
			}
			fout.close();
			inputStream.close();
			result = true;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Maps NULL to NullValue so a missing number is not read as 0.
	 */
	private float NullVal(Cursor c, int Index)
	{
		return c.isNull(Index) ? NullValue : c.getFloat(Index);
	}
	
	private String StrNull(Cursor c, int Index)
	{
		return c.isNull(Index) ? "N/A" : c.getString(Index);
	}
	
	
	@Override
	public void finalize()
	{
		m_Database.close();
	}

	/**
	 * Values 1 to 11 close the open handle, overwrite the file with the bundled asset, then reopen
	 * it. The close must come before the copy so the file is not replaced under an open
	 * connection. Any other version keeps the file as is.
	 */
	private void CheckDBVersion(Context c)
	{
		Cursor get = m_Database.rawQuery("SELECT Value FROM metadata WHERE ID='VersionCode'", null);
		get.moveToFirst();
		int i = get.getInt(0);
		get.close();

		// Outdated database versions are replaced by the bundled copy
		switch (i)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			m_Database.close();
			copyDatabase(c, "/data/data/aldedor.Exoplanet/Exoplanets.sqlite");
			m_Database = SQLiteDatabase.openDatabase("/data/data/aldedor.Exoplanet/Exoplanets.sqlite", null, 0);
			break;
		default:

			break;
		}
	}
	
	/**
	 * Writes each listed asset in turn into the single output file. Errors are printed and leave
	 * whatever was already written.
	 */
	private void copyDatabase(Context c, String Location)
	{
		String[] files = { "Exoplanets.sqlite" };

		try
		{

			OutputStream out = new FileOutputStream(new File(Location));

			for (String f : files)
			{
				InputStream in = c.getAssets().open(f);
				byte[] buff = new byte[1024];
				int len;

				while((len = in.read(buff)) > 0)
					out.write(buff, 0, len);

				in.close();
			}

			out.flush();
			out.close();
		}

		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}

		catch (IOException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * The file counts as present only if SQLite can open it read-only. Any exception counts as
	 * absent.
	 */
	private boolean dbExists(String Location)
	{
		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(Location, null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (checkDB != null)
		{
			checkDB.close();
		}

		return checkDB == null ? false : true;
	}

	/**
	 * Copies the asset only when no usable file exists, then opens it read-write (flags 0).
	 * CheckDBVersion may replace it again.
	 */
	private Database(Context c)
	{

		if (!dbExists("/data/data/aldedor.Exoplanet/Exoplanets.sqlite"))
		{
			copyDatabase(c, "/data/data/aldedor.Exoplanet/Exoplanets.sqlite");
		}

		m_Database = SQLiteDatabase.openDatabase("/data/data/aldedor.Exoplanet/Exoplanets.sqlite", null, 0);
		CheckDBVersion(c);
	}
}
