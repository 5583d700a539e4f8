package m9;

/**
 * The analytics connector handed over once the analytics component is available.
 */
public interface AnalyticsBridge {
}
