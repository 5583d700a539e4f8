package storage;

/** Where a chat session keeps its state between screens. */
public class ChatStorage {
}
