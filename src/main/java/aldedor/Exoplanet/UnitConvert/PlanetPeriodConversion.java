/*
 * Orbital period units for a value stored in days: unchanged, years of 365 days, and seconds.
 */
package aldedor.Exoplanet.UnitConvert;

public class PlanetPeriodConversion
{
	public static class Days implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "Days";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
	
	public static class Years implements Conversion
	{

		@Override
		public float Convert(float data) 
		{			
			// e.g. 730 days gives 2.00 years.
			return data / 365.0f;
		}

		@Override
		public String GetUnitName() {
			
			return "Years";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
	
	public static class Seconds implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			// Multiplies by 86400 seconds per day; e.g. 1 day prints as 8.640000e+04 under %e.
			return data * (24.0f * 60.0f * 60.0f);
		}

		@Override
		public String GetUnitName() {
			
			return "Seconds";
		}

		@Override
		public String GetFormat() {
			
			return "%e";
		}
		
	}
}
