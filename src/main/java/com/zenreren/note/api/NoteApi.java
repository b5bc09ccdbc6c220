/*
 * Retrofit declarations of the two note calls, each answered as an RxJava Observable of a
 * LoginBaseResponse. The list is asked for by query parameters; a new note is sent as the request
 * body.
 */
package com.zenreren.note.api;

import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.note.entity.NoteBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The note service: a user's notes on a question, and a new note.
 */
public interface NoteApi {
    @GET("api/Note/GetNoteList")
    Observable<LoginBaseResponse<List<NoteBean>>> getNoteList(@Query("userID") String userId, @Query("sysID") String sysId,
                                                              @Query("materialID") String materialId);

    @POST("api/Note/AddNote")
    Observable<LoginBaseResponse<NoteBean>> addNote(@Body NoteBean note);
}
