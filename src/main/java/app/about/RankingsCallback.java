/*
 * Reports the outcome of a rankings request to a RankViewModel. A successful response marks the
 * network state successful and posts the rankings. An HTTP error or a transport failure marks it
 * failed and posts no rankings.
 */
package app.about;

import com.soltator.jsonModels.Rankings;
import com.soltator.viewModels.RankViewModel;

import app.featured.NetworkState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankingsCallback implements Callback<Rankings> {
  public final RankViewModel viewModel;

  public RankingsCallback(RankViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onResponse(Call<Rankings> call, Response<Rankings> response) {
    if (response.isSuccessful()) {
      Rankings rankings = response.body();
      // The state is posted before the rankings, and both use postValue, so this may run off the
      // main thread.
      viewModel.networkState.postValue(NetworkState.SUCCESSFUL);
      viewModel.rankings.postValue(rankings);
    } else {
      viewModel.networkState.postValue(NetworkState.FAILED);
    }
  }

  @Override
  public void onFailure(Call<Rankings> call, Throwable t) {
    viewModel.networkState.postValue(NetworkState.FAILED);
  }
}
