package app.about;

import com.soltator.jsonModels.Notification;

import java.util.List;

import sz.b_2;
import sz.d_2;
import sz.y_2;

public class NotificationsCallback implements d_2<List<Notification>> {
  public final NotificationsViewModel viewModel;

  public NotificationsCallback(NotificationsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void a(b_2<List<Notification>> call, y_2<List<Notification>> response) {
    if (response.a()) {
      // setValue must run on the main thread, so this callback has to be delivered there.
      viewModel.notifications.setValue(response.b);
    }
  }

  /**
   * Failures leave notifications unchanged.
   */
  @Override
  public void b(b_2<List<Notification>> call, Throwable t) {

  }
}
