/*
 * Runs a background thread that posts game reminder notifications at fixed times of day and, after
 * a randomized wait, fetches a message from a server and shows it as a notification.
 * onStartCommand builds one shared Notification, its manager and a pending intent that opens the
 * game, then starts a MessageThread that uses those fields and the service's methods. Each thread
 * cycle asks getSleepTime for a wait and polls the clock every two seconds during it to fire
 * reminders. It then calls getservermessage, which reads settings files located through
 * getPackagePath and keeps the last message on disk.
 */
package com.dorvito.armedwarriors;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.dorvito.armedwarriors.http.HttpCon;
import com.rennono.AlmasImortais.android.pt.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MessageService extends Service {

    /**
     * Maps the numeric "language" value from the property files to the locale sent to the server;
     * only indexes 0 to 11 exist, and any other number makes getservermessage throw.
     */
    private static String LANGUAGE[]=new String[]{"","","","","","","","","","","",""};
    private MessageThread messagethread = null;
    private Intent messageintent = null;
    private PendingIntent messagependingintent = null;
    /**
     * Id passed to every notify call; it is incremented after each server message with three or
     * more lines, so later notifications get a new id instead of replacing that one.
     */
    private int messagenotificationid = 1000;
    /**
     * A single Notification object is reused and reconfigured for every reminder and server
     * message.
     */
    private Notification messagenotification = null;
    private NotificationManager messagenotificatiomanager = null;
    private Random random = new Random();
    /**
     * Set when getSleepTime picks a wait inside the daytime window, so that its next call returns
     * a full day instead.
     */
    private boolean isInTime = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        random.setSeed(System.currentTimeMillis());
        messagenotification = new Notification();
        messagenotification.icon = R.drawable.icon;
        String anewmessage = getResources().getString(R.string.newmessage);
        messagenotification.tickerText = anewmessage;
        messagenotification.defaults = Notification.DEFAULT_SOUND;
        // Auto-cancel removes the notification when the user taps it.
        messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;
        messagenotificatiomanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping a reminder opens the activity described by BaseActivity.gameIntent.
        messageintent = BaseActivity.gameIntent(this);
        messagependingintent = PendingIntent.getActivity(this, 0, messageintent, 0);
        messagethread = new MessageThread();
        messagethread.isrunning = true;
        messagethread.start();
        return super.onStartCommand(intent, flags, startid);
    }

    /**
     * Reads the user's notification switch from the private "share" preferences; notifications
     * count as allowed while the key has never been written.
     */
    public boolean isAlowNotify() {
        SharedPreferences preferences = getSharedPreferences("share", MODE_PRIVATE);
        return preferences.getBoolean("isAlowMessage", true);

    }

    /**
     * Returns a random wait in milliseconds that places the next server fetch during the day,
     * alternating through isInTime. A call that picks a daytime wait sets the flag, and the call
     * after it waits exactly 24 hours and clears it.
     */
    public long getSleepTime() {
        long hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long startHour = 6l;
        long endHour = 21l;
        long chahour = endHour - startHour;
        long HOUR = 60 * 60 * 1000;
        // Base offset, random below the 15-hour span from 06:00 to 21:00, which the before-6 and
        // after-21 branches build on.
        long sptime = Math.abs(random.nextLong()) % (chahour * HOUR);
        if (!isInTime) {
            // Inside hours 6 to 21 the wait is random below the hours left until 21:00; at hour 14
            // that is under 7 hours.
            if (hour >= startHour && hour <= endHour) {
                // At hour 21 no whole hours remain, so a one-hour span is used instead of a
                // modulus by zero, which would throw ArithmeticException.
                if (endHour - hour != 0) {
                    sptime = Math.abs(random.nextLong()) % ((endHour - hour) * HOUR);
                } else {
                    sptime = Math.abs(random.nextLong()) % (1 * HOUR);
                }
                isInTime = true;
            } else if (hour < startHour) {
                isInTime = false;
                sptime += (startHour - hour) * HOUR;
            } else if (hour > endHour) {
                isInTime = false;
                sptime += ((24 - hour) + startHour) * HOUR;
            }
        } else {
            // The call after a daytime pick waits a full day and clears the flag, so the results
            // alternate between a random wait and 24 hours.
            sptime = 24 * HOUR;
            isInTime = false;
        }
        if (sptime > 24 * HOUR) {
            sptime = 24 * HOUR;
        }
        System.out.println("hour = " + (sptime / HOUR) + "" + sptime);
        return sptime;
    }

    /**
     * Returns the directory, with a trailing separator, that holds resource files for path on
     * external storage. It uses <sd>/eglsgame/<path> if that already exists, otherwise the app's
     * Android/data/<package>/files directory. It returns an empty string when external storage is
     * not mounted or a step throws, so callers then build file names with no directory part.
     */
    public String getPackagePath(String path) {
        String defaultPath = "";
        String packagename = this.getPackageName();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File SDFile = Environment.getExternalStorageDirectory();
                File myFile = new File(SDFile.getAbsolutePath() + File.separator + "eglsgame" + File.separator + path);
                if (myFile.exists()) {
                    // createPath only makes missing parent directories; myFile itself already
                    // exists here.
                    createPath(myFile);
                    System.out.println(myFile.getAbsolutePath());
                    defaultPath = myFile.getAbsolutePath() + File.separator;
                } else {
                    File myDataFile = new File(SDFile.getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + packagename + File.separator + File.separator + "files");
                    // Creates the missing ancestors of the files directory; this call does not
                    // make the files directory itself.
                    createPath(myDataFile);
                    System.out.println(myDataFile.getAbsolutePath());
                    defaultPath = myDataFile.getAbsolutePath() + File.separator;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultPath;
    }

    /**
     * Recursively creates every missing ancestor directory of file, from the top down, but never
     * file itself. The recursion runs before mkdir so each parent's own parent exists first. A
     * parent that exists as a regular file is also passed to mkdir, which then returns false
     * without throwing. A null file, or one with no parent, does nothing.
     */
    public static void createPath(File file) throws IOException {
        if (file != null) {
            if (file.getParentFile() != null) {
                if (!file.getParentFile().exists() || !file.getParentFile().isDirectory()) {
                    createPath(file.getParentFile());
                    file.getParentFile().mkdir();
                }
            }
        }
    }

    /**
     * Fetches the server message and returns it only when it differs from the copy saved in
     * message.txt; it returns null for an unchanged message or an HTTP failure. Settings come from
     * game.prop and user.prop, which Bridge.loadProperties loads into maps. It blocks the calling
     * thread while the request runs and throws on a language value that is not a number.
     */
    public String getservermessage() throws IOException, InterruptedException {
        String sdpath = this.getPackagePath(BaseActivity.RES_PATH_NAME) + "game.prop";
        String userpath = this.getPackagePath(BaseActivity.RES_PATH_NAME) + "user.prop";
        HashMap<String, String> hash_game = new HashMap<String, String>();
        HashMap<String, String> hash_user = new HashMap<String, String>();
        Bridge.loadProperties(sdpath, hash_game);
        Bridge.loadProperties(userpath, hash_user);
        String propLanguage = hash_game.get("language");
        String locale = LANGUAGE[0];
        if(propLanguage!=null && propLanguage.length()>0){
            locale = LANGUAGE[Integer.parseInt(propLanguage)];
        }

        // A language in user.prop overrides the one from game.prop.
        propLanguage = hash_user.get("language");
        if(propLanguage!=null && propLanguage.length()>0){
            locale = LANGUAGE[Integer.parseInt(propLanguage)];
        }
        String mac=hash_user.get("MacAddr");

        // A missing key is concatenated into the URL as the text "null".
        String passporturl = "http://" + hash_game.get("passporturl") + "/";
        String game = hash_game.get("game");
        String chanId =hash_game.get("chanId");
        passporturl += "passport/daily?game=";
        passporturl += game;
        passporturl += "&chanId=";
        passporturl += chanId;
        passporturl += "&locale=";
        passporturl += locale;
        passporturl += "&mac=";
        passporturl += mac;
        System.out.println("message conn to :"+passporturl);
        if (passporturl != null && passporturl.length() > 0) {
            // HttpCon runs the request after begin(); its state is polled every 100 ms until it
            // leaves 0, with no time limit in this loop.
            HttpCon http = new HttpCon(passporturl);
            http.begin();
            // 0: still loading, 1: finished successfully
            while (http.getHttpSte() == 0) {
                Thread.sleep(100);
            }
            if (http.getHttpSte() == 1) {
                byte[] data = http.getResult();
                // Both the response and the saved copy are decoded as UTF-8, so the comparison is
                // between decoded strings.
                String mystr=new String(data, "utf-8");
                String filePath = this.getPackagePath(BaseActivity.RES_PATH_NAME) + "message.txt";
                // When readFromFile returns null there is nothing to compare, so the message is
                // stored and returned.
                byte[] oldstr = Bridge.readFromFile(filePath);
                if(oldstr!=null){
                     String oldmessage =new String(oldstr, "utf-8");
                    if(oldmessage.equals(mystr)){
                        return null;
                    }
                }
                // The saved file is rewritten only when the message changed, so the same text is
                // not returned twice in a row.
                Bridge.writeToFile(filePath,data);
                System.out.println("recive message :"+mystr);
                return mystr;
            } else {
                System.out.println("message http connect error");
                return null;
            }
        }
        return null;
    }

    /**
     * Worker loop that runs while isrunning is true. It waits the time chosen by getSleepTime,
     * checking the clock every two seconds for reminder windows. It then tries up to five times to
     * fetch a server message and posts the result.
     */
    class MessageThread extends Thread {
        public boolean isrunning = true;
        /**
         * Each flag records that one daily reminder has been posted, so it fires once per window;
         * all of them are cleared during hour 0.
         */
        public boolean isguozhannotify = false;
        public boolean istilinotify1 = false;
        public boolean istilinotify2 = false;
        public boolean istilinotify3 = false;
        public boolean ispvp1 = false;
        public boolean ispvp2 = false;
        /**
         * Text and title of the reminder being posted.
         */
        String appName = "";
        String apptitile = "";
        public boolean isteat = false;
        /**
         * Holds the latest isAlowNotify result, read again before each reminder check so a
         * preference change applies at the next two-second step.
         */
        boolean isalow = true;

        public void run() {
            // Prepares a Looper for this thread; Looper.loop runs only after the main loop ends.
            Looper.prepare();
            while (isrunning) {
                try {
                    long time = getSleepTime();
                    long getMessageTime = System.currentTimeMillis() + time;
                    long curTime = System.currentTimeMillis();
                    int count=0;
                    // Sleeps in 2-second steps until the chosen time; the limit of 43,200 steps
                    // (24*60*60/2) caps this wait at about one day of sleeping.
                    while (curTime < getMessageTime&&count<(24*60*60/2)) {
                        try {
                            Thread.sleep(2000);
                            count++;
                            curTime = System.currentTimeMillis();
                            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            int mine = Calendar.getInstance().get(Calendar.MINUTE);
                            // Reminder windows: 11:51–11:54, 15:45–15:54 and 19:51–19:54 post
                            // R.string.tili; 13:16–13:24 and 20:16–20:24 post R.string.pvp;
                            // 21:21–21:29 posts R.string.gonghuizhan. Each window lasts minutes,
                            // longer than the two-second step, so it is hit while this loop runs.
                            switch (hour) {
                                case 11:
                                    isalow = isAlowNotify();
                                    if (isalow) {
                                        if (!istilinotify1) {
                                            if (mine >= 51 && mine <= 54) {
                                                appName = getString(R.string.tili);
                                                apptitile = getString(R.string.notifytitle);
                                                messagenotification.defaults |= Notification.DEFAULT_SOUND;
                                                messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;
                                                messagenotification
                                                        .setLatestEventInfo(MessageService.this, apptitile, appName, messagependingintent);
                                                // Reminders reuse the current messagenotificationid,
                                                // so a new one replaces an earlier one that is still
                                                // showing.
                                                messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                                                istilinotify1 = true;
                                            }
                                        }
                                    }
                                    break;
                                case 15:
                                    isalow = isAlowNotify();
                                    if (isalow) {
                                        if (!istilinotify2) {
                                            if (mine >= 45 && mine <= 54) {
                                                appName = getString(R.string.tili);
                                                apptitile = getString(R.string.notifytitle);
                                                messagenotification.defaults = Notification.DEFAULT_SOUND;
                                                messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;
                                                messagenotification
                                                        .setLatestEventInfo(MessageService.this, apptitile, appName, messagependingintent);
                                                messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                                                istilinotify2 = true;
                                            }
                                        }
                                    }
                                    break;
                                case 19:
                                    isalow = isAlowNotify();
                                    if (isalow) {
                                        if (!istilinotify3) {
                                            if (mine >= 51 && mine <= 54) {
                                                appName = getString(R.string.tili);
                                                apptitile = getString(R.string.notifytitle);
                                                messagenotification.defaults |= Notification.DEFAULT_SOUND;
                                                messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;
                                                messagenotification
                                                        .setLatestEventInfo(MessageService.this, apptitile, appName, messagependingintent);
                                                messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                                                istilinotify3 = true;
                                            }
                                        }
                                    }
                                    break;
                                case 13:
                                    isalow = isAlowNotify();
                                    if (isalow) {
                                        if (!ispvp2) {
                                            if (mine >= 16 && mine <= 24) {
                                                appName = getString(R.string.pvp);
                                                apptitile = getString(R.string.notifytitle);
                                                messagenotification.defaults |= Notification.DEFAULT_SOUND;
                                                messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;
                                                messagenotification
                                                        .setLatestEventInfo(MessageService.this, apptitile, appName, messagependingintent);
                                                messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                                                ispvp2 = true;
                                            }
                                        }
                                    }
                                    break;
                                case 20:
                                    isalow = isAlowNotify();
                                    if (isalow) {
                                        if (!ispvp1) {
                                            if (mine >= 16 && mine <= 24) {
                                                appName = getString(R.string.pvp);
                                                apptitile = getString(R.string.notifytitle);
                                                messagenotification.defaults |= Notification.DEFAULT_SOUND;
                                                messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;
                                                messagenotification
                                                        .setLatestEventInfo(MessageService.this, apptitile, appName, messagependingintent);
                                                messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                                                ispvp1 = true;
                                            }
                                        }
                                    }
                                    break;
                                case 21:
                                    isalow = isAlowNotify();
                                    if (isalow) {
                                        if (!isguozhannotify) {
                                            if (mine >= 21 && mine <= 29) {
                                                appName = getString(R.string.gonghuizhan);
                                                apptitile = getString(R.string.notifytitle);
                                                messagenotification.defaults |= Notification.DEFAULT_SOUND;
                                                messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;
                                                messagenotification
                                                        .setLatestEventInfo(MessageService.this, apptitile, appName, messagependingintent);
                                                messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                                                isguozhannotify = true;
                                            }
                                        }
                                    }
                                    break;
                                // Any check during hour 0 re-arms all six reminders for the new
                                // day; if no check lands in that hour, the flags stay set.
                                case 0:
                                    isguozhannotify = false;
                                    istilinotify1 = false;
                                    istilinotify2 = false;
                                    istilinotify3 = false;
                                    ispvp1 = false;
                                    ispvp2 = false;
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //run get msg 5time;
                    String servermessage = null;
                    // Tries the fetch up to five times; on success i is set to 5, so the loop ends
                    // after the 5-second sleep that follows. An IOException is logged and the
                    // fetch is retried. An InterruptedException or any other exception escapes to
                    // the outer catch and skips posting for this cycle.
                    for (int i = 0; i < 5; i++) {
                        try {
                            servermessage = getservermessage();
                            i = 5;
                        } catch (IOException ex) {
                            Logger.getLogger(MessageService.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        try{
                            Thread.sleep(5000);
                        } catch(Exception e ){
                            e.printStackTrace();
                        }
                    }
                    // Expected format, one field per line: kind, title, text and, for kind "1", a
                    // URL. Kind "0" opens the game when tapped; kind "1" with at least four lines
                    // opens the URL with ACTION_VIEW. For example, "0\nTitle\nBody" posts Title
                    // with the text Body.
                    if ((servermessage!=null) && !"".equals(servermessage)) {
                        String[] mms = servermessage.split("\n");
                        if (mms.length > 2) {
                            if (mms[0].equals("0")) {
                                messagenotification.setLatestEventInfo(MessageService.this, mms[1], mms[2], messagependingintent);
                                messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                            }else if(mms[0].equals("1") && mms.length > 3){
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mms[3]));
                                PendingIntent linkpendingintent = PendingIntent.getActivity(MessageService.this, 0, browserIntent, 0);
                                messagenotification.setLatestEventInfo(MessageService.this, mms[1], mms[2], linkpendingintent);
                                messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                            }
                            // The id advances for any message with three or more lines, even one
                            // whose kind matches neither branch.
                            messagenotificationid++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After the loop ends, a new MessageThread is started and stored in the service, and
            // then this thread runs its Looper.
            messagethread = new MessageThread();
            messagethread.isrunning = true;
            messagethread.start();
            Looper.loop();
        }
    }
}
