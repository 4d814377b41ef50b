/*
 * Drives a password-recovery form with four text fields. Listeners wired in onCreate watch the
 * account, confirmation and code fields and, while a value fails its check, schedule a hint task
 * three seconds after the last edit; the code field's watcher also stores its validation result in
 * message. The submit button runs submit, which rechecks the fields in order, shows the first
 * failing message as a toast, and otherwise sends account, password and code to the login client
 * behind a progress dialog. The result is posted back through handler, and on success the account
 * is passed to resultCallback before the screen closes.
 */
package com.ralrobex;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import app.core.realname.idcheck.RealNameLoginClient;
import app.core.module.idcheck.IdCardValidator;
import app.idcheck.IdCheckActivity;

public class FindPasswordActivity extends IdCheckActivity {

	public EditText accountInput, passwordInput, confirmInput, codeInput;
	public ImageView backButton, submitButton;
	public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 208);

	@Override
    public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
		setContentView(R.layout.activity_realname_findpassord);
		backButton = (ImageView)findViewById(R.id.crt);
		accountInput = (EditText)findViewById(R.id.g5k);
		passwordInput = (EditText)findViewById(R.id.zgo);
		confirmInput = (EditText)findViewById(R.id.jf3);
		codeInput = (EditText)findViewById(R.id.wah);
		submitButton = (ImageView)findViewById(R.id.tv_realname_login);
		// The handler must exist before getEnabled runs, because every watcher and the login
		// callback post to it; created in onCreate, it is bound to the main thread's looper.
		handler = new Handler();
		getEnabled();
	}
	
	// Each edit cancels the pending delayed hint and schedules it again while the input is still invalid
	public final void getEnabled() {
		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable paramEditable) {
				Log.i(logTag, HexDecryptUtils.decrypt(new byte[]{}, 118) + paramEditable.toString().trim());
				handler.removeCallbacks(firstToastTask);
				// The hint is scheduled only when the trimmed account lacks the required text;
				// submit repeats the same containment test before sending anything.
				if ( !paramEditable.toString().trim().contains(Base64DecryptUtils.decrypt(new byte[]{}, 138)) )
					handler.postDelayed(firstToastTask, 3000L);
			}

			@Override
			public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
				;
			}

			@Override
			public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
				;
			}
		});
		
		confirmInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable paramEditable) {
				handler.removeCallbacks(secondToastTask);
				// This compares the untrimmed confirmation with the untrimmed password, while
				// submit compares trimmed values, so the two checks can differ when trailing
				// spaces are present.
				if ( !getPasswordInput(FindPasswordActivity.this).getText().toString().equals(paramEditable.toString()) ) {
					handler.postDelayed(secondToastTask, 3000L);				
				}
			}

			@Override
			public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
				;
			}

			@Override
			public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
				;
			}
		});

		codeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable paramEditable) {
				handler.removeCallbacks(retryToastTask);
				// The validator's result is kept in message so that submit can reuse the last
				// check instead of validating again; any result other than the expected success
				// string schedules the retry hint.
				message = IdCardValidator.validateIdNumber(paramEditable.toString().trim());
				if ( !message.equals( Base64DecryptUtils.decrypt(new byte[]{}, 140)) )
					handler.postDelayed(retryToastTask, 3000L);
			}

			@Override
			public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
				;
			}

			@Override
			public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
				;
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fades the tapped view from transparent to opaque over 300 ms as touch feedback;
				// finish is called at once, without waiting for the animation.
				ObjectAnimator.ofFloat(v, View.ALPHA, new float[] { 0.0F, 1.0F }).setDuration(300L).start();
				finish();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ObjectAnimator.ofFloat(v, View.ALPHA, new float[] { 0.0F, 1.0F }).setDuration(300L).start();
				onSubmitClick(FindPasswordActivity.this);
			}
		});
	}
	
	/**
	 * Checks run in a fixed order: each empty field first, then the account text, then the
	 * password match, then the stored code result; only the first failure is shown, and the method
	 * returns without contacting the server.
	 */
	public final void submit() {
		final String accountId = accountInput.getText().toString().trim();
		if ( accountId.length()==0 ) {
			showToast( Base64DecryptUtils.decrypt(new byte[]{}, 52) );
			return;
		}
		String password = passwordInput.getText().toString().trim();
		if ( password.length()==0 ) {
			showToast( Base64DecryptUtils.decrypt(new byte[]{}, 199) );
			return;
		}
		String confirm = confirmInput.getText().toString().trim();
		if ( confirm.length()==0 ) {
			showToast( HexDecryptUtils.decrypt(new byte[]{}, 30) );
			return;
		}
		String code = codeInput.getText().toString().trim();
		if ( code.length()==0 ) {
			showToast( HexDecryptUtils.decrypt(new byte[]{}, 197) );
			return;
		}
		
		if ( !accountId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 150)) ) {
			showToast(HexDecryptUtils.decrypt(new byte[]{}, 57));
			return;
		}
		if ( !password.equals(confirm) ) {
			showToast( Base64DecryptUtils.decrypt(new byte[]{}, 248) );
			return;
		}
		// message holds the result from the code field's watcher, so this check reflects the code
		// as it was at its last edit.
		if ( !message.equals(HexDecryptUtils.decrypt(new byte[]{}, 39)) ) {
			showToast(message);
			return;
		}
		
		// The dialog stays up until the posted runnable dismisses it, which happens on either
		// outcome.
		progressDialog = ProgressDialog.show(this, "", HexDecryptUtils.decrypt(new byte[]{}, 144));
		RealNameLoginClient.getInstance().login(accountId, password, code, new RealNameLoginClient.ResultCallback() {
			@Override
			public void onResult(final int statusCode, final String msg, int paramInt) {
				// Posting to handler moves the dialog and toast work onto the main thread,
				// whatever thread delivers the callback.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						// A status of zero means success; the one-second delay leaves the success
						// toast visible before the account is reported and the screen closes.
						if ( statusCode==0 ) {
							showToast( Base64DecryptUtils.decrypt(new byte[]{}, 140) );
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									resultCallback.notifyResult(accountId);
									FindPasswordActivity.this.finish();
								}
							}, 1000L);
						} else {
							// Any nonzero status shows a prefix followed by the returned message,
							// and the form stays open for another attempt.
							showToast(Base64DecryptUtils.decrypt(new byte[]{}, 228) + msg);
						}
					}
				});
			}
		});

	}
	
	/**
	 * Static accessor used by the confirmation watcher to read the password field of the enclosing
	 * activity.
	 */
	public static EditText getPasswordInput(FindPasswordActivity activity) {
		return activity.passwordInput;
	}
	
	public static String getLogTag(FindPasswordActivity activity) {
		return activity.logTag;
	}
	
	/**
	 * Static bridge that lets the submit button's listener run submit on the given activity.
	 */
	public static void onSubmitClick(FindPasswordActivity activity) {
		activity.submit();
	}
}
