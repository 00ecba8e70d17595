package com.mironix.android.rt.impl.ws;

import android.os.AsyncTask;
import android.os.Build;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.tasks.HTTPControllerRequestTask;
import com.mironix.android.rt.impl.util.AndroidSDKUtil;
import com.mironix.android.rt.impl.util.CryptoTool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * Base for controllers that POST JSON. runningTasks is static, so one list is shared by every
 * controller subclass and instance.
 */
public abstract class AbstractController {

    protected String projectSecret;

    protected String fileName;

    /**
     * volatile only makes a replaced list reference visible to other threads; the list itself is a
     * plain ArrayList.
     */
    protected static volatile List<HTTPControllerRequestTask> runningTasks = new ArrayList<HTTPControllerRequestTask>();

    /**
     * The constructor for the controller.
     * 
     * @param pProjectSecret
     *            project secret belonging to the application
     */
    protected AbstractController(final String pProjectSecret) {
        this.projectSecret = pProjectSecret;
    }

    /**
     * cancel all running tasks and resets runningTasks list.
     */
    public static void clearAllTasks() {
        // Only RUNNING or PENDING tasks are cancelled, with interruption allowed; finished tasks
        // are left alone.
        for (HTTPControllerRequestTask task : runningTasks) {
            AsyncTask.Status taskStatus = task.getStatus();
            if ((taskStatus == AsyncTask.Status.RUNNING)
                    || (taskStatus == AsyncTask.Status.PENDING)) {
                task.cancel(true);
            }
            runningTasks = new ArrayList<HTTPControllerRequestTask>();
        }
    }

    /**
     * If there are tasks running or scheduled in the AsyncTask thread.
     * 
     * @return true if there is at least one task not finished
     */
    public static boolean areTasksRunning() {
        boolean rtnValue = false;
        // An explicit iterator lets FINISHED tasks be removed during traversal. The loop continues
        // after a running task is found, so all finished tasks are pruned on every call.
        for (Iterator<HTTPControllerRequestTask> it = runningTasks.iterator(); it.hasNext();) {
            AsyncTask.Status taskStatus = it.next().getStatus();
            if (!rtnValue && ((taskStatus == AsyncTask.Status.RUNNING)
                    || (taskStatus == AsyncTask.Status.PENDING))) {
                rtnValue = true;
            }
            if (taskStatus == AsyncTask.Status.FINISHED) {
                it.remove();
            }
        }
        return rtnValue;
    }

    /**
     * Sets the project secret for the Task.
     * 
     * @param pProjectSecret
     *            project secret to set
     */
    protected void setProjectSecret(final String pProjectSecret) {
        this.projectSecret = pProjectSecret;
    }

    /**
     * Gets called extended {@link HttpPost} containing header data and the
     * entity data.
     * 
     * @param pUri
     *            to which the post request shall be sent
     * @param pStringEntity
     *            containing the entity data as serialized string
     * @return a {@link HttpPost} object
     * @throws UnsupportedEncodingException
     *             if UTF-8 is not supported
     */
    protected HttpPost createHttpPost(final String pUri,
            final String pStringEntity) throws UnsupportedEncodingException {
        HttpPost httpPost = new HttpPost(pUri);
        httpPost.setHeader("Content-type", "application/json");
        httpPost.setHeader("Accept", "application/json");

        // Identifies the SDK version, device, model and API level to the server.
        httpPost.setHeader("user-agent", "PSMS SDK "
                + AndroidSDKUtil.getLibVersion() + "; "
                + AndroidSDKUtil.getDeviceInfo() + "/"
                + AndroidSDKUtil.getModelInfo() + "; APILEVEL: "
                + Build.VERSION.SDK);

        // The body is encoded as UTF-8; the Content-type header carries no charset.
        httpPost.setEntity(new StringEntity(pStringEntity, "UTF-8"));
        return httpPost;
    }

    /**
     * Returns the list of tracked request tasks.
     * 
     * @return list of request tasks
     */
    public <T extends MironixActivity> List<HTTPControllerRequestTask> getTaskList() {
        // Returns the shared static list itself, not a copy.
        return runningTasks;
    }

    /**
     * Generates the file name which consists of a file name specific prefix and
     * the 9 first character of the md5 coded String of a project secret.
     * 
     * @return default file name consists of prefix + projectSecret
     */
    protected String generateFilename() {
        // The name is the first 9 hex characters of the MD5 of prefix plus secret. It is not
        // stored in fileName, so it is computed again on each call while fileName is null.
        if (fileName == null) {
            try {
                return new StringBuilder(CryptoTool.stringToMD5(
                        getFilePrefix() + projectSecret).substring(0, 9))
                        .toString();
            } catch (Exception e) {
                LogUtil.logD(this,
                        "Generating file name failed, using default file name.");
                return getFilePrefix() + getDefaultFilename();
            }
        }
        return fileName;
    }

    /**
     * Gets the default filename if the generated file name can't be generated.
     * 
     * @return default file name
     */
    protected abstract String getDefaultFilename();

    /**
     * Gets the prefix value which is on every request filename identical.
     * 
     * @return prefix as String
     */
    protected abstract String getFilePrefix();
}
