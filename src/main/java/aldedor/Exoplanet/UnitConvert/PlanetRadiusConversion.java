/*
 * Planet radius units for a value stored in Jupiter radii: unchanged, kilometres, Earth radii and
 * Moon radii, each by one fixed factor.
 */
package aldedor.Exoplanet.UnitConvert;

public class PlanetRadiusConversion
{
	public static class JupiterRadius implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "Jupiter Radii";
		}

		@Override
		public String GetFormat() 
		{
			return "%.2f";
		}
		
	}
	
	public static class KM implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			// Multiplies by 69911 km per Jupiter radius; e.g. 0.5 gives 34955.5, printed as
			// 3.495550e+04.
			return data * 69911.0f;
		}

		@Override
		public String GetUnitName() {
			
			return "km";
		}

		@Override
		public String GetFormat() 
		{
			return "%e";
		}
		
	}
	
	public static class EarthRadius implements Conversion 
	{
		public static final float EarthJupiter = 11.2f; 
		@Override
		public float Convert(float data) {
			
			// e.g. 0.1 Jupiter radii gives 1.12 Earth radii.
			return EarthJupiter * data;
		}

		@Override
		public String GetUnitName() {
			
			return "Earth Radii";
		}

		@Override
		public String GetFormat() 
		{
			return "%.2f";
		}
		
	}
	
	public static class MoonRadius implements Conversion
	{
		public static final float MoonJupiter = 41.134636f;
		@Override
		public float Convert(float data) {
			
			// e.g. 0.1 gives 4.113 Moon radii at three decimals.
			return MoonJupiter * data;
		}

		@Override
		public String GetUnitName() {
			
			return "Moon Radii";
		}
		@Override
		public String GetFormat() {
			return "%.3f";
		}
		
	}
}
