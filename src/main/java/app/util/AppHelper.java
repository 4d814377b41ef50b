/*
 * Static helpers that read integer switches from XML configuration, tear down the app's processes,
 * sleep, and report readiness. readConfigInt prefers the properties held by AdSdkController and
 * falls back to reading a file in the app's files directory through readXmlValue. isConfigEnabled,
 * refreshFlag and refreshStatus build on it, so all of them rely on the AdSdkController singleton.
 * killAllProcesses ends by killing the current process, so nothing after it runs.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.remote.config.XmlProperties;
import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.AppLogger;

public class AppHelper {

    /**
     * Treats a missing or unreadable key as on, because readConfigInt returns -1 then and
     * isConfigEnabled reports false only for exactly 0.
     */
    public static boolean refreshFlag() {
        String mu = Base64DecryptUtils.decrypt(new byte[]{}, 210);
        boolean isOpen = AppHelper.isConfigEnabled(mu);
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 161) + isOpen);
        return isOpen;
    }

    /**
     * Returns the parsed integer, or -1 when no properties are found, the value is empty, or it
     * does not parse. For example, "3" gives 3 and "abc" gives -1.
     */
    public static int readConfigInt(String key) {
        XmlProperties xmlProperties = AdSdkController.getInstance().getSplashAd();
        if (xmlProperties == null) {
            String xml = readXmlValue(HexDecryptUtils.decrypt(new byte[]{}, 255));
            if (xml != null && xml.length() > 0) {
                xmlProperties = XmlProperties.create(xml);
            }
        }
        if (xmlProperties != null) {
            String value = xmlProperties.get(key, "");
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 67) + key + Base64DecryptUtils.decrypt(new byte[]{}, 107) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Any value other than 0, including the -1 fallback, counts as enabled.
     */
    public static boolean isConfigEnabled(String key) {
        return readConfigInt(key) != 0;
    }

    /**
     * On API 21 and above, finishes and removes each of the app's tasks. It then kills every
     * listed running process except this one, finishes the activity, and finally kills this
     * process.
     */
    public static void killAllProcesses(Activity activity) {
        String serviceName = Base64DecryptUtils.decrypt(new byte[]{}, 52);
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(serviceName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) { //finish tasks
                for (ActivityManager.AppTask task : appTasks) {
                    String mu = Base64DecryptUtils.decrypt(new byte[]{}, 71);
                    String mb = Base64DecryptUtils.decrypt(new byte[]{}, 243);
                    AppLogger.debug(mu, mb + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            //kill other process
            String mu = HexDecryptUtils.decrypt(new byte[]{}, 253);
            String mb = HexDecryptUtils.decrypt(new byte[]{}, 8);
            AppLogger.warn(mu, mb + appProcess.processName);
            // The current process is skipped here so the loop can complete; it is killed last,
            // after the activity is finished.
            if (appProcess.pid != Process.myPid()) {

                String mu2 = HexDecryptUtils.decrypt(new byte[]{}, 242);
                String mb2 = Base64DecryptUtils.decrypt(new byte[]{}, 111);
                AppLogger.warn(mu2, mb2 + appProcess.processName);
                Process.killProcess(appProcess.pid);
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        //kill current process
        Process.killProcess(Process.myPid());
        // Follows killProcess on the current pid, so it runs only if that call returns.
        System.exit(0);
    }

    /** Whether the app is started, so that its config can be read. */
    public static boolean isReady() {
        return AdSdkController.getInstance().isReady();
    }

    /**
     * Same pattern as refreshFlag with a different key; a missing value also reads as enabled.
     */
    public static boolean refreshStatus() {
        String mu = HexDecryptUtils.decrypt(new byte[]{}, 112);
        boolean isOpen = AppHelper.isConfigEnabled(mu);
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 92) + isOpen);
        return isOpen;
    }

    /**
     * Interruption is swallowed after the stack trace is printed, so the sleep may end early and
     * the thread's interrupt flag stays cleared.
     */
    public static void sleepQuietly(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text of the first element named key anywhere under the root of an XML file in
     * the app's files directory. Returns null when the file is missing or unparsable, or has no
     * such element.
     */
    public static String readXmlValue(String key) {
        String mb = Base64DecryptUtils.decrypt(new byte[]{}, 151);
        String path = AdSdkController.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + mb;
        File file = new File(path);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // If the parser does not support this feature, the exception is ignored and parsing goes
        // ahead with default settings.
        try {
            // refuse DOCTYPE declarations so no external entities get resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        String value = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(fileInputStream);
            // getElementsByTagName searches all descendants in document order, so item(0) is the
            // first match; item returns null when nothing matches.
            NodeList documentElement = doc.getDocumentElement().getElementsByTagName(key);
            Element item = (Element) documentElement.item(0);
            if (item != null) {
                value = item.getTextContent();
            }
        } catch (Exception e) {
        }
        return value;
    }


}
