package affinity;

/** How a mask is chosen for a text: by how much of the whole text it accepts. */
public enum AffinityCalculationStrategy {
    WHOLE_STRING
}
