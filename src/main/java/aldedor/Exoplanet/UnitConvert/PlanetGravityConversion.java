/*
 * Surface gravity units for a value stored in multiples of standard gravity: G unchanged, or
 * metres per second squared.
 */
package aldedor.Exoplanet.UnitConvert;

public class PlanetGravityConversion
{
	public static class G implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "G";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
	
	public static class mps implements Conversion
	{
		public static final float CONSTANT = 9.80665f;

		@Override
		public float Convert(float data) {
			
			// Multiplies by standard gravity; e.g. 2 G gives 19.61 m/s^2 at two decimals.
			return CONSTANT * data;
		}

		@Override
		public String GetUnitName() {
			
			return "m/s^2";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
}
