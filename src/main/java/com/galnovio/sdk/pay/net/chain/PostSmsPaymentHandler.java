/*
 * Posts stored SMS payment records to the server one file at a time, as one link in a handler
 * chain, then hands control on. The constructor lists the ".smspayment" files once, and
 * handleRequest splits the current file on commas and sends the fields through Api.postSmsPayment
 * with this object as listener. onSuccess deletes the posted file and onError keeps it; both move
 * fileIndex on and either post the next file or wake threads waiting on lock and call the
 * successor or the finish listener. A static status shared by every instance sends a call made
 * while a post is in flight to a waiting thread instead.
 */
package com.galnovio.sdk.pay.net.chain;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galnovio.sdk.common.net.ApiRequestListener;
import com.galnovio.sdk.pay.net.Api;
import com.galnovio.sdk.pay.util.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PostSmsPaymentHandler extends Handler implements ApiRequestListener {

    /**
     * Monitor that PostSmsWaitTask threads wait on. Autoboxing 0 goes through Integer.valueOf,
     * which returns its cached instance, so this is the same object as the lock fields of the
     * other handlers in this package.
     */
    final Integer lock = 0;

    /**
     * Position in smsFiles of the file being posted; starts at 0 and only moves forward.
     */
    private int fileIndex;

    /**
     * Listing taken once in the constructor, so files written later are not seen by this instance;
     * null if the listing fails.
     */
    private File smsFiles[];

    /**
     * 0 means the next post may start, 1 means a post is in flight, 2 means every file has been
     * handled; static, so shared by all instances until init resets it.
     */
    private static int status = 0;

    private OnFinishListener finishListener;

    public PostSmsPaymentHandler(Context context) {
        super(context);
        File file = new File(context.getFilesDir().getAbsolutePath() + "/");
        file.mkdir();
        smsFiles = file.listFiles(new SmsPaymentFileFilter());
        fileIndex = 0;
    }

    /**
     * Collects the pending files like the single-argument constructor and keeps the listener.
     */
    public PostSmsPaymentHandler(Context context, OnFinishListener finishListener) {
        this(context);
        this.finishListener = finishListener;
    }

    /**
     * Each line gets the platform line separator appended, so a one-line file "a,b,1,c,d,7" leaves
     * the separator inside the last field, which is why field 5 is trimmed below.
     */
    private static String readFile(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line = null;
        StringBuilder stringBuilder = new StringBuilder();
        String ls = System.getProperty("line.separator");

        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
            stringBuilder.append(ls);
        }
        reader.close();
        return stringBuilder.toString();
    }

    /**
     * Resets the shared status so the next handleRequest starts posting again instead of waiting
     * or passing straight on.
     */
    public static void init() {
        status = 0;
    }

    public void handleRequest() {
        if (Constants.DEBUG)
            Log.i("pay", "SyncPayChannelHandler sStatus:" + status);
        switch (status) {
            case 0:
                // Status is set before the files are checked; with no files it moves to done.
                status = 1;
                if (smsFiles != null && fileIndex < smsFiles.length) {
                    String[] infos = null;
                    try {
                        // Expects at least six comma-separated fields: 0, 1, 3 and 4 are sent as
                        // strings, 2 as the sync flag and 5 as an optional number.
                        infos = readFile(smsFiles[fileIndex]).split(",");
                        if (Constants.DEBUG) {
                            Log.i("pay", "infos:" + infos[0] + "," + infos[1] + "," + infos[2] + ","
                                + infos[3] + "," + infos[4] + "," + infos[5]);
                        }
                        // Falls back to 1 when field 2 is not an integer, e.g. "x" gives 1.
                        int isSync = 1;
                        try {
                            isSync = Integer.parseInt(infos[2]);
                        } catch (NumberFormatException nfe) {

                        }
                        // Gives -1 for a blank or non-numeric field, so " 7" plus a line separator
                        // trims to "7" and gives 7.
                        int is95 = -1;
                        try {
                            is95 = TextUtils.isEmpty(infos[5].trim()) ? -1 : Integer.parseInt(infos[5].trim());
                        } catch (NumberFormatException nfe) {

                        }
                        // The reply comes later through onSuccess or onError; status stays 1 until
                        // then.
                        Api.postSmsPayment(mContext, this, infos[0], infos[1], isSync, infos[3], infos[4], is95);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // No files, or all already handled: mark done, wake waiters, then re-enter so
                    // case 2 passes control on.
                    status = 2;
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                    handleRequest();
                }
                break;
            case 1:
                // A post is in flight, so a new thread waits on lock and, once woken, runs
                // handleRequest again through mHandler.
                new Thread(new PostSmsWaitTask(this)).start();
                break;
            case 2:
                if (getSuccessor() == null) {
                    if (finishListener != null)
                        finishListener.onFinish();
                } else {
                    getSuccessor().handleRequest();
                }
                break;
        }
    }

    /**
     * The failed file is not deleted, so a later instance lists and posts it again.
     */
    public void onError(int requestId, int statusCode) {
        if (++fileIndex < smsFiles.length) {
            // Status is reset so this call posts the next file.
            status = 0;
            handleRequest();
        } else {
            // After the last file fails, status goes back to 0; a later call on this instance then
            // finds fileIndex past the end and goes straight to done.
            status = 0;
            synchronized (lock) {
                lock.notifyAll();
            }
            if (Constants.DEBUG)
                Log.i("pay", "PostSmsPaymentHandler onError statusCode:" + statusCode);
            if (getSuccessor() == null) {
                if (finishListener != null)
                    finishListener.onFinish();
            } else {
                getSuccessor().handleRequest();
            }
        }
    }

    public void onSuccess(int requestId, Object object) {
        // Deleting before moving on keeps a posted file from being sent again; with two files, the
        // first success gives fileIndex 1 and posts file 1, the second gives 2 and ends with
        // status 2.
        smsFiles[fileIndex].delete();
        if (++fileIndex < smsFiles.length) {
            status = 0;
            handleRequest();
        } else {
            status = 2;
            synchronized (lock) {
                lock.notifyAll();
            }
            if (getSuccessor() == null) {
                if (finishListener != null)
                    finishListener.onFinish();
            } else {
                getSuccessor().handleRequest();
            }
        }
    }

}
