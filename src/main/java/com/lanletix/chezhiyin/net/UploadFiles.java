/*
 * uploadFile builds the multipart body synchronously, sends it on OkHttpEx's shared client and
 * turns every outcome into one uploadCallBack carrying the HTTP code, a body string and the tag.
 * When building the request fails, the listener is called directly on the caller's thread;
 * otherwise it runs on OkHttp's thread.
 */
package com.lanletix.chezhiyin.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.api.OkHttpApi;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One multipart upload: each entry of files is a part under its key ("file"), each entry of params a
 * form field. The listener is called on OkHttp's thread with the reply body, which is always JSON: a
 * failure gives {"code":0,"msg":..} with the network error or the parse error as msg.
 */
public class UploadFiles {

    public interface UploadListener {
        /**
         * @param code       HTTP status, -1 when no reply came
         * @param resultJson the reply body, or a failure body
         * @param tag        the tag given to the constructor
         */
        void uploadCallBack(int code, String resultJson, String tag);
    }

    private final Map<String, File> mFiles;
    private final Map<String, String> mParams;
    private final String mUrl;
    private final String mTag;
    private final UploadListener mListener;

    public UploadFiles(Map<String, File> files, Map<String, String> params, String url, String tag,
                       UploadListener listener) {
        mFiles = files;
        mParams = params;
        mUrl = url;
        mTag = tag;
        mListener = listener;
    }

    public void uploadFile() {
        Request request;
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Form fields go in before the files; entries with a null value are skipped.
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (mFiles != null) {
                for (Map.Entry<String, File> entry : mFiles.entrySet()) {
                    File file = entry.getValue();
                    // The MIME type is guessed from the file name's extension; an unknown one
                    // falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            request = new Request.Builder().url(mUrl).post(builder.build()).build();
        } catch (RuntimeException e) {
            callBack(-1, failureJson(OkHttpApi.NETWORK_ERROR));
            return;
        }
        OkHttpEx.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack(-1, failureJson(OkHttpApi.NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The real status code is passed on even when the body is replaced below.
                int code = response.code();
                String body = null;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? null : responseBody.string();
                } catch (IOException e) {
                    body = null;
                } finally {
                    // The body string is read before close; the status checks afterwards use only
                    // the code the response already holds.
                    response.close();
                }
                // Order matters: a non-2xx reply gets the network-error body whatever it
                // contained, and only a 2xx reply whose body is missing, unreadable or not a JSON
                // object gets the parse-error body. Example: 200 with "[1]" yields
                // {"code":0,"msg":PARSE_ERROR}.
                if (!response.isSuccessful()) {
                    body = failureJson(OkHttpApi.NETWORK_ERROR);
                } else if (!isJsonObject(body)) {
                    body = failureJson(JsonParse.PARSE_ERROR);
                }
                callBack(code, body);
            }
        });
    }

    private void callBack(int code, String resultJson) {
        if (mListener != null) {
            mListener.uploadCallBack(code, resultJson, mTag);
        }
    }

    private static boolean isJsonObject(String body) {
        if (body == null) {
            return false;
        }
        try {
            // parseString throws a runtime JsonSyntaxException on malformed text, so such input
            // returns false; a JSON array or plain value also returns false.
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String failureJson(String msg) {
        JsonObject object = new JsonObject();
        // Built with Gson so the message is escaped properly inside the JSON string.
        object.addProperty("code", 0);
        object.addProperty("msg", msg);
        return object.toString();
    }
}
