/*
 * Lists the words of one learning plan and lets the user export them as a file. launcher passes
 * planID and ExportStatus as extras, and setUpViewAndData reads them. It then requires the shared
 * WordTrainManager.planListModel before loading the word list, which ends in either the list or an
 * empty view. A non-empty load sets isLoadSuccess and rebuilds the menu so the export item
 * appears. Choosing export asks for confirmation and shows a progress dialog, then fetches an
 * export URL and marks the plan as exported. It passes the URL to FileShareManager, whose
 * callbacks update or close the dialog.
 */
package com.zenreren.wordtrian.ui.main.outPrint;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ivan.stu.dialoglib.DialogManager;
import com.ivan.stu.dialoglib.widget.ProgressLoadDialog;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.OutPutWordBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.helper.outPrint.FileShareManager;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * 生词导出
 */
public class WordTrainOutPutListActivity extends BaseActivity {

    /**
     * The extras use the keys "planID" and "ExportStatus"; setUpViewAndData reads the same keys,
     * and ExportStatus defaults to 0 when it is absent.
     */
    public static void launcher(Context context, String planID, int ExportStatus){
        Intent intent = new Intent(context, WordTrainOutPutListActivity.class);
        intent.putExtra("planID",planID);
        intent.putExtra("ExportStatus",ExportStatus);
        context.startActivity(intent);
    }

    private String planID = "";
    private int ExportStatus;
    /**
     * The same object as WordTrainManager.planListModel at setup time, so setExportStatus on it is
     * visible through that shared field.
     */
    private PlanListModel planListModel;

    @Override
    protected int getContentViewId() {
        return R.layout.wt_activity_out_put_list;
    }

    @Override
    protected String getTitleName() {
        return "导出生成清单";
    }

    @Override
    protected void setUpViewAndData() {
        planID = getIntent().getStringExtra("planID");
        ExportStatus = getIntent().getIntExtra("ExportStatus",0);
        planListModel = WordTrainManager.planListModel;
        // The plan name is needed to build the export file name, so without a model the screen
        // closes before any request is sent.
        if(planListModel == null){
            finish();
            return;
        }
        requestInfo();
    }

    private void requestInfo(){
        showLoadingProgress();
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .getWordDetailByWeek(planID, CurrentUser.SchoolID,ExportStatus)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<ApiSmallResponse<List<OutPutWordBean>>>() {
                    @Override
                    public void accept(ApiSmallResponse<List<OutPutWordBean>> response) throws Exception {
                        if(loadingView != null) loadingView.setVisibility(View.GONE);
                        // A null list and an empty list are handled alike: the empty view is shown
                        // and isLoadSuccess stays false, so the export item remains hidden.
                        if(response.getData() != null && response.getData().size() != 0){
                            isLoadSuccess = true;
                            WordTrainOutPutAdapter adapter = new WordTrainOutPutAdapter(response.getData());
                            RecyclerView rv = findViewById(R.id.rv_list);
                            rv.setLayoutManager(new LinearLayoutManager(WordTrainOutPutListActivity.this));
                            rv.setAdapter(adapter);
                            // Makes onPrepareOptionsMenu run again now that isLoadSuccess is true,
                            // which shows the export item.
                            invalidateOptionsMenu();
                        }else{
                            showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if(loadingView != null) loadingView.setVisibility(View.GONE);
                        showFailureLoad(1);
                    }
                });
    }

