/*
 * Recognizes text in the first photo of a list, appends it to an Item, and reports through a
 * RecogniteCallback. It shows a retry dialog on failure and a notice when no text is found.
 * startPictureRecognition picks one of two paths based on the JSON that init stores in
 * SharedPreferences. With nothing stored, it runs the Hanvon SDK locally; otherwise
 * startImgIdentify uploads the image, requests identification, then deletes the upload. Both paths
 * emit into an Observable that runs on an IO thread, is observed on the main thread, and is tied
 * to the context's lifecycle.
 */
package com.zenreren.answer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hanvon.HWCloudManager;
import com.ivan.easyphotos.callback.RecogniteCallback;
import com.ivan.easyphotos.models.album.entity.Photo;
import com.zenreren.answer.R;
import com.zenreren.answer.imageIdentification.entity.BaseDataObs;
import com.zenreren.answer.imageIdentification.entity.identify.ImgIdentifyBean;
import com.zenreren.answer.imageIdentification.entity.requestBean.IdentifyImgBean;
import com.zenreren.answer.imageIdentification.entity.requestBean.ImgDateBean;
import com.zenreren.answer.imageIdentification.entity.requestBean.ResultTypeBean;
import com.zenreren.answer.imageIdentification.entity.resultBean.DetailResultBean;
import com.zenreren.answer.imageIdentification.entity.resultBean.DetailResultListBean;
import com.zenreren.answer.imageIdentification.entity.resultBean.IdentifyDetailBean;
import com.zenreren.answer.imageIdentification.http.Api;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.hanvon.GeneralText;
import com.zenreren.hanvon.Tool;
import com.zenreren.hanvon.sdk.SDK_GeneralTextLanguage;
import com.zenreren.imageIdentification.EncryptionAesHelp;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PictureRecognitionHelper {


    /**
     * Text found by the latest startImgIdentify call; it is reset to "" at the start of each call
     * and read by that call's callback when the chain ends, so overlapping calls share it.
     */
    public static String resultContent;


    /**
     * Only photos.get(0) is recognized, and the whole list is passed back in every callback;
     * context must be a LifecycleOwner, or the cast in the subscription throws.
     */
    public static void startPictureRecognition(Context context, ArrayList<Photo> photos, RecogniteCallback callback, Item item, String typeNo) {
        callback.onStart();
        // Without a task control bean, this reports failure after onStart and returns.
        if (ConstantBean.Companion.getTaskControlBean() == null) {
            callback.onFailed(photos, "");
            return;
        }
        long startTime = System.currentTimeMillis();
        // With no photos, success is reported immediately, before the item is touched or any
        // recognition runs.
        if (photos.size() == 0) {
            callback.onSuccess(photos);
            return;
        }
        if (item.getImagePathList() == null) {
            Log.e("imgPath", "图片重置了");
            item.setImagePathList(new ArrayList<>());
        }

        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                        // Gson returns null for an empty string, which is both the default here
                        // and what init(null) stores; that null selects the local SDK path below.
                        SharedPreferences sp = context.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE);
                        String showType = sp.getString("sp_img_identify_params", "");
                        ImgIdentifyBean bean = new Gson().fromJson(showType, ImgIdentifyBean.class);
                        if (bean == null) {
                            Log.e("09421", "初始话进来了:bean is null");
                            String compressPath = photos.get(0).compressPath;
                            // The anonymous subclass returns a fixed ID and routes
                            // generalTextLanguage to the SDK's GeneralTextDiscern, reading the key
                            // and white list from the manager's own fields by name.
                            HWCloudManager hwCloudManager = new HWCloudManager(context, "YOUR_HANVON_APP_KEY") {
                                @Override
                                public String generateID() {
                                    return "GT2021";
                                }

                                @Override
                                public String generalTextLanguage(String mode, String imgPath) {
                                    String androidKey = Tool.findFieldValueOfHWCloudManager(this, "androidKey");
                                    String whiteList = Tool.findFieldValueOfHWCloudManager(this, "whitelist");
                                    return SDK_GeneralTextLanguage.GeneralTextDiscern(mode, imgPath, androidKey, whiteList);
                                }
                            };
                            String resultJson = "";
                            // Exceptions are printed and reported as an error, which ends in the
                            // retry dialog. An empty output parses to null and ends in the "no text"
                            // dialog.
                            try {
                                resultJson = hwCloudManager.generalTextLanguage("0", compressPath);

                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.tryOnError(e);
                                return;
                            }
                            if (resultJson == null) {
                                resultJson = "";
                            }
                            Log.e("识别结果", "内容：" + resultJson);
                            GeneralText.Result result = null;
                            try {
                                result = new Gson().fromJson(resultJson, GeneralText.Result.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // resultJson is reused for the extracted text: it becomes "" and is
                            // replaced only when parsing produced a Result, so unparseable output
                            // counts as no text.
                            resultJson = "";
                            if (result != null) {
                                resultJson = result.get();
                            }

                            String imgRecognitionTxt = item.getImgRecognitionTxt();
                            // Non-empty text is appended after a space, e.g. existing "abc" plus
                            // "def" gives "abc def"; empty text leaves the item unchanged.
                            if (!TextUtils.isEmpty(resultJson)) {
                                result.appendContend = resultJson;
                                if (!TextUtils.isEmpty(imgRecognitionTxt)) {
                                    item.setImgRecognitionTxt(imgRecognitionTxt + " " + resultJson);
                                } else {
                                    item.setImgRecognitionTxt(resultJson);
                                }
                            }

                            // Emits once; the subscriber routes "" to the no-text dialog and any
                            // other text to onSuccess.
                            emitter.onNext(resultJson);

                            return;
                        }
                        Log.e("09421", "初始话进来了:" + showType);
                        // Only the image path comes from the photo; bean supplies the service URLs
                        // and IDs used by startImgIdentify.
                        String imagePath = photos.get(0).compressPath;
                        // The service call is asynchronous; its callback emits whatever text it
                        // got, including "" when nothing was found; null (the request failed
                        // before any text was found) is reported as an error.
                        startImgIdentify(bean, imagePath, new IdentifyCallBack() {
                            @Override
                            public void onIdentifyCallBack(String result) {
                                // Uses the same space-joined append as the local path, applied
                                // only to non-empty text.
                                String imgRecognitionTxt = item.getImgRecognitionTxt();
                                if (!TextUtils.isEmpty(result)) {
                                    if (!TextUtils.isEmpty(imgRecognitionTxt)) {
                                        item.setImgRecognitionTxt(imgRecognitionTxt + " " + result);
                                    } else {
                                        item.setImgRecognitionTxt(result);
                                    }
                                }
                                if (result == null) {
                                    emitter.tryOnError(new Throwable());
                                } else {
                                    emitter.onNext(result);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as((LifecycleOwner) context)).//订阅管理
                subscribe(result -> {
                    if (result == null) {
                        showRecognitionAgainDialog(context, photos, callback, item, typeNo);
                    } else if (TextUtils.isEmpty(result)) {
                        showRecognitionContentEmptyDialog(context, photos, callback);
                    } else {
                        // Time elapsed since the call began; it is only logged.
                        long endTime = System.currentTimeMillis();
                        Log.e("识别结果", "耗时：" + (endTime - startTime));
                        Log.e("识别最终结果", item.getImgRecognitionTxt());
                        callback.onSuccess(photos);
                    }
                }, throwable -> {
                    // Any error, whether from the SDK call or from an identify chain that failed
                    // without text, goes to the retry dialog.
                    showRecognitionAgainDialog(context, photos, callback, item, typeNo);
                });
    }

    /**
     * Reports failure first, then shows a red-icon dialog: Retry restarts the whole recognition
     * with the same arguments, including a fresh onStart, and Cancel reports success so the caller
     * continues without new text.
     */
    private static void showRecognitionAgainDialog(Context context, ArrayList<Photo> photos, RecogniteCallback callback, Item item, String typeNo) {
        callback.onFailed(photos, "");
        String error = context.getString(R.string.ev_recognition_picture_error);
        String retry = context.getString(R.string.ev_retry);
        String cancel = context.getString(R.string.ev_cancel);
        ConfirmDialogHelper.showConfirmDialog(context, 2, context.getString(R.string.ev_kindly_prompt), error, retry, cancel, new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                startPictureRecognition(context, photos, callback, item, typeNo);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                callback.onSuccess(photos);
            }
        });
    }

    /**
     * Reports failure, then shows a single-button notice whose acknowledgement reports success
     * with the photos unchanged.
     */
    private static void showRecognitionContentEmptyDialog(Context context, ArrayList<Photo> photos, RecogniteCallback callback) {
        callback.onFailed(photos, "");
        String error = "该图片未识别出文本！";
        String retry = "我知道了";
        SingleConfirmDialogHelper.showConfirmDialog(context, context.getString(R.string.ev_kindly_prompt), error, retry, new SingleConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                callback.onSuccess(photos);
            }
        });
    }

    /**
     * Receives the identified text: "" when nothing was found, or null when the chain failed
     * before any text was found.
     */
    public interface IdentifyCallBack {
        void onIdentifyCallBack(String result);
    }

    /**
     * Stores the service parameters as JSON under the key that startPictureRecognition reads; null
     * stores "", which sends later calls down the local SDK path, and apply writes to disk
     * asynchronously while later reads already see the new value.
     */
    public static void init(Context context, ImgIdentifyBean imgIdentifyBean) {

        SharedPreferences sp = context.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if (imgIdentifyBean == null) {
            edit.putString("sp_img_identify_params", "");
        } else {
            edit.putString("sp_img_identify_params", new Gson().toJson(imgIdentifyBean));
        }
        edit.apply();
    }

    /**
     * Runs upload, then identify, then delete. The callback fires after the delete returns or on
     * any error, with whatever resultContent holds at that point, or null if an error leaves it empty.
     */
    public static void startImgIdentify(ImgIdentifyBean beanTemp, String imgPath, IdentifyCallBack callBack) {
        // Reset before any request, so text from an earlier call is not delivered by this one.
        resultContent = "";
        String uploadUrl = beanTemp.getU11Url();
        String requestUrl = beanTemp.getJ21Url();
        String SchoolID = beanTemp.getSchoolID();
        String SystemID = beanTemp.getSystemID();

        File imgFile = new File(imgPath);
        // Object key of the upload, reused by the delete step; e.g. an imgPath ending in "a.jpg"
        // gives "pictures/a.jpg".
        String objectKey = "pictures/" + imgFile.getName();
        String timestamp = "" + System.currentTimeMillis();
        MultipartBody.Part file = UpLoadPart.getInstance().getPart(imgFile, "file", true, null);

        Map<String, RequestBody> params = new HashMap<>();
        params.put("Objectkey", convertToRequestBody(objectKey));
        // upload the image, run recognition on it, then delete the uploaded file
        Network.getJsonData(Api.class, uploadUrl).upLoadFile(
                        new EncryptionAesHelp().AppKeyEncrypt("YOUR_OBS_APP_ID", timestamp).replace("\n", ""),
                        "YOUR_OBS_APP_ID",
                        timestamp,
                        SchoolID,
                        true,
                        file,
                        params
                )
                .flatMap(uploadImgBean -> {
                    // The upload's data is used as the stored image path; empty data aborts the
                    // chain as an error, so onError runs with resultContent still "" and the
                    // callback gets null.
                    if (uploadImgBean.getData().isEmpty()) {
                        return Observable.error(new Throwable());
                    }
                    // Builds a request for exactly one image, with both result types set to 0,
                    // fixed genre and type values, and the current time as operation ID.
                    IdentifyImgBean identifyImgBean = new IdentifyImgBean();
                    List<ImgDateBean> imgDataList = new ArrayList<>();
                    ResultTypeBean resultType = new ResultTypeBean();
                    resultType.setHanvonType(0);
                    resultType.setMicroType(0);
                    identifyImgBean.setResultType(resultType);
                    ImgDateBean imgDate = new ImgDateBean();
                    imgDate.setImgRealPath(uploadImgBean.getData());
                    imgDate.setGenreID("19");
                    imgDate.setTypeNo("f");
                    imgDate.setOperationId("" + System.currentTimeMillis());
                    imgDate.setObsBucketName("");
                    imgDataList.add(imgDate);
                    identifyImgBean.setImgDatas(imgDataList);
                    return Network.getJsonData(Api.class, requestUrl).syncIdentifyImg(identifyImgBean);
                })
                .flatMap(identifyImgResultBeanBaseDataObs -> {
                    // Only the first detail entry is read; its micro result is preferred, and the
                    // Hanvon result is used only when the micro result is missing or empty.
                    if (identifyImgResultBeanBaseDataObs != null) {
                        DetailResultListBean data = identifyImgResultBeanBaseDataObs.getData();
                        if (data != null) {
                            List<DetailResultBean> detailResultList = data.getDetailResultList();
                            if (detailResultList != null && detailResultList.size() > 0) {
                                DetailResultBean detailResultBean = detailResultList.get(0);
                                IdentifyDetailBean microDetail = detailResultBean.getMicroDetail();
                                if (microDetail != null) {
                                    resultContent = microDetail.getResult();
                                }
                                if (TextUtils.isEmpty(resultContent)) {
                                    IdentifyDetailBean hanvonDetail = detailResultBean.getHanvonDetail();
                                    if (hanvonDetail != null) {
                                        resultContent = hanvonDetail.getResult();
                                    }
                                }
                            }
                        }
                    }
                    // A fresh timestamp and token are made for the delete, which runs whether or
                    // not text was found, using the same object key as the upload.
                    String timestamp1 = "" + System.currentTimeMillis();
                    String s = new EncryptionAesHelp().AppKeyEncrypt("YOUR_OBS_APP_ID", timestamp1).replace("\n", "");
                    return Network.getJsonData(Api.class, uploadUrl).deleteFile(s,
                            "YOUR_OBS_APP_ID",
                            timestamp1,
                            SchoolID,
                            objectKey,
                            SystemID
                    );
                })
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<BaseDataObs<Boolean>>() {
                    @Override
                    public void onNext(BaseDataObs<Boolean> booleanBaseDataObs) {
                        super.onNext(booleanBaseDataObs);
                        // Fires after the delete responds, whatever its Boolean value, passing
                        // resultContent, which may be "".
                        callBack.onIdentifyCallBack(resultContent);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // resultContent keeps any text found before the failure, so a failed
                        // delete still delivers the identified text; without text, null is passed.
                        callBack.onIdentifyCallBack(TextUtils.isEmpty(resultContent) ? null : resultContent);
                    }
                });

    }

    /**
     * Wraps a string as a text/plain part for the multipart params map.
     */
    private static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }
}
