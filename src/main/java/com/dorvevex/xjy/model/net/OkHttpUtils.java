/*
 * Builds GET, form POST and multipart POST requests from a key-value map and sends them on one
 * shared OkHttp client. Each answer becomes a status plus data text, delivered to the callback on
 * the main thread. Every public entry point resolves its url and ends in execute, which logs the
 * request, optionally shows a dialog, enqueues the call and routes the outcome either through the
 * success path or through fail. The static client and main-thread handler are shared by all calls.
 * The dialog is shown on the calling thread, and in both paths it is dismissed on the main thread
 * before the callback runs.
 */
package com.dorvevex.xjy.model.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.EventBusUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ActivityStackManager;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 访问服务器：GET（参数拼在地址后）、POST 表单、POST 多文件表单（带上传进度）。
 * 答复为 {"status":int, "msg":text, "data":...}：status 0 时提示 msg，-1（登录失效）时在 EventBus 上发
 * "登录失效，请重新登录"；每种 status 都以 onSuccess(status, data 的 JSON 文字) 交回。网络或答复格式出错时
 * 提示 R.string.no_found_network 并回调 onFailure。回调都在主线程。showProgress 为 true 时请求期间在当前界面
 * （ActivityStackManager.currentActivity）上显示一个进度框。
 * 设了系统属性 api.server（如 http://127.0.0.1:8080）时，每个地址的协议、主机、端口换成它，路径和参数不变。
 */
public class OkHttpUtils {

    /**
     * Public so subscribers can compare the posted event with this same constant instead of
     * retyping the text.
     */
    public static final String SESSION_EXPIRED = "登录失效，请重新登录";
    /**
     * One client serves all requests so its connection pool and threads are reused across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks and dialog dismissal run on the UI thread whichever
     * thread OkHttp answers on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 请求结果（主线程）。T 为调用方期望的结果类型，data 总以 JSON 文字交回。
     */
    public interface ResultCallback<T> {
        /**
         * @param status 答复的 status
         * @param data   答复的 data：对象、数组为 JSON 文字，字符串原样，没有时为 ""
         */
        void onSuccess(int status, String data);

        /**
         * @param status HTTP 状态码，没有收到答复时为 0
         */
        void onFailure(int status, Exception e);
    }

    /**
     * Same as the four-argument form, without a progress dialog.
     */
    public static void get(String url, Map<String, Object> params, ResultCallback<?> callback) {
        get(false, url, params, callback);
    }

    public static void get(boolean showProgress, String url, Map<String, Object> params, ResultCallback<?> callback) {
        // Runs resolve first so the server override also applies to GETs; a malformed url makes
        // HttpUrl.get throw IllegalArgumentException before anything is sent, so neither callback
        // is called.
        HttpUrl.Builder builder = HttpUrl.get(resolve(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Key and value are percent-encoded and a null value becomes an empty string, e.g.
                // {page=2, q=null} gives ?page=2&q=, in the map's iteration order.
                builder.addQueryParameter(entry.getKey(), text(entry.getValue()));
            }
        }
        execute(showProgress, new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /**
     * Form post without a dialog.
     */
    public static void post(String url, Map<String, Object> params, ResultCallback<?> callback) {
        post(false, url, params, callback);
    }

    public static void post(boolean showProgress, String url, Map<String, Object> params, ResultCallback<?> callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are sent as empty fields rather than omitted.
                body.add(entry.getKey(), text(entry.getValue()));
            }
        }
        // A malformed url throws inside Request.Builder.url, again before any request is sent.
        execute(showProgress, new Request.Builder().url(resolve(url)).post(body.build()).build(), callback);
    }

