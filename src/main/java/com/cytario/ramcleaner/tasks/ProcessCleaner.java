/*
 * Lists running processes with their app info and private memory, and kills selected ones through
 * killBackgroundProcesses, each job on its own AsyncTask. A single volatile cleaning flag is
 * shared by both tasks. Each onPreExecute sets it, loops and callbacks check it, and cancel() and
 * task completion clear it. Processes from R.array.systems that are flagged as system, and this
 * app itself, are excluded. Whitelisted packages are kept but locked and unselected.
 * cleanProcesses then uses the selected and size fields of the AppItems that the load produced.
 */
package com.cytario.ramcleaner.tasks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Debug;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.appmanager.AppItem;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.process.ProcessHelper;
import com.cytario.ramcleaner.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessCleaner {
    private ArrayList<String> whiteList;
    private ArrayList<String> systemApps;
    private PackageManager packageManager;
    private ActivityManager activityManager;
    private CleanListener listener;
    private Context context;
    private volatile boolean cleaning = false;

    public ProcessCleaner(Context context, CleanListener listener) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getApplicationContext().getPackageManager();
        this.context = context;
        this.listener = listener;
        // The system list and whitelist are read once here, so preference changes made later are
        // not seen by this instance.
        String[] list = context.getResources().getStringArray(R.array.systems);
        systemApps = new ArrayList<>(Arrays.asList(list));
        whiteList = Preferences.INSTANCE.getStringList("white_list");
    }

    // Finds the installed application whose process name matches the given name.
    private ApplicationInfo findAppInfoByProcess(String packageName) {
        if(packageName != null){
            // The full installed list is fetched on every call, so each process whose package
            // lookup failed costs one complete scan.
            List<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for(ApplicationInfo appInfo : appList){
                if(packageName.equals(appInfo.processName)) return appInfo;
            }
        }
        return null;
    }

    public void loadRunningProcesses() {
        new ProcessLoadTask().execute();
    }

    /**
     * A process name such as "com.example:remote" is cut to "com.example", because
     * killBackgroundProcesses takes a package name. Any exception, including one from a null name,
     * is printed and ignored.
     */
    public void killProcess(String packageName){
        try{
            if (packageName.contains(":")) {
                String[] packages = packageName.split(":");
                packageName = packages[0];
            }
            activityManager.killBackgroundProcesses(packageName);
            Logger.logError("#kill " + packageName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cleanProcesses(ArrayList<AppItem> processes) {
        // The list is copied into an array because execute takes varargs.
        AppItem[] array = new AppItem[processes.size()];
        for (int i = 0; i < processes.size(); i++) {
            array[i] = processes.get(i);
        }
        new CleanTask().execute(array);
    }

    public void cancel(){
        // This only clears the flag. The running task stops at its next item, and its final
        // callback is skipped because the report methods check the flag.
        cleaning = false;
    }

    public interface CleanListener {
        void onProcessesLoaded(List<AppItem> processes);
        void onMemoryFreedUpdate(long freed);
        void onCleanFinished(long available);
        void onLoadProgress(int current, int total);
        void onCleanStarted();
        void onScanStarted();
    }

    private class ProcessLoadTask extends AsyncTask<Void, Integer, List<AppItem>>{
        private int processIndex = 0;

        @Override
        protected void onPreExecute() {
            cleaning = true;
            if(listener != null){
                listener.onScanStarted();
            }
        }

        @Override
        protected List<AppItem> doInBackground(Void... voids) {
            List<AppItem> processes = new ArrayList<>();
            List<ActivityManager.RunningAppProcessInfo> processInfoList = ProcessHelper.getRunningAppProcesses(context);
            // An initial (0, total) update goes out before any process is handled. Later updates
            // count from 1 up to total.
            publishProgress(0, processInfoList.size());

            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if(!cleaning){
                    break;
                }
                processIndex ++;
                publishProgress(processIndex, processInfoList.size());

                AppItem appInfo;
                // This uses the same colon split as killProcess, so every process of a package
                // shares one packageName.
                if (processInfo.processName.contains(":")) {
                    String[] packages = processInfo.processName.split(":");
                    appInfo = new AppItem(packages[0], processInfo.pid, processInfo.uid);
                } else {
                    appInfo = new AppItem(processInfo.processName, processInfo.pid, processInfo.uid);
                }

                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                            appInfo.packageName, PackageManager.GET_META_DATA);
                    appInfo.hidden = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    appInfo.icon = applicationInfo.loadIcon(packageManager);
                    appInfo.label = applicationInfo.loadLabel(packageManager).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.logInfo(e.getMessage() + ", " + processInfo);
                    ApplicationInfo processAppInfo = findAppInfoByProcess(appInfo.packageName);
                    if(processAppInfo != null){
                        appInfo.icon = processAppInfo.loadIcon(packageManager);
                        appInfo.hidden = (processAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        appInfo.label = processAppInfo.loadLabel(packageManager).toString();
                    }else{
                        // An unresolvable process is marked hidden with a placeholder icon. It is
                        // listed only if its name is not in systemApps.
                        appInfo.icon = context.getResources().getDrawable(R.drawable.ic_unknow_app);
                        appInfo.hidden = true;
                        appInfo.label = appInfo.packageName;
                    }
                }

                Debug.MemoryInfo[] memInfos = activityManager.getProcessMemoryInfo(new int[]{processInfo.pid});
                // Private dirty memory is reported in kB and converted to bytes. For example, 2048
                // kB becomes 2,097,152.
                appInfo.size = memInfos[0].getTotalPrivateDirty() * 1024;

                // Skip system apps listed in R.array.systems and this app itself
                if(!appInfo.hidden || (appInfo.hidden && !systemApps.contains(appInfo.packageName))){
                    if (!appInfo.packageName.equalsIgnoreCase(context.getApplicationContext().getPackageName())) {
                        if(whiteList.contains(appInfo.packageName)){
                            // A whitelisted item stays in the list but is unselected, so CleanTask
                            // skips it.
                            appInfo.selected = false;
                            appInfo.locked = true;
                        }
                        // When an equal AppItem already exists, its size grows by this one. A
                        // package with a main process and a ":remote" process therefore appears
                        // once, with both sizes summed.
                        if(!processes.contains(appInfo)){
                            processes.add(appInfo);
                        }else{
                            processes.get(processes.indexOf(appInfo)).size += appInfo.size;
                        }
                    }
                }
            }
            return  processes;
        }

        @Override
        protected void onProgressUpdate(Integer... update) {
            reportLoadProgress(update);
        }

        @Override
        protected void onPostExecute(List<AppItem> result) {
            reportProcesses(result);
        }

        /**
         * The list is delivered only if the task was not cancelled, and the flag is cleared either
         * way.
         */
        protected void reportProcesses(List<AppItem> result){
            if(listener != null && cleaning){
                listener.onProcessesLoaded(result);
            }
            cleaning = false;
        }

        protected void reportLoadProgress(Integer... update){
            if(listener != null && cleaning){
                listener.onLoadProgress(update[0], update[1]);
            }
        }
    }

    private class CleanTask extends AsyncTask<AppItem, Long, Long>{

        @Override
        protected void onPreExecute() {
            cleaning = true;
            if(listener != null){
                listener.onCleanStarted();
            }
        }

        @Override
        protected Long doInBackground(AppItem... processes) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // Free system memory is recorded before any kill so the final result can be measured
            // as a difference.
            long previousAvailMem = memInfo.availMem;
            long freed = 0;
            for(AppItem process : processes){
                if(!cleaning){
                    // After a cancel this returns 0, but reportFreed sees the flag cleared and
                    // does not call onCleanFinished.
                    return 0L;
                }
                if(process.selected){
                    killProcess(process.packageName);
                    // freed is the running sum of the sizes collected during loading. Two selected
                    // 10 MB items report 10 MB and then 20 MB.
                    freed += process.size;
                    publishProgress(freed);
                    try {
                        // Each killed item adds a 100 ms pause, so 20 selected items take at least
                        // 2 seconds.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            activityManager.getMemoryInfo(memInfo);
            // The result is the change in system free memory, not the sum of freed. It can be
            // smaller, or negative, if other memory use grows during the clean.
            return memInfo.availMem - previousAvailMem;
        }

        @Override
        protected void onProgressUpdate(Long... update) {
            reportFreedProgress(update);
        }

        @Override
        protected void onPostExecute(Long freed) {
            reportFreed(freed);
        }

        protected void reportFreed(Long result){
            if(listener != null && cleaning){
                listener.onCleanFinished(result);
            }
            cleaning = false;
        }

        /**
         * Only the first value is forwarded, and each publishProgress call passes exactly one.
         */
        protected void reportFreedProgress(Long... update){
            if(listener != null && cleaning){
                listener.onMemoryFreedUpdate(update[0]);
            }
        }
    }
}
