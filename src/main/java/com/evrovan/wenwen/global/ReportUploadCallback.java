/*
 * Response handler for one crash report upload. On a result it logs the server status and message
 * when present, copies the file to external storage and deletes the local copy, so a later scan
 * does not send it again. On failure it only prints the error, leaving the file for the next
 * sendPendingReports.
 */
package com.evrovan.wenwen.global;

import android.content.Context;

import com.evrovan.wenwen.bean.Result;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;

import java.io.File;

import org.apache.http.Header;

class ReportUploadCallback extends
        ToastResponseHandler<Container> {

    final CrashHandler owner;
    private final File file;

    ReportUploadCallback(CrashHandler owner, Context ctx, File f) {
        super(ctx);
        this.owner = owner;
        file = f;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers,
                            String responseString, Container response) {
        if (response != null) {
            Result r = response.getResult();
            if (r != null) {
                LogUtils.debug("CrashHandler", "upload report-->" + r.getStatus()
                        + ";" + r.getMessage());
            }
        }
        // Runs for any result, including a null body or any status inside it, so the local file is
        // removed once a response arrives.
        owner.copyReportToSdcard(file);
        file.delete();
        return true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, String responseString,
                          Container errorResponse) {
        throwable.printStackTrace();
    }
}
