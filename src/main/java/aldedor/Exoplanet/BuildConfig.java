package aldedor.Exoplanet;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
