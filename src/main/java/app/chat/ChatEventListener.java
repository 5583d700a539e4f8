/*
 * Callback interface for chat room events: title changes, room updates, added participants and
 * received media fragments.
 */
package app.chat;

import app.model.ParticipantInfo;
import app.model.RoomInfo;
import app.model.SearchFilterFragment;

public interface ChatEventListener {

    void onTitleChanged(String message);

    void onRoomUpdated(RoomInfo status);

    void onParticipantAdded(ParticipantInfo message);

    void onMediaReceived(SearchFilterFragment notice);
}
