/*
 * Posts one status-bar notification with a title, body and tap action. When an image URL is given,
 * it first downloads that image on a background task to use as the large icon. Creating the object
 * starts the work: the constructor stores its arguments and calls start. Start either posts at
 * once or launches ImageTask, whose onPostExecute posts on the main thread. Every notification
 * uses id 1100, so a newer one replaces the one before it.
 */
package com.cytario.ramcleaner.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageNotification {
    private Context context;
    private String title;
    private String body;
    private String imageUrl;
    private PendingIntent contentIntent;

    public ImageNotification(Context context, String title, String body, String imageUrl, PendingIntent contentIntent) {
        this.context = context;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.contentIntent = contentIntent;
        // Because the constructor starts the work itself, callers need not keep the instance;
        // calling start again would post, or download, a second time.
        start();
    }

    private void showNotification(Bitmap imageBitmap){
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_24dp)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // A null bitmap means either no URL was given or the download failed; the notification is
        // still shown, just without a large icon.
        if(imageBitmap != null){
            builder.setLargeIcon(imageBitmap);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1100 makes each new notification replace the previous one instead of
        // stacking.
        nm.notify(1100, builder.build());
    }

    public void start() {
            if (imageUrl == null) {
                showNotification(null);
            } else {
                new ImageTask().execute(imageUrl);
            }
    }

    private class ImageTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Returns null for any status other than 200, for any exception (which is logged) or for a
         * stream that does not decode as an image; the connection is disconnected in finally on
         * every path.
         */
        private Bitmap downloadBitmap(String urlString) {
            HttpURLConnection urlConnection = null;
            Bitmap loadedImage = null;

            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                int statusCode = urlConnection.getResponseCode();
                // For example, a 404 response returns null right away without reading the body.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream inputStream = urlConnection.getInputStream();
                if (inputStream != null) {
                    loadedImage = BitmapFactory.decodeStream(inputStream);
                }

            } catch (Exception e) {
                Logger.logInfo(e.toString());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return loadedImage;
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument passed to execute is downloaded.
            return downloadBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the notification is built and posted
            // there.
            showNotification(result);
        }
    }
}
