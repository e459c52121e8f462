/*
 * Shows a labelled pair of values in the selected unit, with one conversion applied to both
 * values.
 */
package aldedor.Exoplanet.UnitConvert;

import java.util.ArrayList;

import aldedor.Exoplanet.Database;

public class DoubleFormatDataHolder extends SingleFormatDataHolder
{
	public float data1;
	
	public DoubleFormatDataHolder(String val, ArrayList<Conversion> Functions,float d, float d1) 
	{
		super(val, Functions,d);
		
		data1 = d1;
	}
	
	public String toString()
	{
		// If either value equals Database.NullValue, the whole pair shows as N/A.
		if((data == Database.NullValue || data1 == Database.NullValue))
			return Value  + " N/A";
		if(ConversionFunctions == null)
			return String.format(Value  + " %.2f",data);
		
		String f = ConversionFunctions.get(CurrentFunction).GetFormat();		
		// The unit's pattern is used twice; e.g. with %.2f and Days, 3 and 5 print as the label
		// followed by 3.00 - 5.00 Days.
		return String.format(Value  + " " + f + " - " +  f + " %s",ConversionFunctions.get(CurrentFunction).Convert(data),ConversionFunctions.get(CurrentFunction).Convert(data1),ConversionFunctions.get(CurrentFunction).GetUnitName());
		
	}
	
}
