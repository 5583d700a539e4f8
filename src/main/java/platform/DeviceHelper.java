package platform;

/**
 * Device helper a battery monitor builder falls back to when none is given.
 */
public class DeviceHelper {
}
