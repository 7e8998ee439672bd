/*
 * Serves styling and classification requests for StylizeClient through StylizeInterface, rendering
 * with ImageProcessor and classifying with PlaceClassifier, and stops itself, ending its process,
 * when asked to shut down.
 */
package com.torrorex.photo.image.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.classify.PlaceClassifier;

import java.util.List;

public class StylizeService extends Service {

    public StylizeService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private StylizeInterface.Stub binder = new StylizeInterface.Stub() {
        @Override
        public String query(String value) throws RemoteException {
            // Echoes the value back; a non-empty "shutdown" in any letter case also stops the
            // service.
            if (!TextUtils.isEmpty(value)) {
                Log.e("toolwiz-stylize", value);
                if (value.equalsIgnoreCase("shutdown")) {
                    StylizeService.this.stopSelf();
                }
            }
            return value;
        }

        @Override
        public int stylize(String input, String out, String model, String key, String type, int p1, int p2) throws RemoteException {
            Log.e("tooken-stylize", "gogogo:" + key + "__" + type);
            ImageProcessor worker = new ImageProcessor(StylizeService.this);
            // -9999 stays the result if rendering throws, and the exception is dropped; p1 goes to
            // the renderer as its last argument.
            int rst = -9999;
            try {
                rst = worker.renderBitmapWithEnhance(model, input, out, key, p1);
            } catch (Exception e) {
            }
            return rst;
        }

        @Override
        public RstData[] queryResults(String path, String model) throws RemoteException {
            List<RstData> rstData = PlaceClassifier.getInstance(StylizeService.this, model).classifyFile(path);
            // Copies the classifier's list into an array so it can be written as Parcelables in
            // the reply.
            RstData[] rts = new RstData[rstData.size()];
            for (int index = 0; index < rstData.size(); index++) {
                rts[index] = rstData.get(index);
            }
            return rts;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Dropping the binder after unbind makes later onBind calls on this instance return null.
        binder = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exits the whole process once the service is destroyed, ending anything else running in
        // it.
        System.exit(0);
    }
}
