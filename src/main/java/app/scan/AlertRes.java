/*
 * Two int constants: msg is fixed at compile time, while beep is set during class initialisation.
 */
package app.scan;

public final class AlertRes {
    public static final int beep;
    public static final int msg = 2131689473;
    
    static {
        beep = 2131689472;
    }
}
