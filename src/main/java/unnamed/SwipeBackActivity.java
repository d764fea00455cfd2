/*
 * Base activity that wraps any content layout set by resource id in a SwipeBackLayout inside a
 * RelativeLayout, turns swiping back off, and then lets subclasses set up their views in initView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.desklock.view.SwipeBackLayout;

public abstract class SwipeBackActivity
  extends BaseActivity
  implements SwipeBackLayout.SwipeBackListener
{
  private RelativeLayout rootLayout;
  protected SwipeBackLayout swipeBackLayout;

  public abstract void initView();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.au);
    // Must follow setContentView, which is what creates swipeBackLayout; initView runs last so
    // subclasses see the inflated layout.
    this.swipeBackLayout.setEnablePullToBack(false);
    initView();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    this.rootLayout = new RelativeLayout(this);
    this.swipeBackLayout = new SwipeBackLayout(this);
    this.swipeBackLayout.setOnSwipeBackListener(this);
    this.rootLayout.addView(this.swipeBackLayout);
    super.setContentView(this.rootLayout);
    // The layout is inflated with no parent and then added to swipeBackLayout.
    View view = LayoutInflater.from(this).inflate(layoutResID, null);
    this.swipeBackLayout.addView(view);
  }
}
