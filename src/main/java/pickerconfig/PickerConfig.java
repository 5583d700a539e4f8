package pickerconfig;

/**
 * How strongly a picked image is blurred: the blur radius in pixels of the scaled-down image and
 * the factor it is scaled down by first.
 */
public class PickerConfig {

    public int radius = 25;

    public int sampling = 1;
}
