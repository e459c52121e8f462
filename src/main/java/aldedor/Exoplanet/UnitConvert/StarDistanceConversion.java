/*
 * Star distance units for a value stored in parsecs: unchanged, or light years.
 */
package aldedor.Exoplanet.UnitConvert;

public class StarDistanceConversion
{
	public static class pc implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "pc";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
	
	public static class ly implements Conversion
	{
		public static final float ParsecToLightYear = 3.2616363f;

		@Override
		public float Convert(float data) {
			
			// e.g. 10 pc gives 32.62 light years.
			return ParsecToLightYear * data;
		}

		@Override
		public String GetUnitName() {
			
			return "Light years";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
}
