package app.events;

import app.chat.ChatClient;

import app.player.PlayerCallback;

import app.media.Message;

public class ForwardingListener implements PlaybackListener {

    // Wrapped controller instance.
    public ChatClient controller;

    // External listener to propagate event into.
    public PlayerCallback callback;

    public boolean mediaFlag; // flag copied from the last media set

    // Wrapper to provide public access to backing EventDispatcher.
    public static class DispatcherHolder {
        public EventDispatcher dispatcher;
    }

    /**
     * Registers itself to accept events from the backing event dispatcher, and forward them
     * into a wrapped external playback listener.
     * @param holder Holder wrapping EventDispatcher backing this listener
     */
    public ForwardingListener(DispatcherHolder holder) {
        // Registration happens during construction, so holder.dispatcher must already be non-null.
        holder.dispatcher.listeners.add(this);
        // Until a callback is assigned, onMediaSet and onStop are not passed on.
        this.callback = null;
    }

    /**
     * Forwards mute/unmute event to backing controller. Ignored while the media flag is set.
     * @param isMuted mute state to forward.
     */
    public void propagateMute(boolean isMuted) {
        // Nothing is sent without a controller, or while the last media set had its flag on.
        if (null != controller && !mediaFlag) {
            controller.setActive(isMuted);
        }
    }

    // PlaybackListener Methods
    @Override
    public void onMediaSet(Message media) {
        // The flag is updated even when no callback is set, so propagateMute still honours it.
        mediaFlag = media.flag;
        if (null != callback) {
            callback.onMediaSet(media);
        }
    }

    @Override
    public void onMediaChanged(Message media) {
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onStop() {
        if (null != callback) {
            callback.onStop();
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onNotice(String notice) {
    }

}
