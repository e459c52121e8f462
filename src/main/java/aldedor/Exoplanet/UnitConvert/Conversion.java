/*
 * Contract for one display unit: convert a stored value, name the unit, and give its format
 * pattern.
 */
package aldedor.Exoplanet.UnitConvert;

public interface Conversion
{
	public float Convert(float data);
	public String GetUnitName();
	public String GetFormat();
}
