// Stand-in for Atlas's remote.IRemoteTransactor: a bundle's entry that answers named commands.
package android.taobao.atlas.remote;

import android.os.Bundle;

public interface IRemoteTransactor {
    Bundle call(String commandName, Bundle args, IResponse callback);

    interface IResponse {
    }
}
