/*
 * Holds a labelled text value that is shown as is; a conversion list may be passed, but toString
 * never uses it.
 */
package aldedor.Exoplanet.UnitConvert;

import java.util.ArrayList;

public class StringFormatDataHolder extends DataHolder
{
	public String data;
	
	public StringFormatDataHolder(String val, ArrayList<Conversion> Functions,String d) 
	{
		super(val, Functions);
		
		data = d;
	}
	
	public String toString()
	{		
		return String.format(Value + " %s",data);
	}

	@Override
	public boolean isNull() 
	{
		
		// Treats the literal N/A in any letter case as an empty value.
		return data.equalsIgnoreCase("N/A");
	}

}
