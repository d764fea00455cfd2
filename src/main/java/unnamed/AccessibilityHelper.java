package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Shows an {@link OverlayPanelView} at the bottom of the screen on top of other windows.
 */
public final class AccessibilityHelper {
	OverlayPanelView overlayView;
	WindowManager windowManager;
	private Context context;
	boolean shown;

	public void show(final Context context, int type) {
		this.context = context;
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		overlayView = new OverlayPanelView(context, type, new OverlayPanelView.OnDismissListener() {
			@Override
			public void onDismiss () {
				// Dismiss can fire several times: from the close button, the animation end or the
				// back key. The shown flag makes removeView run at most once per added view.
				if (shown && overlayView != null && windowManager != null) {
					windowManager.removeView(overlayView);
				}
				shown = false;
			}
		});
		// Set before addView and reset in the catch, so it is true only while the view is
		// attached.
		shown = true;
		try {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.type = WindowManager.LayoutParams.TYPE_TOAST;
			params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.format = PixelFormat.OPAQUE;
			params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			// Bottom gravity with x and y at zero puts the full-width panel flush against the
			// bottom edge.
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.x = 0;
			params.y = 0;
			windowManager.addView(overlayView, params);
		} catch (final Exception e) {
			// the view was not added, so it must not be removed on dismiss
			shown = false;
			try {
				// Failures while reporting are ignored, so show() never throws from here.
				ErrorLogger2.report(e);
			} catch (Exception error) {
			}
		}
	}
}
