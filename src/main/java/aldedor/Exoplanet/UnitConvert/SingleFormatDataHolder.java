/*
 * Shows one labelled float in the currently selected unit, or N/A when it equals
 * Database.NullValue.
 */
package aldedor.Exoplanet.UnitConvert;

import java.util.ArrayList;

import aldedor.Exoplanet.Database;

public class SingleFormatDataHolder extends DataHolder
{
	public float data;
	
	public SingleFormatDataHolder(String val, ArrayList<Conversion> Functions,float d) 
	{
		super(val, Functions);
		data = d;
	}

	@Override
	public String toString()
	{
		if(data == Database.NullValue)
			return Value + " N/A";
		// Without a conversion list, the raw value is shown to two decimals.
		if(ConversionFunctions == null)
			return String.format(Value  + " %.2f",data);
		
		String f = ConversionFunctions.get(CurrentFunction).GetFormat();
		
		// The unit's pattern is spliced into the format string before the arguments are applied;
		// e.g. %.3f and AU turn 1.5 into the label followed by 1.500 AU.
		return String.format(Value + " " + f + " %s",ConversionFunctions.get(CurrentFunction).Convert(data),ConversionFunctions.get(CurrentFunction).GetUnitName());
	}

	@Override
	public boolean isNull() {
		
		return data == Database.NullValue;
	}

}
