/*
 * Angle units for a value stored in degrees: degrees unchanged, or radians via pi/180, both shown
 * to three decimals.
 */
package aldedor.Exoplanet.UnitConvert;

public class Degree
{
	public static class DegreeC implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			return data;
		}

		@Override
		public String GetUnitName() {
			
			return "\u00b0";
		}

		@Override
		public String GetFormat() {
			
			return "%.3f";
		}
	}
	public static class RadC implements Conversion
	{

		@Override
		public float Convert(float data) {
			
			// e.g. 180 becomes about 3.142.
			return (float)(data * (Math.PI/180.0f));
		}

		@Override
		public String GetUnitName() {
			
			return "Rad";
		}

		@Override
		public String GetFormat() {
			
			return "%.3f";
		}
		
	}
}
