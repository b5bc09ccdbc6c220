package com.zenreren.note.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.net.Network;
import com.zenreren.note.api.NoteApi;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.ui.list.NoteListActivity;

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

    public static NoteApi api(Context context) {
        String url = new AddressOperater(context).getBaseAddress();
        return Network.getJsonData(NoteApi.class, url.endsWith("/") ? url : url + "/");
    }
}
