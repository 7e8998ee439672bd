/*
 * Wraps a native disk scan that is handed a reflected callback method. The constructor looks
 * through the public methods of the runtime class, inherited and subclass ones included, for the
 * names diskScaned and dirListed. scanDiskPath passes the diskScaned method to the native ScanDisk
 * along with the path and path type.
 */
package com.torrorex.photo.quick;

import android.content.Context;
import android.util.Log;

import com.torrorex.photo.face.NativeLibLoader;

import java.lang.reflect.Method;

public class ScanEngine {
    private Method diskScanedMethod =null;
    private Method dirListedMethod =null;

    public ScanEngine(String scanSrcPath) {
        // 遍历getClass()的公共方法
        Method[] methods = getClass().getMethods();
        for(int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String methodName = method.getName();
            if(methodName.equals("diskScaned")){
                diskScanedMethod = method;
            }else if (methodName.equals("dirListed")){
                dirListedMethod = method;
            }
        }

    }

    public int scanDiskPath(String path,int pathType){
        return ScanDisk(path,diskScanedMethod,pathType);
    }

    public int prepareScan(String fileNamePath) {
        return 0;
    }

    public int onFileScanned(String filePath,String fileName,int taken,int attriute){
        Log.e("tooken-scandisk",filePath+":"+taken);
        return 0;
    }

    public int onScanResult(String fileName,int matchMaxPos,int[] scanResults, int nMaxResultLen) {
        return 0;
    }

    public static native int ScanDisk(String path,Method method,int pathType);

    public static void initScanLibrary(Context context){
        NativeLibLoader.loadQuickImage(context);
    }
}
