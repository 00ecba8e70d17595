/*
 * Hands a payment to a separate helper app, one per payment channel, and fetches that app when it
 * is missing or outdated. Each pay method asks g2usPayUtil whether the helper, identified by its
 * label, is installed. It then reads the channel's number from payplugin.prop through
 * getApkPropVersion and compares it with g2usPayUtil.apkversion. When the helper exists and that
 * number is not above apkversion, an Intent with the channel's action string and a Bundle of order
 * fields starts it. Otherwise a toast is shown and the helper APK is downloaded into the folder
 * returned by getPluginPath.
 */
package com.dorvito.armedwarriors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public class g2uspayplugin {
    
    /**
     * Returns the payplugin folder under the resource root with a trailing separator, so callers
     * can append a file name directly; the folder is created on first use.
     */
    public static String getPluginPath() {
        String path = Bridge.getResPath(BaseActivity.RES_PATH_NAME) + File.separator + "payplugin" + File.separator;
        File hf = new File(path);
        if (!hf.exists()) {
            hf.mkdirs();
        }
        return path;

    }
    
    public static int getApkPropVersion(String prptytag) {
        // The file name is appended to whatever getResPath returns, with no separator inserted
        // here.
        String path = Bridge.getResPath(BaseActivity.RES_PATH_NAME) + "payplugin" + ".prop";
        HashMap<String, String> versionprp = new HashMap<String, String>();
        Bridge.loadProperties(path,versionprp);
        String version = versionprp.get(prptytag);
        int versioni = 0;
        // An empty value gives 0; a value that is not a number throws NumberFormatException.
        if (version.length() > 0) {
            versioni = Integer.parseInt(version);
        }
        return versioni;

    }
    
    /**
     * Starts the helper with typepay set to pay; the bundle key spellings, such as payNoticy and
     * mount, are what the helper receives, so renaming one changes the data it gets.
     */
    public static void xiaomipay(Context context,String payid,
            String paynoti,int amount,String xiaomipayplugindown) {
        boolean isexit = g2usPayUtil.checkApkExist(context, "英雄战魂小米支付插件");
        String urldow = "http://downloads.example:80/client/0/etc1/payplugin/EGLSXiaoMiPay.apk";
        if (isexit) {
            int versions = getApkPropVersion("xiaomipay"); 
            // The helper is started only when the prop number is at most apkversion; a larger
            // number sends control to the download below, the same as a missing helper.
            if(versions<=g2usPayUtil.apkversion)
            {
                //打开应用
                Intent mIntent = new Intent("com.dorvito.eglsxiaomipayfier");
                Bundle bundle = new Bundle();
                bundle.putString("typepay", "pay");
                bundle.putString("payid", payid);
                bundle.putString("payNoticy", paynoti);
                bundle.putInt("mount", amount);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
                return;
            }
        }
        // Reached when the helper is missing or its prop number is higher; the toast appears
        // before downloadApk is called.
        Toast.makeText(context,"文件下载完成,正在安装,请安装后重新充值",Toast.LENGTH_SHORT).show();
        // Saved under a fixed name in the payplugin folder, the same file that xiaomicardpay
        // fetches.
        g2usPayUtil.downloadApk(getPluginPath()+"EGLSXiaoMiPay.apk",
                urldow,context);
    }
    
    /**
     * Uses the same helper label, action and APK as xiaomipay, told apart by typepay cardpay; here
     * the uid travels under payid and the token under paynoti rather than payNoticy.
     */
    public static void xiaomicardpay(Context context,String dianxinnum
            ,String mimapass,String g2usdkuid,String g2usdktoken
            ,int cardtype,int dientnum,String xiaomicardpayplugindown) {
        boolean isexit = g2usPayUtil.checkApkExist(context, "英雄战魂小米支付插件");

        String urldow = "http://downloads.example:80/client/0/etc1/payplugin/EGLSXiaoMiPay.apk";
        if (isexit) {
            int versions = getApkPropVersion("xiaomipay"); 
            if(versions<=g2usPayUtil.apkversion)
            {
                //打开应用
                Intent mIntent = new Intent("com.dorvito.eglsxiaomipayfier");
                Bundle bundle = new Bundle();
                bundle.putString("typepay", "cardpay");
                bundle.putString("paynum", dianxinnum);
                bundle.putString("paypass", mimapass);
                bundle.putString("payid", g2usdkuid);
                bundle.putString("paynoti", g2usdktoken);
                // Card type and amount go in as ints, the amount under mount as in xiaomipay.
                bundle.putInt("type", cardtype);
                bundle.putInt("mount", dientnum);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
                return;
            }
        }
        Toast.makeText(context,"文件下载完成,正在安装,请安装后重新充值",Toast.LENGTH_SHORT).show();
        g2usPayUtil.downloadApk(getPluginPath()+"EGLSXiaoMiPay.apk",
                urldow,context);
    }
    
    /**
     * Both this method and anzhipay check the anzhipay tag, so one prop number governs both
     * helpers, which differ only in label, action and APK name.
     */
    public static void anzhipayhtc(Context context,String account, 
            String order,String payplugindownurl) {
        boolean isexit = g2usPayUtil.checkApkExist(context, "英雄战魂安智htc支付插件");
        String urldow = "http://downloads.example:80/client/0/etc1/payplugin/EGLSAnzhiPayHTC.apk";
        if (isexit) {
            int versions = getApkPropVersion("anzhipay"); 
            if(versions<=g2usPayUtil.apkversion)
            {
                //打开应用
                Intent mIntent = new Intent("com.dorvito.eglsanzhipayhtcfier");
                Bundle bundle = new Bundle();
                // Only the account and order strings are passed; the helper gets no amount from
                // this bundle.
                bundle.putString("account", account);
                bundle.putString("order", order);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
                return;
            }
        }
        Toast.makeText(context,"文件下载完成,正在安装,请安装后重新充值",Toast.LENGTH_SHORT).show();
        g2usPayUtil.downloadApk(getPluginPath()+"EGLSAnzhiPayHTC.apk",
                urldow,context);
    }
    
    public static void anzhipay(Context context,String account, 
            String order,String payplugindownurl) {
        boolean isexit = g2usPayUtil.checkApkExist(context, "英雄战魂安智支付插件");
        String urldow = "http://downloads.example:80/client/0/etc1/payplugin/EGLSAnzhiPay.apk";
        if (isexit) {
            int versions = getApkPropVersion("anzhipay"); 
            if(versions<=g2usPayUtil.apkversion)
            {
                //打开应用
                Intent mIntent = new Intent("com.dorvito.eglsanzhipayfier");
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("order", order);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
                return;
            }
        }
        Toast.makeText(context,"文件下载完成,正在安装,请安装后重新充值",Toast.LENGTH_SHORT).show();
        g2usPayUtil.downloadApk(getPluginPath()+"EGLSAnzhiPay.apk",
                urldow,context);
    }
    
    /**
     * Sends five strings under keys named after the parameters, prourl included; the download
     * still uses the fixed address above.
     */
    public static void sanxingpay(Context context,String proder,
            String proname,String prodes,String prouserid,String prourl) {
        boolean isexit = g2usPayUtil.checkApkExist(context, "英雄战魂三星支付插件");

        String urldow = "http://downloads.example:80/client/0/etc1/payplugin/EGLSSamsungPay.apk";
        if (isexit) {
            int versions = getApkPropVersion("samsungpay"); 
            if(versions<=g2usPayUtil.apkversion)
            {
                //打开应用
                Intent mIntent = new Intent("com.dorvito.eglssamsungpayfier");
                Bundle bundle = new Bundle();
                bundle.putString("proder", proder);
                bundle.putString("proname", proname);
                bundle.putString("prodes", prodes);
                bundle.putString("prouserid", prouserid);
                bundle.putString("prourl", prourl);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
                return;
            }
        }
        Toast.makeText(context,"文件下载完成,正在安装,请安装后重新充值",Toast.LENGTH_SHORT).show();
        g2usPayUtil.downloadApk(getPluginPath()+"EGLSSamsungPay.apk",
                urldow,context);
    }
    
    /**
     * The amount is sent as a String here, while xiaomipay and xiaomicardpay send theirs as an int
     * under mount.
     */
    public static void huaweipay(Context context,String amount, 
            String proname,String prodec,String orderid,String payplugindownurl) {
        boolean isexit = g2usPayUtil.checkApkExist(context, "英雄战魂华为支付插件");
        String urldow = "http://downloads.example:80/client/0/etc1/payplugin/EGLSHuaweiPay.apk";
        if (isexit) {
            int versions = getApkPropVersion("huaweipay"); 
            if(versions<=g2usPayUtil.apkversion)
            {
                //打开应用
                Intent mIntent = new Intent("com.dorvito.eglshuaweipayfier");
                Bundle bundle = new Bundle();
                bundle.putString("amount", amount);
                bundle.putString("proname", proname);
                bundle.putString("prodec", prodec);
                bundle.putString("orderid", orderid);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
                return;
            }
        }
        Toast.makeText(context,"文件下载完成,正在安装,请安装后重新充值",Toast.LENGTH_SHORT).show();
        // The APK name here is distinct from the other channels, so each helper keeps its own file
        // in the payplugin folder.
        g2usPayUtil.downloadApk(getPluginPath()+"EGLSHuaweiPay.apk",
                urldow,context);
    }
    
}
