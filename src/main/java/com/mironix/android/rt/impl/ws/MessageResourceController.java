/*
 * Keeps an encrypted list of message resources (text keys) in sync with a web service, shared as
 * one instance per process. loadTextkeys compares the list bundled under /config in the jar with
 * the copy on the SD card and returns the newer one. updateTextkeyList uses that list's data
 * checksum, with the project from ProjectConfigController, to build a signed TextKeyReq and posts
 * it on an HTTPControllerRequestTask. The task then calls requestExecuted, which encrypts the
 * response with the same project secret and writes it to the SD card, where the next loadTextkeys
 * finds it.
 */
package com.mironix.android.rt.impl.ws;

import android.content.Context;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.config.WSUrl;
import com.mironix.android.rt.impl.model.MessageResourceList;
import com.mironix.android.rt.impl.model.ProjectBO;
import com.mironix.android.rt.impl.tasks.HTTPControllerRequestTask;
import com.mironix.android.rt.impl.tasks.IOnControllerRequestExecuted;
import com.mironix.android.rt.impl.util.AndroidSDKUtil;
import com.mironix.android.rt.impl.util.CryptoTool;
import com.mironix.android.rt.impl.util.FileManager;
import com.mironix.android.rt.impl.util.JsonParser;
import com.mironix.android.rt.impl.ws.model.TextKeyReq;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpPost;

/**
 * Wrapper for message ressource requests to service
 */
public class MessageResourceController<T extends MironixActivity> extends AbstractController implements IOnControllerRequestExecuted {
    private final static String PREFIX = "messageResource";
    private final static String DEFAULT_FILENAME = "msgcfg";

    @Override
    protected String getDefaultFilename() {
        return DEFAULT_FILENAME;
    }

    @Override
    protected String getFilePrefix() {
        return PREFIX;
    }

    /**
     * Shared instance; getInstance creates it on the first call and hands the same object to every
     * later caller.
     */
    private static MessageResourceController instance;

    private MessageResourceController(final String pProjectSecret) {
        super(pProjectSecret);
    }

    /**
     * Singleton access
     *
     * @param pProjectId
     * @param pProjectSecret
     * @return
     */
    public static MessageResourceController getInstance(final long pProjectId, final String pProjectSecret) {

        // Only the first call constructs the controller; each later call overwrites the secret on
        // the existing instance, so the secret passed last is used for all encryption, decryption
        // and checksums.
        if (instance == null) {
            instance = new MessageResourceController(pProjectSecret);
        } else {
            instance.setProjectSecret(pProjectSecret);
        }

        return instance;
    }

    /**
     * Updates specified MessageResourceList.
     *
     * @param pContext
     * @param pTimeout
     * @param pSecret
     */
    public void updateTextkeyList(final T pContext,final Long pTimeout, final String pSecret) {
        // 86400000 ms is 24 × 60 × 60 × 1000, so with a network connection a stored file written
        // 23 hours ago is not refreshed, while one written 25 hours ago is.
        try {
            // only refresh when the stored file is older than one day
            if (AndroidSDKUtil.networkConnectionActive(pContext) &&
                    FileManager.fileTimestampOlderThan(pContext, generateFileName(), 86400000L)) {

                // The project comes from ProjectConfigController's SD card or jar copy; its id
                // goes into both the access token and the request body.
                final ProjectBO project = ProjectConfigController.getInstance(pSecret).getProjectBO(pContext);

                //returns old list from jar if no sdcard data available
                MessageResourceList messageResourceList = loadTextkeys(pContext);
                TextKeyReq textKeyReq = new TextKeyReq();

                //a combination of projectid and datachecksum
                String cs = String.valueOf(project.getId()) + messageResourceList.getDatachecksum();

                // The data checksum must be set before the next statement, because calcAccessToken
                // reads it back through getDatachecksum.
                textKeyReq.setDatachecksum(messageResourceList.getDatachecksum());

                textKeyReq.setChecksum(CryptoTool.calcAccessToken(
                        projectSecret,
                        project.getId(),
                        textKeyReq.getDatachecksum(),
                        null,
                        null));

                textKeyReq.setProjectid(project.getId());

                final HttpPost httpPost = createHttpPost(WSUrl.getTextKeyUrl(),
                        JsonParser.serializeTextKeyReq(textKeyReq));

                // The task gets this controller as its callback and the generated file name, so
                // requestExecuted later stores the response under the same name that loadTextkeys
                // reads.
                final HTTPControllerRequestTask task = new HTTPControllerRequestTask(pContext,
                        this, generateFileName(), true, null, pTimeout);
                runningTasks.add(task);

                LogUtil.logD(this, "Updating Message Resources in HttpPostRequestTask" + task.toString());

                task.execute(httpPost);
            }
        } catch (Exception e) {
            // Any failure here, including a null project or list from the loaders, is only logged;
            // no request is sent and the method returns normally.
            LogUtil.logD(this, "Updating Message Resources failed: ", e);
        }
    }

