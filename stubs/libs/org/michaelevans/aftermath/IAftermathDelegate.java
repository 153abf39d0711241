// Stand-in for org.michaelevans.aftermath.IAftermathDelegate (Aftermath library, not served): the contract of the
// generated X$$Aftermath classes.
package org.michaelevans.aftermath;

import android.content.Intent;

public interface IAftermathDelegate<T> {
    void onActivityResult(T target, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults);
}
