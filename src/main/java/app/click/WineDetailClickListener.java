/*
 * Dispatches clicks on the wine detail screen to one of five actions by kind, each working through
 * VintageDetailsPresenter's screen, fields or callback. Kind 0 shows temperature control info, 1
 * opens the mixed case screen, 2 opens the actions menu and 3 shares the vintage. Kind 4, like any
 * value without its own label, calls the close callback.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.dialogfragments.TemperatureControlInfoFragment;

import io.AnalyticsTracker;

import share.ShareVintageTask;

import java.util.Objects;

public final class WineDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final VintageDetailsPresenter owner;

    public WineDetailClickListener(VintageDetailsPresenter vintageDetailsPresenter, int i) {
        this.kind = i;
        this.owner = vintageDetailsPresenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VintageDetailsPresenter presenter = this.owner;
                Objects.requireNonNull(presenter);
                TemperatureControlInfoFragment temperatureControlInfoFragment = new TemperatureControlInfoFragment();
                // The info dialog is shown through the host activity's support fragment manager,
                // not a child manager, so it is tied to that activity.
                temperatureControlInfoFragment.show(presenter.screen.getHostActivity().getSupportFragmentManager(), temperatureControlInfoFragment.getTag());
                return;
            case 1:
                VintageDetailsPresenter presenter2 = this.owner;
                Objects.requireNonNull(presenter2);
                // The same mixed_case_wine_page label is used for the banner event and as the
                // mixed_case_source extra, so both name the same entry point.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Banner", "mixed_case_wine_page");
                Intent intent = new Intent(presenter2.screen.getHostActivity(), MixedCaseActivity.class);
                // The presenter's mixedCase is sent whole as an extra for MixedCaseActivity.
                intent.putExtra("mixed_case", presenter2.mixedCase);
                intent.putExtra("mixed_case_source", "mixed_case_wine_page");
                presenter2.screen.getHostActivity().startActivity(intent);
                return;
            case 2:
                // Shows the screen's actions menu, then logs that it was opened.
                this.owner.screen.getActionsMenu().show();
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Open actions menu");
                return;
            case 3:
                VintageDetailsPresenter presenter3 = this.owner;
                Objects.requireNonNull(presenter3);
                // The vintage and user vintage go to ShareVintageTask through its constructor and
                // execute takes no parameters; the share event is logged as soon as the task is
                // started.
                new ShareVintageTask(presenter3.screen.getHostActivity(), presenter3.vintage, presenter3.userVintage).execute(new Void[0]);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_SHARE);
                return;
            default:
                // Default branch: hands the close click to the presenter's callback.
                this.owner.callback.onCloseClicked();
                return;
        }
    }
}
