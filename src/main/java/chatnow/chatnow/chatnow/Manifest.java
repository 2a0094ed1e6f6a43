/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant for code to refer to.
 */
package chatnow.chatnow.chatnow;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "chatnow.chatnow.chatnow.permission.C2D_MESSAGE";
    }
}
