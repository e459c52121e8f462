/*
 * Star mass units for a value stored in solar masses: unchanged, Jupiter masses and Earth masses,
 * using the same factors as the planet mass units but in the opposite direction.
 */
package aldedor.Exoplanet.UnitConvert;

public class StarMassConversion
{
	public static class SolarMass implements Conversion
	{

		@Override
		public float Convert(float Val) {
			
			return Val;
		}

		@Override
		public String GetUnitName() {
			
			return "Solar masses";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
	
	public static class JupiterMass implements Conversion
	{
		public static final float SolarJupiter = 1047.56f;
		@Override
		public float Convert(float Val) {
			
			// e.g. 2 solar masses gives 2095.12 Jupiter masses.
			return Val * SolarJupiter;
		}

		@Override
		public String GetUnitName() {
			
			return "Jupiter masses";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
	
	public static class EarthMass implements Conversion
	{
		public static final float SolarJupiter = 1047.56f;
		public static final float JupiterEarth = 317.83f;
		@Override
		public float Convert(float Val) {
			
			// Chains solar-to-Jupiter and then Jupiter-to-Earth; e.g. 1 solar mass gives about
			// 332946 Earth masses.
			return Val * SolarJupiter * JupiterEarth;
		}

		@Override
		public String GetUnitName() {
			
			return "Earth masses";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
}
