/*
 * Hosts the BitmapSaverInterface binder that SaveServiceClient binds to; each call builds a fresh
 * StylizeService2 or BitmapSaver and turns any Exception from the work into -9999.
 */
package com.torrorex.photo.image.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.torrorex.photo.image.OperationUtils;

public class SaveService extends Service {

    public SaveService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private BitmapSaverInterface.Stub binder = new BitmapSaverInterface.Stub() {
        @Override
        public String transform(String text) throws RemoteException {
            StylizeService2 transformer = new StylizeService2(SaveService.this);
            return transformer.buildStatus(text);
        }

        @Override
        public int saveToPath(String path, int quality, int mode, String suffix) {
            BitmapSaver service = new BitmapSaver(SaveService.this);
            try {
                return service.save(path, mode, quality, suffix);
            } catch (Exception ex) {
                ex.printStackTrace();
                return -9999;
            }
        }

        @Override
        public int saveWithTag(int mode, final int level, String suffix, String[] imagePaths, int[] paramIndex, float[] paramValues, String tag, int band) throws RemoteException {
            StylizeService2 transformer = new StylizeService2(SaveService.this);
            // mode and band index the enum values arrays; an out-of-range number throws here,
            // outside the try, so it is not converted to -9999.
            OperationUtils.OperationType type = OperationUtils.OperationType.values()[mode];
            // band is the final int that Proxy sends as formatIndex.
            OperationUtils.ScaleType scaleType = OperationUtils.ScaleType.values()[band];
            Log.d("toolwiz-shellex", type.name());
            try {
                return transformer.stylizeSimple(type, level, suffix, imagePaths, paramIndex, paramValues, tag, scaleType);
            } catch (Exception ex) {
                ex.printStackTrace();
                return -9999;
            }
        }

        @Override
        public int saveWithTags(int mode, int level, String suffix, String[] imagePaths, int[] paramIndex, float[] paramValues, int tag, String magic, String bg, int band) throws RemoteException {
            StylizeService2 transformer = new StylizeService2(SaveService.this);
            OperationUtils.OperationType type = OperationUtils.OperationType.values()[mode];
            Log.d("toolwiz-shellex", type.name());
            OperationUtils.ScaleType scaleType = OperationUtils.ScaleType.values()[band];
            try {
                return transformer.stylizeImage(type, level, suffix, imagePaths, paramIndex, paramValues, tag, magic, bg, scaleType);
            } catch (Exception ex) {
                ex.printStackTrace();
                return -9999;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
