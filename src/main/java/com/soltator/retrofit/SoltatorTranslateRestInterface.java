package com.soltator.retrofit;

import com.soltator.restmanager.jsonModels.Language;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * The translator: the languages it translates.
 */
public interface SoltatorTranslateRestInterface {

    @GET("languages?api-version=3.0&scope=translation")
    Call<Language> getLanguagesForTranslate(@Header("Authorization") String authorization);
}
