/*
 * Shows a centred agreement prompt that the user has to answer before going on, and reports each
 * step through ReportSender. onCreate reads codes, a level and a token from the AccessGate
 * singleton to pick the tip lines, the age image and the linked text to show. It then tags the
 * buttons so that the shared onClick can tell them apart. Accepting marks the popup shown and
 * calls the PopupManager callback's statusCode, declining clears that mark and calls accountId,
 * and either one finishes the activity. The agreement state decides whether declining happens at
 * once or first opens a confirmation dialog, which hides the main view while it is up.
 */
package com.cyrabex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import app.assets.unpack.DeviceUtils;
import app.assets.unpack.AppLogger;
import app.remote.config.AccessGate;
import app.config.AgreementConfig;
import ads.sdk.splash.core.ReportSender;
import app.popup.PopupManager;
import app.popup.view.PopupDialog;

public class AgreementDialogActivity extends FragmentActivity implements View.OnClickListener {
    private View rootView = null;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Assigned in showCancelDialog before the dialog is shown; its own button listeners read it to
     * dismiss it.
     */
    private Dialog cancelDialog;
    /**
     * Holds the age level from AccessGate after onCreate, so a later tap on the age image can
     * resolve the matching link.
     */
    public int flag = 0;
    /**
     * Intent extra, 0 when absent, passed to every AgreementConfig open call made from the link
     * spans.
     */
    public int companyIndex = 0;

    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 107);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation request is skipped only for an app targeting P or later while running on
        // O or O_MR1; in that case only a log entry is written.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 95));
        } else {
            setRequestedOrientation(AccessGate.getInstance().getOrientation());
        }
        // Runs before the codes, level, token and URLs below are read from the same singleton.
        AccessGate.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.yfa);
        // Full width and content height, centred, so the activity shows as a panel the size of a
        // dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        
        TextView tipsOne = findViewById(R.id.mdw);
        TextView tipsTwo = findViewById(R.id.ice);
        TextView tipsThree = findViewById(R.id.feh);
        // All three tip lines start hidden; only the ones matched below become visible.
        tipsOne.setVisibility(View.GONE);
        tipsTwo.setVisibility(View.GONE);
        tipsThree.setVisibility(View.GONE);

        String[] codes = AccessGate.getInstance().getCodes();
        // Each code is tested against three substrings on its own, so one code can reveal several
        // tips, and a repeated match just sets the same text again. A null or empty code array
        // shows only the second tip.
        if (codes != null && codes.length > 0) {
            for (int i = 0; i < AccessGate.getInstance().getCodes().length; i++) {
                String value = AccessGate.getInstance().getCodes()[i];
                if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 236))) {
                    tipsTwo.setVisibility(View.VISIBLE);
                    tipsTwo.setText(getResources().getString(R.string.n_4) + getResources().getString(R.string.v38));
                }
                if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 10))) {
                    tipsOne.setVisibility(View.VISIBLE);
                    tipsOne.setText(getResources().getString(R.string.kyz) + getResources().getString(R.string.m_u));
                }
                if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                    tipsThree.setVisibility(View.VISIBLE);
                    tipsThree.setText(getResources().getString(R.string.ig8) + getResources().getString(R.string.vh0));
                }
            }
        } else {

            tipsTwo.setVisibility(View.VISIBLE);
            tipsTwo.setText(getResources().getString(R.string.n_4) + getResources().getString(R.string.v38));
        }
        companyIndex = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 121), 0);
        TextView tvContent = findViewById(R.id.dr7);
        // The movement method lets the clickable spans respond to taps; styleType 0 selects the
        // main-dialog strings and offsets.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.ww);
        // Tags 1, 2 and 3 are what onClick switches on; the age image gets no tag, so its clicks
        // fall through to the id check there.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.uwh);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.i_c);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.v8k);
        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 67) + AccessGate.getInstance().getLevel());
        flag = AccessGate.getInstance().getLevel();
        // Levels 1, 2 and 3 each show a different image; 0 or any other value hides it.
        if (flag != 0) {
            switch (flag) {
                case 1:
                    ageAppropriateTips.setVisibility(View.VISIBLE);
                    ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.wtw));
                    break;
                case 2:
                    ageAppropriateTips.setVisibility(View.VISIBLE);
                    ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.rhp));
                    break;
                case 3:
                    ageAppropriateTips.setVisibility(View.VISIBLE);
                    ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.t_i));
                    break;
                default:
                    ageAppropriateTips.setVisibility(View.GONE);
                    break;
            }
        } else {
            ageAppropriateTips.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // The decline button appears only for states 4, 5 and 6. That includes an unset state,
        // since getAgreementFlag turns -1 into 6.
        int status = getAgreementFlag();
        if (status == 4 || status == 5 || status == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.setImmersiveMode(this);
        ReportSender.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 176));
    }

    /**
     * Opens a confirmation dialog and makes the main view invisible, keeping its layout, until a
     * control is used. The first listener accepts in the same way as the main accept button. The
     * second declines for good only when status is 3 or 6 and otherwise goes back to the main
     * view. The image listener always goes back. For example, closing with state 2 and then
     * pressing the second button just restores the agreement.
     */
    private void showCancelDialog(int status) {
        ReportSender.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 95));
        cancelDialog = createMyDialog(this, "", getString(R.string.u4r), getString(R.string.x8k), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportSender.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                cancelDialog.cancel();
                // Same accept sequence as tag 2 in onClick: mark shown, notify statusCode if a
                // callback is set, finish.
                PopupManager.getInstance(AgreementDialogActivity.this).markShown();
                if (PopupManager.getInstance(AgreementDialogActivity.this).callback != null) {
                    PopupManager.getInstance(AgreementDialogActivity.this).callback.statusCode();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportSender.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 132));
                if (status == 3 || status == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportSender.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 220));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Neither back nor an outside touch can dismiss it, so one of the three listeners has to
        // run, and each of them either restores rootView or finishes.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            switch (tag) {
                case 1:
                    ReportSender.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 246));
                    int closeStatus = getAgreementFlag();
                    // With state 2, 3, 5 or 6, closing asks for confirmation first; any other
                    // state, for example 1 or 4, declines at once through closeDialog.
                    if (closeStatus == 2 || closeStatus == 3 || closeStatus == 5 || closeStatus == 6) {
                        showCancelDialog(closeStatus);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    ReportSender.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 170));
                    // markShown runs before the callback and finish; it is the counterpart of
                    // clearShown in closeDialog.
                    PopupManager.getInstance(this).markShown();
                    if (PopupManager.getInstance(this).callback != null) {
                        PopupManager.getInstance(this).callback.statusCode();
                    }
                    finish();
                    break;
                case 3:
                    ReportSender.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                    int status = getAgreementFlag();
                    // The decline button asks for confirmation only for 5 and 6, so state 4
                    // declines straight away.
                    if (status == 5 || status == 6) {
                        showCancelDialog(status);
                    } else {
                        closeDialog();
                    }
                    break;

            }
        } else {
            if (v.getId() == R.id.v8k) {
                // The link depends on the level stored in flag; nothing opens when it resolves to
                // null or an empty string.
                String operatingManual = AccessGate.getInstance().resolveUrl(this, flag);
                if (!TextUtils.isEmpty(operatingManual)) {
                    AccessGate.getInstance().openLink(this, operatingManual);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not calling the superclass means a touch outside the window never finishes the activity,
        // even under a dialog-style theme.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that the prompt can only be left through its buttons; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decline path: clear the shown mark, call accountId when a callback is registered, then
     * finish the activity.
     */
    private void closeDialog() {
        PopupManager.getInstance(this).clearShown();
        if (PopupManager.getInstance(this).callback != null) {
            PopupManager.getInstance(this).callback.accountId();
        }
        finish();
    }

    /**
     * Builds the confirmation dialog from layout bwk. The content argument becomes the positive
     * button's label and negative labels the other button, while the body gets the style-1 link
     * text. Each listener is attached only when it is non-null, so a null one leaves that control
     * without a click handler.
     */
    private Dialog createMyDialog(Context context, String title, String content, String negative, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener qgNegativeListener) {
        Dialog myDialog = new PopupDialog(context, 330.0F, -2.0F, R.layout.bwk, R.style.ivz);
        myDialog.setContentView(R.layout.bwk);
        TextView mTvContent = myDialog.findViewById(R.id.rcd);
        Button mBtnPositive = myDialog.findViewById(R.id.btn_positive);
        Button mBtnNegative = myDialog.findViewById(R.id.btn_negative);
        ImageView imgQgTips = (AppCompatImageView) myDialog.findViewById(R.id.gsg);
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        mBtnPositive.setText(content);
        mBtnNegative.setText(negative);
        if (positiveListener != null) mBtnPositive.setOnClickListener(positiveListener);
        if (negativeListener != null) mBtnNegative.setOnClickListener(negativeListener);
        if (qgNegativeListener != null) imgQgTips.setOnClickListener(qgNegativeListener);
        return myDialog;
    }

    /**
     * Builds the link text for either dialog: styleType 0 uses the main strings and offsets, 1 the
     * shorter confirmation ones. The token decides both which string is used and whether a third
     * link is added. The offsets are fixed, so the chosen string has to be long enough; for style
     * 0 the third range ends at 21 + 8 = 29, and setSpan throws if the text is shorter.
     */
    private SpannableStringBuilder createSpannableString(int styleType) {
        String token = AccessGate.getInstance().getToken();
        String message = TextUtils.isEmpty(token) ? getResources().getString(R.string.v93) : getResources().getString(R.string.kc0);
        int userIndex = 7;
        int privacyIndex = 14;
        int childIndex = 21;
        int userLength = 6;
        int privacyLength = 6;
        int childLength = 8;
        // Style 1 ranges are 2 to 6, 7 to 11 and 12 to 18 with the end excluded, against 7 to 13,
        // 14 to 20 and 21 to 29 for style 0.
        if (styleType == 1) {
            message = TextUtils.isEmpty(token) ? getResources().getString(R.string.py7) : getResources().getString(R.string.f6p);
            userIndex = 2;
            privacyIndex = 7;
            childIndex = 12;
            userLength = 4;
            privacyLength = 4;
            childLength = 6;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(message);
        // Without a token only two ranges are coloured, and further down only two links are added.
        if (TextUtils.isEmpty(token)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 25))), userIndex, userIndex + userLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 242))), privacyIndex, privacyIndex + privacyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 138))), userIndex, userIndex + userLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 175))), privacyIndex, privacyIndex + privacyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 122))), childIndex, childIndex + childLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Each link span sets its own drawing colour and removes the default underline; this
        // user-agreement link also sends an event before opening the page.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ReportSender.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                AgreementConfig.getInstance().openUserAgreement(AgreementDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 90)));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, userIndex, userIndex + userLength, 0);

        // The privacy link opens the page first and reports its event afterwards, the reverse of
        // the order used above.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementConfig.getInstance().openPrivacyPolicy(AgreementDialogActivity.this, companyIndex);
                ReportSender.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 69));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan1, privacyIndex, privacyIndex + privacyLength, 0);

        // The children's policy link exists only with a non-empty token, matching the third colour
        // range applied earlier.
        if (!TextUtils.isEmpty(token)) {
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementConfig.getInstance().openChildrenPolicy(AgreementDialogActivity.this, companyIndex);
                    ReportSender.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 228));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 225)));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan2, childIndex, childIndex +childLength, 0);
        }
        return spannableString;
    }

    /**
     * Returns the stored agreement state with -1 replaced by 6. An unset state therefore gets the
     * state-6 handling: decline button shown, confirmation on both close and decline, and a final
     * decline from the confirmation dialog's second button.
     */
    private int getAgreementFlag() {
        int agreementStatus = AgreementConfig.getInstance().getAgreementState();
        if (agreementStatus == -1) {
            agreementStatus = 6;
        }
        return agreementStatus;
    }
}
