/*
 * Retrofit callback that always ends in one showVintages call, passing the vintages, grape, style
 * and country captured at construction plus an optional grape deep-dive. Only a successful
 * response supplies the deep-dive body; a non-success status or a failed call passes null in its
 * place. Nothing fetched is stored here.
 */
package app.callbacks3;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrapeDeepdiveCallback implements Callback<GrapeDeepdive> {
    public final SearchAllSoltatorFragment fragment;
    public final List list;
    public final Grape grape;
    public final DorvoTro style;
    public final Country country;

    public GrapeDeepdiveCallback(final SearchAllSoltatorFragment fragment, List vintages, Grape grape, DorvoTro dorvoTro, Country country) {
        super();

        this.fragment = fragment;
        this.list = vintages;
        this.grape = grape;
        this.style = dorvoTro;
        this.country = country;
    }

    @Override
    public void onResponse(Call<GrapeDeepdive> apiCall, Response<GrapeDeepdive> apiResponse) {
        // Starting from null means a non-success status still renders the vintages, just without
        // deep-dive data.
        GrapeDeepdive grapeDeepdive = null;
        if (apiResponse.isSuccessful()) {
            grapeDeepdive = apiResponse.body();
        }
        SearchAllSoltatorFragment fragment = this.fragment;
        List vintages = list;
        Grape grape = this.grape;
        DorvoTro dorvoTro = style;
        Country country = this.country;
        fragment.showVintages(vintages, grape, dorvoTro, country, grapeDeepdive);
    }

    @Override
    public void onFailure(Call<GrapeDeepdive> apiCall, Throwable throwable) {
        // A failed call is treated like a non-success status.
        fragment.showVintages(list, grape, style, country, null);
    }
}
