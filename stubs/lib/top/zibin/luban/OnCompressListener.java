// Stand-in for Luban 1.1.x (not served by any registry here): only the members this app calls.
package top.zibin.luban;

import java.io.File;

/** Called on the main thread: onStart before compressing, then onSuccess or onError. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
