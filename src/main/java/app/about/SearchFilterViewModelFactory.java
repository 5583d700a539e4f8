/*
 * create ignores which class is requested: it always builds a SearchListViewModel from the four
 * stored values and casts it to the requested type. Requesting any type that SearchListViewModel
 * is not an instance of throws ClassCastException.
 */
package app.about;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.database.WineListType;

/** Makes the SearchListViewModel of a wine list screen from the screen's extras, list name and list type. */
public class SearchFilterViewModelFactory implements ViewModelProvider.Factory {
    public final Resources resources;
    public final Bundle extras;
    public final String listName;
    public final WineListType wineListType;

    public SearchFilterViewModelFactory(Resources resources, Bundle extras, String listName, WineListType wineListType) {
        this.resources = resources;
        this.extras = extras;
        this.listName = listName;
        this.wineListType = wineListType;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Each call builds a new view model, and every one is given the same resources and extras
        // objects.
        return modelClass.cast(new SearchListViewModel(resources, extras, listName, wineListType));
    }
}
