/*
 * Runs one of four account-creation steps chosen by kind. Some steps run off the main thread and
 * some are posted back to it. Kind 0 checks a changed email with the server before creating the
 * account, then posts kind 2 to hide the progress view. Kind 1 tries a password login and routes
 * to the welcome-back screen, to the new-profile flow, or to kind 3 when the credentials are
 * rejected. Kinds 0 and 1 make blocking network calls, so they must not run on the UI thread;
 * kinds 2 and 3 touch views and are posted here through runOnUiThread.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.WelcomebackActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.retrofit.SoltatorSession;

import java.net.SocketTimeoutException;

import app.nortador.MarketSettingsHelper;
import app.nortador.RecommendationStore;
import errors.ErrorParser;
import io.AnalyticsTracker;
import app.models.SyncJob;
import login.AccountLogin;
import retrofit2.Response;

public final class CreateAccountTask implements Runnable {
    // Selects which task this instance runs.
    public final int kind;
    public final CreateNewAccountActivity activity;

    public CreateAccountTask(CreateNewAccountActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CreateNewAccountActivity createNewAccountActivity = this.activity;
                // pendingExtra holds the last email the server gave a usable answer for, so
                // resubmitting the same address skips the check and creates the account directly.
                if (!createNewAccountActivity.pendingEmail.equals(createNewAccountActivity.pendingExtra)) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.EMAIL_VALIDATION_REQUEST_SENT, "email", createNewAccountActivity.pendingEmail);
                    String email = createNewAccountActivity.pendingEmail;
                    int defaultMode = AccountLogin.defaultMode;
                    Response apiResponse = null;
                    try {
                        // execute() is a synchronous Retrofit call that blocks this thread until a
                        // response or an exception arrives; any exception leaves apiResponse null.
                        apiResponse = SoltatorSession.getInstance().getRestInterface().getIsValidEmail(email).execute();
                    } catch (Exception e) {
                        // Only timeouts are tracked; other failures are dropped and fall through
                        // to account creation below.
                        if (e instanceof SocketTimeoutException) {
                            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.EMAIL_VALIDATION_TIMEOUT);
                        }
                    }
                    // A failed or empty check does not block sign-up: the account is created as if
                    // the email were fine.
                    if (apiResponse == null || !apiResponse.isSuccessful() || apiResponse.body() == null) {
                        createNewAccountActivity.createAccount();
                    } else {
                        EmailValidityCheckModel emailValidityCheckModel = (EmailValidityCheckModel) apiResponse.body();
                        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.EMAIL_VALIDATION_RESPONSE_RECEIVED;
                        // Recorded only after a usable reply, so a failed check is retried on the
                        // next submit.
                        createNewAccountActivity.pendingExtra = createNewAccountActivity.pendingEmail;
                        // The checks run in the order suggestion, warning, error, valid. The first
                        // three post an EmailCheckRunnable with kinds 0, 1 and 2 to the UI thread
                        // instead of creating the account.
                        if (emailValidityCheckModel.suggestionModel != null) {
                            createNewAccountActivity.runOnUiThread(new EmailCheckRunnable(createNewAccountActivity, emailValidityCheckModel, 0));
                            AnalyticsTracker.getInstance().track(analyticsEvent, "status", "suggestion");
                        } else if (emailValidityCheckModel.warning != null) {
                            createNewAccountActivity.runOnUiThread(new EmailCheckRunnable(createNewAccountActivity, emailValidityCheckModel, 1));
                            AnalyticsTracker.getInstance().track(analyticsEvent, "status", "warning");
                        } else if (emailValidityCheckModel.error != null) {
                            createNewAccountActivity.runOnUiThread(new EmailCheckRunnable(createNewAccountActivity, emailValidityCheckModel, 2));
                            AnalyticsTracker.getInstance().track(analyticsEvent, "status", "error");
                        } else if (emailValidityCheckModel.valid) {
                            createNewAccountActivity.createAccount();
                            AnalyticsTracker.getInstance().track(analyticsEvent, "status", "valid");
                        } else {
                            // A reply with no flags that is not marked valid still creates the
                            // account, but sends no status event.
                            createNewAccountActivity.createAccount();
                        }
                        // Hides the progress view after every usable reply; the null-response path
                        // above never reaches this line.
                        createNewAccountActivity.runOnUiThread(new CreateAccountTask(createNewAccountActivity, 2));
                    }
                } else {
                    createNewAccountActivity.createAccount();
                }
                return;
            }
            case 1: {
                CreateNewAccountActivity createNewAccountActivity = this.activity;
                // Only the email is trimmed; the password is used exactly as typed.
                String email = createNewAccountActivity.emailInput.getText().trim();
                String text = createNewAccountActivity.passwordInput.getText();
                Response response = AccountLogin.loginWithPassword(email, text);
                // Success needs both a successful response and a signed-in user id above zero. The
                // credentials are passed on to WelcomebackActivity, and this screen is finished.
                if (CoreApplication.getUserId() > 0 && response != null && response.isSuccessful()) {
                    Intent intent = new Intent(createNewAccountActivity, WelcomebackActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("password", text);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    createNewAccountActivity.startActivity(intent);
                    createNewAccountActivity.finish();
                } else if (response == null || !response.isSuccessful()) {
                    if (response != null && response.errorBody() != null) {
                        ErrorResponse errorResponse = ErrorParser.parse(response);
                        // The double negation is true only when the parsed error and its error
                        // object both exist and the code is exactly invalid_credentials. In that
                        // case kind 3 is posted and the method returns before opening a new
                        // profile.
                        if (!(errorResponse == null || errorResponse.getError() == null || !"invalid_credentials".equals(errorResponse.getError().getCode()))) {
                            createNewAccountActivity.runOnUiThread(new CreateAccountTask(createNewAccountActivity, 3));
                            return;
                        }
                    }
                    createNewAccountActivity.runOnUiThread(() -> createNewAccountActivity.openNewProfile(email, text));
                } else {
                    // Reached when the response succeeded but no user id is set yet. It logs in by
                    // email and refreshes market settings; only if that yields a user id does it
                    // queue a SyncJob and refresh recommendations.
                    AccountLogin.loginEmail(email, text, false);
                    MarketSettingsHelper.refreshMarketSettings();
                    if (CoreApplication.getUserId() > 0) {
                        CoreApplication.jobManager.addJobInBackground(new SyncJob());
                        RecommendationStore.getInstance().refresh();
                    }
                }
                return;
            }
            case 2:
                this.activity.progressView.setVisibility(View.GONE);
                return;
            // Covers kind 3 and any other value; kind 1 posts it on an invalid_credentials error.
            default:
                this.activity.showEmailAlreadyRegistered();
                this.activity.progressView.setVisibility(View.GONE);
                return;
        }
    }
}
