package app.media;

/**
 * A chat message event passed to the playback listeners; flag blocks mute changes while set.
 */
public class Message {

    public boolean flag;
}
