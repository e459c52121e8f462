/*
 * Orbital distance units for a value stored in AU: AU unchanged, and miles and kilometres by fixed
 * factors, the last two printed in scientific notation.
 */
package aldedor.Exoplanet.UnitConvert;

public class PlanetDistanceConversion
{
	public static class AU implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "AU";
		}

		@Override
		public String GetFormat() {
			
			return "%.3f";
		}
		
	}
	
	public static class Miles implements Conversion
	{
		public static final float AUToMiles = 92955890.0f;

		@Override
		public float Convert(float data) {
			
			// e.g. 1 AU becomes about 9.3e7 miles, which %e prints in mantissa-exponent form.
			return AUToMiles * data;
		}

		@Override
		public String GetUnitName() {
			
			return "Miles";
		}

		@Override
		public String GetFormat() {
			
			return "%e";
		}
		
	}
	
	public static class KM implements Conversion
	{
		public static final float AUKM = 149598000.0f;

		@Override
		public float Convert(float data) {
			
			// e.g. 0.5 AU gives 74799000 km.
			return AUKM * data;
		}

		@Override
		public String GetUnitName() {
			
			return "Kilometres";
		}

		@Override
		public String GetFormat() {
			
			return "%e";
		}
		
	}
}
