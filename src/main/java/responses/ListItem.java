package responses;

/**
 * What a call of the service API answers with (ListItem).
 */
public class ListItem {
}
