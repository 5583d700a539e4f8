package app.about;

import com.soltator.jsonModels.Rankings;
import com.soltator.viewModels.RankViewModel;

import app.featured.NetworkState;
import sz.b_2;
import sz.d_2;
import sz.y_2;

/**
 * Posts network state and rankings into the given view model. postValue can be called from any
 * thread.
 */
public class RankingsCallback implements d_2<Rankings> {
  public final RankViewModel viewModel;

  public RankingsCallback(RankViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void a(b_2<Rankings> call, y_2<Rankings> response) {
    // A non-success response and a transport failure both end as FAILED.
    if (response.a()) {
      Rankings rankings = response.b;
      viewModel.networkState.postValue(NetworkState.SUCCESSFUL);
      viewModel.rankings.postValue(rankings);
    } else {
      viewModel.networkState.postValue(NetworkState.FAILED);
    }
  }

  @Override
  public void b(b_2<Rankings> call, Throwable t) {
    viewModel.networkState.postValue(NetworkState.FAILED);
  }
}
