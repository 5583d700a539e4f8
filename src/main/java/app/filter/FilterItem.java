package app.filter;

/**
 * The filters of the explore filter screen that can be picked one at a time.
 */
public enum FilterItem {
	TYPE,
	STYLE,
	REGION,
	PAIRING
}
