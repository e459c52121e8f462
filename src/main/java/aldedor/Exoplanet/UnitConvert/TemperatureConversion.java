/*
 * Temperature units for a value stored in kelvin: unchanged with no decimals, Celsius, and
 * Fahrenheit.
 */
package aldedor.Exoplanet.UnitConvert;

public class TemperatureConversion
{
	public static class K implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "K";
		}

		@Override
		public String GetFormat() {
			
			return "%.0f";
		}
		
	}
	
	public static class C implements Conversion
	{
		public static final float KelvinCelsius = 273.15f;
		
		@Override
		public float Convert(float data) {
			
			// e.g. 5778 K gives 5504.85 C.
			return data - KelvinCelsius;
		}

		@Override
		public String GetUnitName() {
			
			return "C";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
	
	public static class F implements Conversion
	{		
		@Override
		public float Convert(float data) {
			
			// Converts to Celsius first; e.g. 300 K gives 26.85 C and then 80.33 F.
			return ((data - C.KelvinCelsius) * 9.0f / 5.0f) + 32.0f;
		}

		@Override
		public String GetUnitName() {
			
			return "F";
		}

		@Override
		public String GetFormat() {
			
			return "%.2f";
		}
		
	}
}
