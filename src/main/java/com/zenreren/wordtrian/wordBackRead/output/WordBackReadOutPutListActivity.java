/*
 * Loads the words that can be exported for one exam type and learn status, lists them, and lets
 * the user export them as a file. launcher packs the parameters into intent extras, and
 * setUpViewAndData reads them back, requires the exam type bean held by WordTrainManager and calls
 * requestInfo. A non-empty result fills the list and refreshes the menu so the export item
 * appears. Choosing that item asks for confirmation, fetches a file URL, passes it to
 * FileShareManager with a progress dialog, and sets an export flag on the exam type bean.
 */
package com.zenreren.wordtrian.wordBackRead.output;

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
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.OutPutWordBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadExamTypeBean;
import com.zenreren.wordtrian.https.WordBackReadApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordBackRead.main.entity.WordBackReadPlanOutPutFileRequestBean;
import com.zenreren.wordtrian.wordBackRead.main.entity.WordBackReadPlanOutPutRequestBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.helper.outPrint.FileShareManager;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class WordBackReadOutPutListActivity extends BaseActivity {
    private String planID = "";

    private String examTypeCode = "";
    private int exportStatus;
    private int totalNum;
    private int learnStatus;
    /**
     * Taken from WordTrainManager during setup and used both for the exported file name and for
     * the export flags, so the screen closes if it is missing.
     */
    private WordBackReadExamTypeBean wordBackReadExamTypeBean;
    /**
     * The last list loaded successfully; outPut(false) sends it as the export payload.
     */
    private List<OutPutWordBean> outPutWordBeanList;
    /**
     * Becomes true only after a non-empty load and is never reset; it decides whether the export
     * menu item is visible.
     */
    private boolean isLoadSuccess;

    private int exportType;

    public static void launcher(Context context, String examTypeCode, int exportStatus, int totalNum, int learnStatus) {
        launcher(context,examTypeCode, exportStatus, totalNum,learnStatus,0);
    }

    /**
     * Stores each parameter as an extra under its own name, and setUpViewAndData must read them
     * with the same keys. No new-task flag is added, so the context passed in is expected to be an
     * Activity.
     */
    public static void launcher(Context context, String examTypeCode,int exportStatus,int totalNum,int learnStatus,int exportType){
        Intent intent = new Intent(context, WordBackReadOutPutListActivity.class);
        intent.putExtra("examTypeCode",examTypeCode);
        intent.putExtra("exportStatus",exportStatus);
        intent.putExtra("totalNum",totalNum);
        intent.putExtra("learnStatus",learnStatus);
        intent.putExtra("exportType",exportType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_activity_out_put_list;
    }

    @Override
    protected String getTitleName() {
        return "导出生词清单";
    }

    @Override
    protected void setUpViewAndData() {
        // Reads back the extras written by launcher. Missing int extras fall back to 0, and a
        // missing examTypeCode becomes null and is sent as-is in both requests.
        examTypeCode = getIntent().getStringExtra("examTypeCode");
        exportStatus = getIntent().getIntExtra("exportStatus", 0);
        totalNum = getIntent().getIntExtra("totalNum", 0);
        learnStatus = getIntent().getIntExtra("learnStatus", 0);
        exportType  = getIntent().getIntExtra("exportType",0);

        // Without this shared bean there is no file name and nowhere to record the export, so the
        // activity finishes before sending any request.
        wordBackReadExamTypeBean = WordTrainManager.wordBackReadExamTypeBean;
        if (wordBackReadExamTypeBean == null){
            finish();
            return;
        }
        requestInfo();
    }

    private void requestInfo() {
        // Shows the loading view, then sends the list query. RxLife ties the subscription to this
        // activity, so results arriving after it is destroyed are dropped.
        showLoadingProgress();
        WordBackReadPlanOutPutRequestBean requestBean = new WordBackReadPlanOutPutRequestBean();
        requestBean.setContext("CONTEXT03");
        requestBean.setExamTypeCode(examTypeCode);
        requestBean.setLearnStatus(learnStatus);
        requestBean.setUserID(CurrentUser.UserID);
        requestBean.setSchoolID(CurrentUser.SchoolID);
        requestBean.setTotalNum(totalNum);
        requestBean.setSubjectID(UserInfoConstants.subjectId);
        requestBean.setExportStatus(exportStatus);
        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                .getExportWordDetailByWeekOfMobile(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<ApiSmallResponse<List<OutPutWordBean>>>() {
                               @Override
                               public void accept(ApiSmallResponse<List<OutPutWordBean>> listApiSmallResponse) throws Exception {
                                   // The loading view is hidden on both the success path and the
                                   // error path before the result is handled.
                                   if (loadingView != null) {
                                       loadingView.setVisibility(View.GONE);
                                   }
                                   // A null or empty list counts as no data: isLoadSuccess stays
                                   // false, the menu item stays hidden and the empty view is
                                   // shown. A response carrying zero words takes this branch.
                                   if (listApiSmallResponse.getData() != null && listApiSmallResponse.getData().size() != 0) {
                                       isLoadSuccess = true;
                                       outPutWordBeanList = listApiSmallResponse.getData();
                                       // A new adapter and layout manager are installed on every
                                       // successful load, so a reload replaces the previous list
                                       // completely.
                                       WordBackReadOutPutAdapter adapter = new WordBackReadOutPutAdapter(listApiSmallResponse.getData());
                                       RecyclerView rvList = findViewById(R.id.rv_list);
                                       rvList.setLayoutManager(new LinearLayoutManager(WordBackReadOutPutListActivity.this));
                                       rvList.setAdapter(adapter);
                                       // Makes onPrepareOptionsMenu run again, so the export item
                                       // shows now that isLoadSuccess is true.
                                       invalidateOptionsMenu();
                                   } else {
                                       //空
                                       showEmpty();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   if (loadingView != null) {
                                       loadingView.setVisibility(View.GONE);
                                   }
                                   showFailureLoad(1);
                               }
                           }
                );
    }


    private void showEmpty() {
        // A ViewStub leaves the hierarchy once it is inflated, so a later call finds null and does
        // nothing; the empty view is inflated at most once.
        ViewStub stub = findViewById(R.id.viewstub_empty);
        if (stub != null) {
            stub.inflate();
            TextView tvEmptyDescription = findViewById(R.id.tv_empty_description);
            tvEmptyDescription.setText("暂无导出生词");
        }
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        requestInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wtc_menu_out_put,menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_out_put);
        item.setVisible(isLoadSuccess);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A selection within 500 ms of clickTime counts as a repeat and is consumed by returning
        // true without acting.
        if (System.currentTimeMillis() - clickTime < 500) {
            return true;
        }
        int itemID = item.getItemId();
        if (itemID == R.id.menu_out_put){
            //导出
            outPut(true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 导出生词清单
     */
    private void outPut(boolean tag){
        // With tag true it only shows a confirmation dialog, whose confirm button calls back with
        // false. With tag false it runs the export, so a start from the menu always goes through
        // the dialog first.
        if (tag){
            //二次弹窗
            ConfirmDialogHelper.showConfirmDialog(this, "提示", "是否导出当前规划学习的生词表？", "是", "否",
                    new ConfirmDialogHelper.ConfirCallBack() {
                        @Override
                        public void onSure() {
                            super.onSure();
                            outPut(false);
                        }
                    });
        }else{
            // Dismissing the progress dialog cancels the running FileShareManager transfer.
            DialogManager.getInstance().showProgressDialog(WordBackReadOutPutListActivity.this,
                    false, new ProgressLoadDialog.IDismissCallBack() {
                            @Override
                            public void onDimiss() {
                                FileShareManager.getInstance().cancle();
                            }
                    });
            // Sends the loaded list as the word payload, together with exportType and learnStatus
            // from the intent.
            WordBackReadPlanOutPutFileRequestBean requestBean = new WordBackReadPlanOutPutFileRequestBean();
            requestBean.setUserID(CurrentUser.UserID);
            requestBean.setContext("CONTEXT03");
            requestBean.setExamTypeCode(examTypeCode);
            requestBean.setExportType(exportType);
            requestBean.setLearnStatus(learnStatus);
            requestBean.setExportWords(outPutWordBeanList);
            Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                    .getExportWordDetailByWeek(requestBean)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribe(new Consumer<ApiSmallResponse<String>>() {
                                   @Override
                                   public void accept(ApiSmallResponse<String> listApiSmallResponse) throws Exception {
                                       // A non-null URL starts the file transfer and then sets the
                                       // matching export flag. A null URL is treated as a failure
                                       // and leaves the flags unchanged.
                                       if (listApiSmallResponse.getData() != null) {
                                           outPut(listApiSmallResponse.getData());
                                           // Maps learnStatus to a flag setter: 0, 1, 2 and 4 each
                                           // set one flag to 1, and any other value sets nothing.
                                           // The flag is set as soon as the transfer starts, and
                                           // onPrintFailed does not clear it.
                                           switch (learnStatus){
                                               case 0:
                                                   wordBackReadExamTypeBean.getInfoBean().setExportOStatus(1);
                                                   break;
                                               case 1:
                                                   wordBackReadExamTypeBean.getInfoBean().setExportSStatus(1);
                                                   break;
                                               case 2:
                                                   wordBackReadExamTypeBean.getInfoBean().setExportTStatus(1);
                                                   break;
                                               case 4:
                                                   wordBackReadExamTypeBean.getInfoBean().setExportWStatus(1);
                                                   break;
                                           }
                                       } else {
                                           //空
                                           outPutFail();
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // Request errors get the same handling as a null URL: the
                                       // progress dialog closes and a retry toast appears.
                                       outPutFail();
                                   }
                               }
                    );
        }
    }

    /**
     * Builds a display file name from the URL and passes the URL, user id, planID and name to
     * FileShareManager. Success hides the progress dialog, failure goes to outPutFail, and each
     * progress value updates the dialog.
     */
    private void outPut(String url){
        Log.e("outPut","path:"+url);

        String name = null;
        try {
            // Decoding runs on the name built by getFileNameFromUrl, so percent escapes and plus
            // signs in the exam type name or the suffix become plain characters. UTF-8 is a
            // charset every Java platform supports, so the catch is not expected to run.
            name = URLDecoder.decode(getFileNameFromUrl(url), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("outPut","fileName:"+name);
        FileShareManager.getInstance().pirntFile(this, url,  CurrentUser.UserID, planID, name,
                new FileShareManager.IPrintCallback() {
                    @Override
                    public void onStartPrint() {

                    }

                    @Override
                    public void onPrintSuccess() {
                        DialogManager.getInstance().hideProgressDialog();
                    }

                    @Override
                    public void onPrintFailed() {
                        WordBackReadOutPutListActivity.this.outPutFail();
                    }
                },
                new FileShareManager.IProgressCallBack() {
                    @Override
                    public void onPrintProgress(int progress) {
                        DialogManager.getInstance().upDataProgress(progress);
                    }
                });


    }

    private void outPutFail(){
        // Shared by all three export failure paths (null URL, request error, failed transfer): it
        // hides the progress dialog first, then shows a short error toast.
        DialogManager.getInstance().hideProgressDialog();
        DialogManager.getInstance().showToast(WordBackReadOutPutListActivity.this,0, "导出失败，请重试！");
    }




    /**
     * For a URL whose last segment is a1b2.xlsx and an exam type named N, lastIndexOf finds the
     * dot before xlsx and the result is N.xlsx. A URL with no dot comes back unchanged.
     */
    private String getFileNameFromUrl(String url) {
        //文件名取考试类型名称，再加上url最后一个“.”起的后缀
        if (url.contains(".")) {
            int first = url.lastIndexOf(".");
            url = wordBackReadExamTypeBean.getExamTypeName() + url.substring(first);
            Log.e("aaaaaaaaaaaaaaaaaa","通过url获取到的文件名是："+url);
        }
        return url;
    }

}
