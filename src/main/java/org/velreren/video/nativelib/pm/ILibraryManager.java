/*
 * Exposes the process-wide LibraryManager singleton over binder, so that clients can look up,
 * switch and install native library sources and can subscribe to their state changes. Stub decodes
 * each transaction code, reads its arguments from the Parcel in the order the caller wrote them,
 * and dispatches either to the singleton or to the hosting service's callback list. Default is a
 * no-op implementation whose asBinder returns null. Codes 4 and 5 cast the stub to
 * LibraryManagerService.LibraryManagerBinder, so those two codes only work when the stub is that
 * inner binder.
 */
package org.velreren.video.nativelib.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import org.velreren.video.nativelib.model.LibraryOwner;
import org.velreren.video.nativelib.model.SoSource;
import org.velreren.video.nativelib.model.SourceWrapper;
import org.velreren.video.nativelib.state.AbstractState;
import org.velreren.video.nativelib.state.StateWrapper;

import app.nativelib2.LibraryInstallTask;
import app.nativelib2.LibraryManager;

public interface ILibraryManager extends IInterface {

    class Default implements ILibraryManager {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ILibraryManager {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in the same process return this
            // object directly instead of wrapping it in a proxy.
            this.attachInterface(this, "org.velreren.video.nativelib.pm.ILibraryManager");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry an interface token to check; system codes such as
            // INTERFACE_TRANSACTION are sent without one.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("org.velreren.video.nativelib.pm.ILibraryManager");
            }
            IStateCallback callback = null;
            LibraryManager manager;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Replies with the descriptor so that a caller can confirm which interface
                    // this binder implements.
                    reply.writeString("org.velreren.video.nativelib.pm.ILibraryManager");
                    return true;
                case 1: // find source
                    // The reply holds a no-exception header, then a 1 flag marking a non-null
                    // value, then the wrapper's own fields, and a client must read them back in
                    // that order.
                    SoSource source = LibraryManager.Holder.INSTANCE.findSource(data.readString());
                    SourceWrapper wrapper = new SourceWrapper(source);
                    reply.writeNoException();
                    reply.writeInt(1);
                    wrapper.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 2: // switch source state
                    SourceWrapper sw;
                    StateWrapper stateWrapper;
                    // Each parcelable comes after an int flag where 0 means null, so the source
                    // must be read before the state to match the caller's write order.
                    sw = data.readInt() != 0 ? SourceWrapper.CREATOR.createFromParcel(data) : null;
                    stateWrapper = data.readInt() != 0 ? StateWrapper.CREATOR.createFromParcel(data) : null;
                    manager = LibraryManager.Holder.INSTANCE;
                    SoSource requested = sw.getSource();
                    AbstractState targetState = stateWrapper.getState();
                    SoSource target = null;
                    // The owners map is keyed by package, and the requested version picks the
                    // matching source inside that owner; when there is no owner or no match, the
                    // call changes nothing.
                    LibraryOwner owner = (LibraryOwner) manager.owners.get(requested.pkg);
                    if (owner != null) {
                        target = owner.getCorrespondingSource(requested.version);
                    }
                    if (target != null) {
                        target.switchToTargetState(targetState);
                    }
                    // No reply is written for this code, even though the earlier code writes a
                    // no-exception header.
                    return true;
                case 3: // install so from server
                    String pkg = data.readString();
                    String version = data.readString();
                    manager = LibraryManager.Holder.INSTANCE;
                    // The install task is posted to the manager's worker handler, so this
                    // transaction returns at once without waiting for the download or the install
                    // to finish.
                    manager.workerHandler.post(new LibraryInstallTask(manager, pkg, version));
                    return true;
                case 4: { // register state callback
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // A caller in the same process gets its own callback object back, while a
                        // remote caller's binder is wrapped in a proxy so that callbacks cross
                        // processes.
                        IInterface local = binder.queryLocalInterface("org.velreren.video.nativelib.pm.IStateCallback");
                        if (local instanceof IStateCallback) {
                            callback = (IStateCallback) local;
                        } else {
                            IStateCallback.Stub.StateCallbackProxy proxy = new IStateCallback.Stub.StateCallbackProxy();
                            callback = proxy;
                            proxy.remote = binder;
                        }
                    }
                    ((LibraryManagerService.LibraryManagerBinder) this)
                            .getService().callbacks.register(callback);
                    return true;
                }
                case 5: { // unregister state callback
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("org.velreren.video.nativelib.pm.IStateCallback");
                        if (local instanceof IStateCallback) {
                            callback = (IStateCallback) local;
                        } else {
                            IStateCallback.Stub.StateCallbackProxy proxy = new IStateCallback.Stub.StateCallbackProxy();
                            callback = proxy;
                            proxy.remote = binder;
                        }
                    }
                    ((LibraryManagerService.LibraryManagerBinder) this)
                            .getService().callbacks.unregister(callback);
                    return true;
                }
                default:
                    // Codes this interface does not define are handled by the default Binder
                    // behaviour.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
