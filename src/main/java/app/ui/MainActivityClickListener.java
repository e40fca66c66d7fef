package app.ui;

import android.view.View;

import com.example.verify.MainActivity;

/** Forwards clicks on a {@link android.view.View} to {@link MainActivity}. */
public final class MainActivityClickListener implements View.OnClickListener {
  /**
   * Strongly references the activity for as long as the view holds this listener.
   */
  private final MainActivity activity;

  public MainActivityClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.handleClick(view);
  }
}
