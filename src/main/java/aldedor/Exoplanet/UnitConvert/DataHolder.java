/*
 * Base for a labelled value that cycles through a list of unit conversions; subclasses render it
 * in toString and define isNull.
 */
package aldedor.Exoplanet.UnitConvert;

import java.util.ArrayList;

public abstract class DataHolder
{
	public String Value;
	protected int CurrentFunction = 0;
	public ArrayList<Conversion> ConversionFunctions;
	
	public DataHolder(String val,ArrayList<Conversion> Functions)
	{
		Value = val;
		ConversionFunctions = Functions;
	}
	
	public String toString()
	{
		return Value;
	}
	
	/**
	 * Steps to the next conversion and wraps to 0; e.g. with three entries, 2 becomes 0. A null
	 * list leaves the index unchanged.
	 */
	public void ChangeUnit()
	{
		if(ConversionFunctions != null)
		{
			CurrentFunction++;
			if(CurrentFunction >= ConversionFunctions.size())
			{
				CurrentFunction = 0;
			}
		}
	}
	
	public abstract boolean isNull();
}
