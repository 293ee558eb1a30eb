/*
 * Declares one GET call that takes its URL per call and parses the body as a WallpaperPage.
 */
package com.solvitia.creation.api;

import com.solvitia.creation.model.WallpaperPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PageService {

    @GET
    Call<WallpaperPage> fetchPage(@Url String apiUrl);
}
