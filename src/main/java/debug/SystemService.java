package debug;

/**
 * Debug trace of the renderer: prints the value to standard output.
 */
public class SystemService {
    public static void out(Object value) {
        System.out.println(value);
    }
}