    /**
     * Loads the textkey from JAR file and the sdcard too. The newer obj get return
     * @param pContext
     * @return
     */
    public MessageResourceList loadTextkeys(final Context pContext) {

        try {
            MessageResourceList messageResourceList;
            MessageResourceList messageResourceListSdcard = null;
            String json = null;

            // The jar copy is the baseline; the SD card copy replaces it only when it loads and is
            // strictly newer.
            messageResourceList = loadTextkeysFromJar();

            //try loading from sdcard
            try {
                json = FileManager.readFromSdCard(pContext, generateFileName(), Charset.forName(
                        "UTF-8"));
            } catch (Exception e) {
                LogUtil.logD(MessageResourceController.class, "Could not read " +
                        "MessageResourceList JSON from SD card(" + generateFileName() + ")", e);
            }

            if (json != null && !json.isEmpty()) {
                try {
                    messageResourceListSdcard = JsonParser.deserializeMessageResourceList(CryptoTool.decrypt(
                            projectSecret, json));
                } catch (Exception e) {
                    LogUtil.logD(MessageResourceController.class, "Could not load deserialize " +
                            "MessageResourceList", e);
                }
            }

            // Strict comparison: with jar and SD card creation dates both 100 the jar list wins;
            // with SD card 101 and jar 100 the SD card list is returned.
            if (messageResourceListSdcard != null && (messageResourceListSdcard.getCreationDate() >
                    messageResourceList.getCreationDate())) {
                messageResourceList = messageResourceListSdcard;
            }

            return messageResourceList;

        } catch (Exception e) {
            LogUtil.logD(this, "Loading project config from sdcard failed: ", e);
            // Callers such as updateTextkeyList get null rather than an exception when loading
            // fails outside the inner handlers.
            return null;
        }
    }

    /**
     * Builds the storage name once and caches it in the inherited fileName field, so the SD card
     * file and the jar resource share one name.
     */
    private String generateFileName() {
        if (fileName == null || fileName.isEmpty()) {
            try {
                // Takes the first nine characters of the hash of the prefix plus the project
                // secret, so each project secret maps to its own file name.
                fileName = CryptoTool.stringToMD5(PREFIX + projectSecret).substring(0, 9);
            }
            catch (Exception e) {
                // The fallback "messageResource" + "msgcfg" is returned without being cached, so
                // hashing is tried again on the next call.
                return PREFIX + DEFAULT_FILENAME;
            }
        }
        return fileName;
    }

    /**
     * Loads the jar saved MessageRessourceList object
     * @return
     */
    private MessageResourceList loadTextkeysFromJar() {

        MessageResourceList msglist = null;
        BufferedReader inputStreamReader = null;
        InputStreamReader isr = null;
        try {
            // Reads the resource from the class path under /config; a missing resource surfaces as
            // an exception in the reader setup and ends in the catch below.
            InputStream inputStream = this.getClass().getResourceAsStream("/config/" +
                    generateFileName());
            isr = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
            inputStreamReader = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are appended without their line breaks before the whole text is decrypted with
            // the project secret.
            while ((line = inputStreamReader.readLine()) != null) {
                sb.append(line);
            }
            msglist = JsonParser.deserializeMessageResourceList(CryptoTool.decrypt(projectSecret,
                    sb.toString()));

        } catch (Exception e) {
            // On any read, decrypt or parse error the method returns null, which loadTextkeys
            // treats as no jar list.
            LogUtil.logD(ProjectConfigController.class, "Loading Project from jar failed:", e);
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader it wraps; the second
            // close below is then a no-op.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    LogUtil.logD(ProjectConfigController.class, "Closing Buffered Reader after " +
                            "loading project from jar failed: ", e);
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    LogUtil.logD(ProjectConfigController.class, "Closing inputStream Reader after " +
                            "loading project from jar failed: ", e);
                }
            }
        }

        return msglist;
    }

    /**
     * Implemented method, called after textkey request finished
     *
     * @param pContext
     * @param pResponseString
     */
    @Override
    public <T extends Context> void requestExecuted(T pContext, String pResponseString,
                                                    String pFileName) {
        try {
            // A null or empty response leaves the stored file unchanged; otherwise it is encrypted
            // with the current project secret so loadTextkeys can decrypt it with that same
            // secret.
            if (pResponseString != null && !pResponseString.isEmpty()) {
                FileManager.saveToSdCard(pContext, pFileName, CryptoTool.encrypt(
                        projectSecret, pResponseString),
                        Charset.forName("UTF-8"));
                LogUtil.logD(this, "MessageResources updated");
            }
        } catch (Exception e) {
            LogUtil.logD(this, "Storing project config file to sdcard failed: ", e);
        }
    }

    /**
     * Returns the result of FileManager.deleteFile for the name produced by the inherited
     * generateFilename.
     */
    public boolean deleteMessageResources(Context pContext) {
        return FileManager.deleteFile(pContext, generateFilename());
    }
}
