/*
 * Receives chat, position and room events through three listener interfaces and fans each one out
 * to the matching set of registered observers. It also keeps the latest count, remaining minutes,
 * muted flag and media in public fields. Playback-style events go to listeners, item updates to
 * itemListeners and flag changes to flagListeners, and both of the latter also reach
 * secondaryListener when it is set. Position events go to progressListeners, and room, participant
 * and media events go to trackListeners. Each observer is called synchronously, in its set's
 * iteration order.
 */
package app.events;

import app.model.ItemInfo;
import app.model.ParticipantInfo;
import app.model.RoomInfo;
import app.model.SearchFilterFragment;

import api.connection.EmptySets;

import app.chat.ChatClient;
import app.chat.ChatEventListener;
import app.chat.ChatListener;
import app.chat.PositionListener;

import app.player.PlayerCallback;

import app.media.Message;

import java.util.Set;

/**
 * Acts as a facade that fans out various events to any registered listeners.
 */
public class EventDispatcher implements ChatListener, PositionListener, ChatEventListener {

    // Observers organized by event type.
    public Set<PlaybackListener> listeners         = EmptySets.empty();
    public Set<ItemListener>     itemListeners     = EmptySets.empty();
    public Set<FlagListener>     flagListeners     = EmptySets.empty();
    public Set<PositionListener> progressListeners = EmptySets.empty();
    public Set<ChatEventListener> trackListeners   = EmptySets.empty();

    // Optional listener that also receives item and flag changes.
    public PlayerCallback secondaryListener;
    public ChatClient     controller;

    public int     position;
    public int     remainingMinutes;
    public boolean muted;
    public Message media;

    // ChatEventListener Methods
    @Override
    public void onRoomUpdated(RoomInfo room) {
        for (ChatEventListener l : trackListeners) {
            l.onRoomUpdated(room);
        }
    }

    @Override
    public void onParticipantAdded(ParticipantInfo participant) {
        for (ChatEventListener l : trackListeners) {
            l.onParticipantAdded(participant);
        }
    }

    // PositionListener Methods
    @Override
    public void onItemCount(int count) {
        // position holds the latest count passed here, stored before observers run.
        this.position = count;
        for (PositionListener l : progressListeners) {
            l.onItemCount(count);
        }
    }

    @Override
    public void onPositionChanged(int progress, int max) {
        // The value -1 is passed through unchanged, so observers still receive it as
        // remainingMinutes.
        if (progress == -1) {
            this.remainingMinutes = progress;
        } else {
            // Divides by 60 and rounds any remainder up: 125 gives 2 + 1 = 3, 120 gives exactly 2,
            // and 0 gives 0.
            this.remainingMinutes = progress / 60 + (progress % 60 == 0 ? 0 : 1);
        }
        for (PositionListener l : progressListeners) {
            // Observers get the rounded minute value rather than the raw progress; max is
            // forwarded unchanged.
            l.onPositionChanged(remainingMinutes, max);
        }
    }

    // ChatListener Methods
    @Override
    public void onMessageSent(Message media) {
        // Unlike onTyping, this does not update the stored media field.
        for (PlaybackListener listener : listeners) {
            listener.onMediaChanged(media);
        }
    }

    @Override
    public void onTyping(Message media) {
        // The field is updated before notifying, so it already holds the new message while
        // observers run.
        this.media = media;
        for (PlaybackListener listener : listeners) {
            listener.onMediaSet(media);
        }
    }

    @Override
    public void onError(String msg) {
        for (PlaybackListener l : listeners) {
            l.onError(msg);
        }
    }

    @Override
    public void onMessageReceived(ItemInfo item) {
        for (ItemListener listener : itemListeners) {
            listener.onItemUpdate(item);
        }
        // The optional secondary listener is called after all item listeners and is skipped when
        // null.
        if (this.secondaryListener != null) {
            this.secondaryListener.onItemUpdate(item);
        }
    }

    @Override
    public void onClosed() {
        for (PlaybackListener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onUserJoined(String m) {
        for (PlaybackListener listener : listeners) {
            listener.onMessage(m);
        }
    }

    @Override
    public void onTitleChanged(String m) {
        for (PlaybackListener listener : listeners) {
            listener.onNotice(m);
        }
    }

    @Override
    public void onConnectionChanged(boolean muted) {
        // The state is stored first, then flag listeners run, and the secondary listener, if set,
        // runs last.
        this.muted = muted;
        for (FlagListener listener : flagListeners) {
            listener.onFlagChanged(muted);
        }
        if (this.secondaryListener != null) {
            this.secondaryListener.onFlagChanged(muted);
        }
    }

    @Override
    public void onMediaReceived(SearchFilterFragment media) {
        for (ChatEventListener l : trackListeners) {
            l.onMediaReceived(media);
        }
    }

}
