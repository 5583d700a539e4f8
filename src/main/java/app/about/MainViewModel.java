/*
 * When built with a saved-state handle, starts the wine club lookup for the user's state code. The
 * no-argument constructor starts no request.
 */
package app.about;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import checkout3.IxdaTixUtils;
import com.soltator.retrofit.SoltatorSession;

public class MainViewModel extends ViewModel {

  public int count;

  public MainViewModel(SavedStateHandle savedStateHandle) {
    SoltatorSession.getInstance().getRestInterface().getWineClubs(SoltatorSession.getStateCode(), IxdaTixUtils.acquisitionSource).enqueue(new IxdaTixCallback(this));

  }

  public MainViewModel() {
  }
}
