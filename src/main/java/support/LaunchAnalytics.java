package support;

/** Whether launch analytics are sent; read once by the first screen of the process. */
public class LaunchAnalytics {
    public static boolean enabled = true;
}
