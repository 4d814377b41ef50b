/*
 * Builds a full-screen, transparent, undimmed dialog from a layout resource that is looked up by
 * name at runtime. It finds the root, icon, body, footer and three button views by resource name,
 * then sizes them from the display metrics, with one geometry for landscape and another for
 * portrait. The constructor runs setupLayout, so the view fields are filled only when the layout
 * resolves to a nonzero id. The setSkipListener and setCloseListener setters touch those views.
 * Clicks on the three buttons go to caller-supplied listeners held in fields, and the confirm
 * button also fades itself in and dismisses the dialog.
 */
package app.config.loader;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.core.common.base.utils.PopupSettings;
import app.assets.unpack.AppLogger;
import app.core.common.base.view.DimenUtils;

public class PopupDialog extends Dialog {
  /**
   * Read from PopupSettings with a default of 0. A value of 0 places the footer below the body, 1
   * places the body below the footer, and any other value keeps the arrangement from the XML.
   */
  public int layoutMode;
  /**
   * A null listener means the click does nothing. For skip and close, null also hides the button.
   */
  public View.OnClickListener skipListener = null;
  public View.OnClickListener closeListener = null;
  public View.OnClickListener confirmListener = null;
  public LinearLayout rootLayout;
  public LinearLayout bodyLayout;
  public LinearLayout footerLayout;
  public ImageView iconImage;
  public View skipButton;
  public View closeButton;
  public ImageView confirmButton;
  /**
   * Kept as fields because the layout rules in setupLayout refer to these views by id.
   */
  public int bodyLayoutId;
  public int footerLayoutId;

  public PopupDialog(Context context) {
    super(context);
    this.setupLayout(context);
  }

  /**
   * The click handlers installed in setupLayout read listeners through these accessors at click
   * time, so a listener set after construction still takes effect.
   */
  public static View.OnClickListener getCloseListener(PopupDialog dialog) {
    return dialog.closeListener;
  }

  public static View.OnClickListener getSkipListener(PopupDialog dialog) {
    return dialog.skipListener;
  }

  public static View.OnClickListener getConfirmListener(PopupDialog dialog) {
    return dialog.confirmListener;
  }

  public void setSkipListener(final View.OnClickListener onSkipListener) {
    // The skip button is shown only while a listener is present, and setting null hides it with
    // GONE.
    int isSkipBtnVisible = onSkipListener != null ? View.VISIBLE : View.GONE;
    this.skipButton.setVisibility(isSkipBtnVisible);
    this.skipListener = onSkipListener;
  }

  public void setCloseListener(View.OnClickListener closeListener) {
    int isCloseBtnVisible = closeListener != null ? View.VISIBLE : View.GONE;
    this.closeButton.setVisibility(isCloseBtnVisible);
    this.closeListener = closeListener;
  }

