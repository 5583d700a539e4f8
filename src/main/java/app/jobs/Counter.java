/*
 * Mutable holder for one int that callers read and change directly.
 */
package app.jobs;

public class Counter {
	public int count;

	public Counter(int count) {
		this.count = count;
	}
}
