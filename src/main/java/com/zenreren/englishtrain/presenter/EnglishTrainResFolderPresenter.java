/*
 * Loads the speaking-training folders of one train model into the view. requestInfo runs the base
 * request while isLoadSuccess is false. Once it is true, requestInfo fetches the levels the first
 * time and the folders for the current filters. The level, search text and order fields are the
 * filters. Their setters only store values, so callers must call requestInfo afterwards. The level
 * menu is the exception: it reloads on its own after a pick.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IResFolderView;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainMainPresenter;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.List;

import zenreren.com.learningbaselib.interfaces.IBaseInfoView;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * The speaking-training folders of a train model. Until the base sign-in and lock point are done
 * (setLoadSuccess(true)) requestInfo runs them; after that it loads the levels (once) and the
 * folders for the chosen level (0 all), search text and time order.
 */
public class EnglishTrainResFolderPresenter extends EnglishTrainMainPresenter {

    private final IResFolderView view;
    private final int trainModel;
    private String content = "";
    private boolean order;
    private int trainLevel;
    private List<TrainLevel> levels;

    public EnglishTrainResFolderPresenter(Context context, LifecycleOwner owner, IResFolderView view, IBaseInfoView baseInfoView,
                                          int trainModel, String baseAddress) {
        super(context, owner, baseInfoView, baseAddress);
        this.view = view;
        this.trainModel = trainModel;
    }

    public void requestInfo() {
        // Returns without loading folders; a later requestInfo call is needed once the base step
        // succeeds.
        if (!isLoadSuccess) {
            requestBaseMsg();
            return;
        }
        EnglishTrainApi api = Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl);
        // levels stays null after a rejected or failed level request, so the next requestInfo
        // tries again. The error handler is empty, so a failure only leaves the level menu
        // unavailable.
        if (levels == null) {
            api.getTrainLevels(CurrentUser.UserID, CurrentUser.SchoolID)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribe(response -> {
                        if (response.getStatus() == 1 && response.getData() != null) {
                            levels = response.getData();
                            view.getGradeList(levels, trainLevel);
                        }
                    }, throwable -> { });
        }
        // Not ordered against the level request, so either reply may arrive first.
        api.getResourceFolders(CurrentUser.UserID, CurrentUser.SchoolID, trainModel, trainLevel, content, order)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    if (response.getStatus() == 1 && response.getData() != null) {
                        view.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                    } else {
                        // 0 marks a reply without success status or data; a thrown error reports 1
                        // instead.
                        view.loadingFailure(0);
                    }
                }, throwable -> view.loadingFailure(1));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Null becomes an empty string, so the content query value is never null.
        this.content = content == null ? "" : content;
    }

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public int getTrainLevel() {
        return trainLevel;
    }

    /**
     * Only stores the level; requestInfo must be called to apply it.
     */
    public void setTrainLevel(int trainLevel) {
        this.trainLevel = trainLevel;
    }

    /** A drop-down of "全部" and the levels under the anchor; a pick filters and reloads. */
    public void showResourceFromDialog(View anchor) {
        // Without loaded levels there is nothing to list, so no menu is shown.
        if (levels == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(mContext, anchor);
        // Item id 0 means all levels, matching levelID 0 in the folder request. Each level uses
        // its own levelID as its item id and order i+1, so it follows this entry.
        popupMenu.getMenu().add(Menu.NONE, 0, 0, "全部");
        for (int i = 0; i < levels.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, levels.get(i).getLevelID(), i + 1, levels.get(i).getLevelName());
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            // The clicked item's id is the level id, so picking 全部 sets 0.
            trainLevel = item.getItemId();
            view.getGradeList(levels, trainLevel);
            requestInfo();
            return true;
        });
        popupMenu.show();
    }

    /** Counts one use of the speaking free trial. */
    public void addExperienceCard() {
        // Passes the speaking key to the base presenter's trial counter.
        updateExperienceCardTimesBean("speak");
    }
}