  /**
   * Unlike the other two setters, this one leaves the button's visibility alone, so the confirm
   * button always stays as laid out.
   */
  public void setConfirmListener(final View.OnClickListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  public void setupLayout(Context context) {
    Resources resources = context.getResources();
    String packageName = context.getPackageName();
    // getIdentifier returns 0 when no resource matches the name, type and package. The check below
    // relies on that.
    int layoutId =
        resources.getIdentifier(
            HexDecryptUtils.decrypt(new byte[] {}, 29),
            HexDecryptUtils.decrypt(new byte[] {}, 58),
            packageName);
            // The mode is read even when the layout is not found, so layoutMode is always set
            // after construction.
            layoutMode = PopupSettings.getLayoutMode(
                Base64DecryptUtils.decrypt(new byte[] {}, 127),
                HexDecryptUtils.decrypt(new byte[] {}, 188),
                0);
    // With no layout found, no views are inflated, no handlers are attached and no content view is
    // set.
    if (layoutId != 0) {
      // The layout is inflated with no parent, so it gets its size only when setContentView
      // supplies MATCH_PARENT parameters.
      RelativeLayout popupLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
      Resources resources1 = context.getResources();
      String packageName1 = context.getPackageName();
      int rootLayoutId =
          resources1.getIdentifier(
              Base64DecryptUtils.decrypt(new byte[] {}, 188),
              HexDecryptUtils.decrypt(new byte[] {}, 18),
              packageName1);
      Resources resources2 = context.getResources();
      String packageName2 = context.getPackageName();
      int iconImageId =
          resources2.getIdentifier(
              Base64DecryptUtils.decrypt(new byte[] {}, 22),
              HexDecryptUtils.decrypt(new byte[] {}, 0),
              packageName2);
      this.rootLayout = popupLayout.findViewById(rootLayoutId);
      this.iconImage = popupLayout.findViewById(iconImageId);
      Resources resources3 = context.getResources();
      String packageName3 = context.getPackageName();
      this.skipButton =
          popupLayout.findViewById(
              resources3.getIdentifier(
                  HexDecryptUtils.decrypt(new byte[] {}, 219),
                  Base64DecryptUtils.decrypt(new byte[] {}, 121),
                  packageName3));
      Resources resources4 = context.getResources();
      String packageName4 = context.getPackageName();
      this.closeButton =
          popupLayout.findViewById(
              resources4.getIdentifier(
                  Base64DecryptUtils.decrypt(new byte[] {}, 3),
                  Base64DecryptUtils.decrypt(new byte[] {}, 18),
                  packageName4));
      Resources resources5 = context.getResources();
      String packageName5 = context.getPackageName();
      this.confirmButton =
          popupLayout.findViewById(
              resources5.getIdentifier(
                  Base64DecryptUtils.decrypt(new byte[] {}, 173),
                  Base64DecryptUtils.decrypt(new byte[] {}, 207),
                  packageName5));
      Resources resources6 = this.getContext().getResources();
      String packageName6 = this.getContext().getPackageName();
      this.bodyLayoutId =
          resources6.getIdentifier(
              Base64DecryptUtils.decrypt(new byte[] {}, 42),
              HexDecryptUtils.decrypt(new byte[] {}, 55),
              packageName6);
      Resources resources7 = this.getContext().getResources();
      String packageName7 = this.getContext().getPackageName();
      this.footerLayoutId =
          resources7.getIdentifier(
              Base64DecryptUtils.decrypt(new byte[] {}, 177),
              HexDecryptUtils.decrypt(new byte[] {}, 3),
              packageName7);
      this.bodyLayout = popupLayout.findViewById(this.bodyLayoutId);
      this.footerLayout = popupLayout.findViewById(this.footerLayoutId);
      // Rule 3 is RelativeLayout.BELOW. In mode 0 the footer goes below the body with a 20dp gap,
      // and the body keeps its XML parameters.
      if (layoutMode == 0) {
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        footerParams.addRule(3, this.bodyLayoutId);
        footerParams.topMargin = DimenUtils.dpToPx(context, 20f);
        this.footerLayout.setLayoutParams(footerParams); // Update the layout
      } else if (layoutMode == 1) {
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Despite the variable name, these parameters go to the body, which is placed below the
        // footer with a 20dp gap.
        footerParams.addRule(3, this.footerLayoutId);
        footerParams.topMargin = DimenUtils.dpToPx(context, 20f);
        this.bodyLayout.setLayoutParams(footerParams); // Update the layout
      }
      this.confirmButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
              // The animation starts, then the caller's listener runs, then the dialog is
              // dismissed, all in the same click. The 300 ms fade therefore plays while the dialog
              // is closing.
              ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v1, View.ALPHA, 0f, 1f);
              alphaAnimator.setDuration(300L);
              alphaAnimator.start();
              if (PopupDialog.getConfirmListener(PopupDialog.this) != null) {
                PopupDialog.getConfirmListener(PopupDialog.this).onClick(v1);
              }

              PopupDialog.this.dismiss();
            }
          });
      this.skipButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Skip and close do not dismiss the dialog. Closing is left to the caller's
              // listener.
              if (PopupDialog.getSkipListener(PopupDialog.this) != null) {
                PopupDialog.getSkipListener(PopupDialog.this).onClick(v);
              }
            }
          });
      this.closeButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (PopupDialog.getCloseListener(PopupDialog.this) != null) {
                PopupDialog.getCloseListener(PopupDialog.this).onClick(v);
              }
            }
          });
      DisplayMetrics metrics = new DisplayMetrics();
      getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // These are pixel sizes of the default display, and width greater than height is treated as
      // landscape.
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      int iconSize = DimenUtils.dpToPx(context, 60f);
      int desiredHeight = DimenUtils.dpToPx(context, 340f);
      AppLogger.info(HexDecryptUtils.decrypt(new byte[] {}, 15),
          Base64DecryptUtils.decrypt(new byte[] {}, 117)
              + desiredHeight
              + HexDecryptUtils.decrypt(new byte[] {}, 118)
              + width
              + HexDecryptUtils.decrypt(new byte[] {}, 117)
              + height);
      RelativeLayout.LayoutParams rootLayoutParams;
      // For example, with a 2340x1080 px screen at density 3, desiredHeight is 1020 and iconSize
      // is 180. Since 1020 <= 1080, height becomes 1020 and rootWidth is 840. The root becomes
      // 840x810, the icon becomes 600x180 (1020 - 2*210), and the confirm button becomes 120x120.
      if (width > height) {
        // Landscape: size the dialog from the shorter of screen height and desired height
        if (desiredHeight <= height) {
          height = desiredHeight;
        }
        // The root is square-ish: its width is the capped height minus one icon size, and its
        // height is 10dp less than that.
        int rootWidth = height - iconSize;
        rootLayoutParams = new RelativeLayout.LayoutParams(rootWidth, rootWidth - DimenUtils.dpToPx(context, 10.0F));
        rootLayoutParams.bottomMargin = -1 * iconSize;
        rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rootLayout.setLayoutParams(rootLayoutParams);

        AppLogger.info(
            HexDecryptUtils.decrypt(new byte[] {}, 198),
            Base64DecryptUtils.decrypt(new byte[] {}, 93)
                        + height);

        AppLogger.info(
            Base64DecryptUtils.decrypt(new byte[] {}, 246),
            HexDecryptUtils.decrypt(new byte[] {}, 54)
                        + iconSize);

        RelativeLayout.LayoutParams iconImageParams =
            new RelativeLayout.LayoutParams(
                height - DimenUtils.dpToPx(context, 70F) * 2,
                iconSize);
        // In landscape, the negative bottom margin lets the icon, placed above the root, extend
        // 34dp down into the root's top edge.
        iconImageParams.bottomMargin = DimenUtils.dpToPx(context, -34F);
        iconImageParams.topMargin = DimenUtils.dpToPx(context, 10f);
        iconImageParams.addRule(RelativeLayout.ABOVE, rootLayoutId);
        iconImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconImage.setLayoutParams(iconImageParams); // Update the layout

        int confirmBtnSize = DimenUtils.dpToPx(context, 40F);
        RelativeLayout.LayoutParams confirmButtonParams = new RelativeLayout.LayoutParams(confirmBtnSize, confirmBtnSize);
        // The confirm button is positioned beside the icon only in landscape. In portrait it keeps
        // the parameters from the XML.
        confirmButtonParams.addRule(RelativeLayout.RIGHT_OF, iconImageId);
        confirmButtonParams.leftMargin = DimenUtils.dpToPx(context, 10.0F);
        confirmButtonParams.topMargin = DimenUtils.dpToPx(context, 18.0F);
        this.confirmButton.setLayoutParams(confirmButtonParams);
      } else {
        // In portrait, the root fills the width minus 30dp on each side and is exactly
        // desiredHeight tall, whatever the screen height.
        rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, desiredHeight);
        rootLayoutParams.rightMargin = DimenUtils.dpToPx(context, 30F);
        rootLayoutParams.leftMargin = DimenUtils.dpToPx(context, 30F);
        rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rootLayout.setLayoutParams(rootLayoutParams); // Update the layout

        // Set marginLeft and marginRight for icon
        RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconSize);
        iconImageParams.rightMargin = DimenUtils.dpToPx(context, 70F);
        iconImageParams.leftMargin = DimenUtils.dpToPx(context, 70F);
        // In portrait, the icon spans the root's width minus 70dp per side and overlaps the root's
        // top by 22dp.
        iconImageParams.bottomMargin = DimenUtils.dpToPx(context, -22F);
        iconImageParams.addRule(RelativeLayout.ABOVE, rootLayoutId);
        iconImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconImage.setLayoutParams(iconImageParams); // Update the layout
      }

      // requestWindowFeature must come before setContentView. Android rejects window features
      // requested after content is added.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(popupLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      Window window = this.getWindow();
      if (window != null) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 is MATCH_PARENT for both dimensions, so the window covers the screen. With a
        // transparent background and a dim amount of 0, only the inflated views are visible.
        window.setLayout(-1, -1);
        window.setDimAmount(0F);
      }
    }
  }
}
