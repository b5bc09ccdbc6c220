/*
 * Lists the current user's notes on the question named by the NoteManager.EXTRA_PARAMS extra, and
 * opens TocAINoteEditActivity to write another. The list is fetched again on each onResume, so a
 * note saved in the editor shows on return. A newer fetch disposes of one still running, and
 * onDestroy disposes of the last. A publish result from the editor becomes this screen's own
 * result.
 */
package com.zenreren.note.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.note.entity.NoteBean;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.edit.NoteEditActivity;
import com.zenreren.personalcenter.personalCenter.sub.note.TocAINoteEditActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

/**
 * The user's notes on one question, newest last, and the way to write another.
 */
public class NoteListActivity extends AppCompatActivity {
    private NoteBuildParamsBean params;
    private TextView tvEmpty;
    private ListView listView;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klg_note_activity_list);
        params = (NoteBuildParamsBean) getIntent().getSerializableExtra(NoteManager.EXTRA_PARAMS);
        // An empty params object keeps the later getters from failing on a missing extra; the list
        // is then fetched with null ids.
        if (params == null) params = new NoteBuildParamsBean();
        ((TextView) findViewById(R.id.tv_klg_title)).setText(R.string.klg_note_list_title);
        ((TextView) findViewById(R.id.tv_note_source)).setText(NoteEditActivity.sourceText(params));
        tvEmpty = findViewById(R.id.tv_note_empty);
        listView = findViewById(R.id.lv_note_list);
        findViewById(R.id.tv_klg_back).setOnClickListener(v -> finish());
        // The same params are handed on, so the new note is about the same question; request code
        // 0 is not checked when the result comes back.
        findViewById(R.id.btn_note_add).setOnClickListener(v ->
                startActivityForResult(new Intent(this, TocAINoteEditActivity.class).putExtra(NoteManager.EXTRA_PARAMS, params), 0));
    }

    /** A note published in the editor is handed on to whoever opened the list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a publish is forwarded. A later cancelled edit does not overwrite it, so one
        // publish during the visit is enough for the caller to see it.
        if (resultCode == NoteManager.RESULT_NOTE_PUBLISHED) setResult(resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (disposable != null) disposable.dispose();
        disposable = NoteManager.api().getNoteList(CurrentUser.UserID, params.getSysID(), params.getMaterialID())
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(response -> show(response.getStatusCode() == 200 ? response.getData() : null),
                        e -> show(null));
    }

    private void show(List<NoteBean> notes) {
        List<String> rows = new ArrayList<>();
        if (notes != null) {
            for (NoteBean note : notes) {
                // Each row is the note text, with its creation time on a second line when there is
                // one.
                rows.add(note.Content + (note.CreateTime == null ? "" : "\n" + note.CreateTime));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // A null list means the call failed or answered with a status other than 200, and it is
        // told apart from a successful empty list. Either label shows only when there are no rows.
        tvEmpty.setText(notes == null ? R.string.klg_note_load_failed : R.string.klg_note_empty);
        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) disposable.dispose();
    }
}
