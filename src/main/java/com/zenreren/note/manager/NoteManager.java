package com.zenreren.note.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenreren.note.api.NoteApi;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.ui.list.NoteListActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Entry of the note module.
 */
public class NoteManager {
    public static final String EXTRA_PARAMS = "noteBuildParams";

    /** Opens the list of the user's notes on the question that params names. */
    public static void launcherNoteListActivity(Context context, NoteBuildParamsBean params) {
        Intent intent = new Intent(context, NoteListActivity.class).putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The note service (sub-system S22). */
    public static NoteApi api() {
        return Network.getJsonData(NoteApi.class, HttpConnectionConstants.noteUrl);
    }
}
