package priorities;

/** The number a transport priority is stored as. */
public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static int toValue(int priority) {
        return priority;
    }
}
