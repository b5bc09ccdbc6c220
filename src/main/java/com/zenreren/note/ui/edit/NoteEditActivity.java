package com.zenreren.note.ui.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.note.entity.NoteBean;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;

import io.reactivex.disposables.Disposable;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

/**
 * Writes a note on what it was opened with (extra NoteManager.EXTRA_PARAMS) and saves it to the
 * note service; a saved note closes it with RESULT_NOTE_PUBLISHED and the note's id ("NoteID"). A tap on the note's source hands it to sourceOfDataJump, which an app overrides to
 * open the page that the note came from.
 */
public class NoteEditActivity extends AppCompatActivity {
    private NoteBuildParamsBean params;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klg_note_activity_edit);
        params = (NoteBuildParamsBean) getIntent().getSerializableExtra(NoteManager.EXTRA_PARAMS);
        if (params == null) params = new NoteBuildParamsBean();
        ((TextView) findViewById(R.id.tv_klg_title)).setText(R.string.klg_note_edit_title);
        TextView source = findViewById(R.id.tv_note_source);
        source.setText(sourceText(params));
        source.setOnClickListener(v -> sourceOfDataJump(params));
        findViewById(R.id.tv_klg_back).setOnClickListener(v -> finish());
        EditText content = findViewById(R.id.et_note_content);
        findViewById(R.id.btn_note_save).setOnClickListener(v -> save(content.getText().toString().trim()));
    }

    /** "source · question", leaving out whichever is empty. */
    public static String sourceText(NoteBuildParamsBean params) {
        String resource = params.getResourceName() == null ? "" : params.getResourceName();
        String material = params.getMaterialName() == null ? "" : params.getMaterialName();
        return resource.isEmpty() || material.isEmpty() ? resource + material : resource + " · " + material;
    }

    private void save(String text) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.klg_note_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        NoteBean note = new NoteBean();
        note.UserID = CurrentUser.UserID;
        note.Content = text;
        note.SysID = params.getSysID();
        note.ResourceID = params.getResourceID();
        note.ResourceName = params.getResourceName();
        note.MaterialID = params.getMaterialID();
        note.MaterialName = params.getMaterialName();
        if (disposable != null) disposable.dispose();
        disposable = NoteManager.api().addNote(note)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(response -> {
                    if (response.getStatusCode() == 200) {
                        Toast.makeText(this, R.string.klg_note_saved, Toast.LENGTH_SHORT).show();
                        setResult(NoteManager.RESULT_NOTE_PUBLISHED, new Intent().putExtra("NoteID",
                                response.getData() == null ? "" : response.getData().NoteID));
                        finish();
                    } else {
                        Toast.makeText(this, R.string.klg_note_save_failed, Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(this, R.string.klg_note_save_failed, Toast.LENGTH_SHORT).show());
    }

    /** Opens the page that the note came from; the note module itself knows no such page. */
    protected void sourceOfDataJump(NoteBuildParamsBean bean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) disposable.dispose();
    }
}
