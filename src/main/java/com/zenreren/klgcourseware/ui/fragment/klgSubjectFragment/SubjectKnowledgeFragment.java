/*
 * onViewCreated shows the loading line, then resolves the service address through klgAddress. It
 * then requests the card with getKlgCard under NetworkTransformer.commonSchedulers(). A 200 status
 * with data stores the card, hides the loading line, calls the overridable showCard and notifies
 * the listener. Any other answer, and any error along the chain, goes to showFailure. Subclasses
 * change the layout through getContentViewId and add fields in showCard. onDestroyView disposes
 * the request.
 */
package com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.klgcourseware.api.BasePlateApi;
import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.BasePlateSystemConfigModel;
import com.zenreren.klgcourseware.entity.newKlg.KlgCardBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgcourseware.utils.KlgEncryptUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Shows one knowledge point (argument "klgCode") as the knowledge service sends it. The service
 * is the one at argument "klgUrl", else KlgDbConstant.klg_baseUrl, else the A00 server that the
 * base platform of KlgManager.klgConfigBean names. Argument "hideLoading" hides the loading line.
 */
public class SubjectKnowledgeFragment extends Fragment {

    public interface LoadDataSuccess {
        void onLoadSuccess();

        void onLoadFailure();

        void onSoundPlay();
    }

    /**
     * Read when the answer arrives, so it only has to be set before the request completes.
     */
    private LoadDataSuccess loadDataSuccess;
    private Disposable disposable;
    /**
     * Stays null after a failed load.
     */
    private KlgCardBean card;

    public void setLoadDataSuccess(LoadDataSuccess loadDataSuccess) {
        this.loadDataSuccess = loadDataSuccess;
    }

    protected int getContentViewId() {
        return R.layout.klg_fragment_knowledge;
    }

    /** The card shown, or null before it has loaded. */
    public KlgCardBean getCard() {
        return card;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the code is "" and no klgUrl is given, so the address comes from the
        // fallbacks.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String klgCode = args.getString("klgCode", "");
        setText(view, R.id.tv_klg_loading, getString(R.string.klg_loading));
        // The loading line is visible unless hideLoading is true.
        show(view, R.id.tv_klg_loading, !args.getBoolean("hideLoading", false));
        // The subscription is kept so onDestroyView can cancel it, since both callbacks write into
        // this view.
        disposable = klgAddress(args.getString("klgUrl"))
                .flatMap(url -> Network.getJsonData(KlgEnglishApi.class, url).getKlgCard(klgCode))
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(response -> {
                    // Both conditions are needed. For example, status 200 with null data goes to
                    // showFailure with the server's message.
                    if (response.getStatusCode() == 200 && response.getData() != null) {
                        card = response.getData();
                        show(view, R.id.tv_klg_loading, false);
                        showCard(view, card);
                        if (loadDataSuccess != null) loadDataSuccess.onLoadSuccess();
                    } else {
                        showFailure(view, response.getMsg());
                    }
                }, e -> showFailure(view, null));
    }

    /**
     * Resolution order: a non-empty klgUrl, then the cached klg_baseUrl, then a lookup on the base
     * platform. An empty or null klgUrl moves on to the next choice.
     */
    private Observable<String> klgAddress(String klgUrl) {
        if (!TextUtils.isEmpty(klgUrl)) return Observable.just(klgUrl);
        if (!TextUtils.isEmpty(KlgDbConstant.klg_baseUrl)) return Observable.just(KlgDbConstant.klg_baseUrl);
        KlgConfigBean config = KlgManager.klgConfigBean;
        if (config == null || TextUtils.isEmpty(config.getBasePlateUrl())) {
            // This error reaches the subscriber's error branch, which shows the default failure
            // text.
            return Observable.error(new IllegalStateException("no knowledge service address"));
        }
        // Asks for sub-system A00 with app id "000", an access token derived from "000" by
        // KlgEncryptUtil.reverseMD5, and empty school and subject.
        return Network.getJsonData(BasePlateApi.class, config.getBasePlateUrl())
                .getSubSystemsMainServerBySubjectID("000", KlgEncryptUtil.reverseMD5("000"), "A00", "", "")
                .map(response -> {
                    List<BasePlateSystemConfigModel.SystemServerMsgModel> list = response.getData();
                    if (list == null || list.isEmpty() || TextUtils.isEmpty(list.get(0).getWsSvrAddr())) {
                        throw new IllegalStateException("no knowledge service in the server list");
                    }
                    // Only the first entry is used. Caching it in the static field lets later
                    // cards skip this lookup.
                    KlgDbConstant.klg_baseUrl = list.get(0).getWsSvrAddr();
                    return KlgDbConstant.klg_baseUrl;
                });
    }

    /** Shows the knowledge point's name and meaning. */
    protected void showCard(View view, KlgCardBean card) {
        // setText hides a field whose value is empty.
        setText(view, R.id.tv_klg_word, card.getKlgName());
        setText(view, R.id.tv_klg_meaning, card.getMeaning());
    }

    private void showFailure(View view, String msg) {
        // The server's message is shown when there is one, otherwise the default failure text.
        setText(view, R.id.tv_klg_loading, TextUtils.isEmpty(msg) ? getString(R.string.klg_load_failed) : msg);
        show(view, R.id.tv_klg_loading, true);
        if (loadDataSuccess != null) loadDataSuccess.onLoadFailure();
    }

    /**
     * Ids that are missing or not TextViews are ignored, so a layout may omit any field. Empty
     * text hides the view.
     */
    protected static void setText(View root, int id, CharSequence text) {
        View v = root.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
            v.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A missing id is ignored.
     */
    private static void show(View root, int id, boolean visible) {
        View v = root.findViewById(id);
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a late answer from writing into a view that is gone.
        if (disposable != null) disposable.dispose();
    }
}
