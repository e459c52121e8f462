/*
 * One metallicity unit, [Fe/H], which passes the stored value through unchanged and shows three
 * decimals.
 */
package aldedor.Exoplanet.UnitConvert;

public class MetallicityConversion
{
	public static class feh implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "[Fe/H]";
		}

		@Override
		public String GetFormat() {
			
			return "%.3f";
		}
		
	}
}
