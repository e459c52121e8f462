/*
 * Builds static lists of conversions, one list per kind of quantity, and fills them once when the
 * class initialises. A DataHolder receives one of these lists and steps through it with
 * ChangeUnit. The order of the adds therefore sets the cycle order, and the first entry is the
 * unit shown at first. In every list, that first entry is the identity conversion for the unit the
 * value is stored in.
 */
package aldedor.Exoplanet.UnitConvert;

import java.util.ArrayList;

public class UnitConversion 
{
	/**
	 * final fixes only the reference; the lists stay mutable, and any holders given the same list
	 * share it.
	 */
	public static final ArrayList<Conversion> PlanetMassConversion = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> PlanetRadiusConversion = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> PlanetGravityConversion = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> PlanetPeriodConversion = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> PlanetDistanceConversion = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> Degree = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> PlanetVelocityConversion = new ArrayList<Conversion>();
	
	public static final ArrayList<Conversion> StarMass = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> StarDistance = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> Metallicity = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> StarTemperature = new ArrayList<Conversion>();
	public static final ArrayList<Conversion> StarRadius = new ArrayList<Conversion>();
	
	/**
	 * Runs once, on first use of the class; reading any of these fields from a holder's caller
	 * triggers it, so the lists are filled before they are handed out.
	 */
	static
	{
		// Planet mass cycles Jupiter, Earth, solar masses and kilograms; ChangeUnit moves a holder
		// through indexes 0, 1, 2, 3 and back to 0.
		PlanetMassConversion.add(new PlanetMassConversion.JupiterMass());
		PlanetMassConversion.add(new PlanetMassConversion.EarthMass());
		PlanetMassConversion.add(new PlanetMassConversion.SolarMass());
		PlanetMassConversion.add(new PlanetMassConversion.KG());
		
		PlanetRadiusConversion.add(new PlanetRadiusConversion.JupiterRadius());
		PlanetRadiusConversion.add(new PlanetRadiusConversion.EarthRadius());
		PlanetRadiusConversion.add(new PlanetRadiusConversion.MoonRadius());
		PlanetRadiusConversion.add(new PlanetRadiusConversion.KM());
		
		PlanetGravityConversion.add(new PlanetGravityConversion.G());
		PlanetGravityConversion.add(new PlanetGravityConversion.mps());
		
		PlanetVelocityConversion.add(new PlanetVelocityConversion.KMs());
		
		PlanetPeriodConversion.add(new PlanetPeriodConversion.Days());
		PlanetPeriodConversion.add(new PlanetPeriodConversion.Years());
		PlanetPeriodConversion.add(new PlanetPeriodConversion.Seconds());
		
		PlanetDistanceConversion.add(new PlanetDistanceConversion.AU());
		PlanetDistanceConversion.add(new PlanetDistanceConversion.Miles());
		PlanetDistanceConversion.add(new PlanetDistanceConversion.KM());
		
		Degree.add(new Degree.DegreeC());
		Degree.add(new Degree.RadC());
		
		// Star lists start from solar units and planet lists from Jupiter units, matching the
		// input each conversion expects.
		StarMass.add(new StarMassConversion.SolarMass());
		StarMass.add(new StarMassConversion.JupiterMass());
		StarMass.add(new StarMassConversion.EarthMass());
		
		StarDistance.add(new StarDistanceConversion.pc());
		StarDistance.add(new StarDistanceConversion.ly());
		
		Metallicity.add(new MetallicityConversion.feh());
		
		StarTemperature.add(new TemperatureConversion.K());
		StarTemperature.add(new TemperatureConversion.C());
		StarTemperature.add(new TemperatureConversion.F());
		
		// With six entries, a holder needs six ChangeUnit calls to return to solar radii.
		StarRadius.add(new StarRadiusConversion.SolarRadius());
		StarRadius.add(new StarRadiusConversion.JupiterRadius());
		StarRadius.add(new StarRadiusConversion.Metres());
		StarRadius.add(new StarRadiusConversion.Kilometres());
		StarRadius.add(new StarRadiusConversion.AU());
		StarRadius.add(new StarRadiusConversion.Miles());
	}
}
