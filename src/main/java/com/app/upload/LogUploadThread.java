/*
 * Uploads a cached error log and then deletes it. run reads the whole file under the external
 * storage root whose name ends with the package name, posts its text to the log endpoint, and
 * removes the file only when the result reports success. The context field is static and each
 * constructor overwrites it, so it must be set before start and all instances share the latest
 * one.
 */
package com.app.upload;

import android.content.Context;
import android.os.Environment;

import com.app.agent.common.AppConstants;
import com.app.agent.common.NetworkUploader;

import java.io.File;
import java.io.FileInputStream;

/**
 * stats上报客户端错误日志功能类。
 */
public final class LogUploadThread extends Thread {

	public static Context context;
	
	public LogUploadThread(Context c){
		context = c;
	}
	
    @Override
    public final void run() {
        try {
            final String filename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mobclick_agent_cached_" + context.getPackageName();
            final File   file     = new File(filename);
            // No cached file means there is nothing to send, so no request is made.
            if (!file.exists()) {
                return;
            }

            FileInputStream fin = new FileInputStream(file);
            StringBuffer    sb  = new StringBuffer();
            byte[]          buf = new byte[4096];
            int             ret = -1;
            while ((ret = fin.read(buf)) != -1) {
                sb.append(new String(buf, 0, ret));
            }
            fin.close();

            if (NetworkUploader.upload(AppConstants.baseUrl+"/ums/uploadLog", sb.toString()).success) {
                File deleteFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mobclick_agent_cached_" + context.getPackageName());
                deleteFile.delete();
            }
        } catch(Exception innerError) {
        	// Every failure is printed and swallowed; a read or upload failure leaves the file for
        	// a later run.
        	innerError.printStackTrace();
        }
    }

}
