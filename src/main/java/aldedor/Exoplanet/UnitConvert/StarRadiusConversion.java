/*
 * Star radius units for a value stored in solar radii: unchanged, miles, AU, metres, kilometres
 * and Jupiter radii, each by one fixed factor. All units except solar and Jupiter radii print with
 * %e.
 */
package aldedor.Exoplanet.UnitConvert;

public class StarRadiusConversion
{
	public static class SolarRadius implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "Solar Radii";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
	
	public static class Miles implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			// e.g. 2 solar radii gives 864900 miles, printed as 8.649000e+05.
			return data * 432450.0f;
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
	
	public static class AU implements Conversion
	{
		public static final float SolarRadius = 0.0046491f;

		@Override
		public float Convert(float data) {
			
			// e.g. 1 solar radius gives 0.0046491 AU, too small for two decimals, so %e prints
			// 4.649100e-03.
			return data * SolarRadius;
		}

		@Override
		public String GetUnitName() {
			
			return "AU";
		}

		@Override
		public String GetFormat() {
			
			return "%e";
		}
		
	}
	
	public static class Metres implements Conversion
	{
		public static final float SolarMetres = 695500000.0f;

		@Override
		public float Convert(float data) {
			
			// SolarMetres is SolarKM times 1000, so the metre and kilometre units agree.
			return data * SolarMetres;
		}

		@Override
		public String GetUnitName() {
			
			return "Metres";
		}

		@Override
		public String GetFormat() {
			
			return "%e";
		}
		
	}
	
	public static class Kilometres implements Conversion
	{
		public static final float SolarKM = 695500.0f;

		@Override
		public float Convert(float data) {
			
			return data * SolarKM;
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
	
	public static class JupiterRadius implements Conversion
	{
		public static final float RadiusConversion = 9.728361f;
		@Override
		public float Convert(float data) {
			
			// e.g. 0.5 solar radii gives about 4.86 Jupiter radii.
			return data * RadiusConversion;
		}

		@Override
		public String GetUnitName() {
			
			return "Jupiter Radii";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
}
