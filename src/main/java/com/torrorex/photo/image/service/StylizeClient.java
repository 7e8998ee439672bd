/*
 * Binds to StylizeService and offers blocking calls to classify an image and to render a styled
 * output file, reporting connection events through StylizeCallback and failures as negative codes.
 * stylize, stylizeWithStrength and shutdown each ask the service to stop and then unbind; after
 * that, every call returns ERROR_NOT_CONNECTED until bind connects again.
 */
package com.torrorex.photo.image.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

public class StylizeClient {
    private Context context;
    private StylizeConnection connection;
    private StylizeCallback callback;

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;
    /**
     * -9999 matches what StylizeService.stylize returns when rendering throws.
     */
    public static final int RESULT_ERROR = -9999;
    public static final int ERROR_CODE_901 = -901;
    public static final int ERROR_CODE_902 = -902;
    public static final int ERROR_CODE_903 = -903;

    public static final int ERROR_NOT_CONNECTED = -999;
    public static final int ERROR_REMOTE_FAILED = -998;
    public static final int ERROR_BIND_FAILED = -997;
    public static final int ERROR_NULL_BINDER = -992;
    public static final int ERROR_DISCONNECTED = -990;

    private StylizeInterface service = null;

    /**
     * Binding is asynchronous, so calls return ERROR_NOT_CONNECTED until onConnected has fired.
     */
    public StylizeClient(Context context, StylizeCallback callback) {
        this.context = context;
        this.callback = callback;
        bind();
    }

    public interface StylizeCallback{
        void onError(int code);
        void onConnected();
    }

    /**
     * Appends one StylizeResult per classification to rst and returns how many came back. A null
     * array reaches datas.length, and the resulting NullPointerException is caught and reported as
     * ERROR_REMOTE_FAILED.
     */
    public int queryStyles(String path, String model, List<StylizeResult> rst) {
        if (service == null) {
            return ERROR_NOT_CONNECTED;
        }
        try {
            RstData[] datas = service.queryResults(path, model);
            if (datas != null) {
                for (int index =0; index<datas.length;index++) {
                    rst.add(new StylizeResult(datas[index]));
                }
            }
            return datas.length;
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_REMOTE_FAILED;
        }
    }

    public int stylize(String input, String out, String model, String key) {
        if (service == null) {
            return ERROR_NOT_CONNECTED;
        }
        try {
            // Sends an empty type and zero strength. The return value is computed before the
            // finally block stops the service and unbinds, which happens whether or not the call
            // succeeds.
            return service.stylize(input, out, model, key, "", 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_REMOTE_FAILED;
        } finally {
            if (service != null) {
                try{
                    service.query("shutdown");
                }catch (Exception | Error ex){

                }
            }
            unbind();
        }
    }

    public int stylizeWithStrength(String input, String out, String model, String key, int strength) {
        if (service == null) {
            return ERROR_NOT_CONNECTED;
        }
        try {
            return service.stylize(input, out, model, key, "", strength, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ERROR_REMOTE_FAILED;
        } finally {
            if (service != null) {
                try{
                    service.query("shutdown");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            unbind();
        }
    }

    public void shutdown(){
        if (service != null) {
            try{
                service.query("shutdown");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        unbind();
    }

    /**
     * callback is cleared first, so a deliberate unbind never reports ERROR_DISCONNECTED; setting
     * connection to null makes repeated calls skip unbindService.
     */
    private void unbind() {
        try {
            callback = null;
            service = null;
            if(connection != null){
                context.unbindService(connection);
            }
            connection = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A bind exception is reported as ERROR_BIND_FAILED; otherwise the outcome arrives later
     * through StylizeConnection.
     */
    public void bind() {
        try {
            Intent intent = new Intent(context, StylizeService.class);
            connection = new StylizeConnection();
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback!= null) {
                callback.onError(ERROR_BIND_FAILED);
            }
        }
    }

    private class StylizeConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("toolwiz-service", "connected");
            // A null binder is reported as ERROR_NULL_BINDER and leaves service null.
            if(service!= null){
                StylizeClient.this.service = StylizeInterface.Stub.asInterface(service);
                if(callback != null){
                    callback.onConnected();
                }
            }else{
                if(callback != null){
                    callback.onError(ERROR_NULL_BINDER);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("toolwiz-service", "disconnected");
            if(callback != null){
                callback.onError(ERROR_DISCONNECTED);
            }
            // After a disconnect, calls return ERROR_NOT_CONNECTED until a new bind connects.
            StylizeClient.this.service = null;
        }
    }
}
