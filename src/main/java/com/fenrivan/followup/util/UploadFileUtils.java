/*
 * Uploads local files to an attachment endpoint on background threads and reports each outcome to
 * an UploadCallBack on the activity's UI thread. uploadImageAsyn sends every file in one request,
 * while uploadImageAsynFor starts one thread per file and folds the separate results into a single
 * success or failure. Both go through postFile, which fills the query string from the params map
 * and converts any exception into a failure response. The callback may be null, in which case
 * results are dropped.
 */
package com.fenrivan.followup.util;

import android.app.Activity;

import com.fenrivan.followup.entity.FormFile;
import com.fenrivan.followup.entity.PostFile4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadFileUtils {

    /**
     * All files go in one request, so the callback fires exactly once, with the single server
     * response and the original path list.
     */
    public static void uploadImageAsyn(final Activity activity, final String businessId, final String businessType, final String uploadAvatar, final List<String> paths, final UploadCallBack callBack) {

        final Map<String, String> params = new HashMap<String, String>();
        params.put("businessId", businessId);
        params.put("businessType", businessType);
        params.put("uploadAvatar", uploadAvatar);
        new Thread() {
            PostFile4Json response;

            @Override
            public void run() {
                // Each file is read fully into memory before posting, so large or many files raise
                // memory use on this thread.
                FormFile[] arr = new FormFile[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
                    arr[i] = f;
                }
                response = postFile(params, arr);
                // The callback runs on the UI thread, so implementations may update views
                // directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success) {
                            if (callBack != null) {
                                callBack.onUploadSuccess(response, paths);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onUploadFailed(response);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Uploads run concurrently, one request per path, and the responses are combined into one
     * callback. With an empty path list no thread starts and no callback ever fires.
     */
    public static void uploadImageAsynFor(final Activity activity, final String businessId, final String businessType, final List<String> paths, final UploadCallBack callBack) {

        final Map<String, String> params = new HashMap<String, String>();
        params.put("businessId", businessId);
        params.put("businessType", businessType);
        // Single-element arrays act as mutable counters that the anonymous classes can capture.
        // They are only touched inside runOnUiThread, so every update happens on the one UI
        // thread.
        final int[] done = new int[1];
        final boolean[] failed = new boolean[1];
        for (int j = 0; j < paths.size(); j++) {
            final int finalJ = j;
            new Thread() {
                PostFile4Json response;

                @Override
                public void run() {
                    FormFile[] arr = new FormFile[1];
                    File file = new File(paths.get(finalJ));
                    FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
                    arr[0] = f;
                    response = postFile(params, arr);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The count rises on every completion, including failures, so it
                            // reaches paths.size() only once all uploads have answered.
                            done[0]++;
                            if (response.success) {
                                // Success is reported once, by the last completion, and only if
                                // nothing failed, passing that last response. For three paths
                                // answering ok, fail, ok, failure is reported at the second and
                                // success never.
                                if (done[0] == paths.size() && !failed[0]) {
                                    if (callBack != null) {
                                        callBack.onUploadSuccess(response, paths);
                                    }
                                }
                            } else {
                                // Only the first failure reaches the callback; later failures just
                                // keep the flag set.
                                if (callBack != null && !failed[0]) {
                                    callBack.onUploadFailed(response);
                                }
                                failed[0] = true;
                            }
                        }
                    });
                }
            }.start();
        }
    }

    public static PostFile4Json postFile(Map<String, String> params, FormFile[] arr) {
        // When the map has no uploadAvatar entry, as in uploadImageAsynFor, String.format writes
        // the text "null" into that query parameter.
        String urlTemplate = "http://203.0.113.10/mhealthApi/rest/attachment/upload?businessType=%s&&businessId=%s&&uploadAvatar=%s";
        String path = String.format(urlTemplate, params.get("businessType"), params.get("businessId"), params.get("uploadAvatar"));

        PostFile4Json response;
        try {
            // The same params map goes both into the URL and to RequestUtil.postFile with the file
            // parts.
            String json = RequestUtil.postFile(path, params, arr);
            Type typeToken = new TypeToken<PostFile4Json>() {
            }.getType();

            response = new Gson().fromJson(json, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
            response = new PostFile4Json();
            response.msg = "文件上传失败!";
            response.success = false;
        }

        return response;
    }

    public interface UploadCallBack {
        public void onUploadSuccess(PostFile4Json response, List<String> paths);

        public void onUploadFailed(PostFile4Json response);
    }
}
