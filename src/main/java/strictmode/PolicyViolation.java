package strictmode;

/**
 * A breach of a strict-mode policy, reported to the policy's listener or thrown.
 */
public class PolicyViolation extends RuntimeException {

    public PolicyViolation(String message) {
        super(message);
    }
}
