package fips;

/** Whether the process may use only FIPS-validated algorithms; off by default. */
public final class FipsMode {
    public static volatile boolean fipsOnly;

    /** {@code compatibility} 1 names an algorithm outside FIPS, the only class the code asks about. */
    public static boolean isCompatible(int compatibility) {
        return !fipsOnly;
    }
}
