/*
 * Requests the current user's notification settings as soon as the model is created. The result
 * reaches notifications through NotificationsCallback; until then, or if the request fails, it
 * holds no value.
 */
package app.about;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;

public class NotificationsViewModel extends ViewModel {

  public MutableLiveData<List<Notification>> notifications = new MutableLiveData<>();

  public NotificationsViewModel() {
    SoltatorSession.getInstance().getRestInterface().getUserNotificationsSettings(CoreApplication.getUserId()).enqueue(new NotificationsCallback(this));
  }
}
