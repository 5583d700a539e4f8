package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rankings;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.about.RankingsCallback;
import app.featured.NetworkState;

/**
 * The rankings screen's state: the user's rankings as loaded, the load state, and the paging of
 * the two ranking lists (the first page shows 3 rows, later pages 20).
 */
public class RankViewModel extends ViewModel {

    public final SavedStateHandle handle;
    public final SoltatorGoRestInterface api;
    public final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    public final MutableLiveData<Rankings> rankings = new MutableLiveData<>();
    public int rankOffset;
    public int rankLimit = 3;
    public int otherOffset;
    public int otherLimit = 3;

    public RankViewModel(SavedStateHandle handle, SoltatorGoRestInterface api) {
        this.handle = handle;
        this.api = api;
    }

    /** Loads the rankings of the signed-in user again. */
    public void refresh() {
        api.getRankings(CoreApplication.getUserId()).enqueue(new RankingsCallback(this));
    }
}