    /**
     * 多文件表单：params 为普通字段，filePaths 里的每个文件都以 fileKey 为字段名上传（不是文件的路径跳过，
     * 如报修页照片列表里“添加”格的空串），写出进度报给 progressListener（在上传线程上）。
     */
    public static void postFile(boolean showProgress, String url, Map<String, Object> params, String fileKey,
                                List<String> filePaths, ResultCallback<?> callback, ProgressListener progressListener) {
        // FORM sets the multipart/form-data type, so fields and files travel in one body.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Plain fields are added as text parts, with null values sent as empty strings.
                body.addFormDataPart(entry.getKey(), text(entry.getValue()));
            }
        }
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                // isFile is false for missing paths, directories and the empty string, so those
                // entries are dropped without failing the upload.
                if (!file.isFile()) continue;
                // Guesses only from the file name's extension; an unknown extension yields null,
                // which falls back to a generic binary type on the next line.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                // Every file uses the same fileKey, so the body carries repeated parts under one
                // field name.
                body.addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
        }
        // The whole multipart body goes to ProgressHelper, not each file separately.
        RequestBody requestBody = ProgressHelper.addProgressRequestListener(body.build(), progressListener);
        execute(showProgress, new Request.Builder().url(resolve(url)).post(requestBody).build(), callback);
    }

    /** 按 api.server 换掉协议、主机、端口 */
    private static String resolve(String url) {
        // Read on every call, so a change to the property takes effect for the next request.
        String server = System.getProperty("api.server");
        // Unset or empty leaves the url untouched.
        if (StringUtils.isEmpty(server)) {
            return url;
        }
        // A malformed override throws IllegalArgumentException here, so every request fails before
        // sending.
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }

    /**
     * Null becomes "" instead of the text "null" that String.valueOf would give.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static void execute(boolean showProgress, Request request, ResultCallback<?> callback) {
        // Logs the method and the full url, including query parameters.
        LogUtils.i(request.method() + " " + request.url());
        // Shown before enqueue so the dialog is up before any answer can arrive; it is null off
        // the main thread or when no usable screen exists.
        ProgressDialog dialog = showProgress ? showProgress() : null;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No answer was received, so the code reported is 0.
                fail(dialog, callback, 0, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Read before the try so fail can still report the code when reading the body
                // throws.
                int code = response.code();
                try {
                    // string() reads the whole body into memory and can be called only once;
                    // logging it before the success check puts error pages in the log too.
                    String body = response.body() == null ? "" : response.body().string();
                    LogUtils.i(body);
                    // A non-2xx answer throws to the catch, so fail receives the HTTP code, e.g.
                    // 500.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + code);
                    }
                    // Non-JSON text makes parseObject throw, and the null check covers a parse
                    // that yields no object; both end in fail with the HTTP code.
                    JSONObject json = JSON.parseObject(body);
                    if (json == null || !json.containsKey("status")) {
                        throw new IOException("no status in answer");
                    }
                    // A JSON null status reads as 0 and is then handled like status 0.
                    int status = json.getIntValue("status");
                    String msg = json.getString("msg");
                    // getString gives JSON text for an object or array and the plain value for a
                    // string; a missing data is null and becomes "" below.
                    String data = json.getString("data");
                    // Status, msg and data are read on the OkHttp thread first so the response can
                    // be closed in finally; only the UI work moves to the main thread.
                    handler.post(() -> {
                        dismiss(dialog);
                        // Status 0 with an empty msg shows nothing but still reaches onSuccess,
                        // and any status other than 0 and -1 passes straight through.
                        if (status == 0 && !StringUtils.isEmpty(msg)) {
                            ToastUtils.show(msg);
                        } else if (status == -1) {
                            EventBusUtils.postEvent(SESSION_EXPIRED);
                        }
                        if (callback != null) {
                            callback.onSuccess(status, data == null ? "" : data);
                        }
                    });
                } catch (Exception e) {
                    // HTTP errors, parse errors and missing status all arrive here with the HTTP
                    // code read earlier.
                    fail(dialog, callback, code, e);
                } finally {
                    // Closed in finally so the connection is released whether parsing succeeded or
                    // threw.
                    response.close();
                }
            }
        });
    }

    private static void fail(ProgressDialog dialog, ResultCallback<?> callback, int code, Exception e) {
        LogUtils.i(e);
        // The toast, dismissal and callback all touch UI or caller state, so they run on the main
        // thread.
        handler.post(() -> {
            dismiss(dialog);
            // The same network toast is shown for HTTP errors and malformed answers, not only for
            // lost connections.
            ToastUtils.show(R.string.no_found_network);
            if (callback != null) {
                callback.onFailure(code, e);
            }
        });
    }

    /** 在当前界面上显示进度框，没有可用界面时不显示 */
    private static ProgressDialog showProgress() {
        // Uses whichever screen is on top when the request starts, and the dialog belongs to that
        // screen.
        Activity activity = ActivityStackManager.getInstance().currentActivity();
        // A ProgressDialog needs the main thread, so callers on other threads get no dialog
        // instead of an error.
        if (activity == null || activity.isFinishing() || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        // Recording the owner lets dismiss check later whether that activity was destroyed.
        dialog.setOwnerActivity(activity);
        dialog.setMessage("加载中...");
        // Cannot be closed with Back, so it stays up until the answer or failure dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        // Dismissing a dialog whose activity was destroyed can throw, so that case is skipped.
        if (dialog != null && dialog.isShowing() && !dialog.getOwnerActivity().isDestroyed()) {
            dialog.dismiss();
        }
    }
}
