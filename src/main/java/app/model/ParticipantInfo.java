package app.model;

/**
 * A participant who joined the chat, passed on to the chat event listeners.
 */
public class ParticipantInfo {
}
