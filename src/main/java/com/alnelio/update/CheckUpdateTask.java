/*
 * Runs the update check off the main thread and acts on the result on it. doInBackground fetches
 * and parses the update info. onPostExecute validates the reply, then either installs an APK
 * already fully downloaded into path or deletes a mismatched file and shows the update dialog.
 */
package com.alnelio.update;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alnelio.update.bean.UpdateBean;

import java.io.File;

import org.json.JSONException;

class CheckUpdateTask extends AsyncTask<String, Void, UpdateBean> {

    private static final String TAG = "CheckUpdateTask";
    private Context context;
    /**
     * Download folder, and the folder onPostExecute searches for an earlier APK.
     */
    private String path;

    public CheckUpdateTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    protected UpdateBean doInBackground(String... params) {
        UpdateBean updateInfo = null;
        try {
            // params[0] is the check URL given to execute; the result is null without a network or
            // when the request fails.
            updateInfo = HttpUtils.getUpdateInfo(context, params[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return updateInfo;
    }

    @Override
    protected void onPostExecute(UpdateBean updateBean) {
        super.onPostExecute(updateBean);

        if (updateBean==null){
            return;
        }
        if (updateBean.getErrorCode()==0){
            UpdateBean.DatasBean.VersionBean version = updateBean.getDatas().getVersion();
            // All four fields must be non-null; the content may be null and is passed to the
            // dialog as it is.
            if (version==null||version.getApkURl()==null||version.getSize()==null||version.getType()==null){
                return;
            }

            //获取服务器路径
            String loadPath=version.getApkURl();
            //apk的名称
            String apkName = loadPath.substring(loadPath.lastIndexOf("/") + 1, loadPath.length());
            //文件夹路径
            File apkFile = new File(path, apkName);

            Log.d(TAG, "onPostExecute: " + version.getSize());

            // A size that isn't a number throws NumberFormatException, caught below, so neither
            // install nor dialog happens. The file name is the last URL segment, e.g. ".../v3.apk"
            // gives "v3.apk", matching the name downLoadApk writes.
            try {
                // - 1. 先判断一下Apk文件的大小和服务器端Apk文件的大小，若两个大小不一致，删除之前下载的Apk文件
                // - (否则有可能是之前下载过程中异常退出，Apk文件不完整或者新版本的Apk文件已经更新了)
                // - 2. 若两个大小一致，可以认为用户之前下载了Apk文件但没有安装，提示用户安装
                if (apkFile.exists()&&apkFile.length()==Integer.parseInt(version.getSize()))
                {
                    UpdateDialog.installAPk(apkFile, context);
                }else {
                    if (apkFile.exists())
                    {
                        apkFile.delete();
                    }
                    //apk不存在的时候,显示dialog
                    UpdateDialog.show(context,version.getType(),version.getContent(),version.getApkURl(),path);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

    }
}
