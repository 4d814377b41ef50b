package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.yx.hgdxc.mi.R;

/** The platform's fault notice: its title and text, and its page in an {@link SdkWebView} when it has one. */
public class ViewFaultNoticeActivity extends Activity {
    static final String PAGE = "fault_notice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notice under the key FaultNoticeTask puts it.
        FaultInfo faultInfo = getIntent().getParcelableExtra(Base64DecryptUtils.decrypt(new byte[]{}, 52));
        if (faultInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.view_fault_notice_activity);
        ((TextView) findViewById(R.id.fault_notice_title)).setText(faultInfo.getTitle());
        ((TextView) findViewById(R.id.fault_notice_content)).setText(faultInfo.getContent());
        findViewById(R.id.fault_notice_close).setOnClickListener(v -> {
            ReportData.createClickData(PAGE, "close");
            finish();
        });
        if (!TextUtils.isEmpty(faultInfo.getUrl())) {
            SdkWebView webView = new SdkWebView(this, true);
            ((ViewGroup) findViewById(R.id.fault_notice_web)).addView(webView);
            webView.openPage(faultInfo.getUrl());
        }
        ReportData.createViewData(PAGE, faultInfo.getTitle());
    }
}
