/*
 * Declares the Retrofit calls to the translator. One lists the languages it can translate into,
 * and the other posts a list of texts to be translated from one language to another. Each call
 * carries the caller's Authorization header.
 */
package com.soltator.retrofit;

import com.soltator.restmanager.jsonModels.Language;
import com.soltator.restmanager.jsonModels.TranslationResult;

import java.util.List;

import app.support2.TranslationList;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The translator: the languages it translates, and the translation of texts into one of them.
 */
public interface SoltatorTranslateRestInterface {

    /**
     * Both query parameters are fixed in the path, so only the header varies; the reply is parsed
     * into a single Language object.
     */
    @GET("languages?api-version=3.0&scope=translation")
    Call<Language> getLanguagesForTranslate(@Header("Authorization") String authorization);

    /**
     * from and to are added as query parameters next to the fixed api-version, and the texts are
     * serialized as the request body.
     */
    @POST("translate?api-version=3.0")
    Call<List<TranslationResult>> translate(@Header("Authorization") String authorization, @Query("from") String from,
                                            @Query("to") String to, @Body TranslationList texts);
}
