/*
 * Counts down to an offer's expiry and writes the remaining time into three value fields and their
 * unit labels, then hides the whole offer container when the timer ends. Each tick splits the
 * remaining milliseconds into days, hours, minutes and seconds. Under one day the three slots show
 * hours, minutes and seconds; from one day up they show days, hours and minutes. Any exception
 * while updating views is reported to the crash reporter and swallowed, so the countdown keeps
 * running.
 */
package app.click;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import crash.CrashReporter;
import soltator.web.app.R;

public class OfferCountdownTimer extends CountDownTimer {
  public final TextView minuteUnitText;
  public final TextView daysText;
  public final TextView hoursText;
  public final TextView minutesText;
  public final TextView unitText;
  public final TextView hourUnitText;
  public final View container;

  public OfferCountdownTimer(VintageDetailsPresenter presenter, long millisInFuture, long countDownInterval, TextView daysText, TextView hoursText, TextView minutesText, TextView unitText, TextView hourUnitText, TextView minuteUnitText, View container) {
    super(millisInFuture, countDownInterval);
    this.daysText = daysText;
    this.hoursText = hoursText;
    this.minutesText = minutesText;
    this.unitText = unitText;
    this.hourUnitText = hourUnitText;
    this.minuteUnitText = minuteUnitText;
    this.container = container;
  }

  /**
   * Pads only values 0 to 9 with a leading zero, so 7 gives "07" while 42 gives "42" and a
   * negative value is returned unchanged.
   */
  public final String formatTwoDigits(long value) {
    if (value >= 0 && value < 10) {
      return "0" + value;
    } else {
      return Long.toString(value);
    }
  }

  @Override public void onFinish() {
    try {
      // Hiding uses GONE, so the container stops taking layout space once the offer has expired.
      container.setVisibility(View.GONE);
    } catch (Exception e) {
      CrashReporter.getInstance().logException(e);
    }
  }

  @Override public void onTick(long millisUntilFinished) {
    try {
      // Integer division truncates each unit, so the display rounds down: 999 ms left shows as
      // zero seconds.
      long seconds = millisUntilFinished / 1000;
      long minutes = seconds / 60;
      long hours = minutes / 60;
      long days = hours / 24;
      String human_days;
      String human_hours;
      String human_minutes;
      // Example: 3,725,000 ms gives 3725 s, 62 min, 1 h and 0 days, so this branch shows "01",
      // "02", "05" with the singular hour label, then min and sec.
      if (days < 1) {
        human_days = formatTwoDigits(hours % 24);
        human_hours = formatTwoDigits(minutes % 60);
        human_minutes = formatTwoDigits(seconds % 60);
        daysText.setText(human_days);
        hoursText.setText(human_hours);
        minutesText.setText(human_minutes);

        // Under one day the first slot holds hours, so its unit label follows the hour count and
        // the other two labels shift to minutes and seconds.
        if (hours == 1) {
          unitText.setText(R.string.wine_page_offer_expiry_time_unit_hour);
        } else {
          unitText.setText(R.string.wine_page_offer_expiry_time_unit_hours);
        }
        hourUnitText.setText(R.string.wine_page_offer_expiry_time_unit_min);
        minuteUnitText.setText(R.string.wine_page_offer_expiry_time_unit_sec);

      } else {
        // Example: 90,000,000 ms gives 25 h and 1 day, so the slots show "01", "01", "00" with the
        // singular day label.
        human_days = formatTwoDigits(days);
        human_hours = formatTwoDigits(hours % 24);
        human_minutes = formatTwoDigits(minutes % 60);
        daysText.setText(human_days);
        hoursText.setText(human_hours);
        minutesText.setText(human_minutes);
        if (days == 1) {
          unitText.setText(R.string.wine_page_offer_expiry_time_unit_day);
        } else {
          unitText.setText(R.string.wine_page_offer_expiry_time_unit_days);
        }
        hourUnitText.setText(R.string.wine_page_offer_expiry_time_unit_hour);
        minuteUnitText.setText(R.string.wine_page_offer_expiry_time_unit_min);
      }
    } catch (Exception e) {
      CrashReporter.getInstance().logException(e);
    }
  }
}
