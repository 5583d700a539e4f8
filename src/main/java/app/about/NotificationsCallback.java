/*
 * On a successful response, publishes the notification settings list into the view model's
 * LiveData. Failures publish nothing.
 */
package app.about;

import com.soltator.jsonModels.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsCallback implements Callback<List<Notification>> {
  public final NotificationsViewModel viewModel;

  public NotificationsCallback(NotificationsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
    if (response.isSuccessful()) {
      // setValue must run on the main thread, which is where Retrofit's enqueue delivers callbacks
      // on Android. A null body is published as null.
      viewModel.notifications.setValue(response.body());
    }
  }

  @Override
  public void onFailure(Call<List<Notification>> call, Throwable t) {

  }
}
