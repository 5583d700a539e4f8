/*
 * Sets up and enforces the checkout legal-terms section. For France, setupLegalSection shows the
 * legal container with its agreement switch and hides the agree text, offering either the app's
 * own terms link or links to both the merchant's and the app's terms. Other countries only wire
 * the agree text. checkAgreement gates the next step: when the container is visible and the switch
 * is off, it shows a dialog instead of calling back. openTermsPage loads a URL into the host's
 * loader.
 */
package checkout3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;

import app.listeners.DispatchingClickListener;
import app.listeners.MagicLinkDialogListener;

import app.support2.ResultState;

import callbacks.LoaderHost;

public class LegalTermsHelper {

  /**
   * onSuccess is called only when agreement is not required or has already been given.
   */
  public interface AgreementCallback {
    void onSuccess();
  }

  public static void setupLegalSection(
      ViewGroup container, String countryCode, CartBackend cart, LoaderHost host) {
    ViewGroup legalContainer = container.findViewById(R.id.legal_container);
    SpannableTextView legalText = container.findViewById(R.id.legal_text);
    SpannableTextView iAgree = container.findViewById(R.id.i_agree);
    DispatchingClickListener termsClickListener = new DispatchingClickListener(host, cart, countryCode);

    // With the literal as receiver, a null countryCode takes the non-French branch instead of
    // throwing.
    if ("fr".equalsIgnoreCase(countryCode)) {
      legalContainer.setVisibility(View.VISIBLE);
      iAgree.setVisibility(View.GONE);
      // Without a merchant terms URL, the whole text becomes a single link that opens the app's
      // own terms.
      if (cart == null || cart.merchant == null || TextUtils.isEmpty(cart.merchant.tos_url)) {
        legalText.setText(R.string.checkout_legal_soltator_terms);
        legalText.setClickable(true);
        legalText.setOnClickListener(termsClickListener);
      } else {
        // Clearing first keeps a repeated setup on the same view from stacking duplicate link
        // listeners.
        legalText.resetMultiOnTextClickedListener();
        legalText.addMultiOnTextClickedListener(new LegalClickListener(host, cart));
        legalText.addMultiOnTextClickedListener(new TermsLinkListener(host, cart, countryCode));
        legalText.setText(R.string.checkout_legal_merchant_and_soltator_terms);
      }
    } else {
      // legal_container visibility is left as the layout has it, and that visibility decides
      // whether checkAgreement requires the switch.
      iAgree.setOnClickListener(termsClickListener);
    }
  }

  public static void openTermsPage(LoaderHost loaderHost, String url) {
    ResultState loader = loaderHost.getLoader();
    // Only the URL is set; the other five content arguments stay null.
    loader.setContent(url, null, null, null, null, null);
    loader.open();
  }

  public static void checkAgreement(ViewGroup container, AgreementCallback callback) {
    SwitchCompat toggle = container.findViewById(R.id.legal_switch);
    View layout = container.findViewById(R.id.legal_container);

    // A hidden container skips the switch check entirely, so the agreement is treated as not
    // required.
    if (layout.getVisibility() == View.VISIBLE && !toggle.isChecked()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(container.getContext());
      builder.setTitle(R.string.settings_legal_terms_of_sale);
      builder.setMessage(R.string.legal_error_message);
      builder.setNegativeButton(android.R.string.ok, MagicLinkDialogListener.cancelDialog);
      builder.show();
    } else {
      callback.onSuccess();
    }
  }
}
