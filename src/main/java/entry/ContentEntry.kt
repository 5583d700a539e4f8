package entry

/**
 * A list entry of content, made of items.
 */
class ContentEntry {
    class Item
}
