/*
 * One velocity unit, km/s, which passes the stored value through unchanged and shows two decimals.
 */
package aldedor.Exoplanet.UnitConvert;

public class PlanetVelocityConversion
{
	public static class KMs implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "km/s";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
}
