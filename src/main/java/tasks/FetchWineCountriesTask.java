package tasks;

import com.soltator.dialogfragments.SelectCountryDialogFragment;

/**
 * Loads the countries with their wine counts, stored and then listed by name in the country picker.
 */
public class FetchWineCountriesTask extends FetchAllCountriesTask {

    public FetchWineCountriesTask(SelectCountryDialogFragment fragment) {
        super(fragment, true);
    }
}
