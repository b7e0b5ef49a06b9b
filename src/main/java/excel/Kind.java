package excel;

/** Three distinct instances; the private constructor allows no others. */
public final class Kind{
    /**
     * Compare with ==; the instances differ only by identity.
     */
    public static final Kind PRIMARY = new Kind();

    public static final Kind SECONDARY = new Kind();

    public static final Kind TERTIARY = new Kind();

    private Kind() {}
}
