/*
 * Holds one planet row with its host Star and, for two-component hosts, a BinaryStar. Building an
 * Exoplanet builds its Star, and the Star constructor queries Database.GetStar, so objects can
 * only be created once a Database is available.
 */
package aldedor.Exoplanet;

public class Exoplanet

{

	public static class Star
	{
		public Star(String star, Database db)
		{
			Name = star;
			db.GetStar(this);
		}
		
		public BinaryStar binarySystem;
		public String Name;
		public float dist;
		public float mass;
		public float metallicity;
		public float magV;
		public float magI;
		public float magH;
		public float magJ;
		public float magK;
		public String rightAsc;
		public String decli;
		public String SpecType;
		public float radius;
		public float temp;
	}
	
	public static class BinaryStar
	{
		/**
		 * Slots 0 and 1 hold the two components, in the order their BinaryStars rows are returned.
		 */
		public float mass[] = new float[2];
		public float radius[] = new float[2];
		public float temp[] = new float[2];
		public float metallicity[] = new float[2];
		public float period;
		public float semiAxis;
		public float incl;
		public float ecc;
	}
	
	/**
	 * Values are stored as given. Database then overwrites them with NullValue where the column
	 * was NULL.
	 */
	public Exoplanet(String Planet, String star, float Mass, float Radius, float Period,
			float SemiAxis, float Ecc, float Incl, int Year, String Method, float Omega, Database db)
	{
		planet = Planet;
		method = Method;
		this.star = new Star(star, db);
		mass = Mass;
		radius = Radius;
		period = Period;
		semiAxis = SemiAxis;
		ecc = Ecc;
		incl = Incl;
		year = Year;
		omega = Omega;
		
		// Unrecognised method codes are kept unchanged; a null method stays null.
		if (method != null)
		{
		// Expand abbreviated discovery method names
		if (method.equals("Img")) method = "Image";
		else if (method.equals("Micro")) method = "Microlensing";
		else if (method.equals("RV")) method = "Radial velocity";
		else if (method.equals("Time")) method = "Pulsar timing";
		else if (method.equals("Trans")) method = "Transit";
		}
	}

	public String planet;
	public Star star;
	public float mass;
	public float radius;
	public float period;
	public float semiAxis;
	public float ecc;
	public float incl;
	public int year;
	public float omega;
	public String method;
}
