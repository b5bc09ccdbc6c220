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
    /** Result of the note screens when a note was published, with its id in extra "NoteID". */
    public static final int RESULT_NOTE_PUBLISHED = 101;

    /**
     * Opens the list of the user's notes on the question that params names. An Activity gets
     * request 0 back, with RESULT_NOTE_PUBLISHED when a note was published there.
     */
    public static void launcherNoteListActivity(Context context, NoteBuildParamsBean params) {
        Intent intent = new Intent(context, NoteListActivity.class).putExtra(EXTRA_PARAMS, params);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The note service (sub-system S22). */
    public static NoteApi api() {
        return Network.getJsonData(NoteApi.class, HttpConnectionConstants.noteUrl);
    }
}
