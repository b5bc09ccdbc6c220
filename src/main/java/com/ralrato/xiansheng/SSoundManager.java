/*
 * Sets up and drives one speech-evaluation engine and turns its callbacks into messages for the
 * caller. Construction fetches encrypted credentials from the app's server and decrypts them. It
 * then posts a signed request to warrantUrl for a warrant, and only after that builds and
 * authorizes the engine. Each start method sets a core type, installs a new listener on the shared
 * mSingEngine, and starts recording or file input. Callbacks become Handler messages with numeric
 * codes (100 result, 101 failure, 104 unparsed result, 105 begin, 109 record stop, 110 volume, 200
 * real-time words); startCtfdRecognition reports to its listener instead. A start made before the
 * engine exists falls into its catch and sends 101.
 */
package com.ralrato.xiansheng;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.constraint.AudioTypeForEvaEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.ResultBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.listener.OnZenrerenSpeechRecognitionListener;
import com.ralrato.xiansheng.entity.ApiSmallResponse;
import com.ralrato.xiansheng.entity.RealTimeEvalResultWordDetails;
import com.ralrato.xiansheng.entity.RecordResult;
import com.ralrato.xiansheng.entity.SingSoundInfo;
import com.ralrato.xiansheng.entity.SoundResult;
import com.ralrato.xiansheng.entity.warrent.WarrantEntity;
import com.ralrato.xiansheng.net.SSoundApi;
import com.xs.SingEngine;
import com.xs.impl.OnRealTimeResultListener;
import com.xs.utils.AiUtil;
import com.xs.utils.MD5Utils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

import org.json.JSONException;
import org.json.JSONObject;

public class SSoundManager {

    /**
     * Created lazily by getInstance and dropped by release; all callers share this one manager and
     * therefore one engine.
     */
    private static SSoundManager mSSoundManager;

    /**
     * 评测引擎授权（warrant）服务器地址
     */
    public static String warrantUrl = "http://api.cloud.ssapi.cn:8080/auth/authorize";

    /**
     * Filled with the decrypted app id and secret in initSSound's first step, before the request
     * signature is built from them; the second step passes the same values to buildInitJson.
     */
    private String appID = "";
    private String secret = "";
    private Context mContext;

    /**
     * Null until initSSound's second step or the thread in initSSoundEngine(callback) assigns it;
     * each of those builds a fresh instance and replaces any earlier one.
     */
    private SingEngine mSingEngine;

    /**
     * Last level reported by onUpdateVolume; only startRecord resets it to 0, so after the other
     * start methods it can hold the previous session's value until the first update.
     */
    private int volume;

    private long lastTime;

