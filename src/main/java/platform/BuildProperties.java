package platform;

/**
 * Holds the build properties of the device; a device-info builder makes one when none is given.
 */
public class BuildProperties {
}
