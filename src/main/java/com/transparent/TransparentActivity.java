package com.transparent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * A see-through screen that opens the page the ad bridge hands it and closes.
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the extra's key is the writer's (AdBridge.openPage)
        String url = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        if (url != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
