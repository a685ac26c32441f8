/*
 * On a successful download, posts a DelayedTask with code 4 to the owner view, so it runs on that
 * view's UI thread. A failure is ignored.
 */
package frame.photo;

import com.lib.request.Request;

import launcher.allapps.DelayedTask;

public final class FrameDownloadCallback implements Request.DownloadCallback {
  public final PhotoFrameView owner;

  public FrameDownloadCallback(PhotoFrameView owner) {
    this.owner = owner;
  }

  @Override
  public final void onFailure() {}

  @Override
  public final void onSuccess() {
    DelayedTask task1 = new DelayedTask(this, 4);
    owner.post(task1);
  }
}
