/*
 * Static helpers that derive planet and star figures from Exoplanet records. Each numeric helper
 * first checks the inputs it needs against Database.NullValue and returns that same value when any
 * is missing, so callers compare results against it before use. Unit changes go through the
 * UnitConvert classes. GetStarColour maps temperature to an opaque ARGB colour.
 */
package aldedor.Exoplanet;

import aldedor.Exoplanet.UnitConvert.PlanetMassConversion;
import aldedor.Exoplanet.UnitConvert.PlanetRadiusConversion;
import aldedor.Exoplanet.UnitConvert.StarRadiusConversion;

public class PlanetMaths
{
	public static float InnerHabitableZone(Exoplanet.Star star)
	{
		if ( star.radius == Database.NullValue || star.temp == Database.NullValue)
			return Database.NullValue;
		// L = radius² × (temp/5700)⁴. Radius 1 and temp 5700 give L = 1, so inner ≈ 0.95 and outer
		// ≈ 1.37.
		float L = (float) (Math.pow(star.radius, 2) * Math.pow(star.temp / 5700.0F, 4));
		// The inner and outer edges share L and differ only in the divisor, so for any positive L
		// the inner edge, sqrt(L/1.1), lies closer than the outer, sqrt(L/0.53).
		return (float) Math.sqrt(L / 1.1);
	}
	public static float OuterHabitableZone(Exoplanet.Star star)
	{
		if ( star.radius == Database.NullValue || star.temp == Database.NullValue)
			return Database.NullValue;
		float L = (float) (Math.pow(star.radius, 2) * Math.pow(star.temp / 5700.0F, 4));
		return (float) Math.sqrt(L / 0.53);
	}
	public static float SurfaceGravity(Exoplanet planet)
	{
		if ( planet.radius == Database.NullValue || planet.mass == Database.NullValue)
			return Database.NullValue;
		//Jupiter radii and masses converted to Earth units
		float Radius = PlanetRadiusConversion.EarthRadius.EarthJupiter * planet.radius;
		float Mass = PlanetMassConversion.EarthMass.JupiterEarth * planet.mass;
		// The result is relative to Earth: 1 Earth mass at 1 Earth radius gives 1.
		return Mass / (Radius * Radius);
	}
	public static float EscapeVelocity(Exoplanet exo)
	{
		if ( exo.mass == Database.NullValue || exo.radius == Database.NullValue)
			return Database.NullValue;
		
		float mass = new PlanetMassConversion.KG().Convert(exo.mass);
		// The km value is scaled by 1000 and the final speed is divided by 1000, so a mass in
		// kilograms and a radius in kilometres give a speed in km/s.
		float radius = new PlanetRadiusConversion.KM().Convert(exo.radius) * 1000;
		
		//1.334e-10 is twice the gravitational constant
		return (float)Math.sqrt((1.334e-10F * mass) / radius) / 1000;
	}
	public static float TransitDepth(Exoplanet exo)
	{
		if ( exo.radius == Database.NullValue || exo.star.radius == Database.NullValue)
			return Database.NullValue;
		
		float Rp = new PlanetRadiusConversion.KM().Convert(exo.radius);
		float Rs = new StarRadiusConversion.Kilometres().Convert(exo.star.radius);
		
		// The squared radius ratio times 100 gives the percentage depth. Both radii pass through
		// kilometre conversions, so the ratio has no unit.
		return (float)Math.pow(Rp / Rs, 2) * 100;
	}
	public static float TransitDuration(Exoplanet planet)
	{
		if ( planet.star.mass == Database.NullValue || planet.semiAxis == Database.NullValue || planet.star.radius == Database.NullValue)
			return Database.NullValue;
		
		// With star mass 1, semiAxis 1 and star radius 1 this gives 13; quadrupling semiAxis
		// doubles it.
		return (float)(13 * Math.pow(planet.star.mass, -0.5) * Math.pow(planet.semiAxis, 0.5) * planet.star.radius);		
	}
	public static int GetStarColour(Exoplanet.Star star)
	{
		int OrangeRed = 0xffffcc6f;
		int YellowOrange = 0xffffd2a1;
		int YellowishWhite = 0xfffff2a1;
		int White = 0xfff8f7ff;
		int WhiteToBlueWhite = 0xffcad7ff;
		int BlueWhite = 0xffaabfff;
		int Blue = 0xff9aafff;
		
		
		int col = OrangeRed;
		if ( star.temp == Database.NullValue)
			col = OrangeRed;
		else
		{
			// Thresholds are tested from hottest down, so each band runs from its threshold up to
			// the next one. For example, 5800 gives YellowishWhite, and anything under 3700 falls
			// to OrangeRed.
			if ( star.temp >= 33000)
				col = Blue;
			else if ( star.temp >= 10000)
				col = BlueWhite;
			else if ( star.temp >= 7500)
				col = WhiteToBlueWhite;
			else if ( star.temp >= 6000)
				col = White;
			else if ( star.temp >= 5200)
				col = YellowishWhite;
			else if ( star.temp >= 3700)
				col = YellowOrange;
			else
				col = OrangeRed;
		}
		return col;
	}
}
