/*
 * Planet mass units for a value stored in Jupiter masses: unchanged, Earth masses, solar masses
 * and kilograms, each by one fixed factor.
 */
package aldedor.Exoplanet.UnitConvert;

public class PlanetMassConversion 
{
	public static class JupiterMass implements Conversion
	{

		@Override
		public float Convert(float Val) {
			
			return Val;
		}

		@Override
		public String GetUnitName() {
			
			return "Jupiter masses";
		}

		@Override
		public String GetFormat() 
		{
			return "%.2f";
		}
		
	}
	
	public static class EarthMass implements Conversion
	{
		public static final float JupiterEarth = 317.83f;
		@Override
		public float Convert(float Val) {
			
			// e.g. 2 Jupiter masses gives 635.66 Earth masses.
			return JupiterEarth * Val;
		}

		@Override
		public String GetUnitName() {
			
			return "Earth masses";
		}

		@Override
		public String GetFormat()
		{
			return "%.2f";
		}
		
	}
	
	public static class SolarMass implements Conversion
	{
		public static final float SolarJupiter = 1047.56f;
		@Override
		public float Convert(float Val) {
			
			// Divides, because one solar mass is about 1047.56 Jupiter masses; e.g. 1 gives
			// 0.00095, which needs five decimals to show.
			return Val / SolarJupiter;
		}

		public String GetUnitName() 
		{
			
			return "Solar masses";
		}
		@Override
		public String GetFormat() 
		{
			return "%.5f";
		}
		
	}
	public static class KG implements Conversion
	{
		public static final float Constant = 1.8986E27f;

		@Override
		public float Convert(float data) {
			
			// The product is near 1.9e27 per Jupiter mass, so %e prints it.
			return data * Constant;
		}

		@Override
		public String GetUnitName() {
			
			return "kg";
		}

		@Override
		public String GetFormat() {
			return "%e";
		}
		
	}
}
