package entry;

/** A content entry; its items pair with the items of a content details record. */
public class ContentEntry {

    public static class Item {
    }
}
