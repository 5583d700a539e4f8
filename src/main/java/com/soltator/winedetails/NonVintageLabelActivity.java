package com.soltator.winedetails;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jobqueue.DeleteLabelScanJob;
import com.soltator.workers.AddWineWorker;
import com.soltator.workers.DeleteWineWorker;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.alrovia.LabelActivityBase;
import app.alrovia.NonVintageLabelPresenter;
import app.click.VintageDetailsPresenter;
import app.database.DaoOpenHelper;
import app.listeners.AppBarOffsetListener;
import app.models.FlaggedId;
import app.support2.ActivitySource;
import navigation.SearchResultNavigator;
import soltator.web.app.databinding.ActivityNonVintageLabelBinding;

/**
 * Screen of a label scan that has no matched vintage (failed upload or failed match): the scan
 * header, the details of the user's vintage and its log, from "local_label_id" and
 * "LOCAL_USER_VINTAGE_ID".
 */
public class NonVintageLabelActivity extends LabelActivityBase implements VintageDetailsPresenter.Host,
        QuestionDialogFragment.QuestionCallbacks {

    public JobManager jobQueue;
    public ActivityNonVintageLabelBinding binding;
    public NonVintageLabelPresenter presenter;
    public PopupMenu actionsMenu;
    public UserVintage userVintage;
    public LabelScan labelScan;
    /** The scan's status the header shows. */
    public MatchStatus shownStatus;
    /** Set by the scan header once the enter transitions are built. */
    public boolean transitionsInitialized = false;
    /** Whether the app bar is fully expanded, kept by the offset listener. */
    public boolean appBarExpanded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNonVintageLabelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar((Toolbar) binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The scan header starts the postponed transition once it has set it up.
        if (getIntent().getBooleanExtra("arg_has_shared_element", false)) {
            supportPostponeEnterTransition();
        }

        Bundle extras = getIntent().getExtras();
        LabelScan scan = null;
        if (extras != null && extras.containsKey("local_label_id")) {
            scan = DaoOpenHelper.getLabelScanDao().load(extras.getLong("local_label_id"));
        }
        if (extras != null && extras.containsKey("LOCAL_USER_VINTAGE_ID")) {
            userVintage = DaoOpenHelper.getUserVintageDao().load(extras.getLong("LOCAL_USER_VINTAGE_ID"));
        }

        actionsMenu = new PopupMenu(this, binding.toolbar);
        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        labelScan = scan;
        shownStatus = scan != null ? scan.getMatch_status() : null;
        presenter = new NonVintageLabelPresenter(this, scan, userVintage);
        binding.recyclerView.setAdapter(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
        showScan();
    }

    /** The scan's result (ScanResultJob) came while the screen shows: the header shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlaggedId result) {
        if (labelScan != null && labelScan.getLocal_id() == result.id) {
            showScan();
        }
    }

    /** A scan whose status changed gets its header made again (its holder is of the scan's status; a match opens the wine). */
    public void showScan() {
        if (labelScan != null) {
            labelScan.refresh();
            if (labelScan.getMatch_status() != shownStatus) {
                shownStatus = labelScan.getMatch_status();
                binding.recyclerView.setAdapter(presenter);
            }
        }
    }

    /** The wine and year picked by the header's "Identify the wine" (request 5) take the scan, as on the unmatched preview. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 5 && data != null && userVintage != null) {
            SearchResultNavigator.showSearchResult(this, data.getBooleanExtra("light_wine", false), userVintage, labelScan,
                    data.getStringExtra("vintage_year"), data.getLongExtra("wine_id", -1L));
        }
    }

    /** The header's confirmations: 3 removes the scanned wine from my wines, 0 adds the scan's wine to them. */
    @Override
    public void onYesClicked(int callingCode) {
        if (callingCode == 3 && userVintage != null) {
            if (userVintage.getLabelScan() != null) {
                CoreApplication.jobManager.addJobInBackground(new DeleteLabelScanJob(userVintage.getLabelScan()));
            }
            DeleteWineWorker.enqueue(userVintage);
            supportFinishAfterTransition();
        } else if (callingCode == 0 && labelScan != null) {
            UserVintage added = new UserVintage();
            added.setUser_id(CoreApplication.getUserId());
            added.setVintage_id(labelScan.getVintage_id());
            added.setCreated_at(new Date());
            added.setLocal_label_id(labelScan.getLocal_id());
            DaoOpenHelper.getUserVintageDao().insert(added);
            AddWineWorker.enqueueAddWine(added);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onNoClicked(int callingCode) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }

    @Override
    public VintageDetailsPresenter getPresenter() {
        return presenter.vintageDetailsPresenter;
    }

    @Override
    public ActivitySource getSource() {
        return ActivitySource.BASE_LABEL_ACTIVITY;
    }

    @Override
    public Long getVintageId() {
        return userVintage != null ? userVintage.getVintage_id() : null;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public PopupMenu getActionsMenu() {
        return actionsMenu;
    }
}
