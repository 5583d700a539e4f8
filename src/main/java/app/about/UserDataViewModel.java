/*
 * Runs ActionRunnable once, on a new single-thread executor, with this model and the user id taken
 * from saved state. The completion field is there for observers to watch.
 */
package app.about;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.listeners.ActionRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserDataViewModel extends ViewModel {

  public final MutableLiveData<Void> completion = new MutableLiveData<>();

  public UserDataViewModel(SavedStateHandle savedStateHandle) {
    // Unboxing into a long throws if arg_user_id is missing from the saved state.
    final long userId = savedStateHandle.get("arg_user_id");
    ExecutorService service = Executors.newSingleThreadExecutor();
    service.execute(new ActionRunnable(this, userId));
    // shutdown lets the queued task finish and then releases the thread; it does not wait for the
    // task.
    service.shutdown();

  }
}
