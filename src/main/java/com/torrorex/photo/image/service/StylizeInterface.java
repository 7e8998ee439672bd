/*
 * Defines a Binder IPC contract with three calls: query, stylize and queryResults. Stub is the
 * service side: onTransact reads each call's arguments from a Parcel, runs the local
 * implementation and writes the reply. Proxy is the client side: it writes the same arguments in
 * the same order and reads the reply. Both sides key calls by the TRANSACTION_ codes and check the
 * shared DESCRIPTOR token.
 */
package com.torrorex.photo.image.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface StylizeInterface extends IInterface {

	public String query(String result) throws RemoteException;

	public int stylize(String in, String dst, String styleName, String filter, String extra, int level, int scale)
			throws RemoteException;

	public RstData[] queryResults(String name, String filter) throws RemoteException;

	public static abstract class Stub extends Binder implements StylizeInterface {
		private static final String DESCRIPTOR = "com.torrorex.photo.image.service.IBitmapStylizeInterface";

		/**
		 * Each code is an offset from FIRST_CALL_TRANSACTION, and the client and the service must
		 * agree on it.
		 */
		static final int TRANSACTION_query = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_stylize = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_queryResults = (IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. When the binder lives in this process and implements the
		 * interface, the local object itself is returned. Otherwise a Proxy is returned that
		 * marshals every call.
		 */
		public static StylizeInterface asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof StylizeInterface))) {
				return ((StylizeInterface) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers descriptor queries with DESCRIPTOR.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_query: {
				// enforceInterface checks the token that Proxy wrote with writeInterfaceToken.
				// writeNoException must precede the result because Proxy calls readException
				// first.
				data.enforceInterface(DESCRIPTOR);
				String _result = this.query(data.readString());
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_queryResults: {
				data.enforceInterface(DESCRIPTOR);
				RstData[] _result = this.queryResults(data.readString(),
						data.readString());
				reply.writeNoException();
				// The typed array is written with PARCELABLE_WRITE_RETURN_VALUE, and Proxy
				// rebuilds it through RstData.CREATOR.
				reply.writeTypedArray(_result,
						Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}

			case TRANSACTION_stylize: {
				data.enforceInterface(DESCRIPTOR);
				// Reads five strings and then two ints, exactly the order in which Proxy.stylize
				// writes them. Any change must be made on both sides.
				int result = this.stylize(data.readString(), data.readString(),
						data.readString(), data.readString(), data.readString(),
						data.readInt(), data.readInt());
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}

			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements StylizeInterface {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public String query(String key) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					// Flag 0 makes a blocking call that waits for the reply. readException
					// rethrows an exception the service reported, and the finally block recycles
					// both parcels on every path.
					mRemote.transact(Stub.TRANSACTION_query, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int stylize(String arg0, String arg1, String arg2,
					String arg3, String arg4, int arg5, int arg6)
					throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int result;
				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(arg0);
					_data.writeString(arg1);
					_data.writeString(arg2);
					_data.writeString(arg3);
					_data.writeString(arg4);
					_data.writeInt(arg5);
					_data.writeInt(arg6);
					mRemote.transact(Stub.TRANSACTION_stylize, _data, _reply, 0);
					_reply.readException();
					result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;

			}

			@Override
			public RstData[] queryResults(String arg0, String arg1)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				RstData[] _result;
				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(arg0);
					_data.writeString(arg1);
					mRemote.transact(Stub.TRANSACTION_queryResults, _data, _reply, 0);
					_reply.readException();
					_result = _reply.createTypedArray(RstData.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}

	}
}
