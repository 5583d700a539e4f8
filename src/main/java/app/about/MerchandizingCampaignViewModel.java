/*
 * Loads the content for a merchandizing screen, choosing the source from the saved-state arguments
 * and a remote integer flag. A URI path is split into category, subcategory and article id. Flag 0
 * loads a campaign through MerchandizingManager and starts a ten-second timer, while flags 1 and 2
 * first request CMS content and pass a fallback callback for when nothing matches. Without a path,
 * a campaign stored in saved state is shown, refreshed from CMS when it carries a content id.
 * Observers see the results through campaign, campaignState, contentState and showContent.
 */
package app.about;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.MerchandizingEntry;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.retrofit.SoltatorSession;

import app.featured.NetworkState;
import app.nortador.MerchandizingManager;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.tasks2.RetryTask;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MerchandizingCampaignViewModel extends ViewModel {
    /**
     * Assigned by startRefreshTimer and stays null until then; cancelTimer and onCleared cancel
     * it.
     */
    public Timer refreshTimer;

    public MutableLiveData<MerchandizingCampaign>  campaign = new MutableLiveData<>();
    public final MutableLiveData<NetworkState>  contentState = new MutableLiveData<>();
    public final  MutableLiveData<NetworkState>  campaignState = new MutableLiveData<>();
    public final MutableLiveData<Boolean>  showContent = new MutableLiveData<>();
    /**
     * Campaign that fetchCmsContent works on: filled in place when fillExisting is true, replaced
     * otherwise.
     */
    public MerchandizingCampaign currentCampaign = null;

    public MerchandizingCampaignViewModel() {}

    public void cancelTimer() {
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onCleared() {
        cancelTimer();
        super.onCleared();
    }

    /**
     * Fetches a CMS entry by id and publishes it as the campaign when it passes
     * matchesFirebaseTweak. With fillExisting true, the entry is merged into currentCampaign, so
     * currentCampaign must already be set; the constructor passes true only after checking that.
     * When nothing usable arrives, callback.onDone runs if a callback was given, otherwise
     * contentState becomes FAILED.
     */
    public final void fetchCmsContent(String content_id, final boolean fillExisting, final ResultCallback callback) {
        this.contentState.postValue(NetworkState.RUNNING);
        SoltatorSession.getInstance().getRestInterface().getFullContent(content_id).enqueue(new retrofit2.Callback<MerchandizingEntry>() {
            @Override
            public final void onResponse(retrofit2.Call<MerchandizingEntry> apiCall, retrofit2.Response<MerchandizingEntry> apiResponse) {
                // Any HTTP response, even a non-2xx one, marks the content request SUCCESSFUL
                // before the body is checked.
                MerchandizingCampaignViewModel.this.contentState.postValue(NetworkState.SUCCESSFUL);
                if (apiResponse.isSuccessful()) {
                    MerchandizingEntry merchandizingEntry = apiResponse.body();
                    if (merchandizingEntry != null && merchandizingEntry.matchesFirebaseTweak()) {
                        if (fillExisting) {
                            merchandizingEntry.fillCampaign(MerchandizingCampaignViewModel.this.currentCampaign);
                        } else {
                            MerchandizingCampaignViewModel.this.currentCampaign = merchandizingEntry.toCampaign();
                        }
                        MerchandizingCampaignViewModel merchandizingCampaignViewModel = MerchandizingCampaignViewModel.this;
                        merchandizingCampaignViewModel.campaign.postValue(merchandizingCampaignViewModel.currentCampaign);
                        return;
                    }
                }
                // Reached for a non-2xx response, a null body or an entry that fails the flag
                // check.
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onDone();
                } else {
                    MerchandizingCampaignViewModel.this.contentState.postValue(NetworkState.FAILED);
                }
            }

            @Override
            public final void onFailure(retrofit2.Call<MerchandizingEntry> apiCall, Throwable th) {
                MerchandizingCampaignViewModel.this.contentState.postValue(NetworkState.FAILED);
            }
        });
    }

    /**
     * Loads a campaign for one article using the device locale's country and language; the
     * callback with type 1 publishes the result.
     */
    public final void loadCampaignConfig(final String articleId) {
        campaignState.postValue(NetworkState.RUNNING);
        final MerchandizingManager instance = MerchandizingManager.getInstance();
        final MerchandizingConfig config = new MerchandizingConfig(articleId);
        final MerchandizingManager.CampaignCallback campaignCallback = new MerchandizingCampaignCallback(this, 1);
        // The fetch is issued while holding the manager's monitor, so it is serialized with any
        // other code synchronized on that instance.
        synchronized (instance) {
            final Locale locale = SoltatorSession.getLocale();
            instance.fetchCampaignV7(locale.getCountry(), locale.getLanguage(), config, true, campaignCallback);
        }
    }

    public final void loadMerchandizingPage(String category, String subcategory, String articleId) {
        this.campaignState.postValue(NetworkState.RUNNING);
        // Unlike loadCampaignConfig, the first two arguments come from the parsed path instead of
        // the locale, and the call is made without the manager's lock.
        MerchandizingManager.getInstance().fetchCampaignV7(category, subcategory, new MerchandizingConfig(articleId), false, new MerchandizingCampaignCallback(this, 0));
    }

    /**
     * After 10000 ms, the timer thread posts true to showContent; postValue is used because the
     * task runs off the main thread. A campaign that arrives earlier cancels this through
     * cancelTimer.
     */
    public final void startRefreshTimer() {
        Timer timer = new Timer();
        this.refreshTimer = timer;
        timer.schedule(new TimerTask() {
            public final void run() {
                MerchandizingCampaignViewModel.this.showContent.postValue(true);
            }
        }, 10000L);
    }

    public MerchandizingCampaignViewModel(SavedStateHandle cmn) {

        if (cmn != null) {
            if (cmn.contains("arg_uri_path")) {
                final String s = (String) cmn.get("arg_uri_path");
                if (s != null) {
                    // For example, "/ab-cd/news/articles/42" matches with groups "ab-cd", "news"
                    // and "42". Because matches() needs the whole string, "/articles/42" fails
                    // here and is handled by matcher2, whose group is "42".
                    final Matcher matcher = Pattern.compile("\\/(.*)\\/(.*)\\/articles\\/(.*)").matcher(s);
                    final Matcher matcher2 = Pattern.compile("\\/articles\\/(.*)").matcher(s);
                    // Read once: 0 selects the campaign path, 1 or 2 the CMS path, and any other
                    // value loads nothing.
                    final int intTweak = RemoteConfigManager.getInstance().getIntTweak(FeatureFlag.soltator_cms_content_show);
                    if (matcher.matches()) {
                        String s4;
                        final String s2 = s4 = matcher.group(1);
                        if (s2 != null) {
                            s4 = s2;
                            // Keeps only the part before the first hyphen, so "ab-cd" becomes
                            // "ab"; a group without a hyphen is used unchanged.
                            if (s2.contains("-")) {
                                s4 = s2.split("-")[0];
                            }
                        }
                        final String group = matcher.group(2);
                        final String group2 = matcher.group(3);
                        if (intTweak == 0) {
                            this.loadMerchandizingPage(s4, group, group2);
                            this.startRefreshTimer();
                        } else if (intTweak == 1 || intTweak == 2) {
                            // The ShowContentCallback keeps the flag and path parts, so a missing
                            // entry falls back to the campaign page for 1 and reports FAILED for
                            // 2.
                            this.fetchCmsContent(group2, false, new ShowContentCallback(this, intTweak, s4, group, group2));
                        }
                    } else if (matcher2.matches()) {
                        final String group3 = matcher2.group(1);
                        if (intTweak == 0) {
                            this.loadCampaignConfig(group3);
                            this.startRefreshTimer();
                        } else if (intTweak == 1 || intTweak == 2) {
                            this.fetchCmsContent(group3, false, new RetryTask(this, intTweak, group3));
                        }
                    }
                }
            } else {
                if (cmn.contains("merchandizing campaign")) {
                    this.currentCampaign = (MerchandizingCampaign) cmn.get("merchandizing campaign");
                }
                // Without a stored campaign, observers receive null.
                if (this.currentCampaign == null) {
                    this.campaign.postValue(null);
                }
                final MerchandizingCampaign currentCampaign = this.currentCampaign;
                // A stored campaign with a CMS id is refreshed in place; fillExisting can be true
                // here because currentCampaign is known to be non-null.
                if (currentCampaign != null && currentCampaign.cmsContentId != null) {
                    this.fetchCmsContent(this.currentCampaign.cmsContentId.toString(), true, null);
                } else {
                    this.campaign.postValue(this.currentCampaign);
                }
            }
        }
    }

    /**
     * Fallback hook for fetchCmsContent, run when no usable CMS entry arrived.
     */
    public interface ResultCallback {
        void onDone();
    }
}
