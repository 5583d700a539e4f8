package com.soltator.requestbodies;

/**
 * Sets the years in which the user means to drink a wine.
 */
public class EditDrinkingWindowBody {

	public final DrikingWindow drinking_window;

	public EditDrinkingWindowBody(DrikingWindow drinking_window) {
		this.drinking_window = drinking_window;
	}

	public static class DrikingWindow {
		public final int start_year;
		public final int end_year;

		public DrikingWindow(int start_year, int end_year) {
			this.start_year = start_year;
			this.end_year = end_year;
		}
	}
}
