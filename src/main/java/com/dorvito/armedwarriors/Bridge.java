/*
 * Static helpers that sit between the game activity and native code: they resolve storage
 * directories, read and write whole files and key=value property files, post soft-keyboard
 * requests to the activity's handler, open URLs, install newer APKs signed with the same keys, and
 * report device, network and free-space facts. The static fields main and mainActive must be set
 * before most calls, because the path, input and intent helpers use them without checks.
 * defaultPath is shared state: getResPath fills it once and returns it after that, while
 * getExtendAvailaleSize overwrites it with a secondary-storage path, so the order of calls decides
 * which directory later lookups get.
 */
package com.dorvito.armedwarriors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Bridge {
    /**
     * Set to true only by getExtendAvailaleSize, once a secondary storage path is found.
     */
    public static boolean isexten=false;
    /**
     * Cached resource directory ending in a separator; it stays null until getResPath or
     * getExtendAvailaleSize sets it.
     */
    public static String defaultPath=null;//默认的表现层路径
    public static BaseActivity main;
    public static Activity mainActive;
    /**
     * Payload that showInput sends as msg.obj: the text to edit, an input type and a maximum
     * length.
     */
    public static class ShowTextStruct{
        public String text;
        public int type;
        public int maxLen;
        public ShowTextStruct(String text,int type,int maxLen){
            this.text=text;
            this.type=type;
            this.maxLen=maxLen;
        }
    }


    /**
     * Creates each missing directory above file, recursing from the top down, but never creates
     * file itself; a null file or one with no parent does nothing. For a/b/c.txt where only a
     * exists, the recursion makes a/b and leaves c.txt uncreated.
     */
    public static void createPath(File file) throws IOException{
        if(file==null)return;
        if(file.getParentFile()!=null){
            if(!file.getParentFile().exists()||!file.getParentFile().isDirectory()){
                createPath(file.getParentFile());
                file.getParentFile().mkdir();
            }
        }

    }

    
    /**
     * Returns the cached defaultPath if it is set. Otherwise, when external storage is mounted, it
     * picks <external>/eglsgame/<path> if that already exists, or else
     * Android/data/<package>/files, caches it with a trailing separator and returns it. It returns
     * null when storage is not mounted or an exception occurs, and the path argument only matters
     * on the first call.
     */
    public static String getResPath(String path) {//将普通路径转成Android 路径
        System.out.println("------------------res path---------------");
        if (defaultPath!=null) {
            return defaultPath;
        }
        String pkgName = main.getPackageName();
        String state = Environment.getExternalStorageState();
        try {
            if (state.equals(Environment.MEDIA_MOUNTED)) {//检测是否有sd 卡
                File SDFile = Environment.getExternalStorageDirectory();//--------/eglsgame/**
                File myFile = new File(SDFile.getAbsolutePath() + File.separator + "eglsgame" + File.separator + path);
                // An eglsgame folder is used only if it already exists; it is never created here,
                // so without it the app-specific directory is chosen.
                if (myFile.exists()) {
                    createPath(myFile);
                    System.out.println(myFile.getAbsolutePath());
                    defaultPath=myFile.getAbsolutePath() + File.separator;
                } else {
                    myFile = new File(SDFile.getAbsolutePath() + File.separator + "Android" + File.separator + "data"
                            + File.separator + pkgName + File.separator + File.separator + "files");
                    createPath(myFile);
                    System.out.println(myFile.getAbsolutePath());
                    defaultPath=myFile.getAbsolutePath() + File.separator;
                }
                return defaultPath;
            }
           
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the static main's internal files directory; the mainActive argument is used only in the
     * fallback. The result carries a trailing separator.
     */
    public static String getDataPath(Activity mainActive) {
        File SDFile = main.getFilesDir();
        File myFile = new File(SDFile.getAbsolutePath() + File.separator);
        if (myFile.getAbsolutePath() == null) {
            myFile = new File("/data/data/" + mainActive.getPackageName() + "/files/");
        }
        try {
            createPath(myFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(myFile.getAbsolutePath());
        return myFile.getAbsolutePath() + File.separator;
    }


    /**
     * Posts what=2 and arg1=1, with a ShowTextStruct as obj, to main's handler; closeInput uses
     * the same what with arg1=0. Exceptions, such as main not yet being set, are printed and
     * swallowed.
     */
    public static void showInput(String text,int type,int maxLen) {
       try{
           System.out.println("---------show input-----------");
           System.out.println(text);
           Message msg = new Message();
           msg.what = 2;
           ShowTextStruct sts=new ShowTextStruct(text, type, maxLen);
           msg.obj = sts;
           msg.arg1 = 1;
           main.getHandler().sendMessage(msg);
           System.out.println("--------show input end--------");
       }catch(Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Sends the same message code as showInput with arg1=0 and no payload; unlike showInput, any
     * exception propagates to the caller.
     */
    public static void closeInput() {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 0;
        main.getHandler().sendMessage(msg);
    }


    /**
     * Delegates to the GL view's dialog, whose title and buttons come from native strings.
     */
    public static void showMessage(String message) {       
        main.getGLView().showMessage(message);
    }

    /**
     * Always returns an empty array, whatever path is given.
     */
    public static byte[] loadRes(final String path) {
        byte[] data=new byte[0];
        return data;
    }

    /**
     * Hands the URL to whichever activity handles ACTION_VIEW; startActivity throws if none does.
     */
    public static void openURL(String url) {
        System.out.println("Open URL in Java :"+url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mainActive.startActivity(browserIntent);
    }

    /**
     * True only when the archive at path can be parsed, carries exactly the installed app's
     * signature set, and has a version number, as computed by BaseActivity.getVersionFromName,
     * strictly greater than the installed one; equal versions give false.
     */
    private static  boolean testVersion(String path) throws PackageManager.NameNotFoundException {
        boolean update = false;
        PackageManager pm = mainActive.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (info != null && hasSameSignatures(info)) {
            int newVersion = BaseActivity.getVersionFromName(info.versionName, ".");
            int oldVersion = BaseActivity.getVersionFromName(mainActive.getPackageManager().getPackageInfo(mainActive.getPackageName(), 0).versionName, ".");
            if (newVersion > oldVersion) {
                update = true;
            }
        }
        return update;
    }

    /**
     * Compares the installed package's signatures with the archive's as sets, so order and
     * duplicates do not matter; a null or empty array on either side gives false.
     */
    private static boolean hasSameSignatures(PackageInfo archive) throws PackageManager.NameNotFoundException {
        Signature[] current = mainActive.getPackageManager().getPackageInfo(mainActive.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        Signature[] candidate = archive.signatures;
        if (current == null || candidate == null || current.length == 0 || candidate.length == 0) {
            return false;
        }
        return new HashSet<Signature>(Arrays.asList(current)).equals(new HashSet<Signature>(Arrays.asList(candidate)));
    }

    /**
     * Installs only when testVersion approves; a NameNotFoundException is logged rather than
     * thrown.
     */
    public static void updateAPK(String path) {
        System.out.println("UPDATE APK in Java :" + path);
        try {
            if (testVersion(path)) {
                installAPK(path);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.getLogger(Bridge.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void installAPK(String apk_path) {
        System.out.println("install APK in Java :" + apk_path);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apk_path), "application/vnd.android.package-archive");
        mainActive.startActivity(i);
    }
    
    /**
     * Joins model, OS release and brand with '|', giving a string shaped like "X1|9|brandname".
     */
    public static String getPlatform() {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.BRAND;
    }

    /**
     * Builds a 15-character prefix of "35" plus the last digit of the length of each of 13 Build
     * fields (a BOARD of length 12 adds '2'). It appends ANDROID_ID and returns the MD5 of the
     * result as 32 uppercase hex characters.
     */
    public static String getUID(Activity main) {
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        String m_szAndroidID = Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID);
        String m_szLongID = m_szDevIDShort + m_szAndroidID;
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            // Bytes up to 0xF get a leading zero so each byte takes two hex digits: 0x0A becomes
            // "0a", which is later uppercased to "0A".
            if (b <= 0xF)
                m_szUniqueID += "0";
            m_szUniqueID += Integer.toHexString(b);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase();
        return m_szUniqueID;
    }

    /**
     * Returns the Wi-Fi MAC with its colons stripped, and falls back to the telephony device ID
     * when that is null or empty, so the result can be null if the device ID is. An exception is
     * printed and the value reached so far is returned, which is "" if the Wi-Fi lookup failed
     * first.
     */
    public static String getLocalMacAddress(Activity main) {
        String ss = "";
        try {
            WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            ss = info.getMacAddress();
            if (ss != null) {
                ss = ss.replace(":", "");
            } else {
                ss = "";
            }
            if (ss.length() == 0) {
                TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
                ss = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }



    /**
     * Checks only the Wi-Fi network, so a mobile data connection counts as not connected.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    /**
     * Sizes the buffer from available() and loops until it is full, each read continuing from
     * offset s. An empty file gives a zero-length array, and the method returns null when the file
     * cannot be opened or read.
     */
    public static byte[] readFromFile(String file) {
        System.out.println("read file:"+file);
        try {
            FileInputStream fis = new FileInputStream(file);
            
            int len = fis.available();
            byte[] bs = new byte[len];
            int s = 0;
            while(bs.length-s!=0){
               s+=fis.read(bs, s, bs.length-s);
            }
            fis.close();
            return bs;

        } catch (IOException ex) {
            return null;
        }
    }
    
    /**
     * Null data writes an empty file. Parent directories are created first, the stream replaces
     * any existing content, and it is closed even if the write fails. IOExceptions are printed,
     * not thrown, so callers can detect failure only by checking the file, as saveProperties does.
     */
    public static void writeToFile(String path,byte[] data){
        if(data==null)data=new byte[0];
        try {
            File f=new File(path);
            createPath(f);
            if(!f.exists()){               
                f.createNewFile();
            }
            FileOutputStream fos=new FileOutputStream(path);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

	/**
	 * Reads the whole file and parses it; a missing file only logs a message and leaves prop
	 * unchanged.
	 */
	public static void loadProperties(String name, HashMap<String, String> prop) {
		byte[] data = Bridge.readFromFile(name);
		loadProperties(data, prop);
	}
    
    
    /**
     * Splits the bytes into lines on '\n' or '\r', then splits each line at its first '=' into
     * name and value and puts them into prop, so a later duplicate overwrites an earlier one.
     * "a=b=c" gives name "a" and value "b=c"; a line without '=' maps the whole line to ""; an
     * empty line maps "" to "". Each byte becomes one char.
     */
    public static void loadProperties(byte[] data,HashMap<String, String> prop){
        if(data!=null){            
            ArrayList<StringBuilder> sts=new ArrayList<StringBuilder>();//将单位字符串分开            
            StringBuilder sttmp=new StringBuilder();
            for (int i = 0; i < data.length; i++) {
                int c=data[i];
                // A '\r' ends the line and the byte after it is skipped, which consumes the '\n'
                // of the "\r\n" pairs that saveProperties writes; a lone '\r' therefore swallows
                // the next character.
                if(data[i]=='\r'){
                    ++i;
                    sts.add(sttmp);
                    sttmp=new StringBuilder();                    
                }else if(data[i]=='\n'){                    
                    sts.add(sttmp);
                    sttmp=new StringBuilder();
                }else{
                    sttmp.append((char)c);
                }
            }
            // A final line without a terminator is kept, and a trailing newline adds no extra
            // empty entry.
            if (sttmp.length() != 0) {
				sts.add(sttmp);
			}
            int size=sts.size();
            for (int i = 0; i < size; i++) {
                String st=sts.get(i).toString();
                String name="";
                String path="";
                boolean isName=true;
                int size1=st.length();
                for(int j=0;j<size1;++j){
                    char c=st.charAt(j);
                    if(isName){
                        if(c=='='){
                            isName=false;
                        }else{
                            name+=c;
                        }
                    }else{
                        path+=c;
                    }
                }
                prop.put(name, path);
            }
        }else{
            System.out.println("res File not found!");
        }
    }

	/**
	 * Writes each entry as key=value followed by "\r\n", in the map's iteration order. Returns
	 * true only when the file's length equals the number of bytes produced, which is how a silent
	 * failure in writeToFile shows up.
	 */
	public static boolean saveProperties(String name,HashMap<String, String> prop){
        Set<Map.Entry<String, String>> it=prop.entrySet();
        StringBuilder text=new StringBuilder();
        for (Map.Entry<String, String> en:it) {
            text.append(en.getKey());
            text.append('=');
            text.append(en.getValue());
            text.append("\r\n");
        }       
        byte[] data=text.toString().getBytes();
        writeToFile(name,data);
        return new File(name).length()==data.length;
    }

    /**
     * Returns the first entry of SECONDARY_STORAGE, such as "/a" for "/a:/b", or "" when the
     * variable is unset or empty.
     */
    public static String getExternalStorageDirectory(){
       Map<String, String> map = System.getenv();  
       String s=map.get("SECONDARY_STORAGE");//外置存储卡，可有多个，以:分开
       if(s!=null&&s.length()>0){
           return s.split(":")[0];
       }else{
           return "";
       }
    }
    /**
     * Returns the free megabytes on secondary storage, or 0 when there is none or StatFs fails. As
     * a side effect it sets isexten and points defaultPath at
     * <secondary>/eglsgame/<RES_PATH_NAME>/, so getResPath returns that path from then on.
     */
    public static long getExtendAvailaleSize(){
        long l = 0;
        String fileString=Bridge.getExternalStorageDirectory();
        if(!fileString.equals("")){
            File path = new File(fileString);
            if (path!=null) {
                isexten=true;
                defaultPath=fileString+File.separator+"eglsgame"+File.separator +BaseActivity.RES_PATH_NAME+File.separator ;
                File myFile = new File(defaultPath);
                if (!myFile.exists()) {
                    try {
                        createPath(myFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Integer division truncates: 1000 blocks of 4096 bytes make 4,096,000 bytes,
                // which gives 3 MB.
                l = availableBlocks * blockSize / 1024 / 1024;
            } catch (Exception e) {
                return l;
            }
        }
        return l;
    }
    /**
     * Does the same megabyte calculation for the primary external storage, without the
     * secondary-storage side effects; StatFs errors propagate to the caller.
     */
    public static long getAvailaleSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long l = availableBlocks * blockSize / 1024 / 1024;
        return l;
    }
}