    private void showEmpty() {
        // After its first inflate the stub leaves the layout and findViewById returns null, so a
        // second empty result keeps the view already shown and does nothing more.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView tvEmptyDescription = findViewById(R.id.tv_empty_description);
            tvEmptyDescription.setText("暂无导出生词");
        }
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        requestInfo();
    }

    /**
     * Starts false, so the export item is hidden until a non-empty list has loaded; nothing here
     * sets it back to false.
     */
    private boolean isLoadSuccess;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wtc_menu_out_put,menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_out_put).setVisible(isLoadSuccess);
        return super.onPrepareOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 防止重复点击
        if (System.currentTimeMillis() - clickTime < 500) {
            // A selection within 500 ms of clickTime is consumed here, and returning true means no
            // other handler runs for it.
            return true;
        }
        if(item.getItemId() == R.id.menu_out_put){
            // Passing true goes through the confirmation dialog, whose onSure calls outPut(false)
            // to start the export itself.
            outPut(true);
        }
        return super.onOptionsItemSelected(item);
    }

    private void outPut(boolean isNeedConfirm){
        if(isNeedConfirm){
            ConfirmDialogHelper.showConfirmDialog(this, "提示",
                    "是否导出当前规划学习的生词表？", "是", "否"
                    , new ConfirmDialogHelper.ConfirCallBack() {
                        @Override
                        public void onSure() {
                            super.onSure();
                            outPut(false);
                        }
                    });
            return;
        }

        // Dismissing the progress dialog reaches FileShareManager's cancle, so closing it during
        // the file step also involves the manager.
        DialogManager.getInstance().showProgressDialog(this, false, new ProgressLoadDialog.IDismissCallBack() {
            @Override
            public void onDimiss() {
                FileShareManager.getInstance().cancle();
            }
        });

        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .getExportWordDetailByWeek(planID, CurrentUser.SchoolID,ExportStatus)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<ApiSmallResponse<String>>() {
                    @Override
                    public void accept(ApiSmallResponse<String> response) throws Exception {
                        if(response.getData() != null){
                            // The plan is marked with export status 1 as soon as a URL arrives,
                            // before the file step has run or succeeded.
                            planListModel.setExportStatus(1);
                            outPut(response.getData());
                        }else{
                            // A response with no data is handled like a network error: the
                            // progress dialog closes and the retry toast appears.
                            outPutFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        outPutFail();
                    }
                });
    }

    private void outPut(String url){
        Log.e("outPut","path:"+url);
        String filename=null;
        try {
            // URLDecoder turns percent escapes into characters and '+' into a space. If it throws
            // UnsupportedEncodingException, filename stays null and is passed on to pirntFile as
            // null.
            filename= URLDecoder.decode(getFileNameFromUrl(url),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("outPut","fileName:"+filename);
        // Passes the URL, user ID, plan ID and file name to FileShareManager. Progress values feed
        // the dialog, success closes it, and failure closes it and shows the retry toast.
        FileShareManager.getInstance().pirntFile(this, url, CurrentUser.UserID,
                planID,filename, new FileShareManager.IPrintCallback() {
                    @Override
                    public void onStartPrint() {

                    }

                    @Override
                    public void onPrintSuccess() {
                        DialogManager.getInstance().hideProgressDialog();
                    }

                    @Override
                    public void onPrintFailed() {
                        outPutFail();
                    }
                }, new FileShareManager.IProgressCallBack() {
                    @Override
                    public void onPrintProgress(int progress) {
                        DialogManager.getInstance().upDataProgress(progress);
                    }
                });

    }

    /**
     * Shared by the request error, the no-data response and the file-step failure, so all three
     * end with the dialog hidden and the same toast.
     */
    private void outPutFail(){
        DialogManager.getInstance().hideProgressDialog();
        DialogManager.getInstance().showToast(this,0, "导出失败，请重试！");
    }

    /**
     * Keeps only the text from the last dot of the URL and puts the plan name in front. With plan
     * name Week1 and a URL ending in /list.xlsx the result is Week1.xlsx. A URL with no dot is
     * returned whole.
     */
    private String getFileNameFromUrl(String url){
        String fileName = url;
        if (url.contains(".")) {// 根据 . 获取文件格式
            int index = url.lastIndexOf(".");
            fileName=planListModel.getPlanName()+fileName.substring(index);
            Log.e("aaaaaaaaaaaaaaaaaa","通过url获取到的文件名是："+fileName);
        }
        return fileName;
    }
}