    /**
     * The application context is kept so the singleton does not hold an Activity; credential
     * fetching starts here, so the engine becomes ready asynchronously after construction.
     */
    private SSoundManager(Context context) {
        this.mContext = context.getApplicationContext();
        initSSoundEngine();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static SSoundManager getInstance(Context context) {
        if (mSSoundManager == null) {
            mSSoundManager = new SSoundManager(context);
        }
        return mSSoundManager;
    }

    /**
     * Clears only the static reference, so the next getInstance builds a new manager and fetches
     * credentials again.
     */
    public static void release() {
        if (mSSoundManager != null) {
            mSSoundManager = null;
        }
    }

    /**
     * Runs on a new thread: builds the engine, registers a renewal hook, creates the engine, then
     * asks the callback for a warrant once. Any exception is printed and ends the thread; a null
     * callback means no warrant is ever applied.
     */
    public void initSSoundEngine(RequestWarrantIdCallBack requestWarrantIdCallBack) {
        new Thread() {
            public void run() {
                try {
                    mSingEngine = SingEngine.newInstance(mContext);
                    mSingEngine.setServerType(CoreProvideTypeEnum.CLOUD);

                    File filesDir = AiUtil.getFilesDir(mContext.getApplicationContext());
                    mSingEngine.setWavPath(filesDir.getPath() + "/record_temp/");

                    mSingEngine.setOffLineSource(OffLineSourceEnum.SOURCE_EN);
                    JSONObject cfgJson = mSingEngine.buildInitJson("", "");
                    mSingEngine.setNewCfg(cfgJson);
                    // Whenever the engine asks for a renewed warrant, the callback is asked again
                    // and getWarrantId applies the new one with setAuthInfo.
                    mSingEngine.setWarrantIdNeedUpdateCallback(() -> {
                        getWarrantId(requestWarrantIdCallBack);
                    });
                    mSingEngine.createEngine();
                    // The first warrant is requested right after createEngine instead of waiting
                    // for the engine to ask for it.
                    getWarrantId(requestWarrantIdCallBack);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * The constructor takes this path, so the engine is built by initSSound's chain rather than by
     * the callback variant above.
     */
    public void initSSoundEngine() {
        initSSound();
    }

    // 接到这个之后在调用getSingSoundInfo(String )这个获取对应的加密的API密钥对于密钥
    // 之后再调用解密函数(String,String)将数据解密返回保存
    private void initSSound() {
        String status = "123";
        String token = "";
        // Two steps: the first decrypts the credentials and posts the warrant request, yielding
        // the warrant details or null; the second builds the engine from them.
        Network.getJsonData(SSoundApi.class, HttpConnectionConstants.PublicLibUrl).getSingSoundInfo(status, token).map(new Function<ApiSmallResponse<SingSoundInfo>, WarrantEntity.WarrantDetailEntity>() {
                    @Override
                    public WarrantEntity.WarrantDetailEntity apply(ApiSmallResponse<SingSoundInfo> singSoundInfoApiSmallResponse) throws Exception {
                        SingSoundInfo singSoundInfo = singSoundInfoApiSmallResponse.getData();
                        // With no data in the response, appID and secret keep their earlier values
                        // and the signature below is built from those.
                        if (singSoundInfo != null) {
                            String token = singSoundInfo.getDecrypt();
                            String expiration = singSoundInfo.getExpiration();
                            String id = singSoundInfo.getId();
                            String info = singSoundInfo.getSecret();
                            // id, secret and expiration are each decrypted with the same key from
                            // getDecrypt; the decrypted expiration is only logged.
                            String appIDExpiration = EncryptUtil.DecryptCode(token, id);
                            Log.e("singSound", "appIDExpiration:" + appIDExpiration);
                            String secretExpiration = EncryptUtil.DecryptCode(token, info);
                            String expirationExpiration = EncryptUtil.DecryptCode(token, expiration);

                            // Only whether the secret is empty is logged; its value is masked.
                            Log.e("singSound", "secretExpiration:" + (TextUtils.isEmpty(secretExpiration) ? "" : "***"));
                            Log.e("singSound", "expirationExpiration:" + expirationExpiration);
                            appID = appIDExpiration;
                            secret = secretExpiration;
                        }
                        // These locals shadow the fields with the values just stored, so the
                        // signature and the engine config see the same credentials.
                        String secret = SSoundManager.this.secret;
                        String appid = SSoundManager.this.appID;
                        // Seconds, not milliseconds: 1234567890 ms becomes "1234567".
                        String timeStamp = "" + System.currentTimeMillis() / 1000;
                        final String userId = "123";
                        final String userClientIp = "203.0.113.1";
                        // Keys appear in ascending ASCII order (app_secret, appid, timestamp,
                        // user_client_ip, user_id). The MD5 of this string is sent as
                        // request_sign; app_secret goes into the hash only and is never sent as a
                        // parameter.
                        String map = "app_secret=" + secret + "&appid=" + appid + "&timestamp=" + timeStamp + "&user_client_ip=" + userClientIp + "&user_id=" + userId;
                        Log.e("eeee", "" + MD5Utils.getStrMD5(map));
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("appid", appid);   //客户端提交的参数
                        params.put("timestamp", timeStamp);       //客户端提交的参数
                        params.put("user_id", userId);
                        params.put("user_client_ip", "");
                        params.put("request_sign", MD5Utils.getStrMD5(map));
                        params.put("warrant_available", "14400");
                        Log.e("", "initSSoundEngine start ");
                        // HashMap iteration order is unspecified, so the parameter order in the
                        // body can vary; each entry is written as key=value followed by "&".
                        StringBuilder stringBuilder = new StringBuilder();
                        Set<Map.Entry<String, String>> entrieSet = params.entrySet();
                        for (Map.Entry<String, String> entry : entrieSet) {
                            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                        }
                        String pParams = stringBuilder.toString();
                        // Removes the trailing "&": "a=1&b=2&" becomes "a=1&b=2". The map always
                        // has six entries here, so the string is never empty.
                        pParams = pParams.substring(0, pParams.length() - 1);
                        URL postUrl = new URL(warrantUrl);
                        HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
                        // Connecting and reading each wait up to 30 seconds before throwing; a
                        // throw sends the chain to its error consumer.
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(30000);
                        connection.setRequestMethod("POST");
                        connection.connect();
                        PrintWriter out = new PrintWriter(connection.getOutputStream());
                        out.write(pParams);
                        out.flush();
                        out.close();
                        // The body is read only for HTTP 200; any other status, an empty body or a
                        // rejected warrant falls through to return null.
                        int code = connection.getResponseCode();
                        if (code == 200) {
                            InputStream is = connection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                            String line = null;
                            StringBuffer buffer = new StringBuffer();
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                            String response = buffer.toString();
                            if (!TextUtils.isEmpty(response)) {
                                WarrantEntity warrantEntity = getWarrantEntity(response);
                                // Both checks must pass. optInt reads a missing "code" as 0, so in
                                // that case the exact "success" message decides.
                                if (warrantEntity.code == 0 && TextUtils.equals("success", warrantEntity.message)) {
                                    WarrantEntity.WarrantDetailEntity resultObj = warrantEntity.data;
                                    Log.e("", "initSSoundEngine onNext " + "鉴权信息获取成功");
                                    return resultObj;
                                }
                            }
                        }
                        // Reached only when no warrant was obtained; the posted parameters are
                        // logged to help trace the rejected request.
                        Log.e("", "" + pParams);
                        return null;
                    }
                }
        ).map(new Function<WarrantEntity.WarrantDetailEntity, Boolean>() {
                    @Override
                    public Boolean apply(WarrantEntity.WarrantDetailEntity entity) throws Exception {
                        // Without a warrant no engine is made here, and start methods keep failing
                        // with 101 until one exists.
                        if (entity == null)
                            return false;
                        mSingEngine = SingEngine.newInstance(mContext);
                        mSingEngine.setServerType(CoreProvideTypeEnum.CLOUD);
                        File filesDir = AiUtil.getFilesDir(mContext.getApplicationContext());
                        mSingEngine.setWavPath(filesDir.getPath() + "/record_temp/");
                        mSingEngine.setOffLineSource(OffLineSourceEnum.SOURCE_EN);
                        // Unlike initSSoundEngine(callback), the decrypted app id and secret go
                        // into the engine config.
                        JSONObject cfgJson = mSingEngine.buildInitJson(appID, secret);
                        mSingEngine.setNewCfg(cfgJson);
                        // The renewal hook re-applies the same captured warrant rather than
                        // fetching a new one.
                        mSingEngine.setWarrantIdNeedUpdateCallback(() -> {
                            mSingEngine.setAuthInfo(entity.warrantId, entity.expireAt);
                        });
                        mSingEngine.createEngine();
                        // The warrant is applied after createEngine, on the instance just created.
                        mSingEngine.setAuthInfo(entity.warrantId, entity.expireAt);
                        return true;
                    }
                }
        ).compose(NetworkTransformer.commonSchedulers()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean response) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Package-private so WarrantIdHttpCallback can parse with it. Parsing stops at the first
     * JSONException, and the entity comes back with whatever fields were set before that.
     */
    final WarrantEntity getWarrantEntity(String response) {
        JSONObject jsonResponse = null;
        WarrantEntity warrantEntity = new WarrantEntity();
        try {
            jsonResponse = new JSONObject(response);
            // optInt returns 0 and optString returns "" for missing keys, so a body without them
            // still yields an entity.
            int code = jsonResponse.optInt("code");
            String message = jsonResponse.optString("message");
            warrantEntity.code = code;
            warrantEntity.message = message;
            JSONObject data = jsonResponse.optJSONObject("data");
            // Without a "data" object, warrantEntity.data is left as the WarrantEntity constructor
            // set it.
            if (data != null) {
                WarrantEntity.WarrantDetailEntity warrantDetailEntity = new WarrantEntity.WarrantDetailEntity();
                long expireAt = data.optLong("expire_at");
                String warrantId = data.optString("warrant_id");
                warrantDetailEntity.expireAt = expireAt;
                warrantDetailEntity.warrantId = warrantId;
                warrantEntity.data = warrantDetailEntity;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return warrantEntity;
    }


    /**
     * A null callback makes this a no-op. The warrant is applied to whatever mSingEngine holds
     * when the response arrives, and is dropped if it is still null then.
     */
    private void getWarrantId(RequestWarrantIdCallBack requestWarrantIdCallBack) {
        if (requestWarrantIdCallBack != null) {
            requestWarrantIdCallBack.requestWarrantId((warrantID, expireAt) -> {
                if (mSingEngine != null) {
                    Log.e("eeee", "");
                    mSingEngine.setAuthInfo(warrantID, expireAt);
                }
            });
        }
    }

    /**
     * Sentence scoring (recordType 0) with real-time mode off.
     */
    public void startRecord(String refText, String url, Handler mHandler, ZenrerenSkEgnManager.OnZenrerenRecordListener recorderListener) {
        startRecord(refText, 0, url, mHandler, false, recorderListener);
    }

    /**
     * Same as above, but lets the caller turn on real-time word results (message 200).
     */
    public void startRecord(String refText, String url, Handler mHandler, boolean realTime, ZenrerenSkEgnManager.OnZenrerenRecordListener recorderListener) {
        startRecord(refText, 0, url, mHandler, realTime, recorderListener);
    }

    /**
     * Scores a recording of refText. recordType 2 selects "en.pred.score", 3 selects
     * "cn.pred.score", and any other value selects "en.sent.score". Results, volume and state
     * changes all go to mHandler; recorderListener is not called.
     */
    public void startRecord(String refText, int recordType, String url, Handler mHandler, boolean realTime, ZenrerenSkEgnManager.OnZenrerenRecordListener recorderListener) {
        // Reset so getVolume does not show the previous session's level before the first update.
        volume = 0;
        try {
            String coreType = "en.sent.score";
            if (recordType == 2) {
                coreType = "en.pred.score";
                Log.e("ssound", "");
            } else if (recordType == 3) {
                coreType = "cn.pred.score";
            }
            JSONObject startCfg = new JSONObject();
            startCfg.put("coreType", coreType)
                    .put("refText", refText)
                    .put("rank", 100);
            JSONObject startJson = mSingEngine.buildStartJson("123", startCfg);
            // Each start installs a new listener, so callbacks are tied to the session started
            // last.
            mSingEngine.setListener(new OnRealTimeResultListener() {
                @Override
                public void onRealTimeEval(JSONObject jsonObject) {
                    try {
                        Log.e("eeee", "实时评测全数据->" + jsonObject.toString());
                        // "result" holds a JSON string whose "realtime_details" field is a JSON
                        // array of word details, parsed with Gson into a list. A parse failure is
                        // only printed, and no message is sent for that update.
                        String result = jsonObject.getString("result");
                        String resultString = new JSONObject(result).getString("realtime_details");
                        Log.e("readTrain", "实时评测list数据->" + resultString);
                        List<RealTimeEvalResultWordDetails> realTimeEvalResultWordDetails = new Gson().fromJson(resultString, new TypeToken<List<RealTimeEvalResultWordDetails>>() {
                        }.getType());
                        Message message = new Message();
                        message.what = 200;
                        message.obj = realTimeEvalResultWordDetails;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResult(JSONObject resultObj) {
                    Log.e("eeee", "");
                    try {
                        // getString throws when a key is missing, which sends this result to the
                        // 101 branch below. refText and audioUrl are only logged.
                        String refText = resultObj.getString("refText");
                        String audioUrl = resultObj.getString("audioUrl");
                        String result = resultObj.getString("result");
                        Log.e("vvvvv", refText + "\n" + audioUrl + "\n" + result);
                        SoundResult soundResult = new Gson().fromJson(result, SoundResult.class);
                        // The result carries the caller's url, not the audioUrl from the engine.
                        soundResult.setRecordUrl(url);
                        Message message = new Message();
                        message.what = 100; //评测获取成功
                        // The cast truncates the overall score: 87.9 becomes 87.
                        message.arg1 = (int) soundResult.getOverall();
                        message.obj = soundResult;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eeee", "Exception,Exception,Exception:" + e.toString());

                        Message receiveResultFaileMsg = new Message();
                        receiveResultFaileMsg.what = 101;
                        receiveResultFaileMsg.obj = e.toString();
                        mHandler.sendMessage(receiveResultFaileMsg);

                        // A result that cannot be parsed also cancels the engine after sending 101
                        // with the error text.
                        cancelRecord();
                    }
                }

                @Override
                public void onBegin() {
                    // 105 marks the engine's begin callback; it carries no data.
                    Message message = new Message();
                    message.what = 105;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onUpdateVolume(int i) {
                    // Stored for getVolume and also sent as 110 with the level in arg1.
                    volume = i;
                    Log.e("eeee", "onUpdateVolume:" + i);
                    Message message = new Message();
                    message.what = 110;
                    message.arg1 = i;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onRecordingBuffer(byte[] bytes, int i) {

                }

                @Override
                public void onRecordStop() {
                    Log.e("onTouch", "onRecordStop");
                    // 109 tells the caller that recording stopped; scoring results still come
                    // later through onResult.
                    Message message = new Message();
                    message.what = 109;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onEnd(ResultBody resultBody) {
                    // Code 0 is a normal end whose result comes through onResult, so nothing is
                    // sent. Any other code becomes 101 with the code in arg1, followed by a
                    // cancel.
                    if (resultBody != null && resultBody.getCode() == 0) {
                        return;
                    }
                    Log.e("eeee", "onEnd,onEnd,onEnd:");

                    Message receiveResultFaileMsg = new Message();
                    receiveResultFaileMsg.what = 101;
                    receiveResultFaileMsg.arg1 = resultBody.getCode();
                    mHandler.sendMessage(receiveResultFaileMsg);

                    cancelRecord();
                }

                // Length-out, VAD timeouts, ready and playback-complete events are ignored, so the
                // caller gets no message for them.
                @Override
                public void onRecordLengthOut() {
                }

                @Override
                public void onBackVadTimeOut() {
                }

                @Override
                public void onFrontVadTimeOut() {
                }

                @Override
                public void onReady() {
                }

                @Override
                public void onPlayCompeleted() {
                }
            });
            // Real-time mode, mono channel and the wav path are set after the start config and
            // before start. An empty url keeps the record_temp path set when the engine was built.
            mSingEngine.setStartCfg(startJson);
            if (realTime) {
                mSingEngine.enableRealTimeMode();
            }
            mSingEngine.setChannel(1);
            if (!TextUtils.isEmpty(url)) {
                mSingEngine.setWavPath(url);
            }
            mSingEngine.start();

        } catch (Exception e) {
            e.printStackTrace();
            sendStartFailure(mHandler, e);
        }
    }

    /**
     * Speech recognition of a recording: recognitionType 0 selects English and any other value
     * Chinese. Outcomes go to mHandler as in startRecord; recorderListener is not called.
     */
    public void startRecognition(String url, int recognitionType, Handler mHandler, OnZenrerenSpeechRecognitionListener recorderListener) {

        try {
            JSONObject startCfg = new JSONObject();
            String coreType = "en.longsent.rec";
            if (recognitionType != 0) {
                coreType = "cn.longsent.rec";
            }
            startCfg.put("coreType", coreType).put("rank", 100);
            // 16000 Hz and WAV input are set before the start JSON is built.
            mSingEngine.setSampleRate(16000L);
            mSingEngine.setAudioTypeForEva(AudioTypeForEvaEnum.WAV);
            JSONObject startJson = mSingEngine.buildStartJson("123", startCfg);
            mSingEngine.setListener(new OnRealTimeResultListener() {


                @Override
                public void onResult(JSONObject resultObj) {
                    Log.e("eeee", "");
                    try {
                        String audioUrl = resultObj.getString("audioUrl");
                        String result = resultObj.getString("result");
                        Log.e("vvvvv", "\n" + audioUrl + "\n" + result);
                        SoundResult soundResult = new Gson().fromJson(result, SoundResult.class);
                        soundResult.setRecordUrl(url);
                        // recognitionType is copied into the result so the handler can tell
                        // English from Chinese results.
                        soundResult.setRecognitionType(recognitionType);
                        Message message = new Message();
                        message.what = 100; //评测获取成功
                        message.arg1 = (int) soundResult.getOverall();
                        message.obj = soundResult;
                        mHandler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure sends 104 with a SoundResult that carries only the url,
                        // and it does not cancel the engine.
                        SoundResult soundResult = new SoundResult();
                        soundResult.setRecordUrl(url);
                        Message receiveResultFaileMsg = new Message();
                        receiveResultFaileMsg.what = 104;
                        receiveResultFaileMsg.obj = soundResult;
                        mHandler.sendMessage(receiveResultFaileMsg);
                    }

                }

                @Override
                public void onBegin() {
                    Message message = new Message();
                    message.what = 105;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onUpdateVolume(int i) {
                    volume = i;
                    Message message = new Message();
                    message.what = 110;
                    message.arg1 = i;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onRecordingBuffer(byte[] bytes, int i) {

                }

                // No 109 is sent here, unlike startRecord.
                @Override
                public void onRecordStop() {
                }

                @Override
                public void onEnd(ResultBody resultBody) {
                    if (resultBody != null && resultBody.getCode() == 0) {
                        return;
                    }
                    // The failing ResultBody is logged as JSON before 101 is sent and the engine
                    // is cancelled.
                    Gson gson = new Gson();
                    String json = gson.toJson(resultBody);
                    Log.e("eeee", "onEnd,onEnd,onEnd:" + json);

                    Message receiveResultFaileMsg = new Message();
                    receiveResultFaileMsg.what = 101;
                    receiveResultFaileMsg.arg1 = resultBody.getCode();
                    mHandler.sendMessage(receiveResultFaileMsg);

                    cancelRecord();
                }

                @Override
                public void onRecordLengthOut() {
                }

                @Override
                public void onBackVadTimeOut() {
                }

                @Override
                public void onFrontVadTimeOut() {
                }

                @Override
                public void onReady() {
                }

                @Override
                public void onPlayCompeleted() {
                }

                @Override
                public void onRealTimeEval(JSONObject jsonObject) {

                }
            });
            mSingEngine.setStartCfg(startJson);
            mSingEngine.setChannel(1);
            if (!TextUtils.isEmpty(url)) {
                mSingEngine.setWavPath(url);
            }
            Log.e("eeee", "" + url);
            mSingEngine.start();
        } catch (Exception e) {
            e.printStackTrace();
            sendStartFailure(mHandler, e);
        }

    }

    /**
     * Recognition whose text goes to recorderListener; mHandler receives only 105 and 110. Unlike
     * startRecognition, this method does not call setSampleRate or setAudioTypeForEva.
     */
    public void startCtfdRecognition(String url, int recognitionType, Handler mHandler, OnZenrerenSpeechRecognitionListener recorderListener) {

        try {
            JSONObject startCfg = new JSONObject();
            String coreType = "en.longsent.rec";
            if (recognitionType != 0) {
                coreType = "cn.longsent.rec";
            }
            startCfg.put("coreType", coreType).put("rank", 100);
            JSONObject startJson = mSingEngine.buildStartJson("123", startCfg);
            mSingEngine.setListener(new OnRealTimeResultListener() {


                @Override
                public void onResult(JSONObject resultObj) {
                    Log.e("onResult", "" + resultObj);
                    try {
                        // The whole callback object, not just its "result" string, is parsed into
                        // RecordResult.
                        RecordResult recordResult = new Gson().fromJson(String.valueOf(resultObj), RecordResult.class);
                        String text = "";
                        int size = recordResult.getResult().getWrd_details().size();
                        for (int i = 0; i < size; i++) {
                            text = text + " " + recordResult.getResult().getWrd_details().get(i).getCharX();
                        }
                        Log.e("=onResultXX=", "" + text);
                        // getString throws if audioUrl is missing, and that turns into
                        // onSpeechRecognitionError.
                        recorderListener.onSpeechRecognitionEnd(text, resultObj.getString("audioUrl"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        recorderListener.onSpeechRecognitionError(e.toString());
                    }

                }

                @Override
                public void onBegin() {
                    Message message = new Message();
                    message.what = 105;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onUpdateVolume(int i) {
                    volume = i;
                    Log.e("eeee", "onUpdateVolume:" + i);
                    Message message = new Message();
                    message.what = 110;
                    message.arg1 = i;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onRecordingBuffer(byte[] bytes, int i) {

                }

                @Override
                public void onRecordStop() {
                }

                @Override
                public void onEnd(ResultBody resultBody) {
                    if (resultBody != null && resultBody.getCode() == 0) {
                        return;
                    }
                    // A null body is reported as an empty string; otherwise the numeric code is
                    // reported as text, and the engine is cancelled.
                    recorderListener.onSpeechRecognitionError(resultBody == null ? "" : "" + resultBody.getCode());

                    cancelRecord();
                }

                @Override
                public void onRecordLengthOut() {
                }

                @Override
                public void onBackVadTimeOut() {
                }

                @Override
                public void onFrontVadTimeOut() {
                }

                @Override
                public void onReady() {
                }

                @Override
                public void onPlayCompeleted() {
                }

                @Override
                public void onRealTimeEval(JSONObject jsonObject) {

                }
            });
            mSingEngine.setStartCfg(startJson);
            mSingEngine.setChannel(1);
            if (!TextUtils.isEmpty(url)) {
                mSingEngine.setWavPath(url);
            }
            Log.e("eeee", "" + url);
            mSingEngine.start();
        } catch (Exception e) {
            e.printStackTrace();
            sendStartFailure(mHandler, e);
        }

    }

    /**
     * Recognizes an existing audio file: the engine is set to MP3 input, and the file's own sample
     * rate is applied before starting from the file instead of the microphone.
     */
    public void startFileImportRecognition(String url, int recognitionType, Handler mHandler, OnZenrerenSpeechRecognitionListener recorderListener) {

        try {
            JSONObject startCfg = new JSONObject();
            String coreType = "en.longsent.rec";
            if (recognitionType != 0) {
                coreType = "cn.longsent.rec";
            }
            startCfg.put("coreType", coreType).put("rank", 100);
            mSingEngine.setAudioTypeForEva(AudioTypeForEvaEnum.MP3);
            MediaExtractor extractor = new MediaExtractor();
            try {
                // A failing setDataSource is only printed; reading the track format on the next
                // line then throws, and the outer catch sends 101.
                extractor.setDataSource(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only track 0 is read. getInteger throws if the track lacks one of these keys, and
            // that also ends in 101.
            MediaFormat format = extractor.getTrackFormat(0);
            int bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            Log.e("eee", "" + sampleRate);
            Log.e("eee", "" + bitrate);
            Log.e("eee", "" + channelCount);
            // The sample rate goes to the engine only when it differs from the bitrate value; when
            // the two happen to match, the engine keeps its current rate.
            if (bitrate != sampleRate) {
                mSingEngine.setSampleRate(sampleRate);
            }
            JSONObject startJson = mSingEngine.buildStartJson("123", startCfg);
            mSingEngine.setListener(new OnRealTimeResultListener() {


                @Override
                public void onResult(JSONObject resultObj) {
                    Log.e("eeee", "");
                    try {
                        String audioUrl = resultObj.getString("audioUrl");
                        String result = resultObj.getString("result");
                        Log.e("vvvvv", "\n" + audioUrl + "\n" + result);
                        SoundResult soundResult = new Gson().fromJson(result, SoundResult.class);
                        soundResult.setRecordUrl(url);
                        soundResult.setRecognitionType(recognitionType);
                        Message message = new Message();
                        message.what = 100; //评测获取成功
                        message.arg1 = (int) soundResult.getOverall();
                        message.obj = soundResult;
                        mHandler.sendMessage(message);

                    } catch (Exception e) {
                        Log.e("eeee", "Exception,Exception");
                        e.printStackTrace();
                        SoundResult soundResult = new SoundResult();
                        soundResult.setRecordUrl(url);
                        Message receiveResultFaileMsg = new Message();
                        receiveResultFaileMsg.what = 104;
                        receiveResultFaileMsg.obj = soundResult;
                        mHandler.sendMessage(receiveResultFaileMsg);
                    }

                }

                @Override
                public void onBegin() {
                    Message message = new Message();
                    message.what = 105;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onUpdateVolume(int i) {
                    volume = i;
                    Message message = new Message();
                    message.what = 110;
                    message.arg1 = i;
                    mHandler.sendMessage(message);
                    Log.e("eeee", "onUpdateVolume:" + i);
                }

                @Override
                public void onRecordingBuffer(byte[] bytes, int i) {

                }

                @Override
                public void onRecordStop() {
                }

                @Override
                public void onEnd(ResultBody resultBody) {
                    if (resultBody != null && resultBody.getCode() == 0) {
                        return;
                    }
                    Log.e("eeee", "onEnd,onEnd,onEnd");

                    Message receiveResultFaileMsg = new Message();
                    receiveResultFaileMsg.what = 101;
                    receiveResultFaileMsg.arg1 = resultBody.getCode();
                    // Unlike the other start methods, a failing end here sends 101 without
                    // cancelling the engine.
                    mHandler.sendMessage(receiveResultFaileMsg);
                }

                @Override
                public void onRecordLengthOut() {
                }

                @Override
                public void onBackVadTimeOut() {
                }

                @Override
                public void onFrontVadTimeOut() {
                }

                @Override
                public void onReady() {
                }

                @Override
                public void onPlayCompeleted() {
                }

                @Override
                public void onRealTimeEval(JSONObject jsonObject) {

                }
            });
            mSingEngine.setStartCfg(startJson);
            mSingEngine.setChannel(1);
            // The file path goes to startWithPCM, so setWavPath is not used here.
            mSingEngine.startWithPCM(url);
        } catch (Exception e) {
            e.printStackTrace();
            sendStartFailure(mHandler, e);
        }
    }

    /**
     * A start that throws (the engine not made yet, say) is reported as a failure, so the caller
     * doesn't wait for a result that never comes.
     */
    private static void sendStartFailure(Handler mHandler, Exception e) {
        // Uses the same 101 code as engine failures, but with the exception text in obj and no
        // code in arg1.
        Message startFaileMsg = new Message();
        startFaileMsg.what = 101;
        startFaileMsg.obj = e.toString();
        mHandler.sendMessage(startFaileMsg);
    }

    /**
     * Does nothing before an engine exists; once recording stops, results still come through the
     * listener the last start installed.
     */
    public void stopRecord() {
        if (mSingEngine == null) {
            return;
        }
        mSingEngine.stop();
    }

    /**
     * Also called from the listeners after a failure; does nothing when no engine exists yet.
     */
    public void cancelRecord() {
        if (mSingEngine == null) {
            return;
        }
        mSingEngine.cancel();
    }

    /**
     * Reads the last value written by onUpdateVolume, which runs on whatever thread the engine
     * calls back on.
     */
    public int getVolume() {
        return volume;
    }
}
