/*
 * Types credentials into the real sign-in screen against the backend replacement and reads the
 * error line it shows.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.soltator.activities.SignInActivity;
import com.soltator.views.TextInputLayoutWithEditText;

import backend.Store;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** The e-mail sign-in's error answers: each code the backend gives shows its own text and the screen stays. */
public class AccountLoginTest extends AppTest {

    /**
     * Returns the error text shown after one sign-in attempt, or null when the error line is
     * hidden; the same activity is reused for several attempts.
     */
    private static String signInAs(SignInActivity activity, String email, String password) throws Exception {
        type(activity.findViewById(R.id.til_email), email);
        type(activity.findViewById(R.id.til_password), password);
        action(activity, R.id.action_signin);
        settle();
        // The progress view goes away when the request ends; await gives up after 30 settles.
        await(() -> activity.progressView.getVisibility() != android.view.View.VISIBLE); // once the backend answers
        TextView error = activity.findViewById(R.id.txtEmailOrPasswordWasIncorrect);
        return error.isShown() ? error.getText().toString() : null;
    }

    @Test
    public void aWrongPasswordAndAnUnknownEmailAreToldApart() throws Exception {
        server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        SignInActivity activity = open(SignInActivity.class);
        assertEquals(app.getString(R.string.the_password_is_not_correct), signInAs(activity, "ana@test.local", "pw2"));
        assertEquals(app.getString(R.string.email_does_not_exist), signInAs(activity, "bob@test.local", "pw1"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnreachableBackendGivesTheGeneralText() throws Exception {
        // Stopped before the screen opens, so the sign-in request gets no answer at all.
        server.stop();
        assertEquals(app.getString(R.string.email_or_password_was_incorrect), signInAs(open(SignInActivity.class), "ana@test.local", "pw1"));
    }
}
