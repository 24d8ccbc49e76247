// Stand-in for Atlas's remote.IRemote: a bundle's remote entry, which also hands out its interfaces.
package android.taobao.atlas.remote;

import android.os.Bundle;

public interface IRemote extends IRemoteTransactor {
    <T> T getRemoteInterface(Class<T> interfaceClass, Bundle data);
}
