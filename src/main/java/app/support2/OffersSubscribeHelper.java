package app.support2;

import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;

import retrofit2.Call;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The "get our offers by email" form (in the shop, the explore results and its landing page):
 * checks the address, subscribes it ("email_subscription") and shows the confirmation.
 */
public class OffersSubscribeHelper {

    /** Told about the form (the landing page's host). */
    public interface Listener {
    }

    /** Told when an address has been subscribed. */
    public interface Callback extends Listener {
        void onSuccess();
    }

    /** The rows of the offers band: title, description, picture, address field and button. */
    public static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView imageView;
        public final TextInputLayoutWithEditText inputView;
        public final Button subscribeButton;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            imageView = itemView.findViewById(R.id.image_view);
            inputView = itemView.findViewById(R.id.user_email);
            subscribeButton = itemView.findViewById(R.id.subscribe_button);
        }
    }

    static final String PREF_SUBSCRIBED = "offers_subscribed_email";

    /** Where the form is shown (for the logs). */
    public final String source;
    public final String doneText;
    public final Listener listener;
    public final Activity activity;
    public boolean bound;
    public int mode;
    public View confirmationView;

    public OffersSubscribeHelper(String source) {
        this(source, null, null, null);
    }

    public OffersSubscribeHelper(String source, String doneText, Listener listener, Activity activity) {
        this.source = source;
        this.doneText = doneText;
        this.listener = listener;
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The form is offered where the shop is open and until the user has subscribed. */
    public boolean isAvailable(Object unused) {
        return CountryRepository.isMarketAvailable()
                && CoreApplication.instance.getPreferences().getString(PREF_SUBSCRIBED, null) == null;
    }

    /** The band's texts; the picture keeps the layout's. */
    public void setUp(TextView title, TextView description, ImageView image, TextInputLayoutWithEditText input, Button button) {
        if (title != null) {
            title.setText(R.string.handpicked_soltator_offers);
        }
        if (input != null && CoreApplication.instance != null) {
            input.setText(CoreApplication.instance.getPreferences().getString("prefs_email", null));
        }
    }

    /** Icons above the landing page's form; both show until the user has subscribed. */
    public void setupIcons(View first, View second) {
        if (first != null) {
            first.setVisibility(View.VISIBLE);
        }
        if (second != null) {
            second.setVisibility(View.VISIBLE);
        }
    }

    public void setupSubscribeForm(TextInputLayoutWithEditText input, Button button, View confirmation, View first, View second) {
        this.confirmationView = confirmation;
        button.setOnClickListener(new ActionClickListener(this, button, input, first, second, confirmation));
        if (input.getEditText() != null) {
            input.getEditText().setOnEditorActionListener(new EditorActionHandler(this, button, input, first, second, confirmation));
        }
    }

    /** Makes the button (and the keyboard's done key) subscribe the typed address; once subscribed, the band's confirmation replaces the field and the button. */
    public void bind(TextInputLayoutWithEditText input, Button button) {
        setupSubscribeForm(input, button, ((View) button.getParent()).findViewById(R.id.confirmation), input, button);
    }

    public void onSubscribeClick(Button button, TextInputLayoutWithEditText input, View first, View second, View confirmation) {
        submit(button, input, first, second, confirmation);
    }

    /**
     * Checks the address, then subscribes it. On success the first two views (the form's icons)
     * give way to the confirmation view; a failure is shown on the field.
     */
    public void submit(final Button button, final TextInputLayoutWithEditText input, final View first, final View second, final View confirmation) {
        final String email = input.getText().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            input.setRubyColor();
            input.setError(input.getContext().getString(R.string.please_enter_a_valid_email));
            return;
        }
        input.setError(null);
        button.setEnabled(false);
        SoltatorSession.getInstance().getRestInterface().dealsEmailSubscription(email).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                button.setEnabled(true);
                if (!response.isSuccessful()) {
                    input.setRubyColor();
                    input.setError(input.getContext().getString(R.string.something_went_wrong_please_try_again_later));
                    return;
                }
                CoreApplication.instance.getPreferences().edit().putString(PREF_SUBSCRIBED, email).apply();
                input.setCashColor();
                if (doneText != null) {
                    button.setText(doneText);
                }
                AnimationUtils.hideView(first);
                AnimationUtils.hideView(second);
                AnimationUtils.showView(confirmation);
                if (listener instanceof Callback) {
                    ((Callback) listener).onSuccess();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                button.setEnabled(true);
                input.setRubyColor();
                input.setError(input.getContext().getString(R.string.please_make_sure_you_are_online));
            }
        });
    }
}
