package app.config;

import android.app.Activity;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.braratra.WebActivity;
import com.yx.hgdxc.mi.R;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.DeviceUtils;

/**
 * The app's agreement config: the consent screen's mode (from the meta-data, -1 when unset) and
 * the agreement pages, opened in the in-app browser from the links the settings name.
 */
public class AgreementConfig {

    public static final String KEY_AGREEMENT_STATE = "app_agreement_state";

    private static final AgreementConfig instance = new AgreementConfig();

    public static AgreementConfig getInstance() {
        return instance;
    }

    public int getAgreementState() {
        try {
            return Integer.parseInt(DeviceUtils.getMetaDataValue(AdSdkController.getInstance().getContext(), KEY_AGREEMENT_STATE));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, activity.getResources().getStringArray(R.array.user_agreement_urls), companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, activity.getResources().getStringArray(R.array.privacy_policy_urls), companyIndex);
    }

    public void openChildrenPolicy(Activity activity, int companyIndex) {
        open(activity, activity.getResources().getStringArray(R.array.children_policy_urls), companyIndex);
    }

    private void open(Activity activity, String[] urls, int companyIndex) {
        Intent intent = new Intent(activity, WebActivity.class);
        // the extras under the keys PreviewLauncher.openDetail writes and WebActivity reads
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 94), "");
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 10), urls[companyIndex]);
        activity.startActivity(intent);
    }
}
