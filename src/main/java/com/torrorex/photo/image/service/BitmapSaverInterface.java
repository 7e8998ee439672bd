/*
 * Defines a Binder IPC contract of four calls: a string round trip and three image-save operations
 * that return an int status. Stub is the serving side: onTransact checks the interface token,
 * reads arguments from the request Parcel in the order Proxy writes them, calls the abstract
 * method and writes a no-exception marker plus the result. asInterface hands back the local Stub
 * when the binder lives in the caller's process, and otherwise wraps it in Proxy, which marshals
 * each call and waits on transact. Descriptor, transaction codes and argument order must stay
 * identical on both sides.
 */
package com.torrorex.photo.image.service;

import android.os.RemoteException;

public interface BitmapSaverInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements BitmapSaverInterface {
        /**
         * Interface token written at the head of every Proxy request and checked by
         * enforceInterface; it also answers INTERFACE_TRANSACTION. It need not match the Java type
         * name, only be the same string on both ends.
         */
        private static final java.lang.String DESCRIPTOR = "com.torrorex.photo.image.service.IBitmapSaverInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return the
            // Stub itself, which lets asInterface bypass Proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.torrorex.photo.image.service.IBitmapSaverInterface interface,
         * generating a proxy if needed.
         */
        public static BitmapSaverInterface asInterface(android.os.IBinder obj) {
            // A null binder maps to null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process case: calls go straight to the Stub without any parceling.
            if (((iin != null) && (iin instanceof BitmapSaverInterface))) {
                return ((BitmapSaverInterface) iin);
            }
            // Cross-process case: every call is marshalled through a new Proxy wrapping the remote
            // binder.
            return new BitmapSaverInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers a descriptor query without enforceInterface, since this request carries
                // no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_transform: {
                    // Rejects a request whose leading token is not DESCRIPTOR; Parcel throws
                    // SecurityException in that case.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.transform(_arg0);
                    // The no-exception marker must come before the result, because Proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_saveWithTag: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads mode, level, suffix, the path array, the index array, the value array,
                    // tag and a final int, mirroring the write order in Proxy.saveWithTag; reading
                    // in any other order would misread every later field.
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    java.lang.String[] _arg3;
                    _arg3 = data.createStringArray();
                    int[] _arg4;
                    _arg4 = data.createIntArray();
                    float[] _arg5;
                    _arg5 = data.createFloatArray();
                    java.lang.String _arg6;
                    _arg6 = data.readString();
                    int _arg7;
                    _arg7 = data.readInt();
                    // The eighth int is what Proxy writes as formatIndex; an implementation
                    // receives it under its own parameter name.
                    int _result = this.saveWithTag(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_saveWithTags: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same prefix as saveWithTag, then band, magic, bg and formatIndex, matching
                    // Proxy.saveWithTags.
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    java.lang.String[] _arg3;
                    _arg3 = data.createStringArray();
                    int[] _arg4;
                    _arg4 = data.createIntArray();
                    float[] _arg5;
                    _arg5 = data.createFloatArray();
                    int _arg6;
                    _arg6 = data.readInt();
                    java.lang.String _arg7;
                    _arg7 = data.readString();
                    java.lang.String _arg8;
                    _arg8 = data.readString();
                    int _arg9;
                    _arg9 = data.readInt();
                    int _result = this.saveWithTags(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_saveToPath: {
                    data.enforceInterface(DESCRIPTOR);
                    // Order is path, quality, mode, suffix; BitmapSaver.save takes mode before
                    // quality, so an implementation that forwards there must swap them.
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    java.lang.String _arg3;
                    _arg3 = data.readString();
                    int _result = this.saveToPath(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * A code alone selects the method in onTransact, so both processes must use this same
         * numbering from FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_transform = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_saveWithTag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_saveWithTags = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_saveToPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Client-side implementation used across processes: each method packs its arguments, makes
         * a blocking transact call and unpacks the string or int reply.
         */
        private static class Proxy implements BitmapSaverInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder rather than a local object, so asInterface on it
                // yields another Proxy in this process.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String transform(java.lang.String text) throws android.os.RemoteException {
                // Parcels come from a shared pool and go back in the finally block, including when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    // Flags 0 makes the call synchronous: the calling thread blocks until the
                    // service replies.
                    mRemote.transact(Stub.TRANSACTION_transform, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; on success it
                    // consumes the marker so the next read is the result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int saveWithTags(int mode, int level, java.lang.String suffix, java.lang.String[] imagePaths,
                                    int[] paramIndex, float[] paramValues, int band, String magic, String bg, int formatIndex) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeInt(level);
                    _data.writeString(suffix);
                    _data.writeStringArray(imagePaths);
                    _data.writeIntArray(paramIndex);
                    _data.writeFloatArray(paramValues);
                    // band, magic and bg follow the arrays; this is the only call that sends two
                    // trailing strings, matching the TRANSACTION_saveWithTags handler.
                    _data.writeInt(band);
                    _data.writeString(magic);
                    _data.writeString(bg);
                    _data.writeInt(formatIndex);
                    mRemote.transact(Stub.TRANSACTION_saveWithTags, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int saveWithTag(int mode, int level, java.lang.String suffix, java.lang.String[] imagePaths, int[] paramIndex,
                                   float[] paramValues, java.lang.String tag, int formatIndex) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeInt(level);
                    _data.writeString(suffix);
                    _data.writeStringArray(imagePaths);
                    _data.writeIntArray(paramIndex);
                    _data.writeFloatArray(paramValues);
                    // tag takes the slot that saveWithTags uses for band, so the two calls need
                    // separate decoders.
                    _data.writeString(tag);
                    _data.writeInt(formatIndex);
                    mRemote.transact(Stub.TRANSACTION_saveWithTag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int saveToPath(String path, int quality, int mode, String suffix) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // path is written first, then quality before mode, the order the
                    // TRANSACTION_saveToPath handler reads.
                    _data.writeString(path);
                    _data.writeInt(quality);
                    _data.writeInt(mode);
                    _data.writeString(suffix);
                    mRemote.transact(Stub.TRANSACTION_saveToPath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Round-trips a string through the service; SaveServiceClient sends it as a liveness probe
     * before handing a task over.
     */
    public java.lang.String transform(java.lang.String text) throws android.os.RemoteException;

    /**
     * Each save returns an int status produced by the implementation; RemoteException signals a
     * transport failure, including a dead service process.
     */
    public int saveWithTags(int mode, int level, java.lang.String suffix, java.lang.String[] imagePaths,
                            int[] paramIndex, float[] paramValues, int band, String magic, String bg, int formatIndex) throws android.os.RemoteException;

    public int saveWithTag(int mode, int level, java.lang.String suffix, java.lang.String[] imagePaths, int[] paramIndex,
                           float[] paramValues, java.lang.String tag, int formatIndex) throws android.os.RemoteException;

    /**
     * quality precedes mode here, the reverse of BitmapSaver.save.
     */
    public int saveToPath(String path, int quality, int mode,String suffix) throws RemoteException;
}
