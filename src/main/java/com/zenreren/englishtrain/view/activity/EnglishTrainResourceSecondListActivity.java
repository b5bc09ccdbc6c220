/*
 * Lists the resources in one speaking-training folder. The folder name, train model and level come
 * from the launch intent. They feed both the title and the getFolderResources request. A
 * successful result replaces the shown list, and each row shows the resource name and its sentence
 * count. Tapping a row starts the dubbing screen with that resource. reloadRequest repeats the
 * request.
 */
package com.zenreren.englishtrain.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rxjava.rxlife.RxLife;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.model.SpeechResource;
import com.zenreren.englishtrain.ui.speech.video.train.SpeechTrainVideoDetailsActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * The resources of one speaking-training folder; a tap opens the resource's dubbing training.
 */
public class EnglishTrainResourceSecondListActivity extends BaseActivity {

    /**
     * Read by the adapter below. It is only refilled in requestInfo after a non-empty successful
     * reply.
     */
    private final List<SpeechResource> resources = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static void launch(Context context, String folderName, int trainModel, int trainLevel) {
        Intent intent = new Intent(context, EnglishTrainResourceSecondListActivity.class);
        intent.putExtra("folderName", folderName);
        intent.putExtra("trainModel", trainModel);
        // requestInfo reads these back with a default of 0 when an int extra is missing.
        intent.putExtra("trainLevel", trainLevel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_resource_second_list;
    }

    @Override
    protected String getTitleName() {
        // Null if the screen was launched without a folder name.
        return getIntent().getStringExtra("folderName");
    }

    @Override
    protected void setUpViewAndData() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        setRecycleViewConfig(recyclerView);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_res_folder, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // A resource with null sentences shows 0句, and twelve sentences show 12句. The
                // click listener is replaced on every bind, so it always opens the resource bound
                // to this row.
                SpeechResource resource = resources.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_folder_name)).setText(resource.getResName());
                ((TextView) holder.itemView.findViewById(R.id.tv_res_count)).setText(
                        (resource.getSentences() == null ? 0 : resource.getSentences().size()) + "句");
                // The whole resource, sentences included, goes into the launch intent.
                holder.itemView.setOnClickListener(v -> SpeechTrainVideoDetailsActivity.launch(v.getContext(), resource));
            }

            @Override
            public int getItemCount() {
                return resources.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // The adapter is attached before the request, so the success path's notifyDataSetChanged
        // has a target.
        requestInfo();
    }

    @Override
    protected void reloadRequest() {
        // Runs the base handling first, then the same request as on start.
        super.reloadRequest();
        requestInfo();
    }

    private void requestInfo() {
        showLoadingProgress();
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getFolderResources(getIntent().getStringExtra("folderName"), getIntent().getIntExtra("trainModel", 0),
                        getIntent().getIntExtra("trainLevel", 0))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    loadingView.setVisibility(View.GONE);
                    // An empty list counts as failure. Status 1 with no resources shows state 3,
                    // any other status shows 0, and a thrown error shows 1. In all three cases the
                    // earlier rows stay in the list.
                    if (response.getStatus() == 1 && response.getData() != null && !response.getData().isEmpty()) {
                        // Clearing first means a reload replaces the rows instead of appending
                        // duplicates.
                        resources.clear();
                        resources.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        showFailureLoad(response.getStatus() == 1 ? 3 : 0);
                    }
                }, throwable -> showFailureLoad(1));
    }
}
