/*
 * Callback contract that receives an Activity's result together with its request and result codes.
 */
package app.log.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener extends ActivityCallback {
    // 处理 Activity 返回的结果
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
