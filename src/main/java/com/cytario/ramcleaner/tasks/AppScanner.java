/*
 * Scans installed apps on an AsyncTask and reports to the Context, which must implement
 * ScanListener. Non-system apps get a label, icon, install date, version and size, and are sorted
 * and published first as one progress update. System apps are split by whether they have a launch
 * intent. A decoded JSON list from a raw resource is then matched against those system apps to
 * give them state, rate and explanation. The volatile task field is the only shared state: every
 * loop step and every callback checks task == this, so clearing or replacing it silences an old
 * task.
 */
package com.cytario.ramcleaner.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.appmanager.AppManagerInfo;
import com.cytario.ramcleaner.engine.AssetDecoder;
import com.cytario.ramcleaner.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppScanner {
    private ScanListener listener;
    // The scan in progress; a task that is no longer this one stops and delivers nothing.
    private volatile ScanTask task;
    private Context context;

    public AppScanner(Context context) {
        this.context = context;
        // The listener is the context itself, so a Context that does not implement ScanListener
        // throws ClassCastException here.
        listener = (ScanListener) context;
    }

    public void startScan(){
        // The task is recorded before it starts. stopScan clears it, and the task then returns
        // null at its next per-item check, even when a later scan has started.
        task = new ScanTask();
        task.execute();
    }

    public boolean isScanning(){
        return  task != null;
    }

    /**
     * This only clears the current task. The running task stops at its next loop check, and later
     * callbacks are suppressed.
     */
    public void stopScan(){
        task = null;
    }

    public interface  ScanListener{
        void onScanFinished(ArrayList<AppManagerInfo> result);
        void onAppsUpdated(ArrayList<AppManagerInfo> update);
        void onScanStarted();
    }

    class ScanTask extends AsyncTask<Void, ArrayList<AppManagerInfo>, ArrayList<AppManagerInfo>>{

        @Override
        protected void onPreExecute() {
            if(listener != null && task == this){
                listener.onScanStarted();
            }
        }

        @Override
        protected ArrayList<AppManagerInfo> doInBackground(Void... param) {
            // canDisableList holds launchable system apps and cacheList holds system apps without
            // a launch intent. enabledApps holds user apps, and result is the final merged list.
            ArrayList<AppManagerInfo> canDisableList = new ArrayList<>();
            ArrayList<AppManagerInfo> cacheList = new ArrayList<>();
            ArrayList<AppManagerInfo> result = new ArrayList<>();
            ArrayList<AppManagerInfo> enabledApps = new ArrayList<>();

            List<ApplicationInfo> infoList;
            try {
                PackageManager packageManager = context.getPackageManager();
                infoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

                Method getPackageSizeInfo = null;

                // Hidden API, looked up by reflection
                try{
                    // If the lookup fails, getPackageSizeInfo stays null and sizes fall back to
                    // the APK file length.
                    getPackageSizeInfo = packageManager.getClass().getMethod(
                            "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                }catch (NoSuchMethodException e){
                    e.printStackTrace();
                }

                for (ApplicationInfo app : infoList) {
                    // A null return delivers nothing, because deliverResult also checks that
                    // the task is still current.
                    if(task != this) return null;

                    // The app skips its own package, compared ignoring case.
                    if(app.packageName.equalsIgnoreCase(context.getPackageName())) continue;

                    if((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
                        final AppManagerInfo appManagerInfo = new AppManagerInfo (
                                AppManagerInfo.AppState.CAN_DISABLE.ordinal(), 0, ""
                                , app.packageName, app
                        );

                        Intent launchIntent = packageManager.getLaunchIntentForPackage(app.packageName);

                        if (launchIntent != null) {
                            if (!canDisableList.contains(appManagerInfo)) {
                                canDisableList.add(appManagerInfo);
                            }
                        } else {
                            if (!cacheList.contains(appManagerInfo)) {
                                cacheList.add(appManagerInfo);
                            }
                        }
                    }else {
                        final AppManagerInfo appInfo = new AppManagerInfo(AppManagerInfo.AppState.USER_APP.ordinal(), 0, "", app.packageName, app);

                        appInfo.setAppName(app.loadLabel(packageManager).toString());
                        appInfo.setIcon(app.loadIcon(packageManager));

                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo(app.packageName, 0);
                            appInfo.setDateFromMillis(packageInfo.firstInstallTime);
                            appInfo.setRemark(packageInfo.versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.logInfo(e.getMessage());
                            // An app whose PackageInfo lookup fails is left out of enabledApps
                            // entirely.
                            continue;
                        }

                        if(getPackageSizeInfo == null){
                            appInfo.setSize(new File(app.publicSourceDir).length());
                        }else{
                            try {
                                // The observer can be called after invoke returns, so an app's
                                // size may still be unset when enabledApps is sorted and
                                // published. The synchronized block guards only this write.
                                getPackageSizeInfo.invoke(context.getPackageManager(), app.packageName, new IPackageStatsObserver.Stub() {
                                    @Override
                                    public void onGetStatsCompleted(PackageStats packageStats, boolean b) {
                                        synchronized (appInfo){
                                            appInfo.setSize(packageStats.cacheSize + packageStats.codeSize + packageStats.dataSize);
                                        }
                                    }
                                });
                            }catch (Exception e){
                                Logger.logInfo(e.getMessage());
                            }
                        }

                        enabledApps.add(appInfo);
                    }
                }

                Collections.sort(enabledApps);

                // User apps reach the listener through onAppsUpdated before the JSON merge starts,
                // in a single progress update.
                publishProgress(enabledApps);

                InputStream inputStream = context.getResources().openRawResource(R.raw.appmanager);
                // If this throws, for example on text that is not a JSON array, the outer catch
                // sets the whole result to null. User apps were already published, but no system
                // list is delivered.
                JSONArray apps = new JSONArray(AssetDecoder.decodeAsset(context, inputStream));
                for (int i = 0; i < apps.length(); i++) {
                    if(task != this) return null;

                    JSONObject obj = (JSONObject) apps.get(i);
                    int state = obj.getInt("state");
                    int rate = obj.getInt("rate");
                    String explanation = obj.getString("explanation");
                    String packageName = obj.getString("package");
                    AppManagerInfo item = new AppManagerInfo(state, rate, explanation, packageName, null);
                    // 标记存在的应用
                    AppManagerInfo managerItem = null;
                    // Matching uses AppManagerInfo.equals between the JSON-built item and the
                    // installed entries. A matched entry is removed from its list, so a repeated
                    // JSON entry for the same package finds nothing and adds no duplicate.
                    int canDisableIndex = canDisableList.indexOf(item);
                    int cacheIndex = cacheList.indexOf(item);
                    if (cacheIndex >= 0) {
                        managerItem = cacheList.remove(cacheIndex).copyFrom(item);
                    } else if (canDisableIndex >= 0) {
                        managerItem = canDisableList.remove(canDisableIndex).copyFrom(item);
                    }
                    if (managerItem != null) {
                        // The label and icon are loaded from the installed entry's
                        // ApplicationInfo, because the JSON item was built with null.
                        managerItem.setAppName(managerItem.getApplicationInfo()
                                .loadLabel(packageManager).toString());
                        managerItem.setIcon(managerItem.getApplicationInfo()
                                .loadIcon(packageManager));
                        result.add(managerItem);
                    }
                }

                // 添加从pms查询到的其他应用
                for (AppManagerInfo entry : canDisableList) {
                    entry.setAppName(entry.getApplicationInfo().loadLabel(packageManager).toString());
                    entry.setIcon(entry.getApplicationInfo().loadIcon(packageManager));
                    result.add(entry);
                }
                Collections.sort(result);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return  result;
        }

        @Override
        protected void onProgressUpdate(ArrayList<AppManagerInfo>... values) {
            publishAppsProgress(values);
        }

        @Override
        protected void onPostExecute(ArrayList<AppManagerInfo> result) {
            deliverResult(result);
        }

        /**
         * onPostExecute calls this on the main thread, so the check and the clearing of task run
         * in order with stopScan calls made there.
         */
        protected void deliverResult(ArrayList<AppManagerInfo> result){
            // Results are dropped once stopScan has run. The task is cleared if still current, so
            // isScanning turns false.
            if(listener != null && task == this){
                listener.onScanFinished(result);
            }
            if(task == this) task = null;
        }

        /**
         * Only the first list is forwarded. doInBackground publishes exactly one list,
         * enabledApps.
         */
        protected void publishAppsProgress(ArrayList<AppManagerInfo>... update){
            if(listener != null && task == this){
                listener.onAppsUpdated(update[0]);
            }
        }
    }
}
