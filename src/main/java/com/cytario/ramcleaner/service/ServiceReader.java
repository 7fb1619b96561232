package com.cytario.ramcleaner.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cytario.ramcleaner.model.MemoryStats;
import com.cytario.ramcleaner.util.Logger;
import com.cytario.ramcleaner.util.MemoryUtils;
import com.cytario.ramcleaner.util.StorageUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ServiceReader extends Service {
    private ReaderListener listener;
    /**
     * Loops until readThread no longer refers to this thread, or until it is interrupted. Each
     * pass waits at least 2 seconds.
     */
    private Runnable readerTask = new Runnable() {

        @Override
        public void run() {
            Thread thisThread = Thread.currentThread();

            while (readThread == thisThread) {

                //Only read if sampling
                if (sampling) {
                    // Refresh memory, storage and CPU stats
                    refreshStats();
                }

                try {
                    //Delay the sampling by 2 seconds
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    };
    /**
     * volatile so the loop sees the null written in onDestroy.
     */
    private volatile Thread readThread;

    /**
     * Starts false, so nothing is sampled until setSampling(true).
     */
    private volatile boolean sampling = false;

    public ServiceReader() {
        // The thread is created here but only started in onCreate.
        readThread = new Thread(readerTask, "readThread");
    }

    private void refreshStats() {
        // All listener callbacks reached from here run on readThread, not the main thread.
        this.notifyMemory();
        this.notifyStorage();
        this.notifyCpu();
    }

    /**
     * Reads the first /proc/stat line twice, 360 ms apart. It returns the busy fraction of the
     * ticks that passed between the reads.
     */
    private float readCpuUsage() {
        float usage = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();

            // toks[0] is the line label. Tokens 1 to 3 (user, nice, system) and 5 to 7 (iowait, irq,
            // softirq) are summed as busy and token 4 is the idle count.
            String[] toks = load.split(" +");  // Split on one or more spaces

            long idle1 = Long.parseLong(toks[4]);
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[1]);

            try {
                Thread.sleep(360);

            } catch (Exception e) {
                Logger.logInfo(e.getMessage());
            }

            reader.seek(0);
            load = reader.readLine();
            reader.close();

            toks = load.split(" +");

            long idle2 = Long.parseLong(toks[4]);
            long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[1]);

            // Example: busy rises by 30 and idle by 70, giving 30 / 100 = 0.3. notifyCpu then
            // reports "30%".
            usage = (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));

        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read error the usage reported is 0.
            usage = 0;
        }

        return usage;
    }

    public void notifyMemory() {
        long availMem = MemoryUtils.getAvailableMemory(this);
        long totalMem = MemoryUtils.getTotalMemory(this);

        // Trigger the listener if exist
        if (listener != null) {
            listener.onMemoryUpdated(availMem, totalMem);
        }
    }

    public void setListener(ReaderListener listener) {
        this.listener = listener;

        // Inject the current memory state
        this.notifyMemory();
    }

    public void setSampling(boolean sampling) {
        this.sampling = sampling;
    }

    public void notifyStorage() {
        MemoryStats extStorInfo = StorageUtils.getExternalStorageInfo();
        MemoryStats intStorInfo = StorageUtils.getInternalStorageInfo(this);

        long storageTotal = 0;
        long storageAvailable = 0;

        // Internal storage info is always used. External figures are added to it only when
        // present.
        if (extStorInfo != null) {
            storageTotal = extStorInfo.total + intStorInfo.total;
            storageAvailable = extStorInfo.available + intStorInfo.available;
        } else {
            storageTotal = intStorInfo.total;
            storageAvailable = intStorInfo.available;
        }

        // Trigger the listener if exist
        if (listener != null) {
            listener.onStorageUpdated(storageTotal, storageAvailable);
        }
    }

    public void notifyCpu() {
        // The 0 to 1 fraction is scaled to a whole percent, and the cast truncates any remainder.
        int cpuUsage = (int) (readCpuUsage() * 100);

        // Trigger the listener if exist
        if (listener != null) {
            listener.onCpuUpdated(cpuUsage + "%");
        }
    }

    public class ServiceBinder extends Binder {
        public ServiceReader getService() {
            return ServiceReader.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Start up the thread running the service. Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.
        readThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Stop sampling the service
            readThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        synchronized (this) {
            // Also clearing the reference stops the loop if the interrupt lands outside the sleep.
            readThread = null;
            this.notify();
        }
    }

    /**
     * Use this interface to listen to change
     */
    public interface ReaderListener {
        void onMemoryUpdated(long avail, long total);

        void onCpuUpdated(String cpuUsage);

        void onStorageUpdated(long total, long avail);
    }
}
