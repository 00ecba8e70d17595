package com.mironix.android.rt.impl.ws;

import android.content.Context;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.config.WSUrl;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.model.ProjectBO;
import com.mironix.android.rt.impl.tasks.HTTPControllerRequestTask;
import com.mironix.android.rt.impl.tasks.IOnControllerRequestExecuted;
import com.mironix.android.rt.impl.util.AndroidSDKUtil;
import com.mironix.android.rt.impl.util.CryptoTool;
import com.mironix.android.rt.impl.util.FileManager;
import com.mironix.android.rt.impl.util.JsonParser;
import com.mironix.android.rt.impl.ws.model.ProjectReq;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpPost;

/**
 * Wrapper for Project Ressource requests to service.
 */
public class ProjectConfigController<T extends MironixActivity> extends AbstractController
    implements IOnControllerRequestExecuted {
  private static final String PREFIX = "projectConfig";
  private static final String DEFAULT_FILENAME = "prjcfg";

  @Override
  protected String getDefaultFilename() {
    return DEFAULT_FILENAME;
  }

  @Override
  protected String getFilePrefix() {
    return PREFIX;
  }

  private static ProjectConfigController instance;

  private ProjectConfigController(final String pProjectSecret) {
    super(pProjectSecret);
  }

  public static ProjectConfigController getInstance(final String pProjectSecret) {
    // Only the first call builds the instance; later calls just replace the secret.
    if (instance == null) {
      instance = new ProjectConfigController(pProjectSecret);
    } else {
      instance.setProjectSecret(pProjectSecret);
    }

    return instance;
  }

  /**
   * Requests an updated {@link com.mironix.android.rt.impl.model.ProjectBO} from the service when
   * the stored config is older than one day. The response is stored to SDCard.
   *
   * @param pContext
   * @param pTimeout
   */
  public void updateProjectConfig(final T pContext, final Long pTimeout)
      throws InvalidConfigurationException {
    // 86400000 ms is one day (24 × 3600 × 1000). The network is checked first, so the file age is
    // not checked while offline.
    try {
      if (AndroidSDKUtil.networkConnectionActive(pContext) &&
          FileManager.fileTimestampOlderThan(pContext, generateFilename(), 86400000L)) {
        // The current project object is needed to determine the correct checksum value and not
        // reuse an old version. If no project object is available neither locally nor in the jar
        // file the correct projectid cannot be generated.
        ProjectBO currentProject = loadProjectConfigFromSDCard(pContext);
        // Unlike getProjectBO, this uses any readable SD card copy regardless of its creation
        // date. The jar copy is only a fallback.
        if (currentProject == null) {
          currentProject = loadProjectConfigFromJar();
        }

        if (currentProject == null) {
          // Not much can be done if project was not found
          throw new InvalidConfigurationException("Could not load project specific data");
        }

        final ProjectReq projectReq = new ProjectReq();
        projectReq.setProjectid(currentProject.getId());
        // The token covers the project id and data checksum that are sent below. Both come from
        // currentProject so that they match.
        projectReq.setChecksum(CryptoTool.calcAccessToken(
            projectSecret,
            currentProject.getId(),
            currentProject.getDatachecksum(),
            null,
            null));

        projectReq.setDatachecksum(currentProject.getDatachecksum());

        final HttpPost httpPost = createHttpPost(WSUrl.getProjectConfigUrl(),
            JsonParser.serializeProjectReq(projectReq));

        // This is the same file name used by the age check and the SD card read, so the stored
        // response replaces the copy those read.
        final HTTPControllerRequestTask task =
            new HTTPControllerRequestTask(pContext, this, generateFilename(), true, null, pTimeout);

        runningTasks.add(task);

        LogUtil.logD(this, "Updating Project Config in HttpPostRequestTask" + task.toString());

        task.execute(httpPost);
      }
    } catch (InvalidConfigurationException e) {
      // This is rethrown so callers learn the config is missing. Every other failure is only
      // logged.
      throw e;
    } catch (Exception e) {
      LogUtil.logD(this, "Updating Project Config failed: ", e);
    }
  }

  /**
   * Returns the newer of the project configs stored on SDCard and in the jar.
   *
   * @param pContext
   * @return the current project
   */
  public ProjectBO getProjectBO(final Context pContext) {
    final ProjectBO projectSdCard = loadProjectConfigFromSDCard(pContext);
    final ProjectBO projectJar = loadProjectConfigFromJar();

    // if date of last changes is empty or older than the one in jar use the jar one
    ProjectBO project = projectSdCard;
    // A tie in creation date goes to the jar copy. The SD card copy is used only when it is
    // strictly newer or the jar copy is null. When both are null, the result is null.
    if ((projectSdCard == null) || (projectJar != null && projectSdCard.getCreationDate() <= projectJar.getCreationDate())) {
      project = projectJar;
    }

    return project;
  }

  /**
   * Loads the Project object that got built together with the actual project jar.
   *
   * @return
   */
  private ProjectBO loadProjectConfigFromJar() {
    ProjectBO project = null;
    BufferedReader inputStreamReader = null;
    InputStreamReader isr = null;
    try {
      // A missing resource gives a null stream, the reader constructor throws, and null is
      // returned.
      final InputStream inputStream = getClass().getResourceAsStream("/config/" + generateFilename());
      isr = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
      inputStreamReader = new BufferedReader(isr);

      final StringBuilder sb = new StringBuilder();
      String line;
      // Line breaks are dropped before decrypting.
      while ((line = inputStreamReader.readLine()) != null) {
        sb.append(line);
      }
      project = JsonParser.deserializeProjectBO(CryptoTool.decrypt(projectSecret, sb.toString()));
    } catch (Exception e) {
      LogUtil.logD(ProjectConfigController.class, "Loading Project from jar failed:", e);
    } finally {
      if (inputStreamReader != null) {
        try {
          inputStreamReader.close();
        } catch (IOException e) {
          LogUtil.logD(ProjectConfigController.class, "Closing Buffered Reader after loading project" +
              " from jar failed: ", e);
        }
      }
      if (isr != null) {
        try {
          isr.close();
        } catch (Exception e) {
          LogUtil.logD(ProjectConfigController.class, "Closing inputStream Reader after loading project" +
              " from jar failed: ", e);
        }
      }
    }
    return project;
  }

  /**
   * Implemented method, called after project config request finished
   *
   * @param pContext The current Android Context
   * @param pResponseString The ProjectBO as a string
   */
  @Override
  public <T extends Context> void requestExecuted(final T pContext, final String pResponseString,
      final String pFileName) {
    // A null response does nothing. An empty body means nothing changed, and the stored file is
    // not rewritten.
    if (pResponseString != null) {
      try {
        if (!pResponseString.isEmpty()) {
          FileManager.saveToSdCard(pContext, pFileName, CryptoTool.encrypt(projectSecret, pResponseString),
              Charset.forName("UTF-8"));
          LogUtil.logD(this, "Project config updated");
        } else {
          LogUtil.logD(this, "Project config update sucessfull, but no changes supplied");
        }
      } catch (Exception e) {
        LogUtil.logD(this, "Storing project config file to sdcard failed: ", e);
      }
    }
  }

  private ProjectBO loadProjectConfigFromSDCard(final Context pContext) {
    ProjectBO projectBO = null;

    try {
      // A failed read or decrypt is caught and yields null. An empty result is also treated as no
      // config.
      final String json = CryptoTool.decrypt(projectSecret,
          FileManager.readFromSdCard(pContext, generateFilename(),
              Charset.forName("UTF-8")));

      if (json != null && !json.isEmpty()) {
        projectBO = JsonParser.deserializeProjectBO(json);
      }
    } catch (Exception e) {
      LogUtil.logD(this, "Loading project config from sdcard failed: ", e);
    }

    return projectBO;
  }

  public boolean deleteProjectConfig(Context pContext) {
    return FileManager.deleteFile(pContext, generateFilename());
  }
}
